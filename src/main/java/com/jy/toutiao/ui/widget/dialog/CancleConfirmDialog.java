/*
 * Builds a centered yes/no confirmation dialog whose message is chosen by a type code and reports
 * the answer through IAction. Builder.create inflates the layout, makes and sizes the dialog, then
 * initView sets the message and wires both buttons. A button click reports its answer and
 * dismisses; a back key or outside touch reports false through the cancel listener. create must
 * run before any click, since onClick uses the dialog field it sets.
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

public class CancleConfirmDialog extends Dialog {


    public CancleConfirmDialog(Context context) {
        super(context);
    }

    public CancleConfirmDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Receives true only from the confirm button; the cancel button, back key and outside touch
     * all give false.
     */
    public interface IAction {
        void confirm(boolean confirm);
    }

    public static class Builder implements View.OnClickListener {
        /**
         * 取消收藏
         */
        public static final int T_DEL_FAV = 1;
        /**
         * Type codes that select the prompt text in initView.
         */
        public static final int T_DEL_FOW = 2;
        public static final int T_DEL_HISTORY = 3;

        private Context mContext;

        /**
         * Both fields are assigned in create and point at the latest dialog if create is called
         * more than once.
         */
        private CancleConfirmDialog dialog;
        private View conentView;

        private TextView etContent;
        private int type;
        private IAction action;

        public Builder(Context context, int type, IAction action) {
            this.mContext = context;
            this.type = type;
            this.action = action;
        }


        private void initView() {
            etContent = conentView.findViewById(R.id.et_content);
            String value = "确定删除吗？";
            // Any type other than the three codes keeps the generic delete prompt set just above.
            switch (type) {
                case T_DEL_FAV:
                    value = "确定要取消该收藏吗?";
                    break;
                case T_DEL_FOW:
                    value = "确定取消关注该教育号吗?";
                    break;
                case T_DEL_HISTORY:
                    value = "确定清空历史纪录吗?";
                    break;

            }
            etContent.setText(value);
            conentView.findViewById(R.id.tv_cancle).setOnClickListener(this);
            conentView.findViewById(R.id.tv_confirm).setOnClickListener(this);

            // dismiss() from onClick does not trigger cancel listeners, so each close reports to
            // action once: through onClick for the buttons, through this listener for the back key
            // or an outside touch.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    action.confirm(false);
                }
            });
        }


        public CancleConfirmDialog create() {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            dialog = new CancleConfirmDialog(mContext, R.style.DialogDefault);
            conentView = inflater.inflate(R.layout.dialog_cancle_confirm, null);
            dialog.addContentView(conentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(conentView);
            // Sizing is applied after the content is set: full width, height wrapping the content,
            // centered on screen.
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.CENTER);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // initView reads both dialog and conentView, so it has to come after both are
            // assigned.
            initView();
            return dialog;
        }

        @Override
        public void onClick(View v) {
            // A view with any other id reports nothing but still dismisses the dialog.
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
