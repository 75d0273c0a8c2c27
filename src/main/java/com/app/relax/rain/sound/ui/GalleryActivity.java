/*
 * Shows a horizontal, page-snapping gallery of DataBean items and lets the user open the centred
 * one in PlayerActivity. The list arrives in the launching intent, wrapped in a DataListBean,
 * along with the index to show first. When scrolling comes to rest, the snapped page becomes
 * current and its name fills the title. Its image, cropped to the screen and passed through
 * BlurTransformation and AlphaTransformation, fills the background. Tapping a page or the play
 * button opens the current item, with a shared-image transition on Lollipop and later when a view
 * for it is known.
 */
package com.app.relax.rain.sound.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.PagerSnapHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.relax.rain.sound.R;
import com.app.relax.rain.sound.bean.DataBean;
import com.app.relax.rain.sound.bean.DataListBean;
import com.app.relax.rain.sound.glide.AlphaTransformation;
import com.app.relax.rain.sound.glide.BlurTransformation;
import com.app.relax.rain.sound.glide.GlideApp;
import com.app.relax.rain.sound.utils.DisplayUtils;
import com.app.relax.rain.sound.widget.BaseRecyclerAdapter;
import com.app.relax.rain.sound.widget.SpaceItemDecoration;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.List;

import jp.wasabeef.glide.transformations.CropTransformation;

public class GalleryActivity extends AppCompatActivity implements BaseRecyclerAdapter.OnItemClickListener {
    @BindView(R.id.gallery_bg)
    ImageView mBg;
    @BindView(R.id.gallery_name_tv)
    TextView mTitleTv;
    @BindView(R.id.gallery_vp)
    RecyclerView mRecyclerView;

    private Unbinder unbinder;
    private List<DataBean> data;
    /**
     * One target is reused for every background load; handing Glide the same target again replaces
     * any request still running on it, so only the last page's background is shown.
     */
    private BackgroundTarget backgroundTarget = new BackgroundTarget();
    GalleryAdapter adapter;

    private int currentIndex = -1;

    /**
     * The list is wrapped in a DataListBean, which onCreate unwraps under the same PlayData key.
     */
    public static void start(Activity activity, List<DataBean> data, int playIndex) {
        Intent intent = new Intent(activity, GalleryActivity.class);
        DataListBean dataList = new DataListBean();
        dataList.data = data;
        intent.putExtra("PlayData", dataList);
        intent.putExtra("PlayIndex", playIndex);
        activity.startActivity(intent);
    }

    private class BackgroundTarget extends SimpleTarget<Drawable> {

        @Override
        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
            mBg.setImageDrawable(resource);
        }
    }

    private void showItem(int index) {
        // Settling again on the page already shown does nothing, so the title and image are not
        // reloaded.
        if (currentIndex == index) {
            return;
        }
        currentIndex = index;
        DataBean item = data.get(index);
        mTitleTv.setText(item.name);
        BlurTransformation blurTransformation = new BlurTransformation(65, 3);
        CropTransformation centerCrop = new CropTransformation(DisplayUtils.getScreenWidth(), DisplayUtils.getScreenHeight(), CropTransformation.CropType.CENTER);
        AlphaTransformation alpha = new AlphaTransformation(0.3f);
        // Applied in order: the centre crop to screen size, then BlurTransformation, then
        // AlphaTransformation.
        MultiTransformation transformation = new MultiTransformation(centerCrop, blurTransformation, alpha);
        GlideApp.with(this)
                .load(item.imagePath)
                .apply(RequestOptions.bitmapTransform(transformation))
                .into(backgroundTarget);
    }

    /**
     * Opens data.get(currentIndex), the page last settled on, whatever index is passed in.
     */
    @Override
    public void onItemClick(int index) {
        // The last bound page may be a neighbour, so the centred page's picture is shared.
        RecyclerView.ViewHolder centred = mRecyclerView.findViewHolderForAdapterPosition(currentIndex);
        // Null when the current page has no laid-out view; adapter.currentImage then keeps the
        // view it last held.
        if (centred != null) {
            adapter.currentImage = ((GalleryAdapter.Holder) centred).iv;
        }
        // Shared-element activity transitions need API 21, so older devices always take the plain
        // start below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (adapter != null && adapter.currentImage != null) {
                PlayerActivity.startWithTransition(this, adapter.currentImage, data.get(currentIndex));
                return;
            }
        }
        PlayerActivity.start(this, data.get(currentIndex));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        unbinder = ButterKnife.bind(this);
        Intent intent = getIntent();
        DataListBean dataList = intent.getParcelableExtra("PlayData");
        // Defaults to the first item when no index is given.
        int playIndex = intent.getIntExtra("PlayIndex", 0);
        data = dataList.data;

        adapter = new GalleryAdapter(this, data);
        adapter.setOnItemClickListener(this);
        SpaceItemDecoration decoration = new SpaceItemDecoration();
        decoration.setSpace((int) DisplayUtils.dpToPx(16));
        mRecyclerView.addItemDecoration(decoration);

        // Besides snapping pages, this helper tells the scroll listener below which page is at
        // rest.
        final PagerSnapHelper snapHelper = new ScrollGatedSnapHelper();
        snapHelper.attachToRecyclerView(mRecyclerView);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // The view the snap helper would align; its adapter position becomes the
                        // current item.
                        View centerView = snapHelper.findSnapView(layoutManager);
                        if (centerView == null) {
                            return;
                        }
                        int pos = layoutManager.getPosition(centerView);

                        showItem(pos);
                        break;
                }
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        // Jumps straight to the start page; showItem is called directly so the title and
        // background appear without waiting for a scroll to settle.
        layoutManager.scrollToPosition(playIndex);
        showItem(playIndex);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields and click listeners once the activity is destroyed.
        unbinder.unbind();
    }


    @OnClick({R.id.gallery_back_iv, R.id.gallery_play_iv})
    void onViewClick(View view) {
        switch (view.getId()) {
            // The play button opens the current page the same way a tap on it does.
            case R.id.gallery_play_iv:
                onItemClick(currentIndex);
                break;
            case R.id.gallery_back_iv:
                onBackPressed();
                break;
        }
    }


}
