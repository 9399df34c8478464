/* Replacement for the Tencent Cloud object storage (COS) SDK's s3.Base64 helper: standard Base64 text of bytes. */
package com.tencent.cos.xml.s3;

public class Base64 {

    public static String encodeAsString(byte[] bytes) {
        return java.util.Base64.getEncoder().encodeToString(bytes);
    }
}
