/*
 * Parses the query part of a URL into a key-value map, which getParam then reads.
 */
package com.belbetra.ols.tools;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class URLAnalysis {

	private Map<String,String> paramMap = new HashMap<String,String>();
	
	public URLAnalysis() {
	}
	
	public URLAnalysis(String url) {
		analysis(url);
	}
	
	public void analysis(String url){
		paramMap.clear();
		if(!TextUtils.isEmpty(url)){
			// With no '?', indexOf returns -1 and +1 gives 0, so the whole string is parsed. For
			// example, "a?x=1&y" yields x="1" and y="".
			url = url.substring(url.indexOf('?')+1);
			String[] pair = url.split("&");
			for(String s : pair){
				// Splitting on every '=' means "k=a=b" keeps only "a".
				String[] key_value = s.split("=");
				paramMap.put(key_value[0], key_value.length > 1 ? key_value[1] : "");
			}
		}
	}
	
	public String getParam(String name){
		// Both an absent key and an empty value return "".
		return TextUtils.isEmpty(paramMap.get(name))?"":paramMap.get(name);
	}
}
