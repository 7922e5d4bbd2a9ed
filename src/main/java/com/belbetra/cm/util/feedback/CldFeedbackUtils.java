/*
 * Entry points for feedback: opening the feedback screens with their intent extras, checking the
 * form's input fields, and submitting. Each submit method builds a common parameter object (type,
 * description, contact, name, and image paths converted to upload data), adds the fields of its
 * category, and converts points to shape coordinates. It then sends the object through one shared
 * call, whose callback shows the outcome and leaves the screen on success. The opening methods
 * also set or clear the POI held by CldFeedbackMgr, so the next screen sees the right one.
 */
package com.belbetra.cm.util.feedback;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;

import cnv.hf.widgets.HFButtonWidget;
import cnv.hf.widgets.HFEditWidget;
import cnv.hf.widgets.HFLayerWidget;
import cnv.hf.widgets.HFModesManager;

import com.belbetra.cm.ui.feedback.mode.CldModeE11;
import com.belbetra.cm.ui.feedback.mode.CldModeE41;
import com.belbetra.cm.ui.feedback.mode.CldModeE44;
import com.belbetra.cm.util.CldImageUtil;
import com.belbetra.cm.util.CldModeUtils;
import com.belbetra.cm.util.CldTextWatcher;
import com.belbetra.mapapi.search.app.model.CldSearchSpec;
import com.belbetra.ols.module.feedback.CldBllKFeedBack;
import com.belbetra.ols.module.feedback.CldKFeedBackAPI;
import com.belbetra.olsbase.CldShapeCoords;

import hmi.packages.HPDefine;

import java.util.List;

/**
 * 反馈工具：打开各反馈界面、输入校验、按反馈大类组装参数并提交。
 * 反馈类型（type）与大类（parent type）：1 软件意见(1)；11-19 POI详情(4)；21-29 公交站点(5)；
 * 31-39 公交线路(6)；41-49 道路(7)；51-59 驾车导航(8)；61-69 导航结束(9)；71-79 公交换乘(11)；
 * 81-89 步行导航(12)。
 */
public class CldFeedbackUtils {

    /** 软件意见 */
    public static final int TYPE_APP = 1;
    /** POI信息有误 */
    public static final int TYPE_POI_INFO = 11;
    /** 公交线路途经线路错误 */
    public static final int TYPE_BUSLINE_ERROR = 34;

    /**
     * Parent types indexed by the tens digit of the type: index 1 covers 11-19, index 2 covers
     * 21-29, and so on. Index 0 is never reached through the tens digit, because only types above
     * 10 use the table.
     */
    private static final int[] PARENT_TYPES = {1, 4, 5, 6, 7, 8, 9, 11, 12};

    /** 反馈类型所属大类，未知类型为-1 */
    public static int checkParentType_FeedBack(int type) {
        if (type == TYPE_APP) {
            return 1;
        }
        // For example, 34 gives i=3 and parent 6, and 19 gives 4. Types 5 and 10 fail the type>10
        // test, and 95 gives i=9, which is past the end, so all three give -1.
        int i = type / 10;
        return type > 10 && i < PARENT_TYPES.length ? PARENT_TYPES[i] : -1;
    }

    /** 软件意见反馈 */
    public static void createFeedback_AppFeedback() {
        // Clears any POI left by an earlier POI correction, so the app feedback screen starts
        // without one.
        CldFeedbackMgr.getInstance().setFeedBack_PoiSpec(null);
        Intent intent = new Intent(HFModesManager.getContext(), CldModeE11.class);
        intent.putExtra("tag_feedback_type", TYPE_APP);
        HFModesManager.createMode(intent);
    }

    /** POI信息纠错：name为POI名称 */
    public static void createFeedback_POIDetails(String name, CldSearchSpec.CldPoiInfo poi) {
        CldFeedbackMgr.getInstance().setFeedBack_PoiSpec(poi);
        Intent intent = new Intent(HFModesManager.getContext(), CldModeE41.class);
        intent.putExtra("tag_feedback_key", name);
        // A null POI sends an empty id, while the POI itself is still stored as null.
        intent.putExtra("tag_feedback_id", poi == null ? "" : poi.uid);
        intent.putExtra("tag_feedback_type", TYPE_POI_INFO);
        HFModesManager.createMode(intent);
    }

    /** 公交线路纠错（途经线路错误）：name线路名，id线路id */
    public static void createFeedback_BuslineDetails(String name, String id) {
        CldFeedbackMgr.getInstance().setFeedBack_PoiSpec(null);
        Intent intent = new Intent(HFModesManager.getContext(), CldModeE44.class);
        intent.putExtra("tag_feedback_key", name);
        intent.putExtra("tag_feedback_id", id);
        intent.putExtra("tag_feedback_type", TYPE_BUSLINE_ERROR);
        intent.putExtra("tag_feedback_modename", "E64");
        HFModesManager.createMode(intent);
    }

    /** 列表项（图层）的高度，height为设计值 */
    public static void setListLayerHeight(int height, HFLayerWidget layer) {
        // HFModesManager scales the design height to the screen, and AbsListView params are used
        // because the layer is a list row.
        layer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                HFModesManager.getScaleXY(false, height)));
    }

    // ---------------- 输入 ----------------

    /** 输入框实时监听（type：0 名称，1 地址，3 联系方式，4 电话，5 描述） */
    public static void checkValid_RealTime(int type, EditText edit, CldTextWatcher.OnTextChangeListener listener) {
        if (edit != null) {
            // Each call adds another watcher, so calling this twice on one field reports each
            // change twice.
            edit.addTextChangedListener(new CldTextWatcher(edit, listener));
        }
    }

    /** 取列表项中的输入框 */
    public static EditText initEdit(HFLayerWidget layer, HFEditWidget editWidget, EditText edit, String name) {
        // Assigning the parameter only changes the local copy. The caller gets the field found by
        // name only through the return value, or gets the passed edit back when no widget has that
        // name.
        editWidget = (HFEditWidget) CldModeUtils.findWidgetByName(layer, name);
        return editWidget == null ? edit : (EditText) editWidget.getObject();
    }

    /** 列表项点空白处收起输入法 */
    public static void addEmptyView(HFLayerWidget layer, final Context context) {
        layer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an Activity context can hide the soft keyboard here; other contexts leave
                // it as it is.
                if (context instanceof android.app.Activity) {
                    com.belbetra.cm.util.CldInputMethodHelper.hideSoftInput((android.app.Activity) context);
                }
            }
        });
    }

    /** 地图选点按钮可用 */
    public static void resetBtnMapBg(HFLayerWidget layer) {
        HFButtonWidget btn = (HFButtonWidget) CldModeUtils.findWidgetByName(layer, "btnMap");
        if (btn != null) {
            btn.setText("地图选点");
        }
    }

    /** 是否含表情字符（代理对或杂项符号） */
    public static boolean hasEmojiCharacter(String src) {
        if (src == null) {
            return false;
        }
        for (int i = 0; i < src.length(); i++) {
            char c = src.charAt(i);
            // Any surrogate half counts, so every character outside the Basic Multilingual Plane
            // is flagged, along with U+2600 to U+27BF. For example, "café" passes, while a string
            // containing U+2605 does not.
            if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF)) {
                return true;
            }
        }
        return false;
    }

    private static boolean checkEmpty(EditText edit, boolean isShowTip, String tip) {
        // A null field, or one holding only spaces, counts as empty.
        if (edit == null || TextUtils.isEmpty(edit.getText().toString().trim())) {
            if (isShowTip) {
                CldModeUtils.showToast(tip);
            }
            return false;
        }
        return true;
    }

    /** 名称必填 */
    public static boolean checkValid_Feedback_Name(EditText edit, boolean isShowTip) {
        return checkEmpty(edit, isShowTip, "请输入名称");
    }

    /** 地址必填 */
    public static boolean checkValid_Feedback_Addr(EditText edit, boolean isShowTip) {
        return checkEmpty(edit, isShowTip, "请输入地址");
    }

    /** 电话可空；填写时为6-15位 */
    public static boolean checkValid_Feedback_Tel(EditText edit, boolean isShowTip) {
        int len = edit == null ? 0 : edit.getText().toString().trim().length();
        // Length is taken after trimming. 0 passes because the phone number is optional, 5 or 16
        // fail, and 6 to 15 pass; only the count is checked, not the characters.
        if (len != 0 && (len < 6 || len > 15)) {
            if (isShowTip) {
                CldModeUtils.showToast("请输入正确的电话号码");
            }
            return false;
        }
        return true;
    }

    /** 联系方式可空；填写时不超过50个字 */
    public static boolean checkValid_Feedback_LinkInfo(EditText edit, boolean isShowTip) {
        // A null field passes; for example, 51 characters fail and 50 pass.
        if (edit != null && edit.getText().toString().trim().length() > 50) {
            if (isShowTip) {
                CldModeUtils.showToast("联系方式不能超过50个字");
            }
            return false;
        }
        return true;
    }

    // ---------------- 提交 ----------------

    private static CldKFeedBackAPI.CldFeedBackParam param(int type, String description, String linkinfo,
            String key, List<String> imgPath) {
        CldKFeedBackAPI.CldFeedBackParam p = new CldKFeedBackAPI.CldFeedBackParam();
        p.type = type;
        p.description = description;
        p.linkinfo = linkinfo;
        p.name = key;
        // Image files are converted here, before the request is sent.
        p.upLoadImgData = CldImageUtil.image2ByteArrays(imgPath);
        return p;
    }

    private static CldShapeCoords coords(HPDefine.HPWPoint point) {
        // A missing point leaves that field null in the request.
        if (point == null) {
            return null;
        }
        CldShapeCoords c = new CldShapeCoords();
        c.setX(point.x);
        c.setY(point.y);
        return c;
    }

    /** 提交；成功提示并返回上一界面，失败提示 */
    private static void submit(CldKFeedBackAPI.CldFeedBackParam p) {
        CldBllKFeedBack.getInstance().userFeedBack(p, new CldKFeedBackAPI.ICldFeedBackListener() {
            @Override
            public void onFeedBackResult(int errCode) {
                // Code 0 shows thanks and returns from the feedback screen. 10001 shows the
                // network-error string resource. Any other code shows a general failure and keeps
                // the form open for another try.
                if (errCode == 0) {
                    CldModeUtils.showToast("提交成功，感谢您的反馈");
                    HFModesManager.returnMode();
                } else if (errCode == 10001) {
                    CldModeUtils.showToast(com.belbetra.nv.h.R.string.common_network_abnormal);
                } else {
                    CldModeUtils.showToast("提交失败，请稍后再试");
                }
            }
        });
    }

    /** 软件意见 */
    public static void submitFeedback_App(int type, String description, String linkinfo, List<String> imgPath) {
        // App feedback has no name, so key is null.
        submit(param(type, description, linkinfo, null, imgPath));
    }

    /** POI详情 */
    public static void submitFeedback_POIDetails(int type, String description, String category, String linkinfo,
            String key, String poiid, String poiaddr, String poitel, HPDefine.HPWPoint errorpoint,
            HPDefine.HPWPoint initialpoint, List<String> imgPath) {
        // Adds the category, POI id, address and phone, plus the wrong and the original positions.
        CldKFeedBackAPI.CldFeedBackParam p = param(type, description, linkinfo, key, imgPath);
        p.category = category;
        p.poiid = poiid;
        p.poiaddr = poiaddr;
        p.poitel = poitel;
        p.errorpoint = coords(errorpoint);
        p.initialpoint = coords(initialpoint);
        submit(p);
    }

    /** 驾车导航 */
    public static void submitFeedback_CarNavi(int type, String description, String linkinfo, String key,
            HPDefine.HPWPoint errorpoint, List<String> imgPath) {
        // Only the wrong position is added to the common fields.
        CldKFeedBackAPI.CldFeedBackParam p = param(type, description, linkinfo, key, imgPath);
        p.errorpoint = coords(errorpoint);
        submit(p);
    }

    /** 导航结束 */
    public static void submitFeedback_CarNaviOver(int type, String description, String linkinfo, String key,
            List<String> roadid, HPDefine.HPWPoint errorpoint, List<String> imgPath) {
        CldKFeedBackAPI.CldFeedBackParam p = param(type, description, linkinfo, key, imgPath);
        // Adds the road id list and the wrong position.
        p.roadid = roadid;
        p.errorpoint = coords(errorpoint);
        submit(p);
    }

    /** 道路 */
    public static void submitFeedback_RoadDetails(int type, String description, String linkinfo, String key,
            String poiid, HPDefine.HPWPoint initialpoint, List<String> imgPath) {
        CldKFeedBackAPI.CldFeedBackParam p = param(type, description, linkinfo, key, imgPath);
        // Adds poiid and the initial point; no error point is sent for roads.
        p.poiid = poiid;
        p.initialpoint = coords(initialpoint);
        submit(p);
    }

    /** 公交站点：buslinename为途经线路 */
    public static void submitFeedback_StationDetails(int type, String description, String linkinfo,
            List<String> buslinename, String key, String poiid, String poiaddr, HPDefine.HPWPoint errorpoint,
            HPDefine.HPWPoint initialpoint, List<String> imgPath) {
        CldKFeedBackAPI.CldFeedBackParam p = param(type, description, linkinfo, key, imgPath);
        // Adds the lines through the station, the station id and address, and both positions.
        p.buslinename = buslinename;
        p.poiid = poiid;
        p.poiaddr = poiaddr;
        p.errorpoint = coords(errorpoint);
        p.initialpoint = coords(initialpoint);
        submit(p);
    }

    /** 公交线路 */
    public static void submitFeedback_BuslineDetails(int type, String description, String category,
            String linkinfo, String key, String buslineid, List<String> imgPath) {
        CldKFeedBackAPI.CldFeedBackParam p = param(type, description, linkinfo, key, imgPath);
        // Adds the category and line id; no coordinates are sent.
        p.category = category;
        p.buslineid = buslineid;
        submit(p);
    }

    /** 公交换乘 */
    public static void submitFeedback_BusNavi(int type, String description, String linkinfo,
            HPDefine.HPWPoint startpoint, HPDefine.HPWPoint endpoint, List<String> buslinename, String key,
            HPDefine.HPWPoint errorpoint, List<String> roadid, List<String> imgPath) {
        CldKFeedBackAPI.CldFeedBackParam p = param(type, description, linkinfo, key, imgPath);
        // Adds the trip's start and end, the lines and roads used, and the wrong position.
        p.startpoint = coords(startpoint);
        p.endpoint = coords(endpoint);
        p.buslinename = buslinename;
        p.errorpoint = coords(errorpoint);
        p.roadid = roadid;
        submit(p);
    }

    /** 步行导航 */
    public static void submitFeedback_WalkNavi(int type, String description, String linkinfo, String key,
            HPDefine.HPWPoint errorpoint, List<String> imgPath) {
        CldKFeedBackAPI.CldFeedBackParam p = param(type, description, linkinfo, key, imgPath);
        // Sends the same fields as the driving form, with only the wrong position added.
        p.errorpoint = coords(errorpoint);
        submit(p);
    }
}
