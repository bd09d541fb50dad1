package com.lordevik.tt.genSrv.Services.ParkObjectExporter;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.pluginLoader.AbstractPlugin;

/**
 * Base class for dispatcher plugins.
 */
public abstract class AbstractDispatcher extends AbstractPlugin
        implements IDispatcher {

    /**
     * Generic host interface.
     */
    protected IDispatcherHost m_host;

    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Services.ParkObjectExporter.IDispatcher#init(com.lordevik.tt.genSrv.Services.ParkObjectExporter.IDispatcherHost, com.lordevik.tt.genSrv.Components.Utilities.PropertyReader)
     */
    @Override
    public final void init(IDispatcherHost host, PropertyReader rdr)
                                                            throws Exception {
        // The host is stored before setHost and implInit run, so subclass initialisation can
        // already use m_host.
        m_host = host;
        setHost(m_host);

        // Subclass initialisation runs last; an exception from it propagates out of init.
        implInit(rdr);
    }

    /**
     * Override this to perform extra-initialisation.
     *
     * @throws Exception   if initialisation failed.
     */
    protected abstract void implInit(PropertyReader rdr)
                                                    throws Exception;

    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Services.ParkObjectExporter.IDispatcher#end()
     */
    @Override
    public final void end() {
        // end is final, so subclasses hook clean-up through implEnd only.
        implEnd();
    }

    /**
     * Override this to perform extra clean-up.
     */
    protected void implEnd() {
        // Empty implementation.
    }

	/**
	 * Shorthand for debug output at mask 16.
	 */
	protected void debug(String s) {
		debug(16L, s);
	}

}
