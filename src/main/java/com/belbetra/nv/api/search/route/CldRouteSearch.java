/*
 * An empty class with no fields or methods.
 */
package com.belbetra.nv.api.search.route;

public class CldRouteSearch {
}
