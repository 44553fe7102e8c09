/*
 * Screen for writing a question with a title and a rich-text body, then saving it as a draft or
 * publishing it. Title-bar clicks lead to finish, draft save, publish or the photo picker. A
 * picked photo goes through onActivityResult to the presenter, which uploads it and calls back
 * addImage. addImage records the uploaded URL under the local path in imgUrls and inserts the
 * image into the editor. bulidContent turns the editor blocks into HTML, and the presenter reports
 * back through the loading callbacks and onSaveArticle/onPublishArticle, which close the screen on
 * success.
 */
package com.jy.toutiao.module.publish.ask.news;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jy.toutiao.R;
import com.jy.toutiao.module.base.BasePresenterActivity;
import com.jy.toutiao.util.SettingUtil;
import com.sendtion.xrichtext.EditData;
import com.sendtion.xrichtext.RichTextEditor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

/**
 * 发布提问
 */
public class AddAskActivity extends BasePresenterActivity<IAddAsk.Presenter> implements View.OnClickListener, IAddAsk.View {
    /**
     * Intent extra key under which start() stores the title it is given.
     */
    private static final String EXTRA_TITLE = "NewsContentActivity";
    private EditText etTitle;
    private RichTextEditor etNewContent;
    /**
     * Maps each local image path inserted into the editor to the URL its upload returned. addImage
     * fills it and bulidContent reads it; a path with no entry is written into the HTML as the
     * local path itself.
     */
    private Map<String, String> imgUrls = new HashMap<>();
    private ContentLoadingProgressBar progressBar;

    /**
     * 拼装内容
     *
     * @return
     */
    private String bulidContent() {
        // This stays "" when no block holds text or an image, and send() rejects that as empty
        // content.
        String content = "";
        // Blocks come back in editor order, and text and image are checked separately, so a block
        // holding both yields a text paragraph followed by an image paragraph.
        List<EditData> editList = etNewContent.buildEditData();
        if (editList != null && editList.size() > 0) {
            StringBuilder buffer = new StringBuilder();
            buffer.append("<div class=\"doc-content\">");
            for (EditData itemData : editList) {
                if (!TextUtils.isEmpty(itemData.inputStr)) {
                    // The text is HTML-escaped, so "a<b" is stored as "a&lt;b".
                    buffer.append("<p>").append(TextUtils.htmlEncode(itemData.inputStr)).append("</p>");
                }
                if (!TextUtils.isEmpty(itemData.imagePath)) {
                    String imgUrl = imgUrls.get(itemData.imagePath);
                    // The uploaded URL is used when imgUrls has one for this path; otherwise the
                    // local imagePath goes into the src attribute.
                    buffer.append("<p><img src=\"").append((TextUtils.isEmpty(imgUrl) ? itemData.imagePath : imgUrl)).append("\" class=\"doc-img\"></p>");
                }
            }
            buffer.append("</div>");
            // The wrapper div is always appended, so the "<p>" search shows whether any block
            // added something. For example, two empty text blocks give only the bare div, which
            // becomes "" here.
            content = buffer.indexOf("<p>") < 0 ? "" : buffer.toString();
        }
        return content;
    }

    /**
     * 打开相册
     */
    private void callGallery() {
        // 开启图片选择
        PhotoPicker.builder()
                .setPhotoCount(1)
                .setShowCamera(true)
                .setShowGif(true)
                .setPreviewEnabled(true)
                .start(this, PhotoPicker.REQUEST_CODE);

    }

    //=========================UI===================================

    private void initView(){
        mStatusBarColor = Color.parseColor("#808080");
        ImageView leftIV = findViewById(R.id.iv_left);
        leftIV.setOnClickListener(this);
        TextView rightTV = findViewById(R.id.tv_right);
        rightTV.setText("保存");
        rightTV.setOnClickListener(this);
        rightTV.setVisibility(View.VISIBLE);
        TextView rightSubTV = findViewById(R.id.tv_sub_right);
        rightSubTV.setText("发表");
        rightSubTV.setOnClickListener(this);
        rightSubTV.setVisibility(View.VISIBLE);
        TextView rightThirdTV = findViewById(R.id.tv_third_right);
        rightThirdTV.setText("图片");
        rightThirdTV.setOnClickListener(this);
        rightThirdTV.setVisibility(View.VISIBLE);
        etTitle = findViewById(R.id.et_new_title);
        etNewContent = findViewById(R.id.et_new_content);
        progressBar = findViewById(R.id.pb_progress);
        int color = SettingUtil.getInstance().getColor();
        // The progress spinner is tinted by multiplying its drawable with the color from
        // SettingUtil.
        progressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }

    /**
     * 发表
     */
    private void send() {
        // Only an empty title is rejected; a title of spaces is not empty for TextUtils.isEmpty
        // and passes.
        if (TextUtils.isEmpty(etTitle.getText().toString())) {
            Toast.makeText(this, "标题不可以为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String content = bulidContent();
        if (!TextUtils.isEmpty(content)) {
            // Doc id 0 with publish set to true makes the presenter save first and then publish
            // the id returned by the save.
            mPresenter.saveArticle(0, etTitle.getText().toString(), content, true);
        } else {
            Toast.makeText(this, "内容不可以为空", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * 启动页面
     *
     * @param context
     */
    public static void start(Context context, String title) {
        Intent intent = new Intent(context, AddAskActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    public void addImage(boolean success, String imgUrl, String imgPath) {
        if (success) {
            imgUrls.put(imgPath, imgUrl);
            // The measured width comes from the measure(0, 0) call made in onActivityResult before
            // the upload started.
            etNewContent.insertImage(imgPath, etNewContent.getMeasuredWidth());
        } else {
            Toast.makeText(this, "图片添加失败，请重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            // PhotoPicker.REQUEST_CODE is the request code passed in callGallery.
            if (requestCode == PhotoPicker.REQUEST_CODE) {
                // Measuring with unspecified specs gives the editor a measured width before
                // addImage reads it.
                etNewContent.measure(0, 0);
                mPresenter.addImage(data);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right:
                // A draft save skips the checks in send(), so an empty title or "" content is
                // passed to the presenter as is.
                mPresenter.saveArticle(0L, etTitle.getText().toString(), bulidContent(), false);
                break;
            case R.id.tv_sub_right:
                send();
                break;
            case R.id.tv_third_right:
                callGallery();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_article_content);
        initView();
    }

    @Override
    public void onHideLoading() {
        // onHideLoading, onShowLoading and onShowNetError only toggle the spinner; a network error
        // shows nothing else.
        progressBar.hide();
    }

    @Override
    public void onShowLoading() {
        progressBar.show();
    }

    @Override
    public void onShowNetError() {
        progressBar.hide();
    }

    @Override
    public void setPresenter(IAddAsk.Presenter presenter) {
        // The passed presenter is ignored, and a new AddAskPresenter bound to this view is stored
        // in mPresenter.
        mPresenter = new AddAskPresenter(this);
    }

    @Override
    public void onPublishArticle(boolean isSuccess, String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        // Only a successful publish closes the screen, so after a failure the title and body stay
        // in place.
        if(isSuccess){
            finish();
        }
    }

    @Override
    public void onSaveArticle(boolean isSuccess, String msg) {
        // An empty server message is replaced by the default saved text before the toast is shown.
        Toast.makeText(this, TextUtils.isEmpty(msg)?"已经保存":msg, Toast.LENGTH_LONG).show();
        if(isSuccess){
            finish();
        }
    }
}
