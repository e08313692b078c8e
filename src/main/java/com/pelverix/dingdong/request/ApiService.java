package com.pelverix.dingdong.request;

import a.a.a.a.i_2;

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
    public static com.d.a.a.a_2 client;
    public static com.d.a.a.ay jsonClient;
    public static final String BASE_URL = "http://api.shop.example";
    /** get the request instance */
    public static com.d.a.a.a_2 getClient() {
        if(client == null){
            client = new com.d.a.a.a_2();
            client.e(true);
        }
        return client;
    }

    public static com.d.a.a.a_2 getJsonClient() {
        if(jsonClient == null){
            jsonClient = new com.d.a.a.ay();
            jsonClient.e(true);
        }
        return jsonClient;
    }

    public static String buildUrl(String apiPath) {
        return BASE_URL+ apiPath;
    }
    public static void sendRequest(String apiPath, com.d.a.a.ar params, ResponseCallback responseCallback){
        if(!NetworkUtil.showNetworkErrorToast()){
            EventBus.getDefault().e(new HttpErrorEvent());
        }else {
            params.a("sessionid", DBHelper.getSessionid());
            params.a("code", EncryptUtil.encrypt(apiPath, "YOUR_API_KEY", 30, "UTF-8"));
            NoOpHelper.discard("sessionid", "" + DBHelper.getSessionid());
            getClient().c(buildUrl(apiPath), params, new ApiJsonHandler(responseCallback));
        }
    }
    public interface ResponseCallback{
        void onSuccess(int statusCode, i_2[] headers, JSONObject response);
        void onFailure();
    }
    /** 上传DeviceToken */
    public static void uploadDeviceToken(String deviceToken){
        com.d.a.a.ar params = new com.d.a.a.ar();
        params.a("devicetype", "android");
        params.a("devicetoken", deviceToken);
        if(DBHelper.getCurrentUser()!=null&&!TextUtils.isEmpty(DBHelper.getCurrentUser().getUseridauthcode())){
            params.a("useridauthcode", DBHelper.getCurrentUser().getUseridauthcode());
        }
         sendRequest("/Device/uploaddevicetoken.html", params, new SendDeviceTokenCallback());
    }
    /** 发送短信验证码 */
    public static void sendSmsCode(String mobile){
        com.d.a.a.ar params = new com.d.a.a.ar();
        params.a("mobile", mobile);
        sendRequest("/User/sendsms.html",params,new SendSmsCallback());
    }
    /** 用户登录 */
    public static void login(String mobile, String checkCode){
        com.d.a.a.ar params = new com.d.a.a.ar();
        params.a("mobile", mobile);
        params.a("checkcode", checkCode);
        sendRequest("/User/dologin.html",params,new LoginCallback(mobile));
    }
    /** 手机定位 */
    public static void getRegion(String longitude, String latitude){
        com.d.a.a.ar params = new com.d.a.a.ar();
        params.a("longitude", longitude);
        params.a("latitude", latitude);
        sendRequest("/Region/getregion.html", params, new LocationCallback());
    }
    /** 修改用户个人信息 */
    public static void updateUserInfo(String uploadFile, String noteName, int sex){
        com.d.a.a.ar params = new com.d.a.a.ar();
        params.a("useridauthcode", DBHelper.getCurrentUser().getUseridauthcode());
        params.a("nickname", noteName);
        params.a("sex", sex);
        File file = new File(uploadFile);
        if(file.exists()&&file.length()>0){
            try {
                params.a("avatar", file);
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
        com.d.a.a.ar params = new com.d.a.a.ar();
        sendRequest("/Region/getcitys.html", params, new CityListCallback());
    }
    /** 获取城市下小区列表 */
    public static void getDistrictCommunities(int cityId){
        com.d.a.a.ar params = new com.d.a.a.ar();
        params.a("cityid", cityId);
        sendRequest("/Region/getdisctricxiaoqus.html", params, new CityCommunityCallback());
    }
    /** 新增/编辑 收货地址 */
    public static void addAddress(Address address){
        com.d.a.a.ar params = new com.d.a.a.ar();
        params.a("useridauthcode", DBHelper.getCurrentUser().getUseridauthcode());
        params.a("mobile", address.getMobile());
        params.a("saleregionid", address.getSaleregionid());
        params.a("rusername", address.getRusername());
        params.a("address", address.getAddress());
        if(address.getId()>0){
            params.a("id", address.getId());
        }
        sendRequest("/Region/addraddress.html", params, new AddAddressCallback());
    }
    /** 获取服务区域配送地址 */
    public static void getAddressList(){
        com.d.a.a.ar params = new com.d.a.a.ar();
        params.a("useridauthcode", DBHelper.getCurrentUser().getUseridauthcode());
        sendRequest("/Region/raddresslist.html", params, new AddressListCallback());
    }
    public static void deleteAddress(int id){
        com.d.a.a.ar params = new com.d.a.a.ar();
        params.a("useridauthcode", DBHelper.getCurrentUser().getUseridauthcode());
        params.a("raddressid", id);
        sendRequest("/Region/deleteraddress.html", params, new DeleteAddressCallback());
    }
    public static void setAddressDefault(int id){
        com.d.a.a.ar params = new com.d.a.a.ar();
        params.a("useridauthcode", DBHelper.getCurrentUser().getUseridauthcode());
        params.a("raddressid", id);
        sendRequest("/Region/setraddressdefault.html", params, new SetDefaultAddressCallback());
    }
    /** 获取全部商品分类 */
    public static void getCategoryList(){
        com.d.a.a.ar params = new com.d.a.a.ar();
        sendRequest("/Cate/catelist.html", params, new CategoryListCallback());
    }
    /** 获取全部主营产品 */
    public static void getActiveList(int positionID){
        com.d.a.a.ar params = new com.d.a.a.ar();
        params.a("positionid", positionID);
        sendRequest("/Active/activelist.html", params, new HomeSaleCallback(positionID));
    }
    /** 获取商品列表 */
    public static void getGoodsList(long cateId, int saleRegionId, int page){
        com.d.a.a.ar params = new com.d.a.a.ar();
        params.a("cateid", cateId);
        params.a("saleregionid", saleRegionId);
        params.a("p", page);
        sendRequest("/Goods/goodslist.html", params, new GoodsListCallback(cateId, page));
    }
    /** 获取商品详情 */
    public static void getGoodsDetail(long goodsId, int saleRegionId){
        com.d.a.a.ar params = new com.d.a.a.ar();
        params.a("id", goodsId);
        params.a("saleregionid", saleRegionId);
        sendRequest("/Goods/detail.html", params, new GoodsDetailCallback());
    }
    /** 搜索商品 */
    public static void searchGoods(int saleRegionId, String keyword, int page){
        NoOpHelper.discard("keyword", keyword);
        com.d.a.a.ar params = new com.d.a.a.ar();
        params.a("p", page);
        params.a("saleregionid", saleRegionId);
        params.a("keyword", keyword);
        sendRequest("/Goods/search.html", params, new SearchGoodsCallback(page));
    }
    /** 获取主营商品 */
    public static void getActiveGoods(int saleregionid, int id, int page){
        com.d.a.a.ar params = new com.d.a.a.ar();
        params.a("p", page);
        params.a("saleregionid", saleregionid);
        params.a("zyid", id);
        sendRequest("/Active/getzyactivegoods.html", params, new AddToCartWithIndexCallbackHolder(page));
    }
    /** 添加商品到购物车 */
    public static void addToCart(long goodsId, int saleRegionId, int count){
        com.d.a.a.ar params = new com.d.a.a.ar();
        params.a("goodsid", goodsId);
        params.a("saleregionid", saleRegionId);
        params.a("count", count);
        params.a("useridauthcode", DBHelper.getCurrentUser().getUseridauthcode());
        sendRequest("/Cart/addgoods.html", params, new AddToCartCallback());
    }
    public static void addToCartWithCallback(long goodsId, int saleRegionId, int count, ResultCallback callback){
        com.d.a.a.ar params = new com.d.a.a.ar();
        params.a("goodsid", goodsId);
        params.a("saleregionid", saleRegionId);
        params.a("count", count);
        params.a("useridauthcode", DBHelper.getCurrentUser().getUseridauthcode());
        sendRequest("/Cart/addgoods.html", params, new AddToCartWithIndexCallback(callback, count));
    }
    /** 添加商品列表到购物车 */
    public static void addGoodsListToCart(int saleRegionId, List<Goods> list, ResultCallback callback){
        com.d.a.a.ar params = new com.d.a.a.ar();
        if(saleRegionId>0&&list.size()!=0){
            params.a("saleregion", saleRegionId);
            String goodsIdAndCounts = "";
            for (int i =0;i<list.size();i++){
                goodsIdAndCounts += (list.get(i).getId() + "," + list.get(i).getCount());
                if(i<list.size()-1) {
                    goodsIdAndCounts += "@";
                }
            }
            params.a("goodidsandcounts", goodsIdAndCounts);
            params.a("useridauthcode", DBHelper.getCurrentUser().getUseridauthcode());
            sendRequest("/Cart/addgoodses.html", params, new AddMuchToCartCallback(callback));
        }
    }
    /** 添加商品字符串到购物车 */
    public static void addGoodsStringToCart(int saleregion, String goodsString, ResultCallback callback){
        com.d.a.a.ar params = new com.d.a.a.ar();
        if(saleregion>0){
            params.a("saleregion", saleregion);
            params.a("goodidsandcounts", goodsString);
            params.a("useridauthcode", DBHelper.getCurrentUser().getUseridauthcode());
            sendRequest("/Cart/addgoodses.html", params, new AddMuchToCartListener(callback));
        }
    }
    /** 删除购物车中的商品 */
    public static void removeFromCart(long goodsId){
        com.d.a.a.ar params = new com.d.a.a.ar();
        params.a("goodsid", goodsId);
        params.a("useridauthcode", DBHelper.getCurrentUser().getUseridauthcode());
        sendRequest("/Cart/delgoods.html", params, new GetGoodsCallback());
    }
    /** 查询购物车 */
    public static void getCartList(int saleRegionId, boolean goCart){
        com.d.a.a.ar params = new com.d.a.a.ar();
        if(saleRegionId>0){
            params.a("saleregionid", saleRegionId);
            params.a("useridauthcode", DBHelper.getCurrentUser().getUseridauthcode());
            sendRequest("/Cart/cartlist.html", params, new GetCartGoodsCallback(goCart));
        }
    }
    public static void getCart(int saleRegionId){
        com.d.a.a.ar params = new com.d.a.a.ar();
        if(saleRegionId>0){
            params.a("saleregionid", saleRegionId);
            params.a("useridauthcode", DBHelper.getCurrentUser().getUseridauthcode());
            sendRequest("/Cart/cartlist.html", params, new CartCountCallback());
        }
    }
    /** 结算购物车 */
    public static void checkOrder(int saleRegionId, List<Goods> goodsList, boolean notLogin){
        com.d.a.a.ar params = new com.d.a.a.ar();
        if(saleRegionId>0&&goodsList.size()!=0){
            params.a("saleregion", saleRegionId);
            String goodsIdAndCounts = "";
            for (int i =0;i<goodsList.size();i++){
                if((goodsList.get(i).getStatus()>0&&goodsList.get(i).isSelected())||notLogin){
                    goodsIdAndCounts += (goodsList.get(i).getId() + "," + goodsList.get(i).getCount());
                    if(i<goodsList.size()-1) {
                        goodsIdAndCounts += "@";
                    }
                }
            }
            params.a("goodidsandcounts", goodsIdAndCounts);
            sendRequest("/Order/checkorder.html", params, new CheckOrderCallback());
        }
    }
    /** 提交订单 */
    public static void createOrder(int radid, List<Goods> goodsList,long couponid){
        com.d.a.a.ar params = new com.d.a.a.ar();
        if(radid>0&&goodsList.size()!=0){
            params.a("radid", radid);
            String goodsIdAndCounts = "";
            for (int i =0;i<goodsList.size();i++){
                goodsIdAndCounts += (goodsList.get(i).getId() + "," + goodsList.get(i).getCount());
                if(i<goodsList.size()-1) {
                    goodsIdAndCounts += "@";
                }
            }
            params.a("goodidsandcounts", goodsIdAndCounts);
            if(couponid>0){
                params.a("couponitemuserid", couponid);
            }
            params.a("useridauthcode", DBHelper.getCurrentUser().getUseridauthcode());
            sendRequest("/Order/doorder.html", params, new SubmitOrderCallback());
        }
    }
    /** 获取订单列表 */
    public static void getOrderList(int status, int page){
        com.d.a.a.ar params = new com.d.a.a.ar();
        if(status>0){
            params.a("status", status);
        }
        params.a("p", page);
        params.a("useridauthcode", DBHelper.getCurrentUser().getUseridauthcode());
        sendRequest("/Order/orderlist.html", params, new OrderListCallback(status, page));
    }
    /** 取消订单 */
    public static void cancelOrder(long orderId, int status, int position){
        com.d.a.a.ar params = new com.d.a.a.ar();
        params.a("orderid", orderId);
        params.a("useridauthcode", DBHelper.getCurrentUser().getUseridauthcode());
        sendRequest("/Order/cancelorder.html", params, new CancelOrderCallback(status, position));
    }
    /** 订单评论 */
    public static void voteOrder(long orderId, int star, String content, int status, int position){
        com.d.a.a.ar params = new com.d.a.a.ar();
        params.a("orderid", orderId);
        params.a("star", star);
        params.a("content", content);
        params.a("useridauthcode", DBHelper.getCurrentUser().getUseridauthcode());
        sendRequest("/Order/ordervote.html", params, new CommentOrderCallback(status, position));
    }
    /** 针对订单发起支付宝支付 */
    public static void payByAlipay(long orderId){
        com.d.a.a.ar params = new com.d.a.a.ar();
        params.a("orderid", orderId);
        sendRequest("/Order/alipay.html", params, new SubmitOrderType1Callback());
    }
    /** 针对订单发起微信支付 */
    public static void payByWeixin(long orderId){
        com.d.a.a.ar params = new com.d.a.a.ar();
        params.a("orderid", orderId);
        sendRequest("/Order/weixinpay.html", params, new SubmitOrderType2Callback());
    }
    /** 领取优惠券 */
    public static void receiveCoupon(long couponId){
        com.d.a.a.ar params = new com.d.a.a.ar();
        params.a("couponid", couponId);
        params.a("useridauthcode", DBHelper.getCurrentUser().getUseridauthcode());
        sendRequest("/Coupon/getcoupon.html", params, new ReceiveCouponCallback());
    }
    /** 获取当前用户拥有的优惠券 */
    public static void getCouponList(int type){
        com.d.a.a.ar params = new com.d.a.a.ar();
        params.a("p", type);
        params.a("useridauthcode", DBHelper.getCurrentUser().getUseridauthcode());
        sendRequest("/Coupon/mycouponlist.html", params, new CouponListCallback(type));
    }
    /** 我的优惠券拥有的有效优惠券列表 */
    public static void getValidCoupons(){
        com.d.a.a.ar params = new com.d.a.a.ar();
        params.a("useridauthcode", DBHelper.getCurrentUser().getUseridauthcode());
        sendRequest("/Coupon/validcoupons.html", params, new ValidCouponListCallback());
    }
}
