/*
 * Manages a screen for up to five frequently used places kept in the HPOffenUsedAPI store. Slots 0
 * and 1 are read into the data list but hidden from the list widget, and slots 2 to 4 appear as
 * editable rows. updateData is the central refresh: it ranks the store, rebuilds the adapter list,
 * shows or hides and repositions the add layer, and resets operateType. The click handlers set
 * operateType and isadd, then open dialogs or a POI picker; the picker's callback,
 * OnPoiSelectedListner, writes the chosen place through setOfftenUse or notifyaddress. A sync
 * listener is registered on init and re-entry and cleared on close, so sync results reach this
 * screen only in between.
 */
package com.belbetra.hy.ui.navi.mode;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFButtonWidget;
import cnv.hf.widgets.HFExpandableListWidget;
import cnv.hf.widgets.HFExpandableListWidget.HFExpandableAdapterWidget;
import cnv.hf.widgets.HFLabelWidget;
import cnv.hf.widgets.HFLayerWidget;
import cnv.hf.widgets.HFModesManager;
import cnv.hf.widgets.HFWidgetBound;

import com.belbetra.cm.misc.statistics.CldNvStatistics;
import com.belbetra.cm.ui.base.BaseHFModeFragment;
import com.belbetra.cm.ui.favorites.mode.CldModeB41;
import com.belbetra.cm.ui.search.util.CldPoiSearchUtil;
import com.belbetra.cm.ui.search.util.CldPoiSearchUtil.PoiSelectedListner;
import com.belbetra.cm.ui.search.util.PoiSelectedBean;
import com.belbetra.cm.util.CldModeUtils;
import com.belbetra.cm.util.api.ToastDialog;
import com.belbetra.cm.util.control.CldEditDialog;
import com.belbetra.cm.util.control.CldEditDialog.DialogType;
import com.belbetra.cm.util.control.CldEditDialog.EditDialogListener;
import com.belbetra.cm.util.control.CldMenuDialog;
import com.belbetra.cm.util.control.CldMenuDialog.CldListItemClickListener;
import com.belbetra.cm.util.control.CldProgress;
import com.belbetra.cm.util.control.CldPromptDialog;
import com.belbetra.cm.util.control.CldPromptDialog.PromptDialogListener;
import com.belbetra.cm.util.favorites.CldFavoritesUtil;
import com.belbetra.cm.util.setting.CldComAddressUtil;
import com.belbetra.cm.util.ucenter.CldKAccountUtil.ICldLoginModeListener;
import com.belbetra.log.CldLog;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.favorites.CldFavorites.SynchType;
import com.belbetra.nv.favorites.CldOffenUsedFavorites;
import com.belbetra.nv.favorites.CldOffenUsedSync;
import com.belbetra.nv.favorites.OnSyncListener;
import com.belbetra.nv.favorites.SyncError;
import com.belbetra.nv.h.R;
import com.belbetra.nv.search.CldPositonInfos.PisitionListener;
import com.belbetra.nv.search.CldPositonInfos.PositionType;
import com.belbetra.nv.search.PositionInfor;

import hmi.packages.HPDefine.HPWPoint;
import hmi.packages.HPOffenUsedAPI;
import hmi.packages.HPOffenUsedAPI.HPOffenUsedItem;
import hmi.packages.HPRoutePlanAPI.HPRPPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 个人地图-》常用地点
 *
 */
public class CldModeM21 extends BaseHFModeFragment {

    /**
     * Backs the expandable list; its list holds every slot read by getOffenUsedDatas, and the
     * first two entries are skipped by the widget through a +2 offset.
     */
    private HMISetAdapter hmisetAdapter;

    /**
     * Sequential widget ids 1 to 4 used as switch cases in HMIOnCtrlClickListener; the edit id is
     * not bound once but assigned to each row's button in getGroupData.
     */
    private final int WIDGET_ID_BTN_BACK = 1;
    private final int WIDGET_ID_BTN_ADD = WIDGET_ID_BTN_BACK + 1;
    private final int WIDGET_ID_BTN_SYNCH = WIDGET_ID_BTN_ADD + 1;
    private final int WIDGET_ID_BTN_EDIT = WIDGET_ID_BTN_SYNCH + 1;

    private HFExpandableListWidget mListSetUp;
    /**
     * Adapter-list position of the entry being changed. It is -1 when idle (reset by updateList),
     * a row position for edits, or the list size for an add, which setOfftenUse treats as
     * appending at the next slot.
     */
    private int operateType = -1;

    private HFLayerWidget layAdd;

    /**
     * setChangeAdress handles menu positions 0 to 2; position 3 has no branch, so choosing it
     * changes nothing.
     */
    private String[] menuItems = new String[] {"编辑此地址", "重命名", "删除", "取消"};

    /**
     * District name written by the getDistrictName callback and passed to the map screen by
     * locationToMap; it keeps its last value between items.
     */
    private String address = "";
    private int offenUsedCount = 0;

    HMIOnCtrlClickListener mListener = null;

    /**
     * Total slot count, including the two leading slots; ranking, reading, correcting and counting
     * all loop up to this bound.
     */
    private int maxCount = 5;
    OnSyncListener mOnSyncListener;
    /**
     * True when the current flow began from the add button and false after an edit tap;
     * notifyaddress uses it to choose between appending and overwriting.
     */
    private boolean isadd = false;

    public CldModeM21() {
        // The progress is cancelled first, so it closes even when the fragment has no activity.
        // The prompt, slot correction and list refresh run on the UI thread and are skipped when
        // getActivity returns null.
        mOnSyncListener = new OnSyncListener() {
            @Override
            public void onSync(SyncError mSyncError) {
                CldProgress.cancelProgress();
                if(getActivity() != null){
                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            CldFavoritesUtil.syncPromty(mSyncError);
                            // Corrects the stored slots against maxCount before re-reading them,
                            // as onInit does before its first read.
                            CldOffenUsedFavorites.setCorrectOffenUsed(maxCount);
                            updateData();
                        }
                    });
                }

            }
        };
    }

    @Override
    protected String getModeName() {
        return "M21.lay";
    }

    @Override
    protected boolean onInit() {
        CldOffenUsedSync.getInstance().setmOnSyncListener(mOnSyncListener);
        // initControls must run before updateData, which dereferences layAdd and mListSetUp.
        initControls();

        // 设置地址时要先把脏值去掉
        CldOffenUsedFavorites.setCorrectOffenUsed(maxCount);
        updateData();
        return true;
    }

    @Override
    protected boolean initControls() {
        mListener = new HMIOnCtrlClickListener();
        bindControl(WIDGET_ID_BTN_BACK, "btnLeft", mListener);
        bindControl(WIDGET_ID_BTN_SYNCH, "butSynchronous", mListener);
        bindControl(WIDGET_ID_BTN_ADD, "btnAdd", mListener);
        // layAdd holds the add button; updateData hides it once five slots are used, and
        // updateList moves it below the last row.
        layAdd = getLayer("layAdd");

        sysEnv = CldNvBaseEnv.getHpSysEnv();

        // Group clicks open the tapped place on the map; child rows are not used because the
        // adapter reports zero children.
        hmisetAdapter = new HMISetAdapter();
        mListSetUp = (HFExpandableListWidget) CldModeUtils.findWidgetByName(this, "ListSetUp");
        mListSetUp.setAdapter(hmisetAdapter);
        mListSetUp.setOnGroupClickListener(new HMIPlaceListGroupClickListener());

        return true;
    }

    /**
     * Reads the slots, maps them and counts them before updating the list. For example, with slots
     * 2 and 3 named the count is 4, below 5, so the add layer stays visible; five used slots hide
     * it.
     */
    private void updateData() {
        List<Object> offenUsedList = getOffenUsedDatas();
        refreshHistoryList(offenUsedList);
        offenUsedCount = getOfftenUsedRealCount();
        if (offenUsedCount >= maxCount) {
            layAdd.setVisible(false);
        } else {
            layAdd.setVisible(true);
        }
        updateList(offenUsedList);
    }

    /**
     * When an adapter exists its list is refilled in place, so the widget keeps the same adapter
     * object. operateType is cleared on every refresh so a stale position can't be reused by the
     * next pick.
     */
    private void updateList(List<Object> offenUsedList) {
        if (hmisetAdapter != null) {
            hmisetAdapter.getList().clear();
            hmisetAdapter.getList().addAll(offenUsedList);
        } else {
            hmisetAdapter = new HMISetAdapter();
            hmisetAdapter.getList().addAll(offenUsedList);
            mListSetUp.setAdapter(hmisetAdapter);
        }
        mListSetUp.notifyDataChanged();
        mListSetUp.expandGroup(-1);
        operateType = -1;

        // Places the add layer under the rows. For a list of 4 entries (2 visible rows) the top is
        // scaleY(116) + scaleY(100) * 2 + scaleY(16).
        HFWidgetBound layAdd_bound = layAdd.getBound();
        layAdd_bound.setTop(CldModeUtils.getScaleY(116)
                + CldModeUtils.getScaleY(100) * (offenUsedList.size() - 2)
                + CldModeUtils.getScaleY(16)); // 去掉常用地点和常去地点2项目的高度 按钮高度 离hmiedt距离
        layAdd.setBound(layAdd_bound);
    }

    private void locationToMap(HPOffenUsedItem mHPOffenUsedItem) {

        // Opens mode B1 with a CldModeB41 intent carrying searchType 3. The shown name is the type
        // name when set, otherwise the item name, and the coordinates are truncated to int.
        Intent mintent = new Intent();
        mintent.putExtra("searchType", 3);
        mintent.setClass(getContext(), CldModeB41.class);
        Bundle mbundle = new Bundle();
        if (TextUtils.isEmpty(mHPOffenUsedItem.getTypeName())) {
            mbundle.putString("poiName", mHPOffenUsedItem.getName());
        } else {
            mbundle.putString("poiName", mHPOffenUsedItem.getTypeName());
        }
        // Passes whatever address currently holds, which can come from an earlier getDistrictName
        // call for another item.
        mbundle.putString("address", address);
        mbundle.putBoolean("isM4", true);
        mbundle.putInt("poiX", (int) mHPOffenUsedItem.getPoint().getX());
        mbundle.putInt("poiY", (int) mHPOffenUsedItem.getPoint().getY());

        mintent.putExtra("PoiInfo", mbundle);
        HFModesManager.createMode(mintent, 0, "B1");
    }

    /**
     * Builds a group-index mapping as long as the whole data list, all zeros except a 1 in the
     * last position; 4 entries give [0,0,0,1]. A null or empty list leaves the mapping untouched.
     */
    private void refreshHistoryList(List<Object> list) {
        if ((list != null) && (list.size() > 0)) {
            int count = list.size();
            int[] map = new int[count];
            for (int i = 0; i < count; i++) {
                map[i] = 0;
            }
            map[count - 1] = 1;
            mListSetUp.setGroupIndexsMapping(map);
            mListSetUp.notifyDataChanged();
        }
    }

    /**
     * Ranks the store first, then reads slots 0 and 1 unconditionally and slots 2 to 4 only when
     * they have a name. The store is saved after reading.
     */
    private List<Object> getOffenUsedDatas() {
        CldOffenUsedFavorites.rankOfftenUsed(maxCount);
        List<Object> list = new ArrayList<Object>();
        HPOffenUsedAPI mhoffenuseApi = CldNvBaseEnv.getHpSysEnv().getOffenUsedAPI();

        for (int i = 0; i < maxCount; i++) {
            HPOffenUsedAPI.HPOffenUsedItem mout_pOffenUsed = new HPOffenUsedAPI.HPOffenUsedItem();
            if (i == 0 || i == 1) {
                mhoffenuseApi.getItem(i, mout_pOffenUsed);
                list.add(mout_pOffenUsed);
            } else {
                // With maxCount 5, maxCount - 1 - i + 2 gives 4, 3, 2 for i = 2, 3, 4, so the
                // highest slot is listed first; getSetIndex inverts this mapping.
                mhoffenuseApi.getItem(maxCount - 1 - i + 2, mout_pOffenUsed);
                if (!TextUtils.isEmpty(mout_pOffenUsed.getName())) {
                    list.add(mout_pOffenUsed);
                }
            }
        }
        mhoffenuseApi.save();

        return list;
    }

    /**
     * Starts a position lookup for the item's point and returns address as it stands when the call
     * returns. The callback overwrites address only for a successful, non-null result whose
     * district name is non-empty and not the generic map-point label.
     */
    public String getDistrictName(HPOffenUsedItem hOffenUsedItems) {
        CldPoiSearchUtil.getPoiInforByPoint(PositionType.POSITION_ALL, hOffenUsedItems.getPoint(),
                getContext(), false, new PisitionListener() {

                    @Override
                    public void onPisitionCallBack(PositionInfor mPositionInfor,
                            boolean isSuccessGet) {
                        if (isSuccessGet) {
                            if (mPositionInfor != null) {
                                if (!TextUtils
                                        .isEmpty(mPositionInfor.getDistrictName())
                                        && !"地图上的点".equals(mPositionInfor.getDistrictName())) {
                                    address = mPositionInfor.getDistrictName();
                                }
                            }
                        }

                    }
                }, true, false);

        return address;
    }

    /**
     * Writes a picked place into the store. When operateType is at or past the list end (the add
     * case), it appends at the slot equal to the current real count, provided fewer than 5 slots
     * are used. Otherwise, when the targeted entry is an HPOffenUsedItem, it converts the list
     * position to a slot with getSetIndex and overwrites that slot. exsitIndex goes straight to
     * setOffenUsed, and callers pass -1 when isExsitAdresss found no match.
     */
    private void setOfftenUse(HPOffenUsedItem mHPOffenUsedItem, int exsitIndex) {
        // Clears the global POI-selection listener before writing, so the picker stops calling
        // back into this screen.
        CldPoiSearchUtil.setmPoiSelectedListner(null);

        if (hmisetAdapter != null) {
            if (hmisetAdapter.getList().size() <= operateType) {
                offenUsedCount = getOfftenUsedRealCount();
                if (offenUsedCount < 5) {
                    // The type name is copied from the name here unconditionally, and in the edit
                    // branch only when it is empty, so locationToMap has a name to show.
                    mHPOffenUsedItem.setTypeName(mHPOffenUsedItem.getName());
                    CldOffenUsedFavorites.setOffenUsed(exsitIndex, offenUsedCount, mHPOffenUsedItem,
                            maxCount);
                    ToastDialog.showToast(getContext(), "设置成功");
                }
            } else {
                if (hmisetAdapter.getList().get(operateType) instanceof HPOffenUsedItem) {
                    int index = getSetIndex();

                    if (null != mHPOffenUsedItem && TextUtils.isEmpty(mHPOffenUsedItem.getTypeName())) {
                        mHPOffenUsedItem.setTypeName(mHPOffenUsedItem.getName());
                    }

                    CldOffenUsedFavorites.setOffenUsed(exsitIndex, index, mHPOffenUsedItem,
                            maxCount);
                    ToastDialog.showToast(getContext(), "设置成功");
                }
            }
        }
        // Refreshes in every case, including when nothing was written, which also resets
        // operateType.
        updateData();
    }

    /**
     * Counts slots 0 and 1 unconditionally and slots 2 to 4 only when named, so the result ranges
     * from 2 to 5; for example, slots 2 and 4 named give 4.
     */
    private int getOfftenUsedRealCount() {
        int count = 0;

        HPOffenUsedAPI mhoffenuseApi = CldNvBaseEnv.getHpSysEnv().getOffenUsedAPI();
        HPOffenUsedAPI.HPOffenUsedItem mout_pOffenUsed = null;
        for (int i = 0; i < maxCount; i++) {
            mout_pOffenUsed = new HPOffenUsedAPI.HPOffenUsedItem();
            mhoffenuseApi.getItem(i, mout_pOffenUsed);
            if (i == 0 || i == 1) {
                count++;
            } else {
                if (!TextUtils.isEmpty(mout_pOffenUsed.getName())) {
                    count++;
                }
            }
        }

        return count;
    }

    /**
     * Converts the adapter-list position in operateType into a store slot. String entries before
     * that position are subtracted first. Positions 0 and 1 then map to themselves, and a position
     * p of 2 or more maps to count - 1 - (p - 2), undoing the reversed read. With 5 used slots,
     * position 2 gives slot 4 and position 4 gives slot 2; a null adapter gives -1.
     */
    private int getSetIndex() {

        int index = -1;
        if (hmisetAdapter != null) {
            index = operateType;
            List<Object> list = hmisetAdapter.getList();
            int count = list.size();
            for (int i = 0; i < count; i++) {
                Object object = list.get(i);
                if (i >= operateType) {
                    break;
                } else {
                    if (object instanceof String) {
                        index--;
                    }
                }
            }
        }

        int offenUsedCount = getOfftenUsedRealCount();

        // 换算实际的offenUsedIndex
        if (index > 0) {
            if (index > 1) {
                index = offenUsedCount - 1 - (index - 2);
            }
        }

        return index;
    }

    /**
     * Shows the edit menu for one row; groupIndex is the adapter-list position taken from the edit
     * button's tag.
     */
    public void setChangeAdress(final int groupIndex, final HPOffenUsedItem out_pOffenUsed) {

        CldMenuDialog.createMenuDialog(getContext(),
                getResources().getString(R.string.edit_adress), "", menuItems,
                new CldListItemClickListener() {

                    @Override
                    public void onDialogItemClick(int position) {
                        if (position == 0) {
                            CldNvStatistics.onEvent("eOffenUsed_Event", "eOffenUsed_EditValue");
                            String poiname = "";
                            if (out_pOffenUsed != null
                                    && !TextUtils.isEmpty(out_pOffenUsed.getName())) {
                                poiname = out_pOffenUsed.getName();
                            }
                            // operateType is set to this row so that setOfftenUse, reached from
                            // the picker's callback, overwrites this slot.
                            CldModeUtils.getAdressPoiSelected(getContext(), 4,
                                    new OnPoiSelectedListner(), poiname);
                            operateType = groupIndex;
                        }
                        // Rename reuses notifyaddress with the current item; isadd was cleared by
                        // the edit tap, so the new name overwrites the slot given by getSetIndex.
                        if (position == 1) {
                            String title = "常用地点重命名";
                            notifyaddress(out_pOffenUsed, title);
                        }
                        if (position == 2) {
                            CldNvStatistics.onEvent("eOffenUsed_Event", "eOffenUsed_DeleteValue");
                            String addString = getResources()
                                    .getString(R.string.delete_adress);
                            // Deletion happens only after confirmation; deleteOffenUsed receives
                            // the item itself rather than an index, and the list is re-read
                            // afterwards.
                            CldPromptDialog
                                    .createPromptDialog(
                                            getContext(),
                                            addString,
                                            null,
                                            getResources().getString(R.string.prompt_dialog_sure),
                                            getResources().getString(R.string.prompt_dialog_cancel),
                                            new PromptDialogListener() {

                                                @Override
                                                public void onSure() {
                                                    CldOffenUsedFavorites.deleteOffenUsed(
                                                            out_pOffenUsed, maxCount);
                                                    updateData();
                                                }

                                                @Override
                                                public void onCancel() {
                                                }
                                            });

                        }
                    }

                    @Override
                    public void onBack() {

                    }
                }, true, true);

    }

    /**
     * Shows a name editor prefilled with the current name. On confirm nothing happens when the
     * name is unchanged or CldComAddressUtil reports it already in use; otherwise the item is
     * renamed and written back.
     */
    private void notifyaddress(final HPOffenUsedItem out_pOffenUsed, String title) {
        String hitString = "请输入地点名";
        CldEditDialog.createEditDialog(getContext(),
                DialogType.CommonAddress, title, getString(R.string.save),
                getString(R.string.cancel), out_pOffenUsed.getName(), hitString, 14,
                new EditDialogListener() {

                    @Override
                    public void onSure(String input) {

                        if (!out_pOffenUsed.getName().equals(input)) {

                            HPOffenUsedItem in_pOffenUsed = new HPOffenUsedItem();

                            in_pOffenUsed.setName(input);
                            out_pOffenUsed.setTypeName(out_pOffenUsed.getTypeName());
                            boolean isHaveAdresss = CldComAddressUtil
                                    .isHaveAdresss(in_pOffenUsed);

                            if (!isHaveAdresss) {
                                out_pOffenUsed.setName(input);
                                // Index and count are both computed before the write. An add
                                // appends at the slot equal to the current count, and an edit
                                // overwrites the slot converted from operateType.
                                int index = getSetIndex();
                                offenUsedCount = getOfftenUsedRealCount();
                                if (isadd) {
                                    CldOffenUsedFavorites.setOffenUsed(-1, offenUsedCount,
                                            out_pOffenUsed, maxCount);
                                } else {
                                    CldOffenUsedFavorites.setOffenUsed(-1, index, out_pOffenUsed,
                                            maxCount);
                                }

                                // This title marks the call coming from OnPoiSelectedListner,
                                // which left its POI listener registered; the listener is cleared
                                // once the place is saved.
                                if ("该名称已存在".equals(title)) {
                                    CldPoiSearchUtil.setmPoiSelectedListner(null);
                                }
                                ToastDialog.showToast(getContext(), "保存成功");
                                updateData();
                            }
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    @Override
    protected boolean onReEnter() {
        // Re-registers the sync listener that onClose clears, and redraws the existing list
        // without re-reading the store.
        CldOffenUsedSync.getInstance().setmOnSyncListener(mOnSyncListener);
        mListSetUp.notifyDataChanged();
        mListSetUp.expandGroup(-1);
        return super.onReEnter();
    }

    @Override
    protected boolean initLayers() {
        return false;
    }

    /**
     * The progress has no cancel action of its own; it is closed by CldProgress.cancelProgress in
     * the sync listener.
     */
    private void showProgress(String msgStr) {
        CldProgress.showProgress(msgStr, new CldProgress.CldProgressListener() {

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    protected boolean onClose() {
        // Clears the sync listener so results arriving after close no longer refresh this
        // fragment's widgets.
        CldOffenUsedSync.getInstance().setmOnSyncListener(null);
        return super.onClose();
    }

    /**
     * Dispatches by widget id; the edit case serves every row because getGroupData gives each
     * row's button the same id and stores its list position as the tag.
     */
    class HMIOnCtrlClickListener implements HFBaseWidget.HFOnWidgetClickInterface {

        @Override
        public void onClick(HFBaseWidget sender) {
            switch (sender.getId()) {
                case WIDGET_ID_BTN_BACK:
                    HFModesManager.returnMode();
                    break;
                case WIDGET_ID_BTN_ADD:
                    // For an add, operateType is set to the list size, one past the last entry,
                    // which setOfftenUse recognises as an append.
                    isadd = true;
                    if (hmisetAdapter != null) {
                        operateType = hmisetAdapter.getList().size();
                    }
                    CldModeUtils.getAdressPoiSelected(getContext(), 4,
                            new OnPoiSelectedListner(),
                            null);
                    CldNvStatistics.onEvent("eOffenUsed_Event", "eOffenUsed_SetValue");
                    break;
                case WIDGET_ID_BTN_SYNCH:
                    showProgress("正在同步");
                    // Sync runs behind a login check. On success (errCode 0) it returns to M21 and
                    // starts a manual sync tagged with the current mode's name.
                    CldFavoritesUtil.sync(false,
                            SynchType.SYNCH_OFFTENUSED, new ICldLoginModeListener() {
                                @Override
                                public void onLoginResult(int errCode) {
                                    CldLog.d("bug", "sync return 4");
                                    if (errCode == 0) {
                                        HFModesManager.returnToMode("M21");
                                        CldOffenUsedSync.getInstance().manualSync(HFModesManager.getCurrentMode().getName());
                                    }
                                }

                                @Override
                                public void onReturnResult() {
                                    // When the login flow returns without a result, the current
                                    // mode is popped.
                                    HFModesManager.returnMode();
                                }

                            });
                    break;
                case WIDGET_ID_BTN_EDIT:
                    // The tag is groupIndex + 2, a position in the full adapter list. A named item
                    // opens the edit menu; an unnamed one goes straight to the picker, with
                    // operateType pointing at it so the pick fills that slot.
                    isadd = false;
                    int index = (Integer) sender.getTag();
                    Object object = hmisetAdapter.getList().get(index);
                    if (object instanceof HPOffenUsedItem) {
                        final HPOffenUsedItem out_pOffenUsed = (HPOffenUsedItem) object;
                        operateType = index;
                        if (!TextUtils.isEmpty(out_pOffenUsed.getName())) {
                            setChangeAdress(index, out_pOffenUsed);
                        } else {
                            CldModeUtils.getAdressPoiSelected(getContext(), 4,
                                    new OnPoiSelectedListner(),
                                    null);
                            CldNvStatistics.onEvent("eOffenUsed_Event", "eOffenUsed_SetValue");
                        }
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * The widget reports row positions without the two hidden leading entries, so 2 is added
     * before reading the adapter list.
     */
    protected class HMIPlaceListGroupClickListener implements
            HFExpandableListWidget.HFOnListGroupClickInterface {

        @Override
        public void OnClick(HFBaseWidget parent, HFLayerWidget sender, int groupPosition) {
            if (hmisetAdapter != null) {
                Object object = hmisetAdapter.getList().get(groupPosition + 2);
                if (object instanceof HPOffenUsedItem) {
                    HPOffenUsedItem mHPOffenUsedItem = (HPOffenUsedItem) hmisetAdapter.getList()
                            .get(groupPosition + 2);
                    locationToMap(mHPOffenUsedItem);
                }
            }

        }

    }

    /**
     * Adapter over the full slot list. It has no child rows and reports two fewer groups than
     * entries because the first two are hidden, so 5 entries give 3 rows.
     */
    public class HMISetAdapter implements HFExpandableAdapterWidget {
        private List<Object> list = new ArrayList<Object>();

        public List<Object> getList() {
            return list;
        }

        public HMISetAdapter() {
        }

        @Override
        public int getChildCount(int groupPosition) {
            return 0;
        }

        @Override
        public View getChildData(int groupPosition, int childPosition, View listItem) {
            return null;
        }

        @Override
        public int getGroupCount() {
            return list.size() - 2;
        }

        @Override
        public View getGroupData(int groupIndex, View listItem) {
            // Rows are filled from list position groupIndex + 2; the label is set only when the
            // item has a name.
            HFLayerWidget layer = (HFLayerWidget) listItem;
            HFLabelWidget lblName = (HFLabelWidget) layer.findWidgetByName("lblName");
            HFButtonWidget btnEdit = (HFButtonWidget) layer.findWidgetByName("btnEdit");
            if (list.get(groupIndex + 2) instanceof HPOffenUsedItem) {
                HPOffenUsedItem out_pOffenUsed = (HPOffenUsedItem) list.get(groupIndex + 2);

                if (out_pOffenUsed != null && !TextUtils.isEmpty(out_pOffenUsed.getName())){
                    lblName.setText(out_pOffenUsed.getName());
                }
            }
            btnEdit.setTag(groupIndex + 2);
            btnEdit.setId(WIDGET_ID_BTN_EDIT);
            btnEdit.setOnClickListener(mListener);

            // Chooses the background by row position. A single row uses one_circle; otherwise the
            // first row gets circle_top2, the last circle_bottom and the rest circle_midle, so 3
            // rows give top, middle, bottom.
            if (getGroupCount() == 1) {
                layer.setBackgroundDrawable(getResources().getDrawable(R.drawable.one_circle));
            } else if (groupIndex == 0) {
                layer.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_top2));
            } else if (groupIndex == getGroupCount() - 1) {
                layer.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_bottom));
            } else {
                layer.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_midle));
            }

            return listItem;
        }

    }

    /**
     * Receives the picker's result and returns to M21 first. It then builds an item from the POI,
     * setting the name only when non-empty and the coordinates only when both are positive.
     */
    class OnPoiSelectedListner implements PoiSelectedListner {

        @Override
        public void onPoiselected(PoiSelectedBean poiInfo) {
            HFModesManager.returnToMode("M21");
            // A null result just unregisters the picker listener and leaves the store unchanged.
            if (poiInfo == null) {
                CldPoiSearchUtil.setmPoiSelectedListner(null);
            } else {
                HPRPPosition mReturnRPPoint = new HPRPPosition();
                HPWPoint mReturnPoint = new HPWPoint();
                mReturnPoint.setX(poiInfo.getPoiX());
                mReturnPoint.setY(poiInfo.getPoiY());

                mReturnRPPoint.setName(poiInfo.getPoiName());
                mReturnRPPoint.setPoint(mReturnPoint);

                final HPOffenUsedItem in_pOffenUsed = new HPOffenUsedItem();
                if (poiInfo.getPoiName() != null && poiInfo.getPoiName().length() > 0) {
                    in_pOffenUsed.setName(poiInfo.getPoiName());
                }
                if (poiInfo != null
                        && poiInfo.getPoiX() > 0 && poiInfo.getPoiY() > 0) {
                    in_pOffenUsed.getPoint().setX(poiInfo.getPoiX());
                    in_pOffenUsed.getPoint().setY(poiInfo.getPoiY());
                }

                // isExsitAdresss decides the path. A non-negative index asks for confirmation and
                // then writes with that index as exsitIndex; -1 opens the rename dialog with the
                // name-exists title; any other value writes directly with exsitIndex -1.
                final int index = CldOffenUsedFavorites.isExsitAdresss(in_pOffenUsed, maxCount);
                if (index >= 0) {
                    CldPromptDialog.createPromptDialog(getContext(),
                            getString(R.string.alreadly_address),
                            getString(R.string.countie_tips),
                            getString(R.string.countie), getString(R.string.cancel),
                            new PromptDialogListener() {

                                @Override
                                public void onSure() {
                                    CldPoiSearchUtil.setmPoiSelectedListner(null);
                                    setOfftenUse(in_pOffenUsed, index);
                                    // updateData runs again here even though setOfftenUse has
                                    // already refreshed the list.
                                    updateData();
                                }

                                @Override
                                public void onCancel() {
                                }

                            });
                } else if (index == -1) {
                    // The type name is filled from the name before the rename dialog, which then
                    // changes only the name, so the original name survives as the type name.
                    if (null != in_pOffenUsed && TextUtils.isEmpty(in_pOffenUsed.getTypeName())) {
                        in_pOffenUsed.setTypeName(in_pOffenUsed.getName());
                    }
                    String title = "该名称已存在";
                    notifyaddress(in_pOffenUsed, title);
                } else {
                    setOfftenUse(in_pOffenUsed, -1);
                }
            }
        }
    }

}
