/*
 * Click handler with no dialog attached: it finishes SplashActivity and then exits the whole app
 * through MainService.exitApp, in that order.
 */
package com.just.mrwclient.plusin.traffic;

import android.view.View;

import com.just.mrwclient.plusin.traffic.service.MainService;

class SplashFinishExitListener implements View.OnClickListener {
    final SplashActivity activity;

    SplashFinishExitListener(SplashActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.finish();
        MainService.exitApp(activity);
    }
}
