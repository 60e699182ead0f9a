/*
 * Builds image Uris from a resource id, an image name under the server's /shopApp/TP/ path, or an
 * absolute file path, using plain string joining with no encoding.
 */
package com.elraro.campusbuy.util;

import android.net.Uri;

/**
 * Fresco框架辅助工具类
 */
public class FrescoUtil {


    /**
     * 加载本地资源
     *
     * @param resId 本地图片ID
     * @return 资源路径
     */
    public static Uri LoadResource(int resId) {
        return Uri.parse("res:///" + resId);

    }

    public static Uri LoadNetWork(String picUrl) {
        return Uri.parse(ServerConfig.host() + "/shopApp/TP/" + picUrl);
    }


    public static Uri LoadFile(String path) {
        return Uri.parse("file://" + path);
    }
}
