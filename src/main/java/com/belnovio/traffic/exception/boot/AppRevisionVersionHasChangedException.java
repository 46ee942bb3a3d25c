/*
 * Marks a change in the revision part of the version; the new version string is passed to the
 * parent.
 */
package com.belnovio.traffic.exception.boot;

/**
 * 应用程序修订版本号发生变化所产生的异常
 * 
 */
public class AppRevisionVersionHasChangedException extends AppVersionHasChangedException {

	private static final long serialVersionUID = -7721213501485600382L;

	public AppRevisionVersionHasChangedException(String newAppVersion) {
		super(newAppVersion);
	}
}
