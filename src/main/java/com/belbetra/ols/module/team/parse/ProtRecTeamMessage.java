/*
 * Converts a parsed team-message response into CldKTeamMessage beans and appends them to a list
 * the caller supplies. The nested ProtTeamMessage holds one raw entry, and protParse copies its
 * seven fields across one to one, skipping null entries.
 */
package com.belbetra.ols.module.team.parse;

import com.belbetra.ols.env.decoup.CldKDecoupAPI;
import com.belbetra.ols.module.team.bean.CldKTeamMessage;
import com.belbetra.olsbase.parse.ProtBase;

import java.util.List;

public class ProtRecTeamMessage extends ProtBase {

	public List<ProtTeamMessage> data;
	
	public static class ProtTeamMessage {
		public int msgid;
		public int subtype;
		public String content;
		public long kuid;
		public long relkuid;
		public long sendtime;
		public int type;
	}
	
	/**
	 * Leaves the list untouched when either list is null or when CldKDecoupAPI reports a kuid of
	 * 0. Otherwise it appends in response order without clearing the list, so calling it twice
	 * with the same list duplicates every entry.
	 */
	public void protParse(List<CldKTeamMessage> list) {
        if (data != null && list != null) {
            if( CldKDecoupAPI.getInstance().getKuid() == 0 ){
                return;
            }
            for (int i = 0; i < data.size(); i++) {
                if( data.get(i) != null ){
                    CldKTeamMessage messAge = new CldKTeamMessage();
                    messAge.msgid = data.get(i).msgid;
                    messAge.subtype = data.get(i).subtype;
                    messAge.content = data.get(i).content;
                    messAge.kuid = data.get(i).kuid;
                    messAge.relkuid = data.get(i).relkuid;
                    messAge.sendtime = data.get(i).sendtime;
                    messAge.type = data.get(i).type;
                    list.add(messAge);
                }
            }
        }
	}
}
