/*
 * Shows a bottom-anchored text input for editing either the account name or the brief
 * introduction, with a remaining-character label. The type chooses the length cap in the
 * constructor and the presenter setter on confirm; only the confirm button passes text to the
 * presenter. The keyboard is raised when the dialog is shown and hidden before each close, through
 * onClick for the buttons and the cancel override for the back key or an outside touch.
 */
package com.jy.toutiao.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.jy.toutiao.R;
import com.jy.toutiao.module.account.edit_info.personal.EditAccountInfoPresenter;

public class InputDialog extends Dialog {

    public InputDialog(Context context) {
        super(context);
    }

    public InputDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder implements View.OnClickListener {
        /**
         * Type codes choosing both the length cap and which presenter setter receives the text.
         */
        public static final int T_NAME = 1;
        public static final int T_BRIEF_INTRODUCTION = 2;

        private Context mContext;

        private InputDialog dialog;
        private View conentView;

        private EditText etContent;
        private TextView tvCount;
        /**
         * inputConut is the maximum length, used for both the input filter and the remaining-count
         * label.
         */
        private int type, inputConut;
        private String content;
        private EditAccountInfoPresenter presenter;

        public Builder(Context context, int type, String content, EditAccountInfoPresenter presenter) {
            this.mContext = context;
            this.type = type;
            // Any type other than T_NAME gets 250, including unknown codes.
            this.inputConut = this.type == T_NAME ? 15 : 250;
            this.content = content;
            this.presenter = presenter;
        }

        /**
         * Focus is removed before the keyboard is hidden. After this the field can no longer take
         * touch focus on this dialog instance, so it is called only on the way to closing.
         */
        private void hideSoft() {
            etContent.setCursorVisible(false);// 隐藏光标
            etContent.setFocusable(false);
            etContent.setFocusableInTouchMode(false);
            etContent.clearFocus();
            // The window token is only valid while the dialog window exists, which is why the
            // callers hide before dismissing.
            InputMethodManager imm = (InputMethodManager) conentView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);

        }

        /**
         * Runs from the show listener, when the dialog window is attached and the field can
         * receive the keyboard.
         */
        private void showSoft() {
            InputMethodManager imm = (InputMethodManager) conentView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(etContent, InputMethodManager.SHOW_FORCED);
        }

        private void initView() {
            etContent = conentView.findViewById(R.id.et_content);
            // The length filter also applies to setText below, so preset content longer than the
            // cap is cut to the cap.
            etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(inputConut)});
            tvCount = conentView.findViewById(R.id.tv_input_tip);
            tvCount.setText("剩余" + inputConut + "字");
            etContent.setText(TextUtils.isEmpty(content) ? "" : content);
            // The watcher is attached after the initial setText, so the label only starts tracking
            // the text from the first edit onward.
            etContent.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Example: with a cap of 15 and 4 characters entered, the label shows 11
                    // remaining.
                    tvCount.setText("剩余" + (inputConut - s.length()) + "字");
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            conentView.findViewById(R.id.tv_cancle).setOnClickListener(this);
            conentView.findViewById(R.id.tv_confirm).setOnClickListener(this);
            // Showing the keyboard here rather than in create waits until the dialog is actually
            // on screen.
            dialog.setOnShowListener(new OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    showSoft();
                }
            });
        }


        public InputDialog create() {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            dialog = new InputDialog(mContext, R.style.DialogBottom) {
                // The back key or an outside touch only hides the keyboard, and nothing reaches
                // the presenter. It is hidden here, while the window still exists: a cancel
                // listener would run after it is gone, when hiding does nothing.
                @Override
                public void cancel() {
                    hideSoft();
                    super.cancel();
                }
            };
            conentView = inflater.inflate(R.layout.dialog_input, null);
            dialog.addContentView(conentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(conentView);
            Window window = dialog.getWindow();
            if (window != null) {
                // Bottom gravity with full width and wrapped height places the input directly
                // above the keyboard.
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            initView();
            return dialog;
        }

        @Override
        public void onClick(View v) {
            // Hidden before the switch so it runs for both buttons while the window still exists.
            hideSoft();
            switch (v.getId()) {
                case R.id.tv_confirm:
                    // The text goes to the presenter as entered, possibly empty, with no trimming.
                    String value = etContent.getText().toString();
                    if (type == T_NAME) {
                        presenter.setName(value);
                    } else if (type == T_BRIEF_INTRODUCTION) {
                        presenter.setBriefIntroduction(value);
                    }
                    break;
            }
            // dismiss() does not go through the cancel() override, so the hideSoft call above is
            // what hides the keyboard on this path.
            dialog.dismiss();
        }
    }

}
