package com.elraro.campusbuy.eventbus;

/**
 * 选好区域后发出, 区域 id 和名称已先存入 SharedPreferences.
 */
public class AreaSelectEvent {
    public String areaName;

    public AreaSelectEvent(String areaName) {
        this.areaName = areaName;
    }
}
