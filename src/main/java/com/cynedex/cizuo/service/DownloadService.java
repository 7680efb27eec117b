/*
 * Starts a background DownloadTask for each start request whose "action" extra holds a non-empty
 * URL. A null intent or an empty URL is only logged, and binding is not supported.
 */
package com.cynedex.cizuo.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.cynedex.cizuo.util.FileLogger;

public class DownloadService extends Service{

	@Override
	public IBinder onBind(Intent intent){
		return null;
	}

	@Override
	public void onCreate(){
		super.onCreate();
		FileLogger.logDebug("DownLoadService：onCreate()");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@SuppressLint("NewApi")
	@Override
	public int onStartCommand(final Intent intent, int flags, final int startId){
		if(intent != null) {
			String downloadUrl = intent.getStringExtra("action");
			if (TextUtils.isEmpty(downloadUrl)) {
				FileLogger.logDebug("DownLoadService：下载目标地址为空");
			} else {
				// The URL goes to the task's constructor, which derives the file name, and to
				// execute, which sends it to doInBackground as params[0].
				new DownloadTask(this, downloadUrl).execute(new String[]{downloadUrl});
				FileLogger.logDebug("DownLoadService：后台下载启动");
			}
		}
		// START_STICKY asks the system to recreate the service after it is killed; such a restart
		// can deliver a null intent, which the check above skips.
		return Service.START_STICKY;
	}
}
