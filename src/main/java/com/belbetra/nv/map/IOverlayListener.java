/*
 * Receives every overlay hit by one click, the topmost first.
 */
package com.belbetra.nv.map;

import java.util.ArrayList;

/**
 * 图层点击监听：一次点击命中的全部图层（上层在前）
 */
public interface IOverlayListener {

	void onClick(ArrayList<Overlay> overlays);
}
