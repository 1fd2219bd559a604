/*
 * Chaining wrapper over AlertDialog.Builder for the city screen's message dialogs. init() must run
 * first, because it creates the builder that every setter and show() use; calling any of them
 * before init() throws NullPointerException. Each init() starts a fresh builder, so one instance
 * can build several dialogs in turn.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.weather.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The message dialog of the city screen: init() starts it, the setters chain, show() shows it.
 */
final class WeatherDialog
{
	private final Context context;
	/**
	 * Null until init() runs, and replaced by each later init().
	 */
	private AlertDialog.Builder builder;

	WeatherDialog(Context paramContext)
	{
		this.context = paramContext;
	}

	final WeatherDialog init()
	{
		this.builder = new AlertDialog.Builder(this.context);
		return this;
	}

	final WeatherDialog setMessage(String paramString)
	{
		this.builder.setMessage(paramString);
		return this;
	}

	final WeatherDialog setPositiveButton(int paramInt, DialogInterface.OnClickListener paramOnClickListener)
	{
		this.builder.setPositiveButton(paramInt, paramOnClickListener);
		return this;
	}

	/**
	 * The negative button is always labelled Cancel.
	 */
	final WeatherDialog setNegativeButton(DialogInterface.OnClickListener paramOnClickListener)
	{
		this.builder.setNegativeButton(android.R.string.cancel, paramOnClickListener);
		return this;
	}

	final AlertDialog show()
	{
		// Builder.show() creates the dialog, shows it and returns it, so the caller can dismiss it
		// later.
		return this.builder.show();
	}
}
