package com.pelverix.dingdong.request;

import a.a.a.a.i_2;

import com.pelverix.dingdong.event.HttpErrorEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/** <p>JSON回调</p>*/
final class ApiJsonHandler extends com.d.a.a.y {

    final ApiService.ResponseCallback callback;
    ApiJsonHandler(ApiService.ResponseCallback callback){
        this.callback = callback;
    }

    @Override
    public void a(int statusCode, i_2[] headers, JSONObject response) {
        super.a(statusCode, headers, response);
        callback.onSuccess(statusCode, headers, response);
    }

    @Override
    public void a(int statusCode, i_2[] headers, Throwable throwable, JSONObject errorResponse) {
        super.a(statusCode, headers, throwable, errorResponse);
        EventBus.getDefault().e(new HttpErrorEvent());
        callback.onFailure();
    }

    @Override
    public void a(int statusCode, i_2[] headers, String responseBody, Throwable error) {
        super.a(statusCode, headers, responseBody, error);
        EventBus.getDefault().e(new HttpErrorEvent());
        callback.onFailure();
    }
}
