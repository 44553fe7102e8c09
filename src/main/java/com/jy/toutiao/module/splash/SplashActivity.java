/*
 * Shows a launch splash screen with an ad image and a skip label that counts down, then opens the
 * main screen; when the ad manager reports no ad is needed, it opens the main screen at once
 * instead. In both cases onCreate then asks the ad manager to load ads and, if notifications are
 * enabled, fetches daily articles and pushes a notification for each. The countdown is a Runnable
 * that reposts itself on a Handler every second. Tapping the layout or the skip label removes that
 * Runnable and opens the main screen, and tapping the layout also opens the ad link. onDestroy
 * removes the pending Runnable so it cannot open the main screen after the activity is gone.
 */
package com.jy.toutiao.module.splash;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jy.toutiao.MainActivity;
import com.jy.toutiao.R;
import com.jy.toutiao.config.SharedConfigManager;
import com.jy.toutiao.domain.AdsManager;
import com.jy.toutiao.domain.NewsManager;
import com.jy.toutiao.domain.NotificationHelper;
import com.jy.toutiao.model.entity.common.CommRes;
import com.jy.toutiao.model.entity.common.ICallBack;
import com.jy.toutiao.model.entity.common.PageImpl;
import com.jy.toutiao.model.entity.news.DocSummary;
import com.jy.toutiao.model.entity.system.vo.StartAdsRsp;

public class SplashActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String EXTRA_PARAM1 = "extra_param1";
    /**
     * Created only on the ad path in onCreate, so it stays null when the splash is skipped; the
     * countdown methods check for that.
     */
    public Handler mHandler;
    private TextView mSkipTv;
    /**
     * 倒计时任务
     */
    private Runnable mCountDownRunnable;

    /**
     * 取消延时任务
     */
    private void cancelCountDownRunnable() {
        // Both are null when no ad was shown, so cancelling is then a no-op.
        if (mHandler == null || mCountDownRunnable == null) {
            return;
        }
        mHandler.removeCallbacks(mCountDownRunnable);
    }

    /**
     * With displayTime 3 the label shows 3, 2, 1 and 0, one second apart, and the main screen
     * opens on the tick that shows 0, about three seconds after the first tick.
     */
    private void initCountDownTask(int displayTime) {
        mCountDownRunnable = new Runnable() {
            // Each call builds a new Runnable with its own counter, starting from displayTime.
            int remainingTime = displayTime;

            @Override
            public void run() {
                if (mSkipTv != null) {
                    mSkipTv.setText(getString(R.string.ad_flash_skip, remainingTime));
                }
                // Decremented after the label is set, so the label still shows 0 on the last tick
                // before the check below ends the countdown.
                remainingTime--;
                if (remainingTime < 0) {
                    MainActivity.start(SplashActivity.this);
                    finish();
                } else {
                    // Reposts this same Runnable, so the handler holds at most one pending tick
                    // and removeCallbacks can cancel it.
                    mHandler.postDelayed(this, 1000L);
                }
            }
        };
        if (mHandler != null) {
            // The first tick runs right away, not after a second, so the label is filled as soon
            // as the screen appears.
            mHandler.post(mCountDownRunnable);
        }
    }

    private void initData() {
        if (SharedConfigManager.getIns().isEnableNotify()) {
            NewsManager.getIns().getDaliyArticle(new ICallBack<CommRes<PageImpl<DocSummary>>>() {
                @Override
                public void onFail(String msg) {

                }

                @Override
                public void onSuccess(CommRes<PageImpl<DocSummary>> pageCommRes) {
                    // Each article summary in the returned page gets its own notification.
                    for (DocSummary summary : pageCommRes.getData()) {
                        NotificationHelper.pushDaliyNews(summary);
                    }
                }
            });
        }
    }

    private void initView() {
        findViewById(R.id.layout_splash).setOnClickListener(this);
        mSkipTv = findViewById(R.id.tv_skip);
        mSkipTv.setOnClickListener(this);
        ImageView imageView = findViewById(R.id.iv_photo);
        // The image comes from the ad manager, while the link opened on tap comes from
        // SharedConfigManager.
        StartAdsRsp startAdsRsp = AdsManager.getIns().getAds();
        Glide.with(this).load(startAdsRsp.getImgUrl()).into(imageView);
    }

    /**
     * 展示广告
     */
    private void showAds() {
        StartAdsRsp startAdsRsp = SharedConfigManager.getIns().getStartAds();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setAction(Intent.ACTION_VIEW);
        // ACTION_VIEW with the parsed ad URL lets the system pick an app that can open that link.
        intent.setData(Uri.parse(startAdsRsp.getUrl()));
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_splash:
                // Stops the countdown first so it cannot start the main screen a second time after
                // this tap.
                cancelCountDownRunnable();
                MainActivity.start(this);
                // The main screen is started first, then the ad link.
                showAds();
                finish();
                break;
            case R.id.tv_skip:
                cancelCountDownRunnable();
                MainActivity.start(this);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AdsManager.getIns().needShow()) {
            setContentView(R.layout.activity_slpash);
            mHandler = new Handler();
            initView();
            // Counts down three seconds.
            initCountDownTask(3);
        } else {
            MainActivity.start(this);
            finish();
        }
        // Runs on both paths, after needShow has already decided this launch.
        AdsManager.getIns().loadAds();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending tick so it cannot open the main screen or call finish after the
        // activity is destroyed.
        cancelCountDownRunnable();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the newest intent so later getIntent calls return it rather than the launch
        // intent.
        setIntent(intent);
    }
}
