/*
 * Gives Gson the full List<District> type, which erasure would hide, for the city-community reply.
 * owner holds the creating callback.
 */
package com.pelverix.dingdong.request;

import com.google.gson.reflect.TypeToken;
import com.pelverix.dingdong.model.District;

import java.util.List;

class CityCommunityTypeToken extends TypeToken<List<District>> {
    CityCommunityTypeToken(CityCommunityCallback owner) {
        this.owner = owner;
    }

    final CityCommunityCallback owner;
}
