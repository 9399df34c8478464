/*
 * Fastjson binding for a share request to a workplace messenger. shareType decides which of the
 * other fields matter. All fields are strings mapped by explicit keys and stay null when absent.
 */
package com.privalio.dxb.beans.parameters;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * H5 传入的企业微信分享参数(jsToAppForShareWeWork)，shareType 为 text/image/file/video/link/program。
 */
public class WeWorkShareBean {
    /**
     * Compared as text, so a value outside the listed types is just an unknown string to the
     * caller.
     */
    @JSONField(name = "shareType")
    private String shareType;
    @JSONField(name = "text")
    private String text;
    /**
     * content and text are separate keys, and each keeps only what the JSON sends under its own
     * name.
     */
    @JSONField(name = "content")
    private String content;
    @JSONField(name = "title")
    private String title;
    @JSONField(name = "description")
    private String description;
    @JSONField(name = "userName")
    private String userName;
    @JSONField(name = "path")
    private String path;
    /**
     * Stored as a URL string only; this class downloads nothing.
     */
    @JSONField(name = "thumbUrl")
    private String thumbUrl;
    @JSONField(name = "webPageUrl")
    private String webPageUrl;
    /**
     * fileName is carried as given, with no path or extension check here.
     */
    @JSONField(name = "fileName")
    private String fileName;

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getWebPageUrl() {
        return webPageUrl;
    }

    public void setWebPageUrl(String webPageUrl) {
        this.webPageUrl = webPageUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
