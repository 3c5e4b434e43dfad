// Stand-in for Baidu's Map SDK (a renderer, not served by any registry): what is drawn over the map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    int zIndex;
}
