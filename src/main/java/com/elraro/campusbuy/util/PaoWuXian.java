package com.elraro.campusbuy.util;

import android.widget.ImageView;

/**
 * ClassName: PaoWuXian
 * 抛物线动画
 */
public class PaoWuXian {

    // 空实现, 不执行任何动画
    public static void startParabolaAnimation(ImageView iv) {
    }
}
