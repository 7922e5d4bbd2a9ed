/*
 * Shared base for feedback pages. It holds up to three image files and renders the image row's
 * buttons from that list. A click on a filled slot deletes that file; a click on the empty slot
 * asks for camera or gallery, and onActivityResult stores the picture at photoPath and appends it.
 * Subclasses set mList or override refreshList so that changes redraw the row, and onClose deletes
 * every file still listed.
 */
package com.belbetra.cm.ui.feedback.mode;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFButtonWidget;
import cnv.hf.widgets.HFExpandableListWidget;
import cnv.hf.widgets.HFLabelWidget;
import cnv.hf.widgets.HFLayerWidget;

import com.belbetra.cm.ui.base.BaseHFModeFragment;
import com.belbetra.cm.ui.scan.util.ImageUtils;
import com.belbetra.cm.util.CldImageUtil;
import com.belbetra.cm.util.CldModeUtils;
import com.belbetra.cm.util.CldPhotoHelper;
import com.belbetra.cm.util.feedback.CldFeedbackImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 反馈界面基类：反馈列表、图片项（最多3张，拍照或相册，经系统Intent），离开时删除图片文件
 */
public class CldModeBaseE extends BaseHFModeFragment {

    /** 图片项按钮 btnPic1..3 的id */
    protected static final int WIDGET_ID_BTN_PIC = 100;
    /**
     * Slots map to widget ids 100..102 and to imgPath indices 0..2.
     */
    protected static final int MAX_IMG = 3;
    private static final int REQUEST_PHOTO_TAKE = 101;
    private static final int REQUEST_PHOTO_PICK = 102;

    protected HFExpandableListWidget mList = null;
    /** 已添加的图片文件 */
    protected List<String> imgPath = new ArrayList<String>();
    /** 图片项所在的列表项 */
    protected HFLayerWidget layerImgs = null;
    /**
     * Target file for the current camera or gallery request, chosen when the user picks an option;
     * onActivityResult ignores results while it is null.
     */
    private String photoPath;

    /** 输入框焦点：得到焦点时光标移到末尾 */
    public static class FeedBackUtil {
        public static View.OnFocusChangeListener focusChangeLis = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && v instanceof EditText) {
                    EditText edit = (EditText) v;
                    edit.setSelection(edit.length());
                }
            }
        };
    }

    /** 图片项：已有图片的按钮显示“已添加”，其后一个显示“+”，tips在没有图片时显示 */
    protected void setupImageItem(HFLayerWidget layer, HFBaseWidget.HFOnWidgetClickInterface listener, String tips) {
        layerImgs = layer;
        for (int i = 0; i < MAX_IMG; i++) {
            HFButtonWidget btn = (HFButtonWidget) CldModeUtils.initLayControl(WIDGET_ID_BTN_PIC + i, layer,
                    "btnPic" + (i + 1), listener);
            if (btn != null) {
                // Filled slots show their number with ×, and the first empty slot shows +; e.g.
                // with one image, slot 1 shows 图片1 × and slot 2 shows +.
                btn.setText(i < imgPath.size() ? "图片" + (i + 1) + " ×" : "+");
                // Slots up to the first empty one are visible, so slot 3 stays hidden until two
                // images exist.
                btn.setVisible(i <= imgPath.size());
            }
        }
        HFLabelWidget lblTips = (HFLabelWidget) CldModeUtils.findWidgetByName(layer, "lblTips");
        if (lblTips != null) {
            lblTips.setText(tips);
            lblTips.setVisible(imgPath.isEmpty());
        }
    }

    /** 刷新图片项，子类有自己的图片项时覆盖 */
    protected boolean refreshList() {
        if (mList != null) {
            mList.notifyDataChanged();
            return true;
        }
        return false;
    }

    /** 每次点击后调用：图片按钮，已有图片的删除，空位添加（拍照或相册） */
    protected void onCtrlClick(HFBaseWidget widget) {
        // Maps the button id back to a slot: id 101 gives index 1, and ids outside 100..102 are
        // ignored.
        int index = widget.getId() - WIDGET_ID_BTN_PIC;
        if (index < 0 || index >= MAX_IMG) {
            return;
        }
        if (index < imgPath.size()) {
            // Removing an entry shifts later paths down, so the next redraw moves the remaining
            // images into earlier slots.
            CldImageUtil.deletePicFile(imgPath.remove(index));
            refreshList();
            return;
        }
        new AlertDialog.Builder(getActivity()).setItems(new String[] {"拍照", "从相册选择"},
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A fresh path is taken for each choice, so a gallery picture is also
                        // saved as a new file.
                        photoPath = CldFeedbackImageUtils.getPicPath(getContext());
                        if (which == 0) {
                            startActivityForResult(CldPhotoHelper.getTakePhotoIntent(CldFeedbackImageUtils.getPicUri(photoPath)),
                                    REQUEST_PHOTO_TAKE);
                        } else {
                            startActivityForResult(CldPhotoHelper.getPickIntent(), REQUEST_PHOTO_PICK);
                        }
                    }
                }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, and results that arrive with no pending path, are dropped without
        // adding anything.
        if (resultCode != Activity.RESULT_OK || photoPath == null) {
            return;
        }
        Bitmap bmp = null;
        if (requestCode == REQUEST_PHOTO_TAKE) {
            // The camera wrote the full-size photo to photoPath; it is scaled in place and then
            // decoded, and the entry is added only if decoding gives a bitmap.
            CldImageUtil.scaleImageFile(photoPath);
            bmp = ImageUtils.getBitmapFromFile(photoPath);
        } else if (requestCode == REQUEST_PHOTO_PICK && data != null && data.getData() != null) {
            // Gallery images are scaled to fit 600x600 and saved to photoPath, so every stored
            // entry is a local file.
            bmp = ImageUtils.scaleImage(getContext(), data.getData(), 600, 600);
            if (bmp != null) {
                CldImageUtil.saveImage(bmp, photoPath);
            }
        }
        // Adds the entry only if a bitmap was obtained and a slot is free.
        if (bmp != null && imgPath.size() < MAX_IMG) {
            imgPath.add(photoPath);
            refreshList();
        }
    }

    @Override
    protected boolean onClose() {
        for (String path : imgPath) {
            CldImageUtil.deletePicFile(path);
        }
        return super.onClose();
    }
}
