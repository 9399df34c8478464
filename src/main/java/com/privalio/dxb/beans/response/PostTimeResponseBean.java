/*
 * Empty response bean: it declares no fields, accessors or behaviour.
 */
package com.privalio.dxb.beans.response;

public class PostTimeResponseBean {
}
