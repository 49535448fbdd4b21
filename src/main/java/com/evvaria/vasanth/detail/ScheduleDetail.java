/*
 * Holds one schedule entry: category id, title, category, date, start and end times and days,
 * thumbnail URL, status and description, all as strings with plain getters and setters. Nothing
 * parses the dates or times or checks that the end comes after the start, so values come back
 * exactly as they were set, or null if never set.
 */
package com.evvaria.vasanth.detail;

public class ScheduleDetail {
	private String sCatid;
	private String sTitle;
	private String sCategory;
	private String sDate;
	/**
	 * Start and end are each split into a time and a day string held in separate fields, so a
	 * caller must set all four to describe one slot.
	 */
	private String sFromTime;
	private String sFromDay;
	private String sToTime;
	private String sToDay;
	private String sThumbnailURL;
	/**
	 * Status is free text; no set of allowed values is enforced here.
	 */
	private String sStatus;
	private String sDescription;

	public String getsCatid() {
		return sCatid;
	}

	public void setsCatid(String sCatid) {
		this.sCatid = sCatid;
	}

	public String getsTitle() {
		return sTitle;
	}

	public void setsTitle(String sTitle) {
		this.sTitle = sTitle;
	}

	public String getsCategory() {
		return sCategory;
	}

	public void setsCategory(String sCategory) {
		this.sCategory = sCategory;
	}

	public String getsDate() {
		return sDate;
	}

	public void setsDate(String sDate) {
		this.sDate = sDate;
	}

	public String getsFromTime() {
		return sFromTime;
	}

	public void setsFromTime(String sFromTime) {
		this.sFromTime = sFromTime;
	}

	public String getsFromDay() {
		return sFromDay;
	}

	public void setsFromDay(String sFromDay) {
		this.sFromDay = sFromDay;
	}

	public String getsToTime() {
		return sToTime;
	}

	public void setsToTime(String sToTime) {
		this.sToTime = sToTime;
	}

	public String getsToDay() {
		return sToDay;
	}

	public void setsToDay(String sToDay) {
		this.sToDay = sToDay;
	}

	public String getsThumbnailURL() {
		return sThumbnailURL;
	}

	public void setsThumbnailURL(String sThumbnailURL) {
		this.sThumbnailURL = sThumbnailURL;
	}

	public String getsStatus() {
		return sStatus;
	}

	public void setsStatus(String sStatus) {
		this.sStatus = sStatus;
	}

	public String getsDescription() {
		return sDescription;
	}

	public void setsDescription(String sDescription) {
		this.sDescription = sDescription;
	}

	
}
