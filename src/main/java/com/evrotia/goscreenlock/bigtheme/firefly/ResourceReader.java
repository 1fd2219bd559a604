/*
 * Reads a short text value from a raw resource named uid in another installed package.
 * readPackageResource creates a context for that package, looks up raw/uid by name, and returns at
 * most its first 64 bytes, trimmed. The result is null when the package context cannot be made or
 * the resource is missing, and "" when the resource is empty or unreadable.
 */
package com.evrotia.goscreenlock.bigtheme.firefly;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.IOException;
import java.io.InputStream;

//global resource reader
public final class ResourceReader {
	public static String readPackageResource(Context parent, String packageName) {
		String result = null;
		Context context = getPackageContext(parent, packageName);
		if (context != null) {
			int uidFileId = -1;
			
			// read the uid
			if (context != null && !"".equals("uid") && !"".equals("raw") 
					&& packageName != null && !"".equals(packageName)) {
				// getIdentifier returns 0 when no such resource exists, hence the > 0 test below.
				uidFileId = context.getResources().getIdentifier("uid", "raw", packageName);
			}
			if (uidFileId > 0) {
				InputStream uidIs = context.getResources().openRawResource(uidFileId);
				if (uidIs != null) {
					String uid = readStreamText(uidIs);
					result = uid;
				}
			}
		}
		return result;
	}
	
	private static Context getPackageContext(Context context, String packageName) {
		Context result = null;
		if (context != null && packageName != null && !"".equals(packageName)) {
			try {
				result = context.createPackageContext(packageName, 
						Context.CONTEXT_IGNORE_SECURITY | Context.CONTEXT_INCLUDE_CODE);
			} catch (PackageManager.NameNotFoundException e) {
				// On a missing package the error is logged and null is returned, which
				// readPackageResource treats as no value.
				e.printStackTrace();
			}
		}
		return result;
	}
	
	private static String readStreamText(InputStream inputStream) {
		String result = "";
		try {
			// A single read of at most 64 bytes: longer content is cut off, and a short read keeps
			// only what arrived. Example: " abc123\n" reads 8 bytes and yields "abc123".
			byte[] data = new byte[64];
			int length = inputStream.read(data);
			if (length > 0) {
				result = new String(data, 0, length).trim();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if(inputStream != null){
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}
}
