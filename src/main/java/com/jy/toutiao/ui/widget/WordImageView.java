/*
 * ImageView that writes its contentDescription centred over its image; drawWord is also used by
 * WordFloatingActionButton. All instances share one static Paint, and its text size is reset on
 * every draw.
 */
package com.jy.toutiao.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * 图标按钮: 在图片上写出它的 contentDescription, 让占位图标也有字
 */
public class WordImageView extends ImageView {

    /**
     * Shared by every view; drawWord sets the text size before each use, so no earlier size
     * carries over.
     */
    private static final Paint PAINT = new Paint(Paint.ANTI_ALIAS_FLAG);

    static {
        PAINT.setColor(Color.parseColor("#222222"));
        PAINT.setTextAlign(Paint.Align.CENTER);
    }

    public WordImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawWord(this, canvas);
    }

    /** 居中写字, 字号最大 12sp, 放不下时缩小 */
    static void drawWord(View view, Canvas canvas) {
        CharSequence word = view.getContentDescription();
        // With no description there is nothing to write, which also avoids dividing by a zero
        // length below.
        if (TextUtils.isEmpty(word)) {
            return;
        }
        // 12sp converted to pixels with the user's font scale.
        float max = 12 * view.getResources().getDisplayMetrics().scaledDensity;
        // Shrinks long words to 90% of the width. A 96 px view with a four-character word gets 96
        // × 0.9 / 4 = 21.6 px, unless 12sp is smaller.
        PAINT.setTextSize(Math.min(max, view.getWidth() * 0.9f / word.length()));
        // ascent is negative, so subtracting half of (descent + ascent) moves the baseline down to
        // centre the glyphs vertically.
        float y = view.getHeight() / 2f - (PAINT.descent() + PAINT.ascent()) / 2f;
        canvas.drawText(word.toString(), view.getWidth() / 2f, y, PAINT);
    }
}
