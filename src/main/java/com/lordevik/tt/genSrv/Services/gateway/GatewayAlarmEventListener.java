/*
 * Forwards supervisor alarm notifications to a RabbitMQ server as JSON messages. For each alarm,
 * getMessage resolves the device and its park through m_parkFinder and builds a keyed message, the
 * handler adds alarm fields, and pub2RabbitMq publishes it; added alarms use action "post",
 * acknowledged ones "put" and purged ones "delete". A text trace is built alongside and logged if
 * anything throws, and each alarm has its own try so one failure does not stop the rest. Updates
 * are ignored.
 */
package com.lordevik.tt.genSrv.Services.gateway;

import com.lordevik.tt.genSrv.Modules.Supervisor.alarm.callbacks.AlarmEventListener;
import com.lordevik.tt.genSrv.Services.AlarmServer.IIntEvent;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * This class encapsulate listener on alarm from the supervisor, it automatically
 * sends the alarms to a rabbitmq server.
 * A message contains all the alarm informations. The message is
 * transferred as json object.
 */
public class GatewayAlarmEventListener extends RabbitEventListener implements AlarmEventListener
{
	/**
	 * Hands the given listener to the superclass constructor.
	 */
	public GatewayAlarmEventListener(RabbitEventListener clone)
	{
		super(clone);
	}

	@SuppressWarnings("static-access")
	@Override
	public void alarmAdded(Collection<IIntEvent> event)
	{
		Iterator<IIntEvent> i = event.iterator();
		while (i.hasNext())
		{
			// we send the data to rabbitmq
			IIntEvent ev = i.next();
			StringBuffer st = new StringBuffer();
			try
			{
				// A null message or a null routing key skips this alarm without publishing or
				// logging it.
				RabbitMessage m = getMessage("post", ev);
				if (m != null && m.getRoutingKey() != null)
				{
					st.append("[alarmAdded] post "+getMessagePnD(ev));
					st.append("-key "+m.getRoutingKey());
					// Added alarms carry the fullest payload: type, category, extra data, agent
					// code, both dates when present, and state.
					m.put("alarmtypeid",ev.getEventTypeId());
					st.append("-alarmtypeid  "+ev.getEventTypeId());
					m.put("category",ev.getEventCategoryId());
					st.append("-category  "+ev.getEventCategoryId());
					m.put("moredata",ev.getMoreData());
					st.append("-moredata  "+ev.getMoreData());
					m.put("agentcode",ev.getAgentCode());
					st.append("-agentcode  "+ev.getAgentCode());
					if (ev.getDatePC()!=null)
					{
						// Dates are written as ISO 8601 text; each date field is left out when the
						// event has no such date.
						m.put("receptiondate",m.iso8601(ev.getDatePC()));
						st.append("-receptiondate  "+m.iso8601(ev.getDatePC()));
					}
					if (ev.getDateTD()!=null)
					{
						m.put("terminaldate",m.iso8601(ev.getDateTD()));
						st.append("-terminaldate  "+ev.getDateTD());
					}

					m.put("eventstate",ev.getEventState());
					st.append("-eventstate  "+ev.getEventState());
					pub2RabbitMq(m);
					logMessage("[alarmAdded] post  key="+m.getRoutingKey()+", json= "+m.getData().toString());
				}
			}
			catch (Exception ex)
			{
				// The trace holds whatever was appended before the failure, showing how far
				// formatting got.
				logException(" -alarmAdded- "+st.toString());
				logExceptionDuringFormating(ex);
			}
		}
	}

	@SuppressWarnings("static-access")
	@Override
	public void alarmAcked(Collection<IIntEvent> eventorig)
	{
		List<IIntEvent> event = new ArrayList<IIntEvent>();
		// The incoming collection is copied while holding its monitor, so the publishing loop
		// below runs over a private snapshot without holding that lock.
		synchronized (eventorig)
		{
			event.addAll(eventorig);
		}
		Iterator<IIntEvent> i = event.iterator();
		while (i.hasNext())
		{
			// we send the data to rabbitmq
			IIntEvent ev = i.next();
			StringBuffer st = new StringBuffer();
			try
			{
				RabbitMessage m = getMessage("put", ev);
				if (m != null && m.getRoutingKey() != null)
				{		
					st.append("[alarmAcked] put "+getMessagePnD(ev));
					
					// Acknowledgements send only type, dates and state.
					m.put("alarmtypeid",ev.getEventTypeId());
					st.append("-alarmtypeid  "+ev.getEventTypeId());
					if (ev.getDatePC()!=null)
					{
						m.put("receptiondate",m.iso8601(ev.getDatePC()));
						st.append("-receptiondate  "+m.iso8601(ev.getDatePC()));
					}
					if (ev.getDateTD()!=null)
					{
						m.put("terminaldate",m.iso8601(ev.getDateTD()));
						st.append("-terminaldate  "+ev.getDateTD());
					}
					m.put("eventstate",ev.getEventState());
					st.append("-eventstate  "+ev.getEventState());
					
					pub2RabbitMq(m);
					logMessage("[alarmAcked] put : key="+m.getRoutingKey()+", json= "+m.getData().toString());
				}
			}
			catch (Exception ex)
			{
				logException(" -alarmAcked- "+st.toString());
				logExceptionDuringFormating(ex);
			}
		}
	}

	@SuppressWarnings("static-access")
	@Override
	public void alarmPurged(Collection<IIntEvent> event)
	{
		Iterator<IIntEvent> i = event.iterator();
		while (i.hasNext())
		{
			// we send the data to rabbitmq
			IIntEvent ev = i.next();
			StringBuffer st = new StringBuffer();
			try
			{
				// Here the trace is started before getMessage, so a failure in the device or park
				// lookup still leaves device and time in the logged text.
				st.append("[alarmPurged] delete "+getMessagePnD(ev));
				RabbitMessage m = getMessage("delete", ev);
				st.append("[alarmPurged] delete "+getMessagePnD(ev));
				if (m != null && m.getRoutingKey() != null)
				{
					// Purge messages carry type and dates but no state.
					m.put("alarmtypeid",ev.getEventTypeId());
					st.append("-alarmtypeid  "+ev.getEventTypeId());
					if (ev.getDatePC()!=null)
					{
						m.put("receptiondate",m.iso8601(ev.getDatePC()));
						st.append("-receptiondate  "+m.iso8601(ev.getDatePC()));
					}
					if (ev.getDateTD()!=null)
					{
						m.put("terminaldate",m.iso8601(ev.getDateTD()));
						st.append("-terminaldate  "+ev.getDateTD());
					}
					
					pub2RabbitMq(m);
					logMessage("[alarmPurged] delete  : key="+m.getRoutingKey()+", json= "+m.getData().toString());
				}
			}
			catch (Exception ex)
			{
				logException(" -alarmPurged- "+st.toString());
				logExceptionDuringFormating(ex);
			}
		}
	}

	/**
	 * Alarm updates produce no message.
	 */
	@Override
	public void alarmUpdate(Collection<IIntEvent> event)
	{
		// not implemented
	}

	/**
	 * Builds the trace prefix from the device found for the event's unique device id and the PC
	 * date in milliseconds.
	 */
	private StringBuffer getMessagePnD(IIntEvent ev) throws Exception
	{
		StringBuffer st = new StringBuffer();
		st.append("-device "+m_parkFinder.getDevice(ev.getUniqueDeviceId()));
		st.append("-time "+ev.getDatePC().getTime());
		return st;
	}
	
	private RabbitMessage getMessage(String action, IIntEvent ev) throws Exception
	{
		Device d = m_parkFinder.getDevice(ev.getUniqueDeviceId());
		Park p = m_parkFinder.getParkOfDevice(d);
		// The routing key is built from the action, the park, the literal "alarm", the device code
		// and the PC date in epoch milliseconds as a string; the message also carries the park and
		// device.
		return new RabbitMessage(key(action,p,"alarm",d.getCode(),ev.getDatePC().getTime()+""),p,d);
	}
}
