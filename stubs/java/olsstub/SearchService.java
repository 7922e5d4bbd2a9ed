/*
 * Stand-in for the maker's POI search server (ksearch/), the back end of ols.api.CldKPoiSearchAPI:
 * GET endpoints answering with the app's search protobuf messages (ols.search.bean), computed by
 * PoiSearchData from the POI data file (system property "ols.search.data" or
 * stubs/ols/poi_search.txt).
 */
package olsstub;

import java.io.IOException;
import java.nio.file.Paths;

public class SearchService {

    static void register(OlsServer s) throws IOException {
        PoiSearchData d = new PoiSearchData(Paths.get(System.getProperty("ols.search.data", "stubs/ols/poi_search.txt")));
        s.on("/ksearch/search/near", req -> d.searchPoi(req.params, false).toByteArray());
        s.on("/ksearch/search/line", req -> d.searchPoi(req.params, true).toByteArray());
        s.on("/ksearch/search/bus", req -> d.searchBus(req.params, false).toByteArray());
        s.on("/ksearch/search/busdetail", req -> d.searchBus(req.params, true).toByteArray());
        s.on("/ksearch/search/suggest", req -> d.suggest(req.params).toByteArray());
        s.on("/ksearch/search/geo", req -> d.geocode(req.params).toByteArray());
        s.on("/ksearch/search/rgeo", req -> d.reverseGeocode(req.params).toByteArray());
    }
}
