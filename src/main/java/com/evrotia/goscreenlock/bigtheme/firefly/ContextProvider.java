/*
 * Gives code without a Context of its own a way to reach one. onCreate stores the application
 * context in a static field, and getPrimaryContext returns it from then on. getSecondaryContext
 * asks LockerUtils for the current root view on every call and returns that view's context. All
 * data methods return null or 0, so any query or change made through this provider finds and
 * alters nothing.
 */
package com.evrotia.goscreenlock.bigtheme.firefly;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.evrotia.goscreenlock.bigtheme.firefly.view.RootView;
import com.evrotia.goscreenlock.bigtheme.firefly.util.LockerUtils;

/**
 * Keeps contexts for code that has none: the manifest declares this provider, so the system creates
 * it when the process starts and it captures the application context (the primary). The secondary is
 * the lock screen's context, taken from the current root view. It serves no data.
 */
public final class ContextProvider extends ContentProvider {
	/**
	 * Null until the system has called onCreate.
	 */
	private static Context primaryContext;

	public static Context getPrimaryContext() {
		return primaryContext;
	}

	public static Context getSecondaryContext() {
		// The view is looked up on each call, so the result follows the current root view. It is
		// null whenever LockerUtils reports none.
		RootView rootView = LockerUtils.getRootView();
		return rootView != null ? rootView.getContext() : null;
	}

	@Override
	public boolean onCreate() {
		primaryContext = getContext().getApplicationContext();
		// Returning true tells the system the provider loaded.
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		return null;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
