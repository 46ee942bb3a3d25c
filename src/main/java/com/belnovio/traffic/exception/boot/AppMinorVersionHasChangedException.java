/*
 * Marks a change in the minor part of the version; the new version string is passed to the parent.
 */
package com.belnovio.traffic.exception.boot;

/**
 * 应用程序次版本号发生变化所产生的异常
 * 
 */
public class AppMinorVersionHasChangedException extends AppVersionHasChangedException {

	private static final long serialVersionUID = -4802231939016063760L;

	public AppMinorVersionHasChangedException(String newAppVersion) {
		super(newAppVersion);
	}
	
}
