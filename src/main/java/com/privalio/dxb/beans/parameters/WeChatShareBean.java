/*
 * Fastjson binding for a share request: a type that picks the share form, a link, an image URL, a
 * title, a description, a target flag and text. toString prints every field for logging.
 */
package com.privalio.dxb.beans.parameters;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * H5 传入的微信分享参数(share)。type 决定分享形式(网页、视频、图片、文字…)，flag 为 "1" 分享给好友，
 * "0" 分享到朋友圈；text 是同时复制到剪贴板的文字。
 */
public class WeChatShareBean {
    @JSONField(name = "type")
    private String type;
    @JSONField(name = "link")
    private String link;
    @JSONField(name = "imgUrl")
    private String imgUrl;
    @JSONField(name = "title")
    private String title;
    @JSONField(name = "desc")
    private String desc;
    /**
     * A string rather than a boolean, and this class does not handle values other than the two
     * documented ones.
     */
    @JSONField(name = "flag")
    private String flag;
    @JSONField(name = "text")
    private String text;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        // Null fields print as the word null inside the quotes, because string concatenation turns
        // null into that text.
        return "WeChatShareBean{" +
                "type='" + type + '\'' +
                ", link='" + link + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", flag='" + flag + '\'' +
                ", text='" + text + '\'' +
                '}';
    }
}
