/*
 * Stand-in for the e-ticket back office's session manager (com.selriria eTicketBackOffice
 * product, outside code), written from its callers: it stores a session for a logged-in user,
 * valid for the user's validity duration, and checks a session and its user's rights for a
 * request.
 */
package com.selriria.eTicketBackOffice.session.manager;

import com.selriria.eTicketBackOffice.HibernateSessionProvider;
import com.selriria.eTicketBackOffice.eTicket.manager.OtherErrorException;
import com.selriria.eTicketBackOffice.session.StoredSession;
import com.selriria.eTicketBackOffice.user.StoredUserLogin;
import com.selriria.eTicketBackOffice.user.StoredUserMethod;
import com.selriria.eTicketBackOffice.user.manager.UserLoginManager;

import java.util.Date;
import java.util.UUID;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.Transaction;

public class SessionManager
{
    public StoredSession createSession(StoredUserLogin userLogin) throws OtherErrorException
    {
        StoredSession storedSession = new StoredSession();
        storedSession.setSessionID(UUID.randomUUID().toString());
        storedSession.setLogin(userLogin);
        storedSession.setExpirationDate(new Date(System.currentTimeMillis() + userLogin.getValidityDuration()));
        Transaction tx = null;
        try
        {
            Session session = HibernateSessionProvider.getSession();
            tx = session.beginTransaction();
            session.save(storedSession);
            tx.commit();
            return storedSession;
        }
        catch (HibernateException e)
        {
            if (tx != null)
                tx.rollback();
            throw new OtherErrorException("cannot create a session for " + userLogin.getLogin(), e);
        }
    }

    /**
     * @return the stored session of this ID, null if there is none
     */
    public StoredSession getSession(String sessionID) throws OtherErrorException
    {
        Transaction tx = null;
        try
        {
            Session session = HibernateSessionProvider.getSession();
            tx = session.beginTransaction();
            StoredSession storedSession = (StoredSession) session.get(StoredSession.class, sessionID);
            tx.commit();
            return storedSession;
        }
        catch (HibernateException e)
        {
            if (tx != null)
                tx.rollback();
            throw new OtherErrorException("cannot read the session " + sessionID, e);
        }
    }

    /**
     * @return true, the session existing, unexpired, and its user allowed the request
     */
    public boolean isSessionValid(String sessionID, String requestName) throws SessionNotFoundException,
            SessionExpirationException, UserMethodRightsException, OtherErrorException
    {
        getUserMethod(sessionID, requestName);
        return true;
    }

    /**
     * @return the number of e-tickets that the session's user may send or get in one request
     */
    public Integer getNbMaxETickets(String sessionID, String requestName) throws SessionNotFoundException,
            SessionExpirationException, UserMethodRightsException, OtherErrorException
    {
        return getUserMethod(sessionID, requestName).getMaxETicketNumberPerRequest();
    }

    private StoredUserMethod getUserMethod(String sessionID, String requestName) throws SessionNotFoundException,
            SessionExpirationException, UserMethodRightsException, OtherErrorException
    {
        if (sessionID == null)
            throw new SessionNotFoundException("session ID is null");
        StoredSession session = getSession(sessionID);
        if (session == null)
            throw new SessionNotFoundException("the session : " + sessionID + " doesn't exist");
        if (!new Date().before(session.getExpirationDate()))
            throw new SessionExpirationException("the session : " + sessionID + " has expired");
        String login = session.getLogin().getLogin();
        StoredUserMethod method = new UserLoginManager().getUserMethod(login, requestName);
        if (method == null)
            throw new UserMethodRightsException("the user : " + login + " may not call : " + requestName);
        return method;
    }
}
