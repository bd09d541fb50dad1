/*
 * Holds the maintenance data decoded for one SAO device: maintenance and failure event lists,
 * seven battery connected-hour counters, remaining tickets and three battery voltages kept as
 * integers in hundredths of a volt. Decoding code fills it through the setters and
 * addMaintenanceEvents, then addtoParent hands it to the owning ISaoHandleChild through
 * setSaoMaintenance. The reading side converts: battery getters divide by 100,
 * getDbgInfoObjectList turns each failure event into a DbgInfoObject and getAlarms turns each
 * maintenance event into an AlarmObject. Both constructors start with empty lists and a zeroed
 * seven-slot hours array, so conversions on a fresh object return empty results.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.saoV205;

import com.lordevik.tt.genSrv.Components.entities.BusinessObject;
import com.lordevik.tt.genSrv.Services.AlarmServer.IAlarmObject;
import com.lordevik.tt.genSrv.ccf.Parking.codec.SaoChildObject;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.sao.ISaoHandleChild;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.AlarmObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.DbgInfoObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.DbgInfoObjectList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class F6MaintenanceObject extends SaoChildObject
{
   private static final long serialVersionUID = -6804489028469168165L;
   
   /**
    * Both constructors replace the null with an empty ArrayList; setMaintenanceEvents can swap in
    * the caller's own collection, and addMaintenanceEvents then appends into that collection.
    */
   private Collection<SAOMaintenanceEvent> m_saoMaintenanceEvents = null;
   private Collection<SAOFailureEvent>     m_saoFailureEvents     = null;
   /**
    * One counter per band listed on setBatteryConnectedHours, in that order; the array is created
    * once and later overwritten in place.
    */
   private int[]                           m_batteryConnectedHours; 
   private int                             m_remainingTickets;
   /**
    * The getter divides by 100, so a stored 1250 reads back as 12.5.
    */
   private int																	m_batteryLevel;//coded on 5 digits precision is 0,01 V
   private int																	m_batteryChargeLevel; //coded on 5 digits precision is 0,01 V
   private int																	m_batteryEmptyLevel;//coded on 5 digits precision is 0,01 V 

   public F6MaintenanceObject(PkgDeviceId deviceId)
   {
      super(deviceId);
      m_saoMaintenanceEvents = new ArrayList<SAOMaintenanceEvent>();
      m_saoFailureEvents     = new ArrayList<SAOFailureEvent>();
      // Seven slots match the seven bands; setBatteryConnectedHours writes into this array rather
      // than replacing it.
      m_batteryConnectedHours = new int[7];
   }

   /**
    * This form records the parent that addtoParent later registers with.
    */
   public F6MaintenanceObject(PkgDeviceId deviceId, ISaoHandleChild parent)
   {
      super(deviceId, parent);
      m_saoMaintenanceEvents = new ArrayList<SAOMaintenanceEvent>();
      m_saoFailureEvents     = new ArrayList<SAOFailureEvent>();
      m_batteryConnectedHours = new int[7];
   }

   /**
    * Registers this object on the parent through setSaoMaintenance, so the parent's getMaintenance
    * returns it.
    */
   public void addtoParent()
   {
      getParent().setSaoMaintenance(this);
   }

   public String getDescription()
   {
      // Always null for this object.
      return null;
   }

   /**
    * @return battery charge level
    * 
    */
   public double getBatteryChargeLevel()
   {
     
      // Integer hundredths become a double, e.g. 1375 gives 13.75.
      return (double)m_batteryChargeLevel/100;
   }

   /**
    * @param batteryChargeLevel battery charge level
    * 
    */
   public void setBatteryChargeLevel(int batteryChargeLevel)
   {
      m_batteryChargeLevel = batteryChargeLevel;
   }

   /**
    * @return the battery connected hours 
    */
   public int[] getBatteryConnectedHours()
   {
      return m_batteryConnectedHours;  
   }

   /**
    *
    * @param batteryConnectedHours battery connected hours non connecte , -20 ° C  t > 5 ms ,
    * -20 ° C < t < 5ms , - 20 ° C < t < 0 ° C, 0 ° C < t < 30 ° C, 30 ° C < t < +40 ° C, +40 ° C < t
    */
   public void setBatteryConnectedHours(Collection<Integer> batteryConnectedHours)
   {
      // Copies values in iteration order from index 0; slots past the collection's size keep their
      // earlier values, more than seven elements throw ArrayIndexOutOfBoundsException and a null
      // element fails on unboxing.
      int counter = 0;
      Iterator<Integer> iter = batteryConnectedHours.iterator();
      
      while(iter.hasNext())
      {
         Integer integer = iter.next();
         m_batteryConnectedHours[counter++] = integer;
      }
   }

   /**
    * @return battery empty level
    */
   public double getBatteryEmptyLevel()
   {
      return (double)m_batteryEmptyLevel/100;
   }

   /**
    * @param batteryEmptyLevel battery empty level
    *
    */
   public void setBatteryEmptyLevel(int batteryEmptyLevel)
   {
      m_batteryEmptyLevel = batteryEmptyLevel;
   }

   /**
    * @return battery level
    * 
    */
   public double getBatteryLevel()
   {
      return (double)m_batteryLevel/100;
   }

   /**
    * @param batteryLevel battery level
    */
   public void setBatteryLevel(int batteryLevel)
   {
      m_batteryLevel = batteryLevel;
   }

   /**
    * @return List of SAO failure events 
    */
   public SAOFailureEvent[] getFailureEvents()
   {
      // Builds a new array sized to the current list, so callers can change the array without
      // touching the list, though the event objects themselves are shared.
      SAOFailureEvent[] results = new SAOFailureEvent[m_saoFailureEvents.size()];
      int i = 0;
      SAOFailureEvent event;
      for (Iterator<SAOFailureEvent> iter =  m_saoFailureEvents.iterator(); iter.hasNext();)
      {
         event = iter.next();
         results[i++] = event;
      }
      return results;
   }

   /**
    * @param failureEvents List of SAO failure events
    */
   public void setFailureEvents(Collection<SAOFailureEvent> failureEvents)
   {
      // Keeps the caller's collection itself, so later changes to it show in getFailureEvents and
      // getDbgInfoObjectList.
      m_saoFailureEvents = failureEvents;
   }
   /**
    * @param maintenanceEvents List of SAO maintenance events
    */
   public void setMaintenanceEvents(Collection<SAOMaintenanceEvent> maintenanceEvents)
   {
      // Keeps the caller's collection itself; getMaintenanceEvents, getAlarms and
      // addMaintenanceEvents all work on it afterwards.
      m_saoMaintenanceEvents = maintenanceEvents;
   }
   /**
    * @return the SAO maintenance event list
    */
   public SAOMaintenanceEvent[] getMaintenanceEvents()
   {
      SAOMaintenanceEvent[] results = new SAOMaintenanceEvent[m_saoMaintenanceEvents.size()];
      int i = 0;
      SAOMaintenanceEvent event;
      for (Iterator<SAOMaintenanceEvent> iter =  m_saoMaintenanceEvents.iterator(); iter.hasNext();)
      {
         event = iter.next();
         results[i++] = event;
      }
      return results;
   }
   /**
    * @return the remaining tickets
    */
   public int getRemainingTickets()
   {
      return m_remainingTickets;
   }

   /**
    * @param remainingTickets the remaining tickets
    */
   public void setRemainingTickets(int remainingTickets)
   {
      m_remainingTickets = remainingTickets;
   }
   /**
    * @param moreEvents  
    * add to maintenance events , the parameter moreEvents
    */
   public void addMaintenanceEvents(Collection<SAOMaintenanceEvent> moreEvents)
   {
	   // Appends to whichever collection is current, either the constructor's list or the one
	   // given to setMaintenanceEvents.
	   m_saoMaintenanceEvents.addAll(moreEvents);
   }

   
    /**
    * @return the string of class attributes value
    */
	public String toString()
	{
	
		// Lists print through their own toString, the hours array element by element, and battery
		// values raw in hundredths rather than volts.
		StringBuffer buffer = new StringBuffer();
	
		buffer.append("F6MaintenanceObject[");
	
			buffer.append("m_saoMaintenanceEvents = ").append( m_saoMaintenanceEvents );
	
			buffer.append(", m_saoFailureEvents = ").append( m_saoFailureEvents );
	
		if ( m_batteryConnectedHours == null ) {
	
			buffer.append(", m_batteryConnectedHours = ").append( "null" );
	
		} else {
	
			buffer.append(", m_batteryConnectedHours = ").append( "[" );
	
			for ( int i = 0; i < m_batteryConnectedHours.length; i++ ) {
	
				if ( i != 0 ) buffer.append(", " );
	
					buffer.append( m_batteryConnectedHours[i] );
	
				}
	
			buffer.append( "]" );
	
		}
	
			buffer.append(", m_remainingTickets = ").append( m_remainingTickets );
	
			buffer.append(", m_batteryLevel = ").append( m_batteryLevel );
	
			buffer.append(", m_batteryChargeLevel = ").append( m_batteryChargeLevel );
	
			buffer.append(", m_batteryEmptyLevel = ").append( m_batteryEmptyLevel );
	
		buffer.append( "]" );
	
		return buffer.toString();
	}



   
   /* (non-Javadoc)
    * @see IBusinessConversion#toObject()
    */
	public BusinessObject toObject()
	{
		// No business object is built here; the data leaves through getDbgInfoObjectList and
		// getAlarms instead.
		return null;
	}

	/**
	 * @return list of DbgInfoObject object : failure events conversion. 
	 */
	public DbgInfoObjectList getDbgInfoObjectList()
	{
		// Produces one DbgInfoObject per failure event, in list order, each tagged with this
		// object's device id.
		DbgInfoObjectList dbgInfoList = new DbgInfoObjectList();
		DbgInfoObject dbgInfo;
		SAOFailureEvent failureEvent;
		for (Iterator<SAOFailureEvent> iter = m_saoFailureEvents.iterator(); iter.hasNext();)
		{
			failureEvent = iter.next();
			dbgInfo = new DbgInfoObject(getDeviceId());
			
			// Code and occurrence count are narrowed to short, keeping only their low 16 bits.
			dbgInfo.setCode((short) failureEvent.getEventCode());
			dbgInfo.setNumber((short) failureEvent.getNumberOccurrences());
			// date in seconds
			dbgInfo.setDate((int)(failureEvent.getEventDate().getTime()/1000));
			dbgInfoList.add(dbgInfo);
			
		}
		return dbgInfoList;
	}
	/**
	 * @return list of AlarmObject object : maintenance events conversion.
	 * @see com.lordevik.tt.genSrv.Services.AlarmServer.IAlarmObject
	 */
	public Collection<IAlarmObject> getAlarms()
	{
		// A new list on each call, one AlarmObject per maintenance event carrying its date, event
		// code and agent id.
		Collection<IAlarmObject> result = new ArrayList<IAlarmObject>();
		AlarmObject alarmObject = null;
		SAOMaintenanceEvent maintenanceEvent;
		for (Iterator<SAOMaintenanceEvent> iter = m_saoMaintenanceEvents.iterator(); iter.hasNext();)
		{
			maintenanceEvent = iter.next();
			alarmObject = new AlarmObject(getDeviceId());
			alarmObject.setDateTD(maintenanceEvent.getEventDate());
			alarmObject.setEventId(maintenanceEvent.getEventCode());
			alarmObject.setAgentCode(maintenanceEvent.getAgentId());
			result.add(alarmObject);
		}
		return result;
	}
}
