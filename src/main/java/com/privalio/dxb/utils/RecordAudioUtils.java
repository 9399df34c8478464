/*
 * Records microphone audio with MediaRecorder into a new timestamped .m4a file under the app's
 * files/record directory, then uploads it after stopping. One shared instance holds the recorder
 * and file, and the synchronized startRecord and stopRecord are meant to alternate; stop with no
 * running recorder only shows a toast. Starting again discards the unfinished file, and a failed
 * start or a too-short take deletes it. A good file goes to FileUtils.uploadFile on the main
 * thread.
 */
package com.privalio.dxb.utils;

import android.app.Activity;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.privalio.dxb.interfaces.OnPostRecordingInformationListener;
import com.privalio.dxb.interfaces.OnUploadListener;

import java.io.File;
import java.io.IOException;

/**
 * 录音：MediaRecorder 录到应用 files/record 目录（AAC，.m4a），停止后上传，
 * 再把文件名和线上地址交给 OnPostRecordingInformationListener。
 */
public class RecordAudioUtils {

    private static final String TAG = "RecordAudioUtils";

    private MediaRecorder mMediaRecorder;
    private File mRecordFile;
    private OnPostRecordingInformationListener mListener;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private static class Holder {
        private static final RecordAudioUtils INSTANCE = new RecordAudioUtils();
    }

    public static RecordAudioUtils getInstance() {
        return Holder.INSTANCE;
    }

    private RecordAudioUtils() {
    }

    /**
     * The listener is read when stopRecord runs, so changing it afterwards does not affect an
     * upload already queued.
     */
    public void setOnUploadCompleteListener(OnPostRecordingInformationListener listener) {
        this.mListener = listener;
    }

    /**
     * 开始录音；正在录的那一段先被丢弃
     */
    public synchronized void startRecord(Activity activity) {
        // An earlier recorder is released and its file deleted, so a second start without a stop
        // throws away the first take.
        releaseRecorder();
        deleteRecordFile();
        File dir = new File(activity.getFilesDir(), "record");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        mRecordFile = new File(dir, "record_" + System.currentTimeMillis() + ".m4a");
        MediaRecorder recorder = new MediaRecorder();
        try {
            // 先建好输出文件，目录不可写时在这里就失败
            mRecordFile.createNewFile();
            // MediaRecorder needs the source, then the format, then the encoder and its settings,
            // then the output and prepare, all before start; reordering these calls throws
            // IllegalStateException.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioSamplingRate(44100);
            recorder.setAudioEncodingBitRate(96000);
            recorder.setOutputFile(mRecordFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            mMediaRecorder = recorder;
            LogUtils.d(TAG, "开始录音----->" + mRecordFile.getAbsolutePath());
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            recorder.release();
            deleteRecordFile();
            showToast(activity, "录音启动失败");
        }
    }

    /**
     * 结束录音并上传
     */
    public synchronized void stopRecord(final Activity activity) {
        if (mMediaRecorder == null || mRecordFile == null) {
            showToast(activity, "当前没有正在进行的录音");
            return;
        }
        boolean stopped;
        try {
            mMediaRecorder.stop();
            stopped = true;
        } catch (RuntimeException e) {
            // 录音时间过短时 stop 抛出异常，文件不可用
            stopped = false;
        }
        releaseRecorder();
        if (!stopped) {
            deleteRecordFile();
            showToast(activity, "录音时间太短");
            return;
        }
        // The file and listener are copied into locals and the field is cleared, so a new
        // startRecord before the upload runs cannot delete or redirect this file.
        final File file = mRecordFile;
        mRecordFile = null;
        final OnPostRecordingInformationListener listener = mListener;
        LogUtils.d(TAG, "录音结束----->" + file.getAbsolutePath());
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                FileUtils.uploadFile(activity, file.getAbsolutePath(), new OnUploadListener() {
                    @Override
                    public void onUploadSuccess(String path) {
                        if (listener != null) {
                            listener.OnPostRecordingInformation(file.getName(), path);
                        }
                    }

                    @Override
                    public void onUploadFailed(String fileName) {
                        ToastUtils.show(activity, "录音上传失败");
                    }
                });
            }
        });
    }

    private void releaseRecorder() {
        if (mMediaRecorder != null) {
            try {
                // reset can throw in some recorder states; that is ignored so that release still
                // runs and the field is cleared.
                mMediaRecorder.reset();
            } catch (RuntimeException ignored) {
            }
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    private void deleteRecordFile() {
        if (mRecordFile != null && mRecordFile.exists()) {
            mRecordFile.delete();
        }
        mRecordFile = null;
    }

    /**
     * Posting to the main handler lets the toast show whichever thread called start or stop.
     */
    private void showToast(final Context context, final String text) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(context, text);
            }
        });
    }
}
