/*
 * Remote-exported wrapper that lets a purge notifier run PersistenceManager.cleanUPWildFiles.
 */
package com.lordevik.tt.genSrv.Services.messageDispatcher;

import com.lordevik.tt.genSrv.Components.RmiUtilities.RmiSupport;

import java.io.Serializable;
import java.rmi.RemoteException;

public class PersistenceManagerProxy implements IPersistenceManagerProxy, Serializable {

    /**
     * Transient, so the manager is left out when the proxy is serialized; remote callers reach it
     * through the exported object.
     */
    private transient PersistenceManager m_pm;

    public PersistenceManagerProxy(PersistenceManager pm) throws RemoteException {
        RmiSupport.export(this);
        m_pm = pm;
    }

    @Override
    public void cleanUPWildFiles() throws RemoteException {
        m_pm.cleanUPWildFiles();
    }
}
