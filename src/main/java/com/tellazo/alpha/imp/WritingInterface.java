/*
 * Callback set for a writing screen. Implementers must supply four methods, while toStrengthening
 * defaults to doing nothing. onClickChangeScore reports its outcome through the given Emitter.
 */
package com.tellazo.alpha.imp;

import android.view.View;

import io.reactivex.rxjava3.core.Emitter;

public interface WritingInterface {
    void onEevent();

    void loadBookOtherPage();

    void onClickChangeScore(View view, String text, int time, Emitter<Boolean> emitter);

    void clearTopDialog();

    default void toStrengthening(int lid, String toText, int category) {
    }
}
