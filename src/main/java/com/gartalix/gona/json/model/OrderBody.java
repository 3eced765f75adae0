/*
 * Parses an order reply body, reading each nested part with its own parser: BaseOrder for the
 * order records and sub-orders, OrderItem for items, Person for the contact and tourists, UserInfo
 * for visitors and OrderActions for the actions. A list is built only when its key holds an array,
 * and entries that parse to null are dropped, so a list is null when its key is missing and may be
 * shorter than the JSON array. HotelInfo, OrderDetailsResponse and OrderListResponse all call
 * fromJson, so a change here affects created orders, order details and order lists alike.
 */
package com.gartalix.gona.json.model;

import com.gartalix.gona.net.model.order.OrderActions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The body of an order reply, as created-order results and order details carry it. Each order
 * type fills its own part: the order record under mainOrder, baseOrder or order, the items, the
 * contact and tourists, the dates of the stay or visit. Amounts are in cents and times in epoch
 * milliseconds.
 */
public class OrderBody implements Serializable {

	private static final long serialVersionUID = -1693577245108203814L;

	/**
	 * Up to four order records may be set; which one is filled depends on the order type, and the
	 * rest stay null.
	 */
	public BaseOrder mainOrder;
	public BaseOrder baseOrder;
	public BaseOrder order;
	public BaseOrder orderLine;
	public List<BaseOrder> subOrders;
	public List<OrderItem> items;
	public Person contact;
	public List<Person> tourists;
	public List<UserInfo> visitors;
	public OrderActions actions;
	public String deliveryAddress;
	/**
	 * Both totals are copied as cents; absent keys read as 0, so 0 doesn't prove a free order.
	 */
	public long totalFee;
	public long totalPrice;
	public long startTime;
	public long enterDate;
	public long visitDate;
	public long checkInDate;
	public long checkOutDate;
	public long completeTime;
	public long finishTime;
	public long deliveryTime;
	/**
	 * These two are kept as the server's text and are not parsed into times.
	 */
	public String latestCheckOut;
	public String latestArrivalTime;
	public String remark;
	public String closeReason;
	public String email;
	public String tip;

	/** A contact or tourist of an order. */
	public static class Person implements Serializable {

		private static final long serialVersionUID = 8245190672380431766L;

		public long id;
		public String name;
		public String phone;
		public String certificateNo;
		public String idCard;

		/**
		 * An object with no keys gives null, which the tourists loop then skips.
		 */
		public static Person fromJson(JSONObject json) {
			if (json == null || json.length() == 0) {
				return null;
			}
			Person out = new Person();
			out.id = json.optLong("id");
			out.name = json.optString("name", null);
			out.phone = json.optString("phone", null);
			out.certificateNo = json.optString("certificateNo", null);
			out.idCard = json.optString("idCard", null);
			return out;
		}
	}

	/**
	 * Null or an empty object gives null.
	 */
	public static OrderBody fromJson(JSONObject json) throws JSONException {
		if (json == null || json.length() == 0) {
			return null;
		}
		OrderBody out = new OrderBody();
		out.mainOrder = BaseOrder.fromJson(json.optJSONObject("mainOrder"));
		out.baseOrder = BaseOrder.fromJson(json.optJSONObject("baseOrder"));
		out.order = BaseOrder.fromJson(json.optJSONObject("order"));
		out.orderLine = BaseOrder.fromJson(json.optJSONObject("orderLine"));
		// arr is reused for every list below, and each loop starts from a fresh optJSONArray
		// lookup so one list's array never feeds the next.
		JSONArray arr = json.optJSONArray("subOrders");
		if (arr != null) {
			out.subOrders = new ArrayList<BaseOrder>();
			for (int i = 0; i < arr.length(); i++) {
				BaseOrder o = BaseOrder.fromJson(arr.optJSONObject(i));
				if (o != null) {
					out.subOrders.add(o);
				}
			}
		}
		// An entry that is not an object gives null from optJSONObject and then from
		// OrderItem.fromJson, so it is dropped: three entries with one of them empty leave two
		// items.
		arr = json.optJSONArray("items");
		if (arr != null) {
			out.items = new ArrayList<OrderItem>();
			for (int i = 0; i < arr.length(); i++) {
				OrderItem o = OrderItem.fromJson(arr.optJSONObject(i));
				if (o != null) {
					out.items.add(o);
				}
			}
		}
		out.contact = Person.fromJson(json.optJSONObject("contact"));
		arr = json.optJSONArray("tourists");
		if (arr != null) {
			out.tourists = new ArrayList<Person>();
			for (int i = 0; i < arr.length(); i++) {
				Person o = Person.fromJson(arr.optJSONObject(i));
				if (o != null) {
					out.tourists.add(o);
				}
			}
		}
		arr = json.optJSONArray("visitors");
		if (arr != null) {
			out.visitors = new ArrayList<UserInfo>();
			for (int i = 0; i < arr.length(); i++) {
				UserInfo o = UserInfo.fromJson(arr.optJSONObject(i));
				if (o != null) {
					out.visitors.add(o);
				}
			}
		}
		out.actions = OrderActions.fromJson(json.optJSONObject("actions"));
		out.deliveryAddress = json.optString("deliveryAddress", null);
		out.totalFee = json.optLong("totalFee");
		out.totalPrice = json.optLong("totalPrice");
		out.startTime = json.optLong("startTime");
		out.enterDate = json.optLong("enterDate");
		out.visitDate = json.optLong("visitDate");
		out.checkInDate = json.optLong("checkInDate");
		out.checkOutDate = json.optLong("checkOutDate");
		out.completeTime = json.optLong("completeTime");
		out.finishTime = json.optLong("finishTime");
		out.deliveryTime = json.optLong("deliveryTime");
		out.latestCheckOut = json.optString("latestCheckOut", null);
		out.latestArrivalTime = json.optString("latestArrivalTime", null);
		out.remark = json.optString("remark", null);
		out.closeReason = json.optString("closeReason", null);
		out.email = json.optString("email", null);
		out.tip = json.optString("tip", null);
		return out;
	}
}
