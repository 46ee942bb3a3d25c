/*
 * Subclass whose onCreate runs the empty init_ before MainApplication's onCreate.
 */
package com.belnovio.traffic;

public final class MainApplication_
    extends MainApplication
{


    @Override
    public void onCreate() {
        init_();
        super.onCreate();
    }

    private void init_() {
    }

}
