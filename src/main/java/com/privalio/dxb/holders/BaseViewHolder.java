/*
 * Caches each child view found by id, so repeated binds of a recycled row skip findViewById. The
 * setters return the holder, so calls can be chained.
 */
package com.privalio.dxb.holders;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 分组列表（BaseVideoAdapter）的通用 ViewHolder，按 id 缓存子视图。
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T get(int id) {
        // On a cache miss, including an id absent from the layout, findViewById runs. A null
        // result is stored too, but a stored null reads back as a miss, so that id is looked up
        // again on the next call.
        View view = mViews.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        return (T) view;
    }

    /**
     * 设置 id 对应 TextView 的文字
     */
    public BaseViewHolder setText(int id, CharSequence text) {
        TextView textView = get(id);
        textView.setText(text);
        return this;
    }

    /**
     * 设置 id 对应 TextView 的文字颜色
     */
    public BaseViewHolder setTextColor(int id, int color) {
        TextView textView = get(id);
        textView.setTextColor(color);
        return this;
    }
}
