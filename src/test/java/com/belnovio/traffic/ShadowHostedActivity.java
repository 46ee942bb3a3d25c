/*
 * Robolectric shadow for every Activity. getParent reads the framework's own mParent field, and
 * finish uses it to pass a hosted screen to its host's finishFromChild. An activity with no parent
 * finishes as usual.
 */
package com.belnovio.traffic;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * Host gap: screens hosted by a LocalActivityManager see their host through getParent(), and
 * finish() hands them back to it through finishFromChild, as on a phone.
 */
@Implements(Activity.class)
public class ShadowHostedActivity extends ShadowActivity {

	@RealObject
	private Activity real;

	@Implementation
	@Override
	protected Activity getParent() {
		return ReflectionHelpers.getField(real, "mParent");
	}

	@Implementation
	@Override
	protected void finish() {
		Activity parent = getParent();
		if (parent != null) {
			parent.finishFromChild(real);
		} else {
			// No parent: the ordinary shadow finish applies.
			super.finish();
		}
	}
}
