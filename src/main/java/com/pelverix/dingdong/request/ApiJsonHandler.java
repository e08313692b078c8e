/*
 * Adapts loopj's JSON response handler to ApiService.ResponseCallback. A reply that parses to a
 * JSON object goes to the callback's onSuccess. On either failure overload, an HttpErrorEvent is
 * posted on the default EventBus first and the callback's onFailure runs after it, so general
 * error subscribers hear of a failure before the endpoint's own reaction.
 */
package com.pelverix.dingdong.request;

import cz.msebera.android.httpclient.Header;

import com.pelverix.dingdong.event.HttpErrorEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/** <p>JSON回调</p>*/
final class ApiJsonHandler extends com.loopj.android.http.JsonHttpResponseHandler {

    /**
     * One callback per request, fixed at construction; ApiService.sendRequest creates a new
     * handler for every call.
     */
    final ApiService.ResponseCallback callback;
    ApiJsonHandler(ApiService.ResponseCallback callback){
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        callback.onSuccess(statusCode, headers, response);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        EventBus.getDefault().post(new HttpErrorEvent());
        callback.onFailure();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        super.onFailure(statusCode, headers, responseBody, error);
        EventBus.getDefault().post(new HttpErrorEvent());
        callback.onFailure();
    }
}
