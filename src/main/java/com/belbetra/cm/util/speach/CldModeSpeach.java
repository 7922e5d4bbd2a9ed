/*
 * Shows a speech screen that captures one utterance with the platform SpeechRecognizer. onInit
 * binds the cancel button and starts listening. Recognizer callbacks and the cancel button each
 * take the pending listener from CldSpeachUtils.takeListener. That method clears it, so a session
 * delivers onSuccess, onFailed or onCancel at most once. onClose and cancel destroy the
 * recognizer.
 */
package com.belbetra.cm.util.speach;

import java.util.ArrayList;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import com.belbetra.cm.ui.base.BaseHFModeFragment;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFModesManager;

/**
 * 语音界面：用系统语音识别识别一句话。识别出文字回调onSuccess，出错或无识别服务回调onFailed，
 * 点取消回调onCancel；回调前不关闭本界面，由调用方决定返回到哪里。
 */
public class CldModeSpeach extends BaseHFModeFragment {

    /**
     * Widget id bound to "btnCancel" in the layout.
     */
    private static final int WIDGET_ID_BTN_CANCEL = 1;

    /**
     * Non-null only while a recognition session exists. stopListening destroys it and sets it back
     * to null.
     */
    private SpeechRecognizer recognizer;

    @Override
    protected String getModeName() {
        return "Speach.lay";
    }

    @Override
    protected boolean onInit() {
        // Controls are bound before listening starts, so cancel works from the first moment.
        initControls();
        startListening();
        return super.onInit();
    }

    @Override
    protected boolean initControls() {
        bindControl(WIDGET_ID_BTN_CANCEL, "btnCancel", new HFBaseWidget.HFOnWidgetClickInterface() {
            @Override
            public void onClick(HFBaseWidget sender) {
                // Stops the recognizer first, so a result cannot arrive and take the listener
                // after cancel. The screen is closed before onCancel runs, so the caller's
                // onCancel sees the previous screen on top.
                stopListening();
                CldSpeachUtils.SpeachListener l = CldSpeachUtils.takeListener();
                HFModesManager.returnMode();
                if (l != null) {
                    l.onCancel();
                }
            }
        });
        return true;
    }

    private void startListening() {
        // With no recognition service, onFailed fires, no recognizer is created and the screen
        // stays open for the caller to close.
        if (!SpeechRecognizer.isRecognitionAvailable(getContext())) {
            CldSpeachUtils.SpeachListener l = CldSpeachUtils.takeListener();
            if (l != null) {
                l.onFailed();
            }
            return;
        }
        recognizer = SpeechRecognizer.createSpeechRecognizer(getContext());
        recognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onResults(Bundle results) {
                ArrayList<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                // The listener is taken even if there is no text, so a result still ends the
                // session's callbacks.
                CldSpeachUtils.SpeachListener l = CldSpeachUtils.takeListener();
                if (l == null) {
                    return;
                }
                if (texts != null && !texts.isEmpty()) {
                    // Only the first candidate in the result list is passed on.
                    l.onSuccess(texts.get(0));
                } else {
                    l.onFailed();
                }
            }

            @Override
            public void onError(int error) {
                // Any recognizer error code becomes a plain onFailed, and the code is not passed
                // on.
                CldSpeachUtils.SpeachListener l = CldSpeachUtils.takeListener();
                if (l != null) {
                    l.onFailed();
                }
            }

            @Override
            public void onReadyForSpeech(Bundle params) {
            }

            @Override
            public void onBeginningOfSpeech() {
            }

            @Override
            public void onRmsChanged(float rmsdB) {
            }

            @Override
            public void onBufferReceived(byte[] buffer) {
            }

            @Override
            public void onEndOfSpeech() {
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
            }

            @Override
            public void onEvent(int eventType, Bundle params) {
            }
        });
        // Free-form language model with Chinese (zh-CN) as the recognition language.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN");
        recognizer.startListening(intent);
    }

    private void stopListening() {
        // A second call does nothing because the field is already null.
        if (recognizer != null) {
            recognizer.destroy();
            recognizer = null;
        }
    }

    @Override
    protected boolean onClose() {
        // Releases the recognizer whenever the screen closes, including after a result or an
        // error.
        stopListening();
        return super.onClose();
    }
}
