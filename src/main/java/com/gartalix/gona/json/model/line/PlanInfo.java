package com.gartalix.gona.json.model.line;

import org.json.JSONObject;

/**
 * The flights or other transport of a package: outbound and return legs, each with its from and
 * to places, flight number and traffic type.
 */
public class PlanInfo {

	public String outboundFrom;
	public String outboundTo;
	public String outboundFlight;
	public String outboundTraffic;
	public String returnFrom;
	public String returnTo;
	public String returnFlight;
	public String returnTraffic;
	public String returnTime;

	public static PlanInfo fromJson(JSONObject json) {
		if (json == null || json.length() == 0) {
			return null;
		}
		PlanInfo out = new PlanInfo();
		out.outboundFrom = json.optString("outboundFrom", null);
		out.outboundTo = json.optString("outboundTo", null);
		out.outboundFlight = json.optString("outboundFlight", null);
		out.outboundTraffic = json.optString("outboundTraffic", null);
		out.returnFrom = json.optString("returnFrom", null);
		out.returnTo = json.optString("returnTo", null);
		out.returnFlight = json.optString("returnFlight", null);
		out.returnTraffic = json.optString("returnTraffic", null);
		out.returnTime = json.optString("returnTime", null);
		return out;
	}
}
