/*
 * Runs BusService's queries on the AndroidAnnotations BackgroundExecutor and wires its api field.
 * getInstance_ creates one shared instance bound to the application context, and init_ fills api
 * with the TrafficeApi_ singleton. Each query override queues a Runnable that calls the BusService
 * body on a worker thread, so callers return at once and learn the outcome only through their
 * AsyncCallback.
 */
package com.belnovio.traffic.service;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.belnovio.traffic.model.remote.BusAnnouncement;
import com.belnovio.traffic.model.remote.BusLineRoute;
import com.belnovio.traffic.model.remote.BusLocation;
import com.googlecode.androidannotations.api.BackgroundExecutor;

import java.util.List;

public final class BusService_
    extends BusService
{

    private Context context_;
    /**
     * Created by the first getInstance_ call; contexts passed on later calls are ignored.
     */
    private static BusService_ instance_;

    private BusService_(Context context) {
        context_ = context;
        init_();
    }

    public void afterSetContentView_() {
        if (context_ instanceof Activity) {
            ((TrafficeApi_) api).afterSetContentView_();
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
        // api is assigned here instead of being injected by field, and it reuses the single
        // TrafficeApi_ instance.
        api = TrafficeApi_.getInstance_(context_);
    }

    public static BusService_ getInstance_(Context context) {
        if (instance_ == null) {
            // It keeps the application context rather than the caller's, so the singleton does not
            // hold on to whichever Activity first asked for it.
            instance_ = new BusService_(context.getApplicationContext());
        }
        return instance_;
    }

    public void rebind(Context context) {
    }

    public void getBusLocation(final String lineNumber, final String stationName, final String lastStation, final AsyncCallback<BusLocation> asyncCallback) {
        BackgroundExecutor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    // BusService_.super targets the BusService body; a plain call to
                    // getBusLocation would re-enter this override and queue itself again without
                    // end.
                    BusService_.super.getBusLocation(lineNumber, stationName, lastStation, asyncCallback);
                } catch (RuntimeException e) {
                    // The base method already catches Exception from the api, so a
                    // RuntimeException that gets here came from outside that try. It is only
                    // logged, and the callback then receives neither outcome.
                    Log.e("BusService_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        });
    }

    public void getBusLineRoute(final String busLine, final AsyncCallback<List<BusLineRoute>> asyncCallback) {
        BackgroundExecutor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    BusService_.super.getBusLineRoute(busLine, asyncCallback);
                } catch (RuntimeException e) {
                    Log.e("BusService_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        });
    }

    public void getBusAnnouncement(final String pageIndex, final String pageSize, final AsyncCallback<List<BusAnnouncement>> asyncCallback) {
        BackgroundExecutor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    BusService_.super.getBusAnnouncement(pageIndex, pageSize, asyncCallback);
                } catch (RuntimeException e) {
                    Log.e("BusService_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        });
    }
}
