/*
 * Builds GET URLs against the search host from CldDalKConfig, sends them through CldHttpClient and
 * parses the reply bytes into protobuf results for the caller's listener. Every public method
 * funnels into request, which reports an error code and bytes to a private ICldBytes callback.
 * Each wrapper then parses the bytes, turns a parse failure into ERR_PARSE and, for search and
 * suggest, replaces the code with the status carried in the reply. The near, line, bus and
 * bus-detail searches share searchUrl and differ only in the path segment. Listeners may be null,
 * and when the network is down the callback runs at once on the calling thread.
 */
package com.belbetra.ols.api;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.net.CldHttpClient;
import com.belbetra.net.CldResponse;
import com.android.volley.VolleyError;
import com.belbetra.ols.env.config.CldDalKConfig;
import com.belbetra.ols.sap.bean.CldSapKRpsParm.CldShapeCoords;
import com.belbetra.ols.search.bean.Common;
import com.belbetra.ols.search.bean.Geo;
import com.belbetra.ols.search.bean.Search;
import com.belbetra.ols.search.bean.Suggest;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsErrManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * POI检索接口：周边、沿途、公交、输入提示、地理编码与逆地理编码。
 * 请求以GET发往检索服务，应答为 ols.search.bean 的 protobuf 消息。
 */
public class CldKPoiSearchAPI {
	private static CldKPoiSearchAPI mInstance = null;

	/**
	 * Synchronized lazy singleton; the class keeps no per-request fields, so one instance serves
	 * all callers.
	 */
	public static synchronized CldKPoiSearchAPI getInstance() {
		if (mInstance == null) {
			mInstance = new CldKPoiSearchAPI();
		}
		return mInstance;
	}

	/** 检索参数 */
	public static class CldSearchParam {
		public String keyword;
		/**
		 * Result count; it is always sent, so 0 goes out as count=0.
		 */
		public int count;
		/**
		 * City as text; left out of the URL when null or empty.
		 */
		public String city;
		public CldShapeCoords center;
		public CldShapeCoords ldPoint;
		public CldShapeCoords ruPoint;
		/**
		 * Offset of the first result; it is always sent, even when 0.
		 */
		public int start;
		/**
		 * Search radius; sent only when positive.
		 */
		public int range;
		public Common.SortType sortType;
		public Search.DetailLevel detailLevel;
		public Search.SearchFrom searchFrom;
		/** 沿途检索的路线形状点 */
		public List<CldShapeCoords> lstOfPoint;
		public List<String> lstOfCategory;
		/**
		 * Extra pairs appended as-is, each value read as UTF-8 text.
		 */
		public List<Common.KVPair> lstOfKV;
	}

	/** 逆地理编码参数 */
	public static class CldRGeoParam {
		public List<CldShapeCoords> lstOfPoint;
	}

	/** 地理编码参数 */
	public static class CldGeoParam {
		public String address;
		public String city;
	}

	/** 输入提示参数 */
	public static class CldSuggestParam {
		public String keyword;
		/**
		 * Numeric city code for suggestions; sent only when positive.
		 */
		public int city;
		public CldShapeCoords center;
		public CldShapeCoords ldPoint;
		public CldShapeCoords ruPoint;
	}

	public interface ICldSearchResultListener {
		void onResult(int errCode, Search.SearchResult result);
	}

	public interface ICldPointAddressListener {
		void onResult(int errCode, Geo.RGeoResult result);
	}

	public interface ICldGeoCodeListener {
		void onGetCodeResult(int errCode, Geo.GeoResult result);
	}

	public interface ICldInputSuggestListener {
		/**
		 * tag carries the keyword of the request, so a caller can match late replies to the text
		 * that produced them.
		 */
		void onResult(int errCode, Suggest.SuggestResult result, String tag);
	}

	/** 周边检索（有中心点时按距离，无中心点时按城市） */
	public void searchNear(CldSearchParam param, final ICldSearchResultListener listener) {
		// The param must not be null; its fields are read to build the URL.
		getSearchResult(searchUrl("near", param), listener);
	}

	/** 沿途检索 */
	public void searchLine(CldSearchParam param, final ICldSearchResultListener listener) {
		getSearchResult(searchUrl("line", param), listener);
	}

	/** 公交线路检索 */
	public void searchBusInfor(CldSearchParam param, final ICldSearchResultListener listener) {
		getSearchResult(searchUrl("bus", param), listener);
	}

	/** 公交线路详情，keyword 为线路id */
	public void getBusLineDetail(CldSearchParam param, final ICldSearchResultListener listener) {
		getSearchResult(searchUrl("busdetail", param), listener);
	}

	/** 输入提示 */
	public void getInputSuggest(final CldSuggestParam param, final ICldInputSuggestListener listener) {
		StringBuilder url = new StringBuilder(CldDalKConfig.getNaviSvrSearch()).append("search/suggest?");
		addParm(url, "keyword", param.keyword);
		// City is numeric here, so 0 or a negative code leaves the city parameter out.
		addParm(url, "city", param.city > 0 ? String.valueOf(param.city) : null);
		addParm(url, "center", dot(param.center));
		addParm(url, "ld", dot(param.ldPoint));
		addParm(url, "ru", dot(param.ruPoint));
		request(url.toString(), new ICldBytes() {
			@Override
			public void onBytes(int errCode, byte[] data) {
				Suggest.SuggestResult result = null;
				if (errCode == 0) {
					try {
						result = Suggest.SuggestResult.parseFrom(data);
						// After a successful parse, the status code in the reply decides the error
						// code passed on.
						errCode = result.getStatus().getCode();
					} catch (Exception e) {
						// Malformed bytes become ERR_PARSE and the result stays null.
						errCode = CldOlsErrManager.ERR_PARSE;
					}
				}
				if (listener != null) {
					listener.onResult(errCode, result, param.keyword);
				}
			}
		});
	}

	/** 地理编码 */
	public void geocode(CldGeoParam param, final ICldGeoCodeListener listener) {
		StringBuilder url = new StringBuilder(CldDalKConfig.getNaviSvrSearch()).append("search/geo?");
		addParm(url, "address", param.address);
		addParm(url, "city", param.city);
		request(url.toString(), new ICldBytes() {
			@Override
			public void onBytes(int errCode, byte[] data) {
				Geo.GeoResult result = null;
				// Unlike search and suggest, the reply status is not read, so a reply that parses
				// is reported with code 0.
				if (errCode == 0) {
					try {
						result = Geo.GeoResult.parseFrom(data);
					} catch (Exception e) {
						errCode = CldOlsErrManager.ERR_PARSE;
					}
				}
				if (listener != null) {
					listener.onGetCodeResult(errCode, result);
				}
			}
		});
	}

	/** 逆地理编码（单点） */
	public void getSinglePointAddress(CldRGeoParam param, final ICldPointAddressListener listener) {
		StringBuilder url = new StringBuilder(CldDalKConfig.getNaviSvrSearch()).append("search/rgeo?");
		// Points go out as x,y pairs joined by semicolons; an empty list leaves the parameter out.
		addParm(url, "points", dots(param.lstOfPoint));
		request(url.toString(), new ICldBytes() {
			@Override
			public void onBytes(int errCode, byte[] data) {
				Geo.RGeoResult result = null;
				if (errCode == 0) {
					try {
						result = Geo.RGeoResult.parseFrom(data);
					} catch (Exception e) {
						errCode = CldOlsErrManager.ERR_PARSE;
					}
				}
				if (listener != null) {
					listener.onResult(errCode, result);
				}
			}
		});
	}

	private String searchUrl(String op, CldSearchParam param) {
		// Example: op near with keyword cafe, start 0 and count 10 gives the base URL +
		// search/near?keyword=cafe&start=0&count=10.
		StringBuilder url = new StringBuilder(CldDalKConfig.getNaviSvrSearch()).append("search/").append(op)
				.append('?');
		addParm(url, "keyword", param.keyword);
		addParm(url, "city", param.city);
		addParm(url, "center", dot(param.center));
		addParm(url, "ld", dot(param.ldPoint));
		addParm(url, "ru", dot(param.ruPoint));
		addParm(url, "route", dots(param.lstOfPoint));
		addParm(url, "range", param.range > 0 ? String.valueOf(param.range) : null);
		addParm(url, "start", String.valueOf(param.start));
		addParm(url, "count", String.valueOf(param.count));
		// Categories are joined with commas into one value, e.g. food and hotel become
		// category=food%2Chotel after encoding.
		if (param.lstOfCategory != null && param.lstOfCategory.size() > 0) {
			StringBuilder cats = new StringBuilder();
			for (String cat : param.lstOfCategory) {
				cats.append(cats.length() > 0 ? "," : "").append(cat);
			}
			addParm(url, "category", cats.toString());
		}
		if (param.lstOfKV != null) {
			for (Common.KVPair kv : param.lstOfKV) {
				// Keys are appended without encoding; only the value is URL-encoded.
				addParm(url, kv.getKey(), kv.getValue().toStringUtf8());
			}
		}
		// Enum values are sent by their protobuf number; a null enum leaves the parameter out.
		addParm(url, "sort", param.sortType == null ? null : String.valueOf(param.sortType.getNumber()));
		addParm(url, "from", param.searchFrom == null ? null : String.valueOf(param.searchFrom.getNumber()));
		return url.toString();
	}

	private void getSearchResult(String url, final ICldSearchResultListener listener) {
		request(url, new ICldBytes() {
			@Override
			public void onBytes(int errCode, byte[] data) {
				Search.SearchResult result = null;
				if (errCode == 0) {
					try {
						result = Search.SearchResult.parseFrom(data);
						errCode = result.getStatus().getCode();
					} catch (Exception e) {
						errCode = CldOlsErrManager.ERR_PARSE;
					}
				}
				if (listener != null) {
					listener.onResult(errCode, result);
				}
			}
		});
	}

	private interface ICldBytes {
		void onBytes(int errCode, byte[] data);
	}

	private void request(String url, final ICldBytes cb) {
		// The network check comes first, so callers get ERR_NET synchronously and no request is
		// sent.
		if (!CldPhoneNet.isNetConnected()) {
			cb.onBytes(CldOlsErrManager.ERR_NET, null);
			return;
		}
		// Created per request, so concurrent requests do not share error state; handlerException
		// fills its errCode.
		final CldKReturn errRes = new CldKReturn();
		CldHttpClient.get(url, byte[].class, new CldResponse.ICldResponse<byte[]>() {
			@Override
			public void onResponse(byte[] response) {
				// A null body is reported as ERR_PARSE, so the parse step only sees code 0
				// together with non-null data.
				cb.onBytes(response == null ? CldOlsErrManager.ERR_PARSE : 0, response);
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
				cb.onBytes(errRes.errCode, null);
			}

			@Override
			public void onGetReqKey(String reqKey) {
			}
		});
	}

	private static String dot(CldShapeCoords p) {
		// Formats a point as x,y, e.g. (121, 31) gives 121,31; a null point gives null, which
		// addParm then skips.
		return p == null ? null : p.getX() + "," + p.getY();
	}

	private static String dots(List<CldShapeCoords> lst) {
		if (lst == null || lst.size() == 0) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (CldShapeCoords p : lst) {
			sb.append(sb.length() > 0 ? ";" : "").append(dot(p));
		}
		return sb.toString();
	}

	private static void addParm(StringBuilder url, String key, String value) {
		// Null and empty values are dropped; this is how optional parameters are left out.
		if (value == null || value.length() == 0) {
			return;
		}
		try {
			// The separator depends on the last character: nothing right after ?, otherwise &, so
			// the URL must end in ? before the first parameter. Values are form-encoded, with
			// spaces becoming +.
			url.append(url.charAt(url.length() - 1) == '?' ? "" : "&").append(key).append('=')
					.append(URLEncoder.encode(value, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			// UTF-8 总是可用
		}
	}
}
