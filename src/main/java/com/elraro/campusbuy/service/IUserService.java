/*
 * Declares profile edits for a user (nickname, sex and a face image taken from a file path), each
 * answered through a callback.
 */
package com.elraro.campusbuy.service;

import com.zhy.http.okhttp.callback.Callback;

public interface IUserService {

    void editNickName(String mId, String newNickName, Callback callback);
    void editSex(String mId, String newSex, Callback callback);
    void editFace(String mId, String path, Callback callBack);

}
