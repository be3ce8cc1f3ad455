/*
 * Carries one message entry: an int id plus the date, message text, profile name and image ids,
 * user photo and an ID code, all as strings. The accessors store and return values unchanged, so
 * no parsing or validation happens here.
 */
package com.sydabex.fashiondisco.model;

public class DiscoTalk {
	private int Id;
	/**
	 * Kept as a String that nothing here parses or checks, so ordering or comparing by date is up
	 * to callers.
	 */
	private String date;
	private String message_box;
	private String profile_name_ID;
	private String profile_img_ID;
	private String UserPhoto;
	private String ID_code;
	public String getID_code() {
		return ID_code;
	}
	public void setID_code(String ID_code) {
		this.ID_code = ID_code;
	}
	public String getProfile_img_ID() {
		return profile_img_ID;
	}
	public void setProfile_img_ID(String profile_img_ID) {
		this.profile_img_ID = profile_img_ID;
	}
	public String getProfile_name_ID() {
		return profile_name_ID;
	}
	public void setProfile_name_ID(String profile_name_ID) {
		this.profile_name_ID = profile_name_ID;
	}
	public String getMessage_box() {
		return message_box;
	}
	public void setMessage_box(String message_box) {
		this.message_box = message_box;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public int getId() {
		return Id;
	}
	public void setId(int id) {
		this.Id = id;
	}
	public String getUserPhoto() {
		return UserPhoto;
	}
	public void setUserPhoto(String userPhoto) {
		UserPhoto = userPhoto;
	}
	
}
