/*
 * Sends GET and POST requests through Apache HttpClient and returns the response body as a UTF-8
 * string. The client comes from HttpClientUtils; both paths read the body with retrieveInputStream
 * only on status 200 and return null for any other status. Failures differ by method: POST errors
 * are logged and turned into null, while GET errors are rethrown wrapped in a new Exception.
 */
package com.privalio.dxb.utils;

import android.util.Log;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

//Json请求服务器
public class JsonUtils {
	private final static String TAG=JsonUtils.class.getSimpleName();

	/**
	 * Get Json
	 * @param url
	 * @return
	 * @throws JSONException
	 * @throws Exception
	 */
	public static JSONObject getJSON(String url) throws JSONException,Exception{
		// Parses whatever getRequest returns; a body that is not a JSON object makes the
		// JSONObject constructor throw JSONException.
		return new JSONObject(getRequest(url));
	}
	
	/**
	 * Returns the same value as post(): the body on 200, and null on any other status or on any
	 * exception inside doPost.
	 */
	public static String postJSON(String url,JSONObject json) throws Exception{

		LogUtils.d(TAG, "json----->" +json.toString());
		String result = doPost(url, json);
		LogUtils.d(TAG, "result----->"+result);
		
		if(result!=null){
			return result;
		}
		return null;
	}
	
	public static String post(String url,JSONObject json) throws JSONException,Exception{

		LogUtils.d(TAG, "json----->" +json.toString());
		String result = doPost(url, json);
		LogUtils.d(TAG, "result----->"+result);
		
		return result;
	}
	
	public static String getFile(String url) throws Exception{
		return getRequest(url);
	}
	
	private static String doPost(String url, JSONObject json) throws Exception{
		HttpClient httpClient = HttpClientUtils.getHttpClient();
		return doPost(url, json, httpClient);
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static String doPost(String url, JSONObject json, HttpClient httpClient) throws Exception{
		
		// 设置参数
		List<NameValuePair> nvps = new ArrayList(1);
		nvps.add(new BasicNameValuePair("jsonParams", json.toString()));
		
		// 执行
		HttpPost httpPost = new HttpPost(url);
		HttpResponse response = null;
		String result = null;
		
		// The JSON text itself is the request body, encoded as UTF-8; the headers declare it as
		// JSON and ask for JSON back.
		StringEntity se = new StringEntity(json.toString(), HTTP.UTF_8);
		httpPost.setEntity(se);
		httpPost.setHeader("Content-Type", "application/json;charset=UTF-8");
		httpPost.setHeader("Accept", "application/json");
		
		try{

			// 执行请求
			response = httpClient.execute(httpPost);
			// Logs the entity object's toString, not its content, so the stream is still unread
			// when retrieveInputStream reads it below.
			Log.d(TAG, response.getEntity().toString());
			// 获取状态码
			int statuscode = response.getStatusLine().getStatusCode();
			Log.d(TAG, "statuscode = " + statuscode);
			// 按指定编码转换结果实体为String类型
			if (statuscode == 200) {
				result = retrieveInputStream(response.getEntity());
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// abort() in finally runs on every path, including non-200 responses whose body was
			// never read, so the request's connection is not left open.
			httpPost.abort();
		}
		
		return result;
		
	}
	/**
	 * 保持httpclient
	 * @param URL
	 * @return
	 * @throws Exception
	 */
	protected static String getRequest(String URL) throws Exception{
		HttpClient client = HttpClientUtils.getHttpClient();
		return getRequest(URL, client);
	}
	/**
	 * 发送Get请求
	 * @param URL
	 * @return 服务器返回的JSON数据
	 */
	protected static String getRequest(String URL,HttpClient httpClient) throws Exception {
		URL=URL.replaceAll("\"", "\\\"");
		HttpGet getRequest = new HttpGet(URL);
		HttpResponse getResponse;
		try {
			getResponse = httpClient.execute(getRequest);
			int statusCode = getResponse.getStatusLine().getStatusCode();
			Log.d(TAG, "statuscode = " + statusCode);
			// 按指定编码转换结果实体为String类型
			String result=null;
			if(statusCode==HttpStatus.SC_OK){
				result=retrieveInputStream(getResponse.getEntity());
			}
			return result;
		} catch (Exception e) {
			Log.e(TAG, String.valueOf(e.getMessage()));
			// Unlike doPost, a GET failure reaches the caller as an Exception whose cause is the
			// original one.
			throw new Exception(e);
		} finally{
			getRequest.abort();
		}

	}

	
	/**
	 * 处理httpEntity
	 * @param httpEntity
	 * @return
	 */
	protected static String retrieveInputStream(HttpEntity httpEntity) {
		int length = (int) httpEntity.getContentLength();
		
		// getContentLength() is -1 when the length is unknown; 10000 then serves as both the
		// buffer capacity and the largest chunk per read, so a 25,000-char body of unknown length
		// needs at least three reads.
		if (length < 0) length = 10000;
		
		StringBuffer stringBuffer = new StringBuffer(length);
		
		try {
			
			InputStreamReader inputStreamReader = new InputStreamReader(httpEntity.getContent(),HTTP.UTF_8);
			char buffer[] = new char[length];
			
			int count;
			// Each read takes at most length chars. For a 500-byte body that is up to 500 chars per
			// read; an empty body reads nothing.
			int size = buffer.length;
			while ((count = inputStreamReader.read(buffer, 0, size)) > 0)
				stringBuffer.append(buffer, 0, count);
				
		} catch (UnsupportedEncodingException e) {
			// These two cases return whatever was appended so far, which is empty when the error
			// comes before the loop, for example when getContent() throws IllegalStateException on
			// content that was already consumed.
			Log.e(TAG, String.valueOf(e.getMessage()));
		} catch (IllegalStateException e) {
			Log.e(TAG, String.valueOf(e.getMessage()));
		} catch (IOException e) {
			// A read error is logged and null returned, as for a failed request, so callers never
			// get a partial body.
			Log.e(TAG, String.valueOf(e.getMessage()));
			return null;
		}
		
		return stringBuffer.toString();
		
	}
}
