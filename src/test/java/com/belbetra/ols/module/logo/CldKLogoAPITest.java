package com.belbetra.ols.module.logo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belbetra.db.utils.CldDbUtils;
import com.belbetra.net.CldHttpClient;
import com.belbetra.ols.OlsServerRule;
import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.module.logo.CldBllKLogo.CldLogoVerDB;
import com.belbetra.ols.module.logo.CldKLogoAPI.CldActivityPage;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class CldKLogoAPITest {

    @Rule
    public OlsServerRule ols = new OlsServerRule();

    private final CldKLogoAPI api = CldKLogoAPI.getInstance();

    /**
     * Each app start of an earlier test leaves its logo check on a 5 s Timer that nothing can cancel; let it run
     * out against that test's (stopped) server before a test here sets its own, or it saves a logo row here.
     */
    @BeforeClass
    public static void letEarlierLogoChecksRunOut() throws InterruptedException {
        Thread.sleep(5000);
    }

    @Before
    public void initEnv() {
        CldOlsEnv.getInstance();
    }

    /** What the More page shows: the running activity's entry title; the ended one is not offered. */
    @Test
    public void activityBannersForTheMorePage() throws Exception {
        AtomicReference<Integer> code = new AtomicReference<>();
        api.requestWebActivity(code::set);
        OlsServerRule.await(() -> code.get() != null);
        assertTrue(api.hasWebActivity());
        assertEquals(1, api.getWebActivities(CldActivityPage.MOREPAGE).size());
        assertEquals("卡友节福利", api.getActEnterTitle(CldActivityPage.MOREPAGE));
        assertNull(api.getActEnterTitle(CldActivityPage.NEAR_PAGE));
        assertTrue(CldHttpClient.get(api.getActEnterIcon(CldActivityPage.MOREPAGE)).contains("PNG"));
    }

    /** The first start fetches the logo for the screen; the next start is handed the saved file. */
    @Test
    public void splashLogoIsDownloadedAndThenOffered() throws Exception {
        AtomicReference<CldLogoVerDB> logo = new AtomicReference<>();
        AtomicReference<List<String>> paths = new AtomicReference<>();
        api.getLogoUrl(1080, 1920, new CldKLogoAPI.ICldLogoPathListener() {
            @Override
            public void onGetResult(CldLogoVerDB db, List<String> lst) {
                logo.set(db);
                paths.set(lst);
            }

            @Override
            public void onDownLoadTipesSuccess() {
            }
        });
        assertNull(logo.get());
        String saved = CldBllKLogo.getInstance().getSaveDir() + "logo.cld";
        OlsServerRule.await(() -> CldDbUtils.getAll(CldLogoVerDB.class).size() == 1);

        api.getLogoUrl(1080, 1920, new CldKLogoAPI.ICldLogoPathListener() {
            @Override
            public void onGetResult(CldLogoVerDB db, List<String> lst) {
                logo.set(db);
            }

            @Override
            public void onDownLoadTipesSuccess() {
            }
        });
        assertEquals(saved, logo.get().getPath());
        assertArrayEquals(ols.server.file("logo/logo_1080x1920.png"), Files.readAllBytes(new File(saved).toPath()));
    }
}
