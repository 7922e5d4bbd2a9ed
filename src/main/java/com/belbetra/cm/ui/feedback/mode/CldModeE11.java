/*
 * Feedback page on E11.lay. onInit reads the feedback type from the intent, binds return and
 * submit, and attaches a five-row list whose rows 0, 2 and 4 hold the description editor with a
 * live character count, the image slots, and the contact field. Submit hides the keyboard,
 * requires a non-blank description, checks the contact field, and then sends the type, both texts
 * and the image paths. Subclasses clear isFather to skip this binding and supply their own
 * controls.
 */
package com.belbetra.cm.ui.feedback.mode;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFButtonWidget;
import cnv.hf.widgets.HFExpandableListWidget;
import cnv.hf.widgets.HFLabelWidget;
import cnv.hf.widgets.HFLayerWidget;
import cnv.hf.widgets.HFModesManager;

import com.belbetra.cm.util.CldInputMethodHelper;
import com.belbetra.cm.util.CldModeUtils;
import com.belbetra.cm.util.CldTextWatcher;
import com.belbetra.cm.util.feedback.CldFeedbackUtils;

/**
 * 意见反馈（软件意见）：描述（必填）、图片、联系方式。
 * 子类（纠错界面）把 isFather 置为false，用自己的 getIntentData、initControls 与 isCanSubmit。
 */
public class CldModeE11 extends CldModeBaseE {

    private static final int WIDGET_ID_BTN_RETURN = 1;
    private static final int WIDGET_ID_BTN_SUBMIT = 2;

    /** 是否为本界面自身（非子类） */
    protected boolean isFather = true;
    protected HFButtonWidget btnSubmit = null;
    protected HFLabelWidget lblNum = null;
    /** 描述字数上限 */
    protected int count = 300;
    /** 图片项按钮的点击 */
    protected HFBaseWidget.HFOnWidgetClickInterface mListener = new HFBaseWidget.HFOnWidgetClickInterface() {
        @Override
        public void onClick(HFBaseWidget widget) {
            onCtrlClick(widget);
        }
    };

    private int mFeedbackType = CldFeedbackUtils.TYPE_APP;
    private EditText editDesc = null;
    private EditText editLink = null;

    @Override
    protected String getModeName() {
        return "E11.lay";
    }

    @Override
    protected boolean onInit() {
        // Order matters to subclasses: their getIntentData runs before their initControls, and
        // both run before the framework init.
        getIntentData();
        initControls();
        return super.onInit();
    }

    protected void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing intent or a missing extra keeps TYPE_APP.
            mFeedbackType = intent.getIntExtra("tag_feedback_type", CldFeedbackUtils.TYPE_APP);
        }
    }

    /** 描述非空才能提交 */
    public boolean isCanSubmit() {
        // Whitespace-only text counts as empty, so a description of only spaces cannot be
        // submitted.
        return editDesc != null && !TextUtils.isEmpty(editDesc.getText().toString().trim());
    }

    @Override
    protected boolean initControls() {
        // Subclasses that clear isFather bind nothing here, which leaves mList and btnSubmit to
        // them.
        if (!isFather) {
            return true;
        }
        HFBaseWidget.HFOnWidgetClickInterface listener = new HFBaseWidget.HFOnWidgetClickInterface() {
            @Override
            public void onClick(HFBaseWidget widget) {
                if (widget.getId() == WIDGET_ID_BTN_RETURN) {
                    CldInputMethodHelper.hideSoftInput(getActivity());
                    // The keyboard is hidden before leaving so it does not stay open over the
                    // previous mode.
                    HFModesManager.returnMode();
                } else if (widget.getId() == WIDGET_ID_BTN_SUBMIT) {
                    CldInputMethodHelper.hideSoftInput(getActivity());
                    // A blank description only shows a toast and skips the contact check; a
                    // non-blank one is sent only if checkValid_Feedback_LinkInfo accepts the
                    // contact field.
                    if (!isCanSubmit()) {
                        CldModeUtils.showToast("请输入反馈内容");
                    } else if (CldFeedbackUtils.checkValid_Feedback_LinkInfo(editLink, true)) {
                        CldFeedbackUtils.submitFeedback_App(mFeedbackType, editDesc.getText().toString(),
                                editLink == null ? "" : editLink.getText().toString(), imgPath);
                    }
                }
            }
        };
        bindControl(WIDGET_ID_BTN_RETURN, "btnLeft", listener, true, true);
        bindControl(WIDGET_ID_BTN_SUBMIT, "btnRefer", listener, true, true);
        btnSubmit = getButton(WIDGET_ID_BTN_SUBMIT);
        // Setting mList lets refreshList in the base redraw the image row after the pictures
        // change.
        mList = (HFExpandableListWidget) findWidgetByName("ListQuestion");
        if (mList != null) {
            mList.setAdapter(new HMIListAdapter());
            mList.setOnGroupClickListener(new HMIListGroupClickListener());
        }
        return true;
    }

    /** 点列表项收起输入法 */
    protected class HMIListGroupClickListener implements HFExpandableListWidget.HFOnListGroupClickInterface {
        @Override
        public void OnClick(HFBaseWidget parent, HFLayerWidget sender, int groupPosition) {
            CldInputMethodHelper.hideSoftInput(getActivity());
        }
    }

    /** 0 描述（带字数），2 图片，4 联系方式 */
    private class HMIListAdapter implements HFExpandableListWidget.HFExpandableAdapterWidget {

        @Override
        public int getGroupCount() {
            // Rows 1 and 3 get no content from this adapter.
            return 5;
        }

        @Override
        public View getGroupData(int index, View view) {
            HFLayerWidget layer = (HFLayerWidget) view;
            // Lets descendants take focus ahead of the row, so the editors inside the row can be
            // focused.
            layer.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            if (index == 0) {
                // The previous editor is passed back in whenever the row is rebuilt, and the
                // returned editor replaces editDesc.
                editDesc = CldFeedbackUtils.initEdit(layer, null, editDesc, "edtEditor_ML");
                editDesc.setHint("请输入您的意见或建议（必填）");
                lblNum = (HFLabelWidget) CldModeUtils.findWidgetByName(layer, "lblPages");
                // The counter starts at the current length, e.g. 0/300 on first display.
                lblNum.setText(editDesc.length() + "/" + count);
                CldFeedbackUtils.checkValid_RealTime(5, editDesc, new CldTextWatcher.OnTextChangeListener() {
                    @Override
                    public void onTextChange(EditText editText) {
                        lblNum.setText(editText.length() + "/" + count);
                    }

                    @Override
                    public boolean isInputValid(EditText editText, String src) {
                        // Every input is accepted; only the counter is updated.
                        return true;
                    }
                });
            } else if (index == 2) {
                setupImageItem(layer, mListener, "可上传截图，最多3张");
            } else if (index == 4) {
                editLink = CldFeedbackUtils.initEdit(layer, null, editLink, "edtNumber");
                editLink.setHint("手机号/QQ/邮箱（选填）");
            }
            return view;
        }

        @Override
        public int getChildCount(int group) {
            return 0;
        }

        @Override
        public View getChildData(int group, int child, View view) {
            return null;
        }
    }
}
