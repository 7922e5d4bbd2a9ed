/*
 * File helpers reached through a lazily created shared instance. They read a whole file into a
 * byte array, delete a path, and take the last segment of a slash-separated path.
 */
package com.belbetra.cm.util.api;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.List;

/**
 * 文件操作工具类
 *
 */
public class CldFileUtil {
	public static CldFileUtil mFileUtil;
	
	public static CldFileUtil getInstance(){
		if (mFileUtil == null) {
			mFileUtil = new CldFileUtil();
		}
		return mFileUtil;
	}
	
	/**
	 * 将文件转换成byte数组
	 * 
	 * @param file
	 * @return
	 */
	public byte[] fileToByte(File file) {
		byte[] buffer = null;
		try (FileInputStream fis = new FileInputStream(file)) {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] b = new byte[1024];
			int n;
			// The file is read in 1024-byte chunks until read returns -1. Any exception, such as a
			// missing file, leaves buffer null, and null is returned.
			while ((n = fis.read(b)) != -1) {
				bos.write(b, 0, n);
			}
			fis.close();
			bos.close();
			buffer = bos.toByteArray();
			return buffer;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return buffer;
	}
	
	/**
	 * 将文件转换成byte数组
	 * 
	 * @param mPath 文件路径
	 * @return
	 */
	public byte[] fileToByte(String mPath) {
		// A null or empty path returns null without touching the file system.
		if (TextUtils.isEmpty(mPath)) {
			return null;
		}
		File file = new File(mPath);
		return fileToByte(file);
	}
	
	/**
	 * 删除文件
	 * 
	 * @param mPath
	 * @return
	 */
	public boolean deleteFile(String mPath){
		if (TextUtils.isEmpty(mPath)) {
			return false;
		}
		File file = new File(mPath);
		if (file.exists()) {
			file.delete();
		}
		
		// Any non-empty path yields true, whether or not the file existed.
		return true;
	}
	
	/**
	 * 根据文件路径 截取文件名称
	 * 
	 * @param mPath
	 * @return
	 */
	public String getFileName(String mPath){
		if (!TextUtils.isEmpty(mPath) && mPath.contains("/")) {
			// The last element of the split on "/" becomes the name, so "/a/b/c.txt" gives
			// "c.txt". A path without a slash comes back unchanged.
			List<String> mTypeList = CldStringUtil.getInstance().spltContent(mPath, "/");
			mPath = mTypeList.get(mTypeList.size() - 1);
		}
		return mPath;
	}
}
