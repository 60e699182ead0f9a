/*
 * Tests login, registration, password change and the verification-code countdown against the shop
 * server. Login results are read from the stored preferences and from the LoginEvent caught on the
 * bus. Registration is reached through a phone dialog on the login screen, or started directly
 * with a phone or whatIntent extra. Toasts carry the form's or the server's answer, and
 * waitForToast runs the main looper until the expected one appears.
 */
package com.elraro.campusbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.elraro.campusbuy.eventbus.LoginEvent;
import com.elraro.campusbuy.ui.login.LoginActivity;
import com.elraro.campusbuy.ui.yw.RegisterActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class LoginRegisterTest extends AppTest {

    @Test
    public void loginRejectsWrongPasswordThenStoresUser() {
        // A stale face value is stored first, so the test can check that a successful login
        // replaces it with an empty string.
        util().setString("face", "old.png");
        List<Object> events = posted();
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_account, "13800000000");
        type(login, R.id.et_passWord, "654321");
        login.findViewById(R.id.tv_login).performClick();
        waitForToast("帐号或密码有误");
        assertFalse(login.isFinishing());
        // A failed login keeps the screen open and stores no user id. An unset id reads back as an
        // empty string.
        assertEquals("", util().getString("userId"));

        type(login, R.id.et_passWord, "123456");
        login.findViewById(R.id.tv_login).performClick();
        waitUntil(login::isFinishing);
        assertEquals("1001", util().getString("userId"));
        assertEquals("测试同学", util().getString("nickName"));
        assertEquals("", util().getString("face"));
        // The first event posted after login is a LoginEvent that carries the nickname and is not
        // marked as a logout.
        LoginEvent event = (LoginEvent) events.get(0);
        assertEquals("测试同学", event.userName);
        assertFalse(event.isLoginOut);
    }

    @Test
    public void registerMenuVerifiesPhoneThenOpensRegister() {
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.tv_toolBar_common_menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) find(dialog.getWindow().getDecorView(), v -> v instanceof EditText)).setText("13700000000");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The register screen opens only after an asynchronous reply. The test therefore polls for
        // a started activity before calling next, which asserts that one exists.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        RegisterActivity register = next(login, RegisterActivity.class);
        assertEquals("13700000000", register.et_zhuce_tel.getText().toString());
        assertEquals("注册", ((TextView) register.findViewById(R.id.tv_toolBar_common_title)).getText().toString());
    }

    @Test
    public void registerChecksPasswordsAndShowsServerMsg() {
        RegisterActivity register = start(RegisterActivity.class,
                new Intent(app(), RegisterActivity.class).putExtra("phone", "13700000000"));
        type(register, R.id.et_zhuce_mima, "abc123");
        type(register, R.id.et_zhuce_mimaAgain, "abc124");
        register.findViewById(R.id.button_zhuce_zhece).performClick();
        // Mismatched passwords are refused at once, with no wait for the server.
        assertEquals("两次密码不一致!", lastToast());

        type(register, R.id.et_zhuce_mimaAgain, "abc123");
        register.findViewById(R.id.button_zhuce_zhece).performClick();
        waitForToast("注册成功");
    }

    @Test
    public void changePasswordSetsTheAccountsPassword() {
        // With whatIntent set to 1, the screen serves for a password change, and the phone is
        // typed in rather than passed as an extra.
        RegisterActivity change = start(RegisterActivity.class,
                new Intent(app(), RegisterActivity.class).putExtra("whatIntent", 1));
        type(change, R.id.et_zhuce_tel, "13800000000");
        type(change, R.id.et_zhuce_mima, "abc123");
        type(change, R.id.et_zhuce_mimaAgain, "abc123");
        change.findViewById(R.id.button_zhuce_zhece).performClick();
        waitForToast("密码修改成功");

        // The old password is refused and the new one accepted, which shows the change reached the
        // server.
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_account, "13800000000");
        type(login, R.id.et_passWord, "123456");
        login.findViewById(R.id.tv_login).performClick();
        waitForToast("帐号或密码有误");
        type(login, R.id.et_passWord, "abc123");
        login.findViewById(R.id.tv_login).performClick();
        waitUntil(login::isFinishing);
    }

    @Test
    public void sendRequestsCodeAndCountsDown() {
        // The controller is kept so the activity's lifecycle can later be driven through pause,
        // stop and destroy.
        ActivityController<RegisterActivity> c = Robolectric.buildActivity(RegisterActivity.class,
                new Intent(app(), RegisterActivity.class).putExtra("phone", "13700000000")).setup();
        RegisterActivity register = c.get();
        register.mBtn_send.performClick();
        waitForToast("验证码已发送");
        // One second after the code is sent, the button reads 59秒 and is disabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒", register.mBtn_send.getText().toString());
        assertFalse(register.mBtn_send.isEnabled());
        // the countdown stops with the screen
        c.pause().stop().destroy();
        // After destroy, two more seconds of looper time leave the text unchanged at 59秒.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("59秒", register.mBtn_send.getText().toString());
    }
}
