package com.belbetra.cm.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RotateDrawable;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFButtonWidget;
import cnv.hf.widgets.HFDrawableWidget;
import cnv.hf.widgets.HFDynamicDrawable;
import cnv.hf.widgets.HFEditWidget;
import cnv.hf.widgets.HFImageWidget;
import cnv.hf.widgets.HFLabelWidget;
import cnv.hf.widgets.HFLayerWidget;
import cnv.hf.widgets.HFModeFragment;
import cnv.hf.widgets.HFModeWidget;
import cnv.hf.widgets.HFModesManager;
import com.belbetra.cm.ui.search.mode.CldModeP5;
import com.belbetra.cm.ui.search.util.CldPoiDetail;
import com.belbetra.cm.ui.search.util.CldPoiSearchUtil;
import com.belbetra.cm.util.control.CldProgress;
import com.belbetra.log.CldLog;
import com.belbetra.mapapi.search.app.api.CldOnPoiDetailSearchResultListener;
import com.belbetra.mapapi.search.app.model.CldPoiDetailResult;
import com.belbetra.mapapi.search.app.model.CldSearchResult;
import com.belbetra.mapapi.search.app.model.CldSearchSpec;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.h.R;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.setting.CldSetting;
import com.belbetra.utils.CldGBK2Alpha;
import hmi.mapctrls.HPMapView;
import hmi.packages.HPDefine;
import hmi.packages.HPVoiceAPI;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CldModeUtils {
    
    /**
     * Mode names are matched exactly and case-sensitively by isMapMode. A name listed twice
     * changes nothing.
     */
    private static String[] mapModeTable = {"A1", "A", "A5", "A5_h", "A2", "A2_h", 
            "A21", "A21_h", "B1", "B5", "B51", "B52", "B6", "B4", "B7", "A3","A31","A6",
            "Y17","G5","Y37","A7","A8","T42","K2","K21","B8","B1"};
    private static String[] carModeTable = {"A1", "A", "A5", "A5_h", "A2", "A2_h", "A21",
            "A21_h","F33","F1", "B1", "B5", "B51", "B52", "B6", "B4", "B7", "A3","A31","A6",
            "Y17","G5","Y37","A7","A8","B8","B1"};
    private static String[] naviModeTable = {"A1", "A4", "A5", "A5_h" };
    private static String[] zoomModeTable = {"A", "A2", "A2_h", "A21",
            "A3","A31","A6","G5", "B5", "B1", "B4", "B7","A8","A7","T42"};
    /**
     * Static POI set by jumpToP5 and shared across callers.
     */
    public static CldSearchSpec.CldPoiInfo poispec = null;

    
    /**
     * 将资源图片转为资源索引ID,设置为对应按钮的可视状态的图片
     * @param widget 按钮边界
     * @param index 资源图片ID
     */
    public static void setWidgetDrawable(HFBaseWidget widget, int index) {
        if (widget == null)
            return;
        short type = widget.getType();
        if (type == 1) { // 按钮
            HFButtonWidget hfBtn = (HFButtonWidget) widget;
            if (hfBtn != null) {
                HFDrawableWidget drawable = hfBtn.getDefaultDrawable(); // 按钮默认状态
                drawable.setBitmap(new HFDynamicDrawable(widget, index, false, null));
                drawable.setEffect(2);
                hfBtn.setDefaultDrawable(drawable);

                drawable = hfBtn.getFocusDrawable(); // 按钮获得焦点状态
                // Button states read consecutive resources: default uses index, focus and click
                // use index + 1, and disabled uses index + 2. With index 100 they are 100, 101,
                // 101 and 102, so the three images must be laid out in that order.
                drawable.setBitmap(new HFDynamicDrawable(widget, index + 1, false, null));
                drawable.setEffect(2);
                hfBtn.setFocusDrawable(drawable);

                drawable = hfBtn.getClickDrawable(); // 按钮点击状态
                drawable.setBitmap(new HFDynamicDrawable(widget, index + 1, false, null));
                drawable.setEffect(2);
                hfBtn.setClickDrawable(drawable);

                drawable = hfBtn.getDisableDrawable(); // 按钮不可视状态
                drawable.setBitmap(new HFDynamicDrawable(widget, index + 2, false, null));
                drawable.setEffect(2);
                hfBtn.setDisableDrawable(drawable);
            }
        } else if (type == 8) { // 图片
        	
        	// Image widgets get a fresh HFDrawableWidget instead of the existing default drawable,
        	// and the image drawable is cleared after the default is replaced.
        	HFImageWidget imgWidget = (HFImageWidget) widget;
        	
        	HFDynamicDrawable drawable = new HFDynamicDrawable(widget, index, false, null);
        	
        	HFDrawableWidget drawableWidget = new HFDrawableWidget();
        	
        	drawableWidget.setEffect(2);
        	drawableWidget.setBitmap(drawable);
        	imgWidget.setDefaultDrawable(drawableWidget);
        	
        	imgWidget.setImageDrawable(null);
        } else { // 按钮以外的控件
            if (widget != null) {
                HFDrawableWidget drawable = widget.getDefaultDrawable(); // 图片可视状态
                drawable.setBitmap(new HFDynamicDrawable(widget, index, false, null));
                drawable.setEffect(2);
                widget.setDefaultDrawable(drawable);
            }
        }
    }


    /**
     * 设置标签控件文本（单行，超长以省略号结尾）
     */
    public static void setLabWidgetText(HFModeWidget widget, int name, CharSequence strText) {
        // A null text or missing label leaves the label unchanged. Single-line ending in an
        // ellipsis is set before the text.
        HFLabelWidget lab = (HFLabelWidget) findWidgetById(widget,name);
        if (lab != null) {
        	if(strText != null){
        	((TextView) lab.getObject()).setSingleLine(true);
        	((TextView) lab.getObject()).setEllipsize(TextUtils.TruncateAt.END);
        	// 设置标签控件文本
        	lab.setText(strText);
        	}
        }
    }

    /**
     * 设置标签控件文本
     */
    public static void setLabWidgetText2(HFModeWidget widget, int name, CharSequence strText) {
        HFLabelWidget lab = (HFLabelWidget) findWidgetById(widget,name);
        if (lab != null) {
        	if(strText != null){
        	// 设置标签控件文本
        	lab.setText(strText);
        	}
        }
    }
    
    /**
     * 将指定Drawable设置为对应按钮的可视状态的图片
     * @param widget 按钮边界
     * @param drawable 资源图片
     */
    public static void setWidgetDrawable(HFBaseWidget widget, Drawable drawable ) { // 设置图片
        if (widget == null || drawable == null)
            return;
        short type = widget.getType();
        if (type == 1) { // 按钮
            HFButtonWidget hfBtn = (HFButtonWidget) widget;
            if (hfBtn != null) {
                HFDrawableWidget imgDrawable = hfBtn.getDefaultDrawable(); // 按钮默认状态
                imgDrawable.setBitmap(drawable);
                imgDrawable.setEffect(2);
                hfBtn.setDefaultDrawable(imgDrawable);

                imgDrawable = hfBtn.getFocusDrawable(); // 按钮获得焦点状态
                imgDrawable.setBitmap(drawable);
                imgDrawable.setEffect(2);
                hfBtn.setFocusDrawable(imgDrawable);

                imgDrawable = hfBtn.getClickDrawable(); // 按钮点击状态
                imgDrawable.setBitmap(drawable);
                imgDrawable.setEffect(2);
                hfBtn.setClickDrawable(imgDrawable);

                imgDrawable = hfBtn.getDisableDrawable(); // 按钮不可视状态
                imgDrawable.setBitmap(drawable);
                imgDrawable.setEffect(2);
                hfBtn.setDisableDrawable(imgDrawable);
            }
        } else if (type == 8) { // 图片
            HFImageWidget imgWidget = (HFImageWidget) widget;
            imgWidget.getDefaultDrawable();
            HFDrawableWidget ddw = new HFDrawableWidget();
            ddw.setEffect(2);
            ddw.setBitmap(drawable);
            imgWidget.setDefaultDrawable(ddw);
            imgWidget.setImageDrawable(null);
        } else { // 其他
            HFDrawableWidget imgDrawable = widget.getDefaultDrawable(); // 图片可视状态
            imgDrawable.setBitmap(drawable);
            imgDrawable.setEffect(2);
            widget.setDefaultDrawable(imgDrawable);
        }
    }

    public static void setWidgetDrawableByName(HFModeWidget widget, String name, int index) {
        HFBaseWidget hfWidget = null;
        int ret = 0;
        if (name != null) {
            ret = name.length();
        }
        // A null or empty name leaves the widget unchanged.
        if (ret > 0) {
            hfWidget = findWidgetByName(widget,name);
        }
        if (hfWidget != null) {
            setWidgetDrawable(hfWidget,index);
        }
    }
    
  /**将控件ID转为控件，设置对应控件的可视状态的图片
     * @param widget 主界面
     * @param widgetID 控件ID
     * @param index 资源ID    
     */
  public static void setWidgetDrawableById(HFModeWidget widget,int widgetID, int index) {
      HFBaseWidget hfWidget = findWidgetById(widget,widgetID);
      if (hfWidget != null) {
          setWidgetDrawable(hfWidget,index);
      }
  }

    public static void updateMap() {
        HFModesManager.sendMessage(null, 2002, null, null);
    }
    

    public static HFBaseWidget findWidgetByName(HFModeFragment mode, String name) {
        
        if (mode == null || TextUtils.isEmpty(name))
            return null;
        
        return  mode.findWidgetByName(name);
    }
    
    public static HFBaseWidget findWidgetByName(HFModeWidget widget, String name) {
        
        if (widget == null || TextUtils.isEmpty(name))
            return null;
        
        return  widget.findWidgetByName(name);
    }
    
    public static HFBaseWidget findWidgetByName(HFLayerWidget widget, String name) {
        
        if (TextUtils.isEmpty(name))
            return null;
        
        if (widget == null)
            return null;
        
        return  widget.findWidgetByName(name);
    }

    /**
     * Unlike the HFModeWidget overload, mode must not be null here.
     */
    public static HFBaseWidget findWidgetById(HFModeFragment mode, int Id) {
        
        return  mode.findWidgetById(Id);
    }
    
    public static HFLayerWidget findLayerById(HFModeWidget widget, int Id){
        
        return widget.findLayerById(Id); 
    }
    
    public static HFBaseWidget findWidgetById(HFModeWidget widget, int Id){
        if(widget == null)
            return null;
        return widget.findWidgetById(Id); 
    }
    
    public static HFLayerWidget findLayerByName(HFModeWidget widget, String name){
        if(widget == null || TextUtils.isEmpty(name) )
            return null;
        
        return widget.findLayerByName(name); 
    }
    
    /**
     * True if any character falls in U+4E00 to U+9FA5, not only if all do, so "abc中" counts as
     * Chinese. strName must not be null.
     */
    public static boolean isChinese(String strName) {  
        String regEx = "[\\u4e00-\\u9fa5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(strName);
        
        return m.find();  
    } 
    
    /** 
     * 根据手机的分辨率从 px 的单位 转成为 dp
     */  
    public static int px2dip(Context context, float pxValue) {  
        final float scale = context.getResources().getDisplayMetrics().density;  
        // Adding 0.5 before the cast rounds non-negative values half up. Example: density 2.0 and
        // 45 px give 23.
        return (int) (pxValue / scale + 0.5f);  
    }  

    /**像素
     * @param dipValue 屏幕英寸值
     */
    public static int dip2px(float dipValue) {
        final float scale = CldNvBaseEnv.getAppContext().getResources()
                .getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f); 
    }   
    
    public static int getScaleY( int y ){
        // Zero or negative input returns 0 without scaling.
        if(y > 0){
            return HFModesManager.getScaleXY(false, y );
        }
        return 0;
    }
        
    /**按最小缩放比例缩放字号
     * @return
     */
    public static int getScaleTextSize(int textSize){
        // The cast truncates: size 15 at scale 0.75 gives 11.
        return (int) (textSize * HFModesManager.getMinScale());
    }
    
    public static int getScaleX( int x ){
        if(x > 0){
            return HFModesManager.getScaleXY( true,x );
        }
        return 0;
    }
    
    public static int sp2px(Context context, float spValue) {  
        // These use density, not scaledDensity, so the system font-size setting does not affect
        // the result.
        final float fontScale = context.getResources().getDisplayMetrics().density;  
        return (int) (spValue * fontScale + 0.5f);  
    }  
  
    public static int px2sp(Context context, float pxValue) {  
        final float fontScale = context.getResources().getDisplayMetrics().density;  
        return (int) (pxValue / fontScale + 0.5f);  
    } 
    
    /**
     * 测量控件宽赋值
     * @Title: measureView
     */
    public static void measureView(View v) {
        ViewGroup.LayoutParams p = v.getLayoutParams();
        if (p == null) {
            // Views without layout params are measured as MATCH_PARENT width by WRAP_CONTENT
            // height.
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // With a parent size of 0, a fixed layout width is measured exactly and MATCH_PARENT or
        // WRAP_CONTENT are left unconstrained. Text is therefore measured at its natural one-line
        // width.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0,
                0 + 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        // A positive fixed height is exact; any other height is unconstrained.
        if (lpHeight > 0) {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        v.measure(childWidthSpec, childHeightSpec);
    }
    
    public static android.text.Spannable formateName(int type, String gbkKey, String gbkName, boolean isParentPoi){
        
        int temp = -1;
        String key = null;
        String name = null;
        
        // A null key returns the name unstyled, and a null name returns an empty spannable.
        if(null == gbkKey || null == gbkName){
            if (null != gbkName) {
                return new SpannableStringBuilder(gbkName);
            }
            return new SpannableStringBuilder("");
        }
        
        
        if(isChinese(gbkKey)){
            key = gbkKey;
            name = gbkName;
        }else{
            key = CldGBK2Alpha.gbk2kp(gbkKey).toLowerCase();
            name = CldGBK2Alpha.gbk2kp(gbkName).toLowerCase();
        }
        
        android.text.Spannable spannable = new SpannableStringBuilder(gbkName);
        // When the key has no Chinese character both strings go through gbk2kp and are lowercased,
        // so the match ignores case, but the index found in the converted name is applied to the
        // original gbkName.
        temp = name.indexOf(key);
        if(temp == -1){
            return spannable;
        }
        // The span length is the original key length, or the converted key length when the key is
        // longer than the name.
        int length = gbkKey.length();
        
        if(gbkKey.length() > gbkName.length()){
            length = key.length();
        }
        if(temp<0){
            return spannable;
        }
        // The span must fit inside gbkName; if it would run past the end, the name comes back
        // unstyled. Example: key "北京", name "北京站" gives a span from 0 to 2.
        if(temp + length > gbkName.length()){
            return spannable;
        }
        // Parent POIs get a bold span; other POIs get a normal-weight span with different
        // MyStyleSpan flags.
        if(isParentPoi){
            spannable.setSpan(new MyStyleSpan(android.graphics.Typeface.BOLD, true, true, type), temp, temp + length,
                    android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else{
            spannable.setSpan(new MyStyleSpan(android.graphics.Typeface.NORMAL, false, true, type), temp, temp + length,
                    android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        
        return spannable;
    }
    
    
    /**隐藏软键盘
     * @Title: hideEdit
     * @param context
     * @param edit
     */
    public static void hideEdit(Context context, HFEditWidget edit) {
        ((EditText)edit.getObject()).clearFocus();
        // context must be an Activity because of this cast.
        InputMethodManager imm = (InputMethodManager) ((Activity) context)
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(((EditText)edit.getObject()).getWindowToken(), 0);
    }
    
    public static void hideEdit(Context context, EditText edit) {
        InputMethodManager imm = (InputMethodManager) ((Activity) context)
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
    }
    
    public static boolean isMapMode(HFModeWidget widget){
        
        if(widget != null){
            String name = widget.getName();
            if(TextUtils.isEmpty(name)){
                return false;
            }
            for(int i = 0; i< mapModeTable.length ; i++){
                if(name.equals(mapModeTable[i]))
                    return true;
            }
        }
        return false;
    }
    /**
     * 是否有声音
     */
    public static boolean isHasVoice(HFModeWidget widget){
        
        if(widget != null){
            String name = widget.getName();
            if(name != null){
                // Only these mode names report no voice; a null widget or name counts as having
                // voice.
                if((name.equals("R51")) ||  (name.equals("R111")) || (name.equals("N21"))
                        || name.equals("M4")|| name.equals("R52") || name.equals("S42") || name.equals("S421") ||(name.equals("M41"))){
                    return false;
                }
            }
        }
        return true;
    }
    
    
    public static boolean isShowZoomButton(HFModeWidget widget){
        
        if(widget != null){
            String name = widget.getName();
            if(TextUtils.isEmpty(name)){
                return false;
            }
            for(int i = 0; i< zoomModeTable.length ; i++){
                if(name.equals(zoomModeTable[i]))
                    return true;
            }
        }
        return false;
    }
    
    public static void updateZoomButton(HFModeWidget widget){
        if(isShowZoomButton(widget)){
            // The key is read exactly as spelled here and in isShowZoomButton(), and it defaults
            // to false. Modes in zoomModeTable must contain all four zoom widgets.
            if(CldSetting.getBoolean("showzoombuttion", false)){
                widget.findWidgetByName("btnZoomIn").setVisible(true);
                widget.findWidgetByName("btnZoomOut").setVisible(true);
                widget.findWidgetByName("imgZoomIn").setVisible(true);
                widget.findWidgetByName("imgZoomOut").setVisible(true);
            }else{
                widget.findWidgetByName("btnZoomIn").setVisible(false);
                widget.findWidgetByName("btnZoomOut").setVisible(false);
                widget.findWidgetByName("imgZoomIn").setVisible(false);
                widget.findWidgetByName("imgZoomOut").setVisible(false);
            }
        }
    }
    
    public static boolean isShowZoomButton(){
        return CldSetting.getBoolean("showzoombuttion", false);
    }


    public static boolean isnCarMode(HFModeWidget widget) {
        
        if(widget != null){
            String name = widget.getName();
            if(TextUtils.isEmpty(name)){
                return false;
            }
            for(int i = 0; i< carModeTable.length ; i++){
                if(name.equals(carModeTable[i]))
                    return true;
            }
        }
        return false;
        
    }

    public static boolean isnNaviMode(HFModeWidget widget) {

        if (widget != null) {
            String name = widget.getName();
            if (TextUtils.isEmpty(name)) {
                return false;
            }
            for (int i = 0; i < naviModeTable.length; i++) {
                if (name.equals(naviModeTable[i]))
                    return true;
            }
        }
        return false;

    }
    public static boolean isnNearMode(HFModeWidget widget) {

        if(widget != null){
            String name = widget.getName();
            if(name != null){
                if(name.equals("B1")||name.equals("B4")||name.equals("B6")){
                    return true;
                }
            }
        }
        return false;
    }
    
    public static void PlayVoice(String[] str, int num, int type){
        HPVoiceAPI api = CldNvBaseEnv.getHpSysEnv().getVoiceAPI();
        // num must not exceed str.length. When num is 0, an empty array is passed to play.
        HPVoiceAPI.HPVoiceId[] data = new HPVoiceAPI.HPVoiceId[num];
        for (int i = 0; i < num; i++) {
            data[i] = new HPVoiceAPI.HPVoiceId();
            data[i].blUText = true;
            data[i].setText(str[i]);
        }
        api.play(data, num, type);
    }
    
    public static void PlayVoice(String str,  int type){
        HPVoiceAPI api = CldNvBaseEnv.getHpSysEnv().getVoiceAPI();
        HPVoiceAPI.HPVoiceId []data = new HPVoiceAPI.HPVoiceId[] { new HPVoiceAPI.HPVoiceId() };
        data[0].blUText = true;
        data[0].setText(str);
        api.play(data, 1, type);
    }
    
    public  static String getReportTime(long currentTime) {
        SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日");
        long svrTime = CldKDeviceAPI.getSvrTime();
        long dTime = svrTime - currentTime;
        CldLog.d("dis",(dTime)+","+svrTime+","+currentTime);
        // Times are in seconds, since they are multiplied by 1000 for Date. A time at or after
        // server time shows the server's date.
        if (dTime <= 0) {
            if (svrTime>currentTime) {
                return formatter.format(new Date(currentTime * 1000L));
            }else{
                return formatter.format(new Date(svrTime * 1000L));
            }
        }
        // Elapsed time under 120 s shows "1分钟前". From 120 to 3599 s it shows whole minutes, so 150
        // s gives "2分钟前".
        if(dTime<120){
            return "1分钟前";
        }else if(dTime<3600){//1小时内
            return (dTime/60)+"分钟前";
        }else if(dTime==3600){//整1小时
            return "1小时前";
        }else if(dTime<2*3600){//2小时内
            return "1小时"+(dTime-3600)/60+"分钟前";
        }else if(dTime<24*3600){//一天内
            return dTime/3600+"小时前";
        }else {
            return formatter.format(new Date(currentTime * 1000L));
        }
        
    }
    
    /**
     * 设置选点回调及类型
     * @Title: getPointFromS1H
     */
    public static void getPointFromS1H(Context context, int type, CldPoiSearchUtil.PoiSelectedListner listner){
        // The listener and type are stored statically in CldPoiSearchUtil, so a later call
        // replaces both.
        CldPoiSearchUtil.setmPoiSelectedListner(listner);
        CldPoiSearchUtil.setType(type);
    }

    public static boolean isKcode(String str) {
        HPMapView mapView = CldNvBaseEnv.getHpSysEnv().getMapView();
        
        // The map cursor mode is set before validation, so it changes whatever the result is. A
        // null str fails only after this call.
        mapView.setCursorMode(1);
        
        // Trim removes outer whitespace and replaceAll removes inner ASCII spaces. The rest must
        // be exactly 9 characters, start with 5, 6, 7 or 8, and contain no l, L, o or O. Example:
        // "5 1234 5678" becomes "512345678" and is accepted.
        String str1 = new String(str.trim());
        String str2 = str1.replaceAll(" ", "");
        String secondWord = "5678";
        if (str2.length() != 9 || (secondWord.indexOf(str2.charAt(0) + "") == -1)
                || str2.contains("l") || str2.contains("L") || str2.contains("o")
                || str2.contains("O")) {
            return false;
        }
        return true;

    }
    
    public static void jumpToP5(Object object, final Context ctx, final int poiType,final boolean isFromMap, final CldSearchSpec.CldPoiInfo poiSpec) {
        CldProgress.showProgress("正在获取详情", new CldProgress.CldProgressListener() {
            @Override
            public void onCancel() {
            }
        });
        // Cancelling the progress dialog does nothing, so this callback still runs. The progress
        // is dismissed on the callback thread and the mode is created on the UI thread, so ctx
        // must be a FragmentActivity.
        CldPoiDetail.getInstance().getDetail(object, new CldOnPoiDetailSearchResultListener() {
            @Override
            public void onGetPoiDetailResult(final int err, CldPoiDetailResult detailSearchResult) {
                CldProgress.cancelProgress();
                ((FragmentActivity) ctx).runOnUiThread(new Runnable() {
                    public void run() {
                        CldSearchResult result = CldPoiDetail.getInstance().getSearchResult();
                        // poispec takes the first POI of the detail result only on success with a
                        // non-empty list; otherwise it falls back to the poiSpec passed in. It is
                        // assigned before the mode is created.
                        if (err == 0 && result != null && result.pois != null && result.pois.size() > 0) {
                            poispec = result.pois.get(0);
                        }else{
                            poispec = poiSpec;
                        }
                        Intent intent = new Intent(ctx, CldModeP5.class);
                        intent.putExtra("PoiType", poiType);
                        intent.putExtra("isFrom", isFromMap);
                        HFModesManager.createMode(intent);
                    
                    }
                });
            }
        });

    }

    public static void search(Object object, int index) {
        CldProgress.showProgress("正在获取详情", new CldProgress.CldProgressListener() {
            @Override
            public void onCancel() {
            }
        });
       
    }
    
    public static HPDefine.HPWPoint getCenter(int type){
        HPMapView mapView = CldNvBaseEnv.getHpSysEnv().getMapView();
        HPDefine.HPWPoint point = new HPDefine.HPWPoint();
        mapView.getCenter(type, point);
        return point;
    }
    
    /**
     * 获得文字宽度
     * @param sp
     * @return
     */
    public static int getStringWidth(Context context, String str, int sp,int demType){
        
        TextView t = new TextView(context);
        t.setText(str);
        // The size sp is read in the unit given by demType, not always in sp.
        t.setTextSize(demType, sp );
        measureView(t);
        
        return t.getMeasuredWidth();
    }
    
  /**
    * 获得文字高度
    * @param sp
    * @return
    */
   public static int getStringheight(Context context, String str, int sp,int demType){
       
       TextView t = new TextView(context);
       t.setText(str);
       t.setTextSize(demType, sp );
       
       measureView(t);
       return t.getMeasuredHeight();
   }


    
    /**
     * 获得bitmap
     *
     */
    public static Bitmap getIconBitmap(int icon){
        Bitmap compassBitmap = null;
        
        Drawable d = HFModesManager.getDrawable(icon);
        if(d != null){
            BitmapDrawable bd = (BitmapDrawable) d;
            Bitmap bitmap = bd.getBitmap();
    
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Matrix matrix = new Matrix();
            // The scale brings the icon to about 8% of the screen width. Example: screen 1080 and
            // bitmap width 54 give ratio 20, scale 1.6 and a width of about 86. The drawable must
            // be a BitmapDrawable, and a missing drawable returns null.
            double ratio = HFModesManager.getScreenWidth() / width;
            float scale = (float) (ratio * 0.08);
            matrix.postScale(scale, scale);
            compassBitmap = Bitmap.createBitmap(bitmap, 0, 0, 
                    width, height, matrix, true);
        }
        return compassBitmap;

    }

    public static void editLoadInit(HFEditWidget editwidget, Context context) {
        editwidget.setClearDrawable(context.getResources().getDrawable(R.drawable.editdelete));
        // The progressload resource must be a RotateDrawable for this cast.
        editwidget.setLoadingDrawable((RotateDrawable) context.getResources().getDrawable(R.drawable.progressload));
    }
   
    
    
}
