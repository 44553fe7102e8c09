/*
 * Edits an existing article draft, with a title field and a rich-text body, and saves or publishes
 * it through the presenter. onCreate builds the toolbar and asks the presenter to load the
 * document whose id is in the launch intent. showDetail then stores the record in mDetailData and
 * rebuilds the editor blocks from its HTML. A picked photo goes to the presenter, which uploads it
 * and calls addImage; that records the local-path-to-URL pair in imgUrls, and bulidContent uses
 * those URLs when it turns the blocks back into HTML for saving or publishing.
 */
package com.jy.toutiao.module.publish.article.edit;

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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jy.toutiao.R;
import com.jy.toutiao.model.entity.news.DocDetailVo;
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

public class EditArticleActivity extends BasePresenterActivity<IEditArticle.Presenter>
    implements View.OnClickListener, IEditArticle.View {

  private static final String EXTRA_TYPE = "type";
  private static final String EXTRA_DOCID = "docId";
  /**
   * Request code passed to the photo picker and matched again in onActivityResult.
   */
  private static final int REQUEST_CODE_CHOOSE = 233;
  /**
   * The loaded draft record, null until showDetail runs; its id is the doc id sent with every
   * save.
   */
  private DocDetailVo mDetailData;
  private EditText etTitle;
  private RichTextEditor etNewContent;
  /**
   * Maps the local image path shown in the editor to the URL the server returned for that upload;
   * bulidContent falls back to the local path when a block has no entry.
   */
  private Map<String, String> imgUrls = new HashMap<>();
  private ContentLoadingProgressBar progressBar;

  /**
   * 生成编辑数据供上传
   */
  private String bulidContent() {
    // Stays "" when no block holds text or an image, which send() reports as empty content.
    String content = "";
    // The editor's blocks come back in display order; a null or empty list leaves content empty.
    List<EditData> editList = etNewContent.buildEditData();
    if (editList != null && editList.size() > 0) {
      // Example: a text block Hi followed by an image whose path maps to URL u gives <div
      // class="doc-content"><p>Hi</p><p><img src="u" class="doc-img"></p></div>.
      StringBuilder sbHtml = new StringBuilder();
      sbHtml.append("<div class=\"doc-content\">");
      for (EditData itemData : editList) {
        if (!TextUtils.isEmpty(itemData.inputStr)) {
          sbHtml.append("<p>");
          // Text is HTML-escaped so characters such as < and & stay literal text in the saved
          // markup.
          sbHtml.append(TextUtils.htmlEncode(itemData.inputStr));
          sbHtml.append("</p>");
        }
        if (!TextUtils.isEmpty(itemData.imagePath)) {
          String url = imgUrls.get(itemData.imagePath);
          sbHtml.append("<p>").append("<img src=\"")
              .append(TextUtils.htmlEncode(TextUtils.isEmpty(url) ? itemData.imagePath : url))
              .append("\" class=\"doc-img\"").append("></p>");
        }
      }
      sbHtml.append("</div>");
      // Testing for <p> tells a wrapper holding at least one block apart from the bare div left
      // when every block was empty.
      content = sbHtml.indexOf("<p>") < 0 ? "" : sbHtml.toString();
    }

    return content;
  }

  /**
   * Allows a single photo, with camera, GIFs and preview enabled; the result returns to
   * onActivityResult under REQUEST_CODE_CHOOSE.
   */
  private void callGallery() {
    PhotoPicker.builder()
        .setPhotoCount(1)
        .setShowCamera(true)
        .setShowGif(true)
        .setPreviewEnabled(true)
        .start(this, REQUEST_CODE_CHOOSE);
  }

  /**
   * 判断是否需要保存
   */
  private boolean compareContent() {
    // True when nothing is loaded, or when both the title and the regenerated HTML match the
    // loaded record. Because the content is rebuilt by bulidContent, any formatting difference
    // from the stored HTML also makes it false.
    return mDetailData == null || (TextUtils.equals(mDetailData.getTitle(),
        etTitle.getText().toString()) && TextUtils
        .equals(mDetailData.getContent(), bulidContent()));
  }

  private void initView() {
    mStatusBarColor = Color.parseColor("#808080");

    // The toolbar's back icon and its three right-hand text views (relabelled save, publish and
    // image) all route to onClick.
    findViewById(R.id.iv_left).setOnClickListener(this);
    TextView tvRight = findViewById(R.id.tv_right);
    tvRight.setText("保存");
    tvRight.setOnClickListener(this);
    tvRight.setVisibility(View.VISIBLE);
    TextView tv_sub_right = findViewById(R.id.tv_sub_right);
    tv_sub_right.setText("发表");
    tv_sub_right.setOnClickListener(this);
    tv_sub_right.setVisibility(View.VISIBLE);
    TextView tvThirdRight = findViewById(R.id.tv_third_right);
    tvThirdRight.setText("图片");
    tvThirdRight.setOnClickListener(this);
    tvThirdRight.setVisibility(View.VISIBLE);
    etTitle = findViewById(R.id.et_new_title);
    etNewContent = findViewById(R.id.et_new_content);
    progressBar = findViewById(R.id.pb_progress);
    // Tints the loading spinner with the color configured in SettingUtil.
    int color = SettingUtil.getInstance().getColor();
    progressBar.getIndeterminateDrawable()
        .setColorFilter(color, PorterDuff.Mode.MULTIPLY);
  }

  /**
   * 发布
   */
  private void send() {
    // Nothing is sent before showDetail has set mDetailData (the load is pending or failed).
    if (mDetailData == null) {
      return;
    }
    if (TextUtils.isEmpty(etTitle.getText().toString())) {
      Toast.makeText(this, "标题不可以为空", Toast.LENGTH_SHORT).show();
      return;
    }
    // Built only after the title check passes; an empty result means no block had text or an
    // image.
    String content = bulidContent();
    if (!TextUtils.isEmpty(content)) {
      // true makes the presenter publish after a successful save.
      mPresenter.saveArticle(
          mDetailData.getId(),
          etTitle.getText().toString(),
          content,
          true
      );
    } else {
      Toast.makeText(this, "内容不可以为空", Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Puts type and docId in the launch intent; onCreate reads docId back. NEW_TASK is added for a
   * non-activity context, which Android requires in order to start an activity from it.
   */
  public static void start(Context context, int type, long docId) {
    Intent intent = new Intent(context, EditArticleActivity.class);
    intent.putExtra(EXTRA_TYPE, type);
    intent.putExtra(EXTRA_DOCID, docId);
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  @Override
  public void addImage(boolean isSuc, String url, String path) {
    if (isSuc) {
      imgUrls.put(path, url);
      etNewContent.insertImage(path, etNewContent.getMeasuredWidth());
    } else {
      Toast.makeText(this, "图片添加失败，请重试", Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == Activity.RESULT_OK && data != null) {
      if (requestCode == REQUEST_CODE_CHOOSE) {
        // Gives the editor a measured width before the upload finishes and addImage reads
        // getMeasuredWidth.
        etNewContent.measure(0, 0);//计算view的宽高
        mPresenter.addImage(data);
      }
    }
  }

  @Override
  public void onClick(View v) {
    // Back closes without saving. Save and publish both end in the presenter's saveArticle,
    // differing in the publish flag and in the empty checks that only send() makes.
    switch (v.getId()) {
      case R.id.iv_left:
        finish();
        break;
      case R.id.tv_right:
        //保存
        // Nothing is saved before showDetail has set mDetailData (the load is pending or failed).
        if (mDetailData == null) {
          break;
        }
        // Saving passes false, so nothing is published.
        mPresenter.saveArticle(mDetailData.getId(), etTitle.getText().toString(),
            bulidContent(), false);
        break;
      case R.id.tv_third_right:
        callGallery();
        break;
      case R.id.tv_sub_right:
        send();
        break;
      default:
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_edit_article_content);
    initView();
    // A missing docId defaults to 0, which is passed to the presenter as is.
    mPresenter.loadDetail(getIntent().getLongExtra(EXTRA_DOCID, 0));
  }

  @Override
  public void onHideLoading() {
    progressBar.hide();
  }

  @Override
  public void onPublishArticle(boolean isSuc, String msg) {
    // The message is always shown; the editor closes only on success, so a failed publish keeps
    // the edits on screen.
    Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    if (isSuc) {
      finish();
    }
  }

  @Override
  public void onSaveArticle(boolean isSuc, String msg) {
    if (TextUtils.isEmpty(msg)) {
      msg = "已经保存";
    }
    Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    // The editor closes only on success; on failure the toast shows the server or error message
    // and editing continues.
    if (isSuc) {
      finish();
    }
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
  public void setPresenter(IEditArticle.Presenter presenter) {
    // The argument is ignored; a new presenter bound to this activity is created instead.
    this.mPresenter = new EditArticlePresenter(this);
  }

  @Override
  public void showDetail(DocDetailVo data) {
    mDetailData = data;
    etTitle.setText(data.getTitle());
    // Each <p> yields a text block holding its text (Jsoup's text() includes nested text), then
    // one image block for each direct child that has a src attribute. Example: <p>Hi<img
    // src="a"></p> gives text block Hi, then image block a.
    Document doc = Jsoup.parse(data.getContent());
    List<EditData> list = new ArrayList<>();
    Elements elementsByTag = doc.getElementsByTag("p");
    for (Element e : elementsByTag) {
      String text = e.text();
      if (!TextUtils.isEmpty(text)) {
        list.add(new EditData(text, ""));
      }

      int childCount = e.children().size();
      for (int i = 0; i < childCount; i++) {
        Element elementChild = e.child(i);
        String srcImg = elementChild.attr("src");
        if (!TextUtils.isEmpty(srcImg)) {
          list.add(new EditData("", srcImg));
        }
      }
    }

    // Blocks are inserted at index i in list order, so the editor shows them in document order.
    for (int i = 0; i < list.size(); i++) {
      EditData editData = list.get(i);
      if (!TextUtils.isEmpty(editData.inputStr)) {
        etNewContent.addEditTextAtIndex(i, editData.inputStr);
      } else if (!TextUtils.isEmpty(editData.imagePath)) {
        etNewContent.addImageViewAtIndex(i, editData.imagePath);
      }
    }
  }

}
