/*
 * Builds the home screen: a two-column grid whose left column lists the app's rain sounds and
 * right column its thunder sounds, both taken from the App singleton. Tapping a filled cell opens
 * GalleryActivity on the tapped list at the tapped index. The options menu offers a store rating,
 * a sleep timer sent to PlayerService and saved under the sleep_time preference that
 * PlayerActivity reads, and a text share. onCreate also starts the ad flow, counts launches in
 * LaunchPrefs and, when enabled, fills the banner slot; onDestroy unbinds views, drops pending
 * delayed work and resets the ad manager.
 */
package com.app.relax.rain.sound.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.relax.rain.sound.App;
import com.app.relax.rain.sound.AdRegionGate;
import com.app.relax.rain.sound.LaunchPrefs;
import com.app.relax.rain.sound.R;
import com.app.relax.rain.sound.ad.AdManager;
import com.app.relax.rain.sound.bean.DataBean;
import com.app.relax.rain.sound.service.PlayerService;
import com.app.relax.rain.sound.utils.DisplayUtils;
import com.app.relax.rain.sound.widget.BaseRecyclerAdapter;
import com.app.relax.rain.sound.widget.GridSpaceItemDecoration;
import com.facebookmy.audience.ads.adapter.AbstractAdAdapter;

import java.util.Date;
import java.util.List;

public class MainActivity extends AppCompatActivity implements BaseRecyclerAdapter.OnItemClickListener {

    private Unbinder mUnbinder;
    @BindView(R.id.title_bg)
    Toolbar mToolbar;
    @BindView(R.id.home_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.banner_ll)
    LinearLayout bannerLl;

    private HomeGridAdapter mAdapter;
    /**
     * Static flag set true in onCreate, so it can be read without a reference to this activity.
     */
    public static boolean sInForeground;
    private long mLaunchCount;


    public static void start(Activity context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    public static void share(Activity context, String title) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, title);
        intent.setType("text/plain");
        // Wrapping the intent in a chooser makes the system show its picker each time instead of
        // reusing a remembered default app.
        context.startActivity(Intent.createChooser(intent, "Share To"));
    }

    public static void rateApp(Context context) {
        String pkg = context.getPackageName();
        Uri uri = Uri.parse("market://details?id=" + pkg);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY drops the store page from the stack once the user leaves it, and
        // MULTIPLE_TASK with the document flag opens it in its own task; below Lollipop the same
        // flag value exists only under the older CLEAR_WHEN_TASK_RESET name.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        }

        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + pkg)));
        }
    }

    private void showSleepTimerDialog() {
        CustomSleepTimerDialog dialog = new CustomSleepTimerDialog();

        dialog.setOnTimeSelectedListener(new CustomSleepTimerDialog.OnTimeSelectedListener() {
            @Override
            public void onTimeSelected(int minutes) {

                // The timer goes to the service at once, whether or not a sound is playing.
                PlayerService.sendTimer(getApplicationContext(), minutes);

                // Same key PlayerActivity reads with a default of 20, so this choice becomes the
                // next player's starting timer.
                PreferenceManager.getDefaultSharedPreferences(MainActivity.this)
                        .edit()
                        .putInt("sleep_time", minutes)
                        .apply();
            }
        });

        dialog.showDialog(getSupportFragmentManager());
    }

    @Override
    public void onItemClick(int position) {
        // Filler cells past the end of the shorter list carry no data, so their taps are ignored.
        if (mAdapter.getGridItem(position) == null) {
            return;
        }
        // This mirrors HomeGridAdapter.getGridItem: position 5 opens the right list at index 2.
        int index = position / 2;

        List<DataBean> data;
        if (position % 2 == 0) {
            data = mAdapter.getLeftData();
        } else {
            data = mAdapter.getRightData();
        }

        // GalleryActivity receives the whole column list plus the index, not just the tapped item.
        GalleryActivity.start(this, data, index);
    }


    /**
     * Created with the activity on the main thread, so posted Runnables run there; onDestroy
     * clears it.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mUnbinder = ButterKnife.bind(this);
        setSupportActionBar(mToolbar);

        // Span count 2 is what puts even adapter positions in the left column and odd ones in the
        // right, matching HomeGridAdapter's interleaving.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        GridSpaceItemDecoration decoration = new GridSpaceItemDecoration();
        // Three of these 16dp spaces add up to the 48dp the adapter subtracts from the screen
        // width when sizing each cell.
        int space = (int) DisplayUtils.dpToPx(16.0f);
        decoration.setHorizontalSpace(space);
        decoration.setVerticalSpace(space);
        mRecyclerView.addItemDecoration(decoration);

        App app = App.getInstance();
        mAdapter = new HomeGridAdapter(this);
        mAdapter.setOnItemClickListener(this);
        // Both lists are set before setAdapter, so the first layout pass already sees the full
        // item count.
        mAdapter.setLeftData(app.getRainData().data);
        mAdapter.setRightData(app.getThunderData().data);

        mRecyclerView.setAdapter(mAdapter);

        sInForeground = true;

        // The ad manager is initialised with this activity before the splash ad is shown and
        // before the delayed main-ad load runs.
        AdManager.getInstance().init(this);

        // Deferred by 500 ms, so it runs after the splash call below.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().loadMainAd(MainActivity.this);
            }
        },500);

        AdManager.getInstance().showSplashAd();

        // Read, increment, write: the first start stores 1 and also records the current time, in
        // milliseconds since the epoch, as the first-open time.
        mLaunchCount = LaunchPrefs.getOpenCount();
        mLaunchCount++;
        LaunchPrefs.setOpenCount(mLaunchCount);
        if (mLaunchCount == 1) {
            LaunchPrefs.setOpenTime(new Date().getTime());
        }

        // 是否显示banner广告
        if (LaunchPrefs.showBanner) {
            AdManager.getInstance().loadExitAd(MainActivity.this, new AdManager.ResultCallback() {
                @Override
                public void onResult(AbstractAdAdapter adAdapter) {
                    // The callback may arrive after onDestroy has unbound the views and set
                    // bannerLl to null, hence the check.
                    if(bannerLl != null){
                        bannerLl.setVisibility(View.VISIBLE);
                        adAdapter.show(bannerLl);
                    }


                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // The rate entry is shown only when AdRegionGate allows ads; both paths return true, so
        // the menu is displayed either way.
        boolean shouldShowAd = AdRegionGate.getInstance().shouldShowAd();
        if (shouldShowAd) {
            if (menu != null) {
                menu.findItem(R.id.menu_rate).setVisible(true);
                return true;
            }
        } else {
            if (menu != null) {
                menu.findItem(R.id.menu_rate).setVisible(false);
            }
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
        // A main ad load still waiting must not run against this destroyed screen.
        mHandler.removeCallbacksAndMessages(null);

        AdManager.getInstance().reset();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_rate:
                rateApp(this);
                break;
            case R.id.menu_sleep:
                showSleepTimerDialog();
                break;
            case R.id.menu_share:
                // The share text carries a fixed store listing link rather than the package name
                // read in rateApp.
                String downloadStr = "I discover a free relax rain app,come and try "
                        + "http://play.google.com/store/apps/details?id=" + "com.rainsounds.relax.thunder.music";
                share(this, downloadStr);
                break;
            default:
                break;
        }
        // Returns true for every item, including ids not handled above, so none falls through to
        // default handling.
        return true;
    }
}
