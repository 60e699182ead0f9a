/*
 * Drives the mine tab, the settings screen and the profile screen through their views, then checks
 * what each one shows, starts or stores. The tests click and type as a user would. They then read
 * back three things: the texts on screen, the activity each click starts, and the strings kept
 * through util(). Events on the default EventBus go both ways: the test posts some to push name,
 * face and logout changes into the mine tab, and reads others from the list given by posted() to
 * see what the app announced. Where a step needs the server, the test waits with waitUntil or
 * waitForToast instead of asserting at once.
 */
package com.elraro.campusbuy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elraro.campusbuy.eventbus.EditUserInfo;
import com.elraro.campusbuy.eventbus.LoginEvent;
import com.elraro.campusbuy.ui.MainActivity;
import com.elraro.campusbuy.ui.login.LoginActivity;
import com.elraro.campusbuy.ui.mine.ApplyShopEnter;
import com.elraro.campusbuy.ui.mine.WantRapActivity;
import com.elraro.campusbuy.ui.order.MyOrderActivity;
import com.elraro.campusbuy.ui.rap.MyRapActivity;
import com.elraro.campusbuy.ui.yw.AddressManagerActivity;
import com.elraro.campusbuy.ui.yw.MyCollectionActivity;
import com.elraro.campusbuy.ui.yw.MyMessageActivity;
import com.elraro.campusbuy.ui.yw.PersonDataActivity;
import com.elraro.campusbuy.ui.yw.RegisterActivity;
import com.elraro.campusbuy.ui.yw.SettingActivity;
import com.yongchun.library.view.ImageSelectorActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MineSettingsProfileTest extends AppTest {

    /**
     * Casts to TextView, so the id must name a TextView present in the activity's layout;
     * otherwise the call throws.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns the image controller's string form, which the face assertions search for the image
     * path; with no controller set, String.valueOf gives the text null, so a contains check fails
     * instead of throwing.
     */
    private static String faceOf(Activity a, int id) {
        return String.valueOf(((com.facebook.drawee.view.SimpleDraweeView) a.findViewById(id)).getController());
    }

    @Test
    public void mineTabShowsUserOpensRowsAndFollowsEvents() {
        util().setString("area_id", "1");
        // A known face name is stored before start, so the first face check can look for it while
        // nobody is logged in.
        util().setString("face", "face_old.png");
        MainActivity main = start(MainActivity.class);
        // The mine tab's views exist only once a fragment is attached, so the wait comes before
        // clicking the tab button.
        waitUntil(() -> main.getSupportFragmentManager().getFragments().size() > 0);
        main.findViewById(R.id.rb_mine).performClick();
        // Waiting for the name view keeps the findViewById calls below from returning null while
        // the tab is still being built.
        waitUntil(() -> main.findViewById(R.id.tv_mine_page_name) != null);
        View prompt = main.findViewById(R.id.tv_mine_page_login);
        // Before login the name shows the fixed default text and the prompt is visible; the face
        // URL is the stored face name under /shopApp/TP/.
        assertEquals("大饱健", text(main, R.id.tv_mine_page_name));
        assertEquals(View.VISIBLE, prompt.getVisibility());
        assertTrue(faceOf(main, R.id.sdv_mine_page_face).contains("/shopApp/TP/face_old.png"));

        // Each pair is a row's view id and the activity class its click must start; the ids are
        // boxed Integers, hence the casts in the loop.
        Object[][] rows = {{R.id.rl_mine_page_myOrder, MyOrderActivity.class}, {R.id.rl_mine_page_myRap, MyRapActivity.class},
                {R.id.rl_mine_page_myCollect, MyCollectionActivity.class}, {R.id.rl_mine_page_myMsg, MyMessageActivity.class},
                {R.id.rl_mine_page_setting, SettingActivity.class}, {R.id.rl_mine_page_shop, ApplyShopEnter.class},
                {R.id.rl_mine_page_wantRap, WantRapActivity.class}};
        for (Object[] row : rows) {
            main.findViewById((Integer) row[0]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass checks only the
            // screen started by its own click, never one left by an earlier row.
            assertEquals(((Class<?>) row[1]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        // The prompt view fetched before login is reused, so the visibility checks below read the
        // same view the tab hides and shows.
        prompt.performClick();
        LoginActivity login = next(main, LoginActivity.class);
        type(login, R.id.et_account, "13800000000");
        type(login, R.id.et_passWord, "123456");
        login.findViewById(R.id.tv_login).performClick();
        // Login runs on LoginActivity, but the check reads the main activity, so it passes only
        // when the login result reaches the mine tab; waitUntil covers the server round trip.
        waitUntil(() -> "测试同学".equals(text(main, R.id.tv_mine_page_name)));
        assertEquals(View.GONE, prompt.getVisibility());

        // Posted on the test thread and asserted right away with no wait, so the tab must apply
        // the new name and face while post() runs.
        EventBus.getDefault().post(new EditUserInfo("小明", "face_new.png"));
        assertEquals("小明", text(main, R.id.tv_mine_page_name));
        assertTrue(faceOf(main, R.id.sdv_mine_page_face).contains("/shopApp/TP/face_new.png"));
        // A LoginEvent with empty fields, flagged as logout, is enough to bring the login prompt
        // back.
        EventBus.getDefault().post(new LoginEvent("", "").setIsLoginOut(true));
        assertEquals(View.VISIBLE, prompt.getVisibility());
    }

    @Test
    public void settingsRowsOpenScreensAndLogoutClearsLogin() {
        // Logging in first provides the stored userId and nickName that the logout step later
        // expects to be emptied.
        loginAs("1001", "测试同学");
        // Taken before the screen starts, so events.get(0) below is the first event posted after
        // this point.
        List<Object> events = posted();
        SettingActivity settings = start(SettingActivity.class);
        settings.findViewById(R.id.rl_setting_userInfo).performClick();
        assertEquals(PersonDataActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.rl_setting_address).performClick();
        assertEquals(AddressManagerActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // The password row reuses the register screen; its title and button text show it was
        // opened for changing the password.
        settings.findViewById(R.id.rl_setting_modifyPW).performClick();
        RegisterActivity modify = next(settings, RegisterActivity.class);
        assertEquals("修改密码", text(modify, R.id.tv_toolBar_common_title));
        assertEquals("确定", text(modify, R.id.button_zhuce_zhece));

        // button2 logs out: it empties both stored strings, posts a logout LoginEvent and finishes
        // the screen, all before the asserts run, since none of them waits.
        settings.findViewById(R.id.button2).performClick();
        assertEquals("", util().getString("userId"));
        assertEquals("", util().getString("nickName"));
        assertTrue(((LoginEvent) events.get(0)).isLoginOut);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void profileEditsNicknameSexAndUploadsFace() throws Exception {
        loginAs("1001", "测试同学");
        // The stored sex is what the profile screen shows on start, as checked two lines below.
        util().setString("userSex", "男");
        List<Object> events = posted();
        PersonDataActivity profile = start(PersonDataActivity.class);
        assertEquals("测试同学", text(profile, R.id.textView19));
        assertEquals("男", text(profile, R.id.textView20));

        // The nickname row opens an AlertDialog; its EditText is found by type, by searching the
        // dialog's view tree.
        profile.findViewById(R.id.rl_nick).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) find(dialog.getWindow().getDecorView(), v -> v instanceof EditText)).setText(" 小明 ");
        // The name is typed with spaces around it, and every check below expects it trimmed: in
        // the view, in the stored nickName and in the posted EditUserInfo.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The toast marks the server's reply, so the checks that follow run only after the change
        // was saved.
        waitForToast("修改成功");
        assertEquals("小明", text(profile, R.id.textView19));
        assertEquals("小明", util().getString("nickName"));
        assertEquals("小明", ((EditUserInfo) events.get(0)).name);

        // Pressing the sex dialog's negative button turns the stored 男 into 女, both on screen and
        // in storage; waitUntil covers the server call.
        profile.findViewById(R.id.rl_sex).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitUntil(() -> "女".equals(text(profile, R.id.textView20)));
        assertEquals("女", util().getString("userSex"));

        profile.findViewById(R.id.rl_face).performClick();
        // Taking the for-result request consumes it, and receiveResult later matches the reply to
        // it through the same Intent.
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(66, request.requestCode);
        Intent pick = request.intent;
        assertEquals(ImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        // The picked image is a temporary file with known bytes, so the uploaded copy can be
        // compared byte for byte.
        File image = File.createTempFile("face", ".png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(image.toPath(), bytes);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(image.getPath());
        // The reply carries the file path as a one-item outputList string list.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("outputList", picked));
        // Waits for a non-empty stored face; that name comes from the upload, so the test reads it
        // back instead of expecting a fixed one.
        waitUntil(() -> !util().getString("face").isEmpty());
        String face = util().getString("face");
        // Index 1 is the second EditUserInfo, after the nickname change at index 0, and it must
        // carry the same face name that was stored.
        assertEquals(face, ((EditUserInfo) events.get(1)).face);
        assertTrue(faceOf(profile, R.id.imageView8).contains("/shopApp/TP/" + face));
        // Fetching the file over HTTP from serverUrl() shows the upload reached the server with
        // its bytes unchanged; try-with-resources closes the stream.
        try (InputStream in = new URL(serverUrl() + "/shopApp/TP/" + face).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }
}
