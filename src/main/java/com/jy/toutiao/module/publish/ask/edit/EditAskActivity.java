/*
 * Edits an existing question in a title field and a rich-text editor, then saves it or publishes
 * it through the presenter. On create it asks the presenter for the detail, and showDetail
 * rebuilds the editor from the stored HTML paragraphs. Gallery picks go through onActivityResult
 * to the presenter, which uploads the image and calls addImage, where imgUrls records each local
 * path's remote url. On save or publish, bulidContent turns the editor back into HTML, swapping
 * local paths for the recorded urls. mDetailData stays null until showDetail runs, and both save
 * paths do nothing until then.
 */
package com.jy.toutiao.module.publish.ask.edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jy.toutiao.R;
import com.jy.toutiao.model.entity.ask.vo.AskDetailVo;
import com.jy.toutiao.module.base.BasePresenterActivity;
import com.jy.toutiao.util.SettingUtil;
import com.sendtion.xrichtext.EditData;
import com.sendtion.xrichtext.RichTextEditor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * @desc 问答编辑
 */
public class EditAskActivity extends BasePresenterActivity<IEditAsk.Presenter> implements View.OnClickListener, IEditAsk.View {

    /**
     * Opens the editor for one document id; the code value goes into the intent under EXTRA_TYPE.
     * Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a context that is not
     * an Activity, hence the instanceof check.
     */
    public static void start(Context context, int code, long docId) {
        Intent intent = new Intent(context, EditAskActivity.class);
        intent.putExtra(EXTRA_TYPE, code);
        intent.putExtra(EXTRA_DOCID, docId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_DOCID = "docId";

    private EditText etTitle;
    private RichTextEditor etNewContent;
    private ContentLoadingProgressBar progressBar;

    private AskDetailVo mDetailData;
    private Map<String, String> imgUrls = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_article_content);
        initView();
        // A missing docId extra falls back to 0, which is sent to the server as is; the result
        // arrives later through showDetail or just hides the spinner.
        mPresenter.loadDetail(getIntent().getLongExtra(EXTRA_DOCID, 0));
    }


    private void initView() {
        mStatusBarColor = Color.parseColor("#808080");
        findViewById(R.id.iv_left).setOnClickListener(this);

        TextView tvRight = findViewById(R.id.tv_right);
        tvRight.setText("保存");
        tvRight.setOnClickListener(this);
        tvRight.setVisibility(View.VISIBLE);
        TextView tvSubRight = findViewById(R.id.tv_sub_right);
        tvSubRight.setText("发表");
        tvSubRight.setOnClickListener(this);
        tvSubRight.setVisibility(View.VISIBLE);
        TextView tvThirdRight = findViewById(R.id.tv_third_right);
        tvThirdRight.setText("图片");
        tvThirdRight.setOnClickListener(this);
        tvThirdRight.setVisibility(View.VISIBLE);
        etTitle = findViewById(R.id.et_new_title);
        etNewContent = findViewById(R.id.et_new_content);
        progressBar = findViewById(R.id.pb_progress);
        // Tints the loading spinner with the colour from SettingUtil; MULTIPLY blends that colour
        // into the drawable.
        int color = SettingUtil.getInstance().getColor();
        progressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.MULTIPLY);

    }

    private void callGallery() {
        // Allows exactly one photo, camera capture and GIFs; the selection comes back through
        // onActivityResult under PhotoPicker.REQUEST_CODE.
        PhotoPicker.builder()
                .setPhotoCount(1)
                .setShowCamera(true)
                .setShowGif(true)
                .setPreviewEnabled(true)
                .start(this, PhotoPicker.REQUEST_CODE);
    }


    /**
     * Publishing requires a non-empty title and a non-empty built body. bulidContent returns ""
     * when no entry holds text or an image.
     */
    private void send() {
        // Nothing is sent before showDetail has set mDetailData (the load is pending or failed).
        if (mDetailData == null) {
            return;
        }
        String title = etTitle.getText().toString();
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, "标题不可以为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String content = bulidContent();
        if (!TextUtils.isEmpty(content)) {
            mPresenter.saveArticle(mDetailData.getId(), etTitle.getText().toString(), content, true);
        } else {
            Toast.makeText(this, "内容不可以为空", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK
                && data != null) {
            if (requestCode == PhotoPicker.REQUEST_CODE) {
                // Measuring with zero (UNSPECIFIED) specs gives the editor a measured width before
                // the upload returns; addImage later passes getMeasuredWidth to insertImage as the
                // image width.
                etNewContent.measure(0, 0);
                mPresenter.addImage(data);
            }
        }
    }

    @Override
    public void addImage(boolean success, String url, String imgPath) {
        if (success) {
            // bulidContent looks up each editor image's path in this map, so an image inserted
            // here is written out with its remote url rather than its local path.
            imgUrls.put(imgPath, url);
            etNewContent.insertImage(imgPath, etNewContent.getMeasuredWidth());
        } else {
            Toast.makeText(this, "图片添加失败，请重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Serialises editor entries in order into HTML, and showDetail reads this format back. Text is
     * HTML-encoded. An image uses its uploaded url if one was recorded, otherwise its local path.
     * For example, text "a<b" then one uploaded image gives <div
     * class="doc-content"><p>a&lt;b</p><p><img src="URL" class="doc-img"></p></div>.
     */
    private String bulidContent() {
        List<EditData> dataList = etNewContent.buildEditData();
        String content = "";
        if (dataList != null && dataList.size() > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("<div class=\"doc-content\">");
            for (EditData item : dataList) {
                // One entry can give both a text paragraph and an image paragraph, in that order;
                // entries with neither add nothing.
                if (!TextUtils.isEmpty(item.inputStr)) {
                    sb.append("<p>")
                            .append(TextUtils.htmlEncode(item.inputStr))
                            .append("</p>");
                }
                if (!TextUtils.isEmpty(item.imagePath)) {
                    String url = imgUrls.get(item.imagePath);
                    sb.append("<p>")
                            .append("<img src=\"")
                            .append(
                                    TextUtils.htmlEncode(TextUtils.isEmpty(url) ? item.imagePath : url)
                            )
                            .append("\" class=\"doc-img\"")
                            .append(">")
                            .append("</p>");
                }
            }
            sb.append("</div>");
            // If no entry added a paragraph, only the empty wrapper div exists and it is dropped;
            // for example, a body holding just blank entries yields "", which send reports as
            // empty content.
            content = sb.indexOf("<p>") < 0 ? "" : sb.toString();
        }
        return content;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_sub_right:
                send();
                break;
            case R.id.tv_third_right:
                callGallery();
                break;
            // Saves without publishing, once the detail has loaded. Unlike send, this path does
            // not check for an empty title or body.
            case R.id.tv_right:
                if (mDetailData == null) {
                    break;
                }
                mPresenter.saveArticle(mDetailData.getId(), etTitle.getText().toString(), bulidContent(), false);
                break;
            default:
                break;
        }
    }

    @Override
    public void setPresenter(IEditAsk.Presenter presenter) {
        // Ignores the presenter argument and builds its own EditAskPresenter bound to this view;
        // that presenter casts the view to Activity for screen size.
        mPresenter = new EditAskPresenter(this);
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
        // A network error only hides the spinner; no message is shown.
        progressBar.hide();

    }

    @Override
    public void showDetail(AskDetailVo askDetailVo) {
        this.mDetailData = askDetailVo;
        etTitle.setText(this.mDetailData.getTitle());
        // Expects content in the format bulidContent writes; Jsoup decodes entities, so a stored
        // paragraph of a&lt;b comes back as the text "a<b".
        Document document = Jsoup.parse(this.mDetailData.getContent());
        Elements elements = document.getElementsByTag("p");
        List<EditData> editList = new ArrayList<>();
        for (Element item : elements) {
            // text() joins all the text inside the paragraph without tags; an image-only paragraph
            // gives empty text and adds no text entry.
            String text = item.text();
            if (!TextUtils.isEmpty(text)) {
                editList.add(new EditData(text, ""));
            }

            int childrenSize = item.children().size();
            // Only direct children are checked, and any child with a non-empty src becomes an
            // image entry placed after that paragraph's text.
            for (int i = 0; i < childrenSize; i++) {
                String url = item.child(i)
                        .attr("src");
                if (!TextUtils.isEmpty(url)) {
                    editList.add(new EditData("", url));
                }
            }
        }

        // Each entry is inserted at its own list position, so the editor shows text and images in
        // the order they appear in the document.
        for (int i = 0; i < editList.size(); i++) {
            EditData editData = editList.get(i);
            if (!TextUtils.isEmpty(editData.inputStr)) {
                etNewContent.addEditTextAtIndex(i, editData.inputStr);

            } else if (!TextUtils.isEmpty(editData.imagePath)) {
                etNewContent.addImageViewAtIndex(i, editData.imagePath);
            }
        }
    }

    @Override
    public void onSaveArticle(boolean success, String msg) {
        // An empty server message falls back to the default saved text; the screen closes only on
        // success. A publish whose save step failed also lands here with success false.
        Toast.makeText(this, TextUtils.isEmpty(msg) ? "已经保存" : msg, Toast.LENGTH_LONG).show();
        if (success) {
            finish();
        }
    }

    @Override
    public void onPublishArticle(boolean success, String msg) {
        // The message is shown as given; on success the presenter supplies a default text when the
        // server sent none.
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        if (success) {
            finish();
        }
    }
}
