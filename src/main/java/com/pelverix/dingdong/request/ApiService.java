/*
 * Builds and sends each shop API request as a form POST through one shared AsyncHttpClient. Each
 * public method fills a RequestParams with its endpoint's fields and hands it to sendRequest,
 * together with an endpoint path and a callback instance. sendRequest checks the network, adds the
 * session id and a code derived from the path, and posts to BASE_URL plus the path. The reply
 * passes through ApiJsonHandler to the callback, which usually reports results on EventBus. Many
 * methods read useridauthcode from DBHelper.getCurrentUser() without a null check, so they expect
 * a user to be logged in.
 */
package com.pelverix.dingdong.request;

import cz.msebera.android.httpclient.Header;

import android.text.TextUtils;

import com.pelverix.dingdong.callback.ResultCallback;
import com.pelverix.dingdong.dao.DBHelper;
import com.pelverix.dingdong.event.HttpErrorEvent;
import com.pelverix.dingdong.model.Address;
import com.pelverix.dingdong.model.Goods;
import com.pelverix.dingdong.util.EncryptUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import org.json.JSONObject;

public class ApiService
{
    /**
     * Created lazily by getClient and then reused by every request that sendRequest makes.
     */
    public static com.loopj.android.http.AsyncHttpClient client;
    /**
     * A SyncHttpClient runs its requests on the calling thread; it is created lazily by
     * getJsonClient, while sendRequest goes through getClient instead.
     */
    public static com.loopj.android.http.SyncHttpClient jsonClient;
    /**
     * Read once, when the class loads, from the shop.base.url system property, with the built-in
     * default used when the property is unset.
     */
    public static final String BASE_URL = System.getProperty("shop.base.url", "http://api.shop.example");
    /** get the request instance */
    public static com.loopj.android.http.AsyncHttpClient getClient() {
        // First use creates the client and turns on URL encoding once; later calls return the same
        // instance.
        if(client == null){
            client = new com.loopj.android.http.AsyncHttpClient();
            client.setURLEncodingEnabled(true);
        }
        return client;
    }

    public static com.loopj.android.http.AsyncHttpClient getJsonClient() {
        if(jsonClient == null){
            jsonClient = new com.loopj.android.http.SyncHttpClient();
            jsonClient.setURLEncodingEnabled(true);
        }
        return jsonClient;
    }

    /**
     * Plain concatenation, so apiPath must start with a slash: "/Cart/cartlist.html" becomes
     * BASE_URL followed directly by that path.
     */
    public static String buildUrl(String apiPath) {
        return BASE_URL+ apiPath;
    }
    public static void sendRequest(String apiPath, com.loopj.android.http.RequestParams params, ResponseCallback responseCallback){
        // When showNetworkErrorToast() returns false, no request is sent and only an
        // HttpErrorEvent is posted; the callback's onFailure is not called in this case.
        if(!NetworkUtils.showNetworkErrorToast()){
            EventBus.getDefault().post(new HttpErrorEvent());
        }else {
            // These puts change the caller's params. Every request carries the current session id
            // and a code that EncryptUtil.encrypt computes from the endpoint path with the fixed
            // further arguments shown.
            params.put("sessionid", DBHelper.getSessionid());
            params.put("code", EncryptUtil.encrypt(apiPath, "YOUR_API_KEY", 30, "UTF-8"));
            NoOpHelper.discard("sessionid", "" + DBHelper.getSessionid());
            // Always a POST on the shared async client; ApiJsonHandler turns loopj's handler calls
            // into calls on the ResponseCallback.
            getClient().post(buildUrl(apiPath), params, new ApiJsonHandler(responseCallback));
        }
    }
    /**
     * Implemented by one callback class per endpoint. onSuccess receives the parsed JSON object
     * reply; onFailure takes no arguments, so callbacks cannot see why a request failed.
     */
    public interface ResponseCallback{
        void onSuccess(int statusCode, Header[] headers, JSONObject response);
        void onFailure();
    }
    /** 上传DeviceToken */
    public static void uploadDeviceToken(String deviceToken){
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("devicetype", "android");
        params.put("devicetoken", deviceToken);
        // The auth code is added only for a logged-in user with a non-empty code, so a device
        // token can be uploaded before login. This is the only getCurrentUser() null check in the
        // class.
        if(DBHelper.getCurrentUser()!=null&&!TextUtils.isEmpty(DBHelper.getCurrentUser().getUseridauthcode())){
            params.put("useridauthcode", DBHelper.getCurrentUser().getUseridauthcode());
        }
         sendRequest("/Device/uploaddevicetoken.html", params, new SendDeviceTokenCallback());
    }
    /** 发送短信验证码 */
    public static void sendSmsCode(String mobile){
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("mobile", mobile);
        sendRequest("/User/sendsms.html",params,new SendSmsCallback());
    }
    /** 用户登录 */
    public static void login(String mobile, String checkCode){
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("mobile", mobile);
        params.put("checkcode", checkCode);
        sendRequest("/User/dologin.html",params,new LoginCallback(mobile));
    }
    /** 手机定位 */
    public static void getRegion(String longitude, String latitude){
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        sendRequest("/Region/getregion.html", params, new LocationCallback());
    }
    /** 修改用户个人信息 */
    public static void updateUserInfo(String uploadFile, String nickname, int sex){
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        // Needs a logged-in user, because getCurrentUser() is dereferenced directly.
        params.put("useridauthcode", DBHelper.getCurrentUser().getUseridauthcode());
        params.put("nickname", nickname);
        params.put("sex", sex);
        File file = new File(uploadFile);
        // The avatar is attached only for an existing, non-empty file. If it is absent, or
        // attaching it throws FileNotFoundException, the nickname and sex are still sent without
        // it.
        if(file.exists()&&file.length()>0){
            try {
                params.put("avatar", file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }else{
            NoOpHelper.discard("uploadFile", "文件不存在");
        }
        sendRequest("/User/updateuserinfo.html", params, new SaveUserInfoCallback());

    }
    /** 获取开通城市列表 */
    public static void getCityList(){
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        sendRequest("/Region/getcitys.html", params, new CityListCallback());
    }
    /** 获取城市下小区列表 */
    public static void getDistrictCommunities(int cityId){
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("cityid", cityId);
        sendRequest("/Region/getdisctricxiaoqus.html", params, new CityCommunityCallback());
    }
    /** 新增/编辑 收货地址 */
    public static void addAddress(Address address){
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        // Requires a logged-in user, as do the other methods that read getCurrentUser() directly.
        params.put("useridauthcode", DBHelper.getCurrentUser().getUseridauthcode());
        params.put("mobile", address.getMobile());
        params.put("saleregionid", address.getSaleregionid());
        params.put("rusername", address.getRusername());
        params.put("address", address.getAddress());
        // An id of zero or less is left out, which is the add case; a positive id names the
        // address to edit.
        if(address.getId()>0){
            params.put("id", address.getId());
        }
        sendRequest("/Region/addraddress.html", params, new AddAddressCallback());
    }
    /** 获取服务区域配送地址 */
    public static void getAddressList(){
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("useridauthcode", DBHelper.getCurrentUser().getUseridauthcode());
        sendRequest("/Region/raddresslist.html", params, new AddressListCallback());
    }
    public static void deleteAddress(int id){
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("useridauthcode", DBHelper.getCurrentUser().getUseridauthcode());
        params.put("raddressid", id);
        sendRequest("/Region/deleteraddress.html", params, new DeleteAddressCallback());
    }
    public static void setAddressDefault(int id){
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("useridauthcode", DBHelper.getCurrentUser().getUseridauthcode());
        params.put("raddressid", id);
        sendRequest("/Region/setraddressdefault.html", params, new SetDefaultAddressCallback());
    }
    /** 获取全部商品分类 */
    public static void getCategoryList(){
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        sendRequest("/Cate/catelist.html", params, new CategoryListCallback());
    }
    /** 获取全部主营产品 */
    public static void getActiveList(int positionID){
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("positionid", positionID);
        // positionID is both sent and kept in the callback, so the resulting HomeSaleEvent tells
        // subscribers which position its list belongs to.
        sendRequest("/Active/activelist.html", params, new HomeSaleCallback(positionID));
    }
    /** 获取商品列表 */
    public static void getGoodsList(long cateId, int saleRegionId, int page){
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("cateid", cateId);
        params.put("saleregionid", saleRegionId);
        params.put("p", page);
        // cateId and page also travel with the callback, which tags its GoodsEvent as cateId@page;
        // for example, category 3, page 2 gives "3@2".
        sendRequest("/Goods/goodslist.html", params, new GoodsListCallback(cateId, page));
    }
    /** 获取商品详情 */
    public static void getGoodsDetail(long goodsId, int saleRegionId){
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("id", goodsId);
        params.put("saleregionid", saleRegionId);
        sendRequest("/Goods/detail.html", params, new GoodsDetailCallback());
    }
    /** 搜索商品 */
    public static void searchGoods(int saleRegionId, String keyword, int page){
        NoOpHelper.discard("keyword", keyword);
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("p", page);
        params.put("saleregionid", saleRegionId);
        params.put("keyword", keyword);
        sendRequest("/Goods/search.html", params, new SearchGoodsCallback(page));
    }
    /** 获取主营商品 */
    public static void getActiveGoods(int saleregionid, int id, int page){
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("p", page);
        params.put("saleregionid", saleregionid);
        // The activity id is sent under the key zyid.
        params.put("zyid", id);
        sendRequest("/Active/getzyactivegoods.html", params, new HomeCustomGoodsCallback(page));
    }
    /** 添加商品到购物车 */
    public static void addToCart(long goodsId, int saleRegionId, int count){
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("goodsid", goodsId);
        params.put("saleregionid", saleRegionId);
        params.put("count", count);
        params.put("useridauthcode", DBHelper.getCurrentUser().getUseridauthcode());
        sendRequest("/Cart/addgoods.html", params, new AddToCartCallback());
    }
    public static void addToCartWithCallback(long goodsId, int saleRegionId, int count, ResultCallback callback){
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("goodsid", goodsId);
        params.put("saleregionid", saleRegionId);
        params.put("count", count);
        params.put("useridauthcode", DBHelper.getCurrentUser().getUseridauthcode());
        // count is also given to the callback, together with the caller's ResultCallback.
        sendRequest("/Cart/addgoods.html", params, new AddToCartWithCountCallback(callback, count));
    }
    /** 添加商品列表到购物车 */
    public static void addGoodsListToCart(int saleRegionId, List<Goods> list, ResultCallback callback){
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        // With no positive sale region or with an empty list, nothing is sent and the
        // ResultCallback is never called. Items are joined as id,count pairs separated by @: ids
        // 12 and 15 with counts 2 and 1 give "12,2@15,1".
        if(saleRegionId>0&&list.size()!=0){
            params.put("saleregion", saleRegionId);
            String goodsIdAndCounts = "";
            for (int i =0;i<list.size();i++){
                goodsIdAndCounts += (list.get(i).getId() + "," + list.get(i).getCount());
                // The separator follows every item except the last, so no trailing @ remains.
                if(i<list.size()-1) {
                    goodsIdAndCounts += "@";
                }
            }
            params.put("goodidsandcounts", goodsIdAndCounts);
            params.put("useridauthcode", DBHelper.getCurrentUser().getUseridauthcode());
            sendRequest("/Cart/addgoodses.html", params, new AddMuchToCartCallback(callback));
        }
    }
    /** 添加商品字符串到购物车 */
    public static void addGoodsStringToCart(int saleregion, String goodsString, ResultCallback callback){
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        if(saleregion>0){
            params.put("saleregion", saleregion);
            params.put("goodidsandcounts", goodsString);
            params.put("useridauthcode", DBHelper.getCurrentUser().getUseridauthcode());
            // goodsString is sent unchanged, in place of the id,count@id,count string that
            // addGoodsListToCart builds from a list.
            sendRequest("/Cart/addgoodses.html", params, new AddMuchToCartListener(callback));
        }
    }
    /** 删除购物车中的商品 */
    public static void removeFromCart(long goodsId){
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("goodsid", goodsId);
        params.put("useridauthcode", DBHelper.getCurrentUser().getUseridauthcode());
        sendRequest("/Cart/delgoods.html", params, new RemoveFromCartCallback());
    }
    /** 查询购物车 */
    public static void getCartList(int saleRegionId, boolean showErrorToast){
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        // Skipped entirely for a non-positive sale region; showErrorToast is passed on to
        // GetCartGoodsCallback.
        if(saleRegionId>0){
            params.put("saleregionid", saleRegionId);
            params.put("useridauthcode", DBHelper.getCurrentUser().getUseridauthcode());
            sendRequest("/Cart/cartlist.html", params, new GetCartGoodsCallback(showErrorToast));
        }
    }
    /**
     * Same endpoint and fields as getCartList, but the reply goes to CartCountCallback.
     */
    public static void getCart(int saleRegionId){
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        if(saleRegionId>0){
            params.put("saleregionid", saleRegionId);
            params.put("useridauthcode", DBHelper.getCurrentUser().getUseridauthcode());
            sendRequest("/Cart/cartlist.html", params, new CartCountCallback());
        }
    }
    /** 结算购物车 */
    public static void checkOrder(int saleRegionId, List<Goods> goodsList, boolean notLogin){
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        // Unlike createOrder, no useridauthcode is sent here, and nothing is sent at all without a
        // positive region and a non-empty list.
        if(saleRegionId>0&&goodsList.size()!=0){
            params.put("saleregion", saleRegionId);
            String goodsIdAndCounts = "";
            for (int i =0;i<goodsList.size();i++){
                // Only items with a positive status that are also selected are included, unless
                // notLogin is set, in which case every item is included.
                if((goodsList.get(i).getStatus()>0&&goodsList.get(i).isSelected())||notLogin){
                    // The @ goes before each included item after the first, so skipped items leave
                    // no empty slots. For example, A selected, B skipped and C selected give
                    // "A,n@C,m". If no item qualifies, an empty string is sent.
                    if(!goodsIdAndCounts.isEmpty()) {
                        goodsIdAndCounts += "@";
                    }
                    goodsIdAndCounts += (goodsList.get(i).getId() + "," + goodsList.get(i).getCount());
                }
            }
            params.put("goodidsandcounts", goodsIdAndCounts);
            sendRequest("/Order/checkorder.html", params, new CheckOrderCallback());
        }
    }
    /** 提交订单 */
    public static void createOrder(int radid, List<Goods> goodsList,long couponid){
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        // Nothing is sent without a positive address id and at least one item; unlike checkOrder,
        // every item is included.
        if(radid>0&&goodsList.size()!=0){
            params.put("radid", radid);
            String goodsIdAndCounts = "";
            for (int i =0;i<goodsList.size();i++){
                goodsIdAndCounts += (goodsList.get(i).getId() + "," + goodsList.get(i).getCount());
                if(i<goodsList.size()-1) {
                    goodsIdAndCounts += "@";
                }
            }
            params.put("goodidsandcounts", goodsIdAndCounts);
            // A coupon is attached only for a positive id, so 0 means no coupon.
            if(couponid>0){
                params.put("couponitemuserid", couponid);
            }
            params.put("useridauthcode", DBHelper.getCurrentUser().getUseridauthcode());
            sendRequest("/Order/doorder.html", params, new SubmitOrderCallback());
        }
    }
    /** 获取订单列表 */
    public static void getOrderList(int status, int page){
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        // A status of zero or less is not sent. Both status and page are also kept in
        // OrderListCallback.
        if(status>0){
            params.put("status", status);
        }
        params.put("p", page);
        params.put("useridauthcode", DBHelper.getCurrentUser().getUseridauthcode());
        sendRequest("/Order/orderlist.html", params, new OrderListCallback(status, page));
    }
    /** 取消订单 */
    public static void cancelOrder(long orderId, int status, int position){
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("orderid", orderId);
        params.put("useridauthcode", DBHelper.getCurrentUser().getUseridauthcode());
        // status and position are not sent to the server; they go only to the callback, so its
        // result can refer back to them.
        sendRequest("/Order/cancelorder.html", params, new CancelOrderCallback(status, position));
    }
    /** 订单评论 */
    public static void voteOrder(long orderId, int star, String content, int status, int position){
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("orderid", orderId);
        params.put("star", star);
        params.put("content", content);
        params.put("useridauthcode", DBHelper.getCurrentUser().getUseridauthcode());
        // As in cancelOrder, status and position stay local and only reach CommentOrderCallback.
        sendRequest("/Order/ordervote.html", params, new CommentOrderCallback(status, position));
    }
    /** 针对订单发起支付宝支付 */
    public static void payByAlipay(long orderId){
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("orderid", orderId);
        // Both payment requests send only the order id, with no useridauthcode.
        sendRequest("/Order/alipay.html", params, new PayByAlipayCallback());
    }
    /** 针对订单发起微信支付 */
    public static void payByWeixin(long orderId){
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("orderid", orderId);
        sendRequest("/Order/weixinpay.html", params, new PayByWeixinCallback());
    }
    /** 领取优惠券 */
    public static void receiveCoupon(long couponId){
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("couponid", couponId);
        params.put("useridauthcode", DBHelper.getCurrentUser().getUseridauthcode());
        sendRequest("/Coupon/getcoupon.html", params, new ReceiveCouponCallback());
    }
    /** 获取当前用户拥有的优惠券 */
    public static void getCouponList(int page){
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("p", page);
        params.put("useridauthcode", DBHelper.getCurrentUser().getUseridauthcode());
        // The page number is also kept in CouponListCallback along with the reply.
        sendRequest("/Coupon/mycouponlist.html", params, new CouponListCallback(page));
    }
    /** 我的优惠券拥有的有效优惠券列表 */
    public static void getValidCoupons(){
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("useridauthcode", DBHelper.getCurrentUser().getUseridauthcode());
        sendRequest("/Coupon/validcoupons.html", params, new ValidCouponListCallback());
    }
}
