package com.just.mrwclient.plusin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.just.mrwclient.plusin.db.StationDb;
import com.just.mrwclient.plusin.traffic.SplashActivity;
import com.just.mrwclient.plusin.traffic.service.MainService;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import standin.ConfigServer;
import standin.GeocodeServer;
import standin.TicketServer;

/**
 * Plays the host app and the device under Robolectric: starts the stand-ins on loopback, launches
 * SplashActivity with the launch extras, and starts MainService from the intent that the
 * activity sends.
 */
public final class Host {
    public static TicketServer tickets;
    public static ConfigServer config;
    public static GeocodeServer geocode;

    private Host() {
    }

    public static void standIns() throws Exception {
        if (config == null) {
            tickets = new TicketServer(0);
            config = new ConfigServer(8080, "127.0.0.1", tickets.getPort());
        }
        if (geocode == null) {
            geocode = new GeocodeServer(80);
        }
    }

    /** The device as the app finds it: storage mounted, the manifest's permissions granted, no leftover state. */
    public static void device() throws Exception {
        standIns();
        MainService.running = false;
        tabs.clear();
        Thread.sleep(120);
        StationDb.closeDatabase();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE", "android.permission.ACCESS_COARSE_LOCATION");
    }

    /** Launches SplashActivity as the host does; null extras launch it without any. */
    public static ActivityController<SplashActivity> launch(String appcode, String token, String username) throws Exception {
        device();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
        if (username != null) {
            intent.putExtra("appcode", appcode).putExtra("token", token).putExtra("username", username);
        }
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        startService();
        return splash;
    }

    /** Starts MainService from the last service intent that the app sent, as Android would. */
    public static void startService() {
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (sent != null) {
            Robolectric.buildService(MainService.class, sent).create().startCommand(0, 1);
        }
    }

    /** Runs the main looper until the condition holds (the worker thread answers meanwhile). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** All the text that a dialog or screen shows, in order. */
    public static String text(View view) {
        StringBuilder sb = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) sb.append(((TextView) view).getText()).append('\n');
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for a new showing dialog whose text contains the given words, and returns it. */
    public static Dialog waitForDialog(String words) {
        waitFor(() -> dialog() != null && dialog().isShowing() && text(dialog().getWindow().getDecorView()).contains(words));
        return dialog();
    }

    /** Clicks a button of the latest dialog by its id. */
    public static void click(int id) {
        dialog().findViewById(id).performClick();
    }

    /**
     * Goes on where the launch check would have let the start go on (the check itself refuses
     * here): the version checks of SplashActivity, with the state the start has made.
     */
    public static void behindCheck(SplashActivity splash) throws Exception {
        dialog().dismiss();
        java.lang.reflect.Method next = SplashActivity.class.getDeclaredMethod("checkVersionUpdate");
        next.setAccessible(true);
        next.invoke(splash);
    }

    /** The start behind the check with the given user, up to the screen it opens (the main menu). */
    public static <T extends Activity> T startedBehindCheck(String username, Class<T> screen) throws Exception {
        SplashActivity splash = launch("demo", "token", username).get();
        waitForDialog("非法启动");
        behindCheck(splash);
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return open(shadowOf(splash).getNextStartedActivity(), screen);
    }

    /** Starts the screen that an intent names, as Android would. */
    public static <T extends Activity> T open(Intent intent, Class<T> screen) {
        if (!screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("opened " + intent.getComponent().getClassName());
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Starts the screen that an activity asked for last. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        return open(shadowOf(from).getNextStartedActivity(), screen);
    }

    private static final java.util.Map<String, Activity> tabs = new java.util.HashMap<>();

    /**
     * The current tab's screen of a tab screen, started as Android's LocalActivityManager would
     * (with the tab screen as parent), once per tab.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T tab(android.app.TabActivity group) {
        android.widget.TabHost.TabSpec spec = shadowOf(group.getTabHost()).getCurrentTabSpec();
        String key = System.identityHashCode(group) + spec.getTag();
        Activity child = tabs.get(key);
        if (child == null) {
            Intent intent = ((org.robolectric.shadows.ShadowTabHost.ShadowTabSpec) org.robolectric.shadow.api.Shadow.extract(spec)).getContentAsIntent();
            try {
                ActivityController<? extends Activity> c = Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
                shadowOf(c.get()).setParent(group);
                child = c.setup().get();
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            tabs.put(key, child);
        }
        ((org.robolectric.shadows.ShadowActivityGroup) org.robolectric.shadow.api.Shadow.extract(group)).setCurrentActivity(child);
        return (T) child;
    }

    /** Picks an item by its title in the latest grid menu popup. */
    public static void menu(String title) {
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.widget.GridView grid = (android.widget.GridView) popup.getContentView();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            if (text(item).contains(title)) {
                grid.performItemClick(item, i, i);
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /** The text of the rows that a list shows. */
    public static String rows(android.widget.AdapterView<?> list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) sb.append(text(list.getAdapter().getView(i, null, list))).append("|\n");
        return sb.toString();
    }

    /** Runs what should end the app, catching System.exit; returns the exit status. */
    public static int exitStatus(Runnable action) {
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException(String.valueOf(status));
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            action.run();
        } catch (SecurityException e) {
            return Integer.parseInt(e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        throw new AssertionError("the app did not exit");
    }

    public static String text(Activity activity) {
        return text(activity.getWindow().getDecorView());
    }
}
