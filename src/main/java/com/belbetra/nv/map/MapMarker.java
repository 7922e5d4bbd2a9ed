/*
 * Describes an image marker placed at a world position and keeps the pixel size it should be drawn
 * at. setImageDesc reads the source image's original size from one of four kinds of data, an
 * engine picture id, a Bitmap, a BitmapDrawable or a View rendered to a bitmap, and multiplies it
 * by the global base scale and the overlay scale; setScal repeats that multiplication when the
 * scale changes. Drawing code in the package reads the drawn size and records the screen position
 * through the protected accessors, while alignment, rotation and screen offsets are only stored.
 */
package com.belbetra.nv.map;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.View.MeasureSpec;

import com.belbetra.nv.datastruct.CldBaseGlobalvas;
import com.belbetra.nv.env.CldNvBaseEnv;

import hmi.facades.HWPicresAPI;
import hmi.facades.HWPicresAPI.HWPRImage;
import hmi.packages.HPDefine.HPSize;
import hmi.packages.HPDefine.HPWPoint;
import hmi.packages.HPSysEnv;

public class MapMarker extends Overlay {
	private int orgWidth;
	private int orgHeight;
	private int rotateAngle;
	private int xScreenOffset = 0;
	private int yScreenOffset = 0;
	private MarkImageDesc imageDesc = null;
	private int alignType = 32;
	private int width;// 绘制到屏幕的像素宽度
	private int height;// 绘制到屏幕的像素高度
	private int drawX;// 绘制到屏幕的像素位置
	private int drawY;// 绘制到屏幕的像素位置

	public int getRotateAngle() {
		return rotateAngle;
	}

	@Override
	public Overlay setPosition(HPWPoint position) {
		return super.setPosition(position);
	}

	@Override
	public HPWPoint getPosition() {
		return super.getPosition();
	}

	public void setRotateAngle(int rotateAngle) {
		this.rotateAngle = rotateAngle;
	}

	public MarkImageDesc getImageDesc() {
		return imageDesc;
	}

	/**
	 * imageDesc must be non-null. Drawn size is original size times base scale and the overlay's
	 * scale; for example 40×20 at base 1.5 and scale 1 gives 60×30.
	 */
	public MapMarker setImageDesc(MarkImageDesc imageDesc) {
		this.imageDesc = imageDesc;
		Object data = imageDesc.getImageData();
		float baseScale = CldBaseGlobalvas.getInstance().getBaseScal();
		if (data instanceof Integer) {
			// An id's size is looked up in the shared cache first; only on a miss is the picture
			// resource API queried, and its answer is cached so later markers with the same id
			// skip that query.
			HPSize size = CldMapApi.getEnginePicCache((Integer) data);
			if (size != null) {
				orgWidth = size.getWidth();
				orgHeight = size.getHeight();
			} else {
				HPSysEnv env = CldNvBaseEnv.getHpSysEnv();
				HWPicresAPI pPicResAPI = (HWPicresAPI) env.getPicresAPI();

				//从引擎中取出图片的宽高
				HWPRImage pcim = pPicResAPI
						.getImageInfoByUId((Integer) data);
				// If the engine has no such image, the previous original size is kept.
				if (pcim != null) {
					CldMapApi.setEnginePicCache((Integer) data, new HPSize(
							pcim.getWidth(), pcim.getHeight()));
					orgWidth = pcim.getWidth();
					orgHeight = pcim.getHeight();
				}
			}
		} else if (data instanceof Bitmap) {
			Bitmap bm = (Bitmap) data;
			orgWidth = bm.getWidth();
			orgHeight = bm.getHeight();
		} else if (data instanceof BitmapDrawable) {
			BitmapDrawable drawable = (BitmapDrawable) data;
			orgWidth = drawable.getBitmap().getWidth();
			orgHeight = drawable.getBitmap().getHeight();
		} else if (data instanceof View) {
			// 如果用户设置的是View对象，需要重新解析成bitmap了
			View v = (View) data;
			// Measuring with UNSPECIFIED lets the view report its natural size, and layout must
			// run before the drawing cache can hold a bitmap of that size.
			v.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

			// 把一个view对应的xml转换为bitmap
			v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
			v.buildDrawingCache();
			Bitmap bitmap = v.getDrawingCache();
			// Without a bitmap the method returns before the drawn size is recalculated.
			if (bitmap == null) {
				return this;
			}

			BitmapDrawable bd = new BitmapDrawable(bitmap);

			orgWidth = bitmap.getWidth();
			orgHeight = bitmap.getHeight();

			// The recursive call replaces the View with the rendered BitmapDrawable, so later
			// reads of getImageDesc see bitmap data.
			setImageDesc(new MarkImageDesc(bd));
		}
		// Data of any other type, such as the plain object from the default MarkImageDesc
		// constructor, matches no branch, and the original size from the last image is reused.
		width = (int) (orgWidth * baseScale * getScal());
		height = (int) (orgHeight * baseScale * getScal());
		return this;
	}

	/**
	 * marker绘制到屏幕上的x位置
	 * 
	 * @return
	 */
	protected int getDrawX() {
		return drawX;
	}

	/**
	 * 设置marker绘制到屏幕上的x位置
	 * 
	 * @param drawX
	 */
	protected void setDrawX(int drawX) {
		this.drawX = drawX;
	}

	/**
	 * marker绘制到屏幕上的Y位置
	 * 
	 * @return
	 */
	protected int getDrawY() {
		return drawY;
	}

	/**
	 * 设置marker绘制到屏幕上的Y位置
	 * 
	 * @param drawY
	 */
	protected void setDrawY(int drawY) {
		this.drawY = drawY;
	}

	/**
	 * marker图片绘制宽度
	 * 
	 * @return
	 */
	protected int getWidth() {
		return width;
	}

	/**
	 * marker图片绘制高度
	 * 
	 * @return
	 */
	protected int getHeight() {
		return height;
	}

	@Override
	public void setScal(float scal) {
		super.setScal(scal);
		float baseScale = CldBaseGlobalvas.getInstance().getBaseScal();
		float scaltemp = baseScale * this.getScal();
		// Recalculation is skipped while orgHeight is 0; otherwise, for example, 40×20 at base 2
		// and scale 0.5 becomes 40×20.
		if(orgHeight!=0 && orgHeight!=0)
		{
			width = (int) (orgWidth*scaltemp);
			height = (int)(orgHeight*scaltemp);
		}
	}

	/**
	 * Wraps one image source; its runtime type decides which branch setImageDesc takes.
	 */
	public static class MarkImageDesc {
		private Object imageData;

		public MarkImageDesc() {
			imageData = new Object();
		}

		public MarkImageDesc(int drawableId) {
			imageData = new Integer(drawableId);
		}

		public MarkImageDesc(BitmapDrawable b) {
			imageData = b;
		}

		public MarkImageDesc(Bitmap b) {
			imageData = b;
		}

		public MarkImageDesc(View v) {
			imageData = v;
		}

		public Object getImageData() {
			return imageData;
		}

		/**
		 * Changing the data does not resize a marker that already holds this object until
		 * setImageDesc is called again.
		 */
		public MarkImageDesc setImageData(Object imageData) {
			this.imageData = imageData;
			return this;
		}
	}


	public int getAlignType() {
		return alignType;
	}

	/**
	 * 设置锚点类型
	 *
	 * @param alignType
	 */
	public MapMarker setAlignType(int alignType) {
		this.alignType = alignType;
		return this;
	}

	public int getxScreenOffset() {
		return xScreenOffset;
	}

	/**
	 * 设置屏幕上的X的偏移量，当使用地理坐标来设置Marker的位置时，可使用该值微调位置
	 *
	 * @param xScreenOffset
	 */
	public void setxScreenOffset(int xScreenOffset) {
		this.xScreenOffset = xScreenOffset;
	}

	public int getyScreenOffset() {
		return yScreenOffset;
	}

	/**
	 * 设置屏幕上的Y的偏移量，当使用地理坐标来设置Marker的位置时，可使用该值微调位置
	 *
	 * @param yScreenOffset
	 */
	public void setyScreenOffset(int yScreenOffset) {
		this.yScreenOffset = yScreenOffset;
	}
}
