/*
 * Writes log lines both to CldLog.d and to a file, but only when that file already exists. Each
 * line has the form version:message; and ends with CRLF.
 */
package com.belbetra.ols.tools.log;

import com.belbetra.file.CldFile;
import com.belbetra.log.CldLog;
import com.belbetra.ols.env.base.CldOlsEnv;

import java.util.List;

/**
 * 日志工具类
 *
 *
 */
public class CldOlsLog {

    /**
     * The path is built once, when the class is first loaded, from the app path CldOlsEnv reports
     * at that time.
     */
    private static String path=CldOlsEnv.getInstance().getAppPath()+"/CldOlsLog.txt";

    public static void e(String rtipversion,String log){
        // Nothing here creates the file, so logging stays off until it exists.
        if (!CldFile.isExist(path)){
            return;
        }
        CldLog.d("onlinelog", rtipversion+":"+ log +";");
        CldLog.logToFile(path, rtipversion+":"+ log +";\r\n");
    }

    /**
     * Each list entry is logged and written as its own line. A null or empty list writes nothing.
     */
    public static void e(String rtipversion,List<String> log){
        if (!CldFile.isExist(path)){
            return;
        }
        if(log != null && log.size()>0){
            for(int i =0;i<log.size();i++){
                CldLog.d("onlinelog", rtipversion+":"+ log.get(i)+";");
                CldLog.logToFile(path, rtipversion+":"+ log.get(i) +";\r\n");
            }
        }
    }

}
