package com.elraro.campusbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/**
 * Base of the app's tests: one stand-in shop server for the JVM, reset before each test, the app
 * pointed at it, a device location, and helpers that let replies from the server's threads arrive.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static ShopServer server;

    public static synchronized String serverUrl() throws Exception {
        if (server == null) {
            server = ShopServer.start(0);
        }
        return server.url();
    }

    public static ShopServer server() {
        return server;
    }

    @Before
    public void setUpApp() throws Exception {
        System.setProperty("campusbuy.server", serverUrl());
        server.reset();
        // Statics outlive a test in the same class loader: a fresh event bus and an empty cart.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        CampusContext.shopAllPrice.clear();
        CampusContext.shopAllNum.clear();
        CampusContext.shopDishesData.clear();
        CampusContext.goodsMap.clear();
        setLocation(30.28, 120.15);
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void setLocation(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** Logs in as a seeded user the way LoginActivity stores it. */
    public static void loginAs(String userId, String nickName) {
        util().setString("userId", userId);
        util().setString("nickName", nickName);
    }

    public static com.elraro.campusbuy.util.SharedPreferencesUtil util() {
        return com.elraro.campusbuy.util.SharedPreferencesUtil.getInstance(app());
    }

    /** Runs the main looper until the condition holds (replies arrive on it from OkHttp's threads). */
    public static void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void waitForToast(String text) {
        waitUntil(() -> text.equals(lastToast()));
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(app(), type));
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the activity that from asked for, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The first view in the tree that matches (e.g. a dialog's EditText, which has no id). */
    public static View find(View view, Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The events posted on the default bus from now on. */
    public static List<Object> posted() {
        Catcher catcher = new Catcher();
        EventBus.getDefault().register(catcher);
        return catcher.events;
    }

    public static class Catcher {
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void on(Object event) {
            events.add(event);
        }
    }

    /** A GET on the stand-in server, as the app's services send it. */
    public static String get(String api) throws Exception {
        return new String(new URL(serverUrl() + "/shopApp/apps/" + api).openStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The tabs' titles, each followed by a space. */
    public static String tabTitles(TabLayout tabs) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.append(tabs.getTabAt(i).getText()).append(' ');
        }
        return titles.toString();
    }

    /** The texts a user sees in the view tree, in order. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }
}
