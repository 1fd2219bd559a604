/*
 * Negative-button listener for the locate result dialog; it keeps the handler reference, but its
 * onClick does nothing.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.weather.util;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener
{
	final ChinaCityLocateHandler handler;

	NoOpClickListener(ChinaCityLocateHandler paramChinaCityLocateHandler)
	{
		this.handler = paramChinaCityLocateHandler;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
	}
}
