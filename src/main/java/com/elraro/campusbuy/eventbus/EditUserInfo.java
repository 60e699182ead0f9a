/*
 * EventBus payload with the new nickname and avatar values after a profile change.
 */
package com.elraro.campusbuy.eventbus;

/**
 * 修改昵称或头像后发出, 没改的一项为空.
 */
public class EditUserInfo {
    public String name;
    public String face;

    public EditUserInfo(String name, String face) {
        this.name = name;
        this.face = face;
    }
}
