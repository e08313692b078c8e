/*
 * Message object for goods results, tagged by a string key naming the case, such as detail,
 * search, cart or an order check result. Depending on the constructor it carries a single Goods, a
 * list with a Page, or a list with total and onsale plus an optional order tip and shipping fee.
 * Fields a constructor omits keep their defaults, and every field has a setter, so the event can
 * be changed after it is built.
 */
package com.pelverix.dingdong.event;

import com.pelverix.dingdong.model.Goods;
import com.pelverix.dingdong.model.Page;

import java.util.ArrayList;
import java.util.List;

public class GoodsEvent {
	/**
	 * Values for the key field; each string differs from the others, so a key identifies exactly
	 * one case.
	 */
	public static final String DETAIL = "goods_event_detail";
	public static final String CUSTOM = "goods_event_custom";
	public static final String SEARCH = "goods_event_search";
	public static final String CART = "goods_event_cart";
	public static final String COMPUTE = "goods_event_compute";
	public static final String CHECK_ORDER_SUCCESS = "goods_event_check_order_success";
	public static final String CHECK_ORDER_FAILURE = "goods_event_check_order_failure";
	private String key;
	private Goods goods;
	/**
	 * goodses and page start as an empty list and a new Page, so constructors that omit them leave
	 * non-null values; passing null to a constructor or setter replaces them with null.
	 */
	private List<Goods> goodses = new ArrayList<Goods>();
	private Page page = new Page();
	/**
	 * Numeric fields stay 0 and order_tipinfo stays null when a constructor does not set them.
	 */
	private double total;
	private String order_tipinfo;
	private double ship_fee;
	private int onsale;

	public GoodsEvent() {
	}

	public GoodsEvent(String key) {
		this.key = key;
	}

	public GoodsEvent(String key, Goods goods) {
		this.key = key;
		this.goods = goods;
	}

	public GoodsEvent(String key, List<Goods> goodses) {
		this.key = key;
		this.goodses = goodses;
	}

	public GoodsEvent(String key, List<Goods> goodses, Page page) {
		this.key = key;
		this.goodses = goodses;
		this.page = page;
	}

	/**
	 * Gives the same result as the six-argument constructor with order_tipinfo left null and
	 * ship_fee left 0.
	 */
	public GoodsEvent(String key, List<Goods> goodses, double total, int onsale) {
		this.key = key;
		this.goodses = goodses;
		this.total = total;
		this.onsale = onsale;
	}

	public GoodsEvent(String key, List<Goods> goodses, double total, int onsale, String order_tipinfo, double ship_fee) {
		this.key = key;
		this.goodses = goodses;
		this.total = total;
		this.onsale = onsale;
		this.order_tipinfo = order_tipinfo;
		this.ship_fee = ship_fee;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public Goods getGoods() {
		return goods;
	}

	public void setGoods(Goods goods) {
		this.goods = goods;
	}

	public List<Goods> getGoodses() {
		return goodses;
	}

	public void setGoodses(List<Goods> goodses) {
		this.goodses = goodses;
	}

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}

	public double getTotal() {
		return total;
	}

	public void setTotal(double total) {
		this.total = total;
	}

	public String getOrder_tipinfo() {
		return order_tipinfo;
	}

	public void setOrder_tipinfo(String order_tipinfo) {
		this.order_tipinfo = order_tipinfo;
	}

	public double getShip_fee() {
		return ship_fee;
	}

	public void setShip_fee(double ship_fee) {
		this.ship_fee = ship_fee;
	}

	public int getOnsale() {
		return onsale;
	}

	public void setOnsale(int onsale) {
		this.onsale = onsale;
	}

}
