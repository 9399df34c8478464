/*
 * Group holder whose header text, footer text and child list are fixed at construction, with the
 * list reference stored as passed.
 */
package com.privalio.dxb.beans.parameters;

import java.util.ArrayList;

/**
 * 分组：头部、尾部文字与组内条目。
 */
public class FatherVideoBean {
    private String header;
    private String footer;
    private ArrayList<SonVideoBean> children;

    public FatherVideoBean(String header, String footer, ArrayList<SonVideoBean> children) {
        this.header = header;
        this.footer = footer;
        this.children = children;
    }
}
