/*
 * Delivers the outcome of a background request to a Handler thread. A worker calls onSuccess or
 * onFailure once; each records the outcome flags and posts a task that runs done() and then
 * success() or failure(), so subclasses only override those hooks. By default failure() hands the
 * error to helpFailure, which shows a toast for the error types it recognizes.
 */
package com.belnovio.traffic.service;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.belnovio.traffic.MainApplication;
import com.belnovio.traffic.R;
import com.belnovio.traffic.exception.FailureException;

import org.springframework.web.client.ResourceAccessException;

public abstract class AsyncCallback<T> {
    private static final String TAG = AsyncCallback.class.getSimpleName();
    protected Boolean success = null;
    protected Boolean failure = null;
    /**
     * new Handler() binds to the Looper of the thread that builds the callback, so it must be
     * built on a thread with a Looper, normally the UI thread, and every hook later runs there.
     */
    private Handler handler_ = new Handler();

    public AsyncCallback() {
        // start() runs inside the base constructor, before any subclass field initializers or
        // constructor body.
        start();
    }

    protected void start() {

    }

    protected void done() {

    }
    
    protected abstract void success(T result);

    void onSuccess(final T result) {
        success = true;
        failure = false;
        // The flags are set on the calling worker thread before the post, while done() and
        // success() run in separate try blocks so that a throw from done() still lets the result
        // reach success().
        handler_.post(new Runnable() {
            public void run() {
                try {
                    done();
                } catch (RuntimeException e) {
                    Log.e(TAG, "error into the done(): " + e.getMessage(), e);
                }
                try {
                    success(result);
                } catch (RuntimeException e) {
                    Log.e(TAG, "error into the success(): " + e.getMessage(), e);
                }
            }
        });
    }
    

    void onFailure(final Throwable caught) {
        success = false;
        failure = true;

        handler_.post(new Runnable() {
            public void run() {
                try {
                    done();
                } catch (RuntimeException e) {
                    Log.e(TAG, "error into the done(): " + e.getMessage(), e);
                }
                try {
                    failure(caught);
                } catch (RuntimeException e) {
                    Log.e(TAG, "error into the failure(): " + e.getMessage(), e);
                }
            }
        });
    }
    
    protected void failure(final Throwable caught) {
        helpFailure(caught);
    }
    
    public boolean isFailure() {
    	return failure;
    }
    
    public boolean isSuccess() {
    	return success;
    }
    

    /**
     * Returns true when it recognizes the error and shows a toast: a ResourceAccessException gets
     * the no-network message and a FailureException gets its own error message. Any other
     * throwable only has its stack trace printed and returns false, so callers can fall back to
     * their own handling.
     */
    public static boolean helpFailure(Throwable caught) {
    	Log.d(TAG, "onFailure: " + caught.getMessage());
    	Context context = MainApplication.getContext();
    	String message = context
				.getString(R.string.unexpected_error_msg);
		int duration = Toast.LENGTH_LONG;
    	if(caught instanceof ResourceAccessException){
    		message = context
    				.getString(R.string.no_valid_network_connection);
    		duration = Toast.LENGTH_LONG;  
    		Toast.makeText(context, message, duration).show();
    		return true;
    	}else if(caught instanceof FailureException)	{
	        	Log.d(TAG, "FailureException: " + caught.getMessage());
	        	duration = Toast.LENGTH_LONG;
	        	FailureException fe = (FailureException)caught;
	        	message = fe.getErrorMessage();
	        	Toast.makeText(context, message, duration).show();
	        	
	        	Log.e(TAG,"###:" + fe);
    	}else{
			caught.printStackTrace();
			return false;
		}
    			
    	return true;
    }
}
