package com.jy.toutiao.module.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jy.toutiao.AppConfig;
import com.jy.toutiao.R;
import com.jy.toutiao.http.HttpRequest;
import com.jy.toutiao.http.ReqUrlConstants;
import com.jy.toutiao.model.entity.common.CommRes;
import com.jy.toutiao.model.entity.common.Global;
import com.jy.toutiao.model.entity.feedback.FeedBackAddReq;
import com.jy.toutiao.model.entity.feedback.FeedBackTypeEnum;
import com.jy.toutiao.module.base.BaseActivity;
import com.jy.toutiao.util.FileUtils;
import com.jy.toutiao.util.NetWorkUtil;
import com.jy.toutiao.util.UIUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Feedback form: the user enters a contact, content and a feedback type, and the form is posted as
 * JSON; each time it opens, the image folder at Global.IMG_PATH is created and emptied.
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	private EditText emailEt;
	private EditText contentEt;
	/** 图片文件地址 */
	private String mImgPath = Global.IMG_PATH;
	/**
	 * Zero means no type has been chosen, and checkInputFormat rejects it; initUI overwrites it
	 * with the preselected type.
	 */
	private int type=0;


	/**
	 * 验证输入格式
	 */
	private boolean checkInputFormat() {
		boolean isValid = false;
		// Only emptiness is checked, so whitespace counts as a contact, unlike the trimmed content
		// check below.
		if (TextUtils.isEmpty(emailEt.getText().toString())) {
			UIUtils.showToastLong(R.string.email_empty);
            return isValid;
		}
		
		// Content is trimmed only for this check; feedbackCommit sends it untrimmed.
		if (TextUtils.isEmpty(contentEt.getText().toString().trim())) {
			UIUtils.showToastShort(R.string.invalid_feedback_content);
            return isValid;
		}

		if (type==0) {
			UIUtils.showToastShort("请选择反馈类型");
			return isValid;
		}
		isValid = true;
		return isValid;
	}
	

	
	// 意见反馈请求
	private void feedbackCommit() {

        FeedBackAddReq req=new FeedBackAddReq();
        req.setContact(emailEt.getText().toString());
        req.setContent(contentEt.getText().toString());
        req.setType(type);
        req.setUid(AppConfig.UID);
		String jsonParam = new Gson().toJson(req);

        HttpRequest.execute(HttpRequest.POST,ReqUrlConstants.FEEDBACK_ADD,jsonParam,
        		new com.zhy.http.okhttp.callback.Callback<CommRes<String>>() {

					@Override
					public void onError(Call call, Exception e, int id) {
						UIUtils.showToastShort(R.string.feedback_failure);

					}

					@Override
					public void onResponse(CommRes<String> response, int id) {
						if (response.success()){
							UIUtils.showToastShort(R.string.feedback_success);
							// The screen closes only on success, so after a failure the typed text
							// stays for another try.
							finish();
						}else {
							UIUtils.showToastShort(R.string.feedback_failure);
						}
					}

					@Override
					public CommRes<String> parseNetworkResponse(Response response, int id) throws IOException {
						// The TypeToken keeps the generic CommRes<String> type, which a plain
						// class literal would lose to erasure.
						Type t = new TypeToken<CommRes<String>>() {
						}.getType();
						return new Gson().fromJson(response.body().string(),t);
					}
				});
		UIUtils.showToastShort(UIUtils.getString(R.string.feedback_submiting));
	}
	

	public static void startActivity(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, FeedbackActivity.class);
		context.startActivity(intent);
	}

	public void deleteAllCachFiles () {
		File file = new File(mImgPath);
		// isDirectory() implies exists(), so this is true whenever the path exists; a plain file
		// gives a null listFiles(), handled below.
		if (file.exists() || file.isDirectory()) {
			File[] fileArr = file.listFiles();
			// listFiles() returns null when the path is not a readable directory
			if (fileArr != null) {
				// Only direct children are removed, and delete() results are ignored, so a
				// non-empty subfolder stays.
				for(File f : fileArr) {
					if (f != null && f.exists()) {
						f.delete();
					}
				}
			}
		}
	}

	public void doBusiness() {
		// The folder is made before clearing it, so later code can rely on it existing and
		// starting empty.
		FileUtils.makeFolders(mImgPath);
		deleteAllCachFiles();
	}

	protected void initUI() {
		initToolBar("反馈");
		emailEt = (EditText)findViewById(R.id.feedback_et_email);
		contentEt = (EditText)findViewById(R.id.feedback_et_content);
		TextView mSave =  (TextView)findViewById(R.id.tv_confirm);
		mSave.setOnClickListener(this);
		// setChecked below runs before the listeners are attached and does not reach
		// onCheckedChanged, so type is set here to match the preselected button.
		type= FeedBackTypeEnum.Product.getCode();
		RadioButton btnSuggest=findViewById(R.id.btn_suggest);
		btnSuggest.setChecked(true);
		RadioButton btnBug=findViewById(R.id.btn_bug);
		RadioButton btnContent=findViewById(R.id.btn_content);
		btnSuggest.setOnCheckedChangeListener(this);
		btnBug.setOnCheckedChangeListener(this);
		btnContent.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (!isChecked) return;
		switch (buttonView.getId()){
			case R.id.btn_suggest:type= FeedBackTypeEnum.Product.getCode();break;
			case R.id.btn_bug:type= FeedBackTypeEnum.Bug.getCode();break;
			case R.id.btn_content:type= FeedBackTypeEnum.Content.getCode();break;
			default:break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_confirm:
			// Submission needs valid input and a connection; either failure breaks out of the
			// switch before feedbackCommit.
			if (checkInputFormat()) {
				// 检查网络
				if (!NetWorkUtil.isNetworkConnected(this)) {
					UIUtils.showToastLong(UIUtils.getString(R.string.invalid_network));
					break;
				}
			} else {
				break;
			}
			feedbackCommit();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		initUI();
		doBusiness();
	}

}
