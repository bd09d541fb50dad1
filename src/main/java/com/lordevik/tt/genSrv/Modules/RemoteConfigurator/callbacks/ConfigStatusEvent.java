package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.callbacks;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent;
import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEventListener;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

/**
 * This is the abstract class for events of change in {@link ConfigStatus}
 * collection.  It stores a copy of the collection inside for later
 * dispatching, so that the event is not affected by modifications of the
 * original collection during dispatching.
 *
 */
public abstract class ConfigStatusEvent
extends DispatchableEvent <DispatchableEventListener>
{
    /**
     * A <em>copy</em> of the collection which was passed to the class
     * constructor (in order to be insulated from modifications during delivery).
     */
    private Collection <ConfigStatus> m_status;

    /**
     * Constructor of the basic abstract configuration status event. The
     * constructor receives configuration status collection and stores it inside
     * for later delivery.
     *
     * @param status Configuration status collection to be stored for this event
     */
    public ConfigStatusEvent (Collection <ConfigStatus> status)
    {
        // Locking on the passed collection keeps the copy consistent only if writers of that
        // collection also synchronize on it; the lock is released as soon as the copy exists.
        synchronized (status)       // Protect possible contents of this collection
        {
            // A fresh ArrayList is filled with the same elements, so later adds or removes on the
            // caller's collection do not reach this event. The ConfigStatus objects themselves are
            // shared, not copied.
            Collection <ConfigStatus> stat = new ArrayList <ConfigStatus> ();

            stat.addAll (status);   // Create own persistent collection of the same contents but own
            m_status = stat;
        }
    }

    /**
     * This method returns the collection of related configuration status
     * structures.
     *
     * @return Configuration status collection as it was passed to class
     * constructor
     */
    public Collection <ConfigStatus> getConfigStatusCollection ()
    {
        // Returns the internal collection itself, not a copy, so a caller that changes it changes
        // what later listeners receive.
        return m_status;
    }

    /**
     * This method allows to replace usual collection of related configuration
     * status structures to something else.  This is used by
     * {@link ConfigStatusEventFilter} to update the collection according
     * to the filter settings.
     *
     * @param status Configuration status collection to store in the event
     */
    public void setConfigStatusCollection (Collection <ConfigStatus> status)
    {
        // The given collection is stored as is, without the copy made in the constructor;
        // ConfigStatusEventFilter passes a list it has just built.
        this.m_status = status;
    }

    /**
     *
     * An object is related to the given object if one of:
     * <ul>
     * <li>the contents of this configuration status collection contain an
     * equals() configuration status. This is usable if the given object is a
     * {@link ConfigStatus} instance.</li>
     * <li>a {@link ConfigStatus} within the event has same unique device id
     * value when compared to the {@link Integer} object devId.</li>
     * <li>a {@link ConfigStatus} within the event has same unique device id
     * value and application date when compared to the {@link Integer} object deviId
     * and {@link Date} object appDate from the object array </ul>
     */
    public boolean isRelatedTo (Object obj)
    {
        // Any other argument type, including null, falls through every branch and leaves this
        // false.
        boolean isSame = false;

        if (obj instanceof ConfigStatus)
        {
            ConfigStatus csObject = (ConfigStatus) obj;
            Iterator <ConfigStatus> iterator = m_status.iterator();
            ConfigStatus        cs;
            // The loop stops at the first match because isSame ends it.
            while (iterator.hasNext() && !isSame)
            {
                cs = iterator.next();
                if (cs.equals(csObject))
                {
                    isSame = true;
                }
            }
        }
        else if (obj instanceof Integer)
        {
            Iterator <ConfigStatus> iterator = m_status.iterator();
            ConfigStatus        cs;
            while (iterator.hasNext() && !isSame)
            {
                cs = iterator.next();
                // The device id is compared with equals on the stored value, so a status whose
                // unique device id is null throws NullPointerException here.
                if (cs.getUniqueDeviceId().equals(obj))
                {
                    isSame = true;
                }
            }
        }
        else if (obj instanceof Object [])
        {
            Object [] deviceIdAndApplicationDate = (Object[]) obj;
            // The array must hold exactly two elements: an Integer device id and then a Date. Any
            // other length, order or type is treated as unrelated.
            if ((deviceIdAndApplicationDate.length == 2) &&
                    (deviceIdAndApplicationDate[0] instanceof Integer) &&
                    (deviceIdAndApplicationDate[1] instanceof Date))
            {
                Integer deviceId            = (Integer) deviceIdAndApplicationDate[0];
                Date    applicationDate     = (Date)    deviceIdAndApplicationDate[1];
                Iterator <ConfigStatus> iterator = m_status.iterator() ;
                ConfigStatus        cs;
                while (iterator.hasNext() && !isSame)
                {
                    cs = iterator.next();
                    // A status with no application date never matches, even when its device id is
                    // equal.
                    if (cs.getUniqueDeviceId().equals(deviceId) &&
                            cs.getApplicationDate() != null &&
                            cs.getApplicationDate().equals(applicationDate))
                    {
                        isSame = true;
                    }
                }
            }
        }

        return isSame;
    }

}
