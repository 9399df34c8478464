package com.privalio.dxb.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.privalio.dxb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonDialogTest {

    @Test
    public void dialogShowsItsLayoutAndAnswersConfirm() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        boolean[] confirmed = {false};
        CommonDialog dialog = new CommonDialog.Builder(activity)
                .setTitle("提示")
                .setContent("确定删除吗？")
                .setPositiveListener(v -> confirmed[0] = true)
                .build();
        dialog.show();

        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(R.id.common_dialog_message_tv);
        assertEquals("确定删除吗？", message.getText().toString());
        dialog.findViewById(R.id.common_dialog_confirm_tv).performClick();
        assertTrue(confirmed[0]);
    }
}
