/*
 * Upgrade prompt built through its Builder. create inflates the layout, fills in the description
 * and wires both buttons and cancellation to one IAction. A button press reports the button's
 * answer and dismisses the dialog. Back or a touch outside cancels it and reports false. Because
 * dismiss does not fire the cancel listener, each way of closing reports once.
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

/**
 * Shows the new version's description. The answer goes to IAction.confirm and is true only from
 * the upgrade button.
 */
public class VersionUpgradeDialog extends Dialog {

    public VersionUpgradeDialog(Context context, int theme) {
        super(context, theme);
    }

    public interface IAction {
        void confirm(boolean isUpgrade);
    }

    public static class Builder implements View.OnClickListener {

        private Context mContext;
        private String desc;
        private IAction action;

        /**
         * Set only by create, so create must run before any click reaches onClick.
         */
        private VersionUpgradeDialog dialog;
        private View conentView;

        public Builder(Context context, String desc, IAction action) {
            this.mContext = context;
            this.desc = desc;
            this.action = action;
        }

        public VersionUpgradeDialog create() {
            dialog = new VersionUpgradeDialog(mContext, R.style.DialogDefault);
            // Inflated without a parent, so the XML root's layout params are dropped; setLayout
            // below sizes the window instead.
            conentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_version_upgrade, null);
            // Touching outside cancels, which the cancel listener reports as false.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(conentView);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.CENTER);
                // Full width, with height wrapping the content.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            ((TextView) conentView.findViewById(R.id.tv_desc)).setText(desc);
            // Both buttons share onClick, which tells them apart by id.
            conentView.findViewById(R.id.tv_cancle).setOnClickListener(this);
            conentView.findViewById(R.id.tv_confirm).setOnClickListener(this);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Reached by the back key or an outside touch, not by the dismiss in onClick.
                    action.confirm(false);
                }
            });
            return dialog;
        }

        @Override
        public void onClick(View v) {
            // true only for tv_confirm; tv_cancle reports false.
            action.confirm(v.getId() == R.id.tv_confirm);
            // dismiss rather than cancel, so the cancel listener does not send a second answer.
            dialog.dismiss();
        }
    }
}
