/*
 * Requests transient, duck-allowed music focus while talking and abandons it afterwards.
 */
package com.belbetra.cm.util;

import android.content.Context;
import android.media.AudioManager;

/**
 * 对讲时的音频焦点：录音、播放对讲语音时占用（导航播报降低音量），结束时释放
 */
public class CldVoiceControlUtil {

    /**
     * Focus changes are ignored; the same static instance is passed to both calls so the abandon
     * matches the request.
     */
    private static final AudioManager.OnAudioFocusChangeListener FOCUS = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
        }
    };

    public static void changeAudioState(Context context, boolean talking) {
        if (context == null) {
            return;
        }
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (talking) {
            am.requestAudioFocus(FOCUS, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
        } else {
            am.abandonAudioFocus(FOCUS);
        }
    }
}
