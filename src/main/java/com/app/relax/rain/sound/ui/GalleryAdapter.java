/*
 * Binds each DataBean to a page that loads its image with Glide, using one set of request options
 * built in the constructor and reused for every page. It also records the image view of the most
 * recently bound page for GalleryActivity's shared-element transition.
 */
package com.app.relax.rain.sound.ui;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.app.relax.rain.sound.R;
import com.app.relax.rain.sound.bean.DataBean;
import com.app.relax.rain.sound.glide.GlideApp;
import com.app.relax.rain.sound.utils.DisplayUtils;
import com.app.relax.rain.sound.widget.BaseRecyclerAdapter;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import jp.wasabeef.glide.transformations.CropTransformation;

public class GalleryAdapter extends BaseRecyclerAdapter<DataBean, GalleryAdapter.Holder> {
    public GalleryAdapter(Context context, List<DataBean> list) {
        super(context, list);
        // Example: a 1080 px wide screen at 3 px per dp gives a crop of 936 by 1400, where the
        // height is the full screen width times 140/108.
        int width = (int) (DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(48));
        int height = (int) ((DisplayUtils.getScreenWidth() * 140f) / 108);
        int cornerRadius = (int) DisplayUtils.dpToPx(4);
        CropTransformation centerCrop = new CropTransformation(width, height);
        RoundedCorners roundedCorners = new RoundedCorners(cornerRadius);
        // The crop runs before the rounding, so the corners are cut on the cropped image.
        MultiTransformation transformations = new MultiTransformation(centerCrop, roundedCorners);
        this.options = RequestOptions.bitmapTransform(transformations);
    }

    class Holder extends BaseRecyclerAdapter.BaseViewHolder {
        @BindView(R.id.player_pager_iv)
        ImageView iv;

        Holder(View itemView) {
            super(itemView);
        }
    }

    private final RequestOptions options;
    public View currentImage;

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.player_pager_item_layout, parent, false);
        return new Holder(itemView);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        DataBean item = getItem(position);
        GlideApp.with(context).load(Uri.parse(item.imagePath))
                .apply(options).into(holder.iv);
        // Holds the view of the most recently bound item. GalleryActivity uses it as the shared
        // element when the centred item's view can't be found.
        currentImage = holder.iv;
    }
}
