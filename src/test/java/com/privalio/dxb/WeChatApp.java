package com.privalio.dxb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.privalio.dxb.constants.Constants;
import com.privalio.dxb.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The WeChat app as the open SDK checks and reaches it: package com.tencent.mm signed with WeChat's
 * certificate, SDK level and pay entry in its metadata, a provider for mini programs and customer
 * service. Its answers come back to the app's entry activity.
 */
public final class WeChatApp {

    public static final String PACKAGE = "com.tencent.mm";
    /** Queries made to WeChat's provider: the path, then the selection arguments. */
    public static final List<List<String>> providerCalls = new ArrayList<>();

    public static void install() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        Field cert = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        cert.setAccessible(true);
        info.signatures = new Signature[]{new Signature((String) cert.get(null))};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x28000900);
        info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
                "com.tencent.mm.plugin.base.stub.WXPayEntryActivity");
        shadowOf(app.getPackageManager()).installPackage(info);
        // The SDK's cached share rule for this app id ("no rule applies"), so no check goes to WeChat's server.
        app.getSharedPreferences("__wx_opensdk_sp__", 0).edit().putString("security_key_appid_" + Constants.WX_APP_ID,
                "{\"security_key_timestamp_second\":" + (System.currentTimeMillis() / 1000 - 1)
                        + ",\"security_key_resp\":\"{\\\"state\\\":2}\"}").commit();
        providerCalls.clear();
        ProviderInfo provider = new ProviderInfo();
        provider.authority = "com.tencent.mm.sdk.comm.provider";
        Robolectric.buildContentProvider(Provider.class).create(provider);
    }

    /** The extras of the next request the SDK handed to WeChat, or null. */
    public static Bundle nextRequest() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && (intent.getComponent() == null || !PACKAGE.equals(intent.getComponent().getPackageName())));
        return intent == null ? null : intent.getExtras();
    }

    /** WeChat answering: opens the entry activity named in the manifest with the answer, signed as WeChat signs it. */
    public static void answer(String entryName, BaseResp resp) {
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp";
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), entryName).putExtras(extras)
                .putExtra("_wxapi_command_type", resp.getType())
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 0x28000900)
                .putExtra("_mmessage_appPackage", PACKAGE)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, 0x28000900, PACKAGE));
        Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
    }

    /** WeChat's provider: records each query and answers with nothing. */
    public static class Provider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            List<String> call = new ArrayList<>(Arrays.asList(args == null ? new String[0] : args));
            call.add(0, uri.getLastPathSegment());
            providerCalls.add(call);
            return null;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
