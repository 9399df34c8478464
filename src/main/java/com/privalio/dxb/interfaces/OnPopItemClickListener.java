/*
 * Item click callback for a pop-up, passing the clicked View and its position.
 */
package com.privalio.dxb.interfaces;

import android.view.View;

/**
 * @Packagename: com.privalio.dxb.interfaces
 * @ClassName: OnPopItemClickListener
 */
public interface OnPopItemClickListener {

    void onPopItemClick(View view,int position);
}
