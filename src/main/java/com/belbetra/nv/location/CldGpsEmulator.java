/*
 * Replays a recorded NMEA log as simulated GPS input to the locator. start() reads every line of
 * GPS_EMU.LOG under the app path on its own thread, then runs MockGpsProvider on the thread pool
 * with those lines. The task passes each line to the locator's NMEA parser; for results 1 and 2 it
 * queues the location data, notifies the satellite, map and location listeners, then sleeps
 * refreshRate ms. mMockGpsProviderTask doubles as the run flag: stop() cancels and clears it,
 * which ends both playback loops. The emulation flag, the locator listener and the last log time
 * are static and shared by all instances.
 */
package com.belbetra.nv.location;

import android.os.AsyncTask;
import android.os.Looper;

import com.belbetra.log.CldLog;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.guide.CldDriveAchievement;
import com.belbetra.nv.map.CldMapUpdater;
import com.belbetra.nv.route.CldRoute;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.utils.CldTask;

import hmi.packages.HPDefine;
import hmi.packages.HPLocAPI;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CldGpsEmulator {
    /**
     * Only read and written through isGpsEmu()/setGpsEmu(); nothing in this class changes
     * behaviour on it.
     */
    private static boolean isGpsEmu = false;
    /**
     * True replays the log from its first line after the last one; false stops after a single
     * pass.
     */
    private boolean isLoop = true;
    private static ILocatorListener locatorListener;
    
    /**
     * Date-time parsed from the most recent result 1 or 2 line, saved by modifyGpsTime before the
     * parsed time is replaced with server time.
     */
    private static HPDefine.HPSysTime mGpsTime = new HPDefine.HPSysTime();
    /**
     * Milliseconds slept after each published line; read on every iteration, so a change takes
     * effect at the next line.
     */
    private int refreshRate = 1000;
    private HPLocAPI.HPLocData mLocData = null;
    private HPLocAPI.HPLocGpsMsgParams mGpsMsgParams = null;
    private HPLocAPI.HPLocGpsData mGpsData = null;
    private HPLocAPI.HPLocGpsSatellite mLocGpsSatellite = null;
    private HPLocAPI mLocator = null;
    private HPLocAPI.HPLOCFormatNmeaResult mNmeaOut = null;
    /**
     * Volatile because start's thread writes it, stop() clears it and the background task polls it
     * as its stop signal.
     */
    private volatile MockGpsProvider mMockGpsProviderTask = null;

    /**
     * Builds the location, message, satellite and parse-result objects that are reused for every
     * log line, and gives the locator the raw position object of the parse result; CldNvBaseEnv
     * must already hold a system environment.
     */
    public CldGpsEmulator() {
        mLocData = new HPLocAPI.HPLocData();
        mGpsMsgParams = new HPLocAPI.HPLocGpsMsgParams();
        mGpsData = mGpsMsgParams.getLocator();
        mLocData.getMsgParams().setLocSignal(mGpsMsgParams);
        mLocData.getMsgParams().setMsgQueueType(0);
        mLocGpsSatellite = new HPLocAPI.HPLocGpsSatellite();
        mNmeaOut = new HPLocAPI.HPLOCFormatNmeaResult();
        mNmeaOut.setRawPosition(mGpsData);
        mNmeaOut.setLocalDateTime(mLocData.getLocalDateTime());
        mNmeaOut.setSatellite(mLocGpsSatellite);
        mLocator = CldNvBaseEnv.getHpSysEnv().getLocAPI();
        HPLocAPI.HPLocGpsData emuRawGpsData = mNmeaOut.getRawPosition();
        mLocator.initGpsRawPosition(emuRawGpsData);
    }

    public static void setLocatorListener(ILocatorListener locatorListener) {
        CldGpsEmulator.locatorListener = locatorListener;
    }

    public static boolean isGpsEmu() {
        return isGpsEmu;
    }

    public static void setGpsEmu(boolean isGpsEmu) {
        CldGpsEmulator.isGpsEmu = isGpsEmu;
    }

    /**
     * Maps parse result codes 0 to 7 to label strings for debug logging; any other code logs
     * "unknown".
     */
    private void printf_Messages(int nMsgType) {
        String str = "unknown";
        switch (nMsgType) {
        case 0:
            str = "eLocFormatType_GPRMC_Ready";
            break;
        case 1:
            str = "eLocFormatType_GPRMC_V";
            break;
        case 2:
            str = "eLocFormatType_GPRMC_A";
            break;
        case 3:
            str = "eLocFormatType_GPGGA";
            break;
        case 4:
            str = "eLocFormatType_GPGSA";
            break;
        case 5:
            str = "eLocFormatType_Satellite";
            break;
        case 6:
            str = "eLocFormatType_Ing";
            break;
        case 7:
            str = "eLocFormatType_Failed";
            break;
        }
        CldLog.d("formatNmeaText: " + str);
    }

    /**
     * Forwards satellite data to the listener held by CldLocator, doing nothing when none is
     * registered.
     */
    private void onSatelliteStatusChangeListener(HPLocAPI.HPLocGpsSatellite mGpsSatellite) {
        ISatelliteStatusChangeListener satellListener = CldLocator.getStatelliteStatusChangeListener();
        if (satellListener != null) {
            satellListener.onSatelliteStatusChangeListener(mGpsSatellite);
        }
    }

    public void setGpsEmuLoop(boolean loop){
        
        this.isLoop = loop;
    }
    
    /**
     * A larger value slows playback. The same interval is also handed to
     * CldAndGpsEmulator.setSleepMs.
     */
    public void setGpsEmuSpeed(int refreshRate) {
        
        this.refreshRate = refreshRate;
        CldAndGpsEmulator.setSleepMs(refreshRate);
    }

    /**
     * Passes the current speed to setSpeedAverage and raises the stored high speed only when
     * exceeded: high 50 with current 62 stores 62, with current 40 stores 50 again. Returns with
     * no change when there is no position info.
     */
    public static void recordSpeed() {
        CldLocator.GPSPosInfo info = CldLocator.getGpsPosInfo();
        if (info == null)
            return;
        CldDriveAchievement.getInstance().setSpeedAverage((float) info.gpsInfo.dSpeed);
        double highSpeed = CldDriveAchievement.getInstance().getHighSpeed();
        if (info.gpsInfo.dSpeed > highSpeed) {
            highSpeed = info.gpsInfo.dSpeed;
        }
        CldDriveAchievement.getInstance().setHighSpeed((float) highSpeed);
    }
    
    public void start(){
        
        // File reading runs on a named thread so the caller is not held up; any exception,
        // including I/O errors, is swallowed by the empty catch.
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    Looper.prepare();
                    List<String> gpsLogLines = new ArrayList<String>();
                    BufferedReader brT = null;
                    String gpsLogFileName = CldNvBaseEnv.getAppPath() + "/" + "GPS_EMU.LOG";
                    File gpsFile = new File(gpsLogFileName);
                    // A missing log returns silently with no task created, so a later stop() finds
                    // the field null.
                    if (!gpsFile.exists()) {
                        return;
                    }
                    FileInputStream gpsFileInputStream = new FileInputStream(gpsFile);
                    brT = new BufferedReader(new InputStreamReader(gpsFileInputStream));
                    String gpsLogLine = null;
                    // Loads the whole file into memory before playback starts.
                    while ((gpsLogLine = brT.readLine()) != null) {
                        gpsLogLines.add(gpsLogLine);
                    }
                    brT.close();
                    String[] array = new String[gpsLogLines.size()];
                    gpsLogLines.toArray(array);
                    mMockGpsProviderTask = new MockGpsProvider();
                    // The pool executor lets playback run alongside other tasks instead of waiting
                    // behind them on the serial default executor.
                    mMockGpsProviderTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, array);

                } catch (Exception e) {
                }
            }
        }, "cld-nemagps-emu-thread");
        thread.start();
    }
    
    /**
     * cancel(true) interrupts the worker, ending its sleep; clearing the field is what the loops
     * check. If no task exists, the call on null throws and the catch swallows it.
     */
    public void stop(){
        
        try{
            
            mMockGpsProviderTask.cancel(true);      
            mMockGpsProviderTask = null;
        }catch(Exception e){
            
        }
    }   

    /**
     * Emits log lines one at a time until the field referring to it is cleared, or after one pass
     * when looping is off.
     */
    private class MockGpsProvider extends AsyncTask<String, Integer, Void> {

        /**
         * Zero-based position of the current line within the pass; reset at the start of each pass
         * and published before each line.
         */
        public Integer index = 0;

        @Override
        protected Void doInBackground(String... gpsLogLines) {
            while (mMockGpsProviderTask != null) {
                index = 0;
                
                for (String logLine : gpsLogLines) {
                    if (mMockGpsProviderTask == null) {
                        break;
                    }
                    publishProgress(index);
                    // The parser gets the line with a CRLF ending, and the length passed with it
                    // counts those two characters.
                    logLine += "\r\n";

                    // While a route is being planned or re-planned, each line is skipped unparsed
                    // after a fixed 1 s wait, whatever refreshRate is.
                    if(CldRoute.isPlanningRoute() || CldRoute.isYawingReplanningRoute()){
                        index++;
                        CldTask.sleep(1000);
                        continue;
                    }
                    // Lines giving any other result only advance index, with no sleep or
                    // notification, so they are used up at once.
                    int formatNmeaText = mLocator.formatNmeaText(5, logLine,
                            logLine.length(), mNmeaOut, null);

                    // 1: GPRMC_V, 2: GPRMC_A
                    if (formatNmeaText == 2 || formatNmeaText == 1) {
                        // Result 2 gives blGPRMC 1, result 1 gives 0.
                        mLocData.blGPRMC = (formatNmeaText == 2 ? 1 : 0);
                        mLocData.iValidSatellites = mLocGpsSatellite.iSatellitesInView;

                        // The queued data carries server time rather than the log's recorded time.
                        modifyGpsTime(mLocData.getLocalDateTime());

                        // Only lines with blGPRMC 1 move the position stored in CldLocator.
                        if (mLocData.blGPRMC == 1) {
                            HPDefine.HPWPoint bootPos = new HPDefine.HPWPoint();
                            HPLocAPI.HPLocGpsData rawPos = mNmeaOut.getRawPosition();
                            bootPos.x = rawPos.X;
                            bootPos.y = rawPos.Y;
                            CldLocator.setLocationPosition(bootPos);
                        }
                        mLocator.addDataToQueue(mLocData, mLocGpsSatellite);

                        onSatelliteStatusChangeListener(mLocGpsSatellite);

                        // Posts a location-refreshed message to CldMapUpdater's main-thread
                        // handler.
                        CldMapUpdater.postLocUpdateCallBack();

                        if (CldGpsEmulator.locatorListener != null) {
                            CldGpsEmulator.locatorListener.onLocChange(15, 0L, 0.0F);
                        }

                        if (CldLocator.getLocationListener() != null) {
                            CldLocator.getLocationListener().onLocationChanged();
                        }
                        
                        // An interrupt from stop() ends the current pass here; the outer loop then
                        // ends because the field is null or looping is off.
                        try {
                            Thread.sleep(refreshRate);
                            if (Thread.currentThread().isInterrupted()) {
                                throw new InterruptedException("");
                            }
                        } catch (InterruptedException e) {
                            break;
                        }

                        // Region and speed recording happen only after the sleep has completed
                        // normally.
                        CldLocator.recordLoc4RegionMsg();
                        recordSpeed();
                    }
                    index++;
                }     
                if(!isLoop)
                    break;
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }
    }

    /**
     * Copies the parsed date-time into mGpsTime, then overwrites rc in place with server time;
     * getSvrTime is treated as seconds, hence the factor 1000.
     */
    private void modifyGpsTime(HPDefine.HPSysTime rc) {
        mGpsTime.Day = rc.Day;
        mGpsTime.DayOfWeek = rc.DayOfWeek;
        mGpsTime.Hour = rc.Hour;
        mGpsTime.Milliseconds = rc.Milliseconds;
        mGpsTime.Minute = rc.Minute;
        mGpsTime.Month = rc.Month;
        mGpsTime.Second = rc.Second;
        mGpsTime.Year = rc.Year;
        long svrTime = CldKDeviceAPI.getSvrTime();
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(svrTime * 1000);
        
        rc.Year = now.get(Calendar.YEAR);
        // Calendar months start at zero, so March reads as 2 and is stored as 3.
        rc.Month = now.get(Calendar.MONTH) + 1;
        rc.Day = now.get(Calendar.DAY_OF_MONTH);
        rc.Hour = now.get(Calendar.HOUR_OF_DAY);
        rc.Minute = now.get(Calendar.MINUTE);
        rc.Second = now.get(Calendar.SECOND);
        rc.Milliseconds = now.get(Calendar.MILLISECOND);
    }

    /**
     * Returns the shared static instance itself, so its fields change when the next result 1 or 2
     * line is parsed.
     */
    public static HPDefine.HPSysTime getGpsTime() {
        return mGpsTime;
    }
}
