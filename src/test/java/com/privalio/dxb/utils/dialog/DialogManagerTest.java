/*
 * Robolectric tests for the app's dialogs as opened through DialogUtils, DialogManager, the dialog
 * builders and MyDialog. Each test opens a dialog on a fresh themed activity and picks it up with
 * shown(), which takes the latest dialog Robolectric saw and asserts it is open. The test then
 * reads texts and clicks buttons by view id. Every listener built by the helpers appends a tag to
 * heard, so one list comparison checks which callbacks ran and in what order. tearDown resets the
 * static environment and dismisses each managed dialog kind so nothing left open leaks into the
 * next test.
 */
package com.privalio.dxb.utils.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TextView;

import com.privalio.dxb.R;
import com.privalio.dxb.constants.Constants;
import com.privalio.dxb.interfaces.OnDialogListener;
import com.privalio.dxb.interfaces.OnSingleClickListener;
import com.privalio.dxb.interfaces.OnSwitchListener;
import com.privalio.dxb.utils.SPUtils;
import com.privalio.dxb.views.CommonDialog;
import com.privalio.dxb.views.ImageDialog;
import com.privalio.dxb.views.MyDialog;
import com.privalio.dxb.views.PrivateCommonDialog;
import com.privalio.dxb.views.SpecialDialog;
import com.privalio.dxb.views.SwitchDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogManagerTest {

    /**
     * Tags appended by the helper listeners in click order; JUnit makes a new test instance for
     * each test, so the list starts empty every time.
     */
    private final List<String> heard = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The dialogs are built from this activity, so their layouts resolve attributes against
        // AppTheme rather than the platform default theme.
        activity.setTheme(R.style.AppTheme);
    }

    @After
    public void tearDown() {
        // Constants.ENVIRONMENT is static and one test sets it to DEV, so it is put back before
        // the next test.
        Constants.ENVIRONMENT = "PRODUCT";
        // The dialog kinds are held and dismissed separately, so all four calls are needed to
        // close whatever a failing test left open.
        DialogManager.getInstance().dismiss();
        DialogManager.getInstance().dismissSpecial();
        DialogManager.getInstance().dismissImage();
        DialogManager.getInstance().switchDismiss();
    }

    @Test
    public void eachDialogKindShowsItsTextAndAnswersItsListener() {
        // Walks the dialog kinds in turn, clicking one button each, and checks the whole callback
        // sequence at the end.
        DialogUtils.showDialog(activity, "确定删除吗？", dialogListener("common"));
        Dialog common = shown();
        assertEquals("确定删除吗？", text(common, R.id.common_dialog_message_tv));
        click(common, R.id.common_dialog_confirm_tv);
        // Confirm closes the common dialog, so it is opened again to test cancel.
        assertFalse(common.isShowing());
        DialogUtils.showDialog(activity, "确定删除吗？", dialogListener("common"));
        click(shown(), R.id.common_dialog_cancel_tv);

        DialogUtils.showSingleDialog(activity, "知道了", "已保存", singleListener("single"));
        assertEquals("知道了", text(shown(), R.id.common_dialog_confirm_tv_sigle));
        click(shown(), R.id.common_dialog_confirm_tv_sigle);

        DialogUtils.showSingleSpecialDialog(activity, "确认观看", "本门课程为必修课", singleListener("special"));
        // The special dialog's title is fixed text, not either argument passed in.
        assertEquals("您在观看吗？", text(shown(), R.id.common_dialog_title_tv));
        click(shown(), R.id.common_dialog_confirm_tv_sigle);

        DialogUtils.showImageDialog(activity, dialogListener("image"));
        click(shown(), R.id.common_dialog_confirm_tv);
        DialogUtils.showImageDialog(activity, dialogListener("image"));
        click(shown(), R.id.common_dialog_cancel_tv);

        DialogManager.getInstance().showSingleUpdateDialog(activity, "去更新", "发现新版本", singleListener("update"));
        click(shown(), R.id.common_dialog_confirm_tv_sigle);

        DialogManager.getInstance().showPrivatePolicyDialog(activity, "协议内容", dialogListener("policy"));
        // Title and confirm text of the policy dialog are fixed; only the content is passed in.
        assertEquals("用户协议和隐私政策", text(shown(), R.id.common_dialog_title_tv));
        assertEquals("同意", text(shown(), R.id.common_dialog_confirm_tv));
        click(shown(), R.id.common_dialog_confirm_tv);

        DialogManager.getInstance().showSwitchDialog(activity, switchListener());
        // Choosing rb_uat and confirming reports position 1; the cancel click then goes through
        // shown(), which requires the switch dialog to still be open after confirm.
        click(shown(), R.id.rb_uat);
        click(shown(), R.id.common_dialog_confirm_tv);
        click(shown(), R.id.common_dialog_cancel_tv);

        MyDialog.getInstance().init(activity, R.layout.layout_my_dialog)
                .setPositiveButton("好的", v -> heard.add("layout:ok")).setCancelButton("算了", v -> heard.add("layout:cancel"));
        // btn2 carries the cancel listener, as the expected layout:cancel tag shows, and clicking
        // it also closes MyDialog.
        MyDialog.getInstance().getView(R.id.btn2).performClick();
        assertFalse(MyDialog.getInstance().isShowing());

        // layout:ok is absent because the positive button is never clicked.
        assertEquals(Arrays.asList("common:confirm", "common:cancel", "single", "special", "image:confirm", "image:cancel",
                "update", "policy:confirm", "switch:1", "switch:cancel", "layout:cancel"), heard);
    }

    @Test
    public void switchDialogShowsTheSavedEnvironmentElseTheBuiltOne() {
        // With nothing saved under environment, the built-in DEV is preselected.
        Constants.ENVIRONMENT = "DEV";
        DialogManager.getInstance().showSwitchDialog(activity, switchListener());
        assertTrue(((RadioButton) shown().findViewById(R.id.rb_dev)).isChecked());
        click(shown(), R.id.common_dialog_confirm_tv);

        // The saved 3 wins over Constants.ENVIRONMENT, still DEV here: rb_pre_product is checked
        // and rb_dev is not.
        SPUtils.put(activity, "environment", 3);
        DialogManager.getInstance().showSwitchDialog(activity, switchListener());
        assertTrue(((RadioButton) shown().findViewById(R.id.rb_pre_product)).isChecked());
        assertFalse(((RadioButton) shown().findViewById(R.id.rb_dev)).isChecked());
        click(shown(), R.id.common_dialog_confirm_tv);

        // 未保存时确认报告 -1（沿用当前环境），保存过则报告保存的环境
        assertEquals(Arrays.asList("switch:-1", "switch:3"), heard);
    }

    @Test
    public void specialDialogClosesOnItsButtonAndLeavesTheCommonDialogOpen() {
        DialogUtils.showDialog(activity, "您未购买当前视频观看权限", dialogListener("common"));
        Dialog common = shown();
        // The special dialog is held apart from the common one, so opening it does not replace the
        // open common dialog.
        DialogUtils.showSingleSpecialDialog(activity, "确认观看", "本门课程为必修课", singleListener("special"));
        Dialog special = shown();
        click(special, R.id.common_dialog_confirm_tv_sigle);
        assertFalse(special.isShowing());
        assertTrue(common.isShowing());
        assertEquals(Arrays.asList("special"), heard);
    }

    @Test
    public void aNewDialogReplacesOnlyTheOneOfItsKindEvenWhenShownFromTheBridgeThread() throws Exception {
        DialogUtils.showDialog(activity, "第一个", dialogListener("first"));
        Dialog first = shown();
        DialogUtils.showImageDialog(activity, dialogListener("image"));
        Dialog image = shown();
        // Shows from a non-main thread; after join, idling the main looper runs any work that call
        // posted there, so shown() then sees the new dialog.
        Thread bridge = new Thread(() -> DialogUtils.showDialog(activity, "第二个", dialogListener("second")));
        bridge.start();
        bridge.join();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog second = shown();
        // The second common dialog replaces the first, while the image dialog, another kind, stays
        // open.
        assertNotSame(first, second);
        assertEquals("第二个", text(second, R.id.common_dialog_message_tv));
        assertFalse(first.isShowing());
        assertTrue(image.isShowing());
        // DialogUtils.dismiss closes only the common dialog.
        DialogUtils.dismiss();
        assertFalse(second.isShowing());
        assertTrue(image.isShowing());
        // Neither the replacement nor dismiss calls any listener.
        assertTrue(heard.isEmpty());
    }

    @Test
    public void aBuilderShownAgainAndADialogOpenedFromAButtonStayOpen() {
        CommonDialog.Builder common = new CommonDialog.Builder(activity).setContent("提示");
        PrivateCommonDialog.Builder policy = new PrivateCommonDialog.Builder(activity).setContent("协议内容");
        SwitchDialog.Builder environments = new SwitchDialog.Builder(activity);
        SpecialDialog.Builder special = new SpecialDialog.Builder(activity).setContent("本门课程为必修课");
        ImageDialog.Builder image = new ImageDialog.Builder(activity);
        // Special and image dialogs are built anew for each show, while the others are shown twice
        // from one Builder; shown() asserts that the second show opens again.
        for (Runnable open : Arrays.<Runnable>asList(common::show, policy::show, environments::show,
                () -> special.build().show(), () -> image.build().show())) {
            open.run();
            shown().dismiss();
            open.run();
            shown().dismiss();
        }

        MyDialog.getInstance().init(activity, R.layout.layout_my_dialog)
                .setPositiveButton("下一步", v -> MyDialog.getInstance().init(activity, R.layout.layout_my_dialog));
        MyDialog.getInstance().getView(R.id.btn1).performClick();
        assertTrue(MyDialog.getInstance().isShowing());
        MyDialog.getInstance().dismiss();
    }

    /**
     * Tags a dialog's outcome as name:confirm or name:cancel.
     */
    private OnDialogListener dialogListener(String name) {
        return new OnDialogListener() {
            @Override
            public void onDialogCancel() {
                heard.add(name + ":cancel");
            }

            @Override
            public void onDialogConfirm() {
                heard.add(name + ":confirm");
            }
        };
    }

    private OnSingleClickListener singleListener(String name) {
        return () -> heard.add(name);
    }

    private OnSwitchListener switchListener() {
        return new OnSwitchListener() {
            @Override
            public void onSwitchConfirm(int position) {
                // Records the confirmed position, for example switch:3 for a saved environment 3.
                heard.add("switch:" + position);
            }

            @Override
            public void onDialogCancel() {
                heard.add("switch:cancel");
            }
        };
    }

    private static Dialog shown() {
        // Takes the dialog Robolectric saw most recently; the assertion fails at once if that
        // dialog has already closed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static String text(Dialog dialog, int id) {
        // Fails with a NullPointerException if the id is not found in that dialog, or with a
        // ClassCastException if the view is not a TextView.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }
}
