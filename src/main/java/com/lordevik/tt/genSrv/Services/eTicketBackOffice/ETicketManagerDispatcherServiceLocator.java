/*
 * Holds an endpoint address string and builds a SOAP binding stub on request, passing itself as
 * that stub's service so each call is created from this Axis service. The no-argument getter
 * parses the stored address and delegates to the URL overload, which constructs the stub.
 */
package com.lordevik.tt.genSrv.Services.eTicketBackOffice;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Service;

/**
 * Axis service giving the SOAP client of the eTicket storage web service, at the address set by
 * setETicketStorageEndpointAddress or at an explicit URL.
 */
public class ETicketManagerDispatcherServiceLocator extends Service implements ETicketManagerDispatcherService
{
    private static final long serialVersionUID = 1L;

    /**
     * Null until setETicketStorageEndpointAddress is called; the no-argument getter reads whatever
     * value is current at call time.
     */
    private String m_eTicketStorageAddress;

    public void setETicketStorageEndpointAddress(String address)
    {
        m_eTicketStorageAddress = address;
    }

    public String getETicketStorageAddress()
    {
        return m_eTicketStorageAddress;
    }

    public ETicketManagerDispatcher getETicketStorage() throws ServiceException
    {
        try
        {
            // Builds a new stub on every call; no stub is cached, so a changed address applies to
            // the next call.
            return getETicketStorage(new URL(m_eTicketStorageAddress));
        }
        catch (MalformedURLException e)
        {
            // A malformed address surfaces as ServiceException with the URL error as its cause, so
            // callers handle one exception type.
            throw new ServiceException(e);
        }
    }

    public ETicketManagerDispatcher getETicketStorage(URL portAddress) throws ServiceException
    {
        try
        {
            return new ETicketStorageSoapBindingStub(portAddress, this);
        }
        catch (AxisFault e)
        {
            // AxisFault thrown while constructing the stub is wrapped the same way, as
            // ServiceException.
            throw new ServiceException(e);
        }
    }
}
