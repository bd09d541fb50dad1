/*
 * Stand-in for the e-ticket back office's user login manager (com.selriria eTicketBackOffice
 * product, outside code), written from its callers: it reads the stored users and the requests
 * that they may make, and counts the requests made.
 */
package com.selriria.eTicketBackOffice.user.manager;

import com.selriria.eTicketBackOffice.HibernateSessionProvider;
import com.selriria.eTicketBackOffice.eTicket.manager.OtherErrorException;
import com.selriria.eTicketBackOffice.user.StoredUserLogin;
import com.selriria.eTicketBackOffice.user.StoredUserMethod;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.Transaction;

public class UserLoginManager
{
    /**
     * @return the stored user of this login and password, null if there is none
     */
    public StoredUserLogin checkAndGetUser(String login, String password) throws OtherErrorException
    {
        StoredUserLogin user = getUser(login);
        return user != null && user.getPassword().equals(password) ? user : null;
    }

    /**
     * @return the stored method of this name of the user, null if the user may not make this
     *         request
     */
    public StoredUserMethod getUserMethod(String login, String requestName) throws OtherErrorException
    {
        StoredUserLogin user = getUser(login);
        if (user != null)
            for (StoredUserMethod method : user.getUserMethods())
                if (method.getRequestName().equals(requestName))
                    return method;
        return null;
    }

    /**
     * @return the number of requests of this name that the user made today
     */
    public Integer getRequestCount(String login, String requestName) throws OtherErrorException
    {
        StoredUserMethod method = getUserMethod(login, requestName);
        return method == null ? 0 : getTodayCount(method);
    }

    private static int getTodayCount(StoredUserMethod method)
    {
        Calendar last = Calendar.getInstance();
        last.setTime(method.getLastRequestDate());
        Calendar now = Calendar.getInstance();
        boolean today = last.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && last.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
        return today ? method.getRequestCount() : 0;
    }

    /**
     * @return the date of the user's last request of this name, the epoch if none was made
     */
    public Date getLastRequestDate(String login, String requestName) throws OtherErrorException
    {
        StoredUserMethod method = getUserMethod(login, requestName);
        return new Date(method == null ? 0 : method.getLastRequestDate().getTime());
    }

    /**
     * @return the names of the requests that the user may make
     */
    public String[] getAllowedRequests(String login) throws OtherErrorException
    {
        List<String> names = new ArrayList<String>();
        StoredUserLogin user = getUser(login);
        if (user != null)
            for (StoredUserMethod method : user.getUserMethods())
                names.add(method.getRequestName());
        return names.toArray(new String[names.size()]);
    }

    /**
     * Counts a request of this name made now by the user.
     */
    public void addRequest(String login, String requestName) throws OtherErrorException
    {
        StoredUserMethod method = getUserMethod(login, requestName);
        method.setRequestCount(getTodayCount(method) + 1);
        method.setLastRequestDate(new Date());
        Transaction tx = null;
        try
        {
            Session session = HibernateSessionProvider.getSession();
            tx = session.beginTransaction();
            session.merge(method);
            tx.commit();
        }
        catch (HibernateException e)
        {
            if (tx != null)
                tx.rollback();
            throw new OtherErrorException("cannot store the request of " + login, e);
        }
    }

    private StoredUserLogin getUser(String login) throws OtherErrorException
    {
        Transaction tx = null;
        try
        {
            Session session = HibernateSessionProvider.getSession();
            tx = session.beginTransaction();
            StoredUserLogin user = (StoredUserLogin) session.get(StoredUserLogin.class, login);
            tx.commit();
            return user;
        }
        catch (HibernateException e)
        {
            if (tx != null)
                tx.rollback();
            throw new OtherErrorException("cannot read the user " + login, e);
        }
    }
}
