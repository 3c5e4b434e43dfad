// Stand-in for Baidu's Trace SDK and its track server (not served by any registry): where the answers to track queries go.
package com.baidu.trace.api.track;

public abstract class OnTrackListener {
    public void onHistoryTrackCallback(HistoryTrackResponse response) {
        // 默认不处理
    }

    public void onDistanceCallback(DistanceResponse response) {
        // 默认不处理
    }
}
