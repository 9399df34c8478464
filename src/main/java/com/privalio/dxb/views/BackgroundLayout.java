/*
 * A LinearLayout whose background is a rounded rectangle GradientDrawable that is rebuilt from
 * scratch each time the color or corner radius changes. Construction paints it with the
 * kprogresshud_default_color resource and no rounding. After that, setCornerRadius and
 * setBaseColor each redraw using both stored fields together.
 */
package com.privalio.dxb.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.privalio.dxb.R;
import com.privalio.dxb.utils.DpUtils;

/**
 * LinearLayout with a rounded, solid-color background.
 */
public class BackgroundLayout extends LinearLayout {
    /**
     * Color used by every redraw. init does not store the resource color here, so this holds 0
     * until setBaseColor sets it, and a setCornerRadius call made before that redraws with color
     * 0.
     */
    private int mBackgroundColor;
    /**
     * Holds the value returned by DpUtils.dpToPixel. It is 0 at construction, so init draws square
     * corners.
     */
    private float mCornerRadius;

    public BackgroundLayout(Context context) {
        super(context);
        init();
    }

    public BackgroundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BackgroundLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        int defaultColor = getContext().getResources().getColor(R.color.kprogresshud_default_color);
        initBackground(defaultColor, mCornerRadius);
    }

    private void initBackground(int color, float radius) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius(radius);
        // setBackground exists only from API 16 (JELLY_BEAN); older devices fall back to the
        // deprecated setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            setBackground(gradientDrawable);
        else
            setBackgroundDrawable(gradientDrawable);
    }

    /**
     * Stores the converted value rather than the raw argument, then rebuilds the drawable with the
     * current color.
     */
    public void setCornerRadius(float cornerRadius) {
        mCornerRadius = DpUtils.dpToPixel(cornerRadius,this.getContext());
        initBackground(mBackgroundColor, mCornerRadius);
    }

    public void setBaseColor(int color) {
        mBackgroundColor = color;
        initBackground(mBackgroundColor, mCornerRadius);
    }
}
