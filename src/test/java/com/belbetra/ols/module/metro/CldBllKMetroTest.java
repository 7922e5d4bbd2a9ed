/*
 * Exercises the metro module against the stub OLS server that OlsServerRule provides. Every test
 * first runs initKey, then init to load the supported-city list, and only then asks for a city's
 * map tiles. Results arrive through callbacks, so each value is put into an atomic holder and the
 * test blocks in OlsServerRule.await until it is set. The later tests change the stub's routes or
 * data between calls to drive the error and update paths.
 */
package com.belbetra.ols.module.metro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belbetra.ols.OlsServerRule;
import com.belbetra.ols.module.metro.bean.CldMetroMapPNGDataDB;
import com.belbetra.ols.module.metro.bean.CldMetroSupportCity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import olsstub.OlsServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class CldBllKMetroTest {

    @Rule
    public OlsServerRule ols = new OlsServerRule();

    @Test
    public void metroCityListAndAMapsFiles() throws Exception {
        CldBllKMetro metro = CldBllKMetro.getInstance();
        // The callback sets this flag, and the test waits on it before calling init.
        AtomicReference<Boolean> keyed = new AtomicReference<>(false);
        metro.initKey(() -> keyed.set(true));
        OlsServerRule.await(keyed::get);

        AtomicReference<Integer> code = new AtomicReference<>();
        // init reports one integer code, and 0 means the city list loaded.
        metro.init(code::set);
        OlsServerRule.await(() -> code.get() != null);
        assertEquals(0, (int) code.get());
        List<CldMetroSupportCity> cities = metro.getSupportCities();
        assertEquals(2, cities.size());
        // Cities keep the server's order, so index 1 is the second city in the list.
        assertEquals("深圳", cities.get(1).cityName);

        AtomicReference<List<CldMetroMapPNGDataDB>> pngs = new AtomicReference<>();
        AtomicReference<Integer> width = new AtomicReference<>();
        // The callback also receives err, the height and hasUpdate, but only the width and the
        // tile list are kept.
        metro.initMetroMap(110000, (err, lst, w, h, hasUpdate) -> {
            width.set(w);
            pngs.set(lst);
        });
        // The width is set before the list inside the callback, so once the list is non-null the
        // width is ready too.
        OlsServerRule.await(() -> pngs.get() != null);
        assertEquals(2048, (int) width.get());
        assertEquals(2, pngs.get().size());
        CldMetroMapPNGDataDB second = pngs.get().get(1);
        // The path is a plain concatenation of pngDir and pngName, so pngDir must end with a
        // separator for this file to be found.
        assertArrayEquals(ols.server.file("metro/110000/bj_1.png"),
                Files.readAllBytes(new File(second.pngDir + second.pngName).toPath()));
        assertTrue(metro.hasCach(110000));
    }

    @Test
    public void cityListNotFirstInFileListAnswersInitOnce() throws Exception {
        CldBllKMetro metro = keyedMetro();
        // This reply puts city.txt second in the file list, and init must still answer exactly
        // once.
        ols.server.on("/ksubway/get_file_url.php", req -> OlsServer.reply("errcode", 0, "errmsg", "",
                "url", ols.server.getBaseUrl() + "ksubway/files/",
                "filename", Arrays.asList("readme.txt", "city.txt"), "crc32", Arrays.asList(0L, 0L)));

        // Every call to the callback is collected, so a duplicate answer shows up as an extra
        // element.
        List<Integer> codes = new CopyOnWriteArrayList<>();
        metro.init(codes::add);
        OlsServerRule.await(() -> codes.contains(0));
        // The assertion fails if init answered more than once before this point.
        assertEquals(Arrays.asList(0), codes);
    }

    @Test
    public void cityListErrorReplyFailsInit() throws Exception {
        CldBllKMetro metro = keyedMetro();
        AtomicReference<Integer> code = new AtomicReference<>();
        // The first init uses the stub's normal reply, so a working list is loaded before the
        // error route is set.
        metro.init(code::set);
        OlsServerRule.await(() -> code.get() != null);
        ols.server.on("/ksubway/get_file_url.php", req -> OlsServer.reply("errcode", 404, "errmsg", "no such file"));
        // The holder is cleared so the wait below sees the second init's answer, not the first.
        code.set(null);
        metro.init(code::set);
        OlsServerRule.await(() -> code.get() != null);
        // The reply's errcode 404 comes back unchanged as init's code.
        assertEquals(404, (int) code.get());
    }

    @Test
    public void failedTileDownloadLeavesTheCityUpdateDue() throws Exception {
        CldBllKMetro metro = keyedMetro();
        AtomicReference<Integer> code = new AtomicReference<>();
        metro.init(code::set);
        OlsServerRule.await(() -> code.get() != null);
        AtomicReference<Boolean> update = new AtomicReference<>();
        // City 440300 is loaded once so that it has a local version to compare against.
        metro.initMetroMap(440300, (err, lst, w, h, hasUpdate) -> update.set(hasUpdate));
        OlsServerRule.await(() -> update.get() != null);

        // The server has a newer version, and its tile is not served.
        ols.server.list("metro").get(1).getAsJsonObject().addProperty("ver", 3);
        // Throwing in the handler makes the request for this tile fail.
        ols.server.on("/ksubway/files/440300/sz_0.png", req -> {
            throw new IOException("gone");
        });
        code.set(null);
        // Running init again fetches the city list that now carries version 3.
        metro.init(code::set);
        OlsServerRule.await(() -> code.get() != null);
        AtomicReference<Integer> err = new AtomicReference<>();
        metro.updateMetroPNG(440300, (e, lst, w, h, hasUpdate) -> err.set(e));
        OlsServerRule.await(() -> err.get() != null);
        // The failed tile makes updateMetroPNG report -1.
        assertEquals(-1, (int) err.get());
        update.set(null);
        metro.initMetroMap(440300, (e, lst, w, h, hasUpdate) -> update.set(hasUpdate));
        OlsServerRule.await(() -> update.get() != null);
        // The update is still due after the failure.
        assertTrue(update.get());
    }

    /**
     * Runs initKey and waits for it, so callers can go straight to init.
     */
    private static CldBllKMetro keyedMetro() throws Exception {
        CldBllKMetro metro = CldBllKMetro.getInstance();
        AtomicReference<Boolean> keyed = new AtomicReference<>(false);
        metro.initKey(() -> keyed.set(true));
        OlsServerRule.await(keyed::get);
        return metro;
    }
}
