/*
 * Builds the delivery confirmation form for the store picked from the cached waybill task. It lets
 * the user edit the received amount, choose a pay method and a return reason in another mode, and
 * attach up to three receipt photos, then uploads a receipt. onInit must run initDatas,
 * initLayers, initControls, then refreshDatas, because view lookups need the inflated childitem
 * and the fill step needs both the views and mCldDeliTaskStore. The amount watcher keeps the
 * return amount equal to receivable minus received and re-enables the return-reason row. The
 * bitmaps and imgPath lists move in step: results append to both, deletes remove the same index
 * from both, and onClose releases both.
 */
package com.belbetra.hy.ui.companystore.mode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import cnv.hf.widgets.HFLayerWidget;
import cnv.hf.widgets.HFModeActivity;
import cnv.hf.widgets.HFModesManager;

import com.belbetra.cm.ui.scan.util.ImageUtils;
import com.belbetra.cm.ui.view.CustomButton;
import com.belbetra.cm.ui.view.CustomEditText;
import com.belbetra.cm.ui.view.CustomTextView;
import com.belbetra.cm.util.CldImageUtil;
import com.belbetra.cm.util.CldInputMethodHelper;
import com.belbetra.cm.util.CldModeUtils;
import com.belbetra.cm.util.CldPhotoHelper;
import com.belbetra.cm.util.CldTextWatcher;
import com.belbetra.cm.util.api.ToastDialog;
import com.belbetra.cm.util.feedback.CldFeedbackImageUtils;
import com.belbetra.cm.util.feedback.CldFeedbackUtils;
import com.belbetra.hy.ui.waybill.mode.CldModeF81A;
import com.belbetra.hy.ui.waybill.mode.CldModeY20;
import com.belbetra.hy.ui.waybill.mode.CldWayUtil;
import com.belbetra.hy.util.waybill.CldWayBillCacheUtil;
import com.belbetra.hy.util.waybill.CldWayBillDetailUtil;
import com.belbetra.nv.h.R;
import com.belbetra.nv.util.CldNaviUtil;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam;
import com.belbetra.utils.CldNumber;

import hmi.packages.HPWidgetEvent;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 运货-确认订单页
 */
public class CldModeY18 extends HFModeActivity{

	private LayoutInflater layoutInflater = null;

	private RelativeLayout childitem;

	private ImageView back_imgbtn;

	private RelativeLayout pay_layout;

	private RelativeLayout retrun_layoput;

	private LinearLayout explain_lay;

	private LinearLayout Chargemoney_layout;

	private LinearLayout photo_lay;

	private Button takepic1_btn;
	private Button takepic2_btn;
	private Button takepic3_btn;

	private Button deletepic1_btn;
	private Button deletepic2_btn;
	private Button deletepic3_btn;

	private CustomTextView pay_modthod;

	private CustomTextView return_reason;

	private CustomEditText more_message;

	private CustomTextView word_count;

	private CustomTextView receivable_money;

	private CustomEditText real_getmoney;

	private CustomTextView retrunmoney_view;

	private CustomTextView billname;

	private CustomTextView address_view;

	private CustomTextView link_phone;

	private CustomTextView explain_view;

	private CustomButton donebtn;

	private ScrollView sv_yunhuo_main;

	/**
	 * A single listener serves every clickable view and dispatches on the view id.
	 */
	private OnCtrickListener mClickListener = new OnCtrickListener();

	/**
	 * These request codes are passed to HFModesManager.createMode or CldPhotoHelper and matched
	 * again in onActivityResult.
	 */
	protected final int REQUEST_ADD_PHOTO = 100;
	protected final int REQUEST_PHOTO_TAKE = 101;
	protected final int REQUEST_PHOTO_PICK = 102;
	protected final int MSG_ID_ADDPIC = 103;
	protected final int MSG_ID_CANCEL = 104;

	private final int REQUEST_PAY = 1001;
	private final int REQUEST_RETURN = 1002;

	/**
	 * Target file for the next photo. It is set when the add-photo chooser returns, read by the
	 * camera and gallery branches, and kept across instance-state saves.
	 */
	protected String photoPath = null;

	/**
	 * The store of the cached task. refreshDatas fills nothing when it is null.
	 */
	private CldSapKDeliveryParam.CldDeliTaskStore mCldDeliTaskStore = null;

	/**
	 * Slot i of these arrays matches index i of bitmaps and imgPath, so slot i counts as filled
	 * when bitmaps.size() > i.
	 */
	protected Button[] mBtnAddPics = new Button[3];
	protected Button[] mDelPics = new Button[3];
	/**
	 * Parallel to imgPath: entry i of each is the same photo, and every add or remove touches
	 * both.
	 */
	protected List<Bitmap> bitmaps = new LinkedList<Bitmap>();

	protected List<String> imgPath = new ArrayList<String>();

	private CustomTextView newstextview;
	/**
	 * Set by the subtype 1 back-key event so that the subtype 2 event only leaves the mode after a
	 * matching first event was seen.
	 */
	private boolean isClickBackDown = false;

	@Override
	protected String getModeName() {
		return "Y10.lay";
	}

	@Override
	protected boolean onInit() {
		// ADJUST_PAN pans the window over the soft keyboard instead of resizing the layout.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		initDatas();
		initLayers();
		initControls();
		refreshDatas();
		return super.onInit();
	}

	protected boolean initControls() {
		// The listener handles message 2269, sent after a scroll touch, and 2270, sent after photo
		// changes.
		setOnMessageListener(new HMIOnMessageListener());
		donebtn = (CustomButton) childitem.findViewById(R.id.done_btn);
		back_imgbtn = (ImageView) childitem.findViewById(R.id.back_imgbtn);
		pay_layout = (RelativeLayout) childitem.findViewById(R.id.pay_layout);
		retrun_layoput = (RelativeLayout) childitem
				.findViewById(R.id.retrun_layoput);
		explain_lay = (LinearLayout) childitem.findViewById(R.id.explain_lay);
		Chargemoney_layout = (LinearLayout) childitem
				.findViewById(R.id.Chargemoney_layout);
		photo_lay = (LinearLayout) childitem.findViewById(R.id.photo_lay);
		takepic1_btn = (CustomButton) childitem.findViewById(R.id.takepic1_btn);
		takepic2_btn = (CustomButton) childitem.findViewById(R.id.takepic2_btn);
		takepic3_btn = (CustomButton) childitem.findViewById(R.id.takepic3_btn);
		deletepic1_btn = (CustomButton) childitem.findViewById(R.id.deletepic1_btn);
		deletepic2_btn = (CustomButton) childitem.findViewById(R.id.deletepic2_btn);
		deletepic3_btn = (CustomButton) childitem.findViewById(R.id.deletepic3_btn);

		pay_modthod = (CustomTextView) childitem.findViewById(R.id.pay_modthod);
		return_reason = (CustomTextView) childitem
				.findViewById(R.id.return_reason);
		more_message = (CustomEditText) childitem
				.findViewById(R.id.more_message);
		word_count = (CustomTextView) childitem.findViewById(R.id.word_count);
		real_getmoney = (CustomEditText) childitem
				.findViewById(R.id.real_getmoney);
		billname = (CustomTextView) childitem.findViewById(R.id.billname);
		address_view = (CustomTextView) childitem.findViewById(R.id.address_view);
		link_phone = (CustomTextView) childitem.findViewById(R.id.link_phone);
		explain_view = (CustomTextView) childitem
				.findViewById(R.id.explain_view);
		receivable_money = (CustomTextView) childitem
				.findViewById(R.id.receivable_money);
		retrunmoney_view = (CustomTextView) childitem
				.findViewById(R.id.retrunmoney_view);
		sv_yunhuo_main = (ScrollView) childitem.findViewById(R.id.sv_yunhuo_main);
		newstextview = (CustomTextView) childitem.findViewById(R.id.newstextview);

		pay_layout.setOnClickListener(mClickListener);
		retrun_layoput.setOnClickListener(mClickListener);
		takepic1_btn.setOnClickListener(mClickListener);
		takepic2_btn.setOnClickListener(mClickListener);
		takepic3_btn.setOnClickListener(mClickListener);
		deletepic1_btn.setOnClickListener(mClickListener);
		deletepic2_btn.setOnClickListener(mClickListener);
		deletepic3_btn.setOnClickListener(mClickListener);
		donebtn.setOnClickListener(mClickListener);
		back_imgbtn.setOnClickListener(mClickListener);

		// more_message is checked on every edit through MyOnTextChangeListener, which keeps the
		// character counter current.
		CldFeedbackUtils.checkValid_RealTime(5, more_message,new MyOnTextChangeListener());

		// 站内化设置输入框滑动效果
		real_getmoney.setOnFocusChangeListener(new MyFocusChangeListener());
		// Recomputes the return amount on every edit of the received amount, including
		// programmatic setText calls.
		real_getmoney.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				//输入文本前监听前拆除监听
				real_getmoney.removeTextChangedListener(this);

				// Cuts the input to two decimals, e.g. "12.345" has index 2 and 3 digits after the
				// dot, so it becomes subSequence(0, 5) = "12.34". The listener was removed first,
				// so this setText does not re-enter.
				String curmoney = s.toString();
				String str = receivable_money.getText().toString();
				int index = curmoney.indexOf(".");
				if (curmoney.contains(".") && curmoney.length() - 1 - index > 2) {
					curmoney = (String) curmoney.subSequence(0, index + 3);
					real_getmoney.setText(curmoney);
					real_getmoney.setSelection(curmoney.length());
				}


				// Example: receivable "50.00" and typed "30" give sub = "20.0", which is padded to
				// "20.00". Typing more than the receivable shows "0.00".
				if (CldNumber.parseFloat(curmoney) <= CldNumber.parseFloat(str)) {
					String curreturnmoney = editTextFocusChange(sub(str, curmoney));
					retrunmoney_view.setText(curreturnmoney);
				}else {
					retrunmoney_view.setText("0.00");
				}

				//文本改变结束后重新监听
				real_getmoney.addTextChangedListener(this);

				// The return amount just changed, so the return-reason row's text, color and
				// enabled state are re-derived.
				refeshEanble();
			}
		});

		// Touching the scroll view while a view has focus moves focus to childitem and schedules
		// message 2269 after 100 ms to normalise the amount. It also hides the keyboard. Returning
		// true consumes the touch.
		sv_yunhuo_main.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean flag = false;
				if (getCurrentFocus() != null) {
					InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					childitem.requestFocus();
					HFModesManager.sendMessageDelayed(null, 2269, null, null, 100);
					if (getCurrentFocus().getWindowToken() != null) {
						flag = mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
					} else {
						flag = true;
					}
				}
				return flag;
			}
		});
		return true;
	}

	/**
	 * Reads the task detail from the waybill cache and resolves the current store from it. The
	 * result may be null.
	 */
	private void initDatas() {
		CldSapKDeliveryParam.CldDeliTaskDetail mclddeltaskDetail = CldWayBillCacheUtil
				.getmCldDeliTaskDetail();
		mCldDeliTaskStore = CldWayBillDetailUtil.getStoreing(mclddeltaskDetail);
	}

	private void refreshDatas() {

		// The slot arrays are filled here, not at field creation, because the buttons only exist
		// after initControls.
		mBtnAddPics[0] = takepic1_btn;
		mBtnAddPics[1] = takepic2_btn;
		mBtnAddPics[2] = takepic3_btn;
		mDelPics[0] = deletepic1_btn;
		mDelPics[1] = deletepic2_btn;
		mDelPics[2] = deletepic3_btn;
		RelativeLayout banner = (RelativeLayout) childitem.findViewById(R.id.rl_yunhuo_title);
		// Banner height and back-button size come from the scaled values, and the padding shrinks
		// the button's icon inside that area.
		int len = CldModeUtils.getScaleY(100);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.getLayoutParams();
		params.height = len;
		banner.setLayoutParams(params);
		ViewGroup.LayoutParams params1 = back_imgbtn.getLayoutParams();
		params1.width = CldModeUtils.getScaleX(100);
		params1.height = len;
		back_imgbtn.setLayoutParams(params1);
		int px = CldModeUtils.getScaleX(26);
		int py = CldModeUtils.getScaleY(26);
		back_imgbtn.setPadding(px, py, px, py);

		if (mCldDeliTaskStore != null) {
			if (!TextUtils.isEmpty(mCldDeliTaskStore.storename)) {
				billname.setText(mCldDeliTaskStore.storename);
			}

			if (!TextUtils.isEmpty(mCldDeliTaskStore.storeaddr)) {
				address_view.setText(mCldDeliTaskStore.storeaddr);
			}

			link_phone.setText(mCldDeliTaskStore.linkman + "  "
					+ mCldDeliTaskStore.linkphone);

			// A blank pay method shows the default text, and a blank return description shows "无".
			if (!TextUtils.isEmpty(mCldDeliTaskStore.pay_method)) {
				pay_modthod.setText(mCldDeliTaskStore.pay_method);
			} else {
				pay_modthod.setText("现金");
			}

			if (!TextUtils.isEmpty(mCldDeliTaskStore.return_desc)) {
				return_reason.setText(mCldDeliTaskStore.return_desc);
			} else {
				return_reason.setText("无");
			}

			// Both amounts start at the formatted total, e.g. 12.5 becomes "12.50". Setting
			// real_getmoney fires the watcher, and the next line then fixes the return at "0.00".
			receivable_money.setText(editTextFocusChange("" + mCldDeliTaskStore.total_amount));
			real_getmoney.setText(editTextFocusChange("" + mCldDeliTaskStore.total_amount));
			retrunmoney_view.setText("0.00");
			if (!TextUtils.isEmpty(mCldDeliTaskStore.storemark)) {
				explain_view.setText(mCldDeliTaskStore.storemark);
			} else {
				explain_lay.setVisibility(View.GONE);
			}
			// Called after the return reset so the return row starts disabled with its default
			// text.
			refeshEanble();

			// A pay_mode of 0 hides the charge-money block, and any other value shows it.
			if (mCldDeliTaskStore.pay_mode == 0) {
				Chargemoney_layout.setVisibility(View.GONE);
			} else {
				Chargemoney_layout.setVisibility(View.VISIBLE);
			}

			// Draws the empty photo slots with the hint text before any photo exists.
			CldFeedbackImageUtils.setupImage(mBtnAddPics, mDelPics, bitmaps, newstextview,"请拍摄电子回单，最多3张");
		}
	}

	/**
	 * Inflates finish_waybill and adds it full-size at 0,0 to the layer named "Mode_Layer". If
	 * that layer is missing, childitem is still used for the view lookups but is not attached.
	 */
	protected boolean initLayers() {
		layoutInflater = LayoutInflater.from(getContext());
		childitem = (RelativeLayout) layoutInflater.inflate(
				R.layout.finish_waybill, null);
		HFLayerWidget layList = findLayerByName("Mode_Layer");
		if (null != layList) {
			layList.addView(childitem, new AbsoluteLayout.LayoutParams(
					AbsoluteLayout.LayoutParams.MATCH_PARENT,
					AbsoluteLayout.LayoutParams.MATCH_PARENT, 0, 0));
		}
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// A fresh target path is made on every return from the chooser. Per the existing notes,
		// result 1 opens the camera and result 2 the album, and any other result does nothing.
		case REQUEST_ADD_PHOTO: {
			photoPath = CldFeedbackImageUtils.getPicPath(getContext());
			if (resultCode == 1) {
				//照相
				CldPhotoHelper.takePhoto((Activity) getContext(), CldFeedbackImageUtils.getPicUri(photoPath), REQUEST_PHOTO_TAKE);
			} else if (resultCode == 2) {
				//相册
				CldPhotoHelper.pick((Activity) getContext(), REQUEST_PHOTO_PICK);
			}

		}
		break;

		case REQUEST_PHOTO_TAKE:
			// Scales the taken file in place and decodes it. The path and bitmap are appended
			// together only when decoding succeeds, and 2270 then redraws the slots either way.
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						Bitmap bmp;
						CldImageUtil.scaleImageFile(photoPath);
						bmp = ImageUtils.getBitmapFromFile(photoPath);
						if (bmp != null) {
							imgPath.add(photoPath);
							bitmaps.add(bmp);
						}
						HFModesManager.sendMessage(null, 2270, null, null);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}).run();

			break;

		// Loads the picked image bounded to 600x600 and writes it as JPEG into photoPath, so
		// uploads read it from a file like camera photos. A null data throws inside the try, and
		// nothing is added.
		case REQUEST_PHOTO_PICK: {
			try {
				Uri uri = data.getData();
				Bitmap picBitmap;
				picBitmap = ImageUtils.scaleImage(getContext(), uri, 600, 600);
				CldImageUtil.scaleImageFile(photoPath);
				saveImage(picBitmap, photoPath);
				if (picBitmap != null) {
					imgPath.add(photoPath);
					bitmaps.add(picBitmap);
				}
				HFModesManager.sendMessage(null, 2270, null, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		break;

		// The chosen pay method goes both to the label, which uploadCldDeliReceiptParm reads, and
		// to the store.
		case REQUEST_PAY: {
			String pay = data.getStringExtra("pay");// 支付方式
			if (!TextUtils.isEmpty(pay)) {
				pay_modthod.setText(pay);
				mCldDeliTaskStore.pay_method = pay;
			}
		}
		break;

		// The reason is stored in return_desc, which refeshEanble reads to restore it whenever the
		// return amount becomes nonzero again.
		case REQUEST_RETURN: {
			String retrun = data.getStringExtra("return");// 拒收原因
			if (!TextUtils.isEmpty(retrun)) {
				return_reason.setText(retrun);
				mCldDeliTaskStore.return_desc = retrun;
			}
		}
		break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Normalises the received amount when editing ends. Empty input becomes "0.00", an amount
	 * above total_amount is rejected with a toast and reset, and anything else has leading zeros
	 * stripped and is padded.
	 */
	private void loseFocus(String getmoney){
		if (getmoney.length() == 0) {
			real_getmoney.setText("0.00");
		}else {
			float realmoney = CldNumber.parseFloat(getmoney);
			if (realmoney > CldNumber.parseFloat(mCldDeliTaskStore.total_amount + "")) {
				ToastDialog.showToast(getContext(), "实收金额大于应收金额，请核对");
				real_getmoney.setText("0.00");
			}else {
				//将被格式化的整数钱数的整数位前的零去掉
				int NUM = getmoney.length();
				int i = -1;
				// The loop stops by index NUM-3, so at least the last three characters stay.
				// "007.5" stops at '7' (i = 2) and gives "7.50", and "0.5" stops at i = 0 and
				// stays "0.5" before padding to "0.50".
				for (i = 0; i < NUM -2; i++) {
					char c = getmoney.charAt(i);
					if (c != '0') {
						break;
					}
					if (i == NUM - 3) {
						break;
					}
				}
				if (i != -1) {
					getmoney = getmoney.substring(i);
				}
				String curmoney = editTextFocusChange(getmoney);
				real_getmoney.setText(curmoney);
				return;
			}
		}
	}

	/**
	 * Pads to two decimals: "12." gives "12.00", "12.5" gives "12.50", and "12.34" is unchanged.
	 * ".5" only gains a leading zero ("0.5"), and longer fractions are left as is.
	 */
	private String editTextFocusChange(String curstr) {
		if(curstr.contains(".")){
			int length = curstr.length();
			int indexOf = curstr.indexOf(".");
			if(curstr.startsWith(".")){
				curstr = "0" + curstr;
			}else {
				if((length - indexOf) == 1 ){
					curstr = curstr + "00";
				}else if((length - indexOf) == 2 ){
					curstr = curstr + "0";
				}else if((length - indexOf) == 3 ){
					curstr = curstr + "";
				}
			}
		}else{
			// With no dot, the empty string is returned unchanged, any string parsing to 0 (e.g.
			// "000") becomes "0.00", and others gain ".00", so "7" gives "7.00".
			if(!curstr.equals("")){
				if(CldNumber.parseInt(curstr) == 0){
					curstr = "0.00";
				}else {
					curstr = curstr + ".00";
				}
			}
		}
		return curstr;
	}

	/**
	 * Treats empty values and a lone "." as "0.00" and subtracts exactly with BigDecimal. The
	 * result passes through float, so "50.00" minus "30" returns "20.0", which the caller pads.
	 */
	private String sub(String str, String curmoney) {
		str = TextUtils.isEmpty(str)?"0.00":str;
		curmoney = TextUtils.isEmpty(curmoney) || ".".equals(curmoney)?"0.00":curmoney;
		BigDecimal bigstr = new BigDecimal(str);
		BigDecimal bigcurmoney = new BigDecimal(curmoney);
		return bigstr.subtract(bigcurmoney).floatValue() + "";
	}

	/**
	 * Overwrites the file, not appending, as JPEG at quality 100. The try-with-resources closes
	 * the stream, and any failure is printed and swallowed.
	 */
	public static void saveImage(Bitmap photo, String spath) {
		try (BufferedOutputStream bos = new BufferedOutputStream(
				new FileOutputStream(spath, false))) {
			photo.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Collects the receipt from the current on-screen values plus the task and store ids and the
	 * bytes of every file in imgPath, in slot order.
	 */
	private void uploadCldDeliReceiptParm(){
		CldSapKDeliveryParam.CldDeliReceiptParm mCldSapKDeliveryParam = new CldSapKDeliveryParam.CldDeliReceiptParm();
		mCldSapKDeliveryParam.corpid =  CldWayBillCacheUtil.getmCldDeliTaskDetail().corpid;
		mCldSapKDeliveryParam.pay_method =  pay_modthod.getText().toString().trim();
		mCldSapKDeliveryParam.pay_remark = more_message.getText().toString().trim();
		// The field may be empty while it still has focus; the lenient parse sends that as 0.
		mCldSapKDeliveryParam.real_amount = CldNumber.parseFloat(real_getmoney.getText().toString());
		mCldSapKDeliveryParam.return_amount = Float.parseFloat(retrunmoney_view.getText().toString());
		mCldSapKDeliveryParam.storeid = mCldDeliTaskStore.storeid;
		mCldSapKDeliveryParam.taskid = CldWayBillCacheUtil.getmCldDeliTaskDetail().taskid;
		mCldSapKDeliveryParam.uploadPng = CldImageUtil.image2ByteArrays(imgPath);
		mCldSapKDeliveryParam.waybill = mCldDeliTaskStore.waybill;
		mCldSapKDeliveryParam.return_desc = return_reason.getText().toString().trim();
		Bundle mBundle = getIntent().getExtras();
		// The "isNavi" extra selects the upload's second argument, and 2 is used when the extra or
		// the whole bundle is absent.
		if (mBundle == null || !mBundle.containsKey("isNavi")) {
			CldWayUtil.uploadCldDeliReceiptParm(mCldSapKDeliveryParam, 2);
		}else {
			CldWayUtil.uploadCldDeliReceiptParm(mCldSapKDeliveryParam,mBundle.getInt("isNavi", 2));
		}
	}

	/**
	 * A return amount that is empty or parses to 0 resets the reason to "无", greys it and disables
	 * the row. Otherwise the row is enabled, showing the stored return_desc or the default reason.
	 */
	private void refeshEanble(){
		if (retrunmoney_view.getText().toString().length() == 0 || CldNumber.parseFloat(retrunmoney_view.getText().toString())
				== CldNumber.parseFloat("0")) {
			return_reason.setText("无");
			return_reason.setTextColor(Color.parseColor("#a0a0a0"));
			retrun_layoput.setEnabled(false);
		}else{
			return_reason.setTextColor(Color.parseColor("#434343"));
			if(mCldDeliTaskStore != null && !TextUtils.isEmpty(mCldDeliTaskStore.return_desc)){
				return_reason.setText(mCldDeliTaskStore.return_desc);
			}else {
				return_reason.setText("客户原因");
			}
			retrun_layoput.setEnabled(true);
		}
	}

	@Override
	protected boolean onMessageProc(HPWidgetEvent.HPWidgetEventArgument event) {
		// Both back-key branches return true so the framework does not also handle back, while all
		// other events return false.
		if (event.eventType == 1
				&& event.eventSubtype == 1) {
			HPWidgetEvent.HPWidgetKeyArgument keyEvent = event.getKeyEventArgs();
			if (keyEvent.keyCode == KeyEvent.KEYCODE_BACK) {
				isClickBackDown = true;
				return true;
			}
		}

		if (event.eventType == 1
				&& event.eventSubtype == 2) {
			HPWidgetEvent.HPWidgetKeyArgument keyEvent = event.getKeyEventArgs();
			if (keyEvent.keyCode == KeyEvent.KEYCODE_BACK) {
				if (isClickBackDown) {
					ToastDialog.showToast(getContext(), "运货未完成");
					// Leaves the mode the same way as the back_imgbtn click.
					HFModesManager.returnMode();
					HFModesManager.sendMessage(null, 2275, null, null);
				}
				isClickBackDown = false;
				return true;
			}
		}
		return false;
	}

	@Override
	protected boolean onClose() {
		CldImageUtil.recycleBitmap(bitmaps);
		for (String path : imgPath) {
			CldImageUtil.deletePicFile(path);
		}
		return super.onClose();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Keeps the pending photo target so a camera result after recreation writes to a known
		// file. The restore falls back to a freshly made path.
		super.onSaveInstanceState(outState);
		outState.putString("mCurrentSelectPictureCachePath",
				photoPath);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		photoPath = savedInstanceState.getString(
				"mCurrentSelectPictureCachePath",
				CldFeedbackImageUtils.getPicPath(getContext()));
	}

	//调用父类的切换Mode回调方法，屏蔽样式
	@Override
	public void overridePendingTransition(int enterAnim, int exitAnim) {
		super.overridePendingTransition(-1, -1);
	}

	/**
	 * Runs the UI work that other listeners defer through messages: normalising the amount (2269)
	 * and redrawing the photo slots (2270).
	 */
	protected class HMIOnMessageListener implements HFModeActivity.HFOnMessageInterface {

		@Override
		public void OnHandleMessage(Context context, Message msg) {
			final Message m = msg;
			switch (m.what) {
			case 2269:
				// Clearing focus after loseFocus keeps the field from holding focus while the
				// scroll touch moved it to childitem.
				String curmoney = real_getmoney.getText().toString().trim();	//获取实收金额
				loseFocus(curmoney);											//失去焦点后的处理
				real_getmoney.clearFocus();
				childitem.requestFocus();
				childitem.postInvalidate();
				break;
			case 2270:
				CldFeedbackImageUtils.setupImage(mBtnAddPics, mDelPics, bitmaps,newstextview, "请拍摄电子回单，最多3张");
				photo_lay.postInvalidate();
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Handles focus on the received-amount field: gaining focus moves the cursor to the end, and
	 * losing it normalises the value.
	 */
	private class MyFocusChangeListener implements View.OnFocusChangeListener {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			final String getmoney = real_getmoney.getText().toString().trim();
			if (hasFocus) {
					// The post delays the cursor move until after the focus change is processed.
					// The length is the text captured when focus arrived.
					real_getmoney.postDelayed(new Runnable() {
						@Override
						public void run() {
								real_getmoney.setSelection(getmoney.length());
							}
						}, 0);
				} else {
					real_getmoney.clearFocus();
					switch (v.getId()) {
					case R.id.real_getmoney:
						loseFocus(getmoney);
						break;

					default:
						break;
					}
				}
			}
	}

	/**
	 * Done, pay and return first reject a received amount above total_amount, showing a toast and
	 * resetting it to "0.00" without going further.
	 */
	private class OnCtrickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent = null;
			switch (v.getId()) {
			case R.id.back_imgbtn:
				ToastDialog.showToast(getContext(), "运货未完成");
				HFModesManager.returnMode();
				HFModesManager.sendMessage(null, 2275, null, null);
				break;
			case R.id.done_btn:
				if(CldNumber.parseFloat(real_getmoney.getText().toString().trim()) > mCldDeliTaskStore.total_amount){
					ToastDialog.showToast(getContext(), "实收金额大于应收金额，请核对");
					real_getmoney.setText("0.00");
				}else{
					// The upload is tried only when CldNaviUtil reports a connection, and a
					// network-error toast shows otherwise.
					if(CldNaviUtil.isNetConnected()){
						uploadCldDeliReceiptParm();
					}else {
						ToastDialog.showToast(getContext(), getString(R.string.common_network_abnormal));
					}
				}
				break;
			case R.id.pay_layout:
				if(CldNumber.parseFloat(real_getmoney.getText().toString().trim()) > mCldDeliTaskStore.total_amount){
					ToastDialog.showToast(getContext(), "实收金额大于应收金额，请核对");
					real_getmoney.setText("0.00");
				}else{
					// Type "1" asks CldModeY20 for a pay method, and the answer comes back as the
					// "pay" extra under REQUEST_PAY.
					intent = new Intent(getContext(), CldModeY20.class);
					intent.putExtra("type", "1");
					intent.putExtra("costname", pay_modthod.getText().toString());
					HFModesManager.createMode(intent, REQUEST_PAY);
				}

				break;
			case R.id.retrun_layoput:
				if(CldNumber.parseFloat(real_getmoney.getText().toString().trim()) > mCldDeliTaskStore.total_amount){
					ToastDialog.showToast(getContext(), "实收金额大于应收金额，请核对");
					real_getmoney.setText("0.00");
				}else{
					// Type "2" asks for a return reason, and the answer comes back as the "return"
					// extra under REQUEST_RETURN.
					intent = new Intent(getContext(), CldModeY20.class);
					intent.putExtra("type", "2");
					intent.putExtra("returnname", return_reason.getText().toString());
					HFModesManager.createMode(intent, REQUEST_RETURN);
				}

				break;
			case R.id.takepic1_btn:
				// A filled slot previews its photo from imgPath. An empty one hides the keyboard
				// and opens CldModeF81A, whose result arrives as REQUEST_ADD_PHOTO.
				if (bitmaps.size() > 0) {
					CldFeedbackImageUtils.perviewImages(imgPath, 0);
				} else {
					CldInputMethodHelper.hideSoftInput();
					intent = new Intent(getContext(), CldModeF81A.class);
					intent.putExtra("Frommode", "Y18");
					HFModesManager.createMode(intent, REQUEST_ADD_PHOTO);
				}
				break;
			case R.id.deletepic1_btn:
				CldInputMethodHelper.hideSoftInput();
				// Removes index 0 from both lists and deletes its file, so later photos shift down
				// one slot. 2270 then redraws the slots.
				bitmaps.remove(0);
				CldImageUtil.deletePicFile(imgPath.remove(0));
				HFModesManager.sendMessage(null, 2270, null,null);
				break;
			case R.id.takepic2_btn:
				if (bitmaps.size() > 1) {
					CldFeedbackImageUtils.perviewImages(imgPath, 1);
				} else {
					CldInputMethodHelper.hideSoftInput();
					intent = new Intent(getContext(), CldModeF81A.class);
					intent.putExtra("Frommode", "Y18");
					HFModesManager.createMode(intent, REQUEST_ADD_PHOTO);
				}
				break;

			case R.id.deletepic2_btn:
				CldInputMethodHelper.hideSoftInput();
				// Deleting slot 1 of three moves the third photo into slot 1 in both lists.
				bitmaps.remove(1);
				CldImageUtil.deletePicFile(imgPath.remove(1));
				HFModesManager.sendMessage(null, 2270, null,null);
				break;
			case R.id.takepic3_btn:
				if (bitmaps.size() > 2) {
					CldFeedbackImageUtils.perviewImages(imgPath, 2);
				} else {
					CldInputMethodHelper.hideSoftInput();
					intent = new Intent(getContext(), CldModeF81A.class);
					intent.putExtra("Frommode", "Y18");
					HFModesManager.createMode(intent, REQUEST_ADD_PHOTO);
				}
				break;
			case R.id.deletepic3_btn:
				CldInputMethodHelper.hideSoftInput();
				bitmaps.remove(2);
				CldImageUtil.deletePicFile(imgPath.remove(2));
				HFModesManager.sendMessage(null, 2270, null,null);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Accepts any remark text and only refreshes the counter shown against 300 characters.
	 */
	class MyOnTextChangeListener implements CldTextWatcher.OnTextChangeListener {
		@Override
		public boolean isInputValid(EditText editText, String addMsg) {
			return true;
		}
		@Override
		public void onTextChange(EditText editText) {
			// Only more_message updates the counter, e.g. 42 characters show "42/300".
			if (editText == more_message) {
				if (more_message.length() == 0) {
					word_count.setText("0/300");
				} else {
					word_count.setText(editText.length()+"/300");
				}
			}
		}
	}
}
