/*
 * Checks the favourite request URLs built by CldSapKFavorite by fetching their raw JSON replies
 * from the local server. A registered, logged-in user gets three records of type 1 and three of
 * type 3, seeded straight into the server. One more type 1 record is seeded for another kuid, to
 * show the lists are per user.
 */
package com.belbetra.ols.module.favorite;

import static org.junit.Assert.assertEquals;

import com.belbetra.net.CldHttpClient;
import com.belbetra.ols.OlsServerRule;
import com.belbetra.ols.OlsTestUser;
import com.belbetra.ols.module.account.CldKAccountAPI;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CldSapKFavoriteTest {

    @Rule
    public OlsServerRule ols = new OlsServerRule();

    /**
     * Builds a record with only a name, so replies can be compared as exact JSON strings.
     */
    private static Map<String, Object> item(String name) {
        Map<String, Object> m = new HashMap<>();
        m.put("name", name);
        return m;
    }

    /** The sync list is the logged-in user's own, paged; destinations come newest first. */
    @Test
    public void favouritesSyncListOfTheUser() throws Exception {
        OlsTestUser.initDevice();
        OlsTestUser.register(ols.server, "13900000007");
        OlsTestUser.logIn("13900000007");
        long kuid = CldKAccountAPI.getInstance().getKuid();
        for (int i = 1; i <= 3; i++) {
            ols.server.favorites.add(kuid, 1, item("fav" + i));
            ols.server.favorites.add(kuid, 3, item("dest" + i));
        }
        // This record belongs to kuid + 1, so it must not appear in the user's list or in its
        // total.
        ols.server.favorites.add(kuid + 1, 1, item("other"));

        // As called here, the reply is page 2 with two records per page. Of the user's three
        // favourites, page 2 holds only fav3, while total still counts all three.
        JsonObject page2 = JsonParser.parseString(
                CldHttpClient.get(CldSapKFavorite.getFavorites(2, 2, 1, 100, 1).url)).getAsJsonObject();
        assertEquals(0, page2.get("errcode").getAsInt());
        assertEquals(3, page2.get("total").getAsInt());
        assertEquals("[{\"name\":\"fav3\"}]", page2.get("data").toString());

        // With a limit of 2, the newest destinations come back first, so the list is dest3 then
        // dest2.
        JsonObject dest = JsonParser.parseString(
                CldHttpClient.get(CldSapKFavorite.getDestinations(2, 100, 1, null).url)).getAsJsonObject();
        assertEquals("[{\"name\":\"dest3\"},{\"name\":\"dest2\"}]", dest.get("data").toString());
    }
}
