/*
 * Callback that CldHttpResponse implements to take received bytes as one array.
 */
package com.belbetra.kclan.http;

public interface CldHttpReceiver {
	void OnDataRecv(byte[] Data);
}
