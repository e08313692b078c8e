/*
 * Wraps one CurrentLocation so it can be handed on as a single object; the setter can replace the
 * location after construction.
 */
package com.pelverix.dingdong.event;

import com.pelverix.dingdong.model.CurrentLocation;

/**
 *定位EventBus
 */
public class LocationEvent {

    private CurrentLocation mCurrentLocation;

    public LocationEvent(CurrentLocation mCurrentLocation) {
        this.mCurrentLocation = mCurrentLocation;
    }

    public CurrentLocation getmCurrentLocation() {
        return mCurrentLocation;
    }

    public void setmCurrentLocation(CurrentLocation mCurrentLocation) {
        this.mCurrentLocation = mCurrentLocation;
    }
}
