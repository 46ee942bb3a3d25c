/*
 * Replaces a hidden platform class, named by string because it is outside the public SDK; its one
 * check always returns false, so every launch goes ahead as an ordinary activity start.
 */
package com.belnovio.traffic;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host gap: on SDK 35 every activity launch asks whether it is an SDK sandbox activity, which ends
 * in a package manager call Robolectric does not support. No activity of this app is one.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {

	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		return false;
	}
}
