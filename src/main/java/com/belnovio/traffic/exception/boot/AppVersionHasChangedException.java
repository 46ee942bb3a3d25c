/*
 * A BootException that carries the new application version, stored by the constructor through the
 * setter and read back with getNewAppVersion.
 */
package com.belnovio.traffic.exception.boot;

/**
 * 应用程序版本号发生变化所产生的异常
 * 
 */
public class AppVersionHasChangedException extends BootException {

	private static final long serialVersionUID = 2150237460718823921L;

	/**
	 * Holds the application version reported after the change; nothing here checks it for null.
	 */
	private String newAppVersion;

	public AppVersionHasChangedException(String newAppVersion) {
		this.setNewAppVersion(newAppVersion);
	}

	public String getNewAppVersion() {
		return newAppVersion;
	}

	public void setNewAppVersion(String newAppVersion) {
		this.newAppVersion = newAppVersion;
	}

}
