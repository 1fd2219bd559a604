/*
 * Draws a white circle that grows and fades in while its view is pressed, then fades out after
 * release. draw runs a small state machine over pressed, pressStartTime, radius and alpha. It
 * reads the pressed flag from the drawable state and calls invalidateSelf to ask for the next
 * frame until the animation ends. isStateful and onStateChange make each state change reach draw.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.util;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

public final class PressRippleDrawable extends Drawable {
    private boolean pressed;
    private long pressStartTime;
    private float radius;
    private int alpha;

    private static final Interpolator interpolator = new DecelerateInterpolator(2.0f);

    private Paint paint = new Paint();
    private float sizeFactor = 0.95f;

    public PressRippleDrawable() {
        paint.setAntiAlias(true);
        paint.setColor(0xFFFFFFFF);
    }

    public void draw(Canvas canvas) {
        Rect bound = getBounds();
        int[] states = getState();
        boolean currentPress = false;
        for (int i = 0; i < states.length; i++) {
            if (states[i] == android.R.attr.state_pressed) {
                currentPress = true;
                break;
            }
        }
        int width = (int) ((bound.right - bound.left) * sizeFactor);
        int height = (int) ((bound.bottom - bound.top) * sizeFactor);
        float centerX = (bound.right - bound.left) / 2.0f ;
        float centerY = (bound.bottom - bound.top) / 2.0f;

        // The radius limit is half the longer side after scaling by sizeFactor: bounds of 200 by
        // 100 become 190 by 95, so maxRadius is 95.
        int maxRadius = (width >= height ? width : height) / 2;

        // The first frame of a press only records the start time and asks for another frame;
        // nothing is drawn yet.
        if (!pressed && currentPress) {
            pressStartTime = System.currentTimeMillis();
            pressed = true;
            invalidateSelf();
        } else if (pressed && currentPress) {
            long delta = System.currentTimeMillis() - pressStartTime;
            if (delta <= 200) {
                // Over 200 ms the decelerate curve 1-(1-x)^4 drives both alpha and radius: at 100
                // ms x is 0.5, t is 0.9375, alpha is 140 and the radius is 0.9375 of maxRadius.
                float t = interpolator.getInterpolation(delta * 1f / 200);
                alpha = (int) (150f * t);
                radius = t * maxRadius;
                paint.setAlpha(alpha);
                canvas.drawCircle(centerX, centerY, radius, paint);
                invalidateSelf();
            } else {
                // Once grown, the full circle is drawn without invalidating, so frames stop until
                // the state changes.
                pressStartTime = 0L;
                alpha = 150;
                radius = maxRadius;
                paint.setAlpha(alpha);
                canvas.drawCircle(centerX, centerY, radius, paint);
            }
        } else if (pressed) {
            // Release keeps the radius and alpha reached so far, and the fade-out below starts
            // from them.
            pressed = false;
            pressStartTime = System.currentTimeMillis();
            paint.setAlpha(alpha);
            canvas.drawCircle(centerX, centerY, radius, paint);
            invalidateSelf();
        } else {
            long delta = System.currentTimeMillis() - pressStartTime;
            if (delta <= 400) {
                float t = interpolator.getInterpolation((400 - delta) * 1f / 400);
                // The fade factor falls linearly from 1 to 0 over 400 ms while the drawn radius
                // moves from the released radius toward maxRadius; at 100 ms t is 0.75 and alpha
                // is three quarters of the held value.
                t = (400 - delta) * 1f / 400;
                paint.setAlpha( (int) (alpha * t));
                canvas.drawCircle(centerX, centerY, maxRadius - t * (maxRadius - radius), paint);
                invalidateSelf();
            } else {
                // After the fade ends, or when there has been no press since pressStartTime is 0,
                // the values reset and no further frame is requested.
                radius = 0.0f;
                alpha = 0;
                pressStartTime = 0L;
            }
        }
    }

    @Override
    public void setAlpha(int alpha)
    {
    }

    @Override
    public void setColorFilter(ColorFilter cf)
    {
    }

    @Override
    public int getOpacity()
    {
        return PixelFormat.UNKNOWN;
    }

    @Override
    public boolean isStateful()
    {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] states)
    {
        invalidateSelf();
        // Returning true after invalidating tells the framework the drawable changed, so the next
        // draw compares the new pressed state with the stored flag.
        return true;
    }
}
