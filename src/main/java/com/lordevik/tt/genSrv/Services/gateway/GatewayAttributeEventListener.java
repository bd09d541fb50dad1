/*
 * Turns device attribute change events into JSON "put pnd" messages and publishes them to RabbitMQ
 * through the inherited publisher. Each handler first calls getMessage, which resolves the event
 * member to a Device and its Park and builds the routing key. If that fails, the handler returns
 * without publishing. Otherwise the handler copies attribute fields into the message, mirroring
 * each into a text buffer that is logged only if an exception is caught, then publishes and logs
 * the key and JSON. Application parameter events are accepted but produce nothing.
 */
package com.lordevik.tt.genSrv.Services.gateway;

import com.rabbitmq.client.ConnectionFactory;
import com.lordevik.tt.genSrv.Components.Debug.DebugDispatcher;
import com.lordevik.tt.genSrv.Components.callbacks.attributesCallbacks.AppliDeviceParamAttrEvent;
import com.lordevik.tt.genSrv.Components.callbacks.attributesCallbacks.DeviceAttributeEvent;
import com.lordevik.tt.genSrv.Components.callbacks.attributesCallbacks.DeviceAttributeEventListener;
import com.lordevik.tt.genSrv.Components.callbacks.attributesCallbacks.F6StatusDeviceParamAttrEvent;
import com.lordevik.tt.genSrv.Components.callbacks.attributesCallbacks.GenericDeviceParamAttrEvent;
import com.lordevik.tt.genSrv.Components.callbacks.attributesCallbacks.MixParamAttrEvent;
import com.lordevik.tt.genSrv.Components.callbacks.attributesCallbacks.UserParamAttrEvent;
import com.lordevik.tt.genSrv.Services.AttributeManager.F6StatusDeviceParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.GenericDeviceParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.MixAddressParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.MixParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.UserParamAttr;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;

import java.util.Date;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * Registered as a DeviceAttributeEventListener; park lookup, routing-key building, publishing and
 * logging all come from RabbitEventListener.
 */
public class GatewayAttributeEventListener extends RabbitEventListener implements DeviceAttributeEventListener {

	/**
	 * All four collaborators are handed unchanged to RabbitEventListener; this class keeps no
	 * state of its own.
	 */
	public GatewayAttributeEventListener(ConnectionFactory cf, Map<String, String> apikeys, DebugDispatcher debugDispatcher, GatewayServiceMgt mbean) {
		super(cf, apikeys, debugDispatcher, mbean);
	}

	/**
	 * Returns null in two cases, each logged: the member is not a Device, or the park lookup
	 * throws. Otherwise the routing key is built from action, park, type and device code. For
	 * example, getMessage("put", "pnd", event) on a device with code D1 keys a put of pnd data for
	 * D1 in its park. The message also carries the park and device.
	 */
	private RabbitMessage getMessage(String action, String type, DeviceAttributeEvent event) {
		if (event.getMember() instanceof com.lordevik.tt.genSrv.Services.TreeManager.parking.Device) {
			Device d = (Device) event.getMember();
			Park p = null;
			try {
				p = m_parkFinder.getParkOfMember(d);
			}
			catch (Exception ex) {
				logException(" -DeviceAttributeEvent park doesn't exist");
				logExceptionDuringFormating(ex);
				return null;
			}		
			// Callers also treat a message whose routing key is null as unpublishable and return
			// early.
			return new RabbitMessage(key(action, p, type, d.getCode()), p, d);
		}
		logException(" -DeviceAttributeEvent member doesn't exist");
		return null;
	}

	// Builds the park/device part of the log line for the event's member
	private StringBuffer getMessagePnD(DeviceAttributeEvent event) {
		StringBuffer st = new StringBuffer();
		// Handlers call this only after getMessage returned a message, so the park lookup for this
		// device has already succeeded once. The result only feeds the failure log text.
		if (event.getMember() instanceof com.lordevik.tt.genSrv.Services.TreeManager.parking.Device) {
			Device d = (Device) event.getMember();
			Park p = null;
			try {
				p = m_parkFinder.getParkOfMember(d);
			}
			catch (Exception e) {

			}
			st.append(" -park " + p.getCode() + "-device " + d);
		}
		return st;
	}

	@Override
	public void userParamAttrChanged(UserParamAttrEvent userParamAttrEvent) {
		// Unlike the other handlers, getMessage and getMessagePnD run inside the try here, so
		// exceptions they raise are caught and logged rather than propagated to the event source.
		StringBuffer st = new StringBuffer();
		try {
			RabbitMessage m = getMessage("put", "pnd", userParamAttrEvent);
			// No message or no key means nothing is published; getMessage has already logged the
			// reason when it returned null.
			if (m == null || m.getRoutingKey()==null) {
				return;
			}
			st.append("[userParamAttrChanged] put pnd " + getMessagePnD(userParamAttrEvent));
			UserParamAttr params = userParamAttrEvent.getUserParamAttr();
			
			m.put("address", params.getAddress());
			st.append("-address  " + params.getAddress());
			
			m.put("comment1", params.getComments1());
			st.append("-comment1  " + params.getComments1());
			
			m.put("comment2", params.getComments2());
			st.append("-comment2  " + params.getComments2());
			
			m.put("comment3", params.getComments3());
			st.append("-comment3  " + params.getComments3());
			
			m.put("comment4", params.getComments4());
			st.append("-comment4  " + params.getComments4());
			
			m.put("nbspaces", params.getSpaceNumber());
			st.append("-nbspaces  " + params.getSpaceNumber());
			// The start-service date is added only when set, so it is absent from the JSON rather
			// than sent as null.
			if(null!=params.getStartServiceDate()){
				m.put("startservicedate", m.iso8601(params.getStartServiceDate()));
				st.append("-startservicedate  " + m.iso8601(params.getStartServiceDate()));
			}
			
			m.put("latitude", params.getLatitude());
			st.append("-latitude  " + params.getLatitude());
			
			m.put("longitude", params.getLongitude());
			st.append("-longitude  " + params.getLongitude());	
			
			// Stamps the time of publication, independent of any date carried by the attributes.
			m.put("updatedate", m.iso8601(new Date()));
			st.append("-updatedate  " + m.iso8601(new Date()));	
			
			// Publishing comes before the success log, so a failure here skips that log and the
			// catch block reports the fields gathered so far.
			pub2RabbitMq(m);
			logMessage("[userParamAttrChanged] put pnd : key=" + m.getRoutingKey() + ", json= " + m.getData().toString());

		} catch (Exception ex) {
			// st holds every field appended before the failure, which shows how far the message
			// was built.
			logException(" -userParamAttrChanged- "+st.toString());
			logExceptionDuringFormating(ex);
		}

	}

	@Override
	public void f6ParamAttrChanged(F6StatusDeviceParamAttrEvent f6StatusDeviceParamAttrEvent) {
		StringBuffer st = new StringBuffer();
		// Here getMessage and getMessagePnD run outside the try, so their exceptions reach the
		// caller instead of being logged by this handler.
		RabbitMessage m = getMessage("put", "pnd", f6StatusDeviceParamAttrEvent);
		if (m == null || m.getRoutingKey()==null) {
			return;
		}
		st.append("[f6StatusDeviceParamAttrEvent] put pnd " + getMessagePnD(f6StatusDeviceParamAttrEvent));
		try {

			F6StatusDeviceParamAttr params = f6StatusDeviceParamAttrEvent.getF6StatusDeviceParamAttr();

			// Dates and enums are checked for null before use, because iso8601 and name() are
			// called on them. Enums are sent as their constant names, for example accountingmode
			// becomes the string name of the mode.
			if(null != params.getReceivedStatusDate()){
				m.put("receptiondate", m.iso8601(params.getReceivedStatusDate()));
				st.append("-receptiondate  " + m.iso8601(params.getReceivedStatusDate()));
			}
			
			if(null != params.getAccountingMode()){
				m.put("accountingmode", params.getAccountingMode().name());
				st.append("-accountingmode  " + params.getAccountingMode().name());
			}

			// The remaining scalar fields are put without a null check; each key in the JSON
			// matches the label used in the log buffer.
			m.put("alphanumericcode", params.getAlphanumericCode());
			st.append("-alphanumericcode  " + params.getAlphanumericCode());

			m.put("hascoinreader", params.getCoinReader());
			st.append("-hascoinreader  " + params.getCoinReader());

			m.put("hascardreader", params.getCardReader());
			st.append("-hascardreader  " + params.getCardReader());

			m.put("hasnotereader", params.getNoteReader());
			st.append("-hasnotereader  " + params.getNoteReader());

			m.put("haschequereader", params.getChequeReader());
			st.append("-haschequereader  " + params.getChequeReader());

			m.put("coinselectorsymbol", params.getCoinSelectorSymbol());
			st.append("-coinselectorsymbol  " + params.getCoinSelectorSymbol());

			m.put("hasbanking", params.getBankCardOption());
			st.append("-hasbanking  " + params.getBankCardOption());

			m.put("hasallowamounts", params.getAllowedAmountsOption());
			st.append("-hasallowamounts  " + params.getAllowedAmountsOption());

			m.put("hascolorscreen", params.getColorScreen());
			st.append("-hascolorscreen  " + params.getColorScreen());
			
			// Both the current and the previous SIM card numbers are sent, together with the
			// change date when it is set, so a consumer can see a SIM swap.
			m.put("simcardnumber", params.getCurrentSimCardNumber());
			st.append("-simcardnumber  " + params.getCurrentSimCardNumber());


			m.put("previoussimcardnumber", params.getPreviousSimCardNumber());
			st.append("-previoussimcardnumber  " + params.getPreviousSimCardNumber());

			if(null != params.getSimCardNumberModificationDate()){
				m.put("simcardnumbermodificationdate", m.iso8601(params.getSimCardNumberModificationDate()));
				st.append("-simcardnumbermodificationdate  " + m.iso8601(params.getSimCardNumberModificationDate()));
			}

			if(null != params.getExploitationMode()){
				m.put("exploitationmode", params.getExploitationMode().name());
				st.append("-exploitationmode  " + params.getExploitationMode().name());
			}
			m.put("currency", params.getCurrency());
			st.append("-currency  " + params.getCurrency());
			
			m.put("hasrefilltimeoption", params.getRefillOption());
			st.append("-hasrefilltimeoption  " + params.getRefillOption());

			m.put("haspenalytyoption", params.getPenaltyOption());
			st.append("-haspenalytyoption  " + params.getPenaltyOption());

			m.put("hasfreetimeoption", params.getFreeTimeOption());
			st.append("-hasfreetimeoption  " + params.getFreeTimeOption());

			m.put("hasrealtimeoption", params.getRealTimeOption());
			st.append("-hasrealtimeoption  " + params.getRealTimeOption());

			m.put("hasmixpaymentoption", params.getMixOption());
			st.append("-hasmixpaymentoption  " + params.getMixOption());

			m.put("supplytype", params.getSupplyType());
			st.append("-supplytype  " + params.getSupplyType());

			m.put("attackSensibility", params.getAttackSensibility());
			st.append("-attackSensibility  " + params.getAttackSensibility());

			m.put("timezone", params.getTimeZone());
			st.append("-timezone  " + params.getTimeZone());

			m.put("timezoneversion", params.getTimeZoneVersion());
			st.append("-timezoneversion  " + params.getTimeZoneVersion());
			
			m.put("usernumber", params.getUserNumber());
			st.append("-usernumber  " + params.getUserNumber());

			m.put("tarifftype", params.getTarifType());
			st.append("-tarifftype  " + params.getTarifType());

			if(null != params.getRazRamDate()){
				m.put("razramdate", m.iso8601(params.getRazRamDate()));
				st.append("-razramdate  " + m.iso8601(params.getRazRamDate()));
			}

			// Reached only if every field was copied without an exception; a partial message is
			// never published.
			pub2RabbitMq(m);
			logMessage("[f6StatusDeviceParamAttrEvent] put pnd :  key=" + m.getRoutingKey() + ", json= " + m.getData().toString());
		} catch (Exception ex) {
			logException(" -f6ParamAttrChanged- "+st.toString());
			logExceptionDuringFormating(ex);
		}
	}

	@Override
	public void mixParamAttrChanged(MixParamAttrEvent mixParamAttrEvent) {
		StringBuffer st = new StringBuffer();
		// Same guard as the other handlers: no device, no park or no routing key means no
		// publication.
		RabbitMessage m = getMessage("put", "pnd", mixParamAttrEvent);
		if (m == null || m.getRoutingKey()==null) {
			return;
		}
		st.append("[mixParamAttrChanged] put pnd " + getMessagePnD(mixParamAttrEvent));
		try {
			MixParamAttr params = mixParamAttrEvent.getMixParamAttr();

			// Connection and blacklist state are sent as they are, ahead of the address list.
			m.put("isconnected", params.getConnectionState());
			st.append("-isconnected  " + params.getConnectionState());

			m.put("isblacklisted", params.getBlacklisted());
			st.append("-isblacklisted  " + params.getBlacklisted());

			// Each MixAddressParamAttr becomes one JSON object in an array. An empty list yields
			// "addresses": [] and still publishes. A null list makes the for-each throw, which the
			// catch logs.
			JSONArray addrs = new JSONArray();
			for(MixAddressParamAttr attr : params.getAddressFieldList()){
				JSONObject addr = new JSONObject();
				// A per-address reception date is included only when present; the other four
				// address fields are always written.
				if(attr.getReceivedParamDate() != null)
					addr.put("receptiondate", m.iso8601(attr.getReceivedParamDate()));
				addr.put("addresstype", attr.getAddressType());
				addr.put("networkaddress", attr.getNetworkAddress());
				addr.put("origin", attr.getOrigin());
				addr.put("networktype", attr.getNetworkType());
				addrs.add(addr);
			}
			m.put("addresses", addrs);
			// The log shows the whole array as JSON text, the same form as in the message.
			st.append("-addresses  " + addrs);

			pub2RabbitMq(m);
			logMessage("[mixParamAttrChanged] put pnd : key=" + m.getRoutingKey() + ", json= " + m.getData().toString());
		} catch (Exception ex) {
			logException(" -mixParamAttrChanged- "+st.toString());
			logExceptionDuringFormating(ex);
		}		

	}

	@Override
	public void genericDeviceParamAttrChanged(GenericDeviceParamAttrEvent event) {
		StringBuffer st = new StringBuffer();
		RabbitMessage m = getMessage("put", "pnd", event);
		if (m == null || m.getRoutingKey()==null) {
			return;
		}
		st.append("[genericDeviceParamAttrChanged] put pnd " + getMessagePnD(event));
		try {
			GenericDeviceParamAttr params = event.getGenericDeviceParamAttr();
			// The reception date is optional, as in the other handlers. The version and uid fields
			// below are copied without checks.
			if(params.getReceivedParamDate() != null){
				m.put("receptiondate", m.iso8601(params.getReceivedParamDate()));
				st.append("-receptiondate  " + m.iso8601(params.getReceivedParamDate()));
			}
			m.put("version", params.getFribVersion());
			st.append("-version  " + params.getFribVersion());
			m.put("uid", params.getUid());
			st.append("-uid  " + params.getUid());
			m.put("fribApplVersion", params.getFribApplVersion());
			st.append("-fribApplVersion  " + params.getFribApplVersion());
			m.put("fribProdVersion", params.getFribProdVersion());
			st.append("-fribProdVersion  " + params.getFribProdVersion());
			m.put("orfVersion", params.getOrfVersion());
			st.append("-orfVersion  " + params.getOrfVersion());

			// Publication happens only after all six fields are set, so a failed getter stops this
			// message from being published.
			pub2RabbitMq(m);
			logMessage("[genericDeviceParamAttrChanged] put pnd : key=" + m.getRoutingKey() + ", json= " + m.getData().toString());
		} catch (Exception ex) {
			logException(" -genericDeviceParamAttrChanged- "+st.toString());
			logExceptionDuringFormating(ex);
		}		

	}

	/**
	 * Application parameter events are deliberately ignored: no message is built, published or
	 * logged.
	 */
	@Override
	public void appliDeviceParamAttrChanged(AppliDeviceParamAttrEvent event) {
	}

}
