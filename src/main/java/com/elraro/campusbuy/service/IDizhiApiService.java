/*
 * Declares a user's address-book calls: list, add, delete by address id and edit; results arrive
 * through the supplied callback, not as return values.
 */
package com.elraro.campusbuy.service;

import com.zhy.http.okhttp.callback.Callback;

public interface IDizhiApiService {
    void getAddrList(Callback callBack, String mId);
    void AddAddr(Callback callBack, String resName, String area, String detailAddr,
                 String mId, String isMoren, String resPhone, String resSex);
    void deleteAddrList(Callback callBack, String aId);
    void xiugaiAddr(Callback callBack, String resName, String area, String detailAddr,
                    String mId, String isMoren, String resPhone, String aId);

}
