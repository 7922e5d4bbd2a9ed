/*
 * Holds a parsed limit-info response, an error code plus a list of entries, and copies each entry
 * into a CldLimitInfo, turning its Base64 limitinfo text into a string on the way.
 */
package com.belbetra.ols.module.pub.parse;

import android.util.Base64;

import com.belbetra.ols.module.pub.bean.CldLimitInfo;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class ProtGetLimitInfo {

    public int errorcode;
    public List<ProtData>  data;

    public class ProtData {
        public int    districtid;
        public int    cellid;
        public String limitinfo;
        public int    linkid;
        public long   x;
        public long   y;

        /**
         * A null target is ignored; otherwise every field is copied, with limitinfo decoded before
         * it is stored.
         */
        public void protparse(CldLimitInfo info) {
            if (info != null) {
                info.setDistrictid(districtid);
                info.setCellid(cellid);
                info.setLimitinfo(decryptBASE64(limitinfo));
                info.setLinkid(linkid);
                info.setX(x);
                info.setY(y);
            }
        }
        
        /**
         * Decodes the Base64 text, then takes the bytes in pairs and swaps each pair before
         * decoding it as UTF-16, so little-endian two-byte units become characters; for example,
         * bytes 0x41 0x00 become "A". If the decoded length is zero or odd, the result is an empty
         * string.
         */
        private String decryptBASE64(String key) {
            String s1 = "";
            byte[] bt = Base64.decode(key, Base64.DEFAULT);
            if (null != bt && bt.length > 0 && bt.length % 2 == 0) {
                for (int i = 0; i < bt.length; i += 2) {
                    if ((i + 1) >= bt.length) {
                        return s1;
                    }
                    byte[] array = new byte[2];
                    array[0] = bt[i + 1];
                    array[1] = bt[i];

                    try {
                        s1 += new String(array, "UTF-16");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }

            return s1;
        }
    }

}
