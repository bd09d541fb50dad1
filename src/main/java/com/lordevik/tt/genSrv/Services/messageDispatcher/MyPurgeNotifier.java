/*
 * Purge hook that deletes leftover request files through the persistence manager proxy once a
 * purge has finished.
 */
package com.lordevik.tt.genSrv.Services.messageDispatcher;

import com.lordevik.tt.genSrv.Services.Purge.DefaultPurgeNotifier;

import java.rmi.RemoteException;

class MyPurgeNotifier extends DefaultPurgeNotifier {

	private IPersistenceManagerProxy m_proxy;

	public MyPurgeNotifier(IPersistenceManagerProxy pm) throws RemoteException {
		m_proxy = pm;
	}

	@Override
	public void afterPurge() {
		try {
			// A failed remote call is only printed, so the purge itself still counts as done.
			m_proxy.cleanUPWildFiles();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
