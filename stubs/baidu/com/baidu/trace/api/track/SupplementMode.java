// Stand-in for Baidu's Trace SDK and its track server (not served by any registry).
package com.baidu.trace.api.track;

public enum SupplementMode {
    walking
}
