// Stand-in for Baidu's Location SDK (not served by any registry), over Android's own LocationManager.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
