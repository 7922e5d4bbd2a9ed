/*
 * A lazily created singleton that runs push-to-talk recording for a team voice chat and reports
 * progress through the voicePlayUiMode callback. startRecord deletes the previous record file and
 * builds the recorder on first use. The inner listener stores the start and end times. On
 * completion it either rejects clips shorter than one second or calls sendEcVoice, which checks
 * the joined team's group id before reporting state 2. A MediaPlayer field is handled by volume
 * helpers, isPlaying and a completion listener that releases it and wakes threads waiting on
 * mLock.
 */
package com.belbetra.cm.util.talkie;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.belbetra.cm.ui.travel.util.CldTalkidView;
import com.belbetra.cm.util.CldVoiceControlUtil;
import com.belbetra.log.CldLog;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.ols.module.team.CldKTeamAPI;
import com.belbetra.ols.module.team.bean.CldKJoinTeam;

import hmi.packages.HPSysEnv;

import java.io.File;
import java.util.List;
import java.util.concurrent.ScheduledFuture;

public class CldEcChattingHelper {
    private static final String TAG = "cldec";
    private static CldEcChattingHelper sInstance;
    private InterPhoneRecorder mInterPhoneRecorder;

    /**
     * Implemented by the UI layer. It receives integer voice states and warning ids, and it
     * exposes the current talkie state so stopRecord can decide whether to warn.
     */
    public interface OnVoicePlayInterFace {
        void OnEtcVoiceState(int state);

        void playWarnVoice(int voiceId);

        void OnMemberSpeaking(String speakingMemberId, int speakingDuration);

        HPSysEnv getHPSysEnv();

        CldTalkidView.TalkieState getTalkieState();
    }

    /**
     * Every use checks for null first, so leaving this unset turns off all UI feedback without
     * errors.
     */
    public OnVoicePlayInterFace voicePlayUiMode;

    public interface OnMessageReportCallback {
        void onMessageReport(Object messages, Object callback);

        void onPushMessage(String key, List<Object> messages);
    }

    private OnMessageReportCallback mOnMessageReportCallback;

    private CldEcChattingHelper() {
    }

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from creating two instances.
     */
    public static CldEcChattingHelper getInstance() {
        if (null == sInstance) {
            synchronized (CldEcChattingHelper.class) {
                if (null == sInstance) {
                    sInstance = new CldEcChattingHelper();
                }
            }
        }
        return sInstance;
    }

    public void initManager() {
        CldLog.i(TAG, "initManager");
        CldEcHelper.outToLog("initManager");
    }

    private RecorderListener mRecorderListener;

    /**
     * File access is set up before the output path is built from FileAccessor.IMESSAGE_RECORD. The
     * listener is attached before any recording starts. The fixed file name means each recording
     * replaces the last one.
     */
    private void initRecorder() {
        FileAccessor.initFileAccess();
        mRecorderListener = new RecorderListener();
        mInterPhoneRecorder = new InterPhoneRecorder();
        // 设置录音监听
        mInterPhoneRecorder.setRecorderListener(mRecorderListener);
        // 设置录音后文件存储路径
        mInterPhoneRecorder.setOutputFile(
                FileAccessor.IMESSAGE_RECORD + "/cldrecord.amr");
    }

    /**
     * An inner, non-static class, so it writes the outer helper's startTime and endTime directly.
     */
    class RecorderListener implements InterPhoneRecorder.RecorderListener {

        @Override
        public void onStart(long startTime) {
            CldEcChattingHelper.this.startTime = startTime;
        }

        @Override
        public void onComplete(long endTime, File file) {
            CldEcChattingHelper.this.endTime = endTime;
            // 录音时长不足一秒不发送
            if (CldEcChattingHelper.this.endTime - CldEcChattingHelper.this.startTime < 1000L) {
                if (null != voicePlayUiMode) {
                    voicePlayUiMode.playWarnVoice(2);
                    voicePlayUiMode.OnEtcVoiceState(1);
                }
                return;
            }
            sendEcVoice();

        }

        @Override
        public void onError(String msg) {
            // Recorder errors are logged, then the UI gets warning 3 and is returned to state 1.
            CldEcHelper.outToLog(msg);
            if (null != voicePlayUiMode) {
                voicePlayUiMode.playWarnVoice(3);
                voicePlayUiMode.OnEtcVoiceState(1);
            }
        }
    }

    /**
     * A static entry point that stores the callback on the singleton, creating the singleton if
     * needed.
     */
    public static void setOnMessageReportCallback(
            OnMessageReportCallback callback) {
        getInstance().mOnMessageReportCallback = callback;
    }

    private MediaPlayer mMediaPlayer;
    /**
     * The monitor used by onWait and onNotifyAll to pause and resume threads.
     */
    private Object mLock = new Object();

    /**
     * Ducks the player to 20% volume on both channels.
     */
    private void dowmGdVolume() {
        if (null != mMediaPlayer) {
            try {
                // setVolume throws IllegalStateException when the player is in an invalid state.
                // The exception is caught, so a failed volume change is only logged.
                mMediaPlayer.setVolume(0.2f, 0.2f);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    private void upGdVolume() {
        if (null != mMediaPlayer) {
            try {
                mMediaPlayer.setVolume(1, 1);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    private void mute() {
        if (null != mMediaPlayer) {
            CldLog.i(TAG, "静音--mute-- null != mMediaPlayer ");
            CldEcHelper.outToLog("静音--mute-- null != mMediaPlayer ");
            try {
                mMediaPlayer.setVolume(0, 0);
            } catch (IllegalStateException e) {
                CldLog.i(TAG, "静音--mute-- null != mMediaPlayer -- e--" + e.toString());
                CldEcHelper.outToLog("静音--mute-- null != mMediaPlayer -- e--" + e.toString());
                e.printStackTrace();
            }
        } else {
            CldLog.i(TAG, "静音--mute-- null == mMediaPlayer ");
            CldEcHelper.outToLog("静音--mute-- null == mMediaPlayer ");
        }
    }

    public void setEcMute() {
        CldLog.i(TAG, "setEcMute--清空队列、静音播放");
        CldEcHelper.outToLog("setEcMute--清空队列、静音播放");
    }

    /**
     * Restores full volume; a missing player is skipped.
     */
    public void cancelEcMute() {
        //取消静音
        if (null != mMediaPlayer) {
            upGdVolume();
        }

    }

    /**
     * mLock.wait requires the caller to hold mLock's monitor; otherwise it throws
     * IllegalMonitorStateException. An interrupt is logged and the method returns.
     */
    private void onWait() {
        try {
            CldLog.i(TAG, "wait");
            CldEcHelper.outToLog("wait");
            mLock.wait();
        } catch (InterruptedException e) {
            CldLog.i(TAG, "InterruptedException--" + e.toString());
            CldEcHelper.outToLog("InterruptedException--" + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Takes the lock itself and wakes every thread blocked in onWait.
     */
    private void onNotifyAll() {
        synchronized (mLock) {
            CldLog.i(TAG, "onNotifyAll");
            CldEcHelper.outToLog("onNotifyAll");
            mLock.notifyAll();
        }

    }

    private String mGroupId;

    /**
     * The group id is stored before recording. The old file is deleted first, so the recorder
     * never sees stale data. The recorder is created only on the first call.
     */
    public void startRecord(String groupid) {
        mGroupId = groupid;
        // 首先预删除语音文件
        FileAccessor.deleteRecordFile();
        // 开始录音
        if (null != mInterPhoneRecorder) {
            mInterPhoneRecorder.startRecord();
        } else {
            initRecorder();
            mInterPhoneRecorder.startRecord();
        }
    }

    private long startTime = -1;
    private long endTime = -1;


    public void stopRecord() {
        // 结束录音
        CldLog.i(TAG, "stopRecord--");
        CldEcHelper.outToLog("stopRecord--");
        // If no recorder was ever created but the UI shows TALKING, warning 2 and state 1 bring
        // the UI out of the talking state.
        if (null != mInterPhoneRecorder) {
            mInterPhoneRecorder.stopRecord();
        } else if (null != voicePlayUiMode && CldTalkidView.TalkieState.TALKING == voicePlayUiMode.getTalkieState()) {
            voicePlayUiMode.playWarnVoice(2);
            voicePlayUiMode.OnEtcVoiceState(1);
        }
    }

    /**
     * The audio state is changed before any UI report. State 2 is reported only when a team is
     * joined with a non-empty group id; otherwise the UI gets warning 2 and state 1.
     */
    private void sendEcVoice() {
        CldVoiceControlUtil.changeAudioState(CldNvBaseEnv.getAppContext(),
                false);
        if (voicePlayUiMode != null) {
            CldKJoinTeam joinTeam = CldKTeamAPI.getInstance()
                    .getMyJoinedTeam();
            if (joinTeam != null
                    && TextUtils.isEmpty(joinTeam.groupid) == false) {
                voicePlayUiMode.OnEtcVoiceState(2);
            } else {
                voicePlayUiMode.playWarnVoice(2);
                voicePlayUiMode.OnEtcVoiceState(1);
            }
        }
    }

    /**
     * Returns true only when a player exists and reports playing. An IllegalStateException from a
     * released or unprepared player counts as not playing.
     */
    public boolean isPlaying() {
        if (null != mMediaPlayer) {
            try {
                boolean isPlay = mMediaPlayer.isPlaying();
                if (isPlay) {
                    return true;
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
                CldEcHelper.outToLog(e.toString());
                return false;
            }
        }
        return false;
    }

    private String memberId;
    private int speakingDuration;
    /**
     * Sends the stored member id and speaking duration to the UI again.
     */
    public void continueToMemberSpeaking() {
        if (null != voicePlayUiMode) {
            voicePlayUiMode.OnMemberSpeaking(memberId,
                    speakingDuration);
        }
    }

    public MediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    private boolean isGroup(Object o) {
        return false;
    }

    /**
     * On completion the audio state is restored and the player is released and cleared, so the
     * volume helpers and isPlaying become no-ops. State 1 is then reported and waiters on mLock
     * are woken. Both steps happen only if the field still held a player.
     */
    private final MediaPlayer.OnCompletionListener voiceListener = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer mp) {
            CldLog.i(TAG, "onCompletion--播放监听");
            CldEcHelper.outToLog("onCompletion--播放监听--"
                    + "mMediaPlayer == null--" + (mp == null));
            CldVoiceControlUtil.changeAudioState(CldNvBaseEnv.getAppContext(),
                    false);
            if (null != mMediaPlayer) {
                mMediaPlayer.release();
                mMediaPlayer = null;
                if (null != voicePlayUiMode) {
                    voicePlayUiMode.OnEtcVoiceState(1);
                }
                onNotifyAll();
            }

        }
    };

    public void destroy() {
    }

    private void playVoice(String fileName, String msgId) {
    }

    private ScheduledFuture<?> countDownTimer;
    private ScheduledFuture<?> fetchVoiceTimer;
    private int downloadCount;

    private boolean isSyncOffline = false;
    private boolean isFirstSync = false;

}
