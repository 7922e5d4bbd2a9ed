/*
 * Holder for account details passed to getUserDetail. Only UserID and RegisterTime are set here,
 * so a new instance prints as UserDetail, Name:null UserID:0 vip:0 KB:0 beans:0.
 */
package com.belbetra.kclan.uc;

public class CldUserDetail {
	public long UserID;
	public long RegisterTime;
	public String Name;
	public String eMail;
	public String NickName;
	public int CreditLine;
	public String PhoneNumber;
	public int IsVip;
	public int KBValue;
	public int Beans;
	public int Level;
	public String LevelName;
	public int Score;
	public String Address;
	public int Sex;
	public int IconIdx;
	public int CharmValue;

	public CldUserDetail()
	{
		UserID = 0;
		RegisterTime = 0;
	}
	
	@Override
	public String toString()
	{
		return "UserDetail, Name:"+Name+" UserID:"+UserID+" vip:"+IsVip+" KB:"+KBValue+" beans:"+Beans;
		
	}
}
