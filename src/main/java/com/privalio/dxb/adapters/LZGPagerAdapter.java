/*
 * Base PagerAdapter whose page count follows a list that may be null, and whose page views double
 * as the keys returned by instantiateItem.
 */
package com.privalio.dxb.adapters;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 以列表为数据的 PagerAdapter：页数为列表大小，页面对象即列表元素（子类负责 instantiateItem/destroyItem）。
 */
public abstract class LZGPagerAdapter<T> extends PagerAdapter {

    protected List<T> datas;

    public LZGPagerAdapter(List<T> datas) {
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // A null list is treated as having no pages.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The identity check works only if instantiateItem returns the page view itself as the key
        // object.
        return view == object;
    }
}
