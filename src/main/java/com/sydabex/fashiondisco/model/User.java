package com.sydabex.fashiondisco.model;

/**
 * A user of the app. String fields stay null until set: the sign-up and profile screens test them for null.
 * ID is the server's id; UserId is MasterData's local counter.
 */
public class User {
	private int UserId;
	private String ID;
	private String EmailAddress;
	private String PassWord;
	private String Name;
	private String PhoneNum;
	private String Gender;
	private String NationalName;
	private String PhotoUrl;

	public int getUserId() {
		return UserId;
	}
	public void setUserId(int userId) {
		UserId = userId;
	}
	public void setID(String id) {
		ID = id;
	}
	public String getEmailAddress() {
		return EmailAddress;
	}
	public void setEmailAddress(String emailAddress) {
		EmailAddress = emailAddress;
	}
	public String getPassWord() {
		return PassWord;
	}
	public void setPassWord(String passWord) {
		PassWord = passWord;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getPhoneNum() {
		return PhoneNum;
	}
	public void setPhoneNum(String phoneNum) {
		PhoneNum = phoneNum;
	}
	public String getGender() {
		return Gender;
	}
	public void setGender(String gender) {
		Gender = gender;
	}
	public String getNationalName() {
		return NationalName;
	}
	public void setNationalName(String nationalName) {
		NationalName = nationalName;
	}
	public String getPhotoUrl() {
		return PhotoUrl;
	}
	public void setPhotoUrl(String photoUrl) {
		PhotoUrl = photoUrl;
	}
}
