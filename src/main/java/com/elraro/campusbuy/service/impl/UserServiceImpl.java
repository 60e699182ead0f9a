/*
 * Edits a user's profile with tagged POST requests to ServerConfig.host(), each carrying USER_ID
 * plus the changed value. Nickname and sex go as form fields; the face image goes as a multipart
 * file part. The callback receives each response.
 */
package com.elraro.campusbuy.service.impl;

import com.elraro.campusbuy.util.ServerConfig;
import android.util.Log;

import com.elraro.campusbuy.service.IUserService;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;

public class UserServiceImpl implements IUserService {
    @Override
    public void editNickName(String mId, String newNickName, Callback callBack) {
        Log.d("UserServiceImpl", mId + "," + newNickName);
        OkHttpUtils
                .post()
                .url(ServerConfig.host() + "/shopApp/apps/editNickName.app")
                .addParams("USER_ID", mId)
                .addParams("NICKNAME", newNickName)
                .tag(this)
                .build()
                .execute(callBack);
    }

    @Override
    public void editSex(String mId, String newSex, Callback callback) {
        OkHttpUtils
                .post()
                .url(ServerConfig.host() + "/shopApp/apps/editSex.app")
                .addParams("USER_ID", mId)
                .addParams("SEX", newSex)
                .tag(this)
                .build()
                .execute(callback);
    }

    @Override
    public void editFace(String mId, String path, Callback callBack) {
        // new File throws NullPointerException on a null path, so path must be non-null.
        File file = new File(path);
        Log.d("editFace", path);
        OkHttpUtils
                .post()
                .url(ServerConfig.host() + "/shopApp/apps/editHeadImage.app")
                .addParams("USER_ID", mId)
                .addFile("file", file.getName(), file)
                .tag(this)
                .build()
                .execute(callBack);
    }
}
