/*
 * Marks a change in the major part of the version; the new version string is passed to the parent.
 */
package com.belnovio.traffic.exception.boot;

/**
 * 应用程序主版本号发生变化所产生的异常
 * 
 */
public class AppMajorVersionHasChangedException extends AppVersionHasChangedException {

	private static final long serialVersionUID = 7670155100330569177L;

	public AppMajorVersionHasChangedException(String newAppVersion) {
		super(newAppVersion);
	}
	
}
