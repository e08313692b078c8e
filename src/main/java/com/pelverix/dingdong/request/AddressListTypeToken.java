/*
 * Subclassing TypeToken captures List<Address>, which getType() hands to Gson; the callback
 * reference is only stored.
 */
package com.pelverix.dingdong.request;

import com.google.gson.reflect.TypeToken;
import com.pelverix.dingdong.model.Address;

import java.util.List;

class AddressListTypeToken extends TypeToken<List<Address>>{

    final AddressListCallback callback;

    AddressListTypeToken(AddressListCallback callback){
        this.callback = callback;
    }
}
