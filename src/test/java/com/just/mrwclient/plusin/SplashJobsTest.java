/*
 * Drives the start past the launch check and checks what follows: app and station-name updates
 * announced by the config server's version string, login with the host's credentials, an unknown
 * user, no network, exit, and an unreachable config server. Most tests launch SplashActivity
 * through Host and wait for the illegal-launch dialog. Four of them then call Host.behindCheck to
 * rerun the version checks from that point. The config and ticket servers sit in static Host
 * fields and outlast a test, so the @After method restores the version string and Range support.
 */
package com.just.mrwclient.plusin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;

import com.just.mrwclient.plusin.db.StationDb;
import com.just.mrwclient.plusin.traffic.R;
import com.just.mrwclient.plusin.traffic.SplashActivity;
import com.just.mrwclient.plusin.traffic.service.MainService;
import com.just.mrwclient.plusin.traffic.view.MainActivity;
import com.just.mrwclient.plusin.utils.TrainUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 2-5 of the start, behind the launch check. */
@RunWith(RobolectricTestRunner.class)
public class SplashJobsTest {

    /**
     * Host.config is static and kept between tests, so the version string and Range flag that a
     * test changes are put back after each one.
     */
    @After
    public void versions() {
        Host.config.set("VersionsForAndroidTrafficPlus", "1@1.0;1@1.0");
        Host.config.ranges = true;
    }

    /**
     * The app's download directory on external storage, where the update test plants a partial
     * file before the update starts.
     */
    private static File appDir() {
        return new File(Environment.getExternalStorageDirectory(), "MRWCLIENT_PLUS");
    }

    @Test
    public void newerAppResumesPartialDownloadAndInstalls() throws Exception {
        Host.standIns();
        Host.config.set("VersionsForAndroidTrafficPlus", "2@1.1;1@1.0");
        // The whole apk that the config server serves, read so that the downloaded file can be
        // compared byte for byte.
        byte[] app = Files.readAllBytes(Host.config.files.get("mrwclient_plus.apk").toPath());
        SplashActivity splash = Host.launch("demo", "token", "13800138000").get();
        Host.waitForDialog("非法启动");
        // Resumed with Range, then from a server that ignores Range and sends the whole file.
        for (boolean ranges : new boolean[] {true, false}) {
            // The first pass resumes from byte 10 with a Range request. In the second, the server
            // ignores Range and sends every byte, and the result must still equal the apk, not 10
            // stray bytes followed by it.
            Host.config.ranges = ranges;
            // Ten real bytes make an earlier, unfinished download, which is what raises the prompt
            // to continue the last update.
            try (FileOutputStream partial = new FileOutputStream(new File(appDir(), "mrwclient_plus.apk.tmp.2"))) {
                partial.write(app, 0, 10);
            }
            // Each pass reruns the version checks on the same splash screen, so the new-version
            // dialog appears again.
            Host.behindCheck(splash);
            Host.waitForDialog("发现新版本");
            Host.click(R.id.dialog_ok_btn_id);
            Host.waitForDialog("是否继续上次更新");
            Host.click(R.id.dialog_ok_btn_id);

            Host.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
            // The install is an ACTION_VIEW intent typed as an Android package archive, and the
            // finished download ends up at mrwclient_plus.apk.
            Intent install = shadowOf(splash).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertArrayEquals(app, Files.readAllBytes(new File(appDir(), "mrwclient_plus.apk").toPath()));
        }
    }

    @Test
    public void newerStationsDownloadSavesVersionsThenLogsIn() throws Exception {
        Host.standIns();
        Host.config.set("VersionsForAndroidTrafficPlus", "1@1.0;3@1.2");
        SplashActivity splash = Host.launch("demo", "token", "13800138000").get();
        Host.waitForDialog("非法启动");
        Host.behindCheck(splash);
        Host.waitForDialog("发现站名配置更新");
        Host.click(R.id.dialog_ok_btn_id);

        Host.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        StationDb.closeDatabase();
        assertEquals(3, TrainUtils.getVerNum());
        assertEquals(1.2f, TrainUtils.getVerCode(), 0.001f);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginWithHostCredentialsOpensMainMenu() throws Exception {
        SplashActivity splash = Host.launch("demo", "token", "13800138000").get();
        Host.waitForDialog("非法启动");
        Host.behindCheck(splash);
        Host.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The splash screen finishes once it has handed over to the main menu.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void unknownUserGetsTheServersAnswer() throws Exception {
        // 13900000000 is not among the ticket server's users, so the login fails with the server's
        // account-not-found text.
        SplashActivity splash = Host.launch("demo", "token", "13900000000").get();
        Host.waitForDialog("非法启动");
        Host.behindCheck(splash);
        Host.waitForDialog("帐号不存在");
    }

    @Test
    public void noNetworkOffersWirelessSettings() throws Exception {
        Host.device();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection, which the start answers with the network
        // dialog.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = Host.launch("demo", "token", "13800138000").get();
        Host.waitForDialog("请查看手机的网络情况");
        Host.click(R.id.dialog_ok_btn_id);
        // The dialog's OK button leads to the wireless settings screen.
        assertEquals(android.provider.Settings.ACTION_WIRELESS_SETTINGS, shadowOf(splash).getNextStartedActivity().getAction());
    }

    @Test
    public void exitFinishesScreensAndStopsService() throws Exception {
        // Without extras the illegal-launch dialog still appears. Its OK button ends the process
        // with status 1, which Host.exitStatus catches.
        SplashActivity splash = Host.launch(null, null, null).get();
        Host.waitForDialog("非法启动");
        assertEquals(1, Host.exitStatus(() -> Host.click(R.id.dialog_ok_btn_id)));
        assertTrue(splash.isFinishing());
        // Exiting must clear the running flag and stop the service by its controller action.
        assertFalse(MainService.running);
        assertEquals("com.just.mrwclient.plusin.traffic.controller", shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getAction());
    }

    @Test
    public void configServerDownOffersRetry() throws Exception {
        Host.standIns();
        // With the config server stopped before launch, the start cannot load its system info and
        // shows the failure dialog.
        Host.config.stop();
        try {
            Host.launch("demo", "token", "13800138000");
            Host.waitForDialog("加载系统信息失败");
        } finally {
            // Clearing config makes standIns build a new config server and, with it, a new ticket
            // server, so later tests find both running.
            Host.config = null;
            Host.standIns();
        }
    }
}
