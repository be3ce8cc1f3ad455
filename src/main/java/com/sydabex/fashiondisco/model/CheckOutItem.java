/*
 * Holds one checkout line: item and photo ids, a count, unit and total price, a display name, an
 * option string and a list of CheckOutOption entries. Every field is set and read through plain
 * accessors, with no checks or derived values.
 */
package com.sydabex.fashiondisco.model;

import java.util.ArrayList;

public class CheckOutItem {
	private int Id;
	private int ItemId;
	private int PhotoId;
	private int Count;
	private String ItemOption;
	private int ItemPrice;
	/**
	 * Stored on its own, so setting ItemPrice or Count does not recompute it; callers keep the
	 * three consistent.
	 */
	private int ItemTotalPrice;
	private String Name;
	/**
	 * Null until setItemOptionList is called; the getter returns this same list, so changes made
	 * through it show here.
	 */
	private ArrayList<CheckOutOption> ItemOptionList;
	
	public int getItemId() {
		return ItemId;
	}
	public void setItemId(int itemId) {
		this.ItemId = itemId;
	}
	public int getPhotoId() {
		return PhotoId;
	}
	public void setPhotoId(int photoId) {
		PhotoId = photoId;
	}
	public int getId() {
		return Id;
	}
	public void setId(int id) {
		Id = id;
	}
	public int getCount() {
		return Count;
	}
	public void setCount(int count) {
		Count = count;
	}
	public String getItemOption() {
		return ItemOption;
	}
	public void setItemOption(String itemOption) {
		ItemOption = itemOption;
	}
	public int getItemPrice() {
		return ItemPrice;
	}
	public void setItemPrice(int itemPrice) {
		ItemPrice = itemPrice;
	}
	public int getItemTotalPrice() {
		return ItemTotalPrice;
	}
	public void setItemTotalPrice(int itemTotalPrice) {
		ItemTotalPrice = itemTotalPrice;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public ArrayList<CheckOutOption> getItemOptionList() {
		return ItemOptionList;
	}
	public void setItemOptionList(ArrayList<CheckOutOption> itemOptionList) {
		ItemOptionList = itemOptionList;
	}
	
}
