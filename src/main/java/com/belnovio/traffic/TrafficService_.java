/*
 * Subclass of TrafficService that fills its alarmService and busService fields from their
 * singletons for this context, then lets the parent's onCreate run.
 */
package com.belnovio.traffic;

import com.belnovio.traffic.persistence.AlarmService_;
import com.belnovio.traffic.service.BusService_;

public final class TrafficService_
    extends TrafficService
{


    @Override
    public void onCreate() {
        // The beans are in place before TrafficService.onCreate() runs.
        init_();
        super.onCreate();
    }

    private void init_() {
        alarmService = AlarmService_.getInstance_(this);
        busService = BusService_.getInstance_(this);
    }

}
