/*
 * Scrolls TicketScanActivity's scroll view down by its first child's height to reach the bottom,
 * then deletes the file at filePath if it exists.
 */
package com.just.mrwclient.plusin.traffic.view;

import java.io.File;

/**
 * 滚动到底部，并删除文件
 * 
 */
class ScrollAndDeleteTask implements Runnable {
	private final String filePath;
	final TicketScanActivity activity;

	ScrollAndDeleteTask(TicketScanActivity activity, String filePath) {
		this.activity = activity;
		this.filePath = filePath;
	}

	@Override
	public void run() {
		// 滚动到底部
		activity.scrollView.scrollTo(0, activity.scrollView.getChildAt(0).getHeight());
		// 删除文件
		File file = new File(filePath);
		if (file.exists()) {
			file.delete();
		}
	}
}
