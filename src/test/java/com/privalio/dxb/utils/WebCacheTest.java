/*
 * Checks the page's web-cache calls. Clearing deletes files under both the internal and external
 * cache directories but keeps the internal directory itself, and the size call reports their total
 * to the page. Each answer is read from main.lastJs() straight after its bridge call, with no
 * wait.
 */
package com.privalio.dxb.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.privalio.dxb.MainScreenRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** Job 20: the page asks for the web cache's size and has it cleared. */
@RunWith(RobolectricTestRunner.class)
public class WebCacheTest {

    @Rule
    public MainScreenRule main = new MainScreenRule();

    @Test
    public void cacheIsClearedAndItsSizeReported() throws Exception {
        // One file under the WebView HTTP cache path and one in the external cache make 2048 +
        // 1024 = 3072 bytes.
        File http = write(new File(main.activity.getCacheDir(), "WebView/Default/HTTP Cache/data_1"), 2048);
        File external = write(new File(main.activity.getExternalCacheDir(), "img-1.png"), 1024);

        main.bridge().jsToAppForClearWebViewCache();
        assertTrue(main.lastJs(), main.lastJs().startsWith("javascript:AppToJsClearWebViewCache({\"code\":1017"));
        assertFalse(http.exists() || external.exists());
        assertTrue(main.activity.getCacheDir().isDirectory());

        write(http, 2048);
        write(external, 1024);
        main.bridge().jsToAppForWebCacheSize();
        // 3072 / 1024 = 3, shown with two decimals as 3.00KB.
        assertEquals("javascript:AppToJsWebCacheSize({\"code\":1016,\"flag\":0,\"json\":\"3.00KB\"})", main.lastJs());

        main.bridge().jsToAppForClearWebViewCache();
        main.bridge().jsToAppForWebCacheSize();
        // An empty cache is reported as 0B, with no decimals.
        assertTrue(main.lastJs(), main.lastJs().contains("\"json\":\"0B\""));
    }

    private static File write(File file, int size) throws Exception {
        // Parent folders are recreated because clearing may have removed them. The file is filled
        // with zero bytes of the given size.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[size]);
        return file;
    }
}
