/*
 * Screen for writing an answer in a rich text editor that mixes text blocks and images. A picked
 * photo goes to the presenter, which uploads it and calls addImage; addImage records the local
 * path against its server URL and inserts the local image into the editor. On publish,
 * bulidContent swaps each local path for its URL, and send() passes the HTML and the document id
 * to the presenter. Presenter callbacks drive the progress bar and the toasts, and the screen
 * closes on success.
 */
package com.jy.toutiao.module.publish.answer;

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
 * Screen for writing an answer to a document. The document id arrives as an intent extra under the
 * key EXTRA_DOC_ID.
 */
public class AddAnswerActivity extends BasePresenterActivity<IAddAnswer.Presenter> implements View.OnClickListener, IAddAnswer.View {

    private EditText etTitle;

    private RichTextEditor etNewContent;

    private ContentLoadingProgressBar progressBar;

    //kv存放图片在服务器端的url，不存放在content中，直到发表的时候才添加到content中
    private Map<String, String> imgUrls = new HashMap<>();

    private static final String EXTRA_DOC_ID = "AddAnswerActivity";

    /**
     * Launches the screen for one document; send() reads the id back.
     */
    public static void start(Context context, long docId) {
        Intent intent = new Intent(context, AddAnswerActivity.class);
        intent.putExtra(EXTRA_DOC_ID, docId);
        context.startActivity(intent);
    }

    /**
     * Builds the HTML that gets published. Each non-empty text block becomes a <p>, and each image
     * becomes a <p><img>. Example: text "a<b" plus one uploaded image gives <div
     * class="doc-content"><p>a&lt;b</p><p><img src="URL" class="doc-img"></p></div>. Returns ""
     * when no block holds text or an image, which send() rejects.
     */
    private String bulidContent() {
        // Blocks come back in editor order, and one block may carry text, an image path or both,
        // so each part is checked on its own.
        List<EditData> editList = etNewContent.buildEditData();
        String content = "";
        if (editList != null && editList.size() > 0) {
            StringBuilder articleStr = new StringBuilder();
            articleStr.append("<div class=\"doc-content\">");
            for (EditData itemData : editList) {
                if (!TextUtils.isEmpty(itemData.inputStr)) {
                    articleStr.append("<p>").append(TextUtils.htmlEncode(itemData.inputStr)).append("</p>");
                }
                if (!TextUtils.isEmpty(itemData.imagePath)) {
                    String url = imgUrls.get(itemData.imagePath);
                    // An image whose upload was never recorded keeps its local path as the src.
                    String imgPath = TextUtils.isEmpty(url) ? itemData.imagePath : url;
                    articleStr.append("<p><img src=\"").append(imgPath).append("\" class=\"doc-img\"").append("></p>");
                }
            }
            articleStr.append("</div>");
            // The wrapper div alone contains no "<p>", which is how the case with no text and no
            // image is detected.
            content = articleStr.indexOf("<p>") < 0 ? "" : articleStr.toString();
        }
        return content;
    }

    private void callGallery() {
        // Only one photo can be picked, with the camera and GIFs allowed. The result returns to
        // onActivityResult under PhotoPicker.REQUEST_CODE.
        PhotoPicker.builder()
                .setPhotoCount(1)
                .setShowCamera(true)
                .setShowGif(true)
                .setPreviewEnabled(true)
                .start(this, PhotoPicker.REQUEST_CODE);
    }

    private void initView() {
        mStatusBarColor = Color.parseColor("#808080");
        findViewById(R.id.iv_left).setOnClickListener(this);
        TextView tvAdd = findViewById(R.id.tv_right);
        tvAdd.setText("发表");
        tvAdd.setOnClickListener(this);
        tvAdd.setVisibility(View.VISIBLE);
        TextView tvSubAdd = findViewById(R.id.tv_third_right);
        tvSubAdd.setText("图片");
        tvSubAdd.setOnClickListener(this);
        tvSubAdd.setVisibility(View.VISIBLE);
        etTitle = findViewById(R.id.et_new_title);
        etNewContent = findViewById(R.id.et_new_content);
        progressBar = findViewById(R.id.pb_progress);
        // Tints the progress bar with the color from settings, using a MULTIPLY filter.
        int color = SettingUtil.getInstance().getColor();
        progressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }

    private void send() {
        String content = bulidContent();
        if (!TextUtils.isEmpty(content)) {
            // The value is -1 when the extra is missing.
            long docId = getIntent().getLongExtra(EXTRA_DOC_ID, -1);
            mPresenter.publishArticle(docId, content);
        } else {
            Toast.makeText(this, "内容不可以为空", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void addImage(boolean success, String url, String localPath) {
        if (success) {
            // Keyed by the same local path that the editor block holds, so bulidContent can swap
            // in the server URL at publish time. The image is sized to the editor's measured
            // width.
            imgUrls.put(localPath, url);
            etNewContent.insertImage(localPath, etNewContent.getMeasuredWidth());
        } else {
            // On failure the presenter passes empty strings, so nothing is stored or inserted.
            Toast.makeText(AddAnswerActivity.this, "图片添加失败，请重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == PhotoPicker.REQUEST_CODE) {
                etNewContent.measure(0, 0);//主动通知系统去测量这个view的布局（否则插入后立即获取图片宽度，因为布局还未绘制好导致返回的数据不对）
                mPresenter.addImage(data);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            // Both tv_right and tv_sub_right publish.
            case R.id.tv_right:
                send();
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
        setContentView(R.layout.activity_add_answer_content);
        initView();
    }

    @Override
    public void onHideLoading() {
        progressBar.hide();
    }

    @Override
    public void onPublishArticle(boolean success, String msg) {
        // The message is shown in either case, but the screen closes only on success, so a failed
        // publish keeps the draft for another try.
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        if (success) finish();
    }

    @Override
    public void onSaveArticle(boolean success, String msg) {
        // Falls back to "已经保存" when the message is empty.
        Toast.makeText(this, TextUtils.isEmpty(msg) ? "已经保存" : msg, Toast.LENGTH_LONG).show();
        if (success) {
            finish();
        }
    }

    @Override
    public void onShowLoading() {
        progressBar.show();
    }

    @Override
    public void onShowNetError() {
        // A network error only hides the progress bar and shows no message.
        progressBar.hide();
    }

    @Override
    public void setPresenter(IAddAnswer.Presenter presenter) {
        // Creates its own presenter bound to this activity instead of keeping the argument.
        this.mPresenter = new AddAnswerPresenter(this);
    }
}
