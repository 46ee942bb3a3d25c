/*
 * Boot exception carrying the status message given to its constructor. It keeps that text in its
 * own field, so getMessage still returns null.
 */
package com.belnovio.traffic.exception.boot;

/**
 * 应用程序状态异常所产生的异常
 * 
 */
public class StatusStopException extends BootException {

	private static final long serialVersionUID = 3755822977864288101L;

	public StatusStopException(String statusMessage) {
		this.setStatusMessage(statusMessage);
	}

	private String statusMessage;

	public String getStatusMessage() {
		return statusMessage;
	}

	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
	}
}
