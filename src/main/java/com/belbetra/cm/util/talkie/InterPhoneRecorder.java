/*
 * Wraps MediaRecorder for push-to-talk audio. Set the listener and the output path, then pair
 * startRecord with stopRecord. A non-null recorder field means a recording is in progress. Times
 * passed to the listener come from SystemClock.elapsedRealtime, so the recording length is endTime
 * minus startTime.
 */
package com.belbetra.cm.util.talkie;

import android.media.MediaRecorder;
import android.os.SystemClock;

import java.io.File;

/**
 * 对讲录音（AMR）：startRecord开始，stopRecord结束并交出文件；时间为开机以来的毫秒数
 */
public class InterPhoneRecorder {

    public interface RecorderListener {
        void onStart(long startTime);

        void onComplete(long endTime, File file);

        void onError(String msg);
    }

    private RecorderListener listener;
    private String outputFile;
    private MediaRecorder recorder;

    public void setRecorderListener(RecorderListener listener) {
        this.listener = listener;
    }

    public void setOutputFile(String path) {
        outputFile = path;
    }

    public void startRecord() {
        // Starting again while recording does nothing, so a second onStart is never sent.
        if (recorder != null) {
            return;
        }
        try {
            recorder = new MediaRecorder();
            // MediaRecorder requires this order: source, output format, encoder, output file,
            // prepare, start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(outputFile);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // On failure the recorder is released and the field reset, so a later startRecord can
            // try again. onStart is not sent.
            release();
            if (listener != null) {
                listener.onError("record failed: " + e);
            }
            return;
        }
        if (listener != null) {
            listener.onStart(SystemClock.elapsedRealtime());
        }
    }

    public void stopRecord() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // 录音过短时stop会失败，文件仍交给监听者判断
        }
        // The recorder is released and onComplete is sent even when stop threw, so the listener
        // always gets the file path.
        release();
        if (listener != null) {
            listener.onComplete(SystemClock.elapsedRealtime(), new File(outputFile));
        }
    }

    private void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
