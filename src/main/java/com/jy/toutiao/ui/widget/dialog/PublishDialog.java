/*
 * Shows a bottom sheet with two choices that open either the article publishing screen or the
 * question publishing screen, plus a cancel icon. create inflates and sizes the dialog, initView
 * wires the three icons, and onClick starts the chosen screen and then dismisses.
 */
package com.jy.toutiao.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.jy.toutiao.R;
import com.jy.toutiao.module.publish.article.news.AddArticleActivity;
import com.jy.toutiao.module.publish.ask.news.AddAskActivity;

public class PublishDialog extends Dialog {

    public PublishDialog(Context context) {
        super(context);
    }

    public PublishDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder implements View.OnClickListener {
        private Context mContext;

        private PublishDialog dialog;
        private View conentView;

        public Builder(Context context) {
            this.mContext = context;
        }

        private void initView() {
            // All three icons share one listener; onClick tells them apart by view id.
            conentView.findViewById(R.id.iv_article).setOnClickListener(this);
            conentView.findViewById(R.id.iv_ask).setOnClickListener(this);
            conentView.findViewById(R.id.iv_cancle).setOnClickListener(this);
        }

        public PublishDialog create() {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // Bottom gravity and full width below make the dialog sit at the screen bottom like an
            // action sheet.
            dialog = new PublishDialog(mContext, R.style.DialogBottom);
            conentView = inflater.inflate(R.layout.dialog_publish, null);
            dialog.addContentView(conentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(conentView);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // Runs after conentView is inflated, since initView looks up the icons in it.
            initView();
            return dialog;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_article:
                    // Both publishing screens are started with the same argument, "1".
                    AddArticleActivity.start(mContext, "1");
                    break;
                case R.id.iv_ask:
                    AddAskActivity.start(mContext, "1");
                    break;
            }
            // The cancel icon has no case of its own; it reaches this dismiss like the other two.
            dialog.dismiss();
        }
    }

}
