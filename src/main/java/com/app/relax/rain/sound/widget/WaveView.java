/*
 * Spins four layered drawables about the view's center, each at its own speed, as a looping
 * animation. Each onDraw rotates and draws every layer and then advances its angle. While
 * animating, computeScroll invalidates again, so drawing repeats every frame. start and stop set
 * an explicit stopped flag, and window visibility changes pause or resume the animation without
 * overriding an explicit stop.
 */
package com.app.relax.rain.sound.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.app.relax.rain.sound.R;

import java.util.ArrayList;
import java.util.List;

public class WaveView extends View {

    private Rect bounds;
    private List<WaveDrawable> waves;

    private int maxIntrinsicWidth;
    private int maxIntrinsicHeight;

    private boolean stopped = false;
    private boolean animating = false;

    private static class WaveDrawable {
        private Drawable drawable;
        private float angle;
        /**
         * Degrees added per drawn frame, so the actual rotation rate follows the frame rate.
         */
        private float angularSpeed;

        private WaveDrawable(Drawable drawable, float angularSpeed) {
            this.drawable = drawable;
            this.angularSpeed = angularSpeed;
        }

        private float normalizeAngle(float angle) {
            // Handles only angles growing upward, which holds because every speed set in
            // loadDrawables is positive.
            while (angle >= 360) {
                angle -= 360;
            }
            return angle;
        }

        private void advance() {
            angle += angularSpeed;
            angle = normalizeAngle(angle);
        }
    }

    public WaveView(Context context) {
        super(context);
        loadDrawables();
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadDrawables();
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadDrawables();
    }

    private int maxOf(int... values) {
        int max = 0;
        for (int v : values) {
            max = Math.max(v, max);
        }
        return max;
    }

    private void drawWave(Canvas canvas, WaveDrawable w) {
        int saveCount = canvas.save();
        Drawable drawable = w.drawable;
        // The current angle is drawn before it advances, so the first frame shows each layer at
        // angle 0.
        float drawAngle = w.angle;
        w.advance();
        canvas.rotate(drawAngle, bounds.centerX(), bounds.centerY());
        drawable.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    private void loadDrawables() {
        bounds = new Rect();
        Resources resources = getContext().getResources();
        Drawable drawable1 = resources.getDrawable(R.drawable.play_img_0);
        Drawable drawable2 = resources.getDrawable(R.drawable.play_img_1);
        Drawable drawable3 = resources.getDrawable(R.drawable.play_img_2);
        Drawable drawable4 = resources.getDrawable(R.drawable.play_img_3);
        // maxOf starts from 0, so a drawable that reports -1 for no intrinsic size adds nothing.
        maxIntrinsicWidth = maxOf(
                drawable1.getIntrinsicWidth(),
                drawable2.getIntrinsicWidth(),
                drawable3.getIntrinsicWidth(),
                drawable4.getIntrinsicWidth());
        maxIntrinsicHeight = maxOf(
                drawable1.getIntrinsicHeight(),
                drawable2.getIntrinsicHeight(),
                drawable3.getIntrinsicHeight(),
                drawable4.getIntrinsicHeight());

        waves = new ArrayList<>(4);
        // At 60 frames per second, 0.42 degrees per frame is about 25 degrees per second, or a
        // full turn in roughly 14 s. The fastest layer, at 0.6, turns once in 10 s.
        waves.add(new WaveDrawable(drawable1, 0.42f));
        waves.add(new WaveDrawable(drawable2, 0.48f));
        waves.add(new WaveDrawable(drawable3, 0.54f));
        waves.add(new WaveDrawable(drawable4, 0.6f));
    }

    private void updateBounds() {
        final List<WaveDrawable> ws = this.waves;
        final int count = ws.size();
        for (int i = 0; i < count; i++) {
            Drawable drawable = ws.get(i).drawable;
            int w = drawable.getIntrinsicWidth();
            int h = drawable.getIntrinsicHeight();
            // Centers each drawable at its intrinsic size. For example, bounds of 400 by 400 and a
            // 300 by 200 drawable give left 50 and top 100.
            int left = (bounds.width() - w) / 2;
            int top = (bounds.height() - h) / 2;
            drawable.setBounds(left, top, left + w, top + h);
        }
    }

    private void startAnimation() {
        animating = true;
        // invalidate starts the draw loop, and computeScroll then keeps it going.
        invalidate();
    }

    private void stopAnimation() {
        animating = false;
    }

    /**
     * Starts the animation.
     */
    public void start() {
        stopped = false;
        startAnimation();
    }

    /**
     * Stops the animation.
     */
    public void stop() {
        stopped = true;
        stopAnimation();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // computeScroll runs as part of drawing, so invalidating here keeps frames coming until
        // stopAnimation clears the flag.
        if (animating) {
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final List<WaveDrawable> ws = this.waves;
        final int count = ws.size();
        for (int i = 0; i < count; i++) {
            drawWave(canvas, ws.get(i));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = maxOf(getMeasuredWidth(), maxIntrinsicWidth);
        int h = maxOf(getMeasuredHeight(), maxIntrinsicHeight);
        // Makes the view a square whose side is the largest of the measured and intrinsic widths
        // and heights.
        w = h = maxOf(w, h);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds.set(0, 0, w, h);
        updateBounds();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE) {
            // An explicit stop() takes priority when the window becomes visible again.
            if (!stopped) {
                startAnimation();
            }
        } else {
            stopAnimation();
        }
    }
}
