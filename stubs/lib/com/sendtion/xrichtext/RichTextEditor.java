// Stand-in for the XRichText library (com.sendtion.xrichtext.RichTextEditor): a vertical list of text blocks
// (EditText) and image blocks (ImageView, a local file or an http(s) URL).
package com.sendtion.xrichtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class RichTextEditor extends LinearLayout {

    public RichTextEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        addEditTextAtIndex(0, "");
    }

    /** The non-empty blocks in screen order; an image block carries the path exactly as it was given. */
    public List<EditData> buildEditData() {
        List<EditData> list = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof EditText) {
                String text = ((EditText) child).getText().toString();
                if (text.length() > 0) {
                    list.add(new EditData(text, ""));
                }
            } else if (child instanceof ImageBlock) {
                list.add(new EditData("", ((ImageBlock) child).path));
            }
        }
        return list;
    }

    /**
     * Inserts the image after the text block being edited (split at its cursor) or after the last block, followed
     * by a text block to go on writing in. The width is the one to show the image at; 0 means this view's width.
     */
    public void insertImage(String imagePath, int width) {
        View focused = getFocusedChild();
        int at = focused instanceof EditText ? indexOfChild(focused) : getChildCount() - 1;
        String rest = "";
        if (getChildAt(at) instanceof EditText) {
            EditText text = (EditText) getChildAt(at);
            String all = text.getText().toString();
            int cut = text.hasFocus() && text.getSelectionStart() >= 0 ? text.getSelectionStart() : all.length();
            rest = all.substring(cut);
            text.setText(all.substring(0, cut));
        }
        addImage(at + 1, imagePath, width);
        addEditTextAtIndex(at + 2, rest);
    }

    public void addEditTextAtIndex(int index, CharSequence text) {
        EditText editText = new EditText(getContext());
        editText.setText(text);
        addView(editText, index, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addImageViewAtIndex(int index, String imagePath) {
        addImage(index, imagePath, 0);
    }

    private void addImage(int index, String path, int width) {
        ImageView image = new ImageBlock(getContext(), path);
        image.setAdjustViewBounds(true);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(image, index, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (path.startsWith("http://") || path.startsWith("https://")) {
            Glide.with(getContext()).load(path).into(image);
        } else {
            image.setImageBitmap(decode(path, Math.max(width, getWidth())));
        }
    }

    /** Decodes the file, sampled down to about the given width (the screen width when unknown). */
    private Bitmap decode(String path, int width) {
        if (width <= 0) {
            width = getResources().getDisplayMetrics().widthPixels;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= width) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /** An image block; it keeps its path itself because Glide owns the view's tag. */
    private static class ImageBlock extends ImageView {
        final String path;

        ImageBlock(Context context, String path) {
            super(context);
            this.path = path;
        }
    }
}
