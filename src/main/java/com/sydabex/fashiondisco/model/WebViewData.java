/*
 * Bundles model, style and item ids with buy and CPC URLs and a title, all Strings, each set and
 * read through a plain accessor pair.
 */
package com.sydabex.fashiondisco.model;

public class WebViewData {
	/**
	 * Ids are Strings here, whereas Model and ItemList use int ids, so callers convert when
	 * copying between them.
	 */
	private String ModelId;
	private String StyleId;
	private String ItemId;
	private String BuyUrl;
	private String CPCUrl;
	private String Title;
	
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getModelId() {
		return ModelId;
	}
	public void setModelId(String modelid) {
		this.ModelId = modelid;
	}
	public String getStyleId() {
		return StyleId;
	}
	public void setStyleId(String styleid) {
		this.StyleId = styleid;
	}
	public String getItemId() {
		return ItemId;
	}
	public void setItemId(String itemid) {
		this.ItemId = itemid;
	}
	public String getBuyUrl() {
		return BuyUrl;
	}
	public void setBuyUrl(String buyUrl) {
		this.BuyUrl = buyUrl;
	}
	public String getCPCUrl() {
		return CPCUrl;
	}
	public void setCPCUrl(String cpcUrl) {
		this.CPCUrl = cpcUrl;
	}
}
