/*
 * Stand-in for the SMS verification SDK (cn.smssdk), which no registry serves: a sign-in service stand-in.
 * RegisterPage reports its outcome here; result -1 means the phone number was verified.
 */
package cn.smssdk;

public abstract class EventHandler {
    public abstract void afterEvent(int event, int result, Object data);
}
