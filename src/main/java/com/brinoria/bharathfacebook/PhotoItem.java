package com.brinoria.bharathfacebook;

/**
 * One photo of an album: its thumbnail address and its full-size source address.
 */
public class PhotoItem {

	private String pictureUrl;
	private String sourceUrl;

	public PhotoItem(String pictureUrl, String sourceUrl) {
		this.pictureUrl = pictureUrl;
		this.sourceUrl = sourceUrl;
	}

	public String getSourceUrl() {
		return sourceUrl;
	}
}
