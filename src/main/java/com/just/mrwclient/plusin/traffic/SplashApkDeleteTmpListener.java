/*
 * When the user chooses to discard a failed update, this closes the resume dialog, deletes the
 * leftover temp file and starts the app download again. SplashApkResumeClickListener builds it and
 * passes itself as parent, so the activity is reached through parent.activity.
 */
package com.just.mrwclient.plusin.traffic;

import android.view.View;

import com.just.mrwclient.plusin.component.ConfirmDialog;
import com.just.mrwclient.plusin.traffic.app.AppConfig;

import java.io.File;

class SplashApkDeleteTmpListener implements View.OnClickListener{
    final SplashApkResumeClickListener parent;
    private final ConfirmDialog dialog;
    private final File file;

    SplashApkDeleteTmpListener(SplashApkResumeClickListener parent, ConfirmDialog dialog, File file) {
        this.parent = parent;
        this.dialog = dialog;
        this.file = file;
    }
	@Override
	public void onClick(View v) {
        dialog.dismiss();
        file.delete();
        // This is the same call and arguments as the continue button of the same dialog; the only
        // difference is that the temp file is removed first.
        parent.activity.startDownload(AppConfig.baseData.getDownloadUrl(), 0, AppConfig.baseData.getAppVerInt());
    
	}

}
