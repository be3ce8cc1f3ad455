package com.sydabex.fashiondisco.model;

/**
 * One row of the notification list. Kind: 1 like, 2 purchase, 3 disco talk comment.
 */
public class Notification {
	private String UserName;
	private String Date;
	private int NofificationKind;

	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public String getDate() {
		return Date;
	}
	public void setDate(String date) {
		Date = date;
	}
	public int getNofificationKind() {
		return NofificationKind;
	}
	public void setNofificationKind(int kind) {
		NofificationKind = kind;
	}
}
