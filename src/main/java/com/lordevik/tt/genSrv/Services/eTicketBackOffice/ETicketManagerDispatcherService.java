/*
 * Locator contract that reports the configured endpoint address and builds a dispatcher stub for
 * that address or for a given URL.
 */
package com.lordevik.tt.genSrv.Services.eTicketBackOffice;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface ETicketManagerDispatcherService extends Service
{
    public String getETicketStorageAddress();

    public ETicketManagerDispatcher getETicketStorage() throws ServiceException;

    public ETicketManagerDispatcher getETicketStorage(URL portAddress) throws ServiceException;
}
