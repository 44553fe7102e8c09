/*
 * Shows a bottom action sheet for one news item, offering WeChat chat or timeline sharing, QQ
 * sharing, the system share chooser and a favourite toggle. The Builder decodes the share logo
 * when it is constructed; create inflates and sizes the dialog, and initView wires the buttons and
 * shows the favourite icon from presenter.existFav(). Every click is routed to the matching action
 * in onClick, which then dismisses the dialog.
 */
package com.jy.toutiao.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.jy.toutiao.AppConfig;
import com.jy.toutiao.R;
import com.jy.toutiao.model.entity.news.DocSummary;
import com.jy.toutiao.module.account.login.LoginActivity;
import com.jy.toutiao.module.news.content.NewsContentPresenter;
import com.jy.toutiao.qqapi.QQEntryActivity;
import com.jy.toutiao.wxapi.WXApi;

public class NewsContentMoreDialog extends Dialog {

    public NewsContentMoreDialog(Context context) {
        super(context);
    }

    public NewsContentMoreDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder implements View.OnClickListener {
        private Context mContext;

        private NewsContentMoreDialog dialog;
        private View conentView;
        private DocSummary docSummary;
        private NewsContentPresenter presenter;
        /**
         * Decoded once in the constructor and passed as the image for both WeChat shares.
         */
        private Bitmap sharePicture;

        public Builder(Context context, DocSummary docSummary, NewsContentPresenter presenter) {
            this.mContext = context;
            this.docSummary = docSummary;
            this.presenter = presenter;
            sharePicture = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_share_logo);
        }

        private void initView() {
            conentView.findViewById(R.id.iv_share).setOnClickListener(this);
            ImageView imageView = conentView.findViewById(R.id.iv_fav);
            // The icon reflects the favourite state only at the moment the dialog is built.
            imageView.setImageResource(presenter.existFav() ? R.drawable.ic_fav : R.drawable.ic_un_fav);
            imageView.setOnClickListener(this);
            conentView.findViewById(R.id.tv_cancle).setOnClickListener(this);
            conentView.findViewById(R.id.iv_wx_scen_session).setOnClickListener(this);
            conentView.findViewById(R.id.iv_wx_time_line).setOnClickListener(this);
            conentView.findViewById(R.id.iv_qq).setOnClickListener(this);
        }

        private void share() {
            // With no docSummary nothing happens. Otherwise the share URL goes out as plain text
            // through ACTION_SEND, wrapped in a chooser so the user picks the target app.
            if (docSummary != null) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, docSummary.getShareUrl());
                shareIntent.setType("text/plain");
                mContext.startActivity(Intent.createChooser(shareIntent, "智慧教育"));
            }
        }

        private void addFav() {
            // A UID of 0 sends the user to the login screen instead of changing the favourite.
            if (AppConfig.UID == 0) {
                LoginActivity.start(mContext);
            } else if (docSummary != null) {
                // Toggles: an existing favourite is deleted, otherwise the item is added. The
                // presenter does the work and its result is not shown here.
                if (presenter.existFav()) {
                    presenter.deleteFav(docSummary);
                } else {
                    presenter.addFav(docSummary);
                }
            }
        }

        public NewsContentMoreDialog create() {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            dialog = new NewsContentMoreDialog(mContext, R.style.DialogBottom);
            conentView = inflater.inflate(R.layout.dialog_news_more, null);
            dialog.addContentView(conentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(conentView);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            initView();
            return dialog;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_wx_scen_session:
                    // Both WeChat cases cast mContext to Activity, so the Builder must be given an
                    // Activity for them. They and the QQ case read docSummary directly, so they
                    // need it to be non-null.
                    new WXApi(((Activity) mContext)).shareWX(WXApi.T_SCENE_SESSION, docSummary.getShareUrl(), docSummary.getTitle(), docSummary.getShareDesc(), sharePicture);
                    break;
                case R.id.iv_wx_time_line:
                    new WXApi(((Activity) mContext)).shareWX(WXApi.T_TIMELINE, docSummary.getShareUrl(), docSummary.getTitle(), docSummary.getShareDesc(), sharePicture);
                    break;
                case R.id.iv_qq:
                    // The QQ share passes the whole docSummary to the entry screen, using the
                    // clicked view's context rather than mContext.
                    QQEntryActivity.start(v.getContext(), QQEntryActivity.K_SHARE, docSummary);
                    break;
                case R.id.iv_share:
                    share();
                    break;
                case R.id.iv_fav:
                    addFav();
                    break;
            }
            // Runs after every click, including the cancel text and the share actions just
            // started.
            dialog.dismiss();
        }
    }

}
