package com.privalio.dxb.album.setting;

/**
 * 相册的全局设置
 */
public class Setting {

    /**
     * FileProvider 的 authority；为空时 UriUtils 使用 "<包名>.fileprovider"
     */
    public static String fileProviderAuthority;
}
