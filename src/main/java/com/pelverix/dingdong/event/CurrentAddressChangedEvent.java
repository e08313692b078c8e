/*
 * Carries the Address that became current; it is set once in the constructor and has no setter.
 */
package com.pelverix.dingdong.event;

import com.pelverix.dingdong.model.Address;

public class CurrentAddressChangedEvent {
	private Address currentAddress;

	public Address getCurrentAddress() {
		return currentAddress;
	}

	public CurrentAddressChangedEvent(Address currentAddress) {
		this.currentAddress = currentAddress;
	}

}
