/*
 * FloatingActionButton that draws its usual content first and then writes its contentDescription
 * over it through WordImageView.drawWord.
 */
package com.jy.toutiao.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;

/**
 * 悬浮按钮: 和 WordImageView 一样写出它的 contentDescription
 */
public class WordFloatingActionButton extends FloatingActionButton {

    public WordFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Runs after super.onDraw so the text sits above the icon.
        WordImageView.drawWord(this, canvas);
    }
}
