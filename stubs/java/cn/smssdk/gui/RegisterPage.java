/*
 * Stand-in for the SMS verification SDK's page (cn.smssdk.gui.RegisterPage), which no registry serves: a
 * sign-in service stand-in. show() asks for a phone number and reports it as verified: afterEvent(event,
 * -1, {"country": "86", "phone": number}). No SMS is sent.
 */
package cn.smssdk.gui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

import java.util.HashMap;

import cn.smssdk.EventHandler;

public class RegisterPage {
    /** The event reported: the number is verified. */
    private static final int EVENT_VERIFIED = 1;
    private static final int RESULT_COMPLETE = -1;

    private EventHandler callback;

    public void setRegisterCallback(EventHandler callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        final EditText etPhone = new EditText(context);
        etPhone.setHint("输入手机号");
        etPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        new AlertDialog.Builder(context)
                .setTitle("验证手机号")
                .setView(etPhone)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String phone = etPhone.getText().toString().trim();
                        if (phone.length() == 0 || callback == null) {
                            return;
                        }
                        HashMap<String, Object> data = new HashMap<>();
                        data.put("country", "86");
                        data.put("phone", phone);
                        callback.afterEvent(EVENT_VERIFIED, RESULT_COMPLETE, data);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
