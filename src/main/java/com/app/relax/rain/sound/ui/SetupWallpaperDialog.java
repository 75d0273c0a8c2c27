/*
 * Asks the user to confirm setting an image as wallpaper and shows a cropped preview of it. The
 * path comes from the imagePath argument read in onCreate, and bindViews loads the preview once
 * the layout is inflated. Either button dismisses the dialog; only OK calls the listener, which
 * PlayerActivity sets to start the download.
 */
package com.app.relax.rain.sound.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.relax.rain.sound.R;
import com.app.relax.rain.sound.glide.GlideApp;
import com.app.relax.rain.sound.utils.DisplayUtils;
import com.app.relax.rain.sound.widget.BaseDialogFragment;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.RequestOptions;

import jp.wasabeef.glide.transformations.CropTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class SetupWallpaperDialog extends BaseDialogFragment {

    private String mImagePath;
    private OnWallpaperSetListener mListener;
    @BindView(R.id.dlg_simple_iv)
    ImageView mSimpleIv;

    @Override
    public int getLayoutId() {
        return R.layout.dlg_setup_wallpaper_layout;
    }

    @Override
    public void bindViews(View rootView) {
        ButterKnife.bind(this, rootView);


        // Preview is 90% of the screen width by a fixed 120dp height; on a 1080 px screen the crop
        // target is 972 px wide.
        int width = (int) (DisplayUtils.getScreenWidth() * 0.9f);
        int height = (int) DisplayUtils.dpToPx(120.0f);

        int radius = (int) DisplayUtils.dpToPx(4.0f);

        CropTransformation transformationCenterCrop = new CropTransformation(width,
                height, CropTransformation.CropType.CENTER);

        // Only the top corners are rounded, with no margin, so the bottom corners stay square.
        RoundedCornersTransformation transformationCorner = new RoundedCornersTransformation(radius, 0,
                RoundedCornersTransformation.CornerType.TOP);

        MultiTransformation<Bitmap> t = new MultiTransformation<>(transformationCenterCrop,
                transformationCorner);

        GlideApp.with(getActivity())
                .load(mImagePath)
                .placeholder(R.drawable.welcome)
                .error(R.drawable.welcome)
                .apply(RequestOptions.bitmapTransform(t))
                .into(mSimpleIv);
    }

    public void setListener(OnWallpaperSetListener listener) {
        mListener = listener;
    }

    @OnClick({R.id.dlg_cancel, R.id.dlg_ok})
    void onClick(View v) {
        if (v.getId() == R.id.dlg_ok) {
            // The listener is optional; without one, OK only dismisses the dialog.
            if (mListener != null) {
                mListener.onConfirm();
            }
        }

        dismiss();
    }

    @Override
    protected float getDimAmount() {
        return 0.4f;
    }

    @Override
    public int getTheme() {
        return R.style.CreatePlaylistDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null unless setArguments ran before the dialog was created, as
        // PlayerActivity does; a missing key yields an empty string.
        mImagePath = getArguments().getString("imagePath", "");
    }

    public interface OnWallpaperSetListener {

        void onConfirm();
    }
}
