/*
 * Holds one style entry: an int id, style and model ids as strings, pick counts, a photo URL, an
 * embedded Model, like and open flags, a tag, a user name, a comment and six item id slots. Apart
 * from Model, every field is private and reached through a getter and setter that only copy the
 * value.
 */
package com.sydabex.fashiondisco.model;

public class StyleItem {
	private int Id;
	private String StyleId;
	private String ModelId;
	/**
	 * Both pick counts start at 0 and are set independently; nothing here ties them to the
	 * embedded Model's own pick counts.
	 */
	private int stylePickCount;
	private int modelPickCount;
	public int getStylePickCount() {
		return stylePickCount;
	}
	public void setStylePickCount(int stylePickCount) {
		this.stylePickCount = stylePickCount;
	}
	public int getModelPickCount() {
		return modelPickCount;
	}
	public void setModelPickCount(int modelPickCount) {
		this.modelPickCount = modelPickCount;
	}
	public String getStyleId() {
		return StyleId;
	}
	public void setStyleId(String styleId) {
		this.StyleId = styleId;
	}
	public String getModelId() {
		return ModelId;
	}
	public void setModelId(String modelId) {
		this.ModelId = modelId;
	}
	private String PhotoUrl;
	/**
	 * Public with no accessors, so callers assign it directly; it stays null until they do.
	 */
	public Model Model;
	private boolean isLike;
	private String Tag;
    private String userName;
    private boolean isOpen;
    private String Comment;
    /**
     * There are exactly six fixed slots; a slot that was never set reads as 0, which the class
     * does not tell apart from a real id of 0.
     */
    private int Item1Id;
    private int Item2Id;
    private int Item3Id;
    private int Item4Id;
    private int Item5Id;
    private int Item6Id;
	
	public String getPhotoUrl() {
		return PhotoUrl;
	}
	public void setPhotoUrl(String photoUrl) {
		PhotoUrl = photoUrl;
	}
	public int getId() {
		return Id;
	}
	public void setId(int id) {
		this.Id = id;
	}
	public boolean isLike() {
		return isLike;
	}
	public void setLike(boolean isLike) {
		this.isLike = isLike;
	}
	public String getTag() {
		return Tag;
	}
	public void setTag(String tag) {
		Tag = tag;
	}
	public String getComment() {
		return Comment;
	}
	public void setComment(String comment) {
		Comment = comment;
	}
	public int getItem1Id() {
		return Item1Id;
	}
	public void setItem1Id(int item1Id) {
		Item1Id = item1Id;
	}
	public int getItem2Id() {
		return Item2Id;
	}
	public void setItem2Id(int item2Id) {
		Item2Id = item2Id;
	}
	public int getItem3Id() {
		return Item3Id;
	}
	public void setItem3Id(int item3Id) {
		Item3Id = item3Id;
	}
	public int getItem4Id() {
		return Item4Id;
	}
	public void setItem4Id(int item4Id) {
		Item4Id = item4Id;
	}
	public int getItem5Id() {
		return Item5Id;
	}
	public void setItem5Id(int item5Id) {
		Item5Id = item5Id;
	}
	public int getItem6Id() {
		return Item6Id;
	}
	public void setItem6Id(int item6Id) {
		Item6Id = item6Id;
	}
	public boolean isOpen() {
		return isOpen;
	}
	public void setIsOpen(boolean isOpen) {
		this.isOpen = isOpen;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
}
