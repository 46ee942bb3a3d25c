/*
 * Serializable holder for one announcement: a title, a preview text, a time and the body. All are
 * kept as plain strings, with no parsing or checks. toString prints every field, and a null field
 * shows as null.
 */
package com.belnovio.traffic.model.remote;

import java.io.Serializable;

public class BusAnnouncement implements Serializable {

	private static final long serialVersionUID = -5303064143942529174L;

	private String infoTitle;
	
	private String infoPrev;
	
	/**
	 * Kept as text; no date format is checked or enforced here.
	 */
	private String infoTime;
	
	private String infoContent;

	public String getInfoTitle() {
		return infoTitle;
	}

	public void setInfoTitle(String infoTitle) {
		this.infoTitle = infoTitle;
	}

	public String getInfoPrev() {
		return infoPrev;
	}

	public void setInfoPrev(String infoPrev) {
		this.infoPrev = infoPrev;
	}

	public String getInfoTime() {
		return infoTime;
	}

	public void setInfoTime(String infoTime) {
		this.infoTime = infoTime;
	}

	public String getInfoContent() {
		return infoContent;
	}

	public void setInfoContent(String infoContent) {
		this.infoContent = infoContent;
	}
	
	@Override
	public String toString() {
		return "BusAnnouncement [infoTitle=" + infoTitle + ", infoPrev=" + infoPrev + ", infoTime=" + infoTime
				+ ", infoContent=" + infoContent + "]";
	}
}
