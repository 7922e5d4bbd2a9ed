/*
 * Holds inner data classes for merchant categories, each with a name and a list of subcategory
 * names.
 */
package com.belbetra.cm.ui.feedback.util;

import java.util.List;

/**
 * 周边商户分类管理工具类
 */
public class MerchantTypeUtil {
	public class ProtMerchantType {
		public List<MerchantType> cat;
	}
	public class MerchantType {
		public String name;  //商户大类名称
		public List<String> sub; //商户小类列表
		
	}
}
