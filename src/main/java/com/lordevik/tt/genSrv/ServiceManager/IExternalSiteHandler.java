package com.lordevik.tt.genSrv.ServiceManager;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

/**
 * Guards connections to a remote site, and owns their reconnection once they are registered.
 */
public interface IExternalSiteHandler  
{
	/**
	 *  circuit breaker pattern for a remote site
	 */
	void init(HostContext context, PropertyReader propertyReader) throws Exception;
	/**
	 * Ends the handler that init started.
	 */
	void end();

    /**
     * @param cnx
     *            Service Connection wrapper offering the capability to do
     *            a reconnect and of course to retrieve the service to contact. In order to inform the
     *            circuit breaker that a new service as been found, and that the circuit breaker can be placed
     *            back in closed state.
     * @exception ServiceNotFound
     *                Exception raised when a service cannot be found. In which
     *                case the circuit is opened. Note that the first time an
     *                UnreachbleService is thrown, this exception is thrown to
     *                indicate the opening of the circuit.
     * @exception AbortedRequest
     *                Exception raised when a service cannot be found. In which
     *                case the circuit breaker is opened.
     */
    ServiceRef getService(ServiceConnectionBase cnx)
            throws ServiceNotFoundException, AbortedRequestException;

    /**
     * Registration of an external connection. Each connection within the
     * <b>URLService</b> is registered and associated with the circuit breaker
     * in order in case a timeout as occurred the reconnection is perform by the
     * circuit breaker (i.e. the circuit breaker have the ownership of the
     * reconnection), but also the circuit breaker has the capability to
     * minimize the number of reconnections.
     * @param cnx
     */
    void register(ServiceConnectionBase cnx);

    /**
     * Unregisters a connection
     * @param cnx
     */
    void unregister(ServiceConnectionBase cnx);

    /**
     * Re-arm the time out of the connection that has succeeded. In normal case
     * the re-armiong is simply ignored, and the correct re-armment is done
     * automically. In the case of overcouling the action is used. This method
     * should be called only if automatic re-armment has not be used. This
     * scenario is relevant, when a connection takes a lot of time to initiate
     * some kind of <b>handshaking</b> with a remote service.
     * @param serviceSiteName
     */
    void rearmTimeout(String serviceSiteName);
    
    /**
     * @param propertyReader
     * @throws PropertyException
     */
    void setConnectionParams(PropertyReader propertyReader) throws PropertyException;
}
