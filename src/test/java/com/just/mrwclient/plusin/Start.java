package com.just.mrwclient.plusin;

import com.just.mrwclient.plusin.traffic.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command (not part of the test run): Robolectric, as the host app, launches
 * SplashActivity with the extras given as -Dappcode, -Dtoken and -Dusername (none given: no
 * extras), and this prints the text of each screen and dialog that the start reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        String username = System.getProperty("username");
        SplashActivity splash = Host.launch(System.getProperty("appcode", ""), System.getProperty("token", ""), username).get();
        System.out.println("== screen: " + splash.getClass().getSimpleName() + "\n" + Host.text(splash));
        int configRequests = Host.config.configRequests;
        Host.waitFor(() -> Host.dialog() != null && Host.dialog().isShowing());
        System.out.println("== config requests served: " + Host.config.configRequests + " (before: " + configRequests + ")");
        System.out.println("== dialog:\n" + Host.text(Host.dialog().getWindow().getDecorView()));
    }
}
