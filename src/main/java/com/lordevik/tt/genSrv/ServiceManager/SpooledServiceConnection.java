package com.lordevik.tt.genSrv.ServiceManager;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.spool.SpoolEntry;
import com.lordevik.tt.genSrv.Components.spool.SpoolProcessor;
import com.lordevik.tt.genSrv.Components.spool.Spooler;
import com.lordevik.tt.genSrv.Components.spool.SpoolerConfig;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.rmi.RemoteException;

/** A {@link ServiceConnection} object that incorporates a {@link Spooler}. The spooler is
 * used to hold {@link SpoolableRequest} objects when they should be delivered to the server
 * but were unable to be because of communications failure or target absence.
 */
public abstract class SpooledServiceConnection extends ServiceConnectionBase {
	/** A feature of the {@link ServiceConnection} class is that it is often not possible to
	 * perform remote requests when they are first created. They should be delivered to the
	 * server-side in the event of failure, however. This interface is intended to be used and
	 * implemented by classes that act as a wrapper to a remote method.
	 */
	public interface SpoolableRequest extends Serializable {
		/** Deliver the method to the {@link ServiceConnection} object. 
		 * @param conn the ServiceConnection that is intended to perform the request.
		 * @throws RemoteException communications exceptions with the server side.
		 */
		public void run(SpooledServiceConnection conn) throws RemoteException;
	}

	private Spooler m_spooler;

	/** Creates and initialises the {@link Spooler} object.
	 * @param instanceId the name and instance associated with this class.
	 * @param host the {@link HostContext} which will execute on behalf of the spooler.
	 * @param config the {@link SpoolerConfig} object that describes the spooler parameters. If this is <code>null</code> then
	 * the spooler is not activated.
	 * @throws IOException any IO exceptions in setting the spooler up.
	 */
	public SpooledServiceConnection(String instanceId, HostContext host, SpoolerConfig config) throws IOException {
		// With a null config no spooler is created; unspooling is then skipped, and attemptRequest
		// throws.
		if(config != null) {
			// Works on a copy so the caller's config keeps its directory when it is shared between
			// connections.
			SpoolerConfig myConfig = new SpoolerConfig(config);
			// Each connection spools into its own subdirectory, named from the service id, so
			// spooled requests of different instances never mix.
			File dir = new File(config.getDirectory(), makeServiceId(instanceId));
			myConfig.setDirectory(dir);
			m_spooler = new Spooler(host, myConfig);
		}
	}
	
	/** Runs the request immediately; if a communications failure occurs the request is spooled.
	 * @param r the request to perform.
	 * @return <code>true</code> if the request was performed, <code>false</code> if it was spooled.
	 */
	protected boolean attemptRequest(SpoolableRequest r) {
		// The connection is checked before the spooler, so connection errors are reported first.
		checkConnection();
		if(m_spooler == null) {
			throw new IllegalStateException("Can not spool request, because spooler has not been initialised");
		}
		try {
			r.run(this);
			return true;
		} catch(RemoteException e) {
			m_spooler.spool(r);
			return false;
		}
	}

	/** {@inheritDoc}  */
	protected void connected() {
		unspool();
	}

	/** {@inheritDoc}  */
	protected void reconnected() {
		unspool();
	}

	/**
	 * Replays spooled requests each time a connection is made or remade.
	 */
	private void unspool() {
		if(m_spooler == null) {
			return;
		}
		m_spooler.unspool(new SpoolProcessor() {
			public boolean process(SpoolEntry entry) {
				// Every spooled item is expected to be a SpoolableRequest, since attemptRequest is
				// the only place here that spools.
				SpoolableRequest req = (SpoolableRequest) entry.getItem();
				try {
					req.run(SpooledServiceConnection.this);
					return true;
				} catch(RemoteException ex) {
					// Returning false on a communications failure reports the entry as not
					// processed, so the Spooler decides whether it is kept for a later connect.
					return false;
				}
			}
		});
	}
}
