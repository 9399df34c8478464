/*
 * Records the device screen, with microphone audio, into one MP4 file in the app's external movies
 * directory. requestScreenRecord asks the system for capture consent. The result code and data
 * that the activity then receives go to startScreenRecord, which prepares a MediaRecorder, turns
 * that result into a MediaProjection and mirrors the screen onto a virtual display drawing into
 * the recorder's input surface. One shared instance holds the projection, recorder, display and
 * consent intent between these calls, and releaseScreen frees them and stops ScreenRecordService.
 */
package com.privalio.dxb.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Environment;

import com.privalio.dxb.beans.ResultCode;
import com.privalio.dxb.services.ScreenRecordService;

import java.io.File;
import java.io.IOException;

public class ScreenRecordUtils {

    private static final String TAG = "ScreenRecordUtils";
    private static final int RECORD_SCREEN_WIDTH = 1280;
    private static final int RECORD_SCREEN_HEIGHT = 720;
    private static final int RECORD_SCREEN_DPI = 720;
    private MediaProjection mMediaProjection;
    private MediaRecorder mMediaRecorder;
    private VirtualDisplay mVirtualDisplay;
    private Intent mIntent;

    /**
     * Holder idiom: the JVM initializes this nested class, and so builds the single instance, on
     * the first getInstance call rather than when ScreenRecordUtils itself loads.
     */
    private static class ScreenHolder {
        public static final ScreenRecordUtils sInstance = new ScreenRecordUtils();
    }

    public static ScreenRecordUtils getInstance() {
        return ScreenHolder.sInstance;
    }

    public static final int SCREEN_RECORD_REQUEST_CODE = 2004;
    /**
     * 录屏
     */
    public void requestScreenRecord(Activity activity) {
        // The consent screen opens only if some activity resolves the capture intent; otherwise
        // nothing is shown and no result comes back. The result arrives with request code
        // ResultCode.CODE_SCREEN_RECORD, and the intent stays in mIntent, where releaseScreen
        // treats it as the sign that capture was requested.
        MediaProjectionManager manager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        if (manager != null) {
            mIntent = manager.createScreenCaptureIntent();
            ResolveInfo info = activity.getPackageManager().resolveActivity(mIntent, PackageManager.MATCH_DEFAULT_ONLY);
            if (info != null) {
                activity.startActivityForResult(mIntent, ResultCode.CODE_SCREEN_RECORD);
            }
        }
    }

    /**
     * 开始录制
     */
    public void startScreenRecord(Context context, int resultCode, Intent intent) {
        try {
            // Every recording reuses the fixed name face_video.mp4, so an earlier file is deleted
            // and an empty one is created before the recorder opens it.
            String mp4FilePath = createMp4FilePath(context);
            File file = new File(mp4FilePath);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            // The recorder must be prepared before the display is made, because its input surface
            // exists only after prepare, and start comes last, once the display draws into it. An
            // IOException skips the remaining steps and is only printed. If the projection manager
            // is missing, the prepared recorder stays unstarted in mMediaRecorder until
            // releaseScreen.
            mMediaRecorder = setMediaRecorder(mp4FilePath);
            MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            if (mediaProjectionManager != null) {
                mMediaProjection = mediaProjectionManager.getMediaProjection(resultCode, intent);
                createVirtualDisplay(mMediaProjection, mMediaRecorder);
                mMediaRecorder.start();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String createMp4FilePath(Context context) throws IOException {
        String mp4FilePath = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES).getAbsolutePath() + "/face_video.mp4";
        LogUtils.d(TAG, "mp4FilePath----->" + mp4FilePath);
        return mp4FilePath;
    }

    /**
     * 配置MediaRecorder
     */
    private MediaRecorder setMediaRecorder(String mp4FilePath) throws IOException {
        // The calls follow MediaRecorder's required order: sources, then output format, then
        // encoders, file and video settings, with prepare last; moving one of them raises
        // IllegalStateException.
        MediaRecorder mediaRecorder = new MediaRecorder();
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setOutputFile(mp4FilePath);
        // Same 1280×720 size as the virtual display, so the frames drawn into the surface match
        // the encoded size.
        mediaRecorder.setVideoSize(RECORD_SCREEN_WIDTH, RECORD_SCREEN_HEIGHT);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        // 1200 * 1000 = 1,200,000 bits per second, about 1.2 Mbit/s, which at 30 frames per second
        // is about 40 kbit per frame.
        mediaRecorder.setVideoEncodingBitRate(1200 * 1000);
        mediaRecorder.setVideoFrameRate(30);//after setVideoSource(), setOutFormat()
        try {
            mediaRecorder.prepare();
        } catch (IOException e) {
            // A recorder that failed to prepare is released here, as no field holds it yet.
            mediaRecorder.release();
            throw e;
        }
        return mediaRecorder;
    }

    private void createVirtualDisplay(MediaProjection mediaProjection, MediaRecorder recorder) {
        // AUTO_MIRROR fills this display with the default screen's content, drawn into the
        // recorder's surface. RECORD_SCREEN_DPI is passed as its density, and no callback or
        // handler is registered.
        mVirtualDisplay = mediaProjection.createVirtualDisplay(
                "MainScreen",
                RECORD_SCREEN_WIDTH,
                RECORD_SCREEN_HEIGHT,
                RECORD_SCREEN_DPI,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                recorder.getSurface(),
                null,
                null
        );
    }


    /**
     * Tears down in reverse of setup: stop rendering into the surface, end the projection, then
     * reset and release the recorder, and stop ScreenRecordService. Each field is nulled, so a
     * repeated call skips what is already released.
     */
    public void releaseScreen(Context context) {
        if (mVirtualDisplay != null) {
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }
        if (mMediaProjection != null) {
            mMediaProjection.stop();
            mMediaProjection = null;
        }
        if (mMediaRecorder != null) {
            // reset returns the recorder to its idle state before release frees it.
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
        // Only requestScreenRecord sets mIntent, so the service is stopped only after a capture
        // request was made on this instance.
        if (mIntent != null) {
            context.stopService(new Intent(context, ScreenRecordService.class));
            mIntent = null;
        }
    }
}
