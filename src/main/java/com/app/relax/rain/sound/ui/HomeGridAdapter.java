/*
 * Feeds a two-column RecyclerView grid from two separate lists, interleaving them so each row
 * holds one left item and one right item. getItemCount sizes the grid by the longer list,
 * getGridItem maps an adapter position back to a list and index, and bindHolder either fills a
 * cell or blanks it once the shorter list has run out. Images load through Glide, center-cropped
 * to one fixed cell size computed from the screen width, then rounded at the corners. Both lists
 * are plain references, so they must be set before the adapter is attached, as MainActivity does,
 * or the RecyclerView must be notified separately.
 */
package com.app.relax.rain.sound.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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

public class HomeGridAdapter extends BaseRecyclerAdapter {


    private List<DataBean> mLeftData;
    private List<DataBean> mRightData;

    /**
     * Converted from 4dp to pixels once per adapter; bindHolder uses it only as the corner radius.
     */
    private int spacing = (int) DisplayUtils.dpToPx(4.0f);

    public HomeGridAdapter(Context context) {
        super(context);
    }


    // Even positions come from the left list, odd positions from the right list.
    public DataBean getGridItem(int position) {

        // Worked example: position 7 gives realPosition 3 and column 1, the fourth item of the
        // right list; a null list or an index past its end returns null instead of throwing.
        int realPosition = position / 2;
        int column = position % 2;

        List<DataBean> data;
        if (column == 0) {
            if (mLeftData == null || realPosition >= mLeftData.size()) {
                return null;
            }
            data = mLeftData;
        } else {
            if (mRightData == null || realPosition >= mRightData.size()) {
                return null;
            }
            data = mRightData;
        }
        return data.get(realPosition);
    }

    @Override
    public Object getItem(int position) {
        // Returns the same data as getGridItem, so filler cells give null here too.
        return getGridItem(position);
    }


    class Holder extends BaseViewHolder {
        @BindView(R.id.item_iv)
        ImageView iv;
        @BindView(R.id.item_tv)
        TextView tv;

        Holder(View itemView) {
            super(itemView);
        }
    }


    @Override
    public int getItemCount() {
        int leftCount = 0, rightCount = 0;
        if (mLeftData != null) {
            leftCount = mLeftData.size();
        }
        if (mRightData != null) {
            rightCount = mRightData.size();
        }

        // Doubling the longer count keeps every row full: with 3 left and 5 right items this gives
        // 10 positions, and positions 6 and 8 map to left indices 3 and 4, which getGridItem
        // reports as null.
        return Math.max(leftCount, rightCount) * 2;
    }


    /**
     * Field initializers run in order after the base constructor, so the screen width is read once
     * per adapter. Worked example: if the screen is 1080 px wide and 48dp converts to 144 px,
     * itemWidth is (1080 - 144) / 2 = 468 and itemHeight is 468 * 16 / 9 = 832, a 9:16 portrait
     * cell.
     */
    private int itemWidth = (int) ((DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(48.0f)) / 2.0f);
    private int itemHeight = (int) (itemWidth * 16.0f / 9.0f);


    public Holder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.home_sound_item_layout, parent, false);
        return new Holder(view);
    }


    public List<DataBean> getLeftData() {
        return mLeftData;
    }

    public void setLeftData(List<DataBean> mLeftData) {
        this.mLeftData = mLeftData;
    }

    public List<DataBean> getRightData() {
        return mRightData;
    }

    public void setRightData(List<DataBean> mRightData) {
        this.mRightData = mRightData;
    }

    public void bindHolder(Holder viewHolder, int position) {
        DataBean data = getGridItem(position);
        // Filler cells are blanked rather than skipped, because a recycled holder may still show
        // the previous item's image and name.
        if (data == null) {
            viewHolder.iv.setImageDrawable(null);
            viewHolder.tv.setVisibility(View.GONE);
            return;
        }
        // Visibility is restored here because a holder last used for a filler cell left the text
        // GONE.
        viewHolder.tv.setVisibility(View.VISIBLE);
        viewHolder.tv.setText(data.name);
        int radius = spacing;

        // The crop target is the computed cell size, so every grid image gets the same 9:16 shape;
        // MultiTransformation applies its parts in order, so the crop runs before the corners are
        // rounded.
        CropTransformation transformationCenterCrop = new CropTransformation(itemWidth,
                itemHeight);

        RoundedCorners transformationCorner = new RoundedCorners(radius);

        MultiTransformation<Bitmap> t = new MultiTransformation<>(transformationCenterCrop,
                transformationCorner);

        GlideApp.with(context)
                .load(Uri.parse(data.imagePath))
                .apply(RequestOptions.bitmapTransform(t))
                .into(viewHolder.iv);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((Holder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
