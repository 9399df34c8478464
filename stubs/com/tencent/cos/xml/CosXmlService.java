/*
 * Replacement for the Tencent Cloud object storage (COS) SDK's CosXmlService: PUTs an object's bytes
 * over okhttp to the URL the config gives, with the temporary key's session token in
 * x-cos-security-token and an Authorization signed with the key (COS's documented q-sign form:
 * HMAC-SHA1 over the key time, method and path).
 */
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.qcloud.core.auth.QCloudCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

public class CosXmlService {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final CosXmlServiceConfig config;
    private final QCloudCredentialProvider credentialProvider;
    private final OkHttpClient client = new OkHttpClient();
    private final Map<CosXmlRequest, Call> running = new ConcurrentHashMap<>();

    public CosXmlService(Context context, CosXmlServiceConfig config, QCloudCredentialProvider credentialProvider) {
        this.config = config;
        this.credentialProvider = credentialProvider;
    }

    /** Uploads the request's file or bytes and waits for the answer. */
    public CosXmlResult putObject(CosXmlRequest request, CosXmlProgressListener progressListener)
            throws CosXmlClientException, CosXmlServiceException {
        if (request.getBucket() == null || request.getCosPath() == null) {
            throw new CosXmlClientException("bucket and cosPath are required", null);
        }
        File file = request.getSrcPath() == null ? null : new File(request.getSrcPath());
        if (request.getData() == null && (file == null || !file.isFile())) {
            throw new CosXmlClientException("upload file does not exist: " + request.getSrcPath(), null);
        }
        QCloudLifecycleCredentials credentials;
        try {
            credentials = credentialProvider.getCredentials();
        } catch (QCloudClientException e) {
            throw new CosXmlClientException(e.getMessage(), e);
        }
        HttpUrl url = config.objectUrl(request.getBucket(), request.getCosPath());
        Request.Builder builder = new Request.Builder()
                .url(url)
                .put(new ProgressBody(file, request.getData(), request.getCosPath(), progressListener))
                .header("Authorization", sign(credentials, "put", url));
        if (credentials instanceof SessionQCloudCredentials && ((SessionQCloudCredentials) credentials).getToken() != null) {
            builder.header("x-cos-security-token", ((SessionQCloudCredentials) credentials).getToken());
        }
        Call call = client.newCall(builder.build());
        running.put(request, call);
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) {
                String body = response.body() != null ? response.body().string() : "";
                // The whole response body, or the HTTP reason phrase when the body is empty,
                // becomes the exception message, unlike the SDK, which parses COS's XML error into
                // fields such as the error code and request id.
                throw new CosXmlServiceException(body.isEmpty() ? response.message() : body);
            }
            CosXmlResult result = new CosXmlResult();
            result.accessUrl = url.toString();
            return result;
        } catch (IOException e) {
            throw new CosXmlClientException(e.getMessage(), e);
        } finally {
            running.remove(request, call);
        }
    }

    /** Stops the request's upload if it is under way. */
    public void cancel(CosXmlRequest request) {
        Call call = running.get(request);
        if (call != null) {
            call.cancel();
        }
    }

    private static String sign(QCloudLifecycleCredentials credentials, String method, HttpUrl url) throws CosXmlClientException {
        if (credentials.getSecretId() == null || credentials.getSecretKey() == null) {
            throw new CosXmlClientException("secret id or key is missing", null);
        }
        try {
            String keyTime = credentials.getKeyTime();
            StringBuilder path = new StringBuilder();
            for (String segment : url.pathSegments()) {
                path.append('/').append(segment);
            }
            String httpString = method + "\n" + path + "\n\n\n";
            String stringToSign = "sha1\n" + keyTime + "\n" + hex(MessageDigest.getInstance("SHA-1").digest(httpString.getBytes(UTF8))) + "\n";
            String signKey = hex(hmacSha1(credentials.getSecretKey(), keyTime));
            String signature = hex(hmacSha1(signKey, stringToSign));
            // Only the method and path are signed, with empty header and URL-parameter lists,
            // whereas the SDK also signs headers such as Host; a server that demands signed
            // headers will refuse this form.
            return "q-sign-algorithm=sha1&q-ak=" + credentials.getSecretId()
                    + "&q-sign-time=" + keyTime + "&q-key-time=" + keyTime
                    + "&q-header-list=&q-url-param-list=&q-signature=" + signature;
        } catch (GeneralSecurityException e) {
            throw new CosXmlClientException(e.getMessage(), e);
        }
    }

    private static byte[] hmacSha1(String key, String data) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.getBytes(UTF8), "HmacSHA1"));
        return mac.doFinal(data.getBytes(UTF8));
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /** The object's bytes, reporting each chunk written to the listener. */
    private static class ProgressBody extends RequestBody {
        private final File file;
        private final byte[] data;
        private final MediaType contentType;
        private final CosXmlProgressListener listener;

        ProgressBody(File file, byte[] data, String name, CosXmlProgressListener listener) {
            this.file = file;
            this.data = data;
            String type = URLConnection.guessContentTypeFromName(name);
            this.contentType = MediaType.parse(type != null ? type : "application/octet-stream");
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return contentType;
        }

        @Override
        public long contentLength() {
            return data != null ? data.length : file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = contentLength();
            long sent = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = data != null ? new ByteArrayInputStream(data) : new FileInputStream(file)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    sink.write(buffer, 0, n);
                    sent += n;
                    if (listener != null) {
                        listener.onProgress(sent, total);
                    }
                }
            }
        }
    }
}
