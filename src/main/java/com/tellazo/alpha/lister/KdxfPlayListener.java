package com.tellazo.alpha.lister;

/**
 * Speech prompt events from KDXFUtils: start when speaking begins, onComp when the text has been spoken.
 */
public interface KdxfPlayListener {
    void onComp();

    default void start() {
    }
}
