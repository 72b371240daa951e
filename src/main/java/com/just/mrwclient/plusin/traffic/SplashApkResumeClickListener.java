/*
 * Handles the update button by first looking on external storage for a temp file left by an
 * earlier download of the same app version. If the file exists, it opens a second confirm dialog.
 * Both of that dialog's buttons restart the download, one keeping the file and one deleting it. If
 * there is no file, the download starts at once. The listener passes itself to the two button
 * listeners so they can reach the activity.
 */
package com.just.mrwclient.plusin.traffic;

import android.os.Environment;
import android.view.View;

import com.just.mrwclient.plusin.component.ConfirmDialog;
import com.just.mrwclient.plusin.traffic.app.AppConfig;

import java.io.File;

class SplashApkResumeClickListener implements View.OnClickListener{

    final SplashActivity activity;
    private final ConfirmDialog dialog;
	SplashApkResumeClickListener(SplashActivity activity,ConfirmDialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		
		// The name ends with the version number, so version 12 looks for
		// mrwclient_plus.apk.tmp.12; a temp file from another version never brings up the prompt.
		final File file = new File(Environment
				.getExternalStorageDirectory()+"/MRWCLIENT_PLUS", "mrwclient_plus.apk.tmp."
				+ AppConfig.baseData.getAppVerInt());
		
		if(file.exists()){
			final ConfirmDialog resumeDialog = new ConfirmDialog(activity);
			resumeDialog.setMessageTextSize(18.0F);
			// The message asks whether to continue the update that failed last time.
			resumeDialog.setMessage("系统检测到你上次更新失败，是否继续上次更新？");
			// The first listener keeps the temp file (continue); the second deletes it before
			// downloading.
			resumeDialog.setButtonListeners(new SplashApkResumeRetryListener(this, resumeDialog), new SplashApkDeleteTmpListener(this, resumeDialog, file));
			resumeDialog.show();
		}else{
			activity.startDownload(AppConfig.baseData.getDownloadUrl(),
				0, AppConfig.baseData.getAppVerInt());
		}
		
	}
	
}
