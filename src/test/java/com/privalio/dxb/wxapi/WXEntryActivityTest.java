/*
 * Robolectric tests of the WeChat bridge round trips. Each test calls a page-facing method on
 * main.bridge() and checks what reached the fake WeChat app: a request bundle from
 * WeChatApp.nextRequest or a query in WeChatApp.providerCalls. Where WeChat replies, the test
 * delivers a response to an entry activity with WeChatApp.answer and checks the JavaScript call
 * the page got last through main.lastJs(). installWeChat runs before each test so the fake app is
 * there to receive requests.
 */
package com.privalio.dxb.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.os.Bundle;

import com.privalio.dxb.MainScreenRule;
import com.privalio.dxb.WeChatApp;
import com.privalio.dxb.constants.Constants;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    private static final String ENTRY = "com.privalio.dxb.wxapi.WXEntryActivity";
    /**
     * Pay results are addressed to this name, an alias whose target is ENTRY, as the pay test
     * asserts.
     */
    private static final String PAY_ENTRY = "com.privalio.dxb.wxapi.WXPayEntryActivity";

    @Rule
    public MainScreenRule main = new MainScreenRule();

    @Before
    public void installWeChat() throws Exception {
        WeChatApp.install();
    }

    private Bundle sentToWeChat() throws InterruptedException {
        // A one-element array lets the polling lambda keep the bundle it took; polling stops when
        // a request arrives or when the 5000 limit given to waitFor runs out.
        Bundle[] sent = new Bundle[1];
        main.waitFor(() -> (sent[0] = WeChatApp.nextRequest()) != null, 5000);
        return sent[0];
    }

    /** Waits for WeChat's provider to get this query (mini program and customer service go that way). */
    private void providerGot(String... call) throws InterruptedException {
        main.waitFor(() -> WeChatApp.providerCalls.contains(Arrays.asList(call)), 5000);
        // The call list is the failure message, so a mismatch shows what did reach the provider.
        assertTrue(WeChatApp.providerCalls.toString(), WeChatApp.providerCalls.contains(Arrays.asList(call)));
    }

    @Test
    public void loginCodeReachesThePage() throws Exception {
        main.bridge().JSRequestWxCode("{}");
        SendAuth.Req req = new SendAuth.Req(sentToWeChat());
        assertEquals("snsapi_userinfo", req.scope);

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "081aBc";
        WeChatApp.answer(ENTRY, resp);

        // Example: the code 081aBc comes back as json, and errCode, left at its default 0, comes
        // back as type "0", under code 1013 with flag 0.
        assertEquals("javascript:AppToJsWeChatResult({\"code\":1013,\"flag\":0,\"json\":\"081aBc\",\"type\":\"0\"})", main.lastJs());
    }

    @Test
    public void payGoesToWeChatAndItsResultComesBackThroughThePayEntry() throws Exception {
        main.bridge().JSToAppRedirectUrl("{\"returnPayResultUrl\":\"https://h5.example/paid\"}");
        assertEquals("https://h5.example/paid", Constants.REDIRECTURL);
        main.bridge().startWxPay("{\"appid\":\"wxa1\",\"partnerId\":\"1900\",\"prepayId\":\"wx2024\",\"nonceStr\":\"n1\","
                + "\"timeStamp\":\"1700000000\",\"packageValue\":\"Sign=WXPay\",\"sign\":\"S1\"}");
        PayReq req = new PayReq();
        req.fromBundle(sentToWeChat());
        // Each JSON field lands in the PayReq field of the same meaning, all checked in one list.
        assertEquals(Arrays.asList("wxa1", "1900", "wx2024", "n1", "1700000000", "Sign=WXPay", "S1"), Arrays.asList(
                req.appId, req.partnerId, req.prepayId, req.nonceStr, req.timeStamp, req.packageValue, req.sign));

        // WeChat answers a pay only to <package>.wxapi.WXPayEntryActivity, which is WXEntryActivity.
        assertEquals(ENTRY, main.activity.getPackageManager()
                .getActivityInfo(new ComponentName(main.activity, PAY_ENTRY), 0).targetActivity);
        PayResp resp = new PayResp();
        // The SDK's ERR_USER_CANCEL is -2, which reaches the page as type "-2" under the same code
        // 1013 as login.
        resp.errCode = PayResp.ErrCode.ERR_USER_CANCEL;
        WeChatApp.answer(PAY_ENTRY, resp);
        assertTrue(main.lastJs(), main.lastJs().contains("\"code\":1013") && main.lastJs().contains("\"type\":\"-2\""));
    }

    @Test
    public void miniProgramOpensByIdOrPathAndItsExtMsgReachesThePage() throws Exception {
        main.bridge().callMiniApps("{\"url\":\"pages/live/index?room=" + Constants.LIVE_GH_ID + "\"}");
        // Mini program launches go through WeChat's provider, not a request bundle; the expected
        // query carries the app id, LIVE_GH_ID and the url as the path, then "0" and an empty
        // field.
        providerGot("launchWXMiniprogram", Constants.WX_APP_ID, Constants.LIVE_GH_ID,
                "pages/live/index?room=" + Constants.LIVE_GH_ID, "0", "");

        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.extMsg = "{\"orderId\":\"A9\"}";
        WeChatApp.answer(ENTRY, resp);
        // The ext message is passed on inside an AppToJsMiniProgramResult call under code 2024.
        assertTrue(main.lastJs(), main.lastJs().startsWith("javascript:AppToJsMiniProgramResult({\"code\":2024"));
        assertTrue(main.lastJs(), main.lastJs().contains("orderId"));
    }

    @Test
    public void customerServiceChatOpensWithTheCompanyAndLinkAndTheAppIdIsOne() throws Exception {
        main.bridge().jsToAppForWeChatCustomerService("{\"companyId\":\"ww77\",\"kfUrl\":\"https://work.weixin.qq.com/kfid/k1\"}");
        // companyId and kfUrl are passed to the provider as given, after the app id.
        providerGot("openCustomerServiceChat", Constants.WX_APP_ID, "ww77", "https://work.weixin.qq.com/kfid/k1");
        assertEquals(Constants.WX_APP_ID, main.bridge().jsToAppForGetWeChatID());
    }

    @Test
    public void shareResultsReachThePageWithTheirCodes() throws Exception {
        // Pairs of WeChat errCode and the type the page receives: 0, -2 and -3 pass through, while
        // -4 becomes -11.
        int[][] cases = {{0, 0}, {-2, -2}, {-3, -3}, {-4, -11}};
        for (int[] c : cases) {
            SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
            resp.errCode = c[0];
            // Each case answers the entry afresh and is checked only against the latest JavaScript
            // call.
            WeChatApp.answer(ENTRY, resp);
            assertEquals("javascript:AppToJsShareResult({\"code\":2021,\"flag\":0,\"type\":\"" + c[1] + "\"})", main.lastJs());
        }
    }
}
