package com.elraro.campusbuy;

import com.facebook.soloader.SoLoader;

/**
 * The host's Application: Robolectric has no native library dir, so SoLoader goes into test mode
 * before the app's own CampusContext initialises Fresco.
 */
public class HostCampusContext extends CampusContext {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
