/*
 * Publishes indicator updates, merging runs of consecutive indicators that share a routing key
 * into one message. For each indicator, getMessage resolves its device and park and builds a
 * message. An IndicatorVisitorToRabbit gathers the visited indicators' JSON. When the key changes,
 * the gathered JSON is sent under the previous key and a new visitor starts. The final group is
 * sent after the loop.
 */
package com.lordevik.tt.genSrv.Services.gateway;

import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.callbacks.IndicatorsEventListener;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.AbstractIndicator;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IExtIndicator;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IIntIndicator;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;

import java.util.Collection;

public class GatewayIndicatorEventListener extends RabbitEventListener implements IndicatorsEventListener {

	private String lastroutingkey = null;

	public GatewayIndicatorEventListener(RabbitEventListener clone) {
		super(clone);
	}

	@Override
	public void indicatorsUpdated(Collection<IIntIndicator> indics) {
		IndicatorVisitorToRabbit visitor = null;
		// The key is reset on each call, so grouping never spans two batches. With keys A, A, B,
		// the first two indicators share a visitor. The switch to B publishes the A group, and the
		// B group is published after the loop, making two messages.
		lastroutingkey = null;
		StringBuffer st = new StringBuffer();
		RabbitMessage m = null;
		for (IExtIndicator indic : indics) {

			if (m != null && m.getRoutingKey() != null) {
				lastroutingkey = m.getRoutingKey();
			}
			try {
				// A failed lookup skips that indicator; m keeps the previous indicator's message.
				m = getMessage("put", indic);
			} catch (Exception e) {
				logMessage("[indicatorsUpdated] indicator lookup failed: " + e);
				continue;
			}

			String rk = m == null ? null : m.getRoutingKey();
			if (lastroutingkey != null && !lastroutingkey.equals(rk)) {
				// need to send the msg
				RabbitMessage last = new RabbitMessage(lastroutingkey, null, null);
				if (visitor != null) {
					last.setData(visitor.getJsonObject());
					st.append("[indicatorsUpdated] put indicator" + visitor.getJsonObject().toString() + "/n");
				}
				pub2RabbitMq(last);
				// next visitor
				visitor = new IndicatorVisitorToRabbit(this, m);
			} else if (visitor == null) {
				visitor = new IndicatorVisitorToRabbit(this, m);
			}
			((AbstractIndicator) indic).visit(visitor);
		}
		// The last group is flushed here.
		if (m != null && m.getRoutingKey() != null && visitor != null) {
			m.setData(visitor.getJsonObject());
			pub2RabbitMq(m);
			logMessage("[indicatorsUpdated] put indicator , key=" + m.getRoutingKey() + ", json= "
					+ m.getData().toString());
		}

	}

	private RabbitMessage getMessage(String action, IExtIndicator ev) throws Exception {
		Device d = m_parkFinder.getDevice(ev.getUniqueDeviceId());
		Park p = m_parkFinder.getParkOfDevice(d);
		// If the device lookup yields null, d.getCode() throws and the caller skips that
		// indicator.
		return new RabbitMessage(key(action, p, "indicator", d.getCode(), "" + ev.getServerDate().getTime(),
				ev.getIndicatorType().name()), p, d);
	}
}
