/*
 * Shows a centered dialog with three gender options, marks the current gender, and sends the
 * choice to the presenter. Unlike the other builders it uses no click listener: each option reacts
 * to its checked-state change, and any change closes the dialog. create must finish before a
 * change can arrive, because the listeners call dismiss on the dialog it assigns.
 */
package com.jy.toutiao.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.jy.toutiao.R;
import com.jy.toutiao.model.entity.account.enums.GenderEnum;
import com.jy.toutiao.module.account.edit_info.personal.EditAccountInfoPresenter;

public class SelectGenderDialog extends Dialog {

    public SelectGenderDialog(Context context) {
        super(context);
    }

    public SelectGenderDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context mContext;

        private SelectGenderDialog dialog;
        private View conentView;
        private RadioButton btnMan, btnWomen, btnSecrecy;
        private GenderEnum type;
        /**
         * Receives the picked gender through setGender; the dialog itself keeps no result.
         */
        private EditAccountInfoPresenter presenter;

        public Builder(Context context, GenderEnum type, EditAccountInfoPresenter presenter) {
            this.mContext = context;
            this.type = type;
            this.presenter = presenter;
        }

        private void initView() {
            btnMan = conentView.findViewById(R.id.btn_man);
            btnWomen = conentView.findViewById(R.id.btn_women);
            btnSecrecy = conentView.findViewById(R.id.btn_secrecy);

            // setSelected only changes the visual selected state, not the checked state, so it
            // fires none of the listeners below. A null type leaves every option unmarked, and any
            // value other than MAN or Female marks the secrecy option.
            if (type != null) {
                if (type == GenderEnum.MAN) {
                    btnMan.setSelected(true);
                } else if (type == GenderEnum.Female) {
                    btnWomen.setSelected(true);
                } else {
                    btnSecrecy.setSelected(true);
                }
            }
            // The listener runs on both checking and unchecking. Only a check reaches the
            // presenter, but either change dismisses the dialog.
            btnMan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        presenter.setGender(GenderEnum.MAN);
                    }
                    dialog.dismiss();
                }
            });

            btnWomen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        presenter.setGender(GenderEnum.Female);
                    }
                    dialog.dismiss();
                }
            });

            // The secrecy option maps to GenderEnum.SECRET.
            btnSecrecy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        presenter.setGender(GenderEnum.SECRET);
                    }
                    dialog.dismiss();
                }
            });
        }

        public SelectGenderDialog create() {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // A theme of 0 makes Dialog use the context's default dialog theme rather than a style
            // from this app.
            dialog = new SelectGenderDialog(mContext, 0);
            conentView = inflater.inflate(R.layout.dialog_select_gender, null);
            dialog.addContentView(conentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(conentView);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.CENTER);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // Listeners set in initView close over the dialog field, so it has to be assigned
            // first.
            initView();
            return dialog;
        }
    }

}
