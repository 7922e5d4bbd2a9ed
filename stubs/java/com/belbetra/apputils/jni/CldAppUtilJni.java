/*
 * Stand-in for the engine's native app-utility library (com.belbetra.apputils.jni.CldAppUtilJni,
 * a JNI class whose library is not on these machines). Plain Java: day or night from the sun's
 * height at the given place and time (sunrise equation), no native code.
 */
package com.belbetra.apputils.jni;

import java.util.Calendar;
import java.util.TimeZone;

public class CldAppUtilJni {

    /** Engine coordinates are degrees x 3,600,000. */
    private static final double UNITS_PER_DEGREE = 3600000.0;

    /**
     * 1 (day) when the sun is above the horizon at (lon, lat) at the given local time, else 2
     * (night). A dayOfWeek of 0 means not known; it is not needed.
     */
    public static int getMapDisplayMode(int year, int month, int dayOfWeek, int day, int hour, int minute,
            int second, int lon, int lat) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, hour, minute, second);
        int dayOfYear = c.get(Calendar.DAY_OF_YEAR);
        double lonDeg = lon / UNITS_PER_DEGREE;
        double latRad = Math.toRadians(lat / UNITS_PER_DEGREE);
        double decl = Math.toRadians(-23.44 * Math.cos(Math.toRadians(360.0 / 365.0 * (dayOfYear + 10))));
        double cosH = -Math.tan(latRad) * Math.tan(decl);
        if (cosH <= -1) {
            return 1; // midnight sun
        }
        if (cosH >= 1) {
            return 2; // polar night
        }
        double halfDayHours = Math.toDegrees(Math.acos(cosH)) / 15.0;
        double tzHours = TimeZone.getDefault().getOffset(c.getTimeInMillis()) / 3600000.0;
        double solarHours = hour + minute / 60.0 + second / 3600.0 - tzHours + lonDeg / 15.0;
        double fromNoon = Math.abs(((solarHours - 12) % 24 + 36) % 24 - 12);
        return fromNoon < halfDayHours ? 1 : 2;
    }
}
