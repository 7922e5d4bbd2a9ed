/*
 * Holds permission names as string constants, so other code can refer to them without retyping the
 * literal strings.
 */
package cld.navi.mainframe;

/**
 * Permission names declared in AndroidManifest.xml.
 */
public final class Manifest {
    /**
     * The lowercase nested class mirrors the Android SDK's Manifest.permission, so references read
     * as Manifest.permission.NAME.
     */
    public static final class permission {
        public static final String INTERACT_ACROSS_USERS_FULL = "android.permission.INTERACT_ACROSS_USERS_FULL";
        public static final String MIPUSH_RECEIVE = "com.belbetra.nv.h.permission.MIPUSH_RECEIVE";
        public static final String RECEIVE_MSG = "com.belbetra.nv.h.permission.RECEIVE_MSG";
        public static final String INCOMING_CALL = "com.belbetra.nv.h.permission.INCOMING_CALL";
    }
}
