/*
 * Prepares MainActivity. It drops the title bar before the parent's onCreate. On setContentView it
 * binds the activity flipper and three menu rows with their buttons, wires each button to its own
 * menuN_button handler and calls afterView. No service is injected here.
 */
package com.belnovio.traffic.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.belnovio.traffic.R.id;
import com.belnovio.traffic.R.layout;

public final class MainActivity_
    extends MainActivity
{


    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // setContentView is overridden below, so this call also performs all the binding.
        setContentView(layout.activity_main);
    }

    private void init_(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    private void afterSetContentView_() {
        // afterView runs only after all seven fields and three listeners are set, so it can rely
        // on every one of them.
        activityFlipper = ((ViewFlipper) findViewById(id.activity_flipper));
        menu1View = ((RelativeLayout) findViewById(id.menu1_view));
        menu1Bt = ((Button) findViewById(id.menu1_button));
        menu2View = ((RelativeLayout) findViewById(id.menu2_view));
        menu2Bt = ((Button) findViewById(id.menu2_button));
        menu3View = ((RelativeLayout) findViewById(id.menu3_view));
        menu3Bt = ((Button) findViewById(id.menu3_button));
        {
            // Each button is looked up again to attach its listener; a button missing from the
            // layout is skipped, leaving its field null and no handler.
            View view = findViewById(id.menu1_button);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        menu1_button();
                    }

                }
                );
            }
        }
        {
            View view = findViewById(id.menu2_button);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        menu2_button();
                    }

                }
                );
            }
        }
        {
            View view = findViewById(id.menu3_button);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        menu3_button();
                    }

                }
                );
            }
        }
        afterView();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        afterSetContentView_();
    }

}
