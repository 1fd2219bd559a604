/*
 * Shows a white clock with a large time line above an uppercased date-and-weekday line, both in
 * the UnlockView typeface and sized through ScreenUtils scaling. The text is set once in the
 * constructor and again on each refresh call. Each update rereads Config.clockStyle and
 * Config.dateFormat, so changes to them appear on the next refresh.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class ClockView extends FrameLayout implements Refreshable {

    private TextView timeText;
    private TextView dateText;

    public ClockView(Context context) {
        super(context);

        // The frame is a fixed 500 by 400 scaled box, centred horizontally and placed 50 scaled
        // pixels below the parent's top.
        LayoutParams params = new LayoutParams(ScreenUtils.scaleWidth(500),
                ScreenUtils.scaleHeight(400), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        params.topMargin = ScreenUtils.scaleHeight(50);

        this.setLayoutParams(params);

        timeText = new TextView(context);
        timeText.setTextColor(Color.WHITE);
        // Depends on UnlockView loading the static typeface before constructing this view.
        timeText.setTypeface(UnlockView.typeface);
        timeText.setGravity(Gravity.CENTER);
        timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleHeight(170));

        LayoutParams ltp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);

        addView(timeText, ltp);

        dateText = new TextView(context);
        dateText.setTextColor(Color.WHITE);
        dateText.setTypeface(UnlockView.typeface);
        dateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleWidth(42));

        LayoutParams ldp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // Both children are anchored to the frame's top, so this 200 scaled-pixel margin is what
        // places the date below the time.
        ldp.topMargin = ScreenUtils.scaleHeight(200);
        addView(dateText, ldp);

        updateTime();
    }

    @Override
    public final void refresh() {
        updateTime();
    }

    private void updateTime() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.US);

        // Any style other than 1 gives 12-hour time. Locale.US makes the marker AM or PM, which is
        // two letters, so the span on the last two characters shrinks exactly those letters. For
        // example, 3:07PM puts indices 4 to 6 at 30% size.
        if (Config.clockStyle != 1) {
            sdf.applyPattern("h:mma");
            String text = sdf.format(date);
            Spannable st = new SpannableString(text);
            st.setSpan(new RelativeSizeSpan(0.3f), text.length() - 2, text.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            timeText.setText(st);
        } else {
            sdf.applyPattern("HH:mm");
            String text = sdf.format(date);
            timeText.setText(text);
        }

        // An empty, null or default setting falls back to month abbreviation and day. The weekday
        // is then appended to whatever pattern is used, so Config's own default becomes yyyy-MM-dd
        // EEEE.
        String format = Config.dateFormat;
        if (format == null || format.equals("") || format.equals("Default")
                || format.equals("default")) {
            format = "MMM.dd";
        }
        format += " EEEE";
        sdf.applyPattern(format);

        dateText.setText(sdf.format(date).toUpperCase());
    }
}
