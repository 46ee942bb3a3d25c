/*
 * Checked boot exception that carries the new application id given to its constructor, so a
 * handler can read it back with getNewAppId.
 */
package com.belnovio.traffic.exception.boot;

/**
 * 应用程序 Id 发生变化所产生的异常
 * 
 */
public class AppIdHasChangedException extends BootException {

	private static final long serialVersionUID = -2936014784131110841L;

	private String newAppId;
	
	public AppIdHasChangedException(String newAppId) {
		this.setNewAppId(newAppId);
	}

	public String getNewAppId() {
		return newAppId;
	}

	public void setNewAppId(String newAppId) {
		this.newAppId = newAppId;
	}
	
}
