/*
 * Forwards a version-info request to RetrofitUtils, reordering the arguments so the JSON comes
 * before the listener.
 */
package com.privalio.dxb.model;

import com.privalio.dxb.interfaces.OnResultListener;
import com.privalio.dxb.utils.retrofit2.RetrofitUtils;

/**
 * @Packagename: com.privalio.dxb.model
 * @ClassName: UpdateModel
 */
public class UpdateModel {

    public static void getVersionInfo(String json, OnResultListener listener) {
        RetrofitUtils.getUpdateInfo(json, listener);
    }
}
