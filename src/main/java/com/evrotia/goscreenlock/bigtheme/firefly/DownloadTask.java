/*
 * Downloads one file and reports the outcome to a Handler. run calls download on whatever thread
 * runs the task, then sends a message whose obj is the task itself, so the receiver can read file
 * and the notification fields. download copies the HTTP body into file in 8 KB chunks. It returns
 * true only when a 200 response was copied and both streams closed without error; on any other
 * outcome it deletes file.
 */
package com.evrotia.goscreenlock.bigtheme.firefly;

import android.app.PendingIntent;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One download of GoDownloadService, run on a worker thread: fetches the address over HTTP into
 * file, then hands itself to the handler with what 0 (success) or 1 (fail). The notification
 * fields tell DownloadNotificationHandler which notification to replace.
 */
final class DownloadTask implements Runnable {
	File file;
	/**
	 * These fields are not set by the constructor: GoDownloadService assigns them after building
	 * the task and before starting its thread.
	 */
	int notificationId;
	String title;
	PendingIntent pendingIntent;

	private final String url;
	private final Handler handler;

	DownloadTask(String url, File file, Handler handler) {
		this.url = url;
		this.file = file;
		this.handler = handler;
	}

	@Override
	public final void run() {
		Message msg = handler.obtainMessage(download() ? 0 : 1, this);
		handler.sendMessage(msg);
	}

	private boolean download() {
		HttpURLConnection connection = null;
		InputStream in = null;
		FileOutputStream out = null;
		boolean result = false;
		try {
			// Creates the target directory first, because FileOutputStream cannot create missing
			// parent directories.
			file.getParentFile().mkdirs();
			connection = (HttpURLConnection) new URL(url).openConnection();
			// Any status other than 200 leaves result false, so the file is deleted below.
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				in = connection.getInputStream();
				out = new FileOutputStream(file);
				byte[] data = new byte[8192];
				int len;
				while ((len = in.read(data)) > 0) {
					out.write(data, 0, len);
				}
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null) {
					out.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
				// A close failure may mean buffered bytes never reached the file, so it counts as
				// a failed download.
				result = false;
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
		// a partial file is of no use
		if (!result) {
			file.delete();
		}
		return result;
	}
}
