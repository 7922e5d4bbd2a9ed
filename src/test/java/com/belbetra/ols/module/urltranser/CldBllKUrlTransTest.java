/*
 * Checks that the URL translator round-trips a link: the long URL is turned into a short one,
 * which must differ from it, and that short URL turned back must equal the original. A single
 * listener serves both requests and stores the latest result and error code. The test waits for
 * the code to become non-null after each request, so the code has to be cleared between the two
 * calls.
 */
package com.belbetra.ols.module.urltranser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.belbetra.ols.OlsServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class CldBllKUrlTransTest {

    @Rule
    public OlsServerRule ols = new OlsServerRule();

    /**
     * A null code means no callback has arrived yet, so the code also serves as the completion
     * flag the wait checks.
     */
    private final AtomicReference<Integer> code = new AtomicReference<Integer>();
    private final AtomicReference<String> url = new AtomicReference<String>();

    private final CldKUrlTransAPI.ICldUrlTransListener listener = new CldKUrlTransAPI.ICldUrlTransListener() {
        @Override
        public void onGetResult(int errCode, String result) {
            // The URL is stored before the code because the code ends the wait. Once the wait sees
            // a code, the matching URL is already set.
            url.set(result);
            code.set(errCode);
        }
    };

    @Test
    public void shortUrlLeadsBackToTheLongOne() throws Exception {
        // The query holds separators, a comma and non-ASCII text, so the round trip is checked
        // with all of these in it.
        String longUrl = "https://example.org/share?poi=116.397,39.908&name=天安门";
        CldBllKUrlTrans.getInstance().long2shortUrl(longUrl, listener);
        OlsServerRule.await(() -> code.get() != null);
        assertEquals(0, (int) code.get());
        String shortUrl = url.get();
        assertNotEquals(longUrl, shortUrl);

        // Without this reset, the second wait would see the first call's code of 0 and return
        // before short2longUrl had answered.
        code.set(null);
        CldBllKUrlTrans.getInstance().short2longUrl(shortUrl, listener);
        OlsServerRule.await(() -> code.get() != null);
        assertEquals(0, (int) code.get());
        assertEquals(longUrl, url.get());
    }
}
