/*
 * Watches the SMS content provider and turns a change into one handler message, but only while a
 * static send flag is true. The flag is cleared on the first change it triggers, so later changes
 * post nothing until setSMSObserverStatus(true) is called again. register keeps at most one static
 * observer and swaps it under a shared lock. unregister removes it.
 */
package com.belbetra.cm.util.share;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.belbetra.log.CldLog;

public class SMSContentObservers extends ContentObserver {
	
	private static final String SMS_INBOX = "content://sms/inbox";
	private static final String SMS_SENT = "content://sms/sent";
	private static final String SMS_DRAFT = "content://sms/draft";
	private static final String SMS_OUTBOX = "content://sms/outbox";
	
	private static SMSContentObservers mObserver;
	
	private static String TAG = "SMSObserver";
	/**
	 * The flag is shared by every instance and read and written only through the
	 * class-synchronized accessors.
	 */
	private static boolean mIsSendMsg_SMSSend = false;
	private Context mContext;
	private Handler mHandler;
	
	private static Object mLock = new Object();

	/**
	 * 设置是否发送信息标志
	 * 
	 * @param mSendMsg
	 */
	public synchronized static void setSMSObserverStatus(boolean mSendMsg) {
		mIsSendMsg_SMSSend = mSendMsg;
	}

	public synchronized static boolean getSMSObserverStatus() {
		return mIsSendMsg_SMSSend;
	}

	/**
	 * 获得短信观察者
	 * 
	 * @param ctx
	 */
	public SMSContentObservers(Context ctx, Handler mHandler) {
		// Passing the handler to the superclass makes the system deliver onChange through that
		// handler.
		super(mHandler);
		this.mHandler = mHandler;
		this.mContext = ctx;
	}

	/**
	 * 短信数据库发生变化
	 */
	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		CldLog.i(TAG, "SMSSQLite changed---ContentObserver");
		if (null != mHandler && getSMSObserverStatus()) {
			//避免短信多次操作 发送多次短信信息
			setSMSObserverStatus(false);
			// The message carries only the what value 2186 and no data, so the receiving handler
			// must match on that code.
			mHandler.obtainMessage(2186).sendToTarget();
		}
		super.onChange(selfChange);
	}
	
	/**
	 * 监听短信息数据库信息
	 * 
	 * @param mContext
	 * 			上下文
	 * 
	 * @param mHandler
	 * 			处理消息内容
	 */
	public static void register(Context mContext, Handler mHandler){
		// Any earlier observer is unregistered and dropped. A null context leaves no observer registered.
		synchronized (mLock) {
			if (null != mObserver) {
				// The old observer is unregistered through the context it was created with, not
				// the one passed to this call.
				mObserver.mContext.getContentResolver().unregisterContentObserver(mObserver);
				mObserver = null;
			}
			//获得短信内容观察者
			if (null != mContext) {
				mObserver = new SMSContentObservers(mContext, mHandler);
				// Registering with notifyForDescendants set to true lets changes under child URIs
				// such as inbox or sent reach this observer.
				Uri SMS_URI = Uri.parse("content://sms/");
				//注册短信内容观察者
				mContext.getContentResolver().registerContentObserver(SMS_URI, true, mObserver);
			}
		}
	}
	
	public static void unregister(Context mContext){
		synchronized (mLock) {
			try {
				if (null != mObserver && null != mContext) {
					//注销短信内容观察者
					mContext.getContentResolver().unregisterContentObserver(mObserver);
				}
				mObserver = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
