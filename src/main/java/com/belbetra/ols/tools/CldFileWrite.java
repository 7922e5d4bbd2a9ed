/*
 * Writes text through CldLog to the path given at construction, or writes raw bytes to a file of
 * the caller's choice.
 */
package com.belbetra.ols.tools;

import android.text.TextUtils;

import com.belbetra.log.CldLog;
import com.belbetra.ols.env.base.CldOlsEnv;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CldFileWrite {
	private String path = "";
	public CldFileWrite(String path){
		this.path = path;
	}
	/**
	 * With an empty path it only logs an error and returns without writing.
	 */
	public void write(String content) throws IOException {
		if (TextUtils.isEmpty(path)){
			CldLog.e("ols", "CldFileWrite is null!");
			return;
		}
		
		CldLog.logToFile(path, content, false);	
	}
	
	/**
	 * A null or empty filePath falls back to data.dat in the app path from CldOlsEnv.
	 */
	public void writeToFile(String filePath, byte[] data){
		if(TextUtils.isEmpty(filePath)){
			filePath = CldOlsEnv.getInstance().getAppPath()+"/data.dat";
		}
		
		File file = new File(filePath);
		if(!file.exists()){
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		FileOutputStream os = null;
		try{
			// Opening without append replaces any existing content. Errors are printed, not
			// thrown, and the finally block closes the stream.
			os = new FileOutputStream(file);
			os.write(data);
			os.flush();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
	}
}
