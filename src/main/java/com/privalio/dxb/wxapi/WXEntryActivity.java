/*
 * Receives WeChat SDK callbacks and passes each result to the app through sticky EventBus posts.
 * onCreate creates the IWXAPI with Constants.WX_APP_ID and hands the launching intent to
 * handleIntent, which calls back onReq or onResp. onNewIntent does the same for intents delivered
 * to an existing instance. onResp turns payment, login, share and mini-program results into an
 * EventBusInfoBean whose code depends on the response type, then finishes the activity.
 */
package com.privalio.dxb.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.privalio.dxb.beans.event.EventBusInfoBean;
import com.privalio.dxb.constants.Constants;
import com.privalio.dxb.utils.LogUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	private static String TAG = "MicroMsg.WXEntryActivity";

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// IWXAPI 是第三方app和微信通信的openapi接口
		api = WXAPIFactory.createWXAPI(this, Constants.WX_APP_ID, false);
		// An exception while handling the launch intent is printed and swallowed, so no callback
		// runs and the activity stays open.
		try {
			Intent intent = getIntent();
			api.handleIntent(intent, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this intent; api must already exist from
		// onCreate.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	// 微信发送请求到第三方应用时，会回调到该方法
	@Override
	public void onReq(BaseReq req) {
	}

	// 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
	@Override
	public void onResp(BaseResp resp) {
		LogUtils.d(TAG, "baseresp");
		int type = resp.getType();
		LogUtils.d(TAG, "type---->" + type);
		// Payment and auth results share code 1013, and errCode becomes the type string:
		// ERR_USER_CANCEL gives "-2", ERR_OK gives "0", and any code not listed gives "-10".
		if (type == ConstantsAPI.COMMAND_PAY_BY_WX || type == ConstantsAPI.COMMAND_SENDAUTH) {
			EventBusInfoBean bean = new EventBusInfoBean();
			bean.setCode(1013);
			LogUtils.d(TAG, "errCode----->" + resp.errCode);
			switch (resp.errCode) {
				case BaseResp.ErrCode.ERR_UNSUPPORT:
					bean.setType(String.valueOf(-5));
					break;
				case BaseResp.ErrCode.ERR_AUTH_DENIED:
					bean.setType(String.valueOf(-4));
					break;
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					bean.setType(String.valueOf(-2));
					break;
				case BaseResp.ErrCode.ERR_OK:
					// Only an auth response carries a code; a successful payment posts type "0"
					// with no json.
					if (resp instanceof SendAuth.Resp) {
						//授权登陆成功
						String code = ((SendAuth.Resp) resp).code;
						LogUtils.d(TAG, "微信Code-----》received");
						bean.setJson(code);//授权登陆成功
					}
					bean.setType(String.valueOf(0));
					break;
				default:
					bean.setType("-10");
					break;
			}
			LogUtils.e(TAG, "result_value-----" + resp.errStr + "=====errorCode:" + resp.errCode);
			// Posted sticky so that a subscriber registering after this activity finishes still
			// receives the latest bean of this class.
			EventBus.getDefault().postSticky(bean);
		} else if (type == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
			EventBusInfoBean bean = new EventBusInfoBean();
			bean.setCode(2021);
			switch (resp.errCode) {
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					bean.setType(String.valueOf(-2));
					break;
				case BaseResp.ErrCode.ERR_SENT_FAILED:
					bean.setType(String.valueOf(-3));
					break;
				case BaseResp.ErrCode.ERR_OK:
					bean.setType(String.valueOf(0));
					break;
				default:
					bean.setType("-11");
					break;
			}
			EventBus.getDefault().postSticky(bean);
		} else if (type == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
			// 小程序跳app返回数据
			String extraData = ((WXLaunchMiniProgram.Resp) resp).extMsg;
			LogUtils.d(TAG, "extraData----->" + extraData);
			// 拿到extraData数据，可以在APP内做分发处理
			EventBusInfoBean bean = new EventBusInfoBean();
			bean.setCode(2024);
			bean.setJson(extraData);//小程序
			EventBus.getDefault().postSticky(bean);
		}
		// Runs for every response type, including types that post nothing, so the activity closes
		// after each result.
		finish();
	}

	/**
	 * Logs the description, extInfo and filePath of a message from WeChat; it casts mediaObject to
	 * WXAppExtendObject, so it fits only messages carrying that object type.
	 */
	private void goToShowMsg(ShowMessageFromWX.Req showReq) {
		WXMediaMessage wxMsg = showReq.message;
		WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;

		StringBuffer msg = new StringBuffer(); // 组织一个待提示的字符串
		msg.append("description: ");
		msg.append(wxMsg.description);
		msg.append("\n");
		msg.append("extInfo: ");
		msg.append(obj.extInfo);
		msg.append("\n");
		msg.append("filePath: ");
		msg.append(obj.filePath);
		LogUtils.e(TAG, msg.toString());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
