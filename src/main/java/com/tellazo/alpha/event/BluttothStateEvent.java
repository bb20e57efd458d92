package com.tellazo.alpha.event;

/**
 * 蓝牙开关状态，state 为 false 表示蓝牙已关闭
 */
public class BluttothStateEvent {
    public boolean state;
}
