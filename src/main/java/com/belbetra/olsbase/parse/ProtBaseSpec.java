/*
 * Reply header with the alternate field names that parseObject also recognizes.
 */
package com.belbetra.olsbase.parse;

/**
 * 另一种回包公共部分（errorcode/errormsg）。
 */
public class ProtBaseSpec {

    public int errorcode;

    public String errormsg;
}
