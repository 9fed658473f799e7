/*
 * Picks the text value to show for a keyframe at a given progress, either straight from the
 * keyframe or by handing frames, values and progress to the object held in e when one is set.
 */
package com.airbnb.lottie.animation.keyframe;

import com.airbnb.lottie.model.DocumentData;
import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.List;

public class TextKeyframeAnimation extends KeyframeAnimation<DocumentData> {
    public TextKeyframeAnimation(List<Keyframe<DocumentData>> keyframes) {
        super(keyframes);
    }

    @Override
    public final DocumentData f(Keyframe<DocumentData> keyframe, float progress) {
        // Without e, text is not blended: progress 1.0 with a non-null c yields c, while progress
        // 0.99 still yields b.
        if (this.e == null) {
            if (progress == 1.0f) {
                DocumentData documentData = (DocumentData) keyframe.c;
                if (documentData != null) {
                    return documentData;
                }
            }
            return (DocumentData) keyframe.b;
        }
        // A missing end frame is open-ended, a missing end value falls back to the start value.
        float endFrame = keyframe.h == null ? Float.MAX_VALUE : keyframe.h.floatValue();
        DocumentData startValue = (DocumentData) keyframe.b;
        DocumentData endValue = keyframe.c == null ? startValue : (DocumentData) keyframe.c;
        return (DocumentData) this.e.b(keyframe.g, endFrame, startValue, endValue, progress, c(), this.d);
    }

    /**
     * Wraps the callback together with a fresh frame info and a new DocumentData, then passes the
     * wrapper to j.
     */
    public final void k(LottieValueCallback valueCallback) {
        j(new TextKeyframeAnimation$1(new LottieFrameInfo<>(), valueCallback, new DocumentData()));
    }
}
