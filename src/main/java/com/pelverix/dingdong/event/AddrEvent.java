/*
 * Message object for address updates that can carry a list of Address objects, a saved flag and a
 * refresh flag, each set by a constructor or a setter.
 */
package com.pelverix.dingdong.event;

import com.pelverix.dingdong.model.Address;

import java.util.ArrayList;
import java.util.List;

public class AddrEvent {
    /**
     * Starts as an empty list, but the list constructor and setAddresses store whatever is passed,
     * including null.
     */
    private List<Address> addresses = new ArrayList<Address>();
    private boolean isSaved;
    private boolean refresh;

    public AddrEvent(){}
    public AddrEvent(List<Address> addresses)
    {
        this.addresses = addresses;
    }
    public AddrEvent(boolean isSaved)
    {
        this.isSaved = isSaved;
    }
    public boolean isRefresh() {
        return refresh;
    }

    /**
     * Setters return this so calls chain, e.g. new AddrEvent().setRefresh(true).setIsSaved(true).
     */
    public AddrEvent setRefresh(boolean refresh) {
        this.refresh = refresh;
        return this;
    }

    public boolean isSaved() {
        return isSaved;
    }

    public AddrEvent setIsSaved(boolean isSaved) {
        this.isSaved = isSaved;
        return this;
    }

    public List<Address> getAddresses() {
        return addresses;
    }

    public AddrEvent setAddresses(List<Address> addresses) {
        this.addresses = addresses;
        return this;
    }
}
