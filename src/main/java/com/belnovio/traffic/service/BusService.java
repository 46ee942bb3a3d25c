/*
 * Runs bus queries off the UI thread. Each method calls the shared TrafficeApi synchronously and
 * hands either the result or any thrown Exception to the caller's AsyncCallback, which posts it
 * back to its own Handler.
 */
package com.belnovio.traffic.service;

import com.belnovio.traffic.model.remote.BusAnnouncement;
import com.belnovio.traffic.model.remote.BusLineRoute;
import com.belnovio.traffic.model.remote.BusLocation;
import com.googlecode.androidannotations.annotations.Background;
import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.EBean;
import com.googlecode.androidannotations.api.Scope;

import java.util.List;

/**
 * Singleton scope, so every injection shares one instance and its one api bean.
 */
@EBean(scope = Scope.Singleton)
public class BusService implements IBusService {

    @Bean
    TrafficeApi api;


    @Background
    @Override
    public void getBusLineRoute(String busLine, AsyncCallback<List<BusLineRoute>> callback) {
        List<BusLineRoute> data;
        try {
            data = api.getBusLineRoute(busLine);
        } catch (Exception e) {
            callback.onFailure(e);
            return;
        }
        callback.onSuccess(data);
    }

    @Background
    @Override
    public void getBusLocation(String lineNumber, String stationName, String lastStation, AsyncCallback<BusLocation> callback) {
        BusLocation data;
        try {
            data = api.getBusLocation(lineNumber, stationName, lastStation);
        } catch (Exception e) {
            callback.onFailure(e);
            return;
        }
        callback.onSuccess(data);

    }

    @Background
    @Override
    public void getBusAnnouncement(String pageIndex, String pageSize, AsyncCallback<List<BusAnnouncement>> callback) {
        List<BusAnnouncement> data;
        try {
            data = api.getBusAnnouncement(pageIndex, pageSize);
        } catch (Exception e) {
            callback.onFailure(e);
            return;
        }
        callback.onSuccess(data);
    }
}
