/*
 * Orders overlays by zIndex and hands the visible ones to their own draw listeners. Call sort
 * before drawOverlay so that overlays with a higher zIndex are drawn later, on top of the others.
 */
package com.belbetra.nv.map;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 图层工具：按zIndex排序、绘制
 */
public class OverlayUtil {

	private static final Comparator<Overlay> Z_ORDER = new Comparator<Overlay>() {
		@Override
		public int compare(Overlay o1, Overlay o2) {
			// Ties compare as equal, so overlays with the same zIndex keep their list order.
			return Integer.compare(o1.getzIndex(), o2.getzIndex());
		}
	};

	/**
	 * 按zIndex升序排序（稳定），zIndex大的后画、先被点中
	 */
	public static void sort(ArrayList<Overlay> overlays) {
		Collections.sort(overlays, Z_ORDER);
	}

	/**
	 * 按列表顺序绘制可见图层：设了自定义绘制的交给它，其余由引擎绘制
	 * （引擎替身不绘制）
	 */
	public static void drawOverlay(int hVSN, ArrayList<Overlay> overlays) {
		for (Overlay overlay : overlays) {
			// Hidden overlays and overlays without a draw listener are skipped here.
			if (overlay.isVisible() && overlay.getOnDrawListener() != null) {
				overlay.getOnDrawListener().onDrawEx(hVSN, overlay);
			}
		}
	}
}
