package com.sydabex.fashiondisco.model;

/**
 * One option row of a cart line: a title and how many.
 */
public class CheckOutOption {
	private int OptionId;
	private String Title;
	private int Count;

	public void setOptionId(int optionId) {
		OptionId = optionId;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public int getCount() {
		return Count;
	}
	public void setCount(int count) {
		Count = count;
	}
}
