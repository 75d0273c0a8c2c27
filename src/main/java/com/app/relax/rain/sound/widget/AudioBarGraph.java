/*
 * Draws a row of vertical bars filled with a gradient, whose tops jump to random heights like a
 * level meter. While the window is visible, a runnable that reposts itself stores new random
 * heights, and onDraw paints each bar from its top down to the bottom edge. onSizeChanged must run
 * before drawing so that the bar width and the gradient match the view size.
 */
package com.app.relax.rain.sound.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.app.relax.rain.sound.R;

public class AudioBarGraph extends View {

    private int startColor ;
    private int endColor ;

    private int barCount;
    private int refreshInterval;
    private float barGap;

    private float[] heights;

    private int viewHeight ;
    private int viewWidth ;
    private int barWidth;

    private Paint paint ;
    private LinearGradient gradient ;

    /**
     * Reposts itself before doing any work, so it keeps running every 250 ms until stopUpdates
     * removes it. refreshInterval does not change this period.
     */
    private Runnable updater = new Runnable() {
        @Override
        public void run() {
            // re-run ourselves by re-posting to the message queue
            postDelayed(this, 250);
            // update the heights
            float[] temp = new float[barCount];
            // random numbers
            for (int x = 0; x < temp.length; x++) {
                // Values fall in [0, 100) and are used as the pixel distance of each bar's top
                // from the view's top edge.
                temp[x] = (float) (Math.random() * 100);
            }
            setCurrentHeight(temp);
            invalidate();
        }
    };

    public AudioBarGraph(Context context) {
        this(context, null);
    }

    public AudioBarGraph(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioBarGraph(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        barGap = 5f;
        barCount = 10;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        // The reads below replace the barCount and barGap values assigned above, and fall back to
        // their own defaults when an attribute is absent.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AudioBarGraph);

        barCount = a.getInt(R.styleable.AudioBarGraph_abgBarCount, 10);
        barGap = a.getFloat(R.styleable.AudioBarGraph_abgBarGap, 3);
        refreshInterval = a.getInt(R.styleable.AudioBarGraph_abgRefreshInterval, 300);
        startColor = a.getColor(R.styleable.AudioBarGraph_abgStartColor, Color.YELLOW);
        endColor = a.getColor(R.styleable.AudioBarGraph_abgEndColor, Color.BLUE);

        a.recycle();
    }

    public void startUpdates() {
        // Removing the runnable first keeps repeated calls from queueing several copies of it.
        removeCallbacks(updater);
        post(updater);
    }

    public void stopUpdates() {
        removeCallbacks(updater);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (heights != null) {
            for (int x = 0; x < barCount; x++) {
                // For example, with a width of 500 and 10 bars, barWidth is 30 and the row starts
                // at 100. Bar x then spans from 100 + 30x + barGap to 100 + 30x + 30, and the last
                // bar ends at 400.
                canvas.drawRect(
                        (float) (((float) viewWidth * 0.4) / 2) + (x * barWidth) + barGap,
                        0 + heights[x],
                        (float) (((float) viewWidth * 0.4) / 2) + (x * barWidth) + barWidth,
                        viewHeight, paint);
            }
        } else {
            // Before the first update, every bar fills the full height.
            for (int x = 0; x < barCount; x++) {
                canvas.drawRect(
                        (float) (((float) viewWidth * 0.4) / 2) + (x * barWidth) + barGap,
                        0,
                        (float) (((float) viewWidth * 0.4) / 2) + (x * barWidth) + barWidth,
                        viewHeight, paint);
            }
        }
        // Each drawn frame schedules another redraw after refreshInterval ms, separately from the
        // updater.
        postInvalidateDelayed(refreshInterval);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int width;
        int height;
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            // Any mode other than EXACTLY, including AT_MOST, gets 200 px whatever the limit is.
            width = 200;
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = 200;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // The bars together take 60% of the width, and the other 40% is split evenly into left and
        // right margins.
        barWidth = (int) (((double) viewWidth * 0.6 ) / (double) barCount );
        // The gradient is in view coordinates, from the top-left corner to (barWidth, viewHeight).
        // CLAMP extends the end colors beyond that span.
        gradient = new LinearGradient( 0, 0, barWidth, viewHeight, startColor, endColor, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE) {
            startUpdates();
        } else if (visibility == View.GONE) {
            stopUpdates();
        }
    }

    /**
     * The array reference is stored as given, and onDraw reads barCount entries from it, so
     * callers need to pass at least barCount values.
     */
    public void setCurrentHeight(float[] heights) {
        this.heights = heights;
    }
}
