/*
 * Prepares BootActivity: drops the title bar before the parent's onCreate, then calls afterView
 * once the boot layout is set; no views or extras are bound.
 */
package com.belnovio.traffic.activity;

import android.os.Bundle;
import android.view.Window;

import com.belnovio.traffic.R.layout;

public final class BootActivity_
    extends BootActivity
{


    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(layout.boot);
    }

    private void init_(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    private void afterSetContentView_() {
        afterView();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        afterSetContentView_();
    }

}
