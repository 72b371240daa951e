/*
 * Static helpers for the payment code: reading a stream into a string, simple alert and progress
 * dialogs, running chmod on a path, and turning a key=value string into a JSONObject.
 */
package com.just.mrwclient.plusin.pay;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.just.mrwclient.plusin.traffic.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

public class DialogUtil {

	/**
	 * 读取输入流的全部内容，各行直接拼接
	 * 
	 * @param in
	 *            - InputStream
	 * @return 读到的字符串
	 */
	public static String readStream(InputStream in) {
		// The reader uses the platform default charset, and the stream is closed even if reading
		// fails.
		BufferedReader reader = new BufferedReader(
				new InputStreamReader(in));
		StringBuilder sb = new StringBuilder();
		try {
			String line = null;
			try {
				while ((line = reader.readLine()) != null) {
					sb.append(line);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return sb.toString();
	}

	public static void showAlert(Context ctx, String title, String info,
			int iconId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setIcon(iconId);
		builder.setTitle(title);
		builder.setMessage(info);
		// A null listener means the OK button only dismisses the dialog.
		builder.setPositiveButton(R.string.ok, null);
		builder.show();
	}

	public static void logMessage(String tag, String msg) {
		// logging is disabled
	}

	/**
	 * 
	 * @param mode
	 *            - 权限
	 * @param path
	 *            - 路径
	 */
	public static void changePermissions(String mode, String path) {
		try {
			String command = "chmod " + mode + " " + path;
			Runtime runtime = Runtime.getRuntime();
			// Runtime.exec splits the command on whitespace, so a path containing spaces becomes
			// several arguments. The process is not waited for.
			runtime.exec(command);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 将形如:key1=value1?key2=value2?...的字符串转成JSONObject对象
	 * 
	 * @param result
	 *            - 转换的串
	 * @param split
	 *            - 分割符
	 * @return JSONObject - 转换结果
	 */
	public static JSONObject parseQuery(final String result,
			final String split) {
		JSONObject ret = new JSONObject();
		try {
			// split treats the separator as a regular expression, so a '?' separator has to be
			// passed escaped.
			String[] pairs = result.split(split);
			for (int i = 0; i < pairs.length; i++) {
				String[] keyValue = pairs[i].split("=");

				// The value is everything after the first '=', e.g. a=b=c gives key a and value
				// b=c. A pair with no '=' throws, and the object keeps only the pairs parsed
				// before it.
				ret.put(keyValue[0], pairs[i].substring(keyValue[0].length() + 1));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	
	/**
	 * 显示进度对话框，不可取消
	 */
	public static ProgressDialog showProgressDialog(final Context ctx, CharSequence title,
			CharSequence msg,boolean indeterminate,boolean cancelable) {
		final ProgressDialog progressDialog = new ProgressDialog(ctx);

		progressDialog.setTitle(title);
		progressDialog.setMessage(msg);
		progressDialog.setIndeterminate(indeterminate);
		progressDialog.setCancelable(false);
		progressDialog.show();
		return progressDialog;
	}

}
