package com.belbetra.hy.truck.limit;

import hmi.packages.HPDefine;
import hmi.packages.HPRoutePlanAPI;

import java.util.ArrayList;

/**
 * 限行信息的bean
 */
public class CldLimitInfoBean {

	/** 限行的来源 */
	public CldLimitOrigin origin = CldLimitOrigin.CLDENGIN;
	/** 离起点距离 */
	public int disToStart = 0;
	/** 离车距离 */
	public int disToCar = 0;
	/** 距离 */
	private int Distance;
	/** 限行类型 */
	public int[] limitType;
	/** 限行段数目 */
	public int numOfLimitDetail;
	/** 限行描述 */
	private String[] LimitDesc;
	/** 涉路的road_index */
	public int reflectRdIndex = -1;
	/**
	 * 涉路名称
	 */
	public String roadName;
	/**
	 * 限制道路的RouteUID
	 */
	private ArrayList<HPRoutePlanAPI.HPRoadUID> uids;

	/** 位置坐标 */
	private HPDefine.HPWPoint postion;
	/** 所在位置（同postion，供界面直接读取） */
	public HPDefine.HPWPoint mHPWPoint;

	/**
	 * 获取离起点的距离
	 * 
	 * @return int
	 */
	public int getDisToStart() {
		return disToStart;
	}

	/**
	 * 设置离起点的距离
	 * 
	 * @param disToStart
	 */
	public void setDisToStart(int disToStart) {
		this.disToStart = disToStart;
	}

	/**
	 * 获取离车的距离
	 * 
	 * @return int
	 */
	public int getDisToCar() {
		return disToCar;
	}

	/**
	 * 设置离车的距离
	 * 
	 * @param disToCar
	 */
	public void setDisToCar(int disToCar) {
		this.disToCar = disToCar;
	}

	/**
	 * 获取距离
	 * 
	 * @return int
	 */
	public int getDistance() {
		return Distance;
	}

	/**
	 * 设置距离
	 * 
	 * @param distance
	 */
	public void setDistance(int distance) {
		Distance = distance;
	}

	/**
	 * 获取限制类型
	 * 
	 * @return int[]
	 */
	public int[] getLimitType() {
		// Returns the stored array itself, so changes made by the caller show up in this bean.
		// Null until set.
		return limitType;
	}

	/**
	 * 设置限制类型
	 * 
	 * @param limitType
	 */
	public void setLimitType(int[] limitType) {
		this.limitType = limitType;
	}

	/**
	 * 获取限行路段数目
	 * 
	 * @return int
	 */
	public int getNumOfLimitDetail() {
		// Stored separately from the limitType and LimitDesc arrays. Nothing in this class keeps
		// the count equal to their lengths.
		return numOfLimitDetail;
	}

	/**
	 * 设置限行路段数目
	 * 
	 * @param numOfLimitDetail
	 */
	public void setNumOfLimitDetail(int numOfLimitDetail) {
		this.numOfLimitDetail = numOfLimitDetail;
	}

	/**
	 * 获取限行的信息
	 * 
	 * @return String[]
	 */
	public String[] getLimitDesc() {
		// Returns the stored array itself, not a copy. Null until set.
		return LimitDesc;
	}

	/**
	 * 设置限行的描述
	 * 
	 * @param limitDesc
	 */
	public void setLimitDesc(String[] limitDesc) {
		LimitDesc = limitDesc;
	}

	/**
	 * 设置涉路的index
	 * 
	 * @param reflectRdIndex
	 */
	public void setReflectRdIndex(int reflectRdIndex) {
		this.reflectRdIndex = reflectRdIndex;
	}

	/**
	 * 获取涉路的index
	 * 
	 * @return int
	 */
	public int getReflectRdIndex() {
		// -1 until set, which marks that no road index has been assigned.
		return reflectRdIndex;
	}

	/**
	 * 获取roadName
	 * 
	 * @return String
	 */
	public String getRoadName() {
		return roadName;
	}

	/**
	 * 设置roadname
	 * 
	 * @param roadName
	 */
	public void setRoadName(String roadName) {
		this.roadName = roadName;
	}

	/**
	 * 获取uids
	 * 
	 * @return ArrayList<HPRoadUID>
	 */
	public ArrayList<HPRoutePlanAPI.HPRoadUID> getUids() {
		// Returns the stored list itself, so callers adding or removing elements change this bean.
		// Null until set.
		return uids;
	}

	/**
	 * 设置uids
	 * 
	 * @param uids
	 */
	public void setUids(ArrayList<HPRoutePlanAPI.HPRoadUID> uids) {
		this.uids = uids;
	}

	/**
	 * 获取postion坐标
	 * 
	 * @return HPWPoint
	 */
	public HPDefine.HPWPoint getPostion() {
		// Null until setPostion is called.
		return postion;
	}

	/**
	 * 设置postion坐标
	 * 
	 * @param postion
	 */
	public void setPostion(HPDefine.HPWPoint postion) {
		this.postion = postion;
		this.mHPWPoint = postion;
	}

}
