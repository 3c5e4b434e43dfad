// Stand-in for Baidu's Trace SDK and its track server (not served by any registry).
package com.baidu.trace.model;

public enum TransportMode {
    walking
}
