package com.lordevik.tt.genSrv.Services.MiscService;

import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.IRemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionListener;
import com.lordevik.tt.genSrv.ServiceManager.ServiceNotFoundException;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Map;
import java.util.Properties;

/**
 * Client side marshaling class for MiscService.
 *
 */
public class MiscServiceConnection extends ServiceConnectionBase 
{
	
	protected IMiscService m_link = null;
	
	/**
     * Initialize service link. (IRemoteService inner link interface).
     * Must be re-implemented for each service that inherits from <code>ServiceConnectionBase</code>.
     */
    protected void init()
    {
        // The service base name must match MiscService.getInterfaceId, which returns
        // "MiscService", for the link to resolve.
        setServiceBase("MiscService");
        // An empty default instance targets the single unnamed service instance.
        setDefaultInstance("");
    }
    
    /**
     * Set the inner IRemoteService propery of the proxy: the receiver of invocation actual calls.
     * @param link The server proxy.
     */
    protected void setLink(IRemoteService link)
    {
        // The link must implement IMiscService; any other remote service fails here with
        // ClassCastException.
        m_link = (IMiscService)link;
    }
    
    /**
     * Creates link to default service instance. 
     * @throws AbortedRequestException User cancels the request.
     * @throws ServiceNotFoundException Service is unreachable, with many attempts.
     * @see #init()
     */
    public MiscServiceConnection() throws ServiceNotFoundException, AbortedRequestException
    {
        super();
        // Connects at once; a null instance id selects the default instance set in init.
        linkService(null);
    }
    
    /**
     * Creates link to the given service instance. 
     * @param strInstanceId Basic identifier of the target instance, or null if only one instance. 
     * @throws AbortedRequestException User cancels the request.
     * @throws ServiceNotFoundException Service is unreachable, with many attempts.
     * @see #init()
     */
    public MiscServiceConnection(String strInstanceId) throws ServiceNotFoundException, AbortedRequestException
    {
        super();
        linkService(strInstanceId);
    }
    
    /**
     * Does not attempt the connection on the server: a defered connection is attempted on the first
     * requested invocation.
     * @param strInstanceId target service instance identifier, or null if only one instance.
     * @param listener Call back to be called by this instance in use.
     * @see #init()
     */
    public MiscServiceConnection(String strInstanceId,ServiceConnectionListener listener)
    {
        super();
        // Only registers the listener; the connection is made on the first request.
        linkService(strInstanceId,listener);
    }

    /**
     * Does not attempt the connection on the server: a deferred connection is attempted on the first
     * requested invocation.
     * @param listener Call back to be called by this instance in use.
     * @see #init()
     */
    public MiscServiceConnection(ServiceConnectionListener listener)
    {
        super();
        linkService(null,listener);
    }
    
    /**
     * Clients calls this handler, before throwing ServerReconnectedException to the class user:
     * This is the place where one can react to the service fail:
     * For example, clean data causing the ServerReconnectedException, warn the user, then the
     * the user may continue from a correct known scratch and retry his request.
     */
    public void reconnected() 
    {
        debug("User reconnection handler called");
    }
    
    
    public Collection<PKFCurrency> getAllowedCurrencies() throws AbortedRequestException, FailedRequestException{
    	// Every call goes through attemptRequest, which wraps the remote call so failures surface
    	// as AbortedRequestException or FailedRequestException rather than RemoteException.
    	return attemptRequest(new RequestFail<Collection<PKFCurrency>>(){

    		public Collection<PKFCurrency> run() throws RemoteException{
    			return m_link.getAllowedCurrencies();
    		}
		});
    }
    
    public CurrencyObject getCurrency(final Integer currencyId) throws AbortedRequestException, FailedRequestException{
    	return attemptRequest(new RequestFail<CurrencyObject>(){

    		public CurrencyObject run() throws RemoteException{
    			return m_link.getCurrency(currencyId);
    		}
		});
    }
    
    public Map<String,Class<?>> getExportClassMap() throws AbortedRequestException,FailedRequestException{
        return attemptRequest(
                new RequestFail<Map<String,Class<?>>>(){
                    public Map<String,Class<?>> run() throws RemoteException{
                        return m_link.getExportClassMap();
                    }
                });
    }

    public String getDefaultExportDirectory() throws AbortedRequestException,FailedRequestException{
        return attemptRequest(
                new RequestFail<String>(){
                    public String run() throws RemoteException{
                        return m_link.getDefaultExportDirectory();
                    }
                });
    }

    public Properties getExportProperties() throws AbortedRequestException,FailedRequestException{
        return attemptRequest(
                new RequestFail<Properties>(){
                    public Properties run() throws RemoteException{
                        return m_link.getExportProperties();
                    }
                });
    }

    // How do we convert a client call to the server so that
	// the content of idls is not sent on the network?
    public void insertFrib7Versions(final String frib7Version, final Collection<String> idls) 
    throws AbortedRequestException,FailedRequestException
    {
        // The IDL collection is passed to the remote call as is, so its whole content goes over
        // the link.
        attemptRequest(
                new RequestFail<Object>()
                {
                    public Object run() throws RemoteException
                    {
                        m_link.insertFrib7IdlVersions(frib7Version, idls);
                        // No result to return; null only satisfies the request type.
                        return null;
                    }
                });
    }
    
    
    public Map<String, Collection<String>> getAllFrib7Versions() 
    throws AbortedRequestException,FailedRequestException{
        return attemptRequest(
                new RequestFail<Map<String, Collection<String>>>(){
                    public Map<String, Collection<String>> run() throws RemoteException{
                        return m_link.getAllFrib7Versions();
                    }
                });
    }
    
    public Map<Integer,LangueCode> getLangueCodes() throws AbortedRequestException,FailedRequestException{
        return attemptRequest(
                new RequestFail<Map<Integer,LangueCode>>(){
                    public Map<Integer,LangueCode> run() throws RemoteException{
                        return m_link.getLangueCodes();
                    }
                });
    }

}
