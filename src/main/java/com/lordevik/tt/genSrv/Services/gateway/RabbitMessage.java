/*
 * Holds a routing key and a JSON payload describing a park and a device. The payload is built when
 * the message is constructed, and put can add extra attributes to it. Only the keyed constructor
 * can mark a message sendable, and only when a park is given.
 */
package com.lordevik.tt.genSrv.Services.gateway;

import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import net.sf.json.JSONObject;

public class RabbitMessage {

	private String routingKey;
	private JSONObject m;
	private boolean isSendable =false;

	public RabbitMessage(String key,Park p, Device d) {
		this.routingKey = key;
		this.m = pnd(p, d);
		this.isSendable = (p!=null)?true:false;

	}

	/**
	 * Leaves the routing key null and the message unsendable.
	 */
	public RabbitMessage(Park p, Device d) {
		this.m = pnd(p, d);

	}

	public boolean isSendable (){
		return isSendable;
	}

	public void put(String attributeName, Object val){
		this.m.put(attributeName,val);
	}

	public String getRoutingKey() {
		return routingKey;
	}

	public JSONObject getData() {

		return m;
	}

	public void setData(JSONObject data) {
		this.m = data;
	}

	public JSONObject pnd(Park p, Device d) {
		JSONObject m = new JSONObject();

		if (d != null) {
			m.put("pndcode", d.getCode());
			m.put("pnddesc", d.getLabel());
			m.put("pndoracleid", d.getUniqueDeviceId());
			// The device type lookup needs the park code. If p is null or any step of the lookup
			// throws, the exception is swallowed and pndtype is left out of the payload.
			try {
				m.put("pndtype", d.getPkgDeviceId(p.getCode()).getDeviceType().name());
			} catch (Exception e) {
			}

		}
		if (p != null) {
			m.put("parkcode", p.getCode());
			m.put("parkdesc", p.getLabel());
			m.put("parkoracleid", p.getUniqueDeviceId());

		}

		return m;
	}

	/**
	 * Formats the date in UTC with a numeric zone offset. A null date yields an empty string
	 * rather than a formatted value.
	 */
	public  String iso8601(Date d) {
		TimeZone tz = TimeZone.getTimeZone("UTC");
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
		df.setTimeZone(tz);
		if (d == null)
			return "";
		String res = df.format(d);
		// Turn the "+0000" offset into "+00:00"
		return res.substring(0, res.length() - 2) + ":" + res.substring(res.length() - 2, res.length());
	}
}
