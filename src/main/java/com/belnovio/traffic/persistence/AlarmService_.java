/*
 * Subclass of AlarmService that keeps a Context. getInstance_ builds a new instance on each call,
 * and rebind replaces the stored context.
 */
package com.belnovio.traffic.persistence;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public final class AlarmService_
    extends AlarmService
{

    private Context context_;

    private AlarmService_(Context context) {
        context_ = context;
        init_();
    }

    public void afterSetContentView_() {
    }

    /**
     * The stored context must be an Activity; any other context makes this cast throw
     * ClassCastException.
     */
    public View findViewById(int id) {
        Activity activity_ = ((Activity) context_);
        return activity_.findViewById(id);
    }

    private void init_() {
        if (context_ instanceof Activity) {
            Activity activity = ((Activity) context_);
        }
    }

    public static AlarmService_ getInstance_(Context context) {
        AlarmService_ instance_ = new AlarmService_(context);
        return instance_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
