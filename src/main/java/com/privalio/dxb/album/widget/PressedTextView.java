/*
 * Briefly enlarges the text while it is pressed and shrinks it back on release. setPressed starts
 * a short AnimatorSet that drives scaleX and scaleY together, from 1 to pressedScale or back. A
 * running set is cancelled before it is replaced. pressedFlag makes sure each release plays the
 * shrink-back only once per press.
 */
package com.privalio.dxb.album.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * @描述 自定义TextView（带按压效果）
 */
public class PressedTextView extends AppCompatTextView {

    private float pressedScale = 1.1f;
    private AnimatorSet set;
    /**
     * This is 1 after a press and 2 after the release that followed it, so the release branch can
     * tell whether it has already run.
     */
    private int pressedFlag = 1;

    public PressedTextView(Context context) {
        super(context);
    }

    public PressedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PressedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (isPressed()) {
            pressedFlag = 1;
            // The running set is cancelled first so that two animators never write scaleX and
            // scaleY at the same time.
            if (set != null && set.isRunning()) {
                set.cancel();
            }
            set = new AnimatorSet();
            set.setDuration(5);
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX", 1f, pressedScale);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY", 1f, pressedScale);
            set.play(scaleX).with(scaleY);
            set.start();
        } else if (!isPressed()){
            // Repeated unpressed calls return here. For example, a press sets the flag to 1, the
            // first release sets it to 2 and animates back, and a second release exits without
            // animating.
            if (pressedFlag != 1) return;
            pressedFlag = 2;
            if (set != null && set.isRunning()) {
                set.cancel();
            }
            set = new AnimatorSet();
            set.setDuration(5);
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX", pressedScale, 1f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY", pressedScale, 1f);
            set.play(scaleX).with(scaleY);
            set.start();
        }
    }

    public void setPressedScale(float pressedScale) {
        this.pressedScale = pressedScale;
    }
}
