/*
 * Edits the children of a parent account in four numbered slots (1 to 4). Each slot has a year
 * field and a five-column grade grid. This activity is the view half of a view–presenter pair:
 * setPresenter builds an EditParentSubjectPresenter from the UserVo extra, and initView passes
 * that presenter to Register for each grid. onCreate builds the views and then calls doRefresh,
 * which sends the saved years back through showYear and the grade list through showGrade. A year
 * reaches the presenter only after four characters are typed and pass checkYear. The toolbar's
 * save text calls updateAccountInfo, and onUpdate closes the screen on success.
 */
package com.jy.toutiao.module.account.role.parent_subject;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jy.toutiao.R;
import com.jy.toutiao.Register;
import com.jy.toutiao.model.entity.account.vo.UserVo;
import com.jy.toutiao.model.entity.common.data.GradeEnum;
import com.jy.toutiao.module.base.BasePresenterActivity;
import com.jy.toutiao.ui.widget.helper.GridSpacingItemDecoration;
import com.jy.toutiao.util.UIUtils;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * @describe 我的孩子科目
 */
public class EditParentSubjectActivity extends BasePresenterActivity<IEditParentSubjectResult.Presenter> implements View
		.OnClickListener, IEditParentSubjectResult.View {
	/**
	 * Intent extra key written by start and read back in setPresenter.
	 */
	private static final String K_INFO = "edit_parent";

	private RecyclerView mEducationRv1;
	private RecyclerView mEducationRv2;
	private RecyclerView mEducationRv3;
	private RecyclerView mEducationRv4;
	private MultiTypeAdapter mEducationAdapter1;
	private MultiTypeAdapter mEducationAdapter2;
	private MultiTypeAdapter mEducationAdapter3;
	private MultiTypeAdapter mEducationAdapter4;
	private LinearLayout layoutSubject;
	private EditText etYear1;
	private EditText etYear2;
	private EditText etYear3;
	private EditText etYear4;
	private UserVo mUserVo;

	private void initView() {
		initToolBar("我的孩子", true);
		mStatusBarColor = Color.parseColor("#808080");

		etYear1 = findViewById(R.id.et_year1);
		etYear1.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			// Only a four-character text is checked. For example, a valid past year is stored as
			// slot 1's year, while a year after the current one fails and produces a toast.
			// Shorter text is ignored, so deleting a digit leaves the previously stored year in
			// the presenter.
			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() == 4 && mPresenter.checkYear(s.toString())) {
					mPresenter.setYear(1, s.toString());
				}
			}
		});

		//学段
		mEducationAdapter1 = new MultiTypeAdapter(new Items());
		// The presenter is cast to the concrete class for Register, so it must already exist when
		// initView runs. The byte tag matches the slot number that this slot's year field passes
		// to setYear.
		Register.registerParentSubjectItem(mEducationAdapter1, ((EditParentSubjectPresenter) mPresenter), (byte) 1);
		mEducationRv1 = findViewById(R.id.rv_education1);
		// Five grade cells per row.
		mEducationRv1.setLayoutManager(new GridLayoutManager(this, 5));
		mEducationRv1.addItemDecoration(new GridSpacingItemDecoration(5, 15, false));
		mEducationRv1.setAdapter(mEducationAdapter1);


		etYear2 = findViewById(R.id.et_year2);
		etYear2.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() == 4 && mPresenter.checkYear(s.toString())) {
					mPresenter.setYear(2, s.toString());
				}

			}
		});
		// Same setup as slot 1, but tagged as slot 2.
		mEducationAdapter2 = new MultiTypeAdapter(new Items());
		Register.registerParentSubjectItem(mEducationAdapter2, ((EditParentSubjectPresenter) mPresenter), (byte) 2);
		mEducationRv2 = findViewById(R.id.rv_education2);
		mEducationRv2.setLayoutManager(new GridLayoutManager(this, 5));
		mEducationRv2.addItemDecoration(new GridSpacingItemDecoration(5, 15, false));
		mEducationRv2.setAdapter(mEducationAdapter2);


		etYear3 = findViewById(R.id.et_year3);
		etYear3.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() == 4 && mPresenter.checkYear(s.toString())) {
					mPresenter.setYear(3, s.toString());
				}
			}
		});
		// Same setup as slot 1, but tagged as slot 3.
		mEducationAdapter3 = new MultiTypeAdapter(new Items());
		Register.registerParentSubjectItem(mEducationAdapter3, ((EditParentSubjectPresenter) mPresenter), (byte) 3);
		mEducationRv3 = findViewById(R.id.rv_education3);
		mEducationRv3.setLayoutManager(new GridLayoutManager(this, 5));
		mEducationRv3.addItemDecoration(new GridSpacingItemDecoration(5, 15, false));
		mEducationRv3.setAdapter(mEducationAdapter3);


		etYear4 = findViewById(R.id.et_year4);
		etYear4.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() == 4 && mPresenter.checkYear(s.toString())) {
					mPresenter.setYear(4, s.toString());
				}
			}
		});
		// Same setup as slot 1, but tagged as slot 4.
		mEducationAdapter4 = new MultiTypeAdapter(new Items());
		Register.registerParentSubjectItem(mEducationAdapter4, ((EditParentSubjectPresenter) mPresenter), (byte) 4);
		mEducationRv4 = findViewById(R.id.rv_education4);
		mEducationRv4.setLayoutManager(new GridLayoutManager(this, 5));
		mEducationRv4.setEnabled(false);
		mEducationRv4.addItemDecoration(new GridSpacingItemDecoration(5, 15, false));
		mEducationRv4.setAdapter(mEducationAdapter4);


		TextView tv = findViewById(R.id.tv_right);
		tv.setVisibility(View.VISIBLE);
		tv.setText("保存");
		tv.setTextColor(Color.parseColor("#248DF8"));
		// The activity itself is the click listener, so onClick fires for this save text.
		tv.setOnClickListener(this);
	}

	public static void start(Context context, UserVo userVo) {
		Intent intent = new Intent(context, EditParentSubjectActivity.class);
		intent.putExtra(K_INFO, userVo);
		context.startActivity(intent);
	}

	/**
	 * Returns only the first slot's year text.
	 */
	@Override
	public String getYear() {
		return etYear1.getText().toString();
	}

	@Override
	public void onClick(View v) {
		// Saving is left entirely to the presenter; it returns without effect when any child's
		// year is invalid or no child exists.
		mPresenter.updateAccountInfo();
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_parent_subject);
		super.drawWindow = false;
		initView();
		// Must follow initView, because doRefresh calls showYear and showGrade, which use the text
		// fields and adapters created there.
		mPresenter.doRefresh();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onHideLoading() {

	}

	@Override
	public void onSetAdapter(List<?> result) {

	}

	@Override
	public void onShowLoading() {

	}

	@Override
	public void onShowNetError() {
		// Shown as a long toast, the only error feedback here besides onUpdate and showYear.
		UIUtils.showToastLong("连接失败，请退出重试。");
	}

	@Override
	public void onShowNoMore() {

	}

	/**
	 * The message is shown on both success and failure; only success closes the screen.
	 */
	@Override
	public void onUpdate(boolean success, String message) {
		UIUtils.showToastShort(message);
		if (success) {
			finish();
		}
	}

	/**
	 * Ignores the argument and builds its own presenter from the intent's UserVo. The presenter's
	 * doRefresh accepts a null UserVo.
	 */
	@Override
	public void setPresenter(IEditParentSubjectResult.Presenter presenter) {
		this.mUserVo = (UserVo) getIntent().getSerializableExtra(K_INFO);
		this.mPresenter = new EditParentSubjectPresenter(this, mUserVo);
	}

	/**
	 * All four grids receive the same grade list and differ only by their slot tag. The method is
	 * called again after every grade change, so all four are redrawn.
	 */
	@Override
	public void showGrade(List<GradeEnum> grades) {
		Items items = new Items(grades);

		mEducationAdapter1.setItems(items);
		mEducationAdapter1.notifyDataSetChanged();

		mEducationAdapter2.setItems(items);
		mEducationAdapter2.notifyDataSetChanged();

		mEducationAdapter3.setItems(items);
		mEducationAdapter3.notifyDataSetChanged();

		mEducationAdapter4.setItems(items);
		mEducationAdapter4.notifyDataSetChanged();
	}

	/**
	 * On success, the tag picks the year field (1 to 4); setting the text fires that field's
	 * watcher, which stores the same year again. A failure ignores the tag and only toasts a
	 * non-empty message.
	 */
	@Override
	public void showYear(int tag, boolean success, String msg) {
		if (success) {
			switch (tag) {
				case 1:
					etYear1.setText(msg);
					break;
				case 2:
					etYear2.setText(msg);
					break;
				case 3:
					etYear3.setText(msg);
					break;
				case 4:
					etYear4.setText(msg);
					break;
				default:
					break;
			}
		} else {
			if (!TextUtils.isEmpty(msg)) {
				Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
