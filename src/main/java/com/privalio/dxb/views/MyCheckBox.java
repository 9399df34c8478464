/*
 * A CheckBox subclass that declares only the two-argument constructor used for XML inflation and
 * otherwise behaves like a plain CheckBox.
 */
package com.privalio.dxb.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * 播放页操作栏的点赞、收藏按钮（sample_video_land 中的 ib_likes、ib_collection）。
 * 点击时切换选中状态，初始状态由 setChecked 按课程数据设置。
 */
public class MyCheckBox extends CheckBox {

    public MyCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
