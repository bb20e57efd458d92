/*
 * Lazily builds one process-wide Guava EventBus; the synchronized getter stops two first callers
 * from each creating their own.
 */
package com.tellazo.alpha.utils;

import com.google.common.eventbus.EventBus;

/**
 * 全局事件总线（Guava EventBus，在发送线程同步分发）
 */
public class EventBusCenter {

    private static EventBus eventBus;

    public static synchronized EventBus getInstance() {
        if (eventBus == null) eventBus = new EventBus();
        return eventBus;
    }
}
