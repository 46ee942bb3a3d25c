/*
 * Prepares BusAnnouncementActivity. Before the parent's onCreate it drops the title bar and copies
 * the announcement and backIntent extras. Setting the layout binds the title, line, reason, date,
 * content and back views, wires back to back() and then calls afterView, so afterView sees both
 * the announcement and the text views.
 */
package com.belnovio.traffic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.belnovio.traffic.R.id;
import com.belnovio.traffic.R.layout;
import com.belnovio.traffic.model.remote.BusAnnouncement;

public final class BusAnnouncementActivity_
    extends BusAnnouncementActivity
{


    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(layout.announcement_content);
    }

    private void init_(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        injectExtras_();
    }

    /**
     * Runs from setContentView, after super has inflated the layout, so findViewById can find
     * these views.
     */
    private void afterSetContentView_() {
        title = ((TextView) findViewById(id.title));
        line = ((TextView) findViewById(id.line));
        reason = ((TextView) findViewById(id.reason));
        date = ((TextView) findViewById(id.date));
        content = ((TextView) findViewById(id.content));
        back = ((Button) findViewById(id.back));
        {
            // back is looked up again here only to attach the listener; a missing view skips it.
            View view = findViewById(id.back);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        back();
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

    /**
     * Missing extras, or a missing key, leave the field unchanged; an announcement extra of
     * another type would fail the cast with ClassCastException.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("announcement")) {
                announcement = ((BusAnnouncement) extras_.get("announcement"));
            }
            if (extras_.containsKey("backIntent")) {
                backIntent = ((Intent) extras_.get("backIntent"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

}
