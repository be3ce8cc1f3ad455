/*
 * Pairs an item id with a photo id; both are ints that read 0 until set.
 */
package com.sydabex.fashiondisco.model;

public class ItemList {
	private int ItemId;
	private int ItemPhotoId;

	public int getItemId() {
		return ItemId;
	}

	public void setItemId(int itemId) {
		ItemId = itemId;
	}

	public int getItemPhotoId() {
		return ItemPhotoId;
	}

	public void setItemPhotoId(int itemPhotoId) {
		ItemPhotoId = itemPhotoId;
	}

}
