/*
 * Converts raw byte arrays into numbers and strings by handing integer decoding to CldSerializer
 * and decoding UTF-16 and GBK text itself. bytes2GBK and bytes2Int first undo a single-byte XOR on
 * the caller's array in place, so the input is changed by the call.
 */
package com.belbetra.ols.tools;

import com.belbetra.utils.CldSerializer;

import java.io.UnsupportedEncodingException;

public class CldDataUtils {

	
	/** 32 位无符号数*/
	public static long bytes2Long(byte[] data) {
		return CldSerializer.bytesToUint(data);
	}
	
	/** 8 位无符号数*/
	public static short k_Uint8ToShort(byte[] data) {
		return  CldSerializer.bytesToShort(data);
	}
	
	/** 16 位整数*/
	public static short k_Int16ToShort(byte[] data) {
		return CldSerializer.bytesToShort(data);
	}
	
	/** 16 位无符号数*/
	public static int k_Uint16ToInt(byte[] data) {
		return CldSerializer.bytesToUshort(data);
	}
	
	/** 32 位整数*/
	public static int k_Int32ToInt(byte[] data) {
		return CldSerializer.bytesToInt(data);
	}
	
	/** 32 位无符号数*/
	public static long k_Uint32ToLong(byte[] data) {
		return CldSerializer.bytesToUint(data);
	}
	
	/** 64 位整数*/
	public static long k_Int64ToLong(byte[] data) {
		return CldSerializer.bytesToLong(data);
	}
	
	/** 64 位无符号数*/
	public static long k_Uint64ToLong(byte[] data) {
		return CldSerializer.bytesToLong(data);
	}

	/**
	 * Needs at least two bytes, since the end check reads the last two. It puts the FF FE
	 * byte-order mark in front, which the "unicode" charset reads as little-endian. For example,
	 * {0x41,0x00} becomes FF FE 41 00 and decodes to "A".
	 */
	public static String bytes2UnicodeString(byte[] bytes) {
		if (bytes == null || bytes.length == 0)
			return null;
		
		int i = 2;
		int j = 0;
		// A trailing 00 00 terminator keeps the buffer the same length, so the copy loop drops
		// those two bytes. Otherwise the buffer grows by two to fit every input byte after the
		// mark.
		if ((bytes[bytes.length-2] == 0x00) && (bytes[bytes.length-1] == 0x00))
			j = bytes.length;
		else 
			j = bytes.length + 2;
		byte[] bt = new byte[j];
		// 字节序标记
		bt[0] = (byte) 0xFF;
		bt[1] = (byte) 0xFE;

		for (; i < j; i++) {
			bt[i] = bytes[i - 2];
		}
		try {
			return new String(bt,"unicode");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static String bytes2GBK(byte[] data, int swKey){
		if(data == null)
			return "";
		// A second call with the same key on the same array would reverse the XOR.
		decodeSwData(data, swKey);
		String name = "";
		try {
			byte[] temp = new byte[data.length];
			int tempCount = 0;
			for(int i=0; i<data.length; i++){
				if(data[i] != 0){
					temp[tempCount] = data[i];
					tempCount++;
				}
			}
			// Unused slots past tempCount are already zero. They decode to NUL characters, and
			// trim() strips them because they are at or below a space.
			if (tempCount < temp.length) {
				temp[tempCount] = 0;
			}
			name = new String(temp, "GBK").trim();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return name;
	}
	
	public static int bytes2Int(byte[] data, int swKey){
		if(data == null)
			return 0;
		decodeSwData(data, swKey);
		// The unsigned 32-bit value is cast to int, so values above Integer.MAX_VALUE come out
		// negative.
		return (int) CldSerializer.bytesToUint(data);
	}
	
	/**
	 * The XOR is done on ints and then cast to byte, so only the low 8 bits of swKey count; 0x1FF
	 * acts like 0xFF. A key of 0 leaves the data unchanged.
	 */
	private static void decodeSwData(byte[] data, int swKey) {
		if(data != null && swKey != 0){
			for(int i=0; i<data.length; i++){
				data[i] = (byte) (data[i] ^ swKey);
			}
		}
	}
}
