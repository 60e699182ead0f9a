package com.elraro.campusbuy.eventbus;

/**
 * 支付结果. flag 1: result 是支付宝返回的原始结果; flag 2: result 是直接显示的提示.
 */
public class AliPayEvent {
    public int flag;
    public String result;

    public AliPayEvent(int flag, String result) {
        this.flag = flag;
        this.result = result;
    }
}
