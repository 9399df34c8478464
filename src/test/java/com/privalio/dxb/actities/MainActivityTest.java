/*
 * Checks the main screen through MainScreenRule. The activity registers as host of the shared
 * WebView, loads Constants.getBaseLoadUrl() and exposes the bridge. A sticky event with code 1012
 * is turned into a JavaScript call carrying its json and then removed. Back goes back in the page
 * while it can and finishes the activity once it cannot. A sticky event with code 1010 reloads the
 * page.
 */
package com.privalio.dxb.actities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.privalio.dxb.MainScreenRule;
import com.privalio.dxb.beans.event.EventBusInfoBean;
import com.privalio.dxb.constants.Constants;
import com.privalio.dxb.utils.GlobalWebViewUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public MainScreenRule main = new MainScreenRule();

    @Test
    public void mainScreenShowsThePageWithTheBridgeAndHandsResultsToIt() {
        assertEquals(main.activity, GlobalWebViewUtils.getInstance().getHostActivity());
        assertEquals(Constants.getBaseLoadUrl(), main.page().getLastLoadedUrl());
        assertNotNull(main.bridge());

        EventBusInfoBean bean = new EventBusInfoBean();
        bean.setCode(1012);
        bean.setJson("120.1,30.2,浙江省,杭州市");
        // Posted sticky, as the app's producers do. The assertion below then shows the screen
        // consumed and removed it.
        EventBus.getDefault().postSticky(bean);

        String js = main.lastJs();
        assertTrue(js, js.startsWith("javascript:AppToJsLocationInfo("));
        assertTrue(js, js.contains("120.1,30.2,浙江省,杭州市"));
        // Removing the sticky event keeps it from being delivered again to a later subscriber.
        assertTrue(EventBus.getDefault().getStickyEvent(EventBusInfoBean.class) == null);
    }

    @Test
    public void backKeyGoesBackInThePageThenLeaves() {
        main.page().setCanGoBack(true);
        main.activity.onBackPressed();
        assertEquals(1, main.page().getGoBackInvocations());
        assertFalse(main.activity.isFinishing());

        main.page().setCanGoBack(false);
        main.activity.onBackPressed();
        // With no history, goBack is not called again, so the count stays 1, and the activity
        // finishes.
        assertEquals(1, main.page().getGoBackInvocations());
        assertTrue(main.activity.isFinishing());
    }

    @Test
    public void networkReturnReloadsThePage() {
        EventBusInfoBean bean = new EventBusInfoBean();
        bean.setCode(1010);
        EventBus.getDefault().postSticky(bean);
        // Idles so the reload, if posted to the main looper, has run before it is counted.
        main.idle();
        assertEquals(1, main.page().getReloadInvocations());
    }
}
