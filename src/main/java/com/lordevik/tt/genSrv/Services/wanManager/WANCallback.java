/*
 * Receives remote event and ping calls and forwards events to the owning WANManagerConnection.
 * lockCallback and unlockCallback gate delivery. While locked, notify blocks on m_locker until
 * unlockCallback clears the flag and wakes all waiters, so events are held back rather than
 * dropped.
 */
package com.lordevik.tt.genSrv.Services.wanManager;

import com.lordevik.tt.genSrv.Components.RmiUtilities.RmiSupport;

import java.io.Serializable;
import java.rmi.RemoteException;

class WANCallback
    implements IWANCallback, Serializable {

    public WANCallback(WANManagerConnection proxy)
    throws RemoteException {
        RmiSupport.export(this);
        m_proxy = proxy;
    }

    // Object's methods

    public boolean equals(Object o) {
        if (o instanceof WANCallback) {
            WANCallback other = (WANCallback) o;
            // Two callbacks are equal only when their proxies report the same client id and that
            // id is not -1.
            return (m_proxy.getClientId() != -1)
                && other.m_proxy.getClientId() == m_proxy.getClientId();
        }
        return false;
    }

    // IWANCallback implementation

    public void notify(WANConnectionEvent event) throws RemoteException {
        synchronized (m_locker) {
            if (m_bIsLocked) {
                try {
                    m_locker.wait();
                } catch (InterruptedException e) {
                    // eat exception
                }
            }
        }
        m_proxy.notifyEvent(event);
    }

    public void ping() throws RemoteException {
        // Post-increment tests the old count, so pings 1, 11 and 21 go to the proxy's debug and
        // reset the count to 1, while the others print the new count.
        if (m_pingCounter ++ % 10 == 0) {
            m_proxy.debug("pinged from service");
            m_pingCounter = 1;
        } else {
            System.out.println("pinged from service: "+ m_pingCounter);
        }
    }

    // package's methods

    public void lockCallback() {
        synchronized (m_locker) {
            m_bIsLocked = true;
        }
    }

    public void unlockCallback() {
        synchronized (m_locker) {
            m_bIsLocked = false;
            m_locker.notifyAll();
        }
    }

    // data members

    private WANManagerConnection m_proxy;
    private Object               m_locker = new Object();
    private boolean              m_bIsLocked = false;
    private int                  m_pingCounter = 0;
}
