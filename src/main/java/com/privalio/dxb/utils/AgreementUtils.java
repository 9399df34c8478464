/*
 * Builds the consent text from string resources, makes the two document names in it clickable, and
 * hands the styled text and the caller's listener to DialogManager. Each link opens
 * WebBrowsingActivity with a URL made by appending a fixed page path to the H5 base address. That
 * address is read when the link is tapped, not when the text is built.
 */
package com.privalio.dxb.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.privalio.dxb.R;
import com.privalio.dxb.actities.WebBrowsingActivity;
import com.privalio.dxb.constants.Constants;
import com.privalio.dxb.interfaces.OnDialogListener;
import com.privalio.dxb.utils.dialog.DialogManager;

/**
 * 用户协议和隐私政策弹框：正文中的《用户协议》《隐私政策》可点击，在内置浏览器中打开对应页面
 */
public class AgreementUtils {

    /**
     * 协议页面在H5站点下的路径，点击时拼在Constants.getBaseLoadUrl()之后
     */
    private static final String AGREEMENT_PATH = "agreement.html";
    private static final String PRIVACY_PATH = "privacy.html";

    private static final int LINK_COLOR = 0xFF1E88E5;

    private AgreementUtils() {
    }

    /**
     * 同意回调listener.onDialogConfirm，不同意回调listener.onDialogCancel
     */
    public static void showAgreementAndPolicy(final Activity activity, OnDialogListener listener) {
        String agreementName = activity.getString(R.string.dialog_agreement_name);
        String privacyName = activity.getString(R.string.dialog_privacy_name);
        // The resource is a format string: both names are substituted in, and indexOf then finds
        // their positions. indexOf matches the first occurrence only. If a translation leaves a
        // name out, indexOf gives -1 and addLink leaves that part as plain text.
        String text = activity.getString(R.string.dialog_content_agree_and_policy, agreementName, privacyName);

        SpannableStringBuilder content = new SpannableStringBuilder(text);
        addLink(content, text.indexOf(agreementName), agreementName.length(), activity,
                AGREEMENT_PATH, activity.getString(R.string.dialog_agreement_title));
        addLink(content, text.indexOf(privacyName), privacyName.length(), activity,
                PRIVACY_PATH, activity.getString(R.string.dialog_privacy_title));

        DialogManager.getInstance().showPrivatePolicyDialog(activity, content, listener);
    }

    private static void addLink(SpannableStringBuilder content, int start, int length, final Activity activity,
                                final String path, final String title) {
        if (start < 0) {
            return;
        }
        content.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(activity, WebBrowsingActivity.class);
                // The base is joined with the path as is. For example, a base ending in "/" plus
                // "agreement.html" gives the full page URL, while a base without the trailing
                // slash would run the two together.
                intent.putExtra("url", Constants.getBaseLoadUrl() + path);
                // flag 为 1 时显示顶部标题栏
                intent.putExtra("flag", 1);
                intent.putExtra("title", title);
                activity.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(LINK_COLOR);
                ds.setUnderlineText(false);
            }
        }, start, start + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
