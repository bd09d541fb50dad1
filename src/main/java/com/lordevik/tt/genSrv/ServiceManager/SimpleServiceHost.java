package com.lordevik.tt.genSrv.ServiceManager;

import com.lordevik.tt.genSrv.Components.Utilities.HostContextDelegate;
import com.lordevik.tt.genSrv.Components.Utilities.HostTest;
import com.lordevik.tt.genSrv.Components.Utilities.ModuleLoadException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.Scheduler;

import java.sql.SQLException;

/** An implementation of ServiceHost which simply uses a {@link HostTest} object to perform its duties.
 */
public class SimpleServiceHost extends HostContextDelegate implements ServiceHost {
	private PropertyReader m_rdr;
	private Scheduler m_scheduler;
    private ServiceLifecycleObserver m_lifecycleObserver;
	private HostTest m_hostImplementation;
	
	/**
	 * Creates a new SimpleServiceHost object.
	 * @param rdr a {@link PropertyReader} object that gives access to the initialising properties of this object.
	 * @throws ModuleLoadException if the HostTest object could not be created.
	 * @throws SQLException if the HostTest object could not be created.
	 */
	public SimpleServiceHost(PropertyReader rdr) throws ModuleLoadException, SQLException {
		m_rdr = rdr;
		m_scheduler = new Scheduler();
        m_lifecycleObserver = new ServiceLifecycleAdapter();
		m_hostImplementation = new HostTest(rdr);
		// Registers the HostTest as the delegate target, so the HostContext calls inherited from
		// HostContextDelegate, such as logEvent, go to it from here on.
		setHost(m_hostImplementation);
	}

	/** {@inheritDoc}  */
	public void dispose() {
		// The scheduler is stopped before the host implementation is disposed, so no scheduled
		// work runs against a disposed host.
		m_scheduler.end();
		m_hostImplementation.dispose();
	}
	/** {@inheritDoc}  */
	public ServiceContext createServiceContext(PropertyReader rdr, String[] args) throws PropertyException, ModuleLoadException {
		// The host's own reader is passed along with the service's reader, so the context can see
		// both sets of properties.
		return new ServiceContext(this, args, m_rdr, rdr);
	}
	/** {@inheritDoc}  */
	public void addService(final RemoteService service, RemoteService parent) throws DuplicateServiceException {
		// This host does not manage a service tree; adding or removing services always throws.
		throw new UnsupportedOperationException();
	}
	
	/** {@inheritDoc}  */
	public void removeService(RemoteService service) {
		throw new UnsupportedOperationException();
	}
	
	/** {@inheritDoc}  */
	public void handleException(Throwable t) {
		// Exceptions are only logged through the delegated host; nothing is rethrown or retried.
		logEvent(t);
	}
	
	/** {@inheritDoc}  */
	public Scheduler getScheduler() {
		return m_scheduler;
	}
	
    /** {@inheritDoc}  */
    public ServiceLifecycleObserver getLifecycleObserver() {
        return m_lifecycleObserver;
    }
    
}
