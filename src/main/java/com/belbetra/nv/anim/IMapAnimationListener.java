/*
 * Callbacks an animation fires when it starts and when it ends.
 */
package com.belbetra.nv.anim;

public interface IMapAnimationListener {

	
	void onStart();
	
	void onComplete(int statusCode);

}
