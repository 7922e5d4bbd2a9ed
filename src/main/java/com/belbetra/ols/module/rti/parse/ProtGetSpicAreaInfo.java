/*
 * Public error code, message and a list of strings, nothing more.
 */
package com.belbetra.ols.module.rti.parse;

import java.util.List;

/**
 * 片区路况概况回包：各条文字描述。
 */
public class ProtGetSpicAreaInfo {
    public int errorCode;
    public String errorMessage;
    public List<String> data;
}
