/*
 * Holds the state every map overlay shares: visibility, clickability, world position, a Bundle, a
 * rectangle, scale, draw order, an extra object and optional click and draw listeners. Subclasses
 * override setPosition and setScal to recompute their derived sizes, so changes should go through
 * those setters rather than by mutating the returned objects. Some setters return the overlay for
 * chaining, others return nothing.
 */
package com.belbetra.nv.map;

import android.os.Bundle;

import hmi.packages.HPDefine.HPIRect;
import hmi.packages.HPDefine.HPWPoint;

public abstract class Overlay {
	private boolean visible = true;
	private boolean canClick = true;
	/**
	 * Position, bundle and rect start as new empty objects, but their setters accept any value,
	 * including null.
	 */
	private HPWPoint position = new HPWPoint();
	private Bundle bundle = new Bundle();
	private HPIRect rect = new HPIRect();
	private float scal = 1.0f;
	private int zIndex;// 用来控制绘制的顺序

	private Object dataEx;
	private IOverlayOnClickListener onClickListener;
	private IOverlayDrawListener onDrawListener;

	protected Overlay() {

	}

	/**
	 * 可自定义该图层的点击事件
	 *
	 * @return
	 */
	public IOverlayOnClickListener getOnClickListener() {
		return onClickListener;
	}

	public void setOnClickListener(IOverlayOnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	/**
	 * 可自定义该图层的绘制
	 *
	 * @return
	 */
	public IOverlayDrawListener getOnDrawListener() {
		return onDrawListener;
	}

	public void setOnDrawListener(IOverlayDrawListener onDrawListener) {
		this.onDrawListener = onDrawListener;
	}

	public int getzIndex() {
		return zIndex;
	}

	/**
	 * 绘制顺序，默认是0
	 *
	 * @param zIndex
	 */
	public Overlay setzIndex(int zIndex) {
		this.zIndex = zIndex;
		return this;
	}

	public Object getDataEx() {
		return dataEx;
	}

	/**
	 * 设置一个附加对象到图层
	 * @param dataEx
	 */
	public void setDataEx(Object dataEx) {
		this.dataEx = dataEx;
	}

	public HPWPoint getPosition() {
		// Returns the stored object itself; changing its coordinates bypasses a subclass's
		// recalculation in setPosition.
		return position;
	}

	public Overlay setPosition(HPWPoint position) {
		this.position = position;
		return this;
	}

	public boolean isVisible() {
		return visible;
	}

	public Bundle getBundle() {
		return bundle;
	}

	public void setBundle(Bundle bundle) {
		this.bundle = bundle;
	}

	public Overlay setVisible(boolean visible) {
		this.visible = visible;
		return this;
	}

	public HPIRect getRect() {
		return rect;
	}

	public void setRect(HPIRect rect) {
		this.rect = rect;
	}

	public boolean isCanClick() {
		return canClick;
	}

	public Overlay setCanClick(boolean canClick) {
		this.canClick = canClick;
		return this;
	}

	public float getScal() {
		return scal;
	}

	public void setScal(float scal) {
		// Only the value is stored here; MapMarker's override also rescales its drawn size.
		this.scal = scal;
	}

	/**
	 * 可自定义该图层的绘制，需要先设置setOnDrawListener
	 *
	 */
	public interface IOverlayDrawListener {
		/**
		 * 自定义该图层的绘制
		 *
		 * @param type
		 * @param overlay
		 */
		void onDrawEx(int type, Overlay overlay);
	}

	/**
	 * 可自定义该图层的点击事件，需要先设置setOnClickListener
	 *
	 */
	public interface IOverlayOnClickListener {
		/**
		 * 自定义该图层的点击事件
		 *
		 * @param overlay
		 * @return
		 */
		boolean onClick(Overlay overlay);
	}
}
