/*
 * Stand-in for the WeCom (WeWork) SDK's BaseMessage: the fields every message carries and the
 * toBundle/fromBundle pair by which it travels to the WeCom app in Intent extras.
 */
package com.tencent.wework.api.model;

import android.os.Bundle;

public abstract class BaseMessage {
    /** Bundle key naming the message kind (see each subclass's type()). */
    public static final String KEY_TYPE = "type";

    public String transaction;
    public String appPkg;
    public String appName;
    public String appId;
    public String agentId;

    protected abstract String type();

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TYPE, type());
        bundle.putString("transaction", transaction);
        bundle.putString("appPkg", appPkg);
        bundle.putString("appName", appName);
        bundle.putString("appId", appId);
        bundle.putString("agentId", agentId);
        return bundle;
    }

    protected void readBundle(Bundle bundle) {
        transaction = bundle.getString("transaction");
        appPkg = bundle.getString("appPkg");
        appName = bundle.getString("appName");
        appId = bundle.getString("appId");
        agentId = bundle.getString("agentId");
    }

    /** Rebuilds a message from its bundle; null when the bundle names no known kind. */
    public static BaseMessage fromBundle(Bundle bundle) {
        String type = bundle.getString(KEY_TYPE);
        BaseMessage message;
        if (WWMediaText.TYPE.equals(type)) {
            message = new WWMediaText();
        } else if (WWMediaImage.TYPE.equals(type)) {
            message = new WWMediaImage();
        } else if (WWMediaVideo.TYPE.equals(type)) {
            message = new WWMediaVideo();
        } else if (WWMediaFile.TYPE.equals(type)) {
            message = new WWMediaFile();
        } else if (WWMediaLink.TYPE.equals(type)) {
            message = new WWMediaLink();
        } else if (WWMediaMiniProgram.TYPE.equals(type)) {
            message = new WWMediaMiniProgram();
        } else {
            return null;
        }
        message.readBundle(bundle);
        return message;
    }
}
