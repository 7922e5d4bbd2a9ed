/*
 * Lazily created singleton whose one method returns the joined team from CldDalKTeam. The rest of
 * the class is callback interfaces, each giving an error code first.
 */
package com.belbetra.ols.module.team;

import com.belbetra.ols.module.team.bean.CldKJoinTeam;
import com.belbetra.ols.module.team.parse.ProtTeamShareState;

/**
 * 组队接口
 */
public class CldKTeamAPI {

    private static CldKTeamAPI instance;

    private CldKTeamAPI() {
    }

    public static CldKTeamAPI getInstance() {
        if (instance == null) {
            synchronized (CldKTeamAPI.class) {
                if (instance == null) {
                    instance = new CldKTeamAPI();
                }
            }
        }
        return instance;
    }

    /**
     * 我加入的（激活的）队伍，取本地缓存，无时为null
     */
    public CldKJoinTeam getMyJoinedTeam() {
        return CldDalKTeam.getInstance().getMyTeam();
    }

    public interface IUpdateTeamRoomidListener {
        void updateTeamId(int errCode, String roomId);
    }

    public interface ICldKTeamShareStateListener {
        /**
         * The share state arrives as the ProtTeamShareState reply object itself.
         */
        void onGetResult(int errCode, ProtTeamShareState state);
    }

    public interface ICldKShareTripListener {
        /**
         * This callback gives a message instead of a result object.
         */
        void onShareTrip(int errCode, String errMsg);
    }

    public interface ICldTrafficEventMsg {
        /**
         * The traffic event message comes back as one string.
         */
        void onGetResult(int errCode, String eventMsg);
    }
}
