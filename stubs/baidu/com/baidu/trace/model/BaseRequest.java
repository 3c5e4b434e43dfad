// Stand-in for Baidu's Trace SDK and its track server (not served by any registry): what a track query asks for.
package com.baidu.trace.model;

public class BaseRequest {
    private long serviceId;
    private String entityName;
    private long startTime;
    private long endTime;

    public long getServiceId() {
        return serviceId;
    }

    public void setServiceId(long serviceId) {
        this.serviceId = serviceId;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public long getStartTime() {
        return startTime;
    }

    // 秒
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
