// Stand-in for Baidu's Trace SDK and its track server (not served by any registry): the service and entity a track belongs to.
package com.baidu.trace;

public class Trace {
    final long serviceId;
    final String entityName;

    public Trace(long serviceId, String entityName) {
        this.serviceId = serviceId;
        this.entityName = entityName;
    }
}
