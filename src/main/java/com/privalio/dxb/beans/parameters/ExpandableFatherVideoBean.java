/*
 * Mutable group model for an expandable chapter list, holding a title, an expanded flag and the
 * child lessons, all set after the no-argument constructor.
 */
package com.privalio.dxb.beans.parameters;

import java.util.ArrayList;

/**
 * 可展开的章节分组：章节名（头部）、是否展开、该章节下的小节。
 */
public class ExpandableFatherVideoBean {
    private String header;
    /**
     * Defaults to false, so a new group starts collapsed.
     */
    private boolean expand;
    private ArrayList<SonVideoBean> children;

    public ExpandableFatherVideoBean() {
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public ArrayList<SonVideoBean> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<SonVideoBean> children) {
        // The caller's list reference is stored as is, so later changes to that list show through
        // here.
        this.children = children;
    }
}
