// Stands in for SVGAPlayer's SVGAImageView (library not served): a plain ImageView that animates nothing;
// a started animation reports onStep and onFinished at once, as a finished one would.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SVGAImageView extends AppCompatImageView {
    private SVGACallback callback;

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
    }

    public void stepToFrame(int frame, boolean andPlay) {
        if (andPlay) post(() -> {
            if (callback != null) {
                callback.onStep(frame, 1.0);
                callback.onFinished();
            }
        });
    }

    public void stopAnimation() {
    }
}
