/*
 * Checked exception that CldGeoCoder throws, with a message, when a geocode or reverse geocode
 * argument is unusable.
 */
package com.belbetra.nv.api.search.exception;

/**
 * <p>
 *   检索参数非法异常类
 * </p>
 * 
 */
public class IllegalSearchArgumentException extends Exception {

	private static final long serialVersionUID = -3436637241288204444L;

	public IllegalSearchArgumentException(String message) {
		super(message);
	}
	
}
