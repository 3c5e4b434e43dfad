// Stand-in for Baidu's Trace SDK and its track server (not served by any registry): a history track query, one page of it.
package com.baidu.trace.api.track;

import com.baidu.trace.model.BaseRequest;

public class HistoryTrackRequest extends BaseRequest {
    private int pageIndex = 1;
    private int pageSize = 100;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
