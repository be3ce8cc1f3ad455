/*
 * Describes a single item with its ids, a liked flag, a name, a kind code and three URL strings.
 * Its fields are reached only through plain getters and setters that copy values in and out.
 */
package com.sydabex.fashiondisco.model;

public class FashionItem {
	private int Id;
	/**
	 * Held as a String here, while CheckOutItem and ItemList keep their item ids as int, so moving
	 * ids between them needs a conversion.
	 */
	private String ItemId;
	private boolean IsLike;
	private int PhotoId;
	private String Name;
	private int ItemKind;
	private String CPCUrl;
	private String BuyUrl;
	private String PhotoUrl;
	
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
	public String getItemId() {
		return ItemId;
	}
	public void setItemId(String itemId) {
		this.ItemId = itemId;
	}
	public boolean isLike() {
		return IsLike;
	}
	public void setLike(boolean isLike) {
		this.IsLike = isLike;
	}
	public int getPhotoId() {
		return PhotoId;
	}
	public void setPhotoId(int photoId) {
		this.PhotoId = photoId;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public int getItemKind() {
		return ItemKind;
	}
	public void setItemKind(int itemKind) {
		ItemKind = itemKind;
	}
	public String getCPCUrl() {
		return CPCUrl;
	}
	public void setCPCUrl(String cPCUrl) {
		CPCUrl = cPCUrl;
	}
	public String getBuyUrl() {
		return BuyUrl;
	}
	public void setBuyUrl(String buyUrl) {
		BuyUrl = buyUrl;
	}
	
		
}
