/*
 * Holds one news item's title, time, description, image URL and video URL as strings with plain
 * getters and setters. The time stays as text and is never parsed.
 */
package com.evvaria.vasanth.detail;

public class NewsDetail {
	
	private String sNewsTitle;
	private String sNewsTime;
	private String sDescription;
	private String sImageURL;
	private String sVideoURL;

	public String getsNewsTitle() {
		return sNewsTitle;
	}

	public void setsNewsTitle(String sNewsTitle) {
		this.sNewsTitle = sNewsTitle;
	}

	public String getsNewsTime() {
		return sNewsTime;
	}

	public void setsNewsTime(String sNewsTime) {
		this.sNewsTime = sNewsTime;
	}

	public String getsImageURL() {
		return sImageURL;
	}

	public void setsImageURL(String sImage) {
		this.sImageURL = sImage;
	}

	public String getsDescription() {
		return sDescription;
	}

	public void setsDescription(String sDescription) {
		this.sDescription = sDescription;
	}

	public String getsVideoURL() {
		return sVideoURL;
	}

	/**
	 * The parameter is named sURL, but only the video URL field is written.
	 */
	public void setsVideoURL(String sURL) {
		this.sVideoURL = sURL;
	}
	
}
