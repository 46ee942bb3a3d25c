package com.belnovio.traffic;

import android.app.ActivityGroup;

import org.robolectric.annotation.Implements;

/**
 * Host gap: Robolectric's own ActivityGroup shadow is not a ShadowHostedActivity, so finish() on a
 * host could not reach it, and its getCurrentActivity() ignores the LocalActivityManager. This one
 * keeps the framework's ActivityGroup as it is.
 */
@Implements(ActivityGroup.class)
public class ShadowHostActivityGroup extends ShadowHostedActivity {
}
