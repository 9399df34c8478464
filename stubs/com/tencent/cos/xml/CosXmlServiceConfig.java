/*
 * Replacement for the Tencent Cloud object storage (COS) SDK's CosXmlServiceConfig: region and scheme
 * of the service. Objects go to <scheme>://<bucket>.cos.<region>.myqcloud.com/<cosPath> (the vendor
 * form) unless setEndpoint(baseUrl) named another server, which then takes <baseUrl>/<bucket>/<cosPath>.
 */
package com.tencent.cos.xml;

import okhttp3.HttpUrl;

public class CosXmlServiceConfig {
    private static volatile String sEndpoint;

    private final String region;
    private final boolean https;

    private CosXmlServiceConfig(Builder builder) {
        this.region = builder.region;
        this.https = builder.https;
    }

    /** Sends every object to this base URL (path style, bucket first); null restores the vendor form. */
    public static void setEndpoint(String baseUrl) {
        sEndpoint = baseUrl;
    }

    HttpUrl objectUrl(String bucket, String cosPath) {
        String path = cosPath.startsWith("/") ? cosPath.substring(1) : cosPath;
        String endpoint = sEndpoint;
        if (endpoint != null) {
            return HttpUrl.get(endpoint).newBuilder().addPathSegment(bucket).addPathSegments(path).build();
        }
        return new HttpUrl.Builder()
                .scheme(https ? "https" : "http")
                .host(bucket + ".cos." + region + ".myqcloud.com")
                .addPathSegments(path)
                .build();
    }

    public static class Builder {
        private String region;
        private boolean https = true;

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder isHttps(boolean https) {
            this.https = https;
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(this);
        }
    }
}
