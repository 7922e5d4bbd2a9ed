/*
 * Keeps the array from the latest OnDataRecv call; GetEntity returns null until one has arrived.
 */
package com.belbetra.kclan.http;

public class CldHttpResponse implements CldHttpReceiver {
	
	private byte[] entity = null;

    public byte[] GetEntity() {
        return entity;
    }
    
    @Override
	public void OnDataRecv(byte[] Data) {
		entity = Data;
	}  
}
