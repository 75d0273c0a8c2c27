/*
 * Shows a dialog with a vertical, snapping list of sleep-timer lengths in minutes and reports the
 * one chosen. When scrolling comes to rest, the item the snap helper would centre becomes the
 * selection. At the start the selection comes from the sleep_time value in the default shared
 * preferences. OK passes the selected minutes to the listener if one is set, and both buttons
 * dismiss the dialog.
 */
package com.app.relax.rain.sound.ui;

import android.content.Context;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearSnapHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.relax.rain.sound.R;
import com.app.relax.rain.sound.widget.BaseDialogFragment;
import com.app.relax.rain.sound.widget.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CustomSleepTimerDialog extends BaseDialogFragment {
    /**
     * Ascending minute options shared by every instance; the adapter receives this same list, so
     * adapter positions are indexes into it.
     */
    private static List<Integer> timeOptions = new ArrayList<>();

    static {
        timeOptions.add(5);
        timeOptions.add(10);
        timeOptions.add(20);
        timeOptions.add(30);
        timeOptions.add(45);
        timeOptions.add(60);
        timeOptions.add(90);
        timeOptions.add(120);
        timeOptions.add(150);
    }

    public interface OnTimeSelectedListener {
        void onTimeSelected(int time);
    }

    class TimeAdapter extends BaseRecyclerAdapter<Integer, TimeAdapter.TimeViewHolder> {
        TimeAdapter(Context context, List<Integer> list) {
            super(context, list);
        }

        @SuppressWarnings("WeakerAccess")
        class TimeViewHolder extends BaseViewHolder {
            TextView label;

            TimeViewHolder(View itemView) {
                super(itemView);
                // The item layout's root must be a TextView, since the whole item view is cast to
                // one.
                label = (TextView) itemView;
            }
        }

        @Override
        public TimeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = inflater.inflate(R.layout.sleep_time_item, parent, false);
            return new TimeViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(TimeViewHolder holder, int position) {
            // Shows only the number of minutes, such as 45.
            holder.label.setText(String.valueOf(getItem(position)));
        }
    }


    @BindView(R.id.custom_time_rv)
    RecyclerView mRecyclerView;
    /**
     * Index into timeOptions; bindViews sets it to a valid index in the same call that wires the
     * buttons.
     */
    private int selectedIndex = -1;

    private OnTimeSelectedListener listener;

    private void setSelectedIndex(int index) {
        if (selectedIndex == index) {
            return;
        }
        selectedIndex = index;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_custom_sleep_timer_layout;
    }

    @Override
    public void bindViews(View root) {
        // Fills mRecyclerView and routes the OK and Cancel clicks to onClick.
        ButterKnife.bind(this, root);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        TimeAdapter adapter = new TimeAdapter(getContext(), timeOptions);
        mRecyclerView.setAdapter(adapter);

        final LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(mRecyclerView);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:

                        // Null when the layout manager has no child views to snap, and then the
                        // selection stays as it was.
                        View centerView = snapHelper.findSnapView(layoutManager);
                        if (centerView == null) {
                            return;
                        }
                        int pos = layoutManager.getPosition(centerView);
                        setSelectedIndex(pos);
                        break;
                }
            }
        });

        // Defaults to 5 minutes when nothing is stored.
        int time = PreferenceManager.getDefaultSharedPreferences(getContext()).getInt("sleep_time", 5);

        // Example: a stored 45 gives index 4, while a stored 15 is not offered, gives -1 and falls
        // back to index 0, which is 5 minutes.
        int position = timeOptions.indexOf(time);

        if (position == -1) {
            position = 0;
        }
        layoutManager.scrollToPositionWithOffset(position, 0);
        // Set directly so a selection exists even if the user never scrolls.
        setSelectedIndex(position);
    }

    @OnClick({R.id.dlg_ok, R.id.dlg_cancel})
    void onClick(View view) {
        // Cancel skips the listener and only dismisses.
        if (view.getId() == R.id.dlg_ok) {
            Integer time = timeOptions.get(selectedIndex);
            if (this.listener != null) {
                this.listener.onTimeSelected(time);
            }
        }
        dismiss();
    }

    public void setOnTimeSelectedListener(final OnTimeSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected float getDimAmount() {
        return 0.4F;
    }

    @Override
    public int getTheme() {
        return R.style.CreatePlaylistDialog;
    }
}
