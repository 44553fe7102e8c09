/*
 * Settings screen that shows the image cache size and can clear it, toggles notifications, checks
 * for an app update, and switches between login and logout. GetSizeTask adds up the Glide cache
 * folder on a background thread and writes the formatted size into cacheSizeTv. The clear dialog
 * resets that label once the disk cache is emptied. Login state comes from
 * SharedConfigManager.getLoginRsp(), where null means logged out. onResume relabels the logout
 * row, and onClick routes to login when that state is null.
 */
package com.jy.toutiao.module.setting;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.jy.toutiao.AppConfig;
import com.jy.toutiao.R;
import com.jy.toutiao.config.SharedConfigManager;
import com.jy.toutiao.domain.SettingManager;
import com.jy.toutiao.model.entity.account.vo.LoginRsp;
import com.jy.toutiao.model.entity.common.ICallBack;
import com.jy.toutiao.model.entity.event.AccountStateChangeEvent;
import com.jy.toutiao.model.entity.system.vo.CheckVersionRsp;
import com.jy.toutiao.module.account.login.LoginActivity;
import com.jy.toutiao.module.account.security.SecurityActivity;
import com.jy.toutiao.module.base.BaseActivity;
import com.jy.toutiao.ui.widget.dialog.CleanCacheDialog;
import com.jy.toutiao.ui.widget.dialog.VersionUpgradeDialog;
import com.jy.toutiao.util.BackgroundThread;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private TextView cacheSizeTv;

    private TextView tvLogout;

    private void checkUpgrade() {
        // A failed check is silently ignored. A reply with no new version shows newVerDesc as a
        // toast, and a newer version opens a dialog that can send the download URL to a viewer.
        new SettingManager().checkVersion(new ICallBack<CheckVersionRsp>() {

            @Override
            public void onFail(String errMsg) {

            }

            @Override
            public void onSuccess(final CheckVersionRsp rsp) {
                if (rsp != null) {
                    if (!rsp.isHasNewVersion()) {
                        Toast.makeText(SettingActivity.this, rsp.getNewVerDesc(), Toast.LENGTH_SHORT).show();
                    } else {
                        VersionUpgradeDialog dlg = new VersionUpgradeDialog.Builder(SettingActivity.this, rsp.getNewVerDesc
                                (), new VersionUpgradeDialog.IAction() {

                            @Override
                            public void confirm(boolean isUpgrade) {
                                if (isUpgrade) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(rsp.getUrl()));
                                    startActivity(intent);
                                }
                            }
                        }).create();
                        dlg.show();

                    }
                }
            }
        });
    }

    private void initView() {
        tvLogout = findViewById(R.id.tv_log_out);
        findViewById(R.id.tv_security_privacy).setOnClickListener(this);
        findViewById(R.id.tv_log_out).setOnClickListener(this);
        findViewById(R.id.tv_check_upgrade).setOnClickListener(this);
        findViewById(R.id.layout_clear_memory).setOnClickListener(this);
        SwitchCompat switchCompat = findViewById(R.id.notification_switch);
        // The switch opens in the saved state, and each toggle is written straight back to the
        // stored setting.
        switchCompat.setChecked(SharedConfigManager.getIns().isEnableNotify());
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                SharedConfigManager.getIns().switchNotify(checked);
            }
        });
        cacheSizeTv = findViewById(R.id.tv_clear_memory);

        // Where GlideCache puts Glide's disk cache, the same cache that clearDiskCache empties.
        File cacheRoot = new File(getFilesDir(), "GlideCache");
        // Starts the size count as soon as the view is built; the label reads "Calculating..."
        // until the task finishes.
        new GetSizeTask(cacheSizeTv).execute(cacheRoot);

    }

    private void showCleanCacheDialog() {
        CleanCacheDialog dialog = new CleanCacheDialog.Builder(this, new CleanCacheDialog.IAction() {

            @Override
            public void confirm(boolean isClean) {
                if (isClean) {
                    final Glide glide = Glide.get(getApplicationContext());
                    // Glide requires clearMemory on the main thread and clearDiskCache off it,
                    // which is why the work is split here.
                    glide.clearMemory();
                    BackgroundThread.post(new Runnable() {

                        @Override
                        public void run() {
                            glide.clearDiskCache();
                            // The label can only be changed on the UI thread, so the reset is
                            // posted back after the disk clear returns.
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    cacheSizeTv.setText("0KB");
                                }
                            });
                        }
                    });
                }
            }
        }).create();
        dialog.show();
    }

    class GetSizeTask extends AsyncTask<File, Long, Long> {
        private final TextView resultView;

        public GetSizeTask(TextView resultView) {
            this.resultView = resultView;
        }

        /**
         * Walks the tree depth-first and adds up each plain file's length. A directory that cannot
         * be listed, or a null file, adds 0.
         */
        private long calculateSize(File file) {
            long totalSize = 0;
            if (file != null) {
                if (!file.isDirectory()) {
                    totalSize += file.length();
                } else {
                    File[] files = file.listFiles();
                    if (files != null) {
                        for (File f : files) {
                            totalSize += calculateSize(f);
                        }
                    }
                }
            }
            return totalSize;
        }

        private String formatSize(long result) {
            double dResult = result * 1.0d;
            String suffix = "";
            // Only the -1 from a failed count in doInBackground reaches this branch, and it shows
            // the "unknown" text.
            if (dResult < 0) {
                return "未知";
            }

            // Anything below 1 MB is shown in KB, so 512 bytes becomes "0.50 KB" and 1536 bytes
            // "1.50 KB"; 5242880 bytes becomes "5.00 MB".
            if (dResult >= 1024 * 1024 * 1024) {
                dResult /= 1024;
                dResult /= 1024;
                dResult /= 1024;
                suffix = "GB";
            } else if (dResult >= 1024 * 1024) {
                dResult /= 1024;
                dResult /= 1024;
                suffix = "MB";
            } else {
                dResult /= 1024;
                suffix = "KB";
            }

            return String.format("%.2f %s", dResult, suffix);
        }

        @Override
        protected Long doInBackground(File... params) {
            long result = 0;
            try {
                // Progress is published before each file is added, but onProgressUpdate does
                // nothing with it, so only the final total reaches the label.
                for (File file : params) {
                    publishProgress(result);
                    result += calculateSize(file);
                }
            } catch (RuntimeException e) {
                // Any runtime error during the walk drops the partial total and reports -1
                // instead.
                result = -1;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Long aLong) {
            String result = formatSize(aLong);
            resultView.setText(result);
        }

        @Override
        protected void onPreExecute() {
            resultView.setText("Calculating...");
        }

        @Override
        protected void onProgressUpdate(Long... values) {
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_clear_memory:
                showCleanCacheDialog();
                break;
            case R.id.tv_security_privacy:
                // Security settings need a logged-in user; without one the login screen opens
                // instead.
                if(SharedConfigManager.getIns().getLoginRsp() ==null){
                    LoginActivity.start(this);
                }else{
                    SecurityActivity.start(this);
                }

                break;
            case R.id.tv_check_upgrade:
                checkUpgrade();
                break;

            case R.id.tv_log_out:
                if(SharedConfigManager.getIns().getLoginRsp() ==null){
                    LoginActivity.start(this);
                }else{
                    // Logging out clears the stored login, UID and token, then posts
                    // AccountStateChangeEvent so listening screens can refresh before this screen
                    // closes.
                    SharedConfigManager.getIns().setLoginRsp(null);
                    AppConfig.UID =0;
                    AppConfig.TOKEN = "";
                    EventBus.getDefault().post(new AccountStateChangeEvent());
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initToolBar(getString(R.string.title_settings));
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LoginRsp loginRsp =SharedConfigManager.getIns().getLoginRsp();
        // Done on each resume rather than once, so the label is correct after coming back from
        // LoginActivity.
        tvLogout.setText(loginRsp ==null?"登录":"退出登录");
    }

}
