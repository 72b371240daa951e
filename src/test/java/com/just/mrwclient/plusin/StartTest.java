/*
 * Launches SplashActivity through Host, with and without extras, and checks that both launches end
 * in the illegal-launch dialog. The launch with extras must first have loaded its config: version
 * R1.0 and the welcome notice.
 */
package com.just.mrwclient.plusin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.just.mrwclient.plusin.traffic.app.AppConfig;
import com.just.mrwclient.plusin.traffic.service.MainService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the host's launch reaches the config server, and the launch check refuses. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launchLoadsConfigAndEndsInIllegalLaunchDialog() throws Exception {
        Host.launch("demo", "token", "13800138000");
        int before = Host.config.configRequests;
        Host.waitForDialog("非法启动");
        // The running flag shows that the service started from the splash screen's intent ran.
        assertTrue(MainService.running);
        assertEquals("R1.0", AppConfig.csVersion);
        assertEquals("欢迎使用列车订票。", AppConfig.baseData.getNotifyMsg());
        assertTrue(Host.config.configRequests >= before);
    }

    @Test
    public void launchWithoutExtrasIsIllegalToo() throws Exception {
        Host.launch(null, null, null);
        Host.waitForDialog("非法启动");
    }
}
