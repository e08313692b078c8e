/*
 * Holds the app's shared string constants: server endpoint paths grouped by area (orders,
 * activities, payment, coupons, user, region, goods, cart), the user-info database name, WeChat
 * and Umeng identifiers, the server base URL and a local cache directory. Endpoint paths are
 * relative and start with "/", while BASE_URL carries scheme and host with no trailing slash;
 * APP_DOWNLOAD_URL is the only full URL.
 */
package com.pelverix.dingdong;

import android.os.Environment;

public class ApiConstants {

    /**
     * 订单相关组
     */
    // 订单列表
    public final static String ORDER_LIST_PATH = "/Order/orderlist.html";
    // 取消订单
    public final static String CANCEL_ORDER_PATH = "/Order/cancelorder.html";
    // 订单评价
    public final static String ORDER_VOTE_PATH = "/Order/ordervote.html";

    /**
     * 活动组
     */
    // 活动列表
    public final static String ACTIVE_LIST_PATH = "/Active/activelist.html";
    public final static String ZY_ACTIVE_GOODS_PATH = "/Active/getzyactivegoods.html";

    /**
     * 支付组
     */
    // 支付宝支付
    public final static String ALIPAY_PATH = "/Order/alipay.html";
    // 微信支付
    public final static String WEIXIN_PAY_PATH = "/Order/weixinpay.html";

    /**
     * 关于钉咚
     */
    public final static String ABOUT_PATH = "/Show/about.html";
    /**
     * 二维码下载
     **/
    public static final String APP_DOWNLOAD_URL = "http://www.app-download.example/appdownload.html";

    /**
     * 优惠券组
     */
    public final static String GET_COUPON_PATH = "/Coupon/getcoupon.html";
    public final static String MY_COUPON_LIST_PATH = "/Coupon/mycouponlist.html";
    public final static String VALID_COUPONS_PATH = "/Coupon/validcoupons.html";

    /**
     * 用户信息数据库名
     */
    public final static String USER_INFO_DB_NAME = "userinfo_db";


    // 微信APPID
    public final static String WX_APP_ID = "YOUR_WX_APP_ID";
    // 友盟推送
    public final static String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";


    /**
     * Read once when the class is initialized: the JVM system property shop.base.url wins if it is
     * set, otherwise the default host is used. Because the field is static final, setting the
     * property after class initialization changes nothing.
     */
    public final static String BASE_URL = System.getProperty("shop.base.url", "http://api.shop.example");

    /**
     * 设备相关
     */
    // 上传设备号
    public final static String DEVICE_TOKEN_UPLOAD_PATH = "/Device/uploaddevicetoken.html";

    /**
     * 用户相关
     */
    // 发送手机验证码
    public final static String SEND_SMS_PATH = "/User/sendsms.html";
    // 登录
    public final static String LOGIN_PATH = "/User/dologin.html";
    // 更新用户信息
    public final static String UPDATE_USER_INFO_PATH = "/User/updateuserinfo.html";

    /**
     * 区域相关
     */
    public final static String REGION_PATH = "/Region/getregion.html";
    /**
     * Region group: region, city and district lookups, followed by the saved-address list, add,
     * delete and set-default endpoints.
     */
    public final static String CITYS_PATH = "/Region/getcitys.html";
    public final static String DISTRICT_XIAOQU_PATH = "/Region/getdisctricxiaoqus.html";
    public final static String ADDRESS_LIST_PATH = "/Region/raddresslist.html";
    public final static String ADD_ADDRESS_PATH = "/Region/addraddress.html";
    public final static String DELETE_ADDRESS_PATH = "/Region/deleteraddress.html";
    public final static String SET_DEFAULT_ADDRESS_PATH = "/Region/setraddressdefault.html";


    /**
     * 商品相关
     */
    public final static String CATE_LIST_PATH = "/Cate/catelist.html";
    public final static String GOODS_LIST_PATH = "/Goods/goodslist.html";
    public final static String GOODS_DETAIL_PATH = "/Goods/detail.html";
    public final static String GOODS_SEARCH_PATH = "/Goods/search.html";

    /**
     * 购物车相关
     */
    public final static String ADD_GOODS_PATH = "/Cart/addgoods.html";
    public final static String ADD_GOODSES_PATH = "/Cart/addgoodses.html";
    public final static String DEL_GOODS_PATH = "/Cart/delgoods.html";
    public final static String CART_LIST_PATH = "/Cart/cartlist.html";

    /**
     * 订单相关
     */
    // 下单前判定
    public final static String CHECK_ORDER_PATH = "/Order/checkorder.html";
    //下单
    public final static String DO_ORDER_PATH = "/Order/doorder.html";

    /**
     * Not a compile-time constant, so it is computed at class initialization, which the first read
     * of this field or BASE_URL triggers. The external storage root is resolved then and
     * "/DingDong/Cache/" appended, ending in a slash so file names can be appended directly.
     */
    public final static String CACHE_DIR = Environment.getExternalStorageDirectory().getPath() + "/DingDong/Cache/";

}
