/*
 * Editor screen where the user writes a title and a rich-text body of paragraphs and images, then
 * saves it as a draft or publishes it through the presenter. A photo picked in the gallery comes
 * back through onActivityResult to the presenter, which uploads it and calls addImage; the
 * activity then records the local path and its uploaded URL in imgUrls and shows the local image
 * in the editor. On save or publish, bulidContent turns the editor's items into an HTML fragment,
 * swapping each local path for its uploaded URL when one is known. The presenter's callbacks drive
 * the progress bar and close the screen on success.
 */
package com.jy.toutiao.module.publish.article.news;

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
 * 编辑发软文
 */
public class AddArticleActivity extends BasePresenterActivity<IAddArticle.Presenter>
        implements View.OnClickListener,IAddArticle.View{

    /**
     * Key under which start() stores the doc id in the launching intent.
     */
    private static final String EXTRA_DOC_ID = "NewsContentActivity";
    private EditText etTitle;
    private ContentLoadingProgressBar progressBar;
    private RichTextEditor etNewContent;
    /**
     * Maps the local path of each inserted image to the URL its upload returned. bulidContent
     * looks entries up by EditData.imagePath, so the key must be the same path passed to
     * insertImage.
     */
    private Map<String, String> imgUrls = new HashMap<>();

    @Override
    public void addImage(boolean result, String url, String localPath){
        // On success the local path is both the map key and the image shown. The display width
        // comes from the editor's measured width, which onActivityResult sets by measuring the
        // editor before the upload starts.
        if (result){
            imgUrls.put(localPath,url);
            etNewContent.insertImage(localPath, etNewContent.getMeasuredWidth()
            );
        }else{
            Toast.makeText(this, "图片添加失败，请重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSaveArticle(boolean success,String msg){
        // An empty message falls back to a default text. The screen closes only on success; on
        // failure it stays open so the user can try again.
        Toast.makeText(this, TextUtils.isEmpty(msg)?"已经保存":msg, Toast.LENGTH_LONG).show();
        if (success){
            finish();
        }
    }

    @Override
    public void onPublishArticle(boolean success,String msg){
        // Unlike onSaveArticle, msg is shown as given, because the presenter already supplies a
        // default text for a successful publish.
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        if (success){
            finish();
        }
    }

    /**
     * 拼接内容
     * <div class="doc-content">
     *     <p>软文内容</p>
     *     <p><img src="http://图片地址1" class="doc-img"></p>
     *     <p><img src="http://图片地址2" class="doc-img"></p>
     *     <p>软文内容</p>
     *     <p><img src="http://图片地址3" class="doc-img"></p>
     *     <p>软文内容</p>
     * </div>
     * 图片未上传成功时使用本地路径
     */
    private String bulidContent(){
        // Returns "" when no item holds text or an image, which send() rejects.
        String content="";
        List<EditData> dataList = etNewContent.buildEditData();
        if (dataList!=null && dataList.size()>0){
            StringBuilder contentBuilder = new StringBuilder();
            contentBuilder.append("<div class=\"doc-content\">");
            // Both fields are checked for each item, text first, so an item carrying both yields a
            // text paragraph followed by an image paragraph.
            for (EditData itemData : dataList) {
                if (!TextUtils.isEmpty(itemData.inputStr)) {
                    // Text is HTML-escaped, so a "<" typed by the user becomes "&lt;" and cannot
                    // open a tag in the stored content.
                    contentBuilder.append("<p>")
                            .append(TextUtils.htmlEncode(itemData.inputStr))
                            .append("</p>");
                }
                if (!TextUtils.isEmpty(itemData.imagePath)) {
                    // A path with no entry in imgUrls gives null here, and the src then falls back
                    // to the local path.
                    String url = imgUrls.get(itemData.imagePath);
                    contentBuilder.append("<p><img src=\"")
                            .append(TextUtils.htmlEncode(TextUtils.isEmpty(url) ? itemData.imagePath : url))
                            .append("\" class=\"doc-img\"></p>");
                }
            }
            contentBuilder.append("</div>");
            // Testing for "<p>" instead of the list size also catches a list made only of empty
            // items. In that case the bare div wrapper is dropped and callers get an empty string.
            content = contentBuilder.indexOf("<p>") < 0 ? "" : contentBuilder.toString();
        }
        return content;
    }

    private void callGallery() {
        // Limited to one photo; request code PhotoPicker.REQUEST_CODE must match the check in onActivityResult.
        PhotoPicker.builder()
                .setPhotoCount(1)
                .setShowCamera(true)
                .setShowGif(true)
                .setPreviewEnabled(true)
                .start(this, PhotoPicker.REQUEST_CODE);
    }

    /**
     * -------------------------------------------静态调用方法------------------------------------------------
     */
    /**
     * @param context
     *            上下文
     */
    public static void start(Context context,String docId) {
        Intent intent = new Intent(context, AddArticleActivity.class);
        // The doc id is stored under the EXTRA_DOC_ID string as the extra key.
        intent.putExtra(EXTRA_DOC_ID, docId);
        context.startActivity(intent);
    }

    /**
     * ------------------------------------------------生命周期---------------------------------------------------
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_article_content);
        // initView looks views up in the layout, so it must run after setContentView.
        initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a missing result intent is ignored, and no loading indicator is
        // shown.
        if (resultCode == RESULT_OK && null != data) {
            if (requestCode == PhotoPicker.REQUEST_CODE) {
                // Measuring with unspecified specs gives the editor a measured width before any
                // image is inserted; addImage uses that width.
                etNewContent.measure(0, 0);
                mPresenter.addImage(data);
            }
        }
    }

    private void initView() {
        mStatusBarColor=Color.parseColor("#808080");
        //返回
        ImageView ivLeft = findViewById(R.id.iv_left);
        ivLeft.setOnClickListener(this);

        // The title bar's three right-hand slots are reused as the save, publish and picture
        // buttons, and onClick dispatches on these same ids.
        TextView tvSave = findViewById(R.id.tv_right);
        tvSave.setText("保存");
        tvSave.setOnClickListener(this);
        tvSave.setVisibility(View.VISIBLE);
        TextView tvSend = findViewById(R.id.tv_sub_right);
        tvSend.setText("发表");
        tvSend.setOnClickListener(this);
        tvSend.setVisibility(View.VISIBLE);
        TextView tvPic = findViewById(R.id.tv_third_right);
        tvPic.setText("图片");
        tvPic.setOnClickListener(this);
        tvPic.setVisibility(View.VISIBLE);

        etTitle = findViewById(R.id.et_new_title);

        etNewContent = findViewById(R.id.et_new_content);
        progressBar = findViewById(R.id.pb_progress);

        int themeColor = SettingUtil.getInstance().getColor();
        // Tints the spinner with the theme colour from the settings.
        progressBar.getIndeterminateDrawable().setColorFilter(themeColor, PorterDuff.Mode.MULTIPLY);

    }

    private void send() {
        //判断标题
        if (TextUtils.isEmpty(etTitle.getText().toString())) {
            Toast.makeText(this, "标题不可以为空", Toast.LENGTH_SHORT).show();
            return;
        }

        String docContent = bulidContent();
        if (!TextUtils.isEmpty(docContent)){
            // Doc id 0 with doPublish true makes the presenter save a new document first, then
            // publish it under the id the save returns.
            mPresenter.saveArticle(0,etTitle.getText().toString(),docContent,true);
        }else{
            Toast.makeText(this, "内容不可以为空", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right:
                //保存
                // Id 0 marks a new document. Unlike send(), saving does not check for an empty
                // title or content.
                mPresenter.saveArticle(0L,etTitle.getText().toString(),bulidContent(),false); //保存数据
                break;
            case R.id.tv_sub_right:
                //发表
                send();
                break;
            case R.id.tv_third_right:
                //添加图片
                callGallery();
                break;
            default:
        }

    }

    @Override
    public void onShowLoading() {
        progressBar.show();
    }

    @Override
    public void onHideLoading() {
        progressBar.hide();
    }

    @Override
    public void onShowNetError() {
        // A network error only stops the spinner; no message is shown here.
        progressBar.hide();
    }

    @Override
    public void setPresenter(IAddArticle.Presenter presenter) {
        // The argument is not used; a new AddArticlePresenter bound to this activity is assigned
        // instead.
        mPresenter = new AddArticlePresenter(this);
    }



}
