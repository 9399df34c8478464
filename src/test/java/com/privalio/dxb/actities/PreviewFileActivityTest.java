package com.privalio.dxb.actities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.privalio.dxb.MainScreenRule;
import com.privalio.dxb.R;
import com.privalio.dxb.WeChatApp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.wework.api.WWAPIFactory;
import com.tencent.wework.api.model.BaseMessage;
import com.tencent.wework.api.model.WWMediaFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class PreviewFileActivityTest {

    @Rule
    public MainScreenRule main = new MainScreenRule();

    /**
     * Set by open and read by waitForPdf and sheet, so those need an earlier open.
     */
    private PreviewFileActivity preview;

    private String url(String file) {
        // For example, url("sample.pdf") is the server's base URL followed by "files/sample.pdf".
        return main.server.baseUrl() + "files/" + file;
    }

    /** The page asks to preview a file; the main screen opens the preview with what it was given. */
    private PreviewFileActivity open(String file, JSONObject page) throws Exception {
        // fluentPut returns the same object, so the caller's keys are kept. For flag 1 this gives
        // {"flag":1,"path":"…/files/sample.pdf","name":"样例"}.
        String json = page.fluentPut("path", url(file)).fluentPut("name", "样例").toJSONString();
        Thread bridgeThread = new Thread(() -> main.bridge().showPdf(json));
        bridgeThread.start();
        // Joining makes sure showPdf has returned and its started intent is queued before it is
        // read.
        bridgeThread.join();
        // The main activity's next started intent must be the preview's. A stray earlier intent
        // would be taken instead.
        preview = Robolectric.buildActivity(PreviewFileActivity.class, shadowOf(main.activity).getNextStartedActivity())
                .setup().get();
        return preview;
    }

    /** The PDF is downloaded and handed to the PDFView, whose native rendering fails on the JVM. */
    private void waitForPdf() throws Exception {
        // waitFor polls the condition with a limit of 10000, because the download finishes off the
        // main thread.
        main.waitFor(() -> preview.findViewById(R.id.fl).getVisibility() == View.VISIBLE, 10000);
        assertEquals(View.GONE, preview.findViewById(R.id.pdf_view).getVisibility());
    }

    private static byte[] served(String file) throws Exception {
        // The path is relative to the working directory, the same files the server serves.
        return Files.readAllBytes(Paths.get("stubs/server/data/files", file));
    }

    /** Opens the share sheet and gives its content. */
    private View sheet() {
        // Clicking share opens a popup, which is read back as the latest popup window.
        preview.findViewById(R.id.ll_share).performClick();
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        return sheet.getContentView();
    }

    @Test
    public void aPdfAndAnOfficeFileAreDownloadedAndHandedToTheirViewers() throws Exception {
        open("sample.pdf", new JSONObject().fluentPut("flag", 1));
        waitForPdf();
        // The saved name is the page's name plus ".pdf" taken from the URL: 样例 + .pdf.
        File pdf = new File(preview.getExternalFilesDir("Download"), "样例.pdf");
        assertArrayEquals(served("sample.pdf"), Files.readAllBytes(pdf.toPath()));
        assertEquals("样例.pdf", ((TextView) preview.findViewById(R.id.tv_title)).getText().toString());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }

        open("sample.docx", new JSONObject().fluentPut("flag", 1));
        // A .docx cannot be shown in place. The tips view appears and a single-button dialog
        // offers an outside app.
        main.waitFor(() -> preview.findViewById(R.id.tv_tips).getVisibility() == View.VISIBLE, 10000);
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(refused.isShowing());
        // Confirming starts ACTION_VIEW on a fileprovider Uri with a read grant, so the other app
        // can open the private file.
        refused.findViewById(R.id.common_dialog_confirm_tv_sigle).performClick();
        Intent viewer = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/vnd.openxmlformats-officedocument.wordprocessingml.document", viewer.getType());
        assertEquals("com.privalio.dxb.fileprovider", viewer.getData().getAuthority());
        assertTrue((viewer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The downloaded file is mapped under /external_download/ by the fileprovider.
        assertEquals("/external_download/样例.docx", viewer.getData().getPath());
        File docx = new File(preview.getExternalFilesDir("Download"), "样例.docx");
        assertArrayEquals(served("sample.docx"), Files.readAllBytes(docx.toPath()));

        // The download button opens the original server URL in a browser, not the local copy.
        preview.findViewById(R.id.ll_download).performClick();
        Intent browser = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(url("sample.docx"), browser.getDataString());
    }

    @Test
    public void theSheetShowsOnlyThePagesShareMethodsInItsColourAndButtonZeroHidesTheBar() throws Exception {
        // The two listed methods show the circle and wework items and leave friends hidden.
        open("sample.pdf", new JSONObject().fluentPut("shareMethods", new String[]{"TimelIne", "qiwei"})
                .fluentPut("themeColor", "#FF6600"));
        // "#FF6600" has no alpha, so it is parsed opaque: 0xFFFF6600 on the share button's
        // drawable.
        assertEquals(0xFFFF6600, ((GradientDrawable) preview.findViewById(R.id.ll_share).getBackground())
                .getColor().getDefaultColor());
        View sheet = sheet();
        assertEquals(View.GONE, sheet.findViewById(R.id.ll_friends).getVisibility());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.ll_circle).getVisibility());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.ll_wework).getVisibility());
        sheet.findViewById(R.id.tv_cancel_popup).performClick();
        // Waits for the download to finish before the next open starts another one.
        waitForPdf();

        open("sample.pdf", new JSONObject().fluentPut("button", "0"));
        // button "0" hides the operation bar, and the PDF view takes layout weight 9.2.
        assertEquals(View.GONE, preview.findViewById(R.id.rl_operation).getVisibility());
        assertEquals(9.2f, ((LinearLayout.LayoutParams) preview.findViewById(R.id.pdf_view).getLayoutParams()).weight, 0f);
        waitForPdf();
    }

    @Test
    public void eachShareTargetGetsTheFileOrTheLink() throws Exception {
        open("sample.pdf", new JSONObject().fluentPut("flag", 1));
        waitForPdf();
        String path = new File(preview.getExternalFilesDir("Download"), "样例.pdf").getAbsolutePath();

        sheet().findViewById(R.id.ll_friends).performClick();
        // With no WeChat package installed, friends only shows this toast.
        assertEquals("该设备未尚未安装微信", ShadowToast.getTextOfLatestToast());

        // Registers the com.tencent.mm package, signature and provider that the SDK checks before
        // sending.
        WeChatApp.install();
        sheet().findViewById(R.id.ll_friends).performClick();
        SendMessageToWX.Req req = sentToWeChat();
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("样例.pdf", req.message.title);
        // A chat share carries the file as a fileprovider content Uri, not the download path.
        assertTrue(((WXFileObject) req.message.mediaObject).filePath.startsWith("content://com.privalio.dxb.fileprovider/"));

        sheet().findViewById(R.id.ll_circle).performClick();
        req = sentToWeChat();
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        // A timeline share carries the server URL as a web page instead of the file.
        assertEquals(url("sample.pdf"), ((WXWebpageObject) req.message.mediaObject).webpageUrl);

        main.installWeCom();
        sheet().findViewById(R.id.ll_wework).performClick();
        // The WeCom intent is awaited for up to 10000. Its bundle decodes to a WWMediaFile with
        // the absolute download path.
        Intent sent = main.nextStarted(10000);
        assertEquals(WWAPIFactory.WEWORK_PACKAGE, sent.getComponent().getPackageName());
        WWMediaFile file = (WWMediaFile) BaseMessage.fromBundle(sent.getExtras());
        assertEquals("样例.pdf", file.fileName);
        assertEquals(path, file.filePath);
    }

    private SendMessageToWX.Req sentToWeChat() throws Exception {
        // A one-element array lets the lambda store the request it found. nextRequest skips
        // intents not addressed to com.tencent.mm.
        Bundle[] sent = new Bundle[1];
        main.waitFor(() -> (sent[0] = WeChatApp.nextRequest()) != null, 10000);
        assertNotNull(sent[0]);
        return new SendMessageToWX.Req(sent[0]);
    }

    @Test
    public void aUrlWithNoFileTypeInItsPathOrNoUrlIsToldAsUnknown() throws Exception {
        // "sample" has no extension in its path, so the type is unknown and only a toast is shown.
        open("sample", new JSONObject());
        assertEquals("文件类型未知，暂不能打开文件", ShadowToast.getTextOfLatestToast());
        // Resetting the toasts makes the second check see only the toast from the intent-less
        // launch.
        ShadowToast.reset();
        // Built with no intent at all, there is no URL, which is reported with the same toast.
        Robolectric.buildActivity(PreviewFileActivity.class).setup();
        assertEquals("文件类型未知，暂不能打开文件", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedDownloadIsToldAndNothingIsShown() throws Exception {
        open("missing.pdf", new JSONObject().fluentPut("flag", 1));
        main.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        // The server's 404 reaches the toast text.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("404"));
        // pdf_view stays visible because the fallback layout is never reached.
        assertEquals(View.VISIBLE, preview.findViewById(R.id.pdf_view).getVisibility());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
        // length() is 0 both for an absent file and for an empty one, so either passes.
        assertFalse(new File(preview.getExternalFilesDir("Download"), "样例.pdf").length() > 0);
    }
}
