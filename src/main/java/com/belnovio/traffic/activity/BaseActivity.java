/*
 * Base for the app's screens. It provides lifecycle logging, one progress dialog at a time, and
 * hiding of the soft keyboard on pause and on a touch that reaches the activity. All
 * startActivityAsView overloads lead into the four-argument Intent version. That version requires
 * this activity to sit inside a PlaceHolderActivity, sets that host's ViewFlipper animations, and
 * asks the host to replaceView the content instead of opening a new window. startActivity first
 * checks, by reflection, the RequiredLogin annotation on the target's superclass. A login result
 * that comes back replays the intent that started it.
 */
package com.belnovio.traffic.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ViewFlipper;

import org.springframework.util.Assert;

public abstract class BaseActivity  extends Activity implements IBaseActivity {

	protected static final String TAG = BaseActivity.class.getSimpleName();
	
	/**
	 * Result extras read in onActivityResult: "V" under startingType replays the source intent as
	 * a view; any other value replays it through startActivity.
	 */
	private static final String EXTRA_STARTING_TYPE = "startingType";

	private static final String STARTING_TYPE_AS_VIEW = "V";

	private static final String STARTING_TYPE_AS_ACTIVITY = "A";

	private static final String EXTRA_SOURCE_INTENT = "sourceIntent";

	/**
	 * Only results carrying this request code, together with RESULT_OK, trigger the replay.
	 */
	protected static final int ACTIVITY_REQUEST_CODE_LOGIN = 1074645279;
	/**
	 * Starts true. onNewIntent sets it false when the delivered intent equals the current one.
	 */
	protected boolean hasChangedIntent = true;
	
    protected ProgressDialog progressDialog;
    
    InputMethodManager inputMethodManager;
    
    /**
     * Any earlier dialog is dismissed before a new one is shown, so only one is ever visible. This
     * one is indeterminate and can be cancelled.
     */
    void showProgressDialog(String title, String message) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = ProgressDialog.show(this, title, message, true, true);
    }
    
    void showProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = ProgressDialog.show(this, null, "加载中...", true, true);
        // This follows show, so it overrides the cancelable flag passed to show; the loading
        // dialog cannot be dismissed with back.
        progressDialog.setCancelable(false);
    }
    
    void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, getClass().getSimpleName() + ".onCreate()");
		    // Cached for onTouchEvent.
		    inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.d(TAG, getClass().getSimpleName() + ".onStart()");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.d(TAG, getClass().getSimpleName() + ".onRestart()");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d(TAG, getClass().getSimpleName() + ".onResume()");
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Hiding on pause stops the keyboard from staying open over the next screen swapped into
		// the container.
		hideKeyboard();
		Log.d(TAG, getClass().getSimpleName() + ".onPause()");
	}
	
	void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

	@Override
	protected void onDestroy() {
		  // Dismissing before super.onDestroy keeps the dialog from outliving this activity's
		  // window, which Android reports as a leaked window.
		  if (progressDialog != null) {
	            progressDialog.dismiss();
	        }
		super.onDestroy();
		Log.d(TAG, getClass().getSimpleName() + ".onDestroy()");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// The comparison runs before setIntent, while getIntent still returns the previous intent.
		this.hasChangedIntent = !getIntent().equals(intent);
		setIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, getClass().getSimpleName() + ".onActivityResult()");
		super.onActivityResult(requestCode, resultCode, data);
		onActivityResult(this, requestCode, resultCode, data);
	}

	void onActivityResult(Activity from, int requestCode, int resultCode, Intent data) {
		// With this request code and RESULT_OK, data and its extras must be present, since both
		// are read without a null check.
		if ((requestCode == ACTIVITY_REQUEST_CODE_LOGIN) && (RESULT_OK == resultCode)) {
			Intent sourceIntent = data.getExtras().getParcelable(EXTRA_SOURCE_INTENT);
			String type = data.getExtras().getString(EXTRA_STARTING_TYPE);
			
			if (STARTING_TYPE_AS_VIEW.equals(type)) {
				startActivityAsView(from, sourceIntent, null, null);
			} else {
				startActivity(from, sourceIntent);
			}
		}
	}

	void startActivityAsView(Activity from, Class<?> clazz, Animation inAnimation, Animation outAnimation) {
		Intent intent = new Intent(from, clazz);
		startActivityAsView(from, intent, inAnimation, outAnimation);
	}

	void startActivityAsView(Activity from, Intent intent, Animation inAnimation, Animation outAnimation) {
		// Spring's Assert throws IllegalArgumentException when this activity is not hosted inside
		// a PlaceHolderActivity, because the swap below needs that host.
		Assert.isTrue(from.getParent() instanceof PlaceHolderActivity);
		PlaceHolderActivity group = (PlaceHolderActivity) from.getParent();
		
		if (outAnimation != null) {
			outAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					Log.d(TAG, "===>onAnimationStart");
				}
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				@Override
				public void onAnimationEnd(Animation animation) {
					Log.d(TAG, "===>onAnimationEnd");
				}
			});
		}
		((ViewFlipper)group.getPlaceHolder()).setInAnimation(inAnimation);
		((ViewFlipper)group.getPlaceHolder()).setOutAnimation(outAnimation);
		
		boolean requiredLogin = false;
        if (!requiredLogin) {
            group.replaceView(intent);
        }
	}

	// Returns true when the intent must not be started directly
	static boolean startActivity(Activity from, Intent intent) {
		// A target class that cannot be loaded falls through the catch to the final return true,
		// so the instance startActivity below does not launch it.
		boolean requiredLogin = false;
		
		try {
			requiredLogin = isRequiredLogin(intent);
			
			if (!requiredLogin) {
				return false;
			}
		} catch (ClassNotFoundException e) {
		}
		return true;
	}

	static boolean isRequiredLogin(Intent intent) throws ClassNotFoundException {
		boolean required = false;
		// An implicit intent has no component and is reported as not requiring login.
		ComponentName component = intent.getComponent();
		if (component != null) {
			String className = component.getClassName();
			Class<?> clazz = Class.forName(className);
			// The superclass is used because AndroidAnnotations launches the generated Foo_
			// subclass, while the annotation sits on the hand-written Foo.
			Class<?> targetClass = clazz.getSuperclass();
			RequiredLogin annotation = targetClass.getAnnotation(RequiredLogin.class);
			if (annotation != null) {
				boolean login = true;
				if (!login) {
					required = true;
				}
			}
		}
		return required;
	}

	@Override
	public void startActivityAsView(Class<?> clazz) {
		startActivityAsView(this, clazz, null, null);
	}
	
	public void startActivityAsView(Class<?> clazz, Animation inAnimation, Animation outAnimation) {
		startActivityAsView(this, clazz, inAnimation, outAnimation);
	}

	@Override
	public void startActivityAsView(Intent intent) {
		startActivityAsView(this, intent, null, null);
	}
	
	public void startActivityAsView(Intent intent, Animation inAnimation, Animation outAnimation) {
		startActivityAsView(this, intent, inAnimation, outAnimation);
	}

	@Override
	public void startActivity(Intent intent) {
		// The framework launch happens only when the static check returns false.
		if (!startActivity(this, intent)) {
			super.startActivity(intent);
		}
	}
	 @Override
	    public boolean onTouchEvent(MotionEvent event) {
	        // An activity's onTouchEvent receives only touches that no view consumed, so tapping
	        // empty space hides the keyboard. The super call leaves the rest of touch handling as
	        // before.
	        if (event.getAction() == MotionEvent.ACTION_DOWN) {
	            if (this.getCurrentFocus() != null && this.getCurrentFocus().getWindowToken() != null) {
	                inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	            }
	        }
	        return super.onTouchEvent(event);
	    }

}
