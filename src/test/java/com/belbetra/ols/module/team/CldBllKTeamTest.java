/*
 * Runs the team module end to end against the stub server, with two accounts on one device. Before
 * each test both users are registered. switchTo logs one of them in and empties the team cache, so
 * each step sees only what the server returns for that user. Small helpers wrap each callback API
 * in an atomic holder and wait for it, returning codes or arrays of results. The tests cover the
 * team's life cycle, member positions, member user info, team messages and intercom recording for
 * a team's group.
 */
package com.belbetra.ols.module.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belbetra.cm.ui.travel.util.CldTalkidView;
import com.belbetra.hy.ui.navi.mode.CldNaviGuideTest;
import com.belbetra.cm.util.talkie.CldEcChattingHelper;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.ols.OlsServerRule;
import com.belbetra.ols.OlsTestUser;
import com.belbetra.ols.module.account.CldKAccountAPI;
import com.belbetra.ols.module.team.CldBllKTeam.ETeamMemberDetailLevel;
import com.belbetra.ols.module.team.bean.CldKCreateTeamParm;
import com.belbetra.ols.module.team.bean.CldKJoinTeamParm;
import com.belbetra.ols.module.team.bean.CldKTeamInfo;
import com.belbetra.ols.module.team.bean.CldKTeamMember;
import com.belbetra.ols.module.team.bean.CldKTeamMessage;
import com.belbetra.ols.module.team.parse.ProtGetMyTeam.ProtTeamData;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import hmi.packages.HPSysEnv;
import olsstub.OlsServer;

@RunWith(RobolectricTestRunner.class)
public class CldBllKTeamTest {

    @Rule
    public OlsServerRule ols = new OlsServerRule();

    /**
     * A is the creator in every test, and B joins or is the one acted on.
     */
    private static final String A = "13912345678", B = "13812345678";
    private final CldBllKTeam team = CldBllKTeam.getInstance();

    @Before
    public void setUp() throws Exception {
        // Every test runs on the same device with both accounts already registered.
        OlsTestUser.initDevice();
        OlsTestUser.register(ols.server, A);
        OlsTestUser.register(ols.server, B);
    }

    /**
     * The getAndSet(null) returns the value and clears it, so the same holder can be awaited again
     * without reading a stale value.
     */
    private static <T> T await(AtomicReference<T> r) throws Exception {
        OlsServerRule.await(() -> r.get() != null);
        return r.getAndSet(null);
    }

    /** Logs in as another user of this device; the team cache starts empty. */
    private long switchTo(String mobile) {
        OlsTestUser.logIn(mobile);
        // The kuid is returned so later steps can find this user among the members or messages.
        CldDalKTeam.getInstance().uninit();
        return CldKAccountAPI.getInstance().getKuid();
    }

    /** errCode, tid, existTid */
    private int[] create(String name, int groupflag) throws Exception {
        CldKCreateTeamParm p = new CldKCreateTeamParm();
        p.name = name;
        p.nickname = "老王";
        p.groupflag = groupflag;
        AtomicReference<int[]> r = new AtomicReference<int[]>();
        // The name and rule arguments are ignored, and the three numbers are packed in the order
        // given in the comment above.
        team.createTeam(p, (e, tid, existTid, n, rule) -> r.set(new int[] {e, tid, existTid}));
        return await(r);
    }

    private int join(int tid) throws Exception {
        CldKJoinTeamParm p = new CldKJoinTeamParm();
        p.tid = tid;
        p.nickname = "小李";
        AtomicReference<Integer> r = new AtomicReference<Integer>();
        // Only the code is kept, and the existing tid and other arguments are dropped.
        team.joinTeam(p, (e, existTid, n, rule) -> r.set(e));
        return await(r);
    }

    /**
     * With pos true this asks for positions at DETAIL_BRIEF, otherwise for members at
     * DETAIL_REGULAR. The code must be 0, but the returned list may be null.
     */
    private List<CldKTeamMember> members(int tid, boolean pos) throws Exception {
        AtomicReference<Object[]> r = new AtomicReference<Object[]>();
        CldBllKTeam.ICldKTeamMembersListener l = (e, lst) -> r.set(new Object[] {e, lst});
        if (pos) {
            team.requestTeamMembersPos(tid, ETeamMemberDetailLevel.DETAIL_BRIEF, l);
        } else {
            team.requestTeamMembers(tid, ETeamMemberDetailLevel.DETAIL_REGULAR, l);
        }
        Object[] res = await(r);
        assertEquals(0, res[0]);
        return (List<CldKTeamMember>) res[1];
    }

    /**
     * Any call that takes an ICldResultListener is given r::set as that listener, and its code is
     * returned.
     */
    private int result(java.util.function.Consumer<com.belbetra.ols.tools.model.ICldResultListener> call) throws Exception {
        AtomicReference<Integer> r = new AtomicReference<Integer>();
        call.accept(r::set);
        return await(r);
    }

    /**
     * Returns the code and the team info as a pair, and the info can be absent when the code is
     * not 0.
     */
    private Object[] info(int tid) throws Exception {
        AtomicReference<Object[]> r = new AtomicReference<Object[]>();
        team.requestTeamInfo(tid, (e, i) -> r.set(new Object[] {e, i}));
        return await(r);
    }

    @Test
    public void teamIsCreatedJoinedListedUpdatedQuitAndDissolved() throws Exception {
        switchTo(A);
        int[] c = create("周末车队", 0);
        assertEquals(0, c[0]);
        int tid = c[1];
        // After creating the team, A's joined-team cache already holds its tid.
        assertEquals(tid, CldKTeamAPI.getInstance().getMyJoinedTeam().tid);

        switchTo(B);
        assertEquals(0, join(tid));
        assertEquals("周末车队", CldKTeamAPI.getInstance().getMyJoinedTeam().name);
        AtomicReference<List<ProtTeamData>> list = new AtomicReference<List<ProtTeamData>>();
        // The callback's code is ignored, and only the list is checked.
        team.requestMyTeamList((e, lst) -> list.set(lst));
        assertEquals(tid, await(list).get(0).tid);
        List<CldKTeamMember> m = members(tid, false);
        assertEquals("老王", m.get(0).nickName);
        // The creator is listed before the member who joined.
        assertEquals("小李", m.get(1).nickName);
        // one live team a user: creating another names the team B is in
        c = create("另一队", 0);
        // B is still in the first team, so the create fails with 1011 and c[2] names that team.
        assertEquals(1011, c[0]);
        assertEquals(tid, c[2]);
        assertEquals(0, result(l -> team.quitTeam(tid, l)));
        // Quitting also clears B's cached joined team.
        assertNull(CldKTeamAPI.getInstance().getMyJoinedTeam());

        switchTo(A);
        AtomicReference<Integer> mine = new AtomicReference<Integer>();
        // On success the tid is stored, and otherwise the error code, so a failure shows as a
        // mismatch.
        team.requestMyTeam((e, t) -> mine.set(e == 0 ? t.tid : e));
        assertEquals(tid, (int) await(mine));
        assertEquals(0, result(l -> team.updateTeamName(tid, "新车队", l)));
        assertEquals(0, result(l -> team.updateTeamDest(tid, "天安门", 419000000, 143000000, "北京", l)));
        // Updating the destination also updates A's cached team.
        assertEquals(419000000, CldKTeamAPI.getInstance().getMyJoinedTeam().destx);
        CldKTeamInfo ti = (CldKTeamInfo) info(tid)[1];
        assertEquals("新车队", ti.name);
        assertEquals("天安门", ti.destname);
        // Only A is counted, because B has quit.
        assertEquals(1, ti.usercount);
        assertEquals(0, result(l -> team.dissolveTeam(tid, l)));
        assertNull(CldKTeamAPI.getInstance().getMyJoinedTeam());
        // Once dissolved, the team info call returns 1020.
        assertEquals(1020, info(tid)[0]);
    }

    @Test
    public void memberPositionsAreUploadedAndRead() throws Exception {
        switchTo(A);
        int tid = create("车队", 0)[1];
        long b = switchTo(B);
        assertEquals(0, join(tid));
        // Sets the device position that B's upload is expected to carry.
        CldNaviGuideTest.moveTo(419040000, 143280000);

        // Each side loads the regular member list before asking for positions.
        members(tid, false);
        // no member has a position yet: this device uploads its own
        assertNull(members(tid, true));
        // Waits until the server has a positive x for B, which shows the upload arrived.
        OlsServerRule.await(() -> ols.server.team.teams.get(tid).members.get(b).x > 0);

        switchTo(A);
        members(tid, false);
        // Returns as soon as B is found, so reaching the throw below means B's position was
        // missing.
        for (CldKTeamMember m : members(tid, true)) {
            if (m.kuid == b) {
                assertEquals(419040000, m.pos.x);
                assertEquals(143280000, m.pos.y);
                return;
            }
        }
        throw new AssertionError("no position of B");
    }

    @Test
    public void aBriefMemberRefreshKeepsTheMembersUserInfo() throws Exception {
        switchTo(A);
        int tid = create("车队", 0)[1];
        // A regular refresh fills each member's userInfo.
        assertNotNull(members(tid, false).get(0).userInfo);

        AtomicReference<List<CldKTeamMember>> r = new AtomicReference<List<CldKTeamMember>>();
        team.requestTeamMembers(tid, ETeamMemberDetailLevel.DETAIL_BRIEF, (e, lst) -> r.set(lst));
        // A following brief refresh must keep the userInfo that was loaded before.
        assertNotNull(await(r).get(0).userInfo);
    }

    @Test
    public void aFailedUserInfoLookupStillStoresTheMembers() throws Exception {
        switchTo(A);
        int tid = create("车队", 0)[1];
        // Every user-info lookup now fails with errcode 1.
        ols.server.on("/kaccount/kaccount_get_user_info_by_kuids.php", req -> OlsServer.reply("errcode", 1));
        // The members are still returned with their nicknames even though the user-info lookup
        // failed.
        assertEquals("老王", members(tid, false).get(0).nickName);
    }

    @Test
    public void teamMessagesAreReadSinceAnId() throws Exception {
        switchTo(A);
        int tid = create("车队", 0)[1];
        long b = switchTo(B);
        assertEquals(0, join(tid));
        switchTo(A);
        AtomicReference<Integer> mine = new AtomicReference<Integer>();
        // A loads its team again after switching back, before kicking B out.
        team.requestMyTeam((e, t) -> mine.set(e));
        assertEquals(0, (int) await(mine));
        assertEquals(0, result(l -> team.kickOutTeamMember(tid, b, l)));

        AtomicReference<List<CldKTeamMessage>> msgs = new AtomicReference<List<CldKTeamMessage>>();
        // Reads up to 10 messages starting from id 0.
        team.recTeamMessage(0, 10, (e, lst) -> msgs.set(lst));
        List<CldKTeamMessage> all = await(msgs);
        assertEquals(2, all.size());
        assertEquals(1, all.get(0).subtype);
        assertEquals(3, all.get(1).subtype);
        // The later message is the kick, and relkuid names B.
        assertEquals(b, all.get(1).relkuid);
        // Starting from the first message's id returns only the messages after it, so that id is
        // left out.
        team.recTeamMessage(all.get(0).msgid, 10, (e, lst) -> msgs.set(lst));
        List<CldKTeamMessage> later = await(msgs);
        assertEquals(1, later.size());
        assertEquals(all.get(1).msgid, later.get(0).msgid);
    }

    @Test
    public void intercomRecordingGoesToTheJoinedTeamsGroup() throws Exception {
        // Records each UI callback as text, for example "state2" or "warn2", in the order they
        // come.
        List<String> ui = new ArrayList<String>();
        CldEcChattingHelper talkie = CldEcChattingHelper.getInstance();
        talkie.voicePlayUiMode = new CldEcChattingHelper.OnVoicePlayInterFace() {
            public void OnEtcVoiceState(int state) {
                ui.add("state" + state);
            }

            public void playWarnVoice(int voiceId) {
                ui.add("warn" + voiceId);
            }

            public void OnMemberSpeaking(String id, int duration) {
            }

            public HPSysEnv getHPSysEnv() {
                return CldNvBaseEnv.getHpSysEnv();
            }

            public CldTalkidView.TalkieState getTalkieState() {
                // The helper is always told that talking is in progress.
                return CldTalkidView.TalkieState.TALKING;
            }
        };
        switchTo(A);
        // Groupflag 1 gives the team a group whose id is "g" followed by the tid.
        int tid = create("对讲车队", 1)[1];
        // The groupid is filled in later, so the test waits for it before comparing.
        OlsServerRule.await(() -> CldKTeamAPI.getInstance().getMyJoinedTeam().groupid != null);
        assertEquals("g" + tid, CldKTeamAPI.getInstance().getMyJoinedTeam().groupid);

        talkie.startRecord(CldKTeamAPI.getInstance().getMyJoinedTeam().groupid);
        // Runs the main looper's queued work while moving its clock ahead 1.5 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        talkie.stopRecord();
        // A long enough recording for the joined team's group leads to state 2 alone.
        assertEquals(List.of("state2"), ui);

        // shorter than a second: not sent
        ui.clear();
        talkie.startRecord("g" + tid);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        talkie.stopRecord();
        // A short recording warns with 2 and then reports state 1.
        assertEquals(List.of("warn2", "state1"), ui);

        // no joined team any more: nothing to send to
        assertEquals(0, result(l -> team.dissolveTeam(tid, l)));
        ui.clear();
        talkie.startRecord("g" + tid);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        talkie.stopRecord();
        // The result is the same as for the short recording, since there is no joined team left.
        assertEquals(List.of("warn2", "state1"), ui);
    }
}
