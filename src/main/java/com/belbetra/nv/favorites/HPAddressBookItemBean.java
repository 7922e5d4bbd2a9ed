/*
 * Holds one address-book entry as a serializable bean: a display name, an original name, a
 * district, and a point stored as long X and Y values.
 */
package com.belbetra.nv.favorites;

import java.io.Serializable;

public class HPAddressBookItemBean implements Serializable {

    private String addressName;
    private String addressOriginalName;
    private String addressDistrict;
    private long addressPointX;
    private long addressPointY;

    /**
     * Each string starts as "" and each coordinate as 0, so an unset bean never returns null from
     * its getters.
     */
    public HPAddressBookItemBean() {

        addressName = "";
        addressOriginalName = "";
        addressDistrict = "";
        addressPointX = 0;
        addressPointY = 0;
    }

    public String getAddressName() {
        return addressName;
    }

    /**
     * The value is stored in addressName; the parameter's name does not change which field is set.
     */
    public void setAddressName(String groupName) {
        this.addressName = groupName;
    }

    public long getAddressPointX() {
        return addressPointX;
    }

    public void setAddressPointX(long addressPointX) {
        this.addressPointX = addressPointX;
    }

    public long getAddressPointY() {
        return addressPointY;
    }

    public void setAddressPointY(long addressPointY) {
        this.addressPointY = addressPointY;
    }

    public String getAddressDistrict() {
        return addressDistrict;
    }

    public void setAddressDistrict(String addressDistrict) {
        this.addressDistrict = addressDistrict;
    }

    public String getAddressOriginalName() {
        return addressOriginalName;
    }

    public void setAddressOriginalName(String addressOriginalName) {
        this.addressOriginalName = addressOriginalName;
    }
}
