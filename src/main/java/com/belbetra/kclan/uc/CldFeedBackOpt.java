package com.belbetra.kclan.uc;

/**
 * 功能:该结构定义用来返回用户的选择信息
 */
public class CldFeedBackOpt {
	/**
	 * 〈用户选择的一级选项
	 */
	public int opt1;
	/**
	 * 〈用户选择的二级选项
	 */
	public int opt2;
	/**
	 * 〈用户选择的三级选项
	 */
	public int opt3;
	/**
	 * 〈用户选择的四级选项
	 */
	public int opt4;
	/**
	 * 〈用户选择的五级选项
	 */
	public int opt5;

}
