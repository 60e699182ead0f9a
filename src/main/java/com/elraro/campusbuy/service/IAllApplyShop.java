/*
 * Declares one asynchronous call that submits a shop application with name, phone, shop type and
 * up to three image paths.
 */
package com.elraro.campusbuy.service;

import com.zhy.http.okhttp.callback.Callback;

public interface IAllApplyShop {
    void allApplyShop(Callback callback,
                      String NAME,
                      String PHONE,
                      String SHOPTYPE,
                      String fp1,
                      String fp2,
                      String fp3);
}
