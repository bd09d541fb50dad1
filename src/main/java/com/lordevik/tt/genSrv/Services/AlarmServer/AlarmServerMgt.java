package com.lordevik.tt.genSrv.Services.AlarmServer;

import com.lordevik.tt.genSrv.ServiceManager.RemoteService;
import com.lordevik.tt.genSrv.ServiceManager.StandardServiceMgt;
import com.lordevik.tt.genSrv.management.mainMonitor.GenericCounter;

import java.util.Date;

import javax.management.NotCompliantMBeanException;

/**
 * Management class for the AlarmServer of the platform
 */
public class AlarmServerMgt extends StandardServiceMgt implements
        AlarmServerMBean {

    private Object m_lock;

    private Date m_lastEventDate;

    private GenericCounter m_nbEventDoublons = new GenericCounter();

    /**
     * Constructor
     *
     * @param service
     *            remote service
     * @throws NotCompliantMBeanException
     *             if instantiation of bean has failed
     */
    public AlarmServerMgt(RemoteService service)
            throws NotCompliantMBeanException {
        super(service, AlarmServerMBean.class);
        // Every getter and setter synchronizes on this single lock, so the date and the duplicate
        // counter are read and written consistently across JMX and service threads.
        m_lock = new Object();
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.lordevik.tt.genSrv.Services.AlarmServer.AlarmServerMBean#getLastEventDate()
     */
    public Date getLastEventDate() {
        synchronized (m_lock) {
            return m_lastEventDate;
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.lordevik.tt.genSrv.Services.AlarmServer.AlarmServerMBean#getNbEventDoublons()
     */
    public int getNbEventDoublons() {
        synchronized (m_lock) {
            return m_nbEventDoublons.getInstantValue();
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.lordevik.tt.genSrv.Services.AlarmServer.AlarmServerMBean#resetCounters()
     */
    public void resetCounters() {
        synchronized (m_lock) {
            // Only the duplicate counter is reset; the last event date is kept.
            m_nbEventDoublons.resetCounters();
        }
    }

    /**
     * Set the date of the last alarm received
     *
     * @param lastEventDate
     *            the date of the last alarm received
     */
    public void setLastEventDate(Date lastEventDate) {
        synchronized (m_lock) {
            m_lastEventDate = lastEventDate;
        }
    }

    /**
     * adds the given number of duplicates to the counter
     *
     * @param nbEventDoublons
     *            number of duplicates
     */
    public void addNbEventDoublons(int nbEventDoublons) {
        synchronized (m_lock) {
            // Adds to the counter rather than replacing it; getNbEventDoublons and
            // getCumulatedNbEventDoublons read its instant and cumulated values.
            m_nbEventDoublons.updateCumulatedValue(nbEventDoublons);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.lordevik.tt.genSrv.Services.AlarmServer.AlarmServerMBean#getCumulatedNbEventDoublons()
     */
    public int getCumulatedNbEventDoublons() {
        synchronized (m_lock) {
            return m_nbEventDoublons.getCumulatedValue();
        }
    }

}
