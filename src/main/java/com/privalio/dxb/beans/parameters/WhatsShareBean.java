/*
 * Holds a share request for either text or a file: a flag picking text, the text itself, and the
 * file's download URL, name and extension. The mapping lives on the annotated accessors, not on
 * the fields, so the JSON keys come from those annotations.
 */
package com.privalio.dxb.beans.parameters;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * H5 传入的 WhatsApp 分享参数，例如
 * {"fileDownloadUrl":"","fileName":"123.pdf","fileExtension":".pdf","isText":false,"text":"123"}。
 * JSON 里同时有布尔 "isText" 和字符串 "text"：按 bean 规则 isText() 与 getText() 都会落到属性
 * "text" 上，所以两者的访问方法都用 @JSONField 写明各自的键名。
 */
public class WhatsShareBean {
    /**
     * The field name does not match its key, so parsing reaches it only through the annotated
     * accessors. It defaults to false, which means a file share when isText is absent.
     */
    private boolean shareText;
    private String text;
    private String fileDownloadUrl;
    private String fileName;
    private String fileExtension;

    @JSONField(name = "isText")
    public boolean isText() {
        return shareText;
    }

    /**
     * The setter is named setIsText, and the annotation ties it to the isText key during parsing,
     * as the getter's annotation does for output.
     */
    @JSONField(name = "isText")
    public void setIsText(boolean isText) {
        this.shareText = isText;
    }

    @JSONField(name = "text")
    public String getText() {
        return text;
    }

    /**
     * Without this annotation the setter could compete with the boolean isText accessor for the
     * property named text.
     */
    @JSONField(name = "text")
    public void setText(String text) {
        this.text = text;
    }

    @JSONField(name = "fileDownloadUrl")
    public String getFileDownloadUrl() {
        return fileDownloadUrl;
    }

    @JSONField(name = "fileDownloadUrl")
    public void setFileDownloadUrl(String fileDownloadUrl) {
        this.fileDownloadUrl = fileDownloadUrl;
    }

    @JSONField(name = "fileName")
    public String getFileName() {
        return fileName;
    }

    @JSONField(name = "fileName")
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Stored exactly as sent; the sample shows a leading dot, and this class neither adds nor
     * strips one.
     */
    @JSONField(name = "fileExtension")
    public String getFileExtension() {
        return fileExtension;
    }

    @JSONField(name = "fileExtension")
    public void setFileExtension(String fileExtension) {
        this.fileExtension = fileExtension;
    }
}
