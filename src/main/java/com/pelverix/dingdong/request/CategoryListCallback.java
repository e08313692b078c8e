/*
 * Parses the full category list from the server reply, stores it through DBHelper.saveCategory and
 * then posts it as a CategoryEvent. Status 0 shows the info text as a toast, and any status other
 * than 0 or 1 is ignored.
 */
package com.pelverix.dingdong.request;

import cz.msebera.android.httpclient.Header;

import android.widget.Toast;

import com.google.gson.Gson;
import com.pelverix.dingdong.BaseApplication;
import com.pelverix.dingdong.dao.DBHelper;
import com.pelverix.dingdong.event.CategoryEvent;
import com.pelverix.dingdong.model.Category;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONObject;

/** 获取全部分类 */
final class CategoryListCallback implements ApiService.ResponseCallback {

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        NoOpHelper.discard("getCategory",response.toString());
        if(response.optInt("status")==0){
            Toast.makeText(BaseApplication.getInstance(), response.optString("info"), Toast.LENGTH_SHORT).show();
            NoOpHelper.discard("getCategory", response.optString("info"));
        }else if(response.optInt("status")==1){
            // Here data is the list itself. optString returns a non-string value, such as a JSON
            // array, as its JSON text, which Gson then reads.
            String dataJson = response.optString("data");
            Gson gson = new Gson();
            List<Category> list = gson.fromJson(dataJson,new CategoryTypeToken(this).getType());
            // Saving comes before posting, so the stored categories are already updated when
            // subscribers run.
            DBHelper.saveCategory(list);
            EventBus.getDefault().post(new CategoryEvent(list));
            NoOpHelper.discard("getCategory", "successful！");
        }
    }

    @Override
    public void onFailure() {

    }
}
