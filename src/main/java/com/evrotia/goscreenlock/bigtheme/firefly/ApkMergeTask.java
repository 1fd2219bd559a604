/*
 * Rebuilds an APK on external storage by joining split chunks stored as assets, off the main
 * thread. onPreExecute removes any leftover merge.apk in ThemeInstaller.themeDirectory, and
 * doInBackground runs mergeSplits with the first Context's assets. onPostExecute then reports
 * through the Handler given at construction, with what 0 for success and 1 for failure.
 * mergeSplits reads the split_index asset to learn the chunk base name and count, appends each
 * chunk to the output in index order, and deletes the output if any chunk fails. The merging flag
 * is raised and cleared under lock around the work.
 */
package com.evrotia.goscreenlock.bigtheme.firefly;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

final class ApkMergeTask extends AsyncTask<Context, Void, Boolean> {
	/**
	 * True only while mergeSplits is working past the directory check; every later exit path
	 * resets it under lock.
	 */
	private boolean merging = false;
	/**
	 * Zero-length array used only as the monitor guarding merging.
	 */
	private final byte[] lock = new byte[0];
	private Handler handler = null;
	
	public ApkMergeTask(Handler handler) {
		this.handler = handler;
	}
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		// delete junk files
		File junkApk = new File(ThemeInstaller.themeDirectory + "merge.apk");
		if (junkApk.exists()) {
			try {
				junkApk.delete();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	
	@Override
	protected final Boolean doInBackground(Context... params) {
		// Only params[0] is read, so execute must be given at least one Context.
		return mergeSplits(params[0].getAssets(), ThemeInstaller.themeDirectory, "merge.apk");
	}
	
	@Override
	protected final void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		
		Message msg = new Message();
		if (result) {
			msg.what = 0;
		} else {
			msg.what = 1;
		}
		// handler must be non-null, since it is used without a check.
		handler.sendMessage(msg);
	}
	
    private boolean mergeSplits(AssetManager am, String outTempDir, String fileName) {
        // 合并前先判断目录是否存在，不存在就新建一个目录
        File dirs = new File(outTempDir);
        if (!dirs.exists()) {
            try {
                dirs.mkdirs();
            } catch (Exception e) {

                e.printStackTrace();
                return false;
            }
        }

        synchronized (lock) {
            merging = true;
        }

        // outTempDir is concatenated directly, so it must end with a separator, as themeDirectory
        // does.
        File outTempApkFile = new File(outTempDir + fileName);

        // The old output is removed and the file is created again, so each merge starts from a
        // freshly created file.
        if (outTempApkFile.exists()) {
            try {
                outTempApkFile.delete();
            } catch (Exception e) {
                e.printStackTrace();
                synchronized (lock) {
                    merging = false;
                }
                return false;
            }
        }
        try {
            outTempApkFile.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
            synchronized (lock) {
                merging = false;
            }
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(outTempApkFile);
        } catch (Exception e) {
            e.printStackTrace();
            synchronized (lock) {
                merging = false;
            }
            return false;
        }

        // 读取index文件，取得合并文件分隔的数量
        int splitCount = 0;
        String splitName = "";
        // Index layout as read here: one byte for the name length, that many bytes of name in the
        // default charset, then one byte for the chunk count (0 to 255). A read of -1 at end of
        // stream makes the array size negative and throws, which lands in the failure path below.
        // Example: length 5, name "theme", count 3 opens theme0.go, theme1.go and theme2.go.
        try (InputStream is = am.open("split_index")) {
            int len = is.read();
            byte[] data = new byte[len];
            is.read(data);
            splitName = new String(data);
            splitCount = is.read();
        } catch (Exception e) {
            try {
                out.close();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            synchronized (lock) {
                merging = false;
            }
            return false;
        }

        InputStream is = null;
        boolean result = true;
        // One 50 KB buffer is reused for every chunk.
        byte[] data = new byte[51200];

        // Chunks are appended strictly in increasing i, so this order fixes the byte layout of the
        // result.
        for (int i = 0; i < splitCount; i++) {
            try {
                is = am.open(splitName + i + ".go");
                while (true) {
                    int len = is.read(data);
                    // read returns -1 at end of stream; len <= 0 also stops on a zero-length read.
                    if (len <= 0) {
                        break;
                    }
                    out.write(data, 0, len);
                }
                result = true;
            } catch (Exception e1) {
                result = false;
            } finally {
                try {
                    is.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            // The first failing chunk ends the loop, and the remaining chunks are never read.
            if (!result) {
                break;
            }
        }
        try {
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 合并失败删除输出文件
        if (!result) {
            try {
                outTempApkFile.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        synchronized (lock) {
            merging = false;
        }
        return result;
    }
}
