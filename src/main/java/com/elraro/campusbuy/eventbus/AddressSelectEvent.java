/*
 * EventBus payload that carries the address entry picked from the address list to its subscribers.
 */
package com.elraro.campusbuy.eventbus;

import com.elraro.campusbuy.model.getAddrList;

/**
 * 在地址列表里选中一个收货地址后发出.
 */
public class AddressSelectEvent {
    public getAddrList.DataEntity address;

    public AddressSelectEvent(getAddrList.DataEntity address) {
        this.address = address;
    }
}
