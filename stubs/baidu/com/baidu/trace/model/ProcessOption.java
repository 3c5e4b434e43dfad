// Stand-in for Baidu's Trace SDK and its track server (not served by any registry): track correction options; the stand-in corrects nothing.
package com.baidu.trace.model;

public class ProcessOption {
    private boolean needDenoise, needMapMatch;
    private TransportMode transportMode;

    public void setNeedDenoise(boolean needDenoise) {
        this.needDenoise = needDenoise;
    }

    public void setNeedMapMatch(boolean needMapMatch) {
        this.needMapMatch = needMapMatch;
    }

    public void setTransportMode(TransportMode transportMode) {
        this.transportMode = transportMode;
    }
}
