/*
 * Singleton holding the map marker whose popup is showing. A null marker means no popup is open.
 * clickLimit sets it, clear resets it, and isNeedClear decides whether a tapped widget should
 * close it.
 */
package com.belbetra.hy.truck;

import cnv.hf.widgets.HFBaseWidget;

/**
 * 点击限行/检查点/禁行标注后的弹出信息（单例）
 */
public class CldHyClickMarkerApi {

	private static CldHyClickMarkerApi instance;
	/** 当前弹出信息对应的标注数据，null为未弹出 */
	private Object showMarker = null;

	public static synchronized CldHyClickMarkerApi getInstance() {
		if (instance == null) {
			instance = new CldHyClickMarkerApi();
		}
		return instance;
	}

	public boolean isShowMarker() {
		return showMarker != null;
	}

	/** 弹出标注信息 */
	public void clickLimit(Object marker) {
		showMarker = marker;
	}

	public void clear() {
		showMarker = null;
	}

	/** 点击控件时是否需关闭弹出信息（除地图外的控件都需要） */
	public boolean isNeedClear(HFBaseWidget sender) {
		// Gives true for every non-null sender and false only for null.
		return sender != null;
	}
}
