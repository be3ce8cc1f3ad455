/*
 * Describes a model profile: id, name, image id and URL, a gender flag, country, best style and
 * pick counts, then five personal details. Birthday has a value and an on flag, while height,
 * weight, top size, waist and shoes size each have a value, a Std string and an on flag. Every
 * accessor just stores or returns one field, so keeping a value, its Std and its flag in step is
 * left to callers.
 */
package com.sydabex.fashiondisco.model;

public class Model {
	private int ModelId;
	private String ModelName;
	private String ModelImageID;
	private String ModelImageURL;
	/**
	 * Read through getMale rather than an is-prefixed getter, and the on flags below follow the
	 * same pattern.
	 */
	private boolean Male;
	private String CountryCode;
	private String CountryName;
	private String BestStyleID;
	private String BestStyleImageURL;
	/**
	 * Counts are ints that start at 0; nothing here bounds them or relates BestStylePickCount to
	 * TotalPickCount.
	 */
	private int BestStylePickCount;
	private int TotalPickCount;
	
	/**
	 * Each on flag starts false, so a detail stays off until its setter is called with true, even
	 * when its value string is already set.
	 */
	private boolean BirthdayOn;
	/**
	 * Birthday has no Std companion, unlike the measurement fields below; like them, it is a
	 * String with no parsing.
	 */
	private String Birthday;
	/**
	 * Height is a String rather than a number, so setHeight("170") followed by getHeight() returns
	 * "170" unchanged; any arithmetic needs conversion by the caller.
	 */
	private String Height;
	/**
	 * Stored separately from Height; setting one never touches the other.
	 */
	private String HeightStd;
	private boolean HeightOn;
	private String Weight;
	private String WeightStd;
	private boolean WeightOn;
	private String TopSize;
	private String TopSizeStd;
	private boolean TopSizeOn;
	private String Waist;
	private String WaistStd;
	private boolean WaistOn;
	private String ShoesSize;
	private String ShoesSizeStd;
	private boolean ShoesSizeOn;
	
	public void setModelId(int value) { this.ModelId = value; }
	public int getModelId() { return this.ModelId; }
	
	public void setModelName(String value) { this.ModelName = value; }
	public String getModelName() { return this.ModelName; }
	
	public void setModelImageID(String value) { this.ModelImageID = value; }
	public String getModelImageID() { return this.ModelImageID; }
	
	public void setModelImageURL(String value) { this.ModelImageURL = value; }
	public String getModelImageURL() { return this.ModelImageURL; }
	
	public boolean getMale() { return this.Male; }
	public void setMale(boolean value) { this.Male = value; }
	
	public void setCountryCode(String value) { this.CountryCode = value; }
	public String getCountryCode() { return this.CountryCode; }
	
	public void setCountryName(String value) { this.CountryName = value; }
	public String getCountryName() { return this.CountryName; }
	
	public void setBestStyleID(String value) { this.BestStyleID = value; }
	public String getBestStyleID() { return this.BestStyleID; }
	
	public void setBestStyleImageURL(String value) { this.BestStyleImageURL = value; }
	public String getBestStyleImageURL() { return this.BestStyleImageURL; }
	
	public int getBestStylePickCount() { return this.BestStylePickCount; }
	public void setBestStylePickCount(int value) { this.BestStylePickCount = value; }
	
	public int getTotalPickCount() { return this.TotalPickCount; }
	public void setTotalPickCount(int value) { this.TotalPickCount = value; }
	
	public boolean getBirthdayOn() { return this.BirthdayOn; }
	/**
	 * Setting BirthdayOn leaves Birthday as it was, and the reverse holds too, so the two can
	 * disagree.
	 */
	public void setBirthdayOn(boolean valueOn) { this.BirthdayOn = valueOn;}
	public void setBirthday(String value) { this.Birthday = value; }
	public String getBirthday() { return this.Birthday; }
	
	public void setHeight(String value) { this.Height = value; }
	public String getHeight() { return this.Height; }
	public void setHeightStd(String valueStd) { this.HeightStd = valueStd; }
	public String getHeightStd() { return this.HeightStd; }
	public void setHeightOn(boolean valueOn) { this.HeightOn = valueOn;}
	public boolean getHeightOn() { return this.HeightOn; }
	
	public void setWeight(String value) { this.Weight = value; }
	public String getWeight() { return this.Weight; }
	public void setWeightStd(String valueStd) { this.WeightStd = valueStd; }
	public String getWeightStd() { return this.WeightStd; }
	public void setWeightOn(boolean valueOn) { this.WeightOn = valueOn;}
	public boolean getWeightOn() { return this.WeightOn; }
	
	public void setTopSize(String value) { this.TopSize = value; }
	public String getTopSize() { return this.TopSize; }
	public void setTopSizeStd(String valueStd) { this.TopSizeStd = valueStd; }
	public String getTopSizeStd() { return this.TopSizeStd; }
	public void setTopSizeOn(boolean valueOn) { this.TopSizeOn = valueOn;}
	public boolean getTopSizeOn() { return this.TopSizeOn; }
	
	public void setWaist(String value) { this.Waist = value; }
	public String getWaist() { return this.Waist; }
	public void setWaistStd(String valueStd) { this.WaistStd = valueStd; }
	public String getWaistStd() { return this.WaistStd; }
	public void setWaistOn(boolean valueOn) { this.WaistOn = valueOn;}
	public boolean getWaistOn() { return this.WaistOn; }
	
	public void setShoesSize(String value) { this.ShoesSize = value; }
	public String getShoesSize() { return this.ShoesSize; }
	public void setShoesSizeStd(String valueStd) { this.ShoesSizeStd = valueStd; }
	public String getShoesSizeStd() { return this.ShoesSizeStd; }
	public void setShoesSizeOn(boolean valueOn) { this.ShoesSizeOn = valueOn;}
	public boolean getShoesSizeOn() { return this.ShoesSizeOn; }
	
}
