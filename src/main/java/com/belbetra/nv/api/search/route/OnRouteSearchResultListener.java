/*
 * An interface that declares no methods.
 */
package com.belbetra.nv.api.search.route;

public interface OnRouteSearchResultListener {
}
