/*
 * Runs a blocking request through the native singleton and returns the filled response, or null
 * when the native call returns nonzero.
 */
package com.belbetra.kclan.http;

public class CldHttpClient {
        
     
    public CldHttpClient() {
 
    }
    
    public CldHttpResponse DoRequest(CldHttpRequest request){
    	CldHttpResponse response = new CldHttpResponse();
    	int ret = CldHttpClientJni.getInstance().DoRequest(request, response);
    	if (ret != 0) {
    	    response = null;
    	}
    	return response;
    }

}
