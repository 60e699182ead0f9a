/*
 * Builds and sends a single POST that uploads a shop application: three form fields plus two or
 * three image files read from local paths. Adding files makes the request multipart, and the
 * request, tagged with this instance, runs asynchronously so the caller's callback receives the
 * response.
 */
package com.elraro.campusbuy.service.impl;

import com.elraro.campusbuy.util.ServerConfig;
import com.elraro.campusbuy.service.IAllApplyShop;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.RequestBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;

public class AllApplyShopServiceImpl implements IAllApplyShop {
    @Override
    public void allApplyShop(Callback callback, String NAME, String PHONE, String SHOPTYPE, String fp1, String fp2, String fp3) {
        // new File throws NullPointerException on a null path, so fp1 and fp2 must be non-null;
        // only fp3 is optional.
        File file1 = new File(fp1);
        File file2 = new File(fp2);
        RequestBuilder builder = OkHttpUtils.post()
                .url(ServerConfig.host() + "/shopApp/apps/kdApply.app")
                .addParams("NAME",NAME)
                .addParams("PHONE",PHONE)
                .addParams("SHOPTYPE",SHOPTYPE)
                .addFile("imageFile1",file1.getName(),file1)
                .addFile("imageFile2",file2.getName(),file2);
        // A student shop (type 1) has no licence image, so fp3 is null and no third image is sent.
        if (fp3 != null) {
            File file3 = new File(fp3);
            builder.addFile("imageFile3",file3.getName(),file3);
        }
        builder.tag(this)
                .build()
                .execute(callback);
    }
}
