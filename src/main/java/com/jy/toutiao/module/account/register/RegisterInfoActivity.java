/*
 * Form screen where an account sets up its profile as either a person or an organisation. Radio
 * groups and a row of nine selectable buttons keep the chosen category, gender, organisation
 * attribute and organisation type in fields. The getters hand these out together with the name and
 * profile text of whichever category is active. Tapping a region row opens the top-level
 * SelectCityActivity and records which row asked, so showRegion later writes into the matching
 * label. The submit button delegates to the presenter.
 */
package com.jy.toutiao.module.account.register;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jy.toutiao.R;
import com.jy.toutiao.model.entity.account.enums.GenderEnum;
import com.jy.toutiao.model.entity.account.enums.OrgAttrEnum;
import com.jy.toutiao.model.entity.account.enums.OrgTypeEnum;
import com.jy.toutiao.model.entity.account.enums.UserCateEnum;
import com.jy.toutiao.module.account.region.SelectCityActivity;
import com.jy.toutiao.module.base.BasePresenterActivity;
import com.jy.toutiao.util.UIUtils;

public class RegisterInfoActivity extends BasePresenterActivity<IRegisterInfoView.Presenter> implements
        View.OnClickListener, RadioGroup.OnCheckedChangeListener, IRegisterInfoView.View {

    private ContentLoadingProgressBar progressBar;

    private RadioGroup mTypeRG;

    private EditText etPersonalName;
    private EditText etCollectiveName;
    private EditText etPersonalProfile;
    private EditText etCollectiveProfile;

    private int type;  //人还是组织
    private int gender;  //性别
    private String orgAttr;
    private int mRequestCode;
    /**
     * Which region row was tapped last, as a UserCateEnum code. showRegion reads it to pick the
     * label.
     */
    private int regionType;
    private String orgType;

    private void initView() {
        mStatusBarColor = Color.parseColor("#808080");

        mTypeRG = findViewById(R.id.rg_type);
        RadioButton personalRB = findViewById(R.id.btn_personal);
        // The type button is checked before the group's listener is attached, so this check fires
        // nothing and the explicit assignment below is what sets the default type.
        personalRB.setChecked(true);
        type = UserCateEnum.Person.getCode();
        mTypeRG.setOnCheckedChangeListener(this);

        etPersonalName = findViewById(R.id.tv_p_name);
        etCollectiveName = findViewById(R.id.tv_collective_name);

        RadioGroup genderRG = findViewById(R.id.rg_gender);
        genderRG.setOnCheckedChangeListener(this);
        RadioButton manRb = findViewById(R.id.btn_man);
        // The gender listener is already attached, so checking here fires onCheckedChanged and
        // sets gender. The next line repeats that value, and the orgAttr group below works the
        // same way.
        manRb.setChecked(true);
        gender = GenderEnum.MAN.getCode();

        etPersonalProfile = findViewById(R.id.tv_personal_profile);
        etCollectiveProfile = findViewById(R.id.tv_collective_profile);

        RadioGroup orgAttrRG = findViewById(R.id.layout_orgAttr);
        orgAttrRG.setOnCheckedChangeListener(this);
        RadioButton gbBtn = findViewById(R.id.btn_gb);
        gbBtn.setChecked(true);
        orgAttr = OrgAttrEnum.gongban.getCode();

        findViewById(R.id.layout_p_region).setOnClickListener(this);
        findViewById(R.id.layout_collective_region).setOnClickListener(this);
        findViewById(R.id.tv_login).setOnClickListener(this);
        progressBar = findViewById(R.id.pb_progress);

        // The organisation-type buttons are plain views toggled with setSelected rather than a
        // RadioGroup. This one starts selected, and switchOrgType keeps only the clicked one
        // selected afterwards.
        TextView yeyBtn = findViewById(R.id.btn_yey);
        yeyBtn.setSelected(true);
        orgType = OrgTypeEnum.youeryuan.getCode();
        yeyBtn.setOnClickListener(this);

        findViewById(R.id.btn_xx).setOnClickListener(this);
        findViewById(R.id.btn_cz).setOnClickListener(this);
        findViewById(R.id.btn_gz).setOnClickListener(this);
        findViewById(R.id.btn_wz).setOnClickListener(this);
        findViewById(R.id.btn_dx).setOnClickListener(this);
        findViewById(R.id.btn_jnyg).setOnClickListener(this);
        findViewById(R.id.btn_seyg).setOnClickListener(this);
        findViewById(R.id.btn_jyjghjd).setOnClickListener(this);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, RegisterInfoActivity.class);
        context.startActivity(intent);
    }

    /**
     * Selects only the view whose id matches: for example, btn_xx leaves btn_xx selected and the
     * other eight cleared. An id outside the nine clears them all.
     */
    private void switchOrgType(int id) {
        findViewById(R.id.btn_yey).setSelected(id == R.id.btn_yey);
        findViewById(R.id.btn_xx).setSelected(id == R.id.btn_xx);
        findViewById(R.id.btn_cz).setSelected(id == R.id.btn_cz);
        findViewById(R.id.btn_gz).setSelected(id == R.id.btn_gz);
        findViewById(R.id.btn_wz).setSelected(id == R.id.btn_wz);
        findViewById(R.id.btn_dx).setSelected(id == R.id.btn_dx);
        findViewById(R.id.btn_jnyg).setSelected(id == R.id.btn_jnyg);
        findViewById(R.id.btn_seyg).setSelected(id == R.id.btn_seyg);
        findViewById(R.id.btn_jyjghjd).setSelected(id == R.id.btn_jyjghjd);
    }

    @Override
    public int getGender() {
        return gender;
    }

    @Override
    public String getOrgAttr() {
        return orgAttr;
    }
    @Override
    public String getOrgType() {
        return orgType;
    }

    @Override
    public String getProfile() {
        // Reads the profile field of the active category, so the other category's field is ignored
        // even if filled.
        return (type == UserCateEnum.Person.getCode()) ?
                etPersonalProfile.getText().toString() : etCollectiveProfile.getText().toString();
    }

    @Override
    public int getUserCate() {
        return type;
    }

    @Override
    public String getUserName() {
        // Uses the same category switch as getProfile: with the collective button checked, it
        // returns etCollectiveName's text.
        return (type == UserCateEnum.Person.getCode()) ?
                etPersonalName.getText().toString() : etCollectiveName.getText().toString();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // One handler serves the type, gender and orgAttr groups, switching on the checked button
        // id alone, which works because the ids differ across groups. Any other id, including -1
        // from a cleared group, changes nothing.
        switch (checkedId) {
            case R.id.btn_gb:
                orgAttr = OrgAttrEnum.gongban.getCode();
                break;
            case R.id.btn_mb:
                orgAttr = OrgAttrEnum.mingban.getCode();
                break;
            case R.id.btn_personal:
                type = UserCateEnum.Person.getCode();
                break;
            case R.id.btn_man:
                gender = GenderEnum.MAN.getCode();
                break;
            case R.id.btn_women:
                gender = GenderEnum.Female.getCode();
                break;
            case R.id.btn_collective:
                type = UserCateEnum.Org.getCode();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the nine organisation-type buttons, the two region rows and the submit button.
        // Each organisation-type case records its enum code before refreshing the selection.
        switch (v.getId()) {
            case R.id.btn_yey:
                orgType = OrgTypeEnum.youeryuan.getCode();
                switchOrgType(v.getId());
                break;
            case R.id.btn_xx:
                orgType = OrgTypeEnum.xiaoxue.getCode();
                switchOrgType(v.getId());
                break;
            case R.id.btn_cz:
                orgType = OrgTypeEnum.chuzhong.getCode();
                switchOrgType(v.getId());
                break;
            case R.id.btn_gz:
                orgType = OrgTypeEnum.gaozhong.getCode();
                switchOrgType(v.getId());
                break;
            case R.id.btn_wz:
                orgType = OrgTypeEnum.wangzhong.getCode();
                switchOrgType(v.getId());
                break;
            case R.id.btn_dx:
                orgType = OrgTypeEnum.nengshou.getCode();
                switchOrgType(v.getId());
                break;
            case R.id.btn_jnyg:
                orgType = OrgTypeEnum.nineUnion.getCode();
                switchOrgType(v.getId());
                break;
            case R.id.btn_seyg:
                orgType = OrgTypeEnum.twelveUnion.getCode();
                switchOrgType(v.getId());
                break;
            case R.id.btn_jyjghjd:
                orgType = OrgTypeEnum.eduOrg.getCode();
                switchOrgType(v.getId());
                break;
            case R.id.layout_collective_region:
                regionType = UserCateEnum.Org.getCode();
                // Both region rows open the same top-level picker with a null node, so only
                // regionType tells the two apart.
                SelectCityActivity.start(null, this);
                break;
            case R.id.tv_login:
                mPresenter.updateAccountInfo();
                break;
            case R.id.layout_p_region:
                regionType = UserCateEnum.Person.getCode();
                SelectCityActivity.start(null, this);
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, whose findViewById lookups would otherwise find
        // nothing.
        setContentView(R.layout.activity_register_info);
        initToolBar("用户信息设置");
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPresenter is used without a null check, so it must have been set by this point.
        mPresenter.onFinish();
    }

    @Override
    public void onHideLoading() {
        progressBar.hide();
    }

    @Override
    public void onShowLoading() {
        progressBar.show();
    }

    @Override
    public void onShowNetError() {
    }

    @Override
    public void setPresenter(IRegisterInfoView.Presenter presenter) {
        // The argument is ignored, and a new RegisterInfoPresenter bound to this view is created
        // on each call.
        mPresenter = new RegisterInfoPresenter(this);
    }

    @Override
    public void showRegion(String region) {
        // If neither row has been tapped, regionType is still 0, and the region goes to the
        // personal label only if 0 is the Person code.
        if (regionType == UserCateEnum.Person.getCode()) {
            ((TextView)findViewById(R.id.tv_p_region)).setText(region);
        } else {
            ((TextView)findViewById(R.id.tv_collective_region)).setText(region);
        }
    }

    @Override
    public void updateAccountInfo(boolean succ, String errorTxt) {
        // Shows errorTxt as a long toast whether succ is true or false, since succ is not read.
        UIUtils.showToastLong(errorTxt);
    }

}
