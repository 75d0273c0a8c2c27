/*
 * Base for frameless dialogs whose content comes from a subclass layout. onCreateDialog builds a
 * CancelableDialog that uses this fragment as both its cancel listener and its cancel policy.
 * onCreateView inflates getLayoutId() and hands the view to bindViews. Showing and dismissing both
 * use calls that tolerate state loss, so they do not throw after the host has saved its state.
 */
package com.app.relax.rain.sound.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.relax.rain.sound.R;

public abstract class BaseDialogFragment extends DialogFragment implements CancelableDialog.CancelListener, CancelableDialog.CancelPolicy {
    private DismissListener dismissListener ;

    public abstract int getLayoutId();

    public abstract void bindViews(View view);

    protected float getDimAmount() {
        return 0.8f ;
    }

    @Override
    public boolean isCancelableOnBackPress() {
        return true;
    }

    @Override
    public boolean isCancelableOnTouchOutside() {
        return true;
    }

    @Override
    public void onCancelRequested() {

    }

    public String getDialogTag() {
        // The tag is the instance's identity hash in hex, so separate instances usually get
        // different tags.
        return "dialog_" + getInstanceId() ;
    }

    protected String getInstanceId() {
        return Integer.toHexString(System.identityHashCode(this)) ;
    }

    /**
     * Dismisses without failing when the state has already been saved.
     */
    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }

    public void showDialog(FragmentManager fragmentManager) {
        show(fragmentManager, getDialogTag());
    }

    @Override
    public int getTheme() {
        return R.style.ViewsBaseDialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same theme that onCreateDialog passes to CancelableDialog.
        setStyle(STYLE_NO_FRAME, getTheme());
    }

    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        // This method is final, so subclasses change back-press and outside-touch behavior only by
        // overriding the two CancelPolicy methods.
        CancelableDialog dialog = new CancelableDialog(getActivity(), getTheme());
        dialog.getWindow().setDimAmount(getDimAmount());
        dialog.setCancelListener(this);
        dialog.setCancelPolicy(this);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // bindViews receives the inflated root before it is attached to the container.
        bindViews(view);
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if(dismissListener != null)
            dismissListener.onDismissed() ;
    }

    @Deprecated
    @Override
    public int show(FragmentTransaction transaction, String tag) {
        return super.show(transaction, tag);
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // Commits with commitAllowingStateLoss rather than the superclass commit, so showing after
        // the state is saved does not throw.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(this, tag);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public interface DismissListener {
        void onDismissed() ;
    }
}
