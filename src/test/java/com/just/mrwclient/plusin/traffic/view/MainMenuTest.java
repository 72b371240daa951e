/*
 * Robolectric tests of the main menu reached behind the launch check. They cover the seven-cell
 * grid and which screen or dialog each cell opens, the welcome tip and the ad view, and the help
 * list's pages and request counter. They also cover how the auto-login setting locks
 * save-password, and how the installed uncaught-exception handler writes a crash log and exits.
 */
package com.just.mrwclient.plusin.traffic.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.preference.CheckBoxPreference;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.just.mrwclient.plusin.Host;
import com.just.mrwclient.plusin.traffic.R;
import com.just.mrwclient.plusin.traffic.app.AppConfig;
import com.just.mrwclient.plusin.traffic.app.CrashHandler;
import com.just.mrwclient.plusin.utils.NetUtil;

import java.io.File;
import java.nio.file.Files;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 4 (main menu), 7, 8, 14, 15, 20 and 21, behind the launch check. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    private static MainActivity mainMenu() throws Exception {
        return Host.startedBehindCheck("13800138000", MainActivity.class);
    }

    /**
     * Builds the cell view through the adapter and clicks it, passing the position as the id as
     * well.
     */
    private static void tap(GridView grid, int position) {
        View cell = grid.getAdapter().getView(position, null, grid);
        grid.performItemClick(cell, position, position);
    }

    @Test
    public void mainMenuShowsGridWelcomeTipAndAd() throws Exception {
        MainActivity main = mainMenu();
        GridView grid = (GridView) main.findViewById(R.id.gridView);
        assertEquals(7, grid.getAdapter().getCount());
        assertEquals("车次查询", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.grid_view_item_title)).getText());
        // The welcome dialog is set on the activity asynchronously, so the test waits for the
        // field before checking that it is showing.
        Host.waitFor(() -> main.dialog != null);
        assertTrue(main.dialog.isShowing());
        assertEquals("欢迎使用列车订票。", main.welcomeText);
        assertEquals("http://config.example:8080/ad.html", shadowOf((WebView) main.findViewById(R.id.ad)).getLastLoadedUrl());
    }

    @Test
    public void adViewIsHiddenWhenTheBaseDataSaysSoOrThereIsNone() throws Exception {
        Host.standIns();
        // The first character of ADURL acts as a show flag: with "0" the ad view is GONE. The
        // finally block puts the "1" form back in the static config so that other tests still see
        // the ad.
        Host.config.set("ADURL", "0http://config.example:8080/ad.html");
        try {
            assertEquals(View.GONE, mainMenu().findViewById(R.id.ad).getVisibility());
        } finally {
            Host.config.set("ADURL", "1http://config.example:8080/ad.html");
        }
        // The main menu restored after the process was lost has no base data.
        AppConfig.baseData = null;
        assertEquals(View.GONE, Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.ad).getVisibility());
    }

    @Test
    public void eachGridCellOpensItsScreen() throws Exception {
        MainActivity main = mainMenu();
        GridView grid = (GridView) main.findViewById(R.id.gridView);
        // null marks cell 2, which opens the quick order dialog rather than a screen.
        Class<?>[] screens = {CcQueryActivity.class, ZzQueryActivity.class, null, QpdQueryActivity.class,
                PersonalCenterActivity.class, TicketOrdersMainActivity.class, HelpListActivity.class};
        for (int i = 0; i < screens.length; i++) {
            tap(grid, i);
            if (screens[i] == null) {
                assertTrue(Host.text(Host.dialog().getWindow().getDecorView()).contains("不限车次"));
            } else {
                // getNextStartedActivity takes each intent off the queue, so every iteration
                // checks only the intent its own tap started.
                assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            }
        }
    }

    @Test
    public void helpListOpensLicenceServicePageAndNetFlowThatClears() throws Exception {
        MainActivity main = mainMenu();
        tap((GridView) main.findViewById(R.id.gridView), 6);
        HelpListActivity help = Host.next(main, HelpListActivity.class);
        ListView list = (ListView) help.findViewById(R.id.help_list);

        // Items are clicked by position with no view: 2 opens the licence page from assets, 1 the
        // service page loaded over http, and 0 the request counter.
        list.performItemClick(null, 2, 2);
        HelpActivity licence = Host.next(help, HelpActivity.class);
        assertEquals("file:///android_asset/all.htm", shadowOf((WebView) licence.findViewById(R.id.webView)).getLastLoadedUrl());
        list.performItemClick(null, 1, 1);
        OpenedCommentsActivity service = Host.next(help, OpenedCommentsActivity.class);
        assertTrue(shadowOf((WebView) service.findViewById(R.id.webView)).getLastLoadedUrl().startsWith("http"));

        list.performItemClick(null, 0, 0);
        NetFlowActivity flow = Host.next(help, NetFlowActivity.class);
        // Starting the main menu makes at least one request. The counter shows the number followed
        // by 次, and clear resets the text to "0次".
        long requests = NetUtil.getStats().getReqCount();
        assertTrue("requests counted: " + requests, requests >= 1);
        assertEquals(requests + "次", ((TextView) flow.findViewById(R.id.reqCount)).getText().toString());
        flow.findViewById(R.id.clear).performClick();
        assertEquals("0次", ((TextView) flow.findViewById(R.id.reqCount)).getText().toString());
    }

    @Test
    public void systemSettingsKeepsAutoLoginAndLocksSavePassword() throws Exception {
        mainMenu();
        SystemSettingActivity settings = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        CheckBoxPreference auto = (CheckBoxPreference) settings.getPreferenceScreen().findPreference("userAutoLogin");
        CheckBoxPreference save = (CheckBoxPreference) settings.getPreferenceScreen().findPreference("userSavePwd");
        // setChecked alone does not run the screen's click handling, so onPreferenceTreeClick is
        // called by hand. It then has to check and disable save-password and write auto-login to
        // userDataConf.
        auto.setChecked(true);
        settings.onPreferenceTreeClick(settings.getPreferenceScreen(), auto);
        assertTrue(save.isChecked());
        assertFalse(save.isEnabled());
        assertTrue(settings.getSharedPreferences("userDataConf", 0).getBoolean("userAutoLogin", false));
    }

    @Test
    public void uncaughtErrorIsWrittenToCrashLogAndAppExits() throws Exception {
        MainActivity main = mainMenu();
        // The handler installed during startup is called directly, and Host.exitStatus is expected
        // to report exit status 1; afterwards the default handler is still a CrashHandler.
        assertEquals(1, Host.exitStatus(() -> Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), new IllegalStateException("boom"))));
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        // Exactly one file is expected in the crashlog folder, holding the exception's class and
        // message.
        File[] logs = new File(Environment.getExternalStorageDirectory(), "MRWCLIENT_PLUS/crashlog").listFiles();
        assertEquals(1, logs.length);
        assertTrue(new String(Files.readAllBytes(logs[0].toPath()), "UTF-8").contains("IllegalStateException: boom"));
        assertTrue(main.isFinishing());
    }
}
