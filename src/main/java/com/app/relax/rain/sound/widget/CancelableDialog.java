/*
 * A Dialog whose cancelling is decided by a CancelPolicy and reported to a CancelListener. Back
 * presses and touch-downs outside the window both go through cancel(), which notifies the listener
 * before cancelling. A null policy allows both. The standard setCancelable and
 * setCanceledOnTouchOutside do nothing, so the policy is the only control.
 */
package com.app.relax.rain.sound.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;

import com.app.relax.rain.sound.R;

public class CancelableDialog extends Dialog {

    private CancelListener cancelListener;
    private CancelPolicy policy;

    public CancelableDialog(Context context, int themeResId) {
        super(context, themeResId);
        TypedArray a = context.obtainStyledAttributes(themeResId, R.styleable.CancelableDialog);
        // A value of 0 means the theme sets no gravity, so the window keeps its default.
        int gravity = a.getInt(R.styleable.CancelableDialog_dialogGravity, 0);
        a.recycle();
        if (gravity != 0) {
            getWindow().setGravity(gravity);
        }
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setCancelPolicy(CancelPolicy policy) {
        this.policy = policy;
    }

    @Override
    public void cancel() {
        if (null != cancelListener) {
            // The listener hears about every cancel that goes through this method before the
            // superclass cancels.
            cancelListener.onCancelRequested();
        }
        super.cancel();
    }

    /**
     * This has no effect.
     * Use {@link CancelPolicy} instead.
     *
     * @see #setCancelPolicy(CancelPolicy)
     */
    @Deprecated
    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
    }

    /**
     * This has no effect.
     * Use {@link CancelPolicy} instead.
     *
     * @see #setCancelPolicy(CancelPolicy)
     */
    @Deprecated
    @Override
    public void setCancelable(boolean flag) {
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the framework's own cancelable flag plays no part.
        if (null == policy || policy.isCancelableOnBackPress()) {
            cancel();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isShowing() && shouldCancelOnTouch(getContext(), event)) {
            cancel();
            return true;
        }
        return false;
    }

    private boolean shouldCancelOnTouch(Context context, MotionEvent event) {
        // peekDecorView returns the decor only if it already exists, so a window without a decor
        // is not cancelled.
        return (null == policy || policy.isCancelableOnTouchOutside()) // check policy
                && event.getAction() == MotionEvent.ACTION_DOWN // down
                && isOutsideTouch(context, event) // outside
                && (getWindow() == null || getWindow().peekDecorView() != null);
    }

    private boolean isOutsideTouch(Context context, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // For example, with a slop of 16 and a 300-by-400 decor, x = -20 counts as outside, while
        // x = -10 or x = 310 still counts as inside.
        int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        Window window = getWindow();
        if (window == null) return true;
        View decorView = getWindow().getDecorView();
        return (x < -slop) || (y < -slop)
                || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }

    public interface CancelListener {
        void onCancelRequested();
    }

    public interface CancelPolicy {
        boolean isCancelableOnBackPress();

        boolean isCancelableOnTouchOutside();
    }
}
