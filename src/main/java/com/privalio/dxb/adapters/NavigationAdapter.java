/*
 * Pager adapter over a fixed list of ImageViews: it adds the view for a position to the container
 * when the pager requests that page and removes the same view when the page is destroyed.
 */
package com.privalio.dxb.adapters;

import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class NavigationAdapter extends LZGPagerAdapter<ImageView> {

    public NavigationAdapter(List<ImageView> datas) {
        super(datas);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(datas.get(position));
        return datas.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(datas.get(position));
    }
}
