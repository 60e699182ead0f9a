/*
 * Reads the screen size and density once, turns design sizes into pixels from them, and writes
 * those pixels into a view's existing layout params. Widths and left or right values go through
 * designedDP2px, which scales against a 320 dp wide design, while heights and top or bottom values
 * use plain dp2px. A width or height of 0 leaves that dimension as it was. Every converter reads
 * the static fields, so each returns 0 until init has run.
 */
package com.elraro.campusbuy.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * ClassName: LocalDisplay ---- 设备显示工具类
 */
public class LocalDisplay {

    /**
     * Set before the metrics are read, so only the first init with a non-null context takes
     * effect; a null context returns without setting it.
     */
    private static boolean sInitialed;                                              // 是否初始化
    public static int SCREEN_WIDTH_PIXELS;       // 设备屏幕宽度  px 像素
    public static int SCREEN_HEIGHT_PIXELS;     // 设备屏幕高度  px

    public static float SCREEN_DENSITY;                                                              // 设备逻辑密度
    public static int SCREEN_WIDTH_DP;                                               // 设备屏幕宽度  dp
    public static int SCREEN_HEIGHT_DP;                                             // 设备屏幕高度  dp


    public static void init(Context context) {
        if (sInitialed || context == null) {
            return;
        }
        sInitialed = true;
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);

        SCREEN_WIDTH_PIXELS = dm.widthPixels;
        SCREEN_HEIGHT_PIXELS = dm.heightPixels;
        SCREEN_DENSITY = dm.density;
        // Truncates to whole dp: 1080 px at density 3.0 gives 360 dp, and 720 px at density 1.5
        // gives 480 dp.
        SCREEN_WIDTH_DP = (int) (SCREEN_WIDTH_PIXELS / dm.density);
        SCREEN_HEIGHT_DP = (int) (SCREEN_HEIGHT_PIXELS / dm.density);
    }


    public static int dp2px(float dp) {
        // Adding 0.5 rounds half up before the cast truncates: 3 dp at density 1.5 gives 4.5 + 0.5
        // = 5 px, and 10 dp at density 2.0 gives 20 px.
        return (int) (dp * SCREEN_DENSITY + 0.5F);
    }


    public static int designedDP2px(float designedDp) {
        float dp = designedDp;
        // On a 320 dp wide screen the design value is used unchanged; otherwise it is scaled, so
        // 100 design dp on a 360 dp screen becomes 112.5 dp, then 225 px at density 2.0.
        if (SCREEN_WIDTH_DP != 320) {
            dp = (float) SCREEN_WIDTH_DP * designedDp / 320.0F;
        }
        return dp2px(dp);
    }


    public static void setPadding(View view, float paddingLeft, float paddingTop,
                                  float paddingRight, float paddingBottom) {
        view.setPadding(designedDP2px(paddingLeft), dp2px(paddingTop),
                designedDP2px(paddingRight), dp2px(paddingBottom));
    }

    private static void haveMargins(ViewGroup.MarginLayoutParams params, float width, float height,
                                    float leftMargin, float topMargin, float rightMargin, float bottomMargin) {
        if (width != 0) {
            params.width = designedDP2px(width);
        }
        if (height != 0) {
            params.height = dp2px(height);
        }
        params.setMargins(designedDP2px(leftMargin), dp2px(topMargin),
                designedDP2px(rightMargin), dp2px(bottomMargin));
    }

    private static void noMargins(ViewGroup.MarginLayoutParams params, float width, float height) {
        if (width != 0) {
            params.width = designedDP2px(width);
        }
        if (height != 0) {
            params.height = dp2px(height);
        }
    }


    public static void setLinearParams(View view, float width, float height,
                                       float leftMargin, float topMargin, float rightMargin, float bottomMargin) {
        // The cast throws ClassCastException when the view's params are of another type; each
        // typed setter here casts the same way.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view
                .getLayoutParams();
        haveMargins(params, width, height, leftMargin, topMargin, rightMargin,
                bottomMargin);
    }

    public static void setLinearParams(View view, float width, float height) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view
                .getLayoutParams();
        noMargins(params, width, height);
        // Only this two-size LinearLayout setter also stretches an ImageView to its new bounds
        // with FIT_XY.
        if (view instanceof ImageView) {
            ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

    public static void setRelaParams(View view, float width, float height,
                                     float leftMargin, float topMargin, float rightMargin, float bottomMargin) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view
                .getLayoutParams();
        haveMargins(params, width, height, leftMargin, topMargin, rightMargin,
                bottomMargin);
    }

    public static void setRelaParams(View view, float width, float height) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view
                .getLayoutParams();
        noMargins(params, width, height);
    }

    public static void setFrameParams(View view, float width, float height) {
        android.widget.FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) view
                .getLayoutParams();
        noMargins(params, width, height);
    }

    public static void setFrameParams(View view, float width, float height,
                                      float leftMargin, float topMargin, float rightMargin, float bottomMargin) {
        android.widget.FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) view
                .getLayoutParams();
        haveMargins(params, width, height, leftMargin, topMargin, rightMargin,
                bottomMargin);
    }

    public static void setAbListViewParams(View view, float width, float height) {
        android.widget.AbsListView.LayoutParams params = (android.widget.AbsListView.LayoutParams) view
                .getLayoutParams();
        if (width != 0) {
            params.width = designedDP2px(width);
        }
        if (height != 0) {
            params.height = dp2px(height);
        }
    }

    public static void setViewGroupParams(View view, float width, float height) {
        // Works with any parent because there is no cast; as in every setter here, the params are
        // only changed in place and nothing calls setLayoutParams or requestLayout.
        android.view.ViewGroup.LayoutParams params = view.getLayoutParams();
        if (width != 0) {
            params.width = designedDP2px(width);
        }
        if (height != 0) {
            params.height = dp2px(height);
        }
    }
}
