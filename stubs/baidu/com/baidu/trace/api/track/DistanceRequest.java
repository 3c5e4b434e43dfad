// Stand-in for Baidu's Trace SDK and its track server (not served by any registry): a distance query; the stand-in measures the recorded points as they are.
package com.baidu.trace.api.track;

import com.baidu.trace.model.BaseRequest;
import com.baidu.trace.model.ProcessOption;

public class DistanceRequest extends BaseRequest {
    private final int tag;
    private boolean processed;
    private ProcessOption processOption;
    private SupplementMode supplementMode;

    public DistanceRequest(int tag, long serviceId, String entityName) {
        this.tag = tag;
        setServiceId(serviceId);
        setEntityName(entityName);
    }

    public void setProcessed(boolean processed) {
        this.processed = processed;
    }

    public void setProcessOption(ProcessOption processOption) {
        this.processOption = processOption;
    }

    public void setSupplementMode(SupplementMode supplementMode) {
        this.supplementMode = supplementMode;
    }
}
