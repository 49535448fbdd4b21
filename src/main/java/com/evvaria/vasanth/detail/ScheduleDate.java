/*
 * Pairs an sPro_id value with a date, both kept as unparsed strings.
 */
package com.evvaria.vasanth.detail;

public class ScheduleDate {

	private String sPro_id;
	private String sDate;

	public String getsPro_id() {
		return sPro_id;
	}

	public void setsPro_id(String sPro_id) {
		this.sPro_id = sPro_id;
	}

	public String getsDate() {
		return sDate;
	}

	public void setsDate(String sDate) {
		this.sDate = sDate;
	}
	
}
