/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves: a device stand-in.
 * start() reports to the listeners, on the main thread, the device's last known location from Android's
 * LocationManager (GPS first when the option asks for it), or TypeCriteriaException when it has none.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        started = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = locate();
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    private BDLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            List<String> providers = new ArrayList<>(manager.getAllProviders());
            if (option.openGps && providers.remove(LocationManager.GPS_PROVIDER)) {
                providers.add(0, LocationManager.GPS_PROVIDER);
            }
            for (String provider : providers) {
                try {
                    Location last = manager.getLastKnownLocation(provider);
                    if (last != null) {
                        int type = LocationManager.GPS_PROVIDER.equals(last.getProvider())
                                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
                        return new BDLocation(type, last.getLatitude(), last.getLongitude());
                    }
                } catch (SecurityException e) {
                    // No location permission: this provider gives nothing.
                }
            }
        }
        return new BDLocation(BDLocation.TypeCriteriaException, 0, 0);
    }
}
