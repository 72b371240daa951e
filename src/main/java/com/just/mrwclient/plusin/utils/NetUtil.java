/*
 * Keeps running network traffic totals in a NetFlow object, saved by Java serialization to
 * netFlow.dat in the MRWCLIENT_PLUS folder on external storage. updateFlow reloads the file on
 * each call, adds a byte count to a GPRS or Wi-Fi total chosen by NetStatReceiver.networkType, and
 * updates the timestamps. It then writes the object back. resetFlow deletes the file and starts a
 * blank object. isNetworkConnected checks the active network, and as a broadcast receiver the
 * class shows a toast saying whether that network is connected.
 */
package com.just.mrwclient.plusin.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.Toast;

import com.just.mrwclient.plusin.model.NetFlow;
import com.just.mrwclient.plusin.traffic.receiver.NetStatReceiver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 网络流量统计
 */
public class NetUtil extends BroadcastReceiver {

	/** 当前流量状态 */
	private static NetFlow stats = null;

	/** 获取目前统计对象 */
	public static NetFlow getStats() {

		// Returns null until updateFlow or resetFlow has set the field.
		return stats;
	}

	/** 更新流量统计 */
	public static synchronized void updateFlow(long size, boolean isSend) {

		// The method is static synchronized, so concurrent callers in one process take turns on
		// the class lock and the read-add-write sequence cannot interleave.
		FileInputStream finp = null;
		ObjectInputStream oinp = null;

		FileOutputStream fout = null;
		ObjectOutputStream oout = null;

		// 获取文件路径
		String filePath = Environment.getExternalStorageDirectory().getPath()
				+ "/MRWCLIENT_PLUS" + "/" + "netFlow.dat";

		try {

			// 首次从文件中读出以前统计的流量情况
			finp = new FileInputStream(filePath);
			oinp = new ObjectInputStream(finp);

			// The file is reread on every call and replaces the in-memory object. If reading
			// fails, the field keeps whatever an earlier call left there.
			stats = (NetFlow) oinp.readObject();

		} catch (FileNotFoundException e) {

			e.printStackTrace();

		} catch (StreamCorruptedException e) {

			e.printStackTrace();

		} catch (IOException e) {

			e.printStackTrace();

		} catch (ClassNotFoundException e) {

			e.printStackTrace();

		} finally {

			if (oinp != null) {

				try {

					oinp.close();

				} catch (IOException e) {

					e.printStackTrace();
				}
			}
			if (finp != null) {

				try {

					finp.close();

				} catch (IOException e) {

					e.printStackTrace();
				}
			}
		}

		// 获取当前系统时间,格式化
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		// A new object is made only when nothing has ever been loaded or set.
		if (null == stats) {

			stats = new NetFlow();
		}

		// 如果开始时间为空则设置开始时间

		if (stats.getStartTime() == null || stats.getStartTime().equals("")) {

			// The start time is stamped once per file. resetFlow leaves it empty, so the next
			// update stamps it afresh.
			stats.setStartTime(sdf.format(new Date()));
		}

		// 更新流量
		if (isSend) {

			// 添加完成任务数
			stats.setReqCount(stats.getReqCount() + 1);

			// 流量统计
			switch (NetStatReceiver.networkType) {
			// Only types 1 and 2 add to a total. Any other networkType drops the size, though the
			// request count above still goes up.
			case 1:
				stats.setSendGprs(stats.getSendGprs() + size);
				break;
			case 2:
				stats.setSendWifi(stats.getSendWifi() + size);
				break;
			}

		} else {

			// 流量统计
			switch (NetStatReceiver.networkType) {
			// Received bytes follow the same type rule but never change the request count.
			case 1:
				stats.setRecvGprs(stats.getRecvGprs() + size);
				break;
			case 2:
				stats.setRecvWifi(stats.getRecvWifi() + size);
				break;
			}
		}

		// 将结束时间更新
		stats.setEndTime(sdf.format(new Date()));

		// 流量信息写入文件
		try {

			// The output stream truncates the file. The folder is not created here, so if it is
			// missing the write fails, the error is printed, and the totals live only in memory.
			fout = new FileOutputStream(filePath);
			oout = new ObjectOutputStream(fout);

			oout.writeObject(stats);

		} catch (Exception e) {

			e.printStackTrace();

		} finally {

			// The object stream is closed before the file stream it wraps.
			if (oout != null) {

				try {

					oout.close();

				} catch (IOException e) {

					e.printStackTrace();
				}
			}
			if (fout != null) {

				try {

					fout.close();

				} catch (IOException e) {

					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * 判断网络是否连接 需要权限android.permission.ACCESS_NETWORK_STATE
	 * 
	 * @param context
	 * @return true:已经连接 false:未连接
	 */
	public static boolean isNetworkConnected(Context context) {
		// The result is false for a null context, no active network, or any exception. It is true
		// only when the network reports isConnected and its state is CONNECTED.
		boolean flag = false;

		if (null != context) {

			try {

				ConnectivityManager connectivityManager = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				if (connectivityManager != null) {
					NetworkInfo netInfo = connectivityManager
							.getActiveNetworkInfo();
					if (netInfo != null && netInfo.isConnected()) {
						if (netInfo.getState() == NetworkInfo.State.CONNECTED) {
							flag = true;
						}

					}

				}
			} catch (Exception e) {

			}

		}
		return flag;
	}

	/** 重置流量统计 */
	public static boolean resetFlow() {

		boolean rtn = false;

		String filePath = Environment.getExternalStorageDirectory().getPath()
				+ "/MRWCLIENT_PLUS" + "/" + "netFlow.dat";
		File f = new File(filePath);
		// With no file present, the method returns false and leaves the in-memory totals
		// untouched.
		if (f.exists()) {

			if (f.delete()) {

				// A fresh object with empty times makes the next updateFlow stamp a new start
				// time.
				stats = new NetFlow();
				stats.setStartTime("");
				stats.setEndTime("");

				rtn = true;
			}
		}

		return rtn;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		 // Shows "ok" only when the active network is connected; every other case shows "err".
		 // This receiver does not change NetStatReceiver.networkType.
		 ConnectivityManager connectivityManager = (ConnectivityManager) context
		 .getSystemService(Context.CONNECTIVITY_SERVICE);
		
		 NetworkInfo activeNetInfo = connectivityManager
		 .getActiveNetworkInfo();

		 if (activeNetInfo != null && activeNetInfo.isConnected()) {
		
			 if (activeNetInfo.getState() == NetworkInfo.State.CONNECTED) {
		
			 Toast.makeText(context, "ok", Toast.LENGTH_SHORT).show();
			 }else
		
			 Toast.makeText(context, "err", Toast.LENGTH_SHORT).show();
		 }else
			 Toast.makeText(context, "err", Toast.LENGTH_SHORT).show();

	}

}
