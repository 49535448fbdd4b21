/*
 * Holds one advertisement's name, image URL and size as plain strings, each with a getter and
 * setter and no checks.
 */
package com.evvaria.vasanth.detail;

public class AdDetail {
	private String sAdsName;
	private String sAdImgURL;
	/**
	 * Size is kept as text and never parsed.
	 */
	private String sSize;

	public String getsAdsName() {
		return sAdsName;
	}

	public void setsAdsName(String sAdsName) {
		this.sAdsName = sAdsName;
	}

	public String getsAdImgURL() {
		return sAdImgURL;
	}

	public void setsAdImgURL(String sAdImgURL) {
		this.sAdImgURL = sAdImgURL;
	}

	public String getsSize() {
		return sSize;
	}

	public void setsSize(String sSize) {
		this.sSize = sSize;
	}
	
}
