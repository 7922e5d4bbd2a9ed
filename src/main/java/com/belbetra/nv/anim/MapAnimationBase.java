/*
 * Holds state shared by map animations: the title-switch choice (3 when set, otherwise 0 at start)
 * and an optional start/complete listener.
 */
package com.belbetra.nv.anim;

public class MapAnimationBase {
	private boolean isOpenTitleSwitch;

	public boolean isOpenTitleSwitch() {
		return isOpenTitleSwitch;
	}

	public void setOpenTitleSwitch(boolean isOpenTitleSwitch) {
		this.isOpenTitleSwitch = isOpenTitleSwitch;
	}
	
	private IMapAnimationListener mapAnimationListener;

	public void setMapAnimationListener(IMapAnimationListener mapAnimationListener) {
		this.mapAnimationListener = mapAnimationListener;
	}

	/**
	 * Protected, so only subclasses and this package fire the callbacks.
	 */
	protected IMapAnimationListener getMapAnimationListener() {
		return mapAnimationListener;
	}

 
}
