/*
 * Exercises the delivery-application and shop-application screens. Image slots are filled by
 * answering, with a real PNG path, the picker intent that each slot click starts. Text fields are
 * typed, and each submit button is checked first for the incomplete-form toast and then for the
 * server's success toast. ApplyShopEnter stays open, so both of its entries can be followed with
 * next into separately started ApplyShopActivity instances.
 */
package com.elraro.campusbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.elraro.campusbuy.ui.mine.ApplyShopActivity;
import com.elraro.campusbuy.ui.mine.ApplyShopEnter;
import com.elraro.campusbuy.ui.mine.WantRapActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class ApplyTest extends AppTest {

    /** Taps an image slot and returns a real image file from the picker with request code 66. */
    private static void pick(Activity a, int slot) throws Exception {
        // The file has to exist and hold an image: a 4 by 4 bitmap is written to it as PNG, and
        // the file is deleted when the JVM exits.
        File f = File.createTempFile("pick", ".png");
        f.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        a.findViewById(slot).performClick();
        // The slot click must have started an activity for result, and its request code must be
        // 66. The result is then delivered back against that request's intent.
        ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(66, req.requestCode);
        // The picked path is returned as a one-element string list under the outputList extra.
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("outputList", new ArrayList<>(Collections.singletonList(f.getPath()))));
    }

    @Test
    public void wantToDeliverSendsTheLoggedInUsersApplication() throws Exception {
        loginAs("1002", "小王");
        WantRapActivity want = start(WantRapActivity.class);
        pick(want, R.id.iv_xueshengzheng);
        pick(want, R.id.iv_fanka);
        type(want, R.id.et_name, "小王");
        want.findViewById(R.id.getIn).performClick();
        // With the phone still empty, the refusal toast is checked right away, without waiting.
        assertEquals("请完善信息", lastToast());
        type(want, R.id.et_tel, "13900000000");
        want.findViewById(R.id.getIn).performClick();
        // the server takes it only from a known user id
        waitForToast("申请成功，请等待通知");
    }

    @Test
    public void openShopNeedsLicenceButStudentShopDoesNot() throws Exception {
        ApplyShopEnter enter = start(ApplyShopEnter.class);
        // Starting the entry screen shows a notice dialog. Tapping its positive button and idling
        // the looper must dismiss it.
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(notice.isShowing());

        enter.findViewById(R.id.tv_apply_shop).performClick();
        ApplyShopActivity shop = next(enter, ApplyShopActivity.class);
        // The shop entry shows the licence slot, which fillShop leaves empty, so that submission
        // is refused. The student entry hides the slot, and the same data is accepted.
        assertEquals(View.VISIBLE, shop.findViewById(R.id.fl_yingyezhizhao).getVisibility());
        fillShop(shop);
        shop.findViewById(R.id.applyShop_getIn).performClick();
        assertEquals("请完善信息", lastToast());

        enter.findViewById(R.id.tv_apply_student).performClick();
        ApplyShopActivity student = next(enter, ApplyShopActivity.class);
        assertEquals(View.GONE, student.findViewById(R.id.fl_yingyezhizhao).getVisibility());
        fillShop(student);
        student.findViewById(R.id.applyShop_getIn).performClick();
        waitForToast("提交成功");
    }

    private static void fillShop(ApplyShopActivity a) throws Exception {
        pick(a, R.id.iv_shengfenzheng_zheng);
        pick(a, R.id.iv_shengfenzheng_fan);
        type(a, R.id.et_shopName, "小王文具");
        type(a, R.id.et_shopTel, "13900000000");
    }
}
