/*
 * Plain request holder passed to the native DoRequest; every field starts at zero or null.
 */
package com.belbetra.kclan.http;

public class CldHttpRequest {
	public int Method = 0; /*< 请求方法 */
	public String Url = null; /*< 请求的Url */
	public String[] Fields = null; /*< 请求头字段 */
	public byte[] PostData = null; /*< POST数据 */
}
