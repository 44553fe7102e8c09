/*
 * Static helpers for Android UI work that use the application context held by InitApp: dp and
 * pixel conversion, string resources, asset fonts and main-thread execution. Each toast method
 * wraps its work in runInMainThread. That call either runs the Runnable at once or posts it
 * through InitApp's main Handler. The Runnable then gets a single cached Toast from buildToast,
 * whose custom view is built once and afterwards only has its text and duration changed.
 */
package com.jy.toutiao.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jy.toutiao.InitApp;

public class UIUtils {

    /**
     * Tag placed on the toast's TextView so that a reused toast can find it again in its view
     * tree.
     */
    private static final String TOASTTAG = "TOASTTAG";

	/**
	 * One Toast shared by every call; buildToast creates it lazily and reuses it afterwards.
	 */
	@SuppressLint("ShowToast")
	private static Toast mToast;


    /**
     * Defaults are a black background, 16sp text and, through the next overload, a 10px corner
     * radius.
     */
    private static Toast buildToast(String msg, int duration) {
        return buildToast(msg, duration, "#000000", 16);
    }

    private static Toast buildToast(String msg, int duration, String color, int fontSize) {
        return buildToast(msg, duration, color, fontSize, 10);
    }

    /**
     * 构建（或复用）一个自定义样式的 Toast
     *
     * @param msg      提示文字
     * @param duration 显示时长
     * @param color    背景颜色
     * @param fontSize 字体大小（sp）
     * @param corner   背景圆角
     * @return Toast
     */
    private static Toast buildToast(String msg, int duration, String color, int fontSize, int corner){

        // Colour, font size and corner are applied only on first creation, so a reused toast keeps
        // the style of its first build and only gets new text and duration.
        if (mToast == null) {
            mToast = new Toast(InitApp.AppContext);
            mToast.setDuration(duration);
            mToast.setGravity(Gravity.CENTER, 0, 0);

            /** TextView */
            TextView tv = new TextView(InitApp.AppContext);
            int tvPaddingSpace = dip2px(10);
            tv.setPadding(tvPaddingSpace, tvPaddingSpace, tvPaddingSpace, tvPaddingSpace);
            tv.setGravity(Gravity.CENTER);
            tv.setText(msg);
            tv.setTextColor(Color.WHITE);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
            tv.setTag(TOASTTAG);

            /** 布局 */
            LinearLayout layout = new LinearLayout(InitApp.AppContext);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.parseColor(color));
            gradientDrawable.setCornerRadius(corner);
            gradientDrawable.setStroke(1, Color.parseColor(color));
            gradientDrawable.setAlpha(180);
            layout.setBackgroundDrawable(gradientDrawable);
            layout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            layout.setLayoutParams(lp);
            layout.setGravity(Gravity.CENTER);
            layout.addView(tv);

            mToast.setView(layout);
        } else {
            // The TextView is looked up by tag because the cached toast only holds its root view.
            TextView tv = mToast.getView().findViewWithTag(TOASTTAG);
            if (tv == null) {
                // If the view no longer holds the tagged TextView, the cache is cleared and
                // rebuilt; the recursive call stores the new toast in mToast, which the return
                // below hands back.
                mToast = null;
                buildToast(msg, duration, color, fontSize, corner);
            } else {
                tv.setText(msg);
                mToast.setDuration(duration);
            }
        }
        return mToast;
    }

	public static int dip2px(int dip) {
		// 获得手机的密度
		float density = InitApp.AppContext.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to nearest: at density 2.75, 10dp gives 27.5 + 0.5 =
		// 28px.
		return (int) (dip * density + 0.5f);
	}

	/**
	 * 获取主线程的Handler
	 * @return
	 */
	public static Handler getMainHandler() {
		return InitApp.getMainHandler();
	}

	/**
	 * 获取字符串资源
	 * 
	 * @return
	 */
	public static String getString(int id) {
		return InitApp.AppContext.getResources().getString(id);
	}

	/**
	 * 获取带格式化参数的字符串资源
	 * 
	 * @return
	 */
	public static String getString(int id, Object... formatArgs) {
		return InitApp.AppContext.getResources().getString(id, formatArgs);
	}

	/**
	 * 判断是否在主线程中执行
	 * 
	 * @return
	 */
	public static boolean isRunInMainThread() {
		int tid = android.os.Process.myTid();
		// Compares the calling thread's id with the main-thread id that InitApp reports.
		if (tid == InitApp.getMainThreadId()) {
			return true;
		}
		return false;
	}

	/**
	 * 发送一个UITask到主线程中执行
	 * 
	 * @param r
	 * @return
	 */
	public static boolean post(Runnable r) {
		// Handler==>Looper==>MessageQueue
		return getMainHandler().post(r);
	}

	public static int px2dip(int pxValue) {
		float density = InitApp.AppContext.getResources().getDisplayMetrics().density;
		// Uses the same rounding as dip2px: 28px at density 2.75 gives 10.18 + 0.5, truncated to
		// 10.
		return (int) (pxValue / density + 0.5f);
	}

	public static void runInMainThread(Runnable r) {

		// On the main thread the Runnable finishes before this returns; elsewhere it is queued and
		// runs later.
		if (isRunInMainThread()) {// 如果在主线程中执行
			r.run();
		} else {// 如果不在主线程执行
			post(r);// 把这个Runnable发送到主线程中
		}
	}

	public static void setTypeface(Context context, String typefacePath,
			TextView textView) {
		Typeface typeface = Typeface.createFromAsset(context.getAssets(),
				typefacePath);
		textView.setTypeface(typeface);
	}

	public static void showToastLong(final int id) {
		// All four show methods build and show the toast inside the Runnable, so the shared Toast
		// is only touched on the main thread.
		runInMainThread(new Runnable() {
			@Override
			public void run() {
				buildToast(getString(id), Toast.LENGTH_LONG).show();
			}
		});

	}

	public static void showToastLong(final String msg) {
		runInMainThread(new Runnable() {
			@Override
			public void run() {
				buildToast(msg, Toast.LENGTH_LONG).show();
			}
		});

	}


	public static void showToastShort(final int id) {
		runInMainThread(new Runnable() {
			@Override
			public void run() {
				buildToast(getString(id), Toast.LENGTH_SHORT).show();
			}
		});
		
	}

	public static void showToastShort(final String msg) {
		runInMainThread(new Runnable() {
			@Override
			public void run() {
				buildToast(msg, Toast.LENGTH_SHORT).show();
			}
		});
		
	}

}
