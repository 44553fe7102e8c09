/*
 * Shows the children stored in a parent's account as a vertical list and saves the edited list
 * when the screen closes. onCreate builds the RecyclerView and adapter first, then initData fills
 * it from the UserVo passed in the intent, then the activity registers on the default EventBus.
 * While open, ChildMetaChangeEvent adds or removes entries in the adapter's item list. onDestroy
 * unregisters, posts a ParentMetaChangeEvent with the remaining children (or null when none
 * remain), and sends the whole account to AccountManager through updateAccountInfo.
 */
package com.jy.toutiao.module.account.role.parent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.jy.toutiao.AppConfig;
import com.jy.toutiao.R;
import com.jy.toutiao.Register;
import com.jy.toutiao.config.SharedConfigManager;
import com.jy.toutiao.domain.AccountManager;
import com.jy.toutiao.model.entity.account.mbr.UpdateAccountReq;
import com.jy.toutiao.model.entity.account.vo.ChildMeta;
import com.jy.toutiao.model.entity.account.vo.LoginRsp;
import com.jy.toutiao.model.entity.account.vo.ParentMeta;
import com.jy.toutiao.model.entity.account.vo.UserVo;
import com.jy.toutiao.model.entity.common.ICallBack;
import com.jy.toutiao.model.entity.event.AccountStateChangeEvent;
import com.jy.toutiao.model.entity.event.ChildMetaChangeEvent;
import com.jy.toutiao.model.entity.event.ParentMetaChangeEvent;
import com.jy.toutiao.module.base.BaseActivity;
import com.jy.toutiao.ui.widget.JYDividerItemDecoration;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @describe 我的孩子
 */
public class ChildListActivity extends BaseActivity {
	/**
	 * Intent extra key under which start stores the UserVo and initData reads it back.
	 */
	private static final String K_INFO = "account_info";
	private RecyclerView mChildRv;
	private MultiTypeAdapter mAdapter;
	private UserVo mUserVo;
	private ParentMeta mParent;

	/**
	 * Needs mAdapter to exist, so initView must run first; the UserVo must have been passed
	 * through start, because getSerializableExtra returns null when the extra is absent and the
	 * next line would then throw.
	 */
	private void initData() {
		mUserVo = (UserVo) getIntent().getSerializableExtra(K_INFO);
		mParent = mUserVo.getParentMeta();
		if (mParent != null) {
			List<ChildMeta> children = mParent.getChildren();
			// An empty child list leaves the adapter with the empty Items it was created with.
			if (!children.isEmpty()) {
				mAdapter.setItems(children);
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	private void initView() {
		initToolBar("我的孩子");
		ImageView iv = findViewById(R.id.iv_right);
		iv.setVisibility(View.VISIBLE);
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		iv.setImageResource(R.drawable.ic_add_blue);

		// The adapter starts with an empty Items list until initData replaces it, so the event
		// handler and onDestroy always find a list to work on.
		mAdapter = new MultiTypeAdapter(new Items());
		Register.registerChildItem(mAdapter);
		mChildRv = findViewById(R.id.rv_child);
		mChildRv.setLayoutManager(new LinearLayoutManager(this));
		mChildRv.addItemDecoration(new JYDividerItemDecoration(this, LinearLayoutManager.VERTICAL));
		mChildRv.setAdapter(mAdapter);
	}

	/**
	 * The UserVo travels as a Serializable extra, so the activity works on its own deserialized
	 * copy of the account.
	 */
	public static void start(Context context, UserVo userVo) {
		Intent intent = new Intent(context, ChildListActivity.class);
		intent.putExtra(K_INFO, userVo);
		context.startActivity(intent);
	}

	/**
	 * A null child is ignored; removal matches by ChildMeta equality, and the whole list is
	 * redrawn after each change.
	 */
	@Subscribe
	public void onChildMetaChange(ChildMetaChangeEvent event) {
		ChildMeta child = event.getChildMeta();
		List items = mAdapter.getItems();
		if (child != null) {
			if (event.isDoRemove()) {
				items.remove(child);
			} else {
				items.add(child);
			}
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_child_list);
		initView();
		initData();
		// Registered after initData so events arrive at an already populated adapter; paired with
		// the unregister in onDestroy.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// With at least one child, the children go into the existing ParentMeta or a new one. When
		// the list is empty, for example after the last child is removed, the event carries null
		// and the account is saved with no parent data.
		List items = mAdapter.getItems();
		if (items != null && items.size() > 0) {
			if (mParent == null) {
				mParent = new ParentMeta();
			}
			mParent.setChildren(items);
			EventBus.getDefault().post(new ParentMetaChangeEvent(mParent));
		} else {
			mParent = null;
			EventBus.getDefault().post(new ParentMetaChangeEvent(mParent));
		}
		// Runs while the activity is being destroyed; the callback touches only mUserVo and shared
		// config, not views.
		updateAccountInfo();
	}

	/**
	 * Builds a request from every profile field of mUserVo. City and province are each set twice,
	 * and the later values read from mUserVo are the ones sent.
	 */
	public void updateAccountInfo() {
		mUserVo.setParentMeta(mParent);

		UpdateAccountReq rep = new UpdateAccountReq();
		rep.setCity("");
		rep.setCityName("");
		rep.setProvince(mUserVo.getProvince());
		rep.setProvinceName(mUserVo.getProvinceName());
		rep.setBirth(mUserVo.getBirth());
		rep.setGender(mUserVo.getGender());

		rep.setHeadImage(mUserVo.getHeadImage());
		rep.setOtherMeta(mUserVo.getOtherMeta());
		rep.setTearcherMeta(mUserVo.getTearcherMeta());
		rep.setParentMeta(mUserVo.getParentMeta());
		rep.setStudentMeta(mUserVo.getStudentMeta());
		rep.setProfile(mUserVo.getProfile());
		// The uid comes from AppConfig rather than from the UserVo.
		rep.setUid(AppConfig.UID);
		rep.setUserName(mUserVo.getUserName());
		rep.setCityName(mUserVo.getCityName());
		rep.setCity(mUserVo.getCity());
		rep.setProvince(mUserVo.getProvince());
		rep.setProvinceName(mUserVo.getProvinceName());

		AccountManager.getIns().updateAccountInfo(rep, new ICallBack<String>() {
			@Override
			public void onSuccess(String data) {
				// On success only the avatar and user name of the cached login response are
				// refreshed; a failure is ignored.
				LoginRsp rsp = SharedConfigManager.getIns().getLoginRsp();
				rsp.setAvatar(mUserVo.getHeadImage());
				rsp.setUserName(mUserVo.getUserName());
				SharedConfigManager.getIns().setLoginRsp(rsp);
				EventBus.getDefault().post(new AccountStateChangeEvent());
			}

			@Override
			public void onFail(String msg) {

			}
		});
	}

}
