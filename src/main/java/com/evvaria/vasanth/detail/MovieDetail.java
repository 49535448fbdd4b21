/*
 * Holds one movie's album, name, cast, director, description, movie URL and image URL as strings,
 * each with a plain getter and setter. No field has a default, so unset values read back as null.
 */
package com.evvaria.vasanth.detail;

public class MovieDetail {
	private String sAlbum;
	private String sName;
	private String sCast;
	private String sDirector;
	private String sDescription;
	private String sMovieURL;
	private String sImageURL;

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

	public String getsCast() {
		return sCast;
	}

	public void setsCast(String sCast) {
		this.sCast = sCast;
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

	public String getsMovieURL() {
		return sMovieURL;
	}

	public void setsMovieURL(String sMovieURL) {
		this.sMovieURL = sMovieURL;
	}

	public String getsImageURL() {
		return sImageURL;
	}

	/**
	 * The parameter is named sImage but writes sImageURL; no this qualifier is needed because the
	 * names differ.
	 */
	public void setsImageURL(String sImage) {
		sImageURL = sImage;
	}

}
