/*
 * A Thread that reads or writes purchase.txt in a ColorBox folder on external storage. The file
 * holds the text "true" encrypted with StringCipher under a key built from this package name plus
 * SystemUtils.getDeviceId. run() first maps the storage state to readable and writable. With
 * reading set and a callback present, it decrypts the first line and compares it to "true";
 * otherwise it writes the encrypted marker when storage is writable. writePurchaseFile does the
 * same write synchronously, and all I/O failures are swallowed.
 */
package com.evrotia.goscreenlock.bigtheme.firefly;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

@SuppressWarnings("unused")
public final class PurchaseChecker extends Thread {
	private Context context;
	/**
	 * Selects the read branch of run when true and the write branch otherwise.
	 */
	private boolean reading;
	private PurchaseCallback callback;
	
	public PurchaseChecker(Context context) {
		this.context = context;
	}

	@Override
	public final void run() {
		try {
			boolean readable = false;
			boolean writable = false;
			// Mounted means readable and writable, mounted read-only means readable only, and any
			// other state means neither.
			String state = Environment.getExternalStorageState();
			if (Environment.MEDIA_MOUNTED.equals(state)) {
				readable = true;
				writable = true;
			} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
				readable = true;
				writable = false;
			} else {
				readable = false;
				writable = false;
			}
			if (reading) {
				if (readable && callback != null) {
					File sdcard = Environment.getExternalStorageDirectory();
					File directory = new File(sdcard.getAbsolutePath()
							+ "/ColorBox");
					if (directory.exists() && directory.isDirectory()) {
						File file = new File(directory.getAbsolutePath()
								+ "/purchase.txt");
						if (file.exists()) {
							BufferedReader reader = null;
							try {
								reader = new BufferedReader(new FileReader(
										file));
								String line = reader.readLine();
								// The key must equal the one used when writing, so getDeviceId
								// must return the same value here as it did then.
								line = StringCipher.decrypt(line, "com.evrotia.goscreenlock.bigtheme.firefly"
										+ SystemUtils.getDeviceId(null));
								// Trimmed and lower-cased, so surrounding whitespace and letter
								// case do not matter.
								if (line.trim().toLowerCase().equals("true")) {
									// purchase confirmed; the callback has nothing to be notified of
								}
							} catch (FileNotFoundException ex) {
							} catch (IOException ex) {
							} finally {
								if (reader != null) {
									try {
										reader.close();
									} catch (IOException ex) {
									}
								}
							}
						}
					}
				}
			} else if (writable) {
				File sdcard = Environment.getExternalStorageDirectory();
				File directory = new File(sdcard.getAbsolutePath() + "/ColorBox");
				if (!directory.exists()) {
					// mkdir creates only the last path level, under the storage root that exists
					// while media is mounted.
					directory.mkdir();
				}
				File file = new File(directory.getAbsolutePath()
						+ "/purchase.txt");
				if (!file.exists()) {
					try {
						file.createNewFile();
					} catch (IOException ex) {
					}
				}
				BufferedWriter writer = null;
				try {
					// FileWriter truncates existing content, so the file ends up holding only the
					// new encrypted marker.
					writer = new BufferedWriter(new FileWriter(file));
					String text = "true";
					text = StringCipher.encrypt(text, "com.evrotia.goscreenlock.bigtheme.firefly"
							+ SystemUtils.getDeviceId(null));
					writer.write(text);
				} catch (FileNotFoundException ex) {
				} catch (IOException ex) {
				} finally {
					if (writer != null) {
						try {
							writer.close();
						} catch (IOException ex) {
						}
					}
				}
			}
		} catch (Exception ex) {
		}
		// The thread was built without a Runnable, so Thread.run adds nothing here.
		super.run();
	}

	public final void writePurchaseFile() {
		try {
			boolean writable = false;
			String state = Environment.getExternalStorageState();
			// Unlike run, only MEDIA_MOUNTED counts; read-only storage is skipped.
			if (Environment.MEDIA_MOUNTED.equals(state)) {
				writable = true;
			}
			if (writable) {
				File sdcard = Environment.getExternalStorageDirectory();
				File directory = new File(sdcard.getAbsolutePath()
						+ "/ColorBox");
				if (!directory.exists()) {
					directory.mkdir();
				}
				File file = new File(directory.getAbsolutePath()
						+ "/purchase.txt");
				if (!file.exists()) {
					try {
						file.createNewFile();
					} catch (IOException ex) {
					}
				}
				BufferedWriter writer = null;
				try {
					writer = new BufferedWriter(new FileWriter(file));
					String text = "true";
					text = StringCipher.encrypt(text, "com.evrotia.goscreenlock.bigtheme.firefly"
							+ SystemUtils.getDeviceId(context));
					writer.write(text);
				} catch (FileNotFoundException ex) {
				} catch (IOException ex) {
				} finally {
					if (writer != null) {
						try {
							writer.close();
						} catch (IOException ex) {
						}
					}
				}
			}
		} catch (Exception ex) {
		}
	}
}
