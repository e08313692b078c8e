package com.pelverix.dingdong.event;

import com.pelverix.dingdong.model.Address;

/**
 * Has no setter, so the address passed to the constructor, possibly null, is fixed for the event's
 * life.
 */
public class CurrentAddressChangedEvent {
	private Address crrentAddress;

	public Address getCrrentAddress() {
		return crrentAddress;
	}

	public CurrentAddressChangedEvent(Address crrentAddress) {
		this.crrentAddress = crrentAddress;
	}

}
