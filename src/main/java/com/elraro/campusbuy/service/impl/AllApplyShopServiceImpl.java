package com.elraro.campusbuy.service.impl;

import com.elraro.campusbuy.service.IAllApplyShop;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;

public class AllApplyShopServiceImpl implements IAllApplyShop {
    @Override
    public void allApplyShop(Callback callback, String NAME, String PHONE, String SHOPTYPE, String fp1, String fp2, String fp3) {
        File file1 = new File(fp1);
        File file2 = new File(fp2);
        File file3 = new File(fp3);
        OkHttpUtils.post()
                .url("http://203.0.113.10/shopApp/apps/kdApply.app")
                .addParams("NAME",NAME)
                .addParams("PHONE",PHONE)
                .addParams("SHOPTYPE",SHOPTYPE)
                .addFile("imageFile1",file1.getName(),file1)
                .addFile("imageFile2",file2.getName(),file2)
                .addFile("imageFile3",file3.getName(),file3)
                .tag(this)
                .build()
                .execute(callback);
    }
}
