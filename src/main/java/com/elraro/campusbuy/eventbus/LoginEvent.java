/*
 * EventBus payload for login state changes, carrying the user name and avatar.
 */
package com.elraro.campusbuy.eventbus;

/**
 * 登录或退出登录后发出, isLoginOut 为 true 表示退出.
 */
public class LoginEvent {
    public String userName;
    public String face;
    public boolean isLoginOut;

    public LoginEvent(String userName, String face) {
        this.userName = userName;
        this.face = face;
    }

    /**
     * Returns this so it can be chained after the constructor. Without this call, isLoginOut stays
     * false.
     */
    public LoginEvent setIsLoginOut(boolean isLoginOut) {
        this.isLoginOut = isLoginOut;
        return this;
    }
}
