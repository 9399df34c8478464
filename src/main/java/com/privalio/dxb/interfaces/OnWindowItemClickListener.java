/*
 * Single callback passing the clicked window item's content as a string.
 */
package com.privalio.dxb.interfaces;

/**
 * @Packagename: com.privalio.dxb.interfaces
 * @ClassName: OnWindowItemClickListener
 */
public interface OnWindowItemClickListener {

    void onWindowItemClick(String content);
}
