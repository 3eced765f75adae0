/*
 * Reads a line's flight data from one flat JSON object; LineDetail reads one for flightInfo and
 * one for each entry of routeReferences. Every key is optional: a missing text stays null and a
 * missing time reads 0.
 */
package com.gartalix.gona.data.model.line;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * The flights of a line. The go/back texts are the summary on the detail page; the go/return
 * names, times (ms), companies, planes, buildings and stations describe a reference flight.
 */
public class FlightInfo implements Serializable {

	private static final long serialVersionUID = -3340987420683365420L;

	/**
	 * Kept as text exactly as sent; nothing here parses them.
	 */
	public String goDepartAddress;
	public String goArriveAddress;
	public String goDepartTime;
	public String goArriveTime;
	/**
	 * The same four texts for the return leg.
	 */
	public String backDepartAddress;
	public String backArriveAddress;
	public String backDepartTime;
	public String backArriveTime;
	public String remark;
	public String startCityDate;
	public String goDepartureName;
	public String goArrivalName;
	/**
	 * Milliseconds. 0 means the key was missing, so test for 0 before formatting a time.
	 */
	public long goDepartureTime;
	public long goArrivalTime;
	public String goCompanyLogo;
	public String goCompanyName;
	public String goPlaneName;
	public String goDepartureBuilding;
	public String goArrivalBuilding;
	/**
	 * The return leg uses return* names, and has stations where the outbound leg has buildings.
	 * Each field is read from its own key.
	 */
	public String returnDepartureName;
	public String returnArrivalName;
	/**
	 * Milliseconds, as for the outbound times; 0 when missing.
	 */
	public long returnDepartureTime;
	public long returnArrivalTime;
	public String returnCompanyLogo;
	public String returnCompanyName;
	public String returnPlaneName;
	public String returnDepartureStation;
	public String returnArrivalStation;

	/**
	 * A null or empty object gives null. An absent flightInfo key therefore leaves
	 * LineDetail.flightInfo null, and such entries are dropped from routeReferences.
	 */
	public static FlightInfo fromJson(JSONObject json) {
		if (null == json || json == JSONObject.NULL || json.length() == 0)
			return null;
		FlightInfo out = new FlightInfo();
		out.goDepartAddress = json.optString("goDepartAddress", null);
		out.goArriveAddress = json.optString("goArriveAddress", null);
		out.goDepartTime = json.optString("goDepartTime", null);
		out.goArriveTime = json.optString("goArriveTime", null);
		out.backDepartAddress = json.optString("backDepartAddress", null);
		out.backArriveAddress = json.optString("backArriveAddress", null);
		out.backDepartTime = json.optString("backDepartTime", null);
		out.backArriveTime = json.optString("backArriveTime", null);
		out.remark = json.optString("remark", null);
		out.startCityDate = json.optString("startCityDate", null);
		out.goDepartureName = json.optString("goDepartureName", null);
		out.goArrivalName = json.optString("goArrivalName", null);
		// optLong also accepts a numeric string, so "60000" reads the same as the number 60000.
		out.goDepartureTime = json.optLong("goDepartureTime");
		out.goArrivalTime = json.optLong("goArrivalTime");
		out.goCompanyLogo = json.optString("goCompanyLogo", null);
		out.goCompanyName = json.optString("goCompanyName", null);
		out.goPlaneName = json.optString("goPlaneName", null);
		out.goDepartureBuilding = json.optString("goDepartureBuilding", null);
		out.goArrivalBuilding = json.optString("goArrivalBuilding", null);
		out.returnDepartureName = json.optString("returnDepartureName", null);
		out.returnArrivalName = json.optString("returnArrivalName", null);
		out.returnDepartureTime = json.optLong("returnDepartureTime");
		out.returnArrivalTime = json.optLong("returnArrivalTime");
		out.returnCompanyLogo = json.optString("returnCompanyLogo", null);
		out.returnCompanyName = json.optString("returnCompanyName", null);
		out.returnPlaneName = json.optString("returnPlaneName", null);
		out.returnDepartureStation = json.optString("returnDepartureStation", null);
		out.returnArrivalStation = json.optString("returnArrivalStation", null);
		return out;
	}
}
