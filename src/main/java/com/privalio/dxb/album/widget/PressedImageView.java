/*
 * Makes the image shrink slightly while it is pressed and return to full size on release. It does
 * this by overriding setPressed to set both scale axes together, using 0.97 unless setScaleSize
 * gives another factor.
 */
package com.privalio.dxb.album.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * @描述 自定义ImageView（带按压效果）
 */
public class PressedImageView extends AppCompatImageView {

    private float scaleSize = 0.97f;

    public PressedImageView(Context context) {
        super(context);
    }

    public PressedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PressedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // This reads isPressed() after the super call, so the scale matches the pressed state the
        // view actually ended up with.
        if (isPressed()) {
            setScaleX(scaleSize);
            setScaleY(scaleSize);
        } else {
            setScaleX(1f);
            setScaleY(1f);
        }
    }

    public void setScaleSize(float scaleSize) {
        this.scaleSize = scaleSize;
    }
}
