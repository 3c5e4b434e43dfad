/*
 * Wraps one Baidu trace client and one Trace named by S.getImei(), which reads T.context, so
 * MyApplication must already have set it. start begins the trace and then gathering; stop ends
 * them in reverse order.
 */
package com.app.jianshen.util;

import android.content.Context;

import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.Trace;

// 百度鹰眼轨迹：采集本机（S.getImei()）的轨迹
public class Guiji {
    // 鹰眼服务 ID
    public static final long SERVICEID = 226046;

    public LBSTraceClient mTraceClient;
    private Trace mTrace;

    public Guiji(Context context) {
        mTraceClient = new LBSTraceClient(context);
        mTrace = new Trace(SERVICEID, S.getImei());
    }

    public void start() {
        mTraceClient.startTrace(mTrace);
        mTraceClient.startGather();
    }

    public void stop() {
        mTraceClient.stopGather();
        mTraceClient.stopTrace(mTrace);
    }
}
