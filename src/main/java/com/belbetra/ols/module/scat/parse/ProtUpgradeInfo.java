/*
 * Holds the upgrade-check reply as nested public fields under upgrade, and protParse copies them
 * into a CldUpgradeInfo. ProtUpgrade groups the current version (ProtCurVersion) and the offered
 * version (ProtUpgradeVersion). protParse reads from both parts, so it copies nothing unless both
 * are present.
 */
package com.belbetra.ols.module.scat.parse;

import com.belbetra.ols.module.scat.bean.CldUpgradeInfo;
import com.belbetra.olsbase.parse.ProtBase;

public class ProtUpgradeInfo extends ProtBase {

	/** 检测版本更新信息 */
	public ProtUpgrade upgrade;
	
	/** 解析并封装自定义协议回包 */
	public void protParse(CldUpgradeInfo info) {
		
		// If upgrade or either version part is null, info is left exactly as the caller passed it,
		// so a partly filled result never comes out of this method.
		if (upgrade == null || upgrade.cur_version == null || upgrade.upgrade_version == null) {
			return;
		}
		// 当前版本信息
		info.setCurVersionNum(upgrade.cur_version.version);
		info.setCurVersionExpiredtime(upgrade.cur_version.expiredtime);
		// 待升级版本信息
		info.setUpgradeVersionNum(upgrade.upgrade_version.version);
		info.setUpgradeVersionPublishtime(upgrade.upgrade_version.publishtime);
		info.setFilesize(upgrade.upgrade_version.filesize);
		// upgradeflag feeds setForceFlag and is passed through without any range check.
		info.setForceFlag(upgrade.upgrade_version.upgradeflag);
		info.setUpgradeVersionExpiredtime(upgrade.upgrade_version.expiredtime);
		info.setDownloadtype(upgrade.upgrade_version.downloadtype);
		
		info.setZipflag(upgrade.upgrade_version.zipflag);
		info.setFilepath(upgrade.upgrade_version.filepath);
		info.setMark(upgrade.upgrade_version.mark);
	}
	
	public static class ProtUpgrade {
		/** 当前版本信息 */
		public ProtCurVersion cur_version;
		/** 待升级版本信息 */
		public ProtUpgradeVersion upgrade_version;
	}
	
	public static class ProtCurVersion {
		/** 版本号 */
		public int version;
		/** 过期时间 */
		public long expiredtime;
	}
	
	public static class ProtUpgradeVersion {
		/** 版本号 */
		public int version;
		/** 待升级包发布时间 */
		public long publishtime;
		/** 文件大小 */
		public long filesize;
		/** 强制升级标识 */
		public int upgradeflag;
		/** 待升级版本的过期时间 */
		public long expiredtime;
		/** 下载方式 */
		public int downloadtype;
		/** 升级包下载地址 */
		public String filepath;
		/** 发布包类型 */
		public int zipflag;
		/** 版本备注信息 */
		public String mark;
	}
}
