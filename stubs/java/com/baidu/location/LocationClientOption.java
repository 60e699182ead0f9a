/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves: a device stand-in.
 * The one option the app sets: whether GPS is asked first.
 */
package com.baidu.location;

public class LocationClientOption {
    boolean openGps;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }
}
