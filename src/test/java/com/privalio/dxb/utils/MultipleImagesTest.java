/*
 * Checks that jsToAppForMultipleImages opens the system photo picker for a result under request
 * code 101 with a limit of 9 images. It also checks that the picked Uris, read from the result's
 * ClipData, reach the page as a JSON array of strings in pick order.
 */
package com.privalio.dxb.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.privalio.dxb.MainScreenRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Job 19: jsToAppForMultipleImages, the system picker under 101 and the images handed to the page. */
@RunWith(RobolectricTestRunner.class)
public class MultipleImagesTest {

    @Rule
    public MainScreenRule main = new MainScreenRule();

    @Test
    public void twoPickedImagesReachThePage() {
        main.bridge().jsToAppForMultipleImages();
        // Idling lets the picker start posted by the bridge be recorded.
        main.idle();
        IntentForResult picker = shadowOf(main.activity).getNextStartedActivityForResult();
        assertEquals(101, picker.requestCode);
        assertEquals(MediaStore.ACTION_PICK_IMAGES, picker.intent.getAction());
        // The default of 0 makes a missing limit fail the check.
        assertEquals(9, picker.intent.getIntExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, 0));

        // A multi-pick result carries its Uris as ClipData items. The first item comes from
        // newRawUri and the second from addItem, and the page must list them in that order.
        ClipData picked = ClipData.newRawUri(null, Uri.parse("content://media/picker/0/images/11"));
        picked.addItem(new ClipData.Item(Uri.parse("content://media/picker/0/images/12")));
        Intent result = new Intent();
        result.setClipData(picked);
        shadowOf(main.activity).receiveResult(picker.intent, Activity.RESULT_OK, result);
        assertEquals("javascript:AppToJsMultipleImages([\"content://media/picker/0/images/11\","
                + "\"content://media/picker/0/images/12\"])", main.lastJs());
    }
}
