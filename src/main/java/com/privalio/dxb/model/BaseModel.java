package com.privalio.dxb.model;

/**
 * 网络数据获取基类
 */
public class BaseModel {
}
