/*
 * Keeps a local copy of metro map data for cities. It fetches a server city list, parses it into
 * city rows in the database, and for each city downloads, verifies and caches a set of PNG map
 * images. init runs downloadBaseCfg, which asks downloadSubFile for file type 1, downloads
 * city.txt and stores it as city.cld; then parseBaseCfg turns that file into rows through
 * saveAllCityInfo. initMetroMap (and later updateMetroPNG) follow this path: isSupportCity and
 * getCityInfo pick the city, isNeedUpdate chooses local data or a download, and downloadMetroPNG
 * (file type 5 through getFileUrl) feeds saveMetroPng and savePngCach. The singleton shares the
 * directory paths, the isInit flag and the isRequestKey guard, and a 402 reply to any file request
 * restarts initKey.
 */
package com.belbetra.ols.module.metro;

import android.text.TextUtils;

import com.belbetra.db.sqlite.Selector;
import com.belbetra.db.sqlite.WhereBuilder;
import com.belbetra.db.utils.CldDbUtils;
import com.belbetra.db.utils.DbException;
import com.belbetra.device.CldPhoneNet;
import com.belbetra.log.CldLog;
import com.belbetra.net.CldFileDownloader;
import com.belbetra.net.CldHttpClient;
import com.belbetra.net.CldResponse;
import com.belbetra.net.ICldFileDownloadCallBack;
import com.android.volley.VolleyError;
import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.module.metro.bean.CldMetroCityDataBase;
import com.belbetra.ols.module.metro.bean.CldMetroFile;
import com.belbetra.ols.module.metro.bean.CldMetroMapPNGDataDB;
import com.belbetra.ols.module.metro.bean.CldMetroSupportCity;
import com.belbetra.ols.module.metro.parse.ProtSubUrl;
import com.belbetra.ols.tools.FileManger;
import com.belbetra.ols.tools.base.CldOlsThreadPool;
import com.belbetra.ols.tools.model.ICldResultListener;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsErrManager;
import com.belbetra.olsbase.CldPubFuction;
import com.belbetra.olsbase.CldSapParser;
import com.belbetra.olsbase.parse.ProtKeyCode;
import com.belbetra.utils.CldAlg;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class CldBllKMetro {

    /**
     * ksubway文件和缓存路径
     */
    private static final String metroPath = CldOlsEnv.getInstance().getAppPath() + "/CldMetro/";

    /**
     * 临时文件存放
     */
    private static final String tempPath = metroPath + "temp/";

    /**
     * PNG文件缓存
     */
    private static final String cachPath = metroPath + "cach/";

    /**
     * 构造函数
     */
    private CldBllKMetro() {
        // Creates the root, temp and cach directories once, when the singleton is first built, so
        // later downloads into tempPath and cache writes into cachPath find their parent folders
        // present; mkdirs also creates any missing parents of the app path.
        File metroFile = new File(metroPath);
        if (!metroFile.exists()) {
            metroFile.mkdirs();
        }
        File tempFile = new File(tempPath);
        if (!tempFile.exists()) {
            tempFile.mkdirs();
        }

        File cachFile = new File(cachPath);
        if (!cachFile.exists()) {
            cachFile.mkdirs();
        }
    }

    /**
     * Filled lazily by getInstance; the private constructor means every caller shares this one
     * object and its isInit and isRequestKey flags.
     */
    private static CldBllKMetro instance = null;
    private final String TAG = "ols_metro";// 日志标志

    /**
     * Double-checked locking: the unsynchronized null test skips the lock once the instance
     * exists, and the second test inside the class lock stops two threads that both saw null from
     * each building an instance.
     */
    public static CldBllKMetro getInstance() {
        if (instance == null) {
            synchronized (CldBllKMetro.class) {
                if (instance == null) {
                    instance = new CldBllKMetro();
                }
            }
        }
        return instance;
    }

    /**
     * 获取metro缓存文件路径
     */
    public String getMetroCachDir() {
        // Each city's images are written below this directory as cachPath + cityId + "/" + name +
        // ".cld" by savePngCach, so callers can locate the cached files from this root.
        return cachPath;
    }

    /**
     * 是否正在请求key
     */
    private volatile boolean isRequestKey = false;

    /**
     * 底图初始化是否成功
     */
    private boolean isInit = false;

    /**
     * 初始化ksubway图层
     */

    public void init(final ICldResultListener listener) {
        // Two steps in order: downloadBaseCfg replaces city.cld from the server, and only when
        // that reports 0 does parseBaseCfg load the file into the city table; the listener gets 0
        // only when both steps succeed.
        downloadBaseCfg(new ICldResultListener() {

            @Override
            public void onGetResult(int errCode) {
                // A failed download skips parsing entirely, so an older city.cld still on disk is
                // not re-read and isInit stays false.
                if (errCode == 0) {
                    errCode = parseBaseCfg();
                    if (errCode == 0) {
                        CldLog.d(TAG, "downloadBaseCfg success!");
                        // isInit is set only here, which is what lets hasCach and initMetroMap
                        // skip a fresh init on later calls.
                        isInit = true;
                        if (listener != null) {
                            listener.onGetResult(0);
                        }
                    } else {
                        CldLog.e(TAG, "init metro failed!");
                        isInit = false;
                        if (listener != null) {
                            listener.onGetResult(errCode);
                        }
                    }
                } else {
                    CldLog.e(TAG, "init metro failed!");
                    isInit = false;
                    if (listener != null) {
                        listener.onGetResult(errCode);
                    }
                }
            }
        });
    }

    /**
     * 初始化地铁底图图层
     *
     * @param cityId
     *            城市ID
     */
    public void initMetroMap(final int cityId, final CldKMetroAPI.ICldMetroCityMapListener listener) {
        // Before the first successful init the city table may be stale or empty, so the server
        // list is refreshed first and the city's images are looked up afterwards.
        if (!isInit) {
            CldLog.d(TAG, "has not init!");
            init(new ICldResultListener() {
                @Override
                public void onGetResult(int errCode) {
                    // initMetroPNG runs whatever errCode init reports, so when the refresh fails
                    // the lookup still works from any city rows already in the database and
                    // reports its own error code if there are none.
                    initMetroPNG(cityId, listener);
                }
            });
        } else {
            CldLog.d(TAG, "has init to getMetro!");
            initMetroPNG(cityId, listener);
        }
    }

    /**
     * 检测指定城市ID是否有地铁底图缓存
     *
     * @param cityId
     * @return 成功与否
     */

    public boolean hasCach(int cityId) {
        // Reports false until init has succeeded, even when image rows exist in the database from
        // an earlier run.
        if (!isInit) {
            return false;
        } else {
            CldMetroCityDataBase city = getCityInfo(cityId);
            if (city == null) {
                return false;
            }
            // A cache is any image row stored for the city; the images are not checked against
            // their files here, unlike getLocMetroData.
            List<CldMetroMapPNGDataDB> lsmetroPng = CldDalKMetro.getInstance()
                    .getMetroPng(city.cityId);

            if (lsmetroPng != null && lsmetroPng.size() > 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * 当前支持的城市列表
     */
    public List<CldMetroSupportCity> getSupportCities() {
        // Builds the list from the database rows in sortWeight order, not from city.cld, so it
        // reflects the last successful parseBaseCfg.
        List<CldMetroCityDataBase> alldata = getAllCityInfo();

        if (alldata != null && alldata.size() > 0) {
            List<CldMetroSupportCity> lsCity = new ArrayList<CldMetroSupportCity>();

            for (int i = 0; i < alldata.size(); i++) {
                // Rows with no name or with a cityId of zero or less are left out, so the result
                // can be an empty list even when the table has rows.
                if (alldata.get(i) != null && !TextUtils.isEmpty(alldata.get(i).cityName)
                        && alldata.get(i).cityId > 0) {
                    CldMetroSupportCity supportcity = new CldMetroSupportCity();
                    supportcity.cityId = alldata.get(i).cityId;
                    supportcity.cityName = alldata.get(i).cityName;

                    lsCity.add(supportcity);
                }

            }
            return lsCity;
        }

        // Null, not an empty list, means the table read gave nothing; isSupportCity turns both
        // null and empty into 10005.
        return null;
    }

    /**
     * 下载全量图层基础配置文件
     */
    private void downloadBaseCfg(final ICldResultListener listener) {
        // Type 1 with cityId -1 asks for the city list rather than any one city's files; the reply
        // carries a base download URL and a list of file names.
        downloadSubFile(1, -1, new ICldMetroCityBaselistener() {

            @Override
            public void onGetResult(final int errCode, final CldMetroFile lsFile) {
                if (errCode == 0 && lsFile != null && lsFile.getLstOfFileName() != null
                        && lsFile.getLstOfFileName().size() > 0) {
                    {
                        for (int i = 0; i < lsFile.getLstOfFileName().size(); i++) {
                            // Only an entry exactly equal to city.txt is used; the full URL is the
                            // server's base URL with the file name appended.
                            if (!TextUtils.isEmpty(lsFile.getLstOfFileName().get(i))
                                    && "city.txt".equals(lsFile.getLstOfFileName().get(i))) {
                                String url = lsFile.getDlUrl()
                                        + lsFile.getLstOfFileName().get(i);

                                String dlPath = tempPath + "city.txt";

                                File dlFile = new File(dlPath);

                                // An empty target file is created first if none exists; a
                                // createNewFile failure is only printed and the download is still
                                // attempted.
                                if (!dlFile.exists()) {
                                    try {
                                        dlFile.createNewFile();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }

                                CldFileDownloader downLoader = new CldFileDownloader();
                                downLoader.downloadFile(url, dlPath, false,
                                        new ICldFileDownloadCallBack() {
                                            @Override
                                            public void updateProgress(long totalSize,
                                                    long finishSize,
                                                    long leftTimeSeconds) {

                                            }

                                            @Override
                                            public void onFailure(String msg) {
                                                CldLog.d(TAG, "download city.txt failed!");

                                                if (listener != null) {
                                                    listener.onGetResult(-1);
                                                }
                                            }

                                            @Override
                                            public void onConnecting(boolean isConnectOvertime,
                                                    String msg) {

                                            }

                                            @Override
                                            public void onSuccess(long totalSize,
                                                    long finishSize) {
                                                // The download lands in temp/city.txt and is then
                                                // copied to city.cld in the root, the only file
                                                // parseBaseCfg reads, so a failed download never
                                                // replaces the previous city.cld.
                                                String copyPath = metroPath + "city.cld";

                                                // 写入更新后的配置文件cld
                                                FileManger.copyFile(dlPath, copyPath);
                                                // The temp copy is removed after the copy, so each
                                                // run starts from a fresh temp/city.txt.
                                                FileManger.delete(dlPath);
                                                CldLog.d(TAG, "download city.txt success!");
                                                if (listener != null) {
                                                    listener.onGetResult(0);
                                                }
                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        });
                                // The method ends as soon as a download starts for the first
                                // matching name; the listener is then called later from onSuccess
                                // or onFailure.
                                return;
                            }
                        }
                        // No entry is city.txt.
                        if (listener != null) {
                            listener.onGetResult(-1);
                        }
                    }
                } else {
                    // A non-zero server code, a null file object or an empty name list all end
                    // here, and the listener receives errCode unchanged, which can be 0 when the
                    // body had no file names.
                    if (listener != null) {
                        listener.onGetResult(errCode);
                    }
                }

            }
        });
    }

    /**
     * 获取文件路径
     * 
     * @param type
     *            文件类型
     * @param cityId
     * @param listener
     */
    private void downloadSubFile(final int type, final int cityId,
            final ICldMetroCityBaselistener listener) {
        // With no network the listener is called at once with ERR_NET and a null file, and no
        // request is sent.
        if (!CldPhoneNet.isNetConnected()) {
            if (listener != null) {
                listener.onGetResult(CldOlsErrManager.ERR_NET, null);
            }
            return;
        }

        final CldKReturn ckr = new CldKReturn();
        // The request URL for this type and city is built by CldSapKMetro.getFileUrl; request is
        // also handed to handleErr so errors are tied to it.
        final CldKReturn request = CldSapKMetro.getFileUrl(type, cityId);
        CldResponse.ICldResponse<ProtSubUrl> response = new CldResponse.ICldResponse<ProtSubUrl>() {

            @Override
            public void onResponse(ProtSubUrl subUrls) {

                // The parsed body fills ckr.errCode and ckr.errMsg, and errCodeFix then checks for
                // 402 to start a new key request before the listener runs.
                CldSapParser.parseObject(subUrls, ProtSubUrl.class, ckr);
                CldLog.d("ols", ckr.errCode + "_getSubFileVer");
                CldLog.d("ols", ckr.errMsg + "_getSubFileVer");
                CldOlsErrManager.handleErr(request, ckr);

                errCodeFix(ckr);

                // A parsed body is reported with ckr.errCode.
                if (subUrls != null) {
                    CldMetroFile mf = new CldMetroFile();
                    mf.setDlUrl(subUrls.url);

                    List<String> lstOfFileName = new ArrayList<String>();

                    // Empty or null names are dropped; when the server sends no filename list at
                    // all, setLstOfFileName is never called and downloadBaseCfg treats the file as
                    // having no names.
                    if (subUrls.filename != null) {
                        for (int i = 0; i < subUrls.filename.size(); i++) {
                            String fileName = subUrls.filename.get(i);
                            if (TextUtils.isEmpty(fileName)) {
                                continue;
                            }
                            lstOfFileName.add(fileName);
                        }

                        mf.setLstOfFileName(lstOfFileName);
                    }
                    if (listener != null) {
                        listener.onGetResult(ckr.errCode, mf);
                    }
                } else {
                    if (listener != null) {
                        listener.onGetResult(ckr.errCode, null);
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError arg0) {
                // Transport failures are mapped into ckr by handlerException, and the listener
                // gets that code with a null file.
                CldOlsErrManager.handlerException(arg0, ckr);
                if (listener != null) {
                    listener.onGetResult(ckr.errCode, null);
                }
            }

            @Override
            public void onGetReqKey(String arg0) {
            }
        };
        // Sends the request asynchronously; the result arrives later in onResponse or
        // onErrorResponse.
        CldHttpClient.get(request.url, ProtSubUrl.class, response);
    }

    /**
     * 解析基础配置文件
     */
    private int parseBaseCfg() {
        // Without city.cld the method returns -1 and the city table stays as it was.
        File cfgCldFile = new File(metroPath + "city.cld");
        if (!cfgCldFile.exists()) {
            return -1;
        }
        try {
            FileInputStream fis = new FileInputStream(cfgCldFile);
            InputStreamReader isr = new InputStreamReader(fis, "UTF-8");
            BufferedReader br = new BufferedReader(isr);
            String mLine;
            List<CldMetroCityDataBase> lsMetroCity = new ArrayList<CldMetroCityDataBase>();
            // 换行读取
            while ((mLine = br.readLine()) != null) {
                boolean isContains = false;
                // Each line is one city: cityId, cityName, webVer, imgCount, width, height, then
                // imgCount image names; String.split drops trailing empty fields, so a line ending
                // with a comma is not rejected for that.
                String[] mLst = mLine.split(",");

                // 剔除空格，含空字段的行跳过
                for (int ch = 0; ch < mLst.length; ch++) {
                    // A line with an empty field between two commas, for example "10,,3,...", is
                    // skipped whole; the other fields have all spaces removed, so " 10 " becomes
                    // "10".
                    if (TextUtils.isEmpty(mLst[ch])) {
                        isContains = true;
                        break;
                    } else {
                        mLst[ch] = mLst[ch].replaceAll(" ", "");
                        mLst[ch] = mLst[ch].trim();
                    }
                }
                if (isContains) {
                    continue;
                }

                // Lines with fewer than six fields are logged and skipped; the other lines still
                // load.
                if (mLst == null || mLst.length < 6) {
                    CldLog.e(TAG, "city.txt is invalid!");
                    continue;
                } else {
                    CldMetroCityDataBase dbData = new CldMetroCityDataBase();
                    // A non-numeric id, version, count or size throws NumberFormatException,
                    // caught below, so one bad line aborts the whole parse with -1 before anything
                    // is saved.
                    dbData.cityId = Integer.parseInt(mLst[0]);
                    dbData.cityName = mLst[1];
                    dbData.webVer = Integer.parseInt(mLst[2]);
                    dbData.imgCount = Integer.parseInt(mLst[3]);
                    dbData.width = Integer.parseInt(mLst[4]);
                    dbData.height = Integer.parseInt(mLst[5]);
                    // locVer 0 marks the row as having no local images, which isNeedUpdate reads
                    // as a needed download; saveAllCityInfo then copies the stored locVer back for
                    // cities it already knows.
                    dbData.isUpdated = false;
                    dbData.locVer = 0;
                    // Names are kept only when the count matches the line, for example
                    // "10,A,3,2,800,600,a.png,b.png" has 8 = 6 + 2 fields and gives the names
                    // [a.png, b.png] and imgNameJson "a.png,b.png"; with a mismatch the city is
                    // still added but has no names.
                    if (dbData.imgCount > 0 && (6 + dbData.imgCount) == mLst.length) {
                        List<String> lsImgName = new ArrayList<String>();
                        String nameJson = "";
                        for (int l = 0; l < dbData.imgCount; l++) {
                            lsImgName.add(mLst[6 + l]);
                            if (l == (dbData.imgCount - 1)) {
                                nameJson = nameJson + mLst[6 + l];
                            } else {
                                nameJson = nameJson + mLst[6 + l] + ",";

                            }
                        }
                        dbData.lstOfImgName = lsImgName;
                        dbData.imgNameJson = nameJson;
                    }

                    lsMetroCity.add(dbData);
                }
            }
            // 写入城市数据库表
            saveAllCityInfo(lsMetroCity);
            br.close();
            isr.close();
            fis.close();
            // Returns 0 even when every line was skipped; in that case saveAllCityInfo gets an
            // empty list and leaves the table untouched.
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 是否是支持城市
     * 
     * @param cityId
     * @return 0-支持，21001-不在支持列表中，10005-无支持城市列表
     */
    private int isSupportCity(int cityId) {
        // Checks against the filtered list from getSupportCities, so a row with an empty name or a
        // cityId of zero or less is reported as 21001.
        List<CldMetroSupportCity> lsSupportCity = getSupportCities();
        if (lsSupportCity != null && lsSupportCity.size() > 0) {
            {
                for (int i = 0; i < lsSupportCity.size(); i++) {
                    if (lsSupportCity.get(i) != null && cityId == lsSupportCity.get(i).cityId) {
                        return 0;
                    }
                }
            }
        } else {
            // 10005 means no list is available at all, for example before any successful parse;
            // 21001 below means a list exists but lacks this cityId.
            return 10005;
        }
        return 21001;
    }

    /**
     * 获取PNG数据（本地或者网络）
     * 
     * @param cityId
     *            城市ID
     * @param listener
     */

    private void initMetroPNG(final int cityId, final CldKMetroAPI.ICldMetroCityMapListener listener) {
        // The listener is always called with a width and height of 0 and a null list on any error
        // path; only successful paths pass the city's size.
        int errCode = isSupportCity(cityId);
        if (errCode != 0) {
            if (listener != null) {
                listener.onGetMetroMapResult(errCode, null, 0, 0, false);
            }
            return;
        }

        // 获取当前城市数据
        final CldMetroCityDataBase city = getCityInfo(cityId);
        // Reached only if the support list and the single-row lookup disagree, for example when
        // the row read by id fails.
        if (city == null) {
            // 城市数据异常
            CldLog.d(TAG, "city data exception!");
            if (listener != null) {
                listener.onGetMetroMapResult(10005, null, 0, 0, false);
            }
            return;
        }
        // 是否需要更新
        int updateType = isNeedUpdate(city);
        // updateType is 0 to use local images, 1 to download because nothing usable is stored, or
        // 2 to use local images while a newer server version exists.
        CldLog.d(TAG, "updateType=" + updateType);
        switch (updateType) {
        case 0: {// 无需更新
            // Local images are returned after getLocMetroData has checked and, if needed,
            // rewritten their cache files.
            List<CldMetroMapPNGDataDB> lstPng = getLocMetroData(city.cityId);
            if (listener != null) {
                listener.onGetMetroMapResult(0, lstPng, city.width, city.height, false);
            }
            break;
        }
        case 1:// 需要下载，本地无数据
            // Downloads the server version; on success the row's locVer is raised to webVer, which
            // is what makes isNeedUpdate return 0 on the next call.
            downloadMetroPNG(cityId, city.webVer, new ICldMetroInitMapListener() {

                @Override
                public void onInitResult(int errCode, List<CldMetroMapPNGDataDB> lsMapPng) {
                    if (errCode != 0 || lsMapPng == null || lsMapPng.size() <= 0) {
                        if (listener != null) {
                            listener.onGetMetroMapResult(errCode, null, 0, 0, false);
                        }
                        return;
                    }
                    if (listener != null) {
                        // locImgCount is set to the downloaded count so the row-count check in
                        // isNeedUpdate matches the rows that saveMetroPng stored.
                        city.locVer = city.webVer;
                        city.locImgCount = lsMapPng.size();
                        city.isUpdated = false;
                        // 更新城市数据
                        CldDbUtils.save(city);
                        listener.onGetMetroMapResult(0, lsMapPng, city.width, city.height, false);
                    }
                }
            });
            break;
        case 2: {// 需要更新，本地有数据
            // The old images are shown right away and the last argument true tells the caller that
            // updateMetroPNG can fetch the newer version.
            List<CldMetroMapPNGDataDB> lstPng = getLocMetroData(city.cityId);
            if (listener != null) {
                listener.onGetMetroMapResult(0, lstPng, city.width, city.height, true);
            }
            break;
        }
        default:
            break;
        }
    }

    /**
     * Returns the stored image rows, and before returning makes sure each one's cache file exists
     * and matches its stored checksum, rebuilding the whole city cache from the rows' pngData when
     * any check fails.
     */
    private List<CldMetroMapPNGDataDB> getLocMetroData(int cityID) {
        List<CldMetroMapPNGDataDB> lstPng = CldDalKMetro.getInstance().getMetroPng(cityID);
        if (lstPng == null || lstPng.size() <= 0) {
            return lstPng;
        } else {
            boolean modify = false;
            // modify starts true only when the cache root exists; it stays true when every file
            // passes and is set false by the first failing entry.
            if (!TextUtils.isEmpty(cachPath)) {
                File cachFile = new File(cachPath);
                if (cachFile.exists()) {
                    modify = true;
                } else {
                    modify = false;
                }
            }

            for (int i = 0; i < lstPng.size(); i++) {
                // 校验缓存文件是否存在且完整

                CldMetroMapPNGDataDB data = lstPng.get(i);
                if (data == null) {
                    modify = false;
                    break;
                }

                String dir = data.pngDir;
                if (TextUtils.isEmpty(dir)) {
                    modify = false;
                    break;
                }

                // The cache path comes from pngDir and pngName, fields that savePngCach fills on
                // each row.
                String path = dir + data.pngName;
                File pngFile = new File(path);

                if (!pngFile.exists()) {
                    modify = false;
                    break;
                }

                // The file's checksum from CldAlg.getCrcValue must equal the checkNum saved with
                // the row, so a truncated or replaced cache file triggers a rewrite.
                if (data.checkNum != CldAlg.getCrcValue(path)) {
                    modify = false;
                    break;
                }
            }

            // savePngCach first clears the city's cache directory and then writes every row again;
            // a failure is only logged and the rows are still returned.
            if (!modify) {
                boolean isSave = savePngCach(cityID, lstPng);
                if (!isSave) {
                    CldLog.e(TAG, "again save cach failed!");
                }
            }
        }
        return lstPng;
    }

    /**
     * 更新底图数据
     * 
     * @param cityId
     *            城市ID
     * @param listener
     */
    public void updateMetroPNG(final int cityId, final CldKMetroAPI.ICldMetroCityMapListener listener) {
        // Meant for the case 2 path of initMetroPNG: it downloads only when isNeedUpdate reports 2
        // and otherwise reports -1.
        CldMetroCityDataBase city = getCityInfo(cityId);
        if (city == null) {
            // 城市数据异常
            CldLog.d(TAG, "city data exception!");
            if (listener != null) {
                listener.onGetMetroMapResult(-1, null, 0, 0, false);
            }
            return;
        }

        int update = isNeedUpdate(city);

        // A 0 or 1 result from isNeedUpdate gives -1 here, so this method never performs a first
        // download; that path is in initMetroPNG.
        if (update == 2) {
            downloadMetroPNG(cityId, city.webVer, new ICldMetroInitMapListener() {

                @Override
                public void onInitResult(int errCode, List<CldMetroMapPNGDataDB> lsMapPng) {
                    if (errCode != 0 || lsMapPng == null || lsMapPng.size() <= 0) {
                        listener.onGetMetroMapResult(-1, null, 0, 0, false);
                        return;
                    }
                    if (listener != null) {
                        city.locVer = city.webVer;
                        city.locImgCount = lsMapPng.size();
                        city.isUpdated = false;
                        // 更新城市数据
                        CldDbUtils.save(city);
                        listener.onGetMetroMapResult(0, lsMapPng, city.width, city.height, false);
                    }
                }
            });
        } else {
            listener.onGetMetroMapResult(-1, null, 0, 0, false);
        }
    }

    /**
     * 获取城市信息
     * 
     * @param cityId
     *            城市ID
     * @return 城市数据，无则返回null
     */
    private CldMetroCityDataBase getCityInfo(int cityId) {
        // Looks the city up by the "id" column and returns the first match; a database error is
        // printed and treated like a missing city.
        try {
            List<CldMetroCityDataBase> lsCity = CldDbUtils.getDbInstance().findAll(
                    Selector.from(CldMetroCityDataBase.class).where("id", "=", cityId));

            if (lsCity != null && lsCity.size() > 0) {
                return lsCity.get(0);
            } else {
                return null;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 判断是否需要更新
     * 
     * @param city
     *            城市实体类
     * @return 0-不更新，1-下载更新，2-服务器更新
     */
    private int isNeedUpdate(CldMetroCityDataBase city) {
        // 本地无数据
        if (city == null || city.locVer == 0) {
            // A missing row or locVer 0 means no images were ever stored for it.
            CldLog.d(TAG, "has‘t locData to download!");
            return 1;
        }

        // 本地数据异常
        List<CldMetroMapPNGDataDB> lsPngData = CldDalKMetro.getInstance().getMetroPng(city.cityId);
        // The stored image rows must exist and their count must equal locImgCount; for example 4
        // rows when locImgCount is 5 forces a full download.
        if (lsPngData == null || lsPngData.size() <= 0
                || lsPngData.size() != city.locImgCount) {
            CldLog.d(TAG, "has locData abnomal to download!");
            return 1;
        }

        // 服务器是否有新版本
        if (city.locVer < city.webVer) {
            // Example: locVer 3, webVer 4, 5 rows and locImgCount 5 passes the checks above and
            // returns 2; with webVer 3 it returns 0.
            CldLog.d(TAG, "has new ver to update!");
            return 2;
        }

        CldLog.d(TAG, "has locdata to support!");
        return 0;
    }

    /**
     * 获取文件路径
     * 
     * @param type
     *            文件类型
     * @param cityId
     * @param listener
     */

    public void getFileUrl(final int type, final int cityId,
            final ICldMetroSubUrlListener listener) {
        // Same request as downloadSubFile, but it also carries crc32.
        if (!CldPhoneNet.isNetConnected()) {
            // Mirrors downloadSubFile but reports through onGetFileUrl, passing the type back to
            // the listener.
            if (listener != null) {
                listener.onGetFileUrl(CldOlsErrManager.ERR_NET, type, null);
            }
            return;
        }

        final CldKReturn ckr = new CldKReturn();
        final CldKReturn request = CldSapKMetro.getFileUrl(type, cityId);
        CldResponse.ICldResponse<ProtSubUrl> response = new CldResponse.ICldResponse<ProtSubUrl>() {

            @Override
            public void onResponse(ProtSubUrl subUrls) {

                CldSapParser.parseObject(subUrls, ProtSubUrl.class, ckr);
                CldLog.d("ols", ckr.errCode + "_getSubFileVer");
                CldLog.d("ols", ckr.errMsg + "_getSubFileVer");
                CldOlsErrManager.handleErr(request, ckr);

                errCodeFix(ckr);

                if (subUrls != null) {
                    CldMetroFile mf = new CldMetroFile();
                    mf.setDlUrl(subUrls.url);
                    // The per-file checksums from the reply go into CldMetroFile; downloadMetroPNG
                    // needs exactly one per URL.
                    mf.setCheckNum(subUrls.crc32);

                    List<String> lstOfFileName = new ArrayList<String>();

                    if (subUrls.filename != null) {
                        for (int i = 0; i < subUrls.filename.size(); i++) {
                            String fileName = subUrls.filename.get(i);
                            if (TextUtils.isEmpty(fileName)) {
                                continue;
                            }
                            lstOfFileName.add(fileName);
                        }

                        mf.setLstOfFileName(lstOfFileName);
                    }
                    if (listener != null) {
                        listener.onGetFileUrl(ckr.errCode, type, mf);
                    }
                } else {
                    if (listener != null) {
                        listener.onGetFileUrl(ckr.errCode, type, null);
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError arg0) {
                CldOlsErrManager.handlerException(arg0, ckr);
                if (listener != null) {
                    listener.onGetFileUrl(ckr.errCode, type, null);
                }
            }

            @Override
            public void onGetReqKey(String arg0) {
            }
        };
        CldHttpClient.get(request.url, ProtSubUrl.class, response);
    }

    /**
     * 下载城市的地铁图PNG数据
     * 
     * @param cityId
     *            城市ID
     * @param version
     *            数据版本
     * @param listener
     *            下载结果
     */
    private void downloadMetroPNG(final int cityId, final int version,
            final ICldMetroInitMapListener listener) {
        // Type 5 asks for the city's image files; any non-zero code from that request goes
        // straight to the listener.
        getFileUrl(5, cityId, new ICldMetroSubUrlListener() {

            @Override
            public void onGetFileUrl(int errCode, int type, final CldMetroFile mf) {
                if (errCode == 0) {
                    // The URL list and checksum array must both be non-empty and of equal length,
                    // because file i is checked against checksum i; otherwise ERR_PARSE is
                    // reported.
                    final List<String> lstUrl = mf.getLstUrl();
                    final long[] lstCheck = mf.getCheckNum();
                    if (lstUrl == null || lstUrl.size() <= 0 || lstCheck == null
                            || lstCheck.length <= 0 || lstCheck.length != lstUrl.size()) {
                        if (listener != null) {
                            listener.onInitResult(CldOlsErrManager.ERR_PARSE, null);
                        }
                        return;
                    } else {
                        try {
                            // Files for one city are collected in tempPath + cityId + "/" before
                            // anything replaces the cache or the database.
                            final String dlCityDir = tempPath + cityId + "/";
                            File dlCityFile = new File(dlCityDir);
                            if (!dlCityFile.exists()) {
                                dlCityFile.mkdirs();
                            }

                            // Downloads run one after another on a new thread, so the listener is
                            // called from that thread, not the caller's.
                            new Thread(new Runnable() {

                                @Override
                                public void run() {
                                    String dlPath = dlCityDir;
                                    List<String> lsDir = new ArrayList<String>();
                                    List<String> lsName = mf.getLstOfFileName();
                                    CldFileDownloader downLoader = new CldFileDownloader();
                                    // The loop is bounded by the URL list and reads file names by
                                    // the same index, so the name list is expected to be at least
                                    // as long as the URLs.
                                    for (int i = 0; i < lstUrl.size(); i++) {
                                        String fileName = mf.getLstOfFileName().get(i);
                                        String url = lstUrl.get(i);
                                        String pathName = dlCityDir + fileName;

                                        // An empty name or URL, or a name whose path would fall
                                        // outside the city temp directory (for example
                                        // "../x.png"), stops the whole download.
                                        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(url)
                                                || !isInsideDir(dlCityDir, new File(pathName))) {
                                            if (listener != null) {
                                                // The listener gets -1, so the city keeps its
                                                // old locVer and the update is tried again.
                                                listener.onInitResult(-1, null);
                                            }
                                            return;
                                        }
                                        // Each file is fetched synchronously; a failure passes the
                                        // temp directory to FileManger.delete and reports -1, so
                                        // no partial set is saved.
                                        boolean isSucced = downLoader.downloadFileSync(url,
                                                pathName, false, null);

                                        if (isSucced) {
                                            CldLog.d(TAG, fileName + " is finished!");
                                        } else {
                                            FileManger.delete(dlPath);
                                            if (listener != null) {
                                                listener.onInitResult(-1, null);
                                            }
                                            CldLog.d(TAG, fileName + " failed!");
                                            return;
                                        }

                                        // 校验下载文件
                                        long wChecknum = lstCheck[i];
                                        // The file is read back into memory and its checksum
                                        // compared with the server value for the same index.
                                        byte[] data = CldPubFuction.fileToByte(pathName);
                                        if (data == null) {
                                            CldLog.e(TAG, "data covert failed!");
                                            return;
                                        }
                                        long lChecknum = CldAlg.getCrcValue(data);
                                        CldLog.v(TAG, "loc" + lChecknum + ",web" + wChecknum);

                                        // A mismatch discards the temp directory and reports -1,
                                        // which keeps the old locVer and leaves the stored images
                                        // untouched.
                                        if (wChecknum != lChecknum) {
                                            CldLog.e(TAG, fileName + ".png invaild!");
                                            FileManger.delete(dlPath);
                                            if (listener != null) {
                                                listener.onInitResult(-1, null);
                                            }
                                            CldLog.d(TAG, fileName + " failed!");
                                            return;
                                        } else {
                                            // Only files that passed the check are added, so lsDir
                                            // holds every path in URL order when the loop
                                            // finishes.
                                            lsDir.add(pathName);
                                        }

                                    }

                                    // 本地存储PNGData至缓存，并更新数据库
                                    List<CldMetroMapPNGDataDB> lsMapPng = saveMetroPng(cityId,
                                            version, lsDir, lsName, lstCheck);
                                    CldLog.d(TAG, "delete city=" + cityId + " temp data!");
                                    // The temp directory is handed to FileManger.delete after
                                    // saveMetroPng has copied the bytes, so the temp files are not
                                    // needed afterwards.
                                    FileManger.delete(dlPath);
                                    if (listener != null) {
                                        listener.onInitResult(0, lsMapPng);
                                    }
                                }
                            }).start();

                        } catch (Exception e) {
                            e.printStackTrace();
                            if (listener != null) {
                                // 10004 is reported only if creating the directory or starting the
                                // thread throws; later download errors are reported from inside
                                // the thread.
                                listener.onInitResult(10004, null);
                            }
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onInitResult(errCode, null);
                    }
                }
            }
        });
    }

    /**
     * 地铁底图PNG数据初始化结果回调
     */
    public interface ICldMetroInitMapListener {
        /**
         * @param errCode
         * @param lsMapPng
         */
        public void onInitResult(int errCode, List<CldMetroMapPNGDataDB> lsMapPng);
    }

    /**
     * 储存PNG数据
     * 
     * @param cityId
     *            城市ID
     * @param version
     *            数据版本
     * @param lstOfDirs
     *            下载文件路径
     * @param lstOfNames
     *            PNG名字
     * @param lstOfChecks
     *            校验值
     * @return 存储成功的数据库缓存
     */
    private List<CldMetroMapPNGDataDB> saveMetroPng(int cityId, int version,
            List<String> lstOfDirs, List<String> lstOfNames, long[] lstOfChecks) {
        // Builds one row per downloaded file, re-reads and re-checks each file, writes the cache,
        // replaces the city's rows and updates locImgCount; an empty list returns when inputs are
        // null or of different lengths, and null returns when a file cannot be read or fails its
        // checksum.
        List<CldMetroMapPNGDataDB> lstPng = new ArrayList<CldMetroMapPNGDataDB>();

        if (lstOfDirs == null || lstOfNames == null || lstOfChecks == null) {
            return lstPng;
        }
        if (lstOfDirs.size() != lstOfNames.size()
                || lstOfDirs.size() != lstOfChecks.length) {
            CldLog.d(TAG, "dir size != name size");
            return lstPng;
        }

        for (int i = 0; i < lstOfDirs.size(); i++) {
            String dir = lstOfDirs.get(i);
            long check = lstOfChecks[i];
            CldMetroMapPNGDataDB data = new CldMetroMapPNGDataDB();
            // The id joins the city id and index as text, so city 12 with index 3 gives "123".
            data.id = cityId + "" + i;
            data.cityId = cityId;
            data.name = lstOfNames.get(i);

            byte[] dirData = CldPubFuction.fileToByte(dir);
            if (dirData == null) {
                CldLog.e(TAG, "file to byte == null!");
                return null;
            } else {

                // 二次校验
                long res = CldAlg.getCrcValue(dirData);
                if (res != check) {
                    CldLog.e(TAG, "save byte check failed!!");
                    return null;
                }
            }
            // The image bytes are stored in the row itself, which is what lets getLocMetroData
            // rebuild the cache files from the database.
            data.pngData = dirData;
            data.checkNum = check;
            lstPng.add(data);
        }

        // 写入缓存目录
        savePngCach(cityId, lstPng);
        // 删除老数据
        deleteMetroPng(cityId);
        // 添加新数据
        CldDalKMetro.getInstance().saveMetroPng(lstPng);

        // Order matters: savePngCach fills pngName and pngDir before the rows are saved, and old
        // rows are deleted before new ones are added so the row count matches locImgCount set
        // here.
        CldMetroCityDataBase city = getCityInfo(cityId);
        if (city != null) {
            city.locImgCount = lstPng.size();
            CldDbUtils.save(city);
        }
        return lstPng;
    }

    /**
     * Writes each row's pngData to cachPath + cityId + "/" + name + ".cld" and records that name
     * and directory on the row; returns false on the first row with no data or name, a path
     * outside the directory, or an IO error.
     */
    private boolean savePngCach(int cityId, List<CldMetroMapPNGDataDB> lstPng) {
        String writeDir = cachPath + cityId + "/";
        File wFile = new File(writeDir);
        // mkdir
        if (!wFile.exists()) {
            wFile.mkdirs();
        } else {
            // Existing files in the city's directory are cleared first, so files left from an
            // earlier image set do not remain.
            FileManger.deleteSubFile(wFile);
        }

        boolean isFinish = true;
        FileOutputStream fos;

        try {
            for (int i = 0; i < lstPng.size(); i++) {
                byte[] data = lstPng.get(i).pngData;
                String name = lstPng.get(i).name;

                if (data == null || TextUtils.isEmpty(name)) {
                    isFinish = false;
                    break;
                }
                // Any name that contains ".png" and is longer than four characters loses its last
                // four characters, so "line1.png" becomes "line1" and is written as "line1.cld".
                if (name.contains(".png") && name.length() > 4) {
                    int len = name.length();
                    name = name.substring(0, len - 4);
                }

                File iFile = new File(writeDir + name + ".cld");
                // The canonical-path check rejects names that would resolve outside the city
                // directory, for example "../a".
                if (!isInsideDir(writeDir, iFile)) {
                    isFinish = false;
                    break;
                }
                if (!wFile.exists()) {
                    wFile.createNewFile();
                }
                fos = new FileOutputStream(iFile);

                fos.write(data);
                fos.close();

                // Rows written before a failure keep their new pngName and pngDir, while later
                // rows keep whatever they had.
                lstPng.get(i).pngName = name + ".cld";
                lstPng.get(i).pngDir = writeDir;
            }
        } catch (IOException e) {
            e.printStackTrace();
            isFinish = false;
        }
        if (!isFinish) {
            CldLog.e(TAG, "write file failed!");
        }

        return isFinish;
    }

    /**
     * Compares canonical paths with a trailing separator, so "/x/7/a.cld" is inside "/x/7" but
     * "/x/70/a.cld" is not; any IO error counts as outside.
     */
    private static boolean isInsideDir(String dir, File file) {
        try {
            String base = new File(dir).getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 删除表中老数据
     * 
     * @param cityID
     *            城市ID
     */
    public void deleteMetroPng(int cityID) {
        // Removes every image row with this cityId; a database error is only logged, and the
        // caller goes on to save the new rows.
        try {
            CldDbUtils.getDbInstance().delete(CldMetroMapPNGDataDB.class,
                    WhereBuilder.b("cityId", "=", cityID));
            CldLog.d(TAG, "delete city " + cityID + " old data!");
        } catch (DbException e) {
            e.printStackTrace();
            CldLog.e(TAG, "delete city " + cityID + " failed!");
        }
    }

    /**
     * 获取所有城市信息
     */
    private List<CldMetroCityDataBase> getAllCityInfo() {
        // Starts from an empty list so a database error returns an empty list, while a null result
        // from findAll is returned as null.
        List<CldMetroCityDataBase> lsMetro = new ArrayList<CldMetroCityDataBase>();
        try {
            lsMetro = CldDbUtils.getDbInstance().findAll(
                    Selector.from(CldMetroCityDataBase.class).orderBy("sortWeight"));

            if (lsMetro != null && lsMetro.size() > 0) {
                for (int i = 0; i < lsMetro.size(); i++) {
                    if (lsMetro.get(i) != null
                            && !TextUtils.isEmpty(lsMetro.get(i).imgNameJson)) {
                        // lstOfImgName is rebuilt from the comma-joined imgNameJson that
                        // parseBaseCfg built, so each row read here carries its image names as a
                        // list.
                        String[] pngArr = lsMetro.get(i).imgNameJson
                                .split(",");
                        if (pngArr != null && pngArr.length > 0) {
                            List<String> lsPngName = new ArrayList<String>();
                            for (int m = 0; m < pngArr.length; m++) {
                                lsPngName.add(pngArr[m]);
                            }
                            lsMetro.get(i).lstOfImgName = lsPngName;
                        }

                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        return lsMetro;
    }

    /**
     * 写入城市信息表
     * 
     * @param lstCityData
     *            城市数据实体
     */
    private void saveAllCityInfo(List<CldMetroCityDataBase> lstCityData) {
        // 写入地铁数据库
        if (lstCityData != null && lstCityData.size() > 0) {
            // Merges the fresh city list with the stored rows: an empty table takes the new list
            // as is, otherwise local state is carried over and the table is replaced.
            List<CldMetroCityDataBase> city = getAllCityInfo();
            List<CldMetroSupportCity> lastCity = new ArrayList<CldMetroSupportCity>();
            if (city == null || city.size() <= 0) {
                CldDbUtils.saveAll(lstCityData);
            } else {
                for (int i = 0; i < lstCityData.size(); i++) {
                    CldMetroCityDataBase dbData = lstCityData.get(i);
                    if (dbData == null) {
                        continue;
                    } else {
                        boolean isFind = false;
                        for (int m = 0; m < city.size(); m++) {
                            CldMetroCityDataBase dbSource = city.get(m);
                            if (dbSource == null) {
                                continue;
                            }
                            // A known city keeps its locVer and locImgCount, so a reload does not
                            // force a download; isUpdated is true when the server version is
                            // newer, for example locVer 3 with webVer 4.
                            if (dbData.cityId == dbSource.cityId) {
                                dbData.locVer = dbSource.locVer;
                                dbData.locImgCount = dbSource.locImgCount;
                                if (dbSource.locVer < dbData.webVer) {
                                    dbData.isUpdated = true;
                                    CldLog.v(TAG, dbData.cityId + ":" + dbData.cityName
                                            + ":need Update ver!");
                                } else {
                                    dbData.isUpdated = false;
                                }
                                isFind = true;
                                break;
                            }
                        }

                        // Cities new to the table are collected with their id and name and handed
                        // to CldDalKMetro below.
                        if (!isFind) {
                            CldMetroSupportCity sourceCity = new CldMetroSupportCity();
                            sourceCity.cityId = dbData.cityId;
                            sourceCity.cityName = dbData.cityName;
                            lastCity.add(sourceCity);
                        }
                    }
                }

                // Only this branch sets the added-city list; on a first load with an empty table
                // it is not set.
                CldDalKMetro.getInstance().setLstOfAddCity(lastCity);

                // The whole table is cleared and rewritten, so cities missing from the new
                // city.cld disappear, while their image rows are left in place.
                CldDbUtils.deleteAll(CldMetroCityDataBase.class);
                CldDbUtils.saveAll(lstCityData);
            }
        }
    }

    /**
     * 请求并初始化ksubway key
     * 
     * @param listener
     */
    public synchronized void initKey(final CldOlsEnv.ICldOlsModuleInitListener listener) {
        // synchronized together with the volatile flag lets only one key request loop run at a
        // time; later calls return at once without calling their listener.
        if (isRequestKey) {
            // 正在请求则不用再次发送请求
            return;
        }
        isRequestKey = true;
        CldOlsThreadPool.submit(new Runnable() {

            @Override
            public void run() {

                // 从数据库读取key
                String code = CldDalKMetro.getInstance().getCldKMetroKey();
                // Retries until a key is obtained: after each failed request the wait grows 5, 10,
                // 15, 20, 25, then 30 seconds and stays at 30; while offline it waits 3 seconds
                // per check; a key already in the database skips the loop.
                int times = 5;
                while (TextUtils.isEmpty(code)) {
                    // 判断网络状态，有网发请求
                    if (CldPhoneNet.isNetConnected()) {
                        final CldKReturn ckr = CldSapKMetro.initKeyCode();
                        // 解析请求
                        String json = CldHttpClient.get(ckr.url);
                        ProtKeyCode data = CldSapParser.parseJson(json, ProtKeyCode.class, ckr);

                        CldLog.d("ols", ckr.errCode + "_initKsubwayKey");
                        CldLog.d("ols", ckr.errMsg + "_initKsubwayKey");
                        CldOlsErrManager.handleErr(ckr, null);
                        // A null body, a non-zero error code or an empty code all count as failure
                        // and lead to the wait below.
                        if (data == null || ckr.errCode != 0
                                || TextUtils.isEmpty(data.code)) {
                            // 线程休眠
                            for (int i = 0; i < times; i++) {
                                // The wait is made of one-second sleeps; an interrupt ends the
                                // wait early but not the loop.
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                    break;
                                }
                            }
                        } else {
                            // The new key is saved to the database so later runs read it before
                            // sending any request.
                            code = data.code;
                            // 写入数据库
                            CldDalKMetro.getInstance().setCldKMetroKey(code);
                            break;
                        }

                        // 设置重连时间最大为30秒
                        times = times >= 30 ? 30 : times + 5;
                    } else {
                        // 线程休眠
                        try {
                            // An interrupted sleep just goes back to the network check.
                            Thread.sleep(3000);
                        } catch (Exception e) {
                            continue;
                        }
                    }
                }

                // The key is handed to CldSapKMetro before the flag is cleared and the listener
                // runs, so requests built after the callback use it.
                CldSapKMetro.setKeyCode(code);
                isRequestKey = false;
                if (listener != null) {
                    listener.onInitReslut();
                }
            }
        });
    }

    /**
     * 错误码特殊处理
     * 
     * @param ckr
     */
    private void errCodeFix(CldKReturn ckr) {
        // 402 is read as an invalid key: the stored key is cleared so initKey's database read
        // finds nothing and fetches a new one; no listener is given.
        if (ckr.errCode == 402) {
            // key失效，数据库清空，重新请求key
            CldDalKMetro.getInstance().setCldKMetroKey("");
            initKey(null);
        }
    }

    /**
     * 基础配置文件下载地址回调
     */
    public interface ICldMetroCityBaselistener {
        /**
         * Called once per downloadSubFile request, with a null file on network, transport or
         * empty-body errors.
         */
        public void onGetResult(int errCode, CldMetroFile mf);
    }

    /**
     * 子文件下载地址回调
     */
    public interface ICldMetroSubUrlListener {
        /**
         * @param errCode
         *            错误码
         * @param type
         * @param mf
         */
        public void onGetFileUrl(int errCode, int type, CldMetroFile mf);
    }

    /**
     * 子文件数据版本号回调
     */
    public interface ICldMetroSubVerListener {
        /**
         * @param errCode
         *            错误码
         * @param dataVersion
         *            数据版本号
         */
        public void onGetFileVersion(int errCode, long[] dataVersion);
    }
}
