/*
 * Stand-in for the e-ticket back office's stored session (com.selriria eTicketBackOffice product,
 * outside code), written from its callers: a session ID given to a user at login, and the date
 * at which the session expires.
 */
package com.selriria.eTicketBackOffice.session;

import com.selriria.eTicketBackOffice.user.StoredUserLogin;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import org.hibernate.annotations.Proxy;

@Entity
@Proxy(lazy = false)
public class StoredSession
{
    @Id
    private String sessionID;
    @ManyToOne
    private StoredUserLogin login;
    private Date expirationDate;

    public String getSessionID()
    {
        return sessionID;
    }

    public void setSessionID(String sessionID)
    {
        this.sessionID = sessionID;
    }

    public StoredUserLogin getLogin()
    {
        return login;
    }

    public void setLogin(StoredUserLogin login)
    {
        this.login = login;
    }

    public Date getExpirationDate()
    {
        return expirationDate;
    }

    public void setExpirationDate(Date expirationDate)
    {
        this.expirationDate = expirationDate;
    }
}
