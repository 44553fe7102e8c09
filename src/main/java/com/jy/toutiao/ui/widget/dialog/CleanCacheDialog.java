/*
 * Shows a centered dialog asking whether to clear all cache and reports the answer through
 * IAction. The Builder follows the same sequence as CancleConfirmDialog: create builds and sizes
 * the dialog, initView sets the fixed message and wires the buttons, and onClick reports then
 * dismisses. A back key or outside touch reports false through the cancel listener.
 */
package com.jy.toutiao.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.jy.toutiao.R;

public class CleanCacheDialog extends Dialog {


    public CleanCacheDialog(Context context) {
        super(context);
    }

    public CleanCacheDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Receives true only from the confirm button; every other way of closing gives false.
     */
    public interface IAction {
        void confirm(boolean confirm);
    }

    public static class Builder implements View.OnClickListener {


        private Context mContext;

        private CleanCacheDialog dialog;
        private View conentView;

        private TextView etContent;
        private IAction action;

        public Builder(Context context, IAction action) {
            this.mContext = context;
            this.action = action;
        }


        private void initView() {
            etContent = conentView.findViewById(R.id.et_content);
            // The message is fixed; unlike CancleConfirmDialog there is no type code to choose it.
            String value = "确定要清除所有缓存吗？";

            etContent.setText(value);
            conentView.findViewById(R.id.tv_cancle).setOnClickListener(this);
            conentView.findViewById(R.id.tv_confirm).setOnClickListener(this);

            // Only cancel() reaches this listener; the dismiss() in onClick does not, so the
            // answer is reported once per close.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    action.confirm(false);
                }
            });
        }


        public CleanCacheDialog create() {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            dialog = new CleanCacheDialog(mContext, R.style.DialogDefault);
            // Reuses the confirm dialog layout, so the view ids looked up in initView must stay in
            // that layout.
            conentView = inflater.inflate(R.layout.dialog_cancle_confirm, null);
            dialog.addContentView(conentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(conentView);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.CENTER);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // Must follow the assignments above, since initView uses both dialog and conentView.
            initView();
            return dialog;
        }

        @Override
        public void onClick(View v) {
            // Any id other than the two buttons reports nothing but still dismisses.
            switch (v.getId()) {
                case R.id.tv_confirm:
                    action.confirm(true);
                    break;
                case R.id.tv_cancle:
                    action.confirm(false);
                    break;

            }
            dialog.dismiss();
        }
    }

}
