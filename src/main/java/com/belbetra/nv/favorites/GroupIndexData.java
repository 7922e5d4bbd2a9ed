/*
 * Holds one named group of address entries as a serializable pair of a group name and a list of
 * HPAddressBookItemBean.
 */
package com.belbetra.nv.favorites;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupIndexData implements Serializable {

    private static final long serialVersionUID = 1L;
    private ArrayList<HPAddressBookItemBean> addressList;
    private String groupName;

    /**
     * Starts with an empty list and an empty name, so the getters return non-null values until a
     * setter is given null.
     */
    public GroupIndexData() {
        super();
        addressList = new ArrayList<HPAddressBookItemBean>();
        groupName = "";
    }

    public ArrayList<HPAddressBookItemBean> getAddressList() {
        return addressList;
    }

    public void setAddressList(ArrayList<HPAddressBookItemBean> addressList) {
        this.addressList = addressList;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
