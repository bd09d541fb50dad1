/*
 * Stand-in for the e-ticket back office's standard e-ticket manager (com.selriria
 * eTicketBackOffice product, outside code), written from its callers: it checks each request
 * against the session and the user's limits (e-tickets a request, requests a day, seconds
 * between two requests), then creates, updates or gives the e-tickets, which it keeps in memory
 * by reference.
 */
package com.selriria.eTicketBackOffice.eTicket.manager;

import com.selriria.eTicketBackOffice.eTicket.Ack;
import com.selriria.eTicketBackOffice.eTicket.AckEnumeration;
import com.selriria.eTicketBackOffice.eTicket.ETicket;
import com.selriria.eTicketBackOffice.session.manager.SessionExpirationException;
import com.selriria.eTicketBackOffice.session.manager.SessionManager;
import com.selriria.eTicketBackOffice.session.manager.SessionNotFoundException;
import com.selriria.eTicketBackOffice.session.manager.UserMethodRightsException;
import com.selriria.eTicketBackOffice.user.StoredUserMethod;
import com.selriria.eTicketBackOffice.user.manager.UserLoginManager;

import java.rmi.RemoteException;
import java.util.LinkedHashMap;
import java.util.Map;

public class ETicketManager
{
    private final Map<String, ETicket> eTickets = new LinkedHashMap<String, ETicket>();

    /**
     * @return one ack an e-ticket: Ok once stored, IncorrectParameter for a reference that is
     *         missing or already stored
     */
    public Ack[] createETickets(MethodCreateOrUpdateETicketsParameter parametersCreate)
    {
        return store(parametersCreate, "createETickets", false);
    }

    /**
     * @return one ack an e-ticket: Ok once replaced, IncorrectParameter for a reference that is
     *         stored nowhere
     */
    public Ack[] updateETickets(MethodCreateOrUpdateETicketsParameter parametersUpdate)
    {
        return store(parametersUpdate, "updateETickets", true);
    }

    public ETicket[] getETickets(MethodGetETicketsParameter parametersGet) throws RemoteException
    {
        AckEnumeration refusal = checkRequest(parametersGet.getSessionID(), "getETickets", 0);
        if (refusal != null)
            throw new RemoteException("getETickets refused: " + refusal);
        synchronized (eTickets)
        {
            return eTickets.values().toArray(new ETicket[eTickets.size()]);
        }
    }

    private Ack[] store(MethodCreateOrUpdateETicketsParameter parameters, String requestName, boolean update)
    {
        ETicket[] tickets = parameters.getEtickets();
        AckEnumeration refusal = checkRequest(parameters.getSessionID(), requestName, tickets.length);
        Ack[] acks = new Ack[tickets.length];
        synchronized (eTickets)
        {
            for (int i = 0; i < tickets.length; i++)
            {
                AckEnumeration ack = refusal;
                String reference = tickets[i].getEtReference();
                if (ack == null && (reference == null || eTickets.containsKey(reference) != update))
                    ack = AckEnumeration.IncorrectParameter;
                else if (ack == null)
                {
                    eTickets.put(reference, tickets[i]);
                    ack = AckEnumeration.Ok;
                }
                acks[i] = new Ack(ack, tickets[i]);
            }
        }
        return acks;
    }

    /**
     * Counts the request if the session's user may make it now with this many e-tickets.
     * 
     * @return null, or the status of the refusal
     */
    private AckEnumeration checkRequest(String sessionID, String requestName, int nbETickets)
    {
        try
        {
            SessionManager sessionManager = new SessionManager();
            if (nbETickets > sessionManager.getNbMaxETickets(sessionID, requestName))
                return AckEnumeration.IncorrectParameter;
            String login = sessionManager.getSession(sessionID).getLogin().getLogin();
            UserLoginManager userLoginManager = new UserLoginManager();
            StoredUserMethod method = userLoginManager.getUserMethod(login, requestName);
            long delay = System.currentTimeMillis() - userLoginManager.getLastRequestDate(login, requestName).getTime();
            if (userLoginManager.getRequestCount(login, requestName) >= method.getMaxRequestNumberPerDay()
                    || delay < method.getMinDelayBetweenRequest() * 1000)
                return AckEnumeration.UnauthorizedAction;
            userLoginManager.addRequest(login, requestName);
            return null;
        }
        catch (SessionNotFoundException | SessionExpirationException | UserMethodRightsException e)
        {
            return AckEnumeration.UnauthorizedAction;
        }
        catch (OtherErrorException e)
        {
            return AckEnumeration.OtherError;
        }
    }
}
