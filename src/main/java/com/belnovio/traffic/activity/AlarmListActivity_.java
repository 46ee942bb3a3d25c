/*
 * Prepares AlarmListActivity. It drops the title bar and takes the shared AlarmService_ before the
 * parent's onCreate. On setContentView it binds title, select, back and listView and routes list
 * taps to listViewItemClicked. It then lets the alarm service run its view step and finally calls
 * afterView.
 */
package com.belnovio.traffic.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.belnovio.traffic.R.id;
import com.belnovio.traffic.R.layout;
import com.belnovio.traffic.persistence.AlarmService_;

public final class AlarmListActivity_
    extends AlarmListActivity
{


    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(layout.alarm_list);
    }

    private void init_(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Set before setContentView, since binding casts this field and calls into it.
        alarmService = AlarmService_.getInstance_(this);
    }

    private void afterSetContentView_() {
        title = ((TextView) findViewById(id.title));
        select = ((Button) findViewById(id.select));
        back = ((Button) findViewById(id.back));
        listView = ((ListView) findViewById(id.listView));
        {
            // Only the tapped row's position reaches the handler; the parent, row view and id are
            // dropped, so the handler has to index its own data by position.
            AdapterView<?> view = ((AdapterView<?> ) findViewById(id.listView));
            if (view!= null) {
                view.setOnItemClickListener(new OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        listViewItemClicked(position);
                    }

                }
                );
            }
        }
        ((AlarmService_) alarmService).afterSetContentView_();
        afterView();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        afterSetContentView_();
    }

}
