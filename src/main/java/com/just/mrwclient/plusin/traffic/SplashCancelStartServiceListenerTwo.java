package com.just.mrwclient.plusin.traffic;

import android.content.DialogInterface;

import com.just.mrwclient.plusin.traffic.service.MainService;

class SplashCancelStartServiceListenerTwo implements DialogInterface.OnCancelListener {
    final SplashActivity activity;

    SplashCancelStartServiceListenerTwo(SplashActivity activity) {
        this.activity = activity;
    }
    
    /**
     * A back-key or other cancel of this dialog also exits the app through MainService.exitApp.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        MainService.exitApp(activity);
    }
}
