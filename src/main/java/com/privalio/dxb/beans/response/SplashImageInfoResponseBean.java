/*
 * Parsed splash-ad reply, kept as a tree of Serializable classes: a top-level status, one screen
 * record and a list of image variants. Every class pins its serialVersionUID, because the object
 * travels in an Intent extra and is rebuilt by Java serialization on the receiving side. The
 * nested classes are static, so serializing them does not pull in an outer instance.
 */
package com.privalio.dxb.beans.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 开机广告(adScreenListFront)的返回。整个对象(包括内部类)可序列化，作为 Intent extra "splash"
 * 传给首页。applicationScreenImageList 里每张图的 specs 是 "宽*高"。
 */
public class SplashImageInfoResponseBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized copies readable while the field layout stays
     * compatible. Change it only when a field change breaks that compatibility.
     */
    private static final long serialVersionUID = 1L;

    @JSONField(name = "status")
    private String status;
    @JSONField(name = "applicationScreen")
    private ApplicationScreenBean applicationScreen;
    /**
     * The List given to the setter must itself be serializable, or writing the bean into an Intent
     * fails. A list built by fastjson's default List handling is an ArrayList, which serializes.
     */
    @JSONField(name = "applicationScreenImageList")
    private List<ApplicationScreenImageListBean> applicationScreenImageList;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ApplicationScreenBean getApplicationScreen() {
        return applicationScreen;
    }

    public void setApplicationScreen(ApplicationScreenBean applicationScreen) {
        this.applicationScreen = applicationScreen;
    }

    public List<ApplicationScreenImageListBean> getApplicationScreenImageList() {
        return applicationScreenImageList;
    }

    public void setApplicationScreenImageList(List<ApplicationScreenImageListBean> applicationScreenImageList) {
        this.applicationScreenImageList = applicationScreenImageList;
    }

    /**
     * 开机广告本身的信息。
     */
    public static class ApplicationScreenBean implements Serializable {
        private static final long serialVersionUID = 1L;

        @JSONField(name = "title")
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * 一种尺寸的开机图片。
     */
    public static class ApplicationScreenImageListBean implements Serializable {
        private static final long serialVersionUID = 1L;

        @JSONField(name = "id")
        private String id;
        /**
         * specs is plain text such as "1080*1920" for a 1080-wide, 1920-high image. Nothing here
         * parses it, so a consumer has to split on '*' and cope with malformed values.
         */
        @JSONField(name = "specs")
        private String specs;
        @JSONField(name = "imageUrl")
        private String imageUrl;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSpecs() {
            return specs;
        }

        public void setSpecs(String specs) {
            this.specs = specs;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
