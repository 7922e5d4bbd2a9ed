/*
 * Stand-in for the navigation engine's hmi.packages.HPLocAPI: location input. It parses NMEA
 * sentences (GPRMC for the fix and speed, GPGSV for satellites in view), keeps the last queued fix as the
 * current position (the map follows it in cursor mode 0), and knows no road data (isHighWay is false).
 */
package hmi.packages;

import hmi.mapctrls.HPMapView;

public class HPLocAPI {

    public static class HPLocGpsData {
        /** Longitude, engine unit (degrees x 3,600,000). */
        public long X;
        /** Latitude, engine unit. */
        public long Y;
        /** Speed over ground, km/h. */
        public double dSpeed;
    }

    public static class HPLocGpsMsgParams {
        private final HPLocGpsData locator = new HPLocGpsData();

        public HPLocGpsData getLocator() {
            return locator;
        }
    }

    public static class HPLocMsgParams {
        HPLocGpsMsgParams locSignal;

        public void setLocSignal(HPLocGpsMsgParams locSignal) {
            this.locSignal = locSignal;
        }

        /** There is one queue here. */
        public void setMsgQueueType(int msgQueueType) {
        }
    }

    public static class HPLocData {
        /** 1 when the fix came from a valid (status A) GPRMC. */
        public int blGPRMC;
        public int iValidSatellites;
        private final HPLocMsgParams msgParams = new HPLocMsgParams();
        private final HPDefine.HPSysTime localDateTime = new HPDefine.HPSysTime();

        public HPLocMsgParams getMsgParams() {
            return msgParams;
        }

        public HPDefine.HPSysTime getLocalDateTime() {
            return localDateTime;
        }
    }

    public static class HPLocGpsSatellite {
        public int iSatellitesInView;
    }

    /** Where formatNmeaText writes what it parses. */
    public static class HPLOCFormatNmeaResult {
        private HPLocGpsData rawPosition = new HPLocGpsData();
        private HPDefine.HPSysTime localDateTime = new HPDefine.HPSysTime();
        private HPLocGpsSatellite satellite = new HPLocGpsSatellite();

        public HPLocGpsData getRawPosition() {
            return rawPosition;
        }

        public void setRawPosition(HPLocGpsData rawPosition) {
            this.rawPosition = rawPosition;
        }

        public void setLocalDateTime(HPDefine.HPSysTime localDateTime) {
            this.localDateTime = localDateTime;
        }

        public void setSatellite(HPLocGpsSatellite satellite) {
            this.satellite = satellite;
        }
    }

    public static class HPLocCurrentPosition {
        public int lCellID;
        public int lUID;
        private HPDefine.HPWPoint position;
        private double speed;

        /** Speed of the last fix, km/h. */
        public double getSpeed() {
            return speed;
        }

        /** The located point, or null before the first fix. */
        public HPDefine.HPWPoint getPosition() {
            return position;
        }
    }

    public static class HPLocRefreshResult {
    }

    /** Sentence kinds returned by formatNmeaText. */
    static final int NMEA_OTHER = 0;
    static final int NMEA_GPRMC_V = 1;
    static final int NMEA_GPRMC_A = 2;
    static final int NMEA_ERROR = -1;

    private final HPDefine.HPWPoint current = new HPDefine.HPWPoint();
    private double currentSpeed;
    private final HPMapView mapView;

    HPLocAPI(HPMapView mapView) {
        this.mapView = mapView;
    }

    /** Fixes reach the position through addDataToQueue, so nothing is kept from here. */
    public void initGpsRawPosition(HPLocGpsData raw) {
    }

    /**
     * Parses one NMEA sentence into out. Returns 2 for a GPRMC with status A, 1 for status V,
     * 0 for another sentence, -1 when the text is not NMEA.
     */
    public int formatNmeaText(int type, String text, int len, HPLOCFormatNmeaResult out, Object reserved) {
        if (text == null) {
            return NMEA_ERROR;
        }
        String line = text.substring(0, Math.min(Math.max(len, 0), text.length())).trim();
        if (!line.startsWith("$")) {
            return NMEA_ERROR;
        }
        int star = line.indexOf('*');
        String[] f = (star > 0 ? line.substring(1, star) : line.substring(1)).split(",", -1);
        String id = f[0];
        try {
            if (id.endsWith("RMC") && f.length >= 10) {
                parseTime(f[1], f[9], out.localDateTime);
                if (f[3].length() > 0 && f[5].length() > 0) {
                    double lat = parseDegrees(f[3]) * ("S".equals(f[4]) ? -1 : 1);
                    double lon = parseDegrees(f[5]) * ("W".equals(f[6]) ? -1 : 1);
                    out.rawPosition.X = Math.round(lon * HPMathAPI.UNITS_PER_DEGREE);
                    out.rawPosition.Y = Math.round(lat * HPMathAPI.UNITS_PER_DEGREE);
                }
                out.rawPosition.dSpeed = f[7].length() > 0 ? Double.parseDouble(f[7]) * 1.852 : 0;
                return "A".equals(f[2]) ? NMEA_GPRMC_A : NMEA_GPRMC_V;
            }
            if (id.endsWith("GSV") && f.length >= 4 && f[3].length() > 0) {
                out.satellite.iSatellitesInView = Integer.parseInt(f[3]);
            }
        } catch (NumberFormatException e) {
            return NMEA_ERROR;
        }
        return NMEA_OTHER;
    }

    /** A valid GPRMC fix becomes the current position; a map in cursor mode 0 follows the car there. */
    public synchronized void addDataToQueue(HPLocData data, HPLocGpsSatellite satellite) {
        if (data.blGPRMC == 1 && data.msgParams.locSignal != null) {
            HPLocGpsData gps = data.msgParams.locSignal.getLocator();
            current.x = gps.X;
            current.y = gps.Y;
            currentSpeed = gps.dSpeed;
            if (mapView.getCursorMode() == 0) {
                mapView.setCenter(0, current);
            }
        }
    }

    /** The queue is applied as it is filled; nothing is left to refresh. */
    public void refreshNavigation(HPLocRefreshResult out) {
    }

    /** The current position (its point is null before the first fix); no road data, so no cell/road ids. */
    public synchronized HPLocCurrentPosition getCurrentPosition() {
        HPLocCurrentPosition pos = new HPLocCurrentPosition();
        if (current.x != 0 || current.y != 0) {
            pos.position = new HPDefine.HPWPoint();
            pos.position.x = current.x;
            pos.position.y = current.y;
            pos.speed = currentSpeed;
        }
        return pos;
    }

    /** No road data: never on a highway. */
    public boolean isHighWay() {
        return false;
    }

    /** NMEA "ddmm.mmmm" / "dddmm.mmmm" to degrees. */
    private static double parseDegrees(String s) {
        int dot = s.indexOf('.');
        int split = (dot < 0 ? s.length() : dot) - 2;
        return Integer.parseInt(s.substring(0, Math.max(split, 0))) + Double.parseDouble(s.substring(Math.max(split, 0))) / 60.0;
    }

    /** "hhmmss.sss" and "ddmmyy" into t. */
    private static void parseTime(String hms, String dmy, HPDefine.HPSysTime t) {
        if (hms.length() >= 6) {
            t.Hour = Integer.parseInt(hms.substring(0, 2));
            t.Minute = Integer.parseInt(hms.substring(2, 4));
            t.Second = Integer.parseInt(hms.substring(4, 6));
            t.Milliseconds = hms.length() > 7 ? (int) Math.round(Double.parseDouble(hms.substring(6)) * 1000) : 0;
        }
        if (dmy.length() == 6) {
            t.Day = Integer.parseInt(dmy.substring(0, 2));
            t.Month = Integer.parseInt(dmy.substring(2, 4));
            t.Year = 2000 + Integer.parseInt(dmy.substring(4, 6));
            java.util.Calendar c = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
            c.clear();
            c.set(t.Year, t.Month - 1, t.Day);
            t.DayOfWeek = c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        }
    }
}
