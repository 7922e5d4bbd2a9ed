/*
 * Argument object for modifyUserSetting. Each is_Modify flag matches a value field by name, and
 * with no constructor a new instance has every flag false, every number 0 and strAlias null.
 */
package com.belbetra.kclan.uc;

public class CldUserSetting {
	public boolean is_ModifyAlias;
    public boolean is_ModifySex;
    public boolean is_ModifyIconIdx;
    public boolean is_ModifyPrivacyFlag;
    public boolean is_ModifyStealthyFlag;
    public boolean is_ModifyDisturbFlag;
    public boolean is_ModifyCarIcon;
    
	public String strAlias;
	public int lSex;
	public int lIconIdx;
	public int lPrivacyFlag;
	public int lStealthyFlag; 
	public int lDisturbFlag;
	public int lCarIcon;
}
