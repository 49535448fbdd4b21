/*
 * Holds seven string fields with a getter and setter each and no validation; each getter returns
 * null until its setter has been called. The names sLow, sMedium, sHigh, sGen, sGenDesc and
 * sServer stand as given.
 */
package com.evvaria.vasanth.detail;

public class LiveTVURLDetail {
	private String liveTVURL;
	private String sLow;
	private String sMedium;
	private String sHigh;
	private String sGen;
	private String sGenDesc;
	private String sServer;

	/**
	 * liveTVURL is stored exactly as set, with no check that it is a well-formed URL.
	 */
	public String getLiveTVURL() {
		return liveTVURL;
	}

	public void setLiveTVURL(String liveTVURL) {
		this.liveTVURL = liveTVURL;
	}

	public String getsLow() {
		return sLow;
	}

	public void setsLow(String sLow) {
		this.sLow = sLow;
	}

	public String getsMedium() {
		return sMedium;
	}

	public void setsMedium(String sMedium) {
		this.sMedium = sMedium;
	}

	public String getsHigh() {
		return sHigh;
	}

	public void setsHigh(String sHigh) {
		this.sHigh = sHigh;
	}

	public String getsGen() {
		return sGen;
	}

	public void setsGen(String sGen) {
		this.sGen = sGen;
	}

	public String getsGenDesc() {
		return sGenDesc;
	}

	public void setsGenDesc(String sGenDesc) {
		this.sGenDesc = sGenDesc;
	}

	public String getsServer() {
		return sServer;
	}

	public void setsServer(String sServer) {
		this.sServer = sServer;
	}

}
