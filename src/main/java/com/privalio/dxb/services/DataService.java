/*
 * Handles each start intent on the IntentService worker thread. It builds six request beans in a
 * fixed order, serialises each to a JSON string with fastjson and passes it to the matching
 * RetrofitUtils call. The calls, in order, are menu list, external data query, tag list, ad list,
 * list query and popup ad list. The handler reads nothing from the intent and keeps no fields, so
 * every start repeats the same six calls. How each response is handled is left to RetrofitUtils.
 */
package com.privalio.dxb.services;

import android.app.IntentService;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.privalio.dxb.beans.request.AdListFrontResquestBean;
import com.privalio.dxb.beans.request.AdPopupListFrontRequestBean;
import com.privalio.dxb.beans.request.GetListsRequestBean;
import com.privalio.dxb.beans.request.GetMobileMenuListRequestBean;
import com.privalio.dxb.beans.request.QueryExternalDataRequestBean;
import com.privalio.dxb.beans.request.TagRequestBean;
import com.privalio.dxb.constants.Constants;
import com.privalio.dxb.utils.LogUtils;
import com.privalio.dxb.utils.retrofit2.RetrofitUtils;

import java.util.ArrayList;
import java.util.List;

public class DataService extends IntentService {


    public DataService() {
        // The name given to IntentService labels its single worker thread. Queued intents are
        // handled there one at a time.
        super("data");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Logs once per service instance. IntentService stops itself when its queue is empty, so a
        // later start creates a new instance and logs again.
        LogUtils.d("TAG", "lllllm---->" + "88888");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        //我的菜单

        GetMobileMenuListRequestBean getMobileMenuListRequestBean=new GetMobileMenuListRequestBean();
        // Requests the menu for Constants.USERID with the terminal fixed to APP. Each bean is
        // turned into a string before its call, so later changes to the bean would not reach the
        // request.
        getMobileMenuListRequestBean.setPlatformCode(Constants.PLATFORM_CODE);
        getMobileMenuListRequestBean.setTerminal("APP");
        getMobileMenuListRequestBean.setUserId(Constants.USERID);
        RetrofitUtils.getMobileMenuList(JSON.toJSONString(getMobileMenuListRequestBean));

        QueryExternalDataRequestBean queryExternalDataRequestBean=new QueryExternalDataRequestBean();
        // businessType queryMobileDoc and systemCode 17WDUO are sent as literals alongside the
        // platform and SaaS values from Constants.
        queryExternalDataRequestBean.setBusinessType("queryMobileDoc");
        queryExternalDataRequestBean.setPlatformCode(Constants.PLATFORM_CODE);
        queryExternalDataRequestBean.setSaasId(Constants.SASSID);
        queryExternalDataRequestBean.setTerminal("APP");
        queryExternalDataRequestBean.setSystemCode("17WDUO");
        RetrofitUtils.queryExternalData(JSON.toJSONString(queryExternalDataRequestBean));

        //首页标签
        TagRequestBean tagRequestBean=new TagRequestBean();
        // defineId shouyebiaoqian picks the tag set; allOrPart is sent as the string "1".
        tagRequestBean.setAllOrPart("1");
        tagRequestBean.setDefineId("shouyebiaoqian");
        tagRequestBean.setPlatformCode(Constants.PLATFORM_CODE);
        tagRequestBean.setSaasId(Constants.SASSID);
        RetrofitUtils.tag(JSON.toJSONString(tagRequestBean));


        AdListFrontResquestBean adListFrontResquestBean=new AdListFrontResquestBean();
        adListFrontResquestBean.setSaasId(Constants.SASSID);
        adListFrontResquestBean.setPlatformCode(Constants.PLATFORM_CODE);
        adListFrontResquestBean.setAdRole("1");
        // All six ad codes go in one request as a list. The order of the add calls is the order of
        // the JSON array.
        List<String> adCodes=new ArrayList<String>();
        adCodes.add("app_banner_1");
        adCodes.add("app_banner_2");
        adCodes.add("app_banner_3");
        adCodes.add("app_banner_4");
        adCodes.add("app_my");
        adCodes.add("app_hot");
        adListFrontResquestBean.setAdCodes(adCodes);
        RetrofitUtils.adListFront(JSON.toJSONString(adListFrontResquestBean));

        GetListsRequestBean getListsRequestBean=new GetListsRequestBean();
        // This request and the popup request take platformCode and saasId from literals, not
        // Constants, so changing Constants does not affect them. Their user and channel fields are
        // sent as empty strings.
        getListsRequestBean.setUserId("");
        getListsRequestBean.setPlatformCode("2");
        getListsRequestBean.setSaasId("YOUR_SAAS_ID");
        getListsRequestBean.setChannelType("");
        getListsRequestBean.setCustomerFlag("N");
        List<String> tagIds=new ArrayList<String>();
        tagIds.add("6274fd02e4b0e0179ec63c0c");
        getListsRequestBean.setTagIds(tagIds);
        getListsRequestBean.setSortedRule("1");
        // Asks for the first page with a page size of 12, with sortedRule and signingStatus both
        // sent as "1".
        getListsRequestBean.setPageNum(1);
        getListsRequestBean.setSigningStatus("1");
        getListsRequestBean.setPageSize(12);

        RetrofitUtils.getLists(JSON.toJSONString(getListsRequestBean));


        AdPopupListFrontRequestBean adPopupListFrontRequestBean=new AdPopupListFrontRequestBean();
        adPopupListFrontRequestBean.setSaasId("YOUR_SAAS_ID");
        // Only the single app_popup code is requested, and lastLoginTime is sent empty.
        adPopupListFrontRequestBean.setAdCode("app_popup");
        adPopupListFrontRequestBean.setAdRole("1");
        adPopupListFrontRequestBean.setUserId("");
        adPopupListFrontRequestBean.setComcode("");
        adPopupListFrontRequestBean.setChannelCode("");
        adPopupListFrontRequestBean.setPlatformCode("2");
        adPopupListFrontRequestBean.setLastLoginTime("");
        RetrofitUtils.adPopupListFront(JSON.toJSONString(adPopupListFrontRequestBean));
    }


}
