/*
 * Holds the style shared by line overlays: an optional texture, fill colour, line width and border
 * settings, with protected getters for drawing code in the package.
 */
package com.belbetra.nv.map;

public class MapLineBase extends Overlay {
	private Object mTexture;
	private int mFillColor = 0xff000000;
	private int mLineWidth = 1;
	private int mborderWidth = 0;
	private int mborderColor = 0;

	public MapLineBase() {
		// Lines start as not clickable; a caller must call setCanClick(true) to make one respond.
		this.setCanClick(false);
	}

	protected Object getTexture() {
		return mTexture;
	}

	public void setTexture(Object mTexture) {
		this.mTexture = mTexture;
	}

	protected int getFillColor() {
		return mFillColor;
	}

	public void setFillColor(int mFillColor) {
		this.mFillColor = mFillColor;
	}

	protected int getLineWidth() {
		return mLineWidth;
	}

	public void setLineWidth(int mLineWidth) {
		this.mLineWidth = mLineWidth;
	}

	protected int getborderWidth() {
		return mborderWidth;
	}

	public void setBorderWidth(int mborderWidth) {
		this.mborderWidth = mborderWidth;
	}

	protected int getBorderColor() {
		return mborderColor;
	}

	public void setBorderColor(int mborderColor) {
		this.mborderColor = mborderColor;
	}

}
