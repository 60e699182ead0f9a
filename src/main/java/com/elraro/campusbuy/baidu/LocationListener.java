/*
 * Adapts Baidu location callbacks to a two-method callback. A GPS, network or offline fix is
 * passed on as a {latitude, longitude} array. A null location or any other type code is reported
 * through onLocationError.
 */
package com.elraro.campusbuy.baidu;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 定位监听: 定位成功(GPS、网络或离线)时交出 {纬度, 经度}, 否则报告失败.
 */
public class LocationListener implements BDLocationListener {

    public interface LocationCallBack {
        void onLocationReceive(double[] location);

        void onLocationError();
    }

    private LocationCallBack callBack;

    public LocationListener(LocationCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // With no callback, every result is dropped silently.
        if (callBack == null) return;
        if (location != null && isSuccess(location.getLocType())) {
            // Index 0 is latitude and index 1 is longitude.
            callBack.onLocationReceive(new double[]{location.getLatitude(), location.getLongitude()});
        } else {
            callBack.onLocationError();
        }
    }

    private boolean isSuccess(int locType) {
        return locType == BDLocation.TypeGpsLocation
                || locType == BDLocation.TypeNetWorkLocation
                || locType == BDLocation.TypeOffLineLocation;
    }
}
