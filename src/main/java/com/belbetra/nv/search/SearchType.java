/*
 * A two-value choice between online and offline search.
 */
package com.belbetra.nv.search;

public enum SearchType {

    /** 在线 */
    ONLINE,
    /** 离线 */
    OFFLINE

}
