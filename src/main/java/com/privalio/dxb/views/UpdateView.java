/*
 * Callback through which a view receives the latest app update information returned by the
 * backend.
 */
package com.privalio.dxb.views;

import com.privalio.dxb.beans.response.UpdateInfoResponseBean;

public interface UpdateView {
    /**
     * @param updateInfoResponseBean 后台返回的字段信息
     * function:获取应用最新信息
     */
    void showUpdateInfo(UpdateInfoResponseBean updateInfoResponseBean);

}
