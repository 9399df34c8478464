package com.privalio.dxb.beans.response;

/**
 * 微信 access_token / openid 接口的返回。调用方只把整个对象交给监听器，不读取任何字段，
 * 因此这里不声明字段，fastjson 解析时忽略所有键。
 */
public class AccessTokenAndOpenIdBean {
}
