/*
 * Parses a binary record into the public fields: UTF-8 description strings, image blobs, a
 * location, and optional polylines encoded as deltas. A header gives the description count and the
 * image count. A table of (length, offset) pairs follows for each kind, and every offset is
 * measured from the byte just after the header. After the last stored blob come the trailing
 * fields: shape flag, segment count, x, y and two lengths. When the flag is 1, segment headers and
 * point deltas follow, and they are rebuilt into absolute coordinates in segments.
 */
package com.belbetra.ols.module.rti.parse;

import com.belbetra.ols.module.rti.bean.CldShapeCoordsSegment;
import com.belbetra.ols.tools.CldDataUtils;
import com.belbetra.olsbase.CldShapeCoords;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Results stay in the public fields after setData returns. imgDataList and descList are replaced
 * on each call, while segments is created once with the object and only appended to.
 */
public class ProtGetRtiDescAndLocation {
	
	// 图像数据
	public List<byte[]> imgDataList;
	/**
	 * Decoded descriptions in table order. An entry whose length is not positive, or whose bytes
	 * fall outside data, is skipped, so this can hold fewer items than the header count.
	 */
	public List<String> descList;
	public int x;
	public int y;
	//中心点中值字节数组长度
	public int midxLen;
	public int midyLen;
	
	/**
	 * Holds one entry per segment whose start x and y are both nonzero and whose point count is
	 * positive. Its first coordinate is the scaled start point, and each later one is the previous
	 * coordinate plus a scaled delta.
	 */
	public List<CldShapeCoordsSegment> segments = new ArrayList<CldShapeCoordsSegment>();
	
	public void setData(byte[] data, int offset) {
		
		int dataPos = offset;
		
		// 描述数量 - 2 字节
		byte[] headDescLen = new byte[2];
		// 图像数量 - 2 字节
		byte[] imgIdLen = new byte[2];
		
		imgDataList = new ArrayList<byte[]>();
		descList = new ArrayList<String>();
		
		// 解析描述数量
		System.arraycopy(data, dataPos, headDescLen, 0, headDescLen.length);
		dataPos += headDescLen.length;
		int headDescNum = CldDataUtils.k_Int16ToShort(headDescLen);
		// 解析图像数量
		System.arraycopy(data, dataPos, imgIdLen, 0, imgIdLen.length);
		dataPos += imgIdLen.length;
		int imgNum = CldDataUtils.k_Int16ToShort(imgIdLen);
		// 内容区偏移量的基址
		int contentBase = dataPos;
		// 每组描述长度 - 4 字节
		byte[] descItemLen = new byte[4];
		// 描述item内容区偏移量 - 4 字节， 偏移量计算的基址为描述内容区起始位置的文件偏移量
		byte[] descItemOffset = new byte[4];
		int textOffset = 0;
		for(int i = 0; i < headDescNum; i++) {
			System.arraycopy(data, dataPos, descItemLen, 0, descItemLen.length);
			dataPos += descItemLen.length;
			int descItemLenNum = CldDataUtils.k_Int32ToInt(descItemLen);
			System.arraycopy(data, dataPos, descItemOffset, 0, descItemOffset.length);
			dataPos += descItemOffset.length;
			int descItemOffsetNum = CldDataUtils.k_Int32ToInt(descItemOffset);
			// The range check runs before the copy, so a bad length or offset skips the item
			// instead of throwing from arraycopy.
			if(descItemLenNum > 0 && inRange(data, contentBase + descItemOffsetNum, descItemLenNum)) {
				textOffset = contentBase + descItemOffsetNum;
				byte[] descData = new byte[descItemLenNum];
				System.arraycopy(data, textOffset, descData, 0, descItemLenNum);
				/** 图像数量为0, 并且为最后一组描述, 纪录最后一次描述内容的结束位置 **/
				if(imgNum == 0 && i == headDescNum -1) {
					dataPos = textOffset + descItemLenNum;
				}
				String mDesc = null;
				try {
					mDesc = new String(descData, "UTF-8");
					descList.add(mDesc);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
		
		//--图像数据
		// 图像数据长度 - 4 字节
		byte[] imgItemLen = new byte[4];
		for(int i = 0; i < imgNum; i++) {
			System.arraycopy(data, dataPos, imgItemLen, 0, imgItemLen.length);
			dataPos += imgItemLen.length;
			int imgLenNum = CldDataUtils.k_Int32ToInt(imgItemLen);
			// 图像数据偏移量 - 4 字节
			byte[] imgItemOffset = new byte[4];
			System.arraycopy(data, dataPos, imgItemOffset, 0, imgItemOffset.length);
			dataPos += imgItemOffset.length;
			int imgOffsetNum = CldDataUtils.k_Int32ToInt(imgItemOffset);
			if(imgLenNum > 0 && inRange(data, contentBase + imgOffsetNum, imgLenNum)) {
				textOffset = contentBase + imgOffsetNum;
				byte[] imgData = new byte[imgLenNum];
				System.arraycopy(data, textOffset, imgData, 0, imgLenNum);
				imgDataList.add(imgData);
				// The trailing fields start right after the last image's bytes. If that image was
				// skipped, dataPos stays at the end of the image table.
				if(i == imgNum -1) {
					// 纪录最后一次图像数据的结束位置
					dataPos = textOffset + imgLenNum;
				}
			}
		}
		
		//----解析开始
		// 经度 - 4 字节
		byte[] mXx = new byte[4];
		// 纬度 - 4 字节
		byte[] mYy = new byte[4];
		
		short misShape = 0;
		short misSegment = 0;
		// Each trailing field is read only when all of its bytes remain. A missing misShape
		// or misSegment stays 0, and x, y, midxLen and midyLen keep whatever they held before.
		if(dataPos+2 <= data.length) {
			System.arraycopy(data, dataPos, imgIdLen, 0, imgIdLen.length);
			dataPos += imgIdLen.length;
			misShape = CldDataUtils.k_Int16ToShort(imgIdLen);
		}
		if(dataPos+2 <= data.length) {
			System.arraycopy(data, dataPos, imgIdLen, 0, imgIdLen.length);
			dataPos += imgIdLen.length;
			misSegment = CldDataUtils.k_Int16ToShort(imgIdLen);
		}
		if(dataPos+4 <= data.length) {
			System.arraycopy(data, dataPos, mXx, 0, mXx.length);
			dataPos += mXx.length;
			x = CldDataUtils.k_Int32ToInt(mXx);
		}
		if(dataPos+4 <= data.length) {
			System.arraycopy(data, dataPos, mYy, 0, mYy.length);
			dataPos += mYy.length;
			y = CldDataUtils.k_Int32ToInt(mYy);
		}
		
		if(dataPos+4 <= data.length) {
			System.arraycopy(data, dataPos, mXx, 0, mXx.length);
			dataPos += mXx.length;
			midxLen = CldDataUtils.k_Int32ToInt(mXx);
		}
		
		if(dataPos+4 <= data.length) {
			System.arraycopy(data, dataPos, mYy, 0, mYy.length);
			dataPos += mYy.length;
			midyLen = CldDataUtils.k_Int32ToInt(mYy);
		}
		
		// Segment headers are 16 bytes each (start x, start y, point count, point-data offset),
		// and point data starts after all of them. Each point is 4 bytes: a 2-byte x delta, then a
		// 2-byte y delta. Example: dataPos 100 with 2 segments puts point data at 132; offset1 8
		// and point 1 put x at 144 and y at 146.
		if(misShape == 1 && misSegment > 0) {
			//解析线段
			int pointSum = 0;
			int offset1 = 0;
			// 起点offset
			int offsetPre = dataPos + 16*misSegment;
			int offsetX = 0;
			int offsetY = 0;
			short vx = 0;
			short vy = 0;
			// pointSum, offset1 and vy are declared outside this loop, so a header field that is
			// not read keeps the previous segment's value.
			for(int sindex=0; sindex<misSegment; sindex++) {
				CldShapeCoordsSegment shape = new CldShapeCoordsSegment();
				CldShapeCoords sc = new CldShapeCoords();
				int sx = 0;
				int sy = 0;
				if(dataPos+4 < data.length) {
					System.arraycopy(data, dataPos, mXx, 0, mXx.length);
					dataPos += mXx.length;
					sx = CldDataUtils.k_Int32ToInt(mXx);
				}
				if(dataPos+4 < data.length) {
					System.arraycopy(data, dataPos, mYy, 0, mYy.length);
					dataPos += mYy.length;
					sy = CldDataUtils.k_Int32ToInt(mYy);
				}
				// 点位数
				if(dataPos+4 < data.length) {
					System.arraycopy(data, dataPos, mXx, 0, mXx.length);
					dataPos += mXx.length;
					pointSum = CldDataUtils.k_Int32ToInt(mXx);
				}
				// 点位数据偏移量
				if(dataPos+4 < data.length) {
					System.arraycopy(data, dataPos, mYy, 0, mYy.length);
					dataPos += mYy.length;
					offset1 = CldDataUtils.k_Int32ToInt(mYy);	
				}
				if(sx!=0 && sy!=0 && pointSum>0) {
					// 起始点坐标
					sc.setX((long)(sx*3.6));
					sc.setY((long)(sy*3.6));
					shape.shapeCoords.add(sc);
					for(int sixe=0; sixe<pointSum; sixe++) {
						CldShapeCoords c = new CldShapeCoords();
						offsetX = offsetPre + offset1 + 4*sixe;
						offsetY = offsetPre + offset1 + 4*sixe+2;
						// The segment stops at the first point whose x delta lies outside data,
						// and the points already added are kept.
						if(!inRange(data, offsetX, 2)) {
							break;
						}
						System.arraycopy(data, offsetX, mXx, 0, 2);
						vx = CldDataUtils.k_Int16ToShort(mXx);
						// If the y delta is out of range, vy keeps the value from the previous
						// point read in this call.
						if(inRange(data, offsetY, 2)) {
							System.arraycopy(data, offsetY, mYy, 0, 2);
							vy = CldDataUtils.k_Int16ToShort(mYy);
						}
						// c is added before its coordinates are set, so get(sixe) is the point
						// just before it, with index 0 being the start point. Example: start x 360
						// with vx 10 gives 360 + 36 = 396.
						shape.shapeCoords.add(c);
						// 与前一个相差坐标
						c.setX((long)(vx*3.6+shape.shapeCoords.get(sixe).getX()));
						c.setY((long)(vy*3.6+shape.shapeCoords.get(sixe).getY()));
					}
					// 保存一条线段
					segments.add(shape);
				}
			}
		}
	}
	
	/**
	 * Written as off <= data.length - len so that off + len cannot overflow int. For data of
	 * length 10 with len 4, off 6 passes and off 7 fails.
	 */
	private static boolean inRange(byte[] data, int off, int len) {
		return off >= 0 && len >= 0 && off <= data.length - len;
	}
}
