/*
 * Keeps a fixed run of common-address slots in the HPOffenUsedAPI obtained from CldNvBaseEnv. Each
 * slot is addressed by index from 0 to collectNum - 1 through getItem and setItem, and a slot is
 * cleared by writing a fresh HPOffenUsedItem into it. Slots 0 and 1 keep their positions, while
 * rankOfftenUsed compacts the other non-empty slots toward the front; getOffenUsedDatas runs it
 * before building its list. Matching compares a type name or name together with the integer-cast
 * point, and several methods strip a "[=...]" marker from names. Changes stay in the API until
 * save() is called; setCorrectOffenUsed is the one mutator that leaves saving to the caller, for
 * example through saveOffenUsedDatas.
 */
package com.belbetra.nv.favorites;

import android.text.TextUtils;

import com.belbetra.nv.env.CldNvBaseEnv;

import hmi.packages.HPDefine.HPLPoint;
import hmi.packages.HPDefine.HPLRect;
import hmi.packages.HPDefine.HPLongResult;
import hmi.packages.HPOffenUsedAPI;
import hmi.packages.HPOffenUsedAPI.HPOffenUsedItem;

import java.util.ArrayList;
import java.util.List;

public class CldOffenUsedFavorites {

    /**
     * 常用地址去除重复性命名
     */
    public static void setCorrectOffenUsed(int collectNum) {
        HPOffenUsedAPI mhoffenuseApi = CldNvBaseEnv.getHpSysEnv()
                .getOffenUsedAPI();
        int sum = collectNum;
        // Pairwise scan in which each named slot i clears every later slot j with exactly the same
        // name, so the first occurrence wins; for example, names [Home, Work, Home] with
        // collectNum 3 leave slot 2 empty, and a collectNum of 1 or less does nothing.
        for (int i = 0; i < sum - 1; i++) {
            HPOffenUsedItem mout_pOffenUsed = new HPOffenUsedItem();
            mhoffenuseApi.getItem(i, mout_pOffenUsed);
            // Empty names are skipped on both sides, so blank slots are never treated as
            // duplicates of each other.
            if (TextUtils.isEmpty(mout_pOffenUsed.getName())) {
                continue;
            }
            for (int j = i + 1; j < sum; j++) {
                HPOffenUsedItem pOffenUsed = new HPOffenUsedItem();
                mhoffenuseApi.getItem(j, pOffenUsed);
                if (TextUtils.isEmpty(pOffenUsed.getName())) {
                    continue;
                }
                if (pOffenUsed.getName().equals(mout_pOffenUsed.getName())) {
                    pOffenUsed = new HPOffenUsedItem();

                    mhoffenuseApi.setItem(j, pOffenUsed);
                }
            }
        }
    }

    /**
     * Hit-tests a screen point against the drawn common-address icons and returns the index from
     * the first hit that hittest reports, or -1 when nothing is hit or the API is null;
     * reqestMaxNum sets the size of both output arrays.
     */
    public static int hitOffenUseAddressIconTest(short screenX, short screenY,
                                                 int reqestMaxNum) {
        HPOffenUsedAPI mhoffenuseApi = CldNvBaseEnv.getHpSysEnv()
                .getOffenUsedAPI();
        if (mhoffenuseApi != null) {
            final HPLPoint p = new HPLPoint();
            p.setX(screenX);
            p.setY(screenY);
            final HPLongResult[] pDrewIndices = new HPLongResult[reqestMaxNum];
            final HPLRect[] pRects = new HPLRect[reqestMaxNum];
            // Every array entry is filled with an object beforehand, so hittest has instances to
            // write into.
            for (int i = 0; i < reqestMaxNum; i++) {
                pRects[i] = new HPLRect();
                pDrewIndices[i] = new HPLongResult();
            }
            int selectNum = mhoffenuseApi.hittest(p, pDrewIndices, pRects,
                    reqestMaxNum);
            int selectIndex = -1;
            // Only the first reported hit is used, even when selectNum is larger than 1.
            if (selectNum > 0)
                selectIndex = pDrewIndices[0].getData();
            return selectIndex;
        } else {
            return -1;
        }
    }

    /**
     * 1.取出原始名称 2.进行重新排序 3.保存到硬盘
     */
    public static int rankOfftenUsed(int collectNum) {
        HPOffenUsedAPI mhoffenuseApi = CldNvBaseEnv.getHpSysEnv()
                .getOffenUsedAPI();
        // count is the next write position during compaction and also the return value: the two
        // fixed slots plus every non-empty slot after them.
        int sum = collectNum;
        int count = 0;
        // Example with collectNum 5 and slots [H, W, empty, C, D]: i=2 writes the empty item to
        // slot 2 with count still 2; i=3 moves C to slot 2 and count becomes 3; i=4 moves D to
        // slot 3 and count becomes 4; the tail loop then clears slot 4 and the method returns 4.
        for (int i = 0; i < sum; i++) {
            HPOffenUsedItem mout_pOffenUsed = new HPOffenUsedItem();
            mhoffenuseApi.getItem(i, mout_pOffenUsed);

            // Slots 0 and 1 stay where they are and are always counted, even when they are empty.
            if (i == 0 || i == 1) {
                count++;
                if (!TextUtils.isEmpty(mout_pOffenUsed.getName())) {
                    // The name is cut from "[=" through the first "]"; for example, "Home[=1]x"
                    // gives index1=4 and index2=7, which produces "Home" + "x".
                    int index1 = mout_pOffenUsed.getName().indexOf("[=");
                    int index2 = mout_pOffenUsed.getName().indexOf("]");
                    if (index1 >= 0 && index2 >= 0) {
                        String uiName = mout_pOffenUsed.getName().substring(0,
                                index1)
                                + mout_pOffenUsed.getName().substring(index2 + 1);
                        mout_pOffenUsed.setName(uiName);
                    }
                }
                if (!TextUtils.isEmpty(mout_pOffenUsed.getTypeName())) {
                    int index1 = mout_pOffenUsed.getTypeName().indexOf("[=");
                    int index2 = mout_pOffenUsed.getTypeName().indexOf("]");
                    if (index1 >= 0 && index2 >= 0) {
                        String uiName = mout_pOffenUsed.getTypeName()
                                .substring(0, index1)
                                + mout_pOffenUsed.getTypeName().substring(
                                index2 + 1);
                        mout_pOffenUsed.setTypeName(uiName);
                    }
                }
                continue;
            }
            // An empty slot is written at count without advancing count, so it holds that position
            // only until the next non-empty item overwrites it or the tail loop clears it.
            if (TextUtils.isEmpty(mout_pOffenUsed.getName())) {
                mhoffenuseApi.setItem(count, mout_pOffenUsed);
                continue;
            }
            boolean isUpdate = false;
            if (!TextUtils.isEmpty(mout_pOffenUsed.getName())) {
                int index1 = mout_pOffenUsed.getName().indexOf("[=");
                int index2 = mout_pOffenUsed.getName().indexOf("]");
                if (index1 >= 0 && index2 >= 0) {
                    String uiName = mout_pOffenUsed.getName().substring(0,
                            index1)
                            + mout_pOffenUsed.getName().substring(index2 + 1);
                    mout_pOffenUsed.setName(uiName);
                    isUpdate = true;
                }
            }

            if (!TextUtils.isEmpty(mout_pOffenUsed.getTypeName())) {
                int index1 = mout_pOffenUsed.getTypeName().indexOf("[=");
                int index2 = mout_pOffenUsed.getTypeName().indexOf("]");
                if (index1 >= 0 && index2 >= 0) {
                    String uiName = mout_pOffenUsed.getTypeName().substring(0,
                            index1)
                            + mout_pOffenUsed.getTypeName().substring(
                            index2 + 1);
                    mout_pOffenUsed.setTypeName(uiName);
                    isUpdate = true;
                }
            }
            // setItem is called only when the item moves down or its text changed, so items
            // already in place and unchanged are not rewritten.
            if (count != i || isUpdate) {
                mhoffenuseApi.setItem(count, mout_pOffenUsed);
            }
            count++;
        }
        // Every slot past the compacted range is cleared, which removes the old copies of items
        // that moved down.
        for (int i = count; i < sum; i++) {
            HPOffenUsedItem mout_pOffenUsed = new HPOffenUsedItem();
            mhoffenuseApi.setItem(i, mout_pOffenUsed);
        }
        mhoffenuseApi.save();
        return count;
    }

    /**
     * Returns the slot index of a stored item whose type name or name matches and whose point is
     * equal. Returns -1 when the input is null or unnamed, or when some stored name equals the
     * input name at a different point. Returns -2 when neither case occurs.
     */
    public static int isExsitAdresss(HPOffenUsedItem in_pOffenUsed,
                                     int collectNum) {
        // -2 is kept only if no slot matches exactly and no name clash is seen.
        int exsitIndex = -2;
        if (in_pOffenUsed == null
                || TextUtils.isEmpty(in_pOffenUsed.getName())) {
            return -1;
        }
        // The input and each stored item both pass through getFavoriteMaxLength before comparison,
        // so matching uses the processed strings rather than the raw ones.
        String currentName = CldFavoriteUtil
                .getFavoriteMaxLength(in_pOffenUsed.getName());
        String originalName = CldFavoriteUtil
                .getFavoriteMaxLength(in_pOffenUsed.getTypeName());
        // Coordinates are cast to int and must be exactly equal for a match.
        int inPoix = (int) in_pOffenUsed.getPoint().getX();
        int inPoiy = (int) in_pOffenUsed.getPoint().getY();
        HPOffenUsedAPI mhoffenuseApi = CldNvBaseEnv.getHpSysEnv()
                .getOffenUsedAPI();
        int max = collectNum;
        for (int i = 0; i < max; i++) {
            HPOffenUsedItem mout_pOffenUsed = new HPOffenUsedItem();
            mhoffenuseApi.getItem(i, mout_pOffenUsed);
            String typeName = mout_pOffenUsed.getTypeName();
            String name = mout_pOffenUsed.getName();
            typeName = CldFavoriteUtil.getFavoriteMaxLength(typeName);
            name = CldFavoriteUtil.getFavoriteMaxLength(name);
            int outPoix = (int) mout_pOffenUsed.getPoint().getX();
            int outPoiy = (int) mout_pOffenUsed.getPoint().getY();

            // When the stored item has a type name, it is compared with the input's type name, or
            // with the input's name if the input has no type name. Otherwise the stored name is
            // compared with the same input key.
            if (!TextUtils.isEmpty(typeName)) {
                if (!TextUtils.isEmpty(originalName)) {
                    if (typeName.equals(originalName)) {
                        if (inPoix == outPoix && inPoiy == outPoiy) {
                            // The first exact match returns immediately, so earlier slots take
                            // priority.
                            return i;
                        }
                    }
                    if (!TextUtils.isEmpty(name)) {
                        if (name.equals(currentName)) {
                            // A name clash only records -1 and the loop continues, so a later
                            // exact match still returns its index.
                            exsitIndex = -1;
                        }
                    }
                } else if (!TextUtils.isEmpty(currentName)) {
                    if (typeName.equals(currentName)) {
                        if (inPoix == outPoix && inPoiy == outPoiy) {
                            return i;
                        } else if (currentName.equals(name)) {
                            exsitIndex = -1;
                        }
                    } else if (!TextUtils.isEmpty(name)) {
                        if (name.equals(currentName)) {
                            exsitIndex = -1;
                        }
                    }
                }
            } else if (!TextUtils.isEmpty(name)) {
                if (!TextUtils.isEmpty(originalName)) {
                    if (name.equals(originalName)) {
                        if (inPoix == outPoix && inPoiy == outPoiy) {
                            return i;
                        } else if (name.equals(currentName)) {
                            exsitIndex = -1;
                        }
                    } else if (name.equals(currentName)) {
                        exsitIndex = -1;
                    }
                } else if (!TextUtils.isEmpty(currentName)) {
                    if (name.equals(currentName)) {
                        if (inPoix == outPoix && inPoiy == outPoiy) {
                            return i;
                        } else {
                            exsitIndex = -1;
                        }
                    }
                }
            }
        }
        return exsitIndex;
    }

    /**
     * @param in_pOffenUsed
     * @param collectNum
     * @return 如果删除了数据返回数据所在的索引值 如果没找到则返回-1;
     */
    public static int deleteOffenUsed(HPOffenUsedItem in_pOffenUsed,
                                      int collectNum) {
        // 判定该地址是否存在
        int index = -1;
        if (in_pOffenUsed == null
                || TextUtils.isEmpty(in_pOffenUsed.getName())) {
            return index;
        }
        // Unlike isExsitAdresss, this compares the raw strings without getFavoriteMaxLength.
        String currentName = "";
        String originalName = "";
        if (!TextUtils.isEmpty(in_pOffenUsed.getName())) {
            currentName = in_pOffenUsed.getName();
        }
        if (!TextUtils.isEmpty(in_pOffenUsed.getTypeName())) {
            originalName = in_pOffenUsed.getTypeName();
        }
        int inPoix = (int) in_pOffenUsed.getPoint().getX();
        int inPoiy = (int) in_pOffenUsed.getPoint().getY();
        int max = collectNum;
        HPOffenUsedAPI mhoffenuseApi = CldNvBaseEnv.getHpSysEnv()
                .getOffenUsedAPI();
        for (int i = 0; i < max; i++) {
            HPOffenUsedItem mout_pOffenUsed = new HPOffenUsedItem();
            mhoffenuseApi.getItem(i, mout_pOffenUsed);
            String typeName = mout_pOffenUsed.getTypeName();
            String name = mout_pOffenUsed.getName();
            int outPoix = (int) mout_pOffenUsed.getPoint().getX();
            int outPoiy = (int) mout_pOffenUsed.getPoint().getY();

            // The input key is its type name when that is present, otherwise its name. On the
            // stored side, the type name is used when present, otherwise the name.
            if (!TextUtils.isEmpty(originalName)) {
                if (!TextUtils.isEmpty(typeName)) {
                    if (originalName.equals(typeName)) {
                        if (inPoix == outPoix && inPoiy == outPoiy) {
                            // Only the first matching slot is cleared; it is saved right away and
                            // its index returned, and later duplicates are left untouched.
                            mout_pOffenUsed = new HPOffenUsedItem();
                            mhoffenuseApi.setItem(i, mout_pOffenUsed);
                            mhoffenuseApi.save();
                            return i;
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(name)) {
                        if (originalName.equals(name)) {
                            if (inPoix == outPoix && inPoiy == outPoiy) {
                                mout_pOffenUsed = new HPOffenUsedItem();
                                mhoffenuseApi.setItem(i, mout_pOffenUsed);
                                mhoffenuseApi.save();
                                return i;
                            }
                        }
                    }
                }

            } else if (!TextUtils.isEmpty(currentName)) {
                if (!TextUtils.isEmpty(typeName)) {
                    if (currentName.equals(typeName)) {
                        if (inPoix == outPoix && inPoiy == outPoiy) {
                            mout_pOffenUsed = new HPOffenUsedItem();
                            mhoffenuseApi.setItem(i, mout_pOffenUsed);
                            mhoffenuseApi.save();
                            return i;
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(name)) {
                        if (currentName.equals(name)) {
                            if (inPoix == outPoix && inPoiy == outPoiy) {
                                mout_pOffenUsed = new HPOffenUsedItem();
                                mhoffenuseApi.setItem(i, mout_pOffenUsed);
                                mhoffenuseApi.save();
                                return i;
                            }
                        }
                    }
                }
            }
        }
        // save() runs even when nothing matched, and then -1 is returned.
        mhoffenuseApi.save();
        return index;

    }

    /**
     *
     * @param exsitIndex
     *            将要添加的数据在原始数据中的位置
     * @param setItemIndex
     *            将要添加的数据所要放的位置
     * @param in_pOffenUsed
     *            将要添加的数据
     * @param collectNum
     *            常用地址的最大个数
     */
    public static void setOffenUsed(int exsitIndex, int setItemIndex,
                                    HPOffenUsedItem in_pOffenUsed, int collectNum) {
        HPOffenUsedAPI mhoffenuseApi = CldNvBaseEnv.getHpSysEnv()
                .getOffenUsedAPI();
        // The delete happens before the write, so if setItemIndex is the old slot the new item
        // lands after the clear instead of being erased. deleteOffenUsed searches by the item's
        // own name and point, not by exsitIndex.
        if (exsitIndex >= 0) {
            deleteOffenUsed(in_pOffenUsed, collectNum);
        }
        // A negative setItemIndex skips the write, so exsitIndex >= 0 with setItemIndex -1 only
        // removes the existing entry.
        if (setItemIndex >= 0) {
            mhoffenuseApi.setItem(setItemIndex, in_pOffenUsed);
        }
        mhoffenuseApi.save();
    }

    /**
     * Returns slots 0 and 1 first, then the non-empty slots from collectNum - 1 down to 2. For
     * example, ranked slots [H, W, A, B, empty] give [H, W, B, A]. Markers are stripped and
     * written back along the way.
     */
    public static List<Object> getOffenUsedDatas(int collectNum) {
        List<Object> list = new ArrayList<Object>();
        // Compacts and saves first, so the reverse scan below sees no gaps between non-empty
        // slots.
        rankOfftenUsed(collectNum);
        HPOffenUsedAPI mhoffenuseApi = CldNvBaseEnv.getHpSysEnv()
                .getOffenUsedAPI();
        int max = collectNum;
        HPOffenUsedItem mout_pOffenUsed = new HPOffenUsedItem();
        mhoffenuseApi.getItem(0, mout_pOffenUsed);
        if (!TextUtils.isEmpty(mout_pOffenUsed.getName())
                && mout_pOffenUsed.getName().contains("[=")
                && mout_pOffenUsed.getName().contains("]")) {
            int index1 = mout_pOffenUsed.getName().indexOf("[=");
            int index2 = mout_pOffenUsed.getName().indexOf("]");
            if (index1 >= 0 && index2 >= 0) {
                String uiName = mout_pOffenUsed.getName().substring(0, index1)
                        + mout_pOffenUsed.getName().substring(index2 + 1);
                mout_pOffenUsed.setName(uiName);
                mhoffenuseApi.setItem(0, mout_pOffenUsed);
            }
        }
        // Slot 0 is always added, even with an empty name, so list positions 0 and 1 stay tied to
        // physical slots 0 and 1.
        list.add(mout_pOffenUsed);

        HPOffenUsedItem mout_pOffenUsed1 = new HPOffenUsedItem();
        mhoffenuseApi.getItem(1, mout_pOffenUsed1);
        if (!TextUtils.isEmpty(mout_pOffenUsed1.getName())
                && mout_pOffenUsed1.getName().contains("[=")
                && mout_pOffenUsed1.getName().contains("]")) {
            int index1 = mout_pOffenUsed1.getName().indexOf("[=");
            int index2 = mout_pOffenUsed1.getName().indexOf("]");
            if (index1 >= 0 && index2 >= 0) {
                String uiName = mout_pOffenUsed1.getName().substring(0, index1)
                        + mout_pOffenUsed1.getName().substring(index2 + 1);
                mout_pOffenUsed1.setName(uiName);
                mhoffenuseApi.setItem(1, mout_pOffenUsed1);
            }
        }
        list.add(mout_pOffenUsed1);
        // 逆序收集非空项，并去除名称中的[=...]标记
        for (int i = max - 1; i >= 2; i--) {
            HPOffenUsedItem mout_pOffenUsed2 = new HPOffenUsedItem();
            mhoffenuseApi.getItem(i, mout_pOffenUsed2);
            // Empty slots from 2 onward are left out of the list.
            if (!TextUtils.isEmpty(mout_pOffenUsed2.getName())) {
                if (mout_pOffenUsed2.getName().contains("[=")
                        && mout_pOffenUsed2.getName().contains("]")) {
                    int index1 = mout_pOffenUsed2.getName().indexOf("[=");
                    int index2 = mout_pOffenUsed2.getName().indexOf("]");
                    if (index1 >= 0 && index2 >= 0) {
                        String uiName = mout_pOffenUsed2.getName().substring(0,
                                index1)
                                + mout_pOffenUsed2.getName().substring(
                                index2 + 1);
                        mout_pOffenUsed2.setName(uiName);
                        mhoffenuseApi.setItem(i, mout_pOffenUsed2);
                    }
                }
                list.add(mout_pOffenUsed2);
            }
        }
        // Saves the marker stripping written back through setItem.
        mhoffenuseApi.save();
        return list;
    }


    /**
     * Flushes pending slot changes, such as those made by setCorrectOffenUsed, which does not save
     * on its own.
     */
    public static void saveOffenUsedDatas() {
        HPOffenUsedAPI mhoffenuseApi = CldNvBaseEnv.getHpSysEnv()
                .getOffenUsedAPI();
        mhoffenuseApi.save();
    }

    /**
     * Reads the slot exactly as stored, without ranking or marker stripping, into a new item on
     * each call.
     */
    public static HPOffenUsedItem getOffenUsedItemByPhysicalPosition(int index) {
        HPOffenUsedAPI mhoffenuseApi = CldNvBaseEnv.getHpSysEnv()
                .getOffenUsedAPI();
        HPOffenUsedItem mout_pOffenUsed = new HPOffenUsedItem();
        mhoffenuseApi.getItem(index, mout_pOffenUsed);
        return mout_pOffenUsed;
    }
}
