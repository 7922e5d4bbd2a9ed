/*
 * Loads two JSON tables bundled as application assets and maps them with Gson onto plain data
 * classes. One eagerly created instance offers getIntegralList, which parses kfriend_list.cld into
 * IntegralInfo with day and normal item lists, and getExperienceInfo, which parses
 * kfriend_exper.cld into ExperienceInfo. Both use TtemInfo entries with a name, integral value,
 * task code and once flag. Each call reopens and reparses its asset, and any failure is printed
 * and turned into a null return.
 */
package com.belbetra.cm.ui.kfriends;

import com.google.gson.Gson;
import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.olsbase.CldPubFuction;

import java.io.InputStream;
import java.util.List;

public class CldIntegralApi {
    /**
     * Created when the class loads; the private constructor makes getInstance the only way to
     * reach it.
     */
    private static CldIntegralApi ourInstance = new CldIntegralApi();

    public static CldIntegralApi getInstance() {
        return ourInstance;
    }

    private CldIntegralApi() {

    }

    /**
     * Gson fills the public fields day and normal by name, so a JSON key that is absent leaves
     * that list null.
     */
    public static class IntegralInfo {
        public List<TtemInfo> day;
        public List<TtemInfo> normal;
        public List<TtemInfo> getDay() {
            return day;
        }
        public void setDay(List<TtemInfo> day) {
            this.day = day;
        }
        public List<TtemInfo> getNormal() {
            return normal;
        }
        public void setNormal(List<TtemInfo> normal) {
            this.normal = normal;
        }
        
    }

    /**
     * Field names must match the JSON keys; an absent integral or taskCode stays 0 and an absent
     * once stays false.
     */
    public static class TtemInfo {
        public String name;
        public int integral;
        public int taskCode;
        public boolean once;
        
        public boolean isOnce() {
            return once;
        }
        public void setOnce(boolean once) {
            this.once = once;
        }
        public String getName() {
            return name;
        }
        public void setName(String name) {
            this.name = name;
        }
        public int getIntegral() {
            return integral;
        }
        public void setIntegral(int integral) {
            this.integral = integral;
        }
        public int getTaskCode() {
            return taskCode;
        }
        public void setTaskCode(int taskCode) {
            this.taskCode = taskCode;
        }
        
    }

    public static class ExperienceInfo {
        public List<TtemInfo> experience;

        public List<TtemInfo> getExperience() {
            return experience;
        }

        public void setExperience(List<TtemInfo> experience) {
            this.experience = experience;
        }
    }

    public IntegralInfo getIntegralList() {
        try {
            String fileName = "kfriend_list.cld";
            // Needs CldOlsEnv to already hold a context; open throws when the asset is absent, and
            // that exception ends in the null return below.
            InputStream is = CldOlsEnv.getInstance().getContext().getAssets()
                    .open(fileName);
            String jsonStr = CldPubFuction.getStringFromFileIn(is);
            Gson gson = new Gson();
            // Gson returns null for empty input, so a caller can get null even when nothing
            // throws.
            IntegralInfo info = gson.fromJson(jsonStr, IntegralInfo.class);
            return info;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same steps as getIntegralList, differing only in the asset name and the target class.
     */
    public ExperienceInfo getExperienceInfo() {
        try {
            String fileName = "kfriend_exper.cld";
            InputStream is = CldOlsEnv.getInstance().getContext().getAssets()
                    .open(fileName);
            String jsonStr = CldPubFuction.getStringFromFileIn(is);
            Gson gson = new Gson();
            ExperienceInfo info = gson.fromJson(jsonStr, ExperienceInfo.class);
            return info;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

}
