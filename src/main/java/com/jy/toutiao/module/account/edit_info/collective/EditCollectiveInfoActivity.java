/*
 * Screen for editing an organisation account's name, profile, region, type and attribute. onCreate
 * inflates the layout, binds the two edit fields and the click targets, then asks the presenter to
 * load the account; the presenter's callbacks fill the widgets through the show methods. The
 * region row opens city selection, and the submit button hands off to the presenter, which reads
 * the edited text back through getProfile and getUserName. The presenter stays in use from the
 * refresh in onCreate until onDestroy, where onFinish detaches it from the event bus.
 */
package com.jy.toutiao.module.account.edit_info.collective;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jy.toutiao.R;
import com.jy.toutiao.model.entity.account.enums.OrgAttrEnum;
import com.jy.toutiao.model.entity.account.enums.OrgTypeEnum;
import com.jy.toutiao.model.entity.account.enums.UserCateEnum;
import com.jy.toutiao.module.account.region.SelectCityActivity;
import com.jy.toutiao.module.base.BasePresenterActivity;
import com.jy.toutiao.util.UIUtils;

public class EditCollectiveInfoActivity extends BasePresenterActivity<IEditCollectiveInfoView.Presenter> implements IEditCollectiveInfoView.View, View.OnClickListener {
    private EditText etCollectiveName;
    private EditText etCollectiveProfile;
    private ContentLoadingProgressBar progressBar;
    private String orgAttr;
    /**
     * Never reassigned in this class, so getUserCate always gives the organisation category to the
     * update request.
     */
    private int type = UserCateEnum.Org.getCode();

    /**
     * Writes into the same view that initView binds as etCollectiveName, so the loaded name
     * becomes the editable starting text that getUserName later reads back.
     */
    @Override
    public void showName(String s) {
        ((TextView) findViewById(R.id.tv_collective_name)).setText(s);
    }

    @Override
    public void showOrgType(String s) {
        switchOrgType(s);
    }

    /**
     * Toasts msg in both cases but closes the screen only on success, so after a failure the form
     * stays open for another try.
     */
    @Override
    public void updateAccountInfo(boolean res, String msg) {
        UIUtils.showToastLong(msg);
        if (res) {
            finish();
        }
    }

    @Override
    public int getUserCate() {
        return type;
    }

    @Override
    public void showProfile(String s) {
        ((TextView) findViewById(R.id.tv_collective_profile)).setText(s);
    }

    @Override
    public void showRegion(String s) {
        ((TextView) findViewById(R.id.tv_collective_region)).setText(s);
    }

    @Override
    public void showOrgAttr(String s) {
        // Any value other than OrgAttrEnum.gongban's code, including null, checks btn_mb instead.
        if (TextUtils.equals(s, OrgAttrEnum.gongban.getCode())) {
            ((RadioButton) findViewById(R.id.btn_gb)).setChecked(true);
        } else {
            ((RadioButton) findViewById(R.id.btn_mb)).setChecked(true);
        }
    }

    /**
     * Each of the nine buttons is selected only when its code equals orgType, and the rest are
     * cleared; a null or unmatched code leaves all of them unselected.
     */
    private void switchOrgType(String orgType) {
        findViewById(R.id.btn_yey).setSelected(TextUtils.equals(orgType, OrgTypeEnum.youeryuan.getCode()));
        findViewById(R.id.btn_xx).setSelected(TextUtils.equals(orgType, OrgTypeEnum.xiaoxue.getCode()));
        findViewById(R.id.btn_cz).setSelected(TextUtils.equals(orgType, OrgTypeEnum.chuzhong.getCode()));
        findViewById(R.id.btn_gz).setSelected(TextUtils.equals(orgType, OrgTypeEnum.gaozhong.getCode()));
        findViewById(R.id.btn_wz).setSelected(TextUtils.equals(orgType, OrgTypeEnum.wangzhong.getCode()));
        findViewById(R.id.btn_dx).setSelected(TextUtils.equals(orgType, OrgTypeEnum.nengshou.getCode()));
        findViewById(R.id.btn_jnyg).setSelected(TextUtils.equals(orgType, OrgTypeEnum.nineUnion.getCode()));
        findViewById(R.id.btn_seyg).setSelected(TextUtils.equals(orgType, OrgTypeEnum.twelveUnion.getCode()));
        findViewById(R.id.btn_jyjghjd).setSelected(TextUtils.equals(orgType, OrgTypeEnum.eduOrg.getCode()));
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, EditCollectiveInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the presenter from the default EventBus; without this the bus would keep
        // holding the presenter and, through its view field, this activity.
        mPresenter.onFinish();
    }

    @Override
    public String getProfile() {
        return etCollectiveProfile.getText().toString();
    }

    @Override
    public String getUserName() {
        return etCollectiveName.getText().toString();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onShowLoading() {
        progressBar.show();
    }

    @Override
    public void onShowNetError() {

    }

    @Override
    public void setPresenter(IEditCollectiveInfoView.Presenter presenter) {
        // Builds a presenter bound to this view and does not keep the argument.
        mPresenter = new EditCollectiveInfoPresenter(this);
    }

    @Override
    public void showGetAccountInfoFail(String s) {
        UIUtils.showToastLong(s);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_collective_info);
        initToolBar("集体信息", true);
        initView();
        // Runs after initView, so progressBar and the edit fields are bound before any loading or
        // show callback can arrive.
        mPresenter.doRefresh();
    }

    private void initView() {
        mStatusBarColor = Color.parseColor("#808080");

        etCollectiveName = findViewById(R.id.tv_collective_name);
        etCollectiveProfile = findViewById(R.id.tv_collective_profile);
        findViewById(R.id.layout_collective_region).setOnClickListener(this);
        findViewById(R.id.tv_login).setOnClickListener(this);
        progressBar = findViewById(R.id.pb_progress);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_collective_region:
                // Opens city selection; this screen applies a region change only through the
                // presenter's PoiNodeChangeEvent subscriber.
                SelectCityActivity.start(null, this);
                break;
            case R.id.tv_login:
                // Submits the form: the presenter takes name and profile from this view and the
                // other fields from its last loaded or region-updated account.
                mPresenter.updateAccountInfo();
            default:
                break;
        }
    }

    @Override
    public void onHideLoading() {
        progressBar.hide();
    }
}
