/*
 * Six pen connection states with no fields or behavior; callers compare them by identity.
 */
package com.tellazo.alpha.em;

/**
 * 笔的连接状态
 */
public enum PaintStateEm {
    PREPARING,
    CONNECT,
    CONNECTERROR,
    CONNECTING,
    PREPARING_DISCONNECT,
    FIND_DEVICE
}
