/*
 * Holds the single TrafficeApi instance that BusService_ uses. getInstance_ creates it on the
 * first call with the application context and returns the same object afterwards. The context is
 * stored, but none of TrafficeApi's request methods read it.
 */
package com.belnovio.traffic.service;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public final class TrafficeApi_
    extends TrafficeApi
{

    private Context context_;
    private static TrafficeApi_ instance_;

    private TrafficeApi_(Context context) {
        context_ = context;
        init_();
    }

    public void afterSetContentView_() {
        if (!(context_ instanceof Activity)) {
            return ;
        }
    }

    public View findViewById(int id) {
        Activity activity_ = ((Activity) context_);
        return activity_.findViewById(id);
    }

    private void init_() {
        if (context_ instanceof Activity) {
            Activity activity = ((Activity) context_);
        }
    }

    public static TrafficeApi_ getInstance_(Context context) {
        if (instance_ == null) {
            instance_ = new TrafficeApi_(context.getApplicationContext());
        }
        return instance_;
    }

    public void rebind(Context context) {
    }

}
