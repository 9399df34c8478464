/*
 * Stops the list from claiming the gesture once a second finger touches down, so a child can
 * handle multi-finger input such as zooming. A shared isLock flag is set on ACTION_POINTER_DOWN
 * and cleared on ACTION_UP or ACTION_CANCEL. Both dispatch and intercept update the flag, and
 * intercept returns false while it is set.
 */
package com.privalio.dxb.album.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 预览界面的RecyclerView，多指按下后不再拦截触摸事件，直到手指抬起
 */
public class PreviewRecyclerView extends RecyclerView {

    /**
     * This stays true from a second finger going down until the last finger lifts or the gesture
     * is cancelled. ACTION_POINTER_UP leaves it set.
     */
    private boolean isLock;

    public PreviewRecyclerView(Context context) {
        super(context);
    }

    public PreviewRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                isLock = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isLock = false;
                break;
        }
        if (isLock) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The lock is also updated here because dispatch sees every event delivered to this view.
        // onInterceptTouchEvent is not called for every one of them.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                isLock = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isLock = false;
                break;
        }
        return super.dispatchTouchEvent(event);
    }
}
