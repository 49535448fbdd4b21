/*
 * Holds one music item's album, name, music director, director, description, numeric order, image
 * URL and music URL. Every field has a plain getter and setter with no validation.
 */
package com.evvaria.vasanth.detail;

public class MusicDetail {
	private String sAlbum;
	private String sName;
	private String sMusicDirector;
	private String sDirector;
	private String sDescription;
	/**
	 * An int, unlike the other fields, so it reads as 0 rather than null until set.
	 */
	private int iOrder;
	private String sImageURL;
	private String sMusicURL;

	public String getsAlbum() {
		return sAlbum;
	}

	public void setsAlbum(String sAlbum) {
		this.sAlbum = sAlbum;
	}

	public String getsName() {
		return sName;
	}

	public void setsName(String sName) {
		this.sName = sName;
	}

	public String getsMusicDirector() {
		return sMusicDirector;
	}

	public void setsMusicDirector(String sMusicDirector) {
		this.sMusicDirector = sMusicDirector;
	}

	public String getsDirector() {
		return sDirector;
	}

	public void setsDirector(String sDirector) {
		this.sDirector = sDirector;
	}

	public String getsDescription() {
		return sDescription;
	}

	public void setsDescription(String sDescription) {
		this.sDescription = sDescription;
	}

	public int getiOrder() {
		return iOrder;
	}

	public void setiOrder(int iOrder) {
		this.iOrder = iOrder;
	}

	public String getsImageURL() {
		return sImageURL;
	}

	/**
	 * The parameter shares its name with the field sMusicURL, but only sImageURL is assigned here;
	 * sMusicURL changes solely through setsMusicURL.
	 */
	public void setsImageURL(String sMusicURL) {
		this.sImageURL = sMusicURL;
	}

	public String getsMusicURL() {
		return sMusicURL;
	}

	public void setsMusicURL(String sMusicURL) {
		this.sMusicURL = sMusicURL;
	}

}
