/*
 * Private id list with a getter only; getData returns the list itself, not a copy.
 */
package com.belbetra.ols.module.pub.parse;

import com.belbetra.olsbase.parse.ProtBase;

import java.util.List;

/**
 * 支持路况的城市id
 */
public class ProtGetRtiCity extends ProtBase {
	private List<Integer> data;

	public List<Integer> getData() {
		return data;
	}
}
