/*
 * Prepares BusAnnouncementListActivity. It drops the title bar and takes the shared BusService_
 * before the parent's onCreate. Setting the layout binds title, select and listView and wires
 * select to select() and row taps to listViewItemClicked. It then lets the bus service run its
 * view step and calls afterView.
 */
package com.belnovio.traffic.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.belnovio.traffic.R.id;
import com.belnovio.traffic.R.layout;
import com.belnovio.traffic.service.BusService_;

public final class BusAnnouncementListActivity_
    extends BusAnnouncementListActivity
{


    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(layout.announcement_list);
    }

    private void init_(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // busService has to be set before setContentView, because binding ends by casting it to
        // BusService_ and calling it.
        busService = BusService_.getInstance_(this);
    }

    private void afterSetContentView_() {
        title = ((TextView) findViewById(id.title));
        select = ((Button) findViewById(id.select));
        listView = ((ListView) findViewById(id.listView));
        {
            View view = findViewById(id.select);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        select();
                    }

                }
                );
            }
        }
        {
            // The list is looked up again as an AdapterView to attach the item listener; only the
            // row position is passed on.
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
        ((BusService_) busService).afterSetContentView_();
        // afterView comes last, once the views, listeners and the bus service's view step are all
        // in place.
        afterView();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        afterSetContentView_();
    }

}
