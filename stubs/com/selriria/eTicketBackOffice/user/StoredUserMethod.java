/*
 * Stand-in for the e-ticket back office's stored user method (com.selriria eTicketBackOffice
 * product, outside code), written from its callers: a request that a user may make, with its
 * limits (requests a day, seconds between two requests, e-tickets a request), and the count and
 * date of the requests made.
 */
package com.selriria.eTicketBackOffice.user;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

import org.hibernate.annotations.Proxy;

@Entity
@Proxy(lazy = false)
public class StoredUserMethod
{
    @Id
    @GeneratedValue
    private Long id;
    /** written through the owning user's set */
    @Column(insertable = false, updatable = false)
    private String login;
    private String requestName;
    private Integer maxRequestNumberPerDay;
    private Long minDelayBetweenRequest;
    private Integer maxETicketNumberPerRequest;
    private Integer requestCount = 0;
    private Date lastRequestDate = new Date(0);

    public String getLogin()
    {
        return login;
    }

    public void setLogin(String login)
    {
        this.login = login;
    }

    public String getRequestName()
    {
        return requestName;
    }

    public void setRequestName(String requestName)
    {
        this.requestName = requestName;
    }

    public Integer getMaxRequestNumberPerDay()
    {
        return maxRequestNumberPerDay;
    }

    public void setMaxRequestNumberPerDay(Integer maxRequestNumberPerDay)
    {
        this.maxRequestNumberPerDay = maxRequestNumberPerDay;
    }

    public Long getMinDelayBetweenRequest()
    {
        return minDelayBetweenRequest;
    }

    public void setMinDelayBetweenRequest(Long minDelayBetweenRequest)
    {
        this.minDelayBetweenRequest = minDelayBetweenRequest;
    }

    public Integer getMaxETicketNumberPerRequest()
    {
        return maxETicketNumberPerRequest;
    }

    public void setMaxETicketNumberPerRequest(Integer maxETicketNumberPerRequest)
    {
        this.maxETicketNumberPerRequest = maxETicketNumberPerRequest;
    }

    public Integer getRequestCount()
    {
        return requestCount;
    }

    public void setRequestCount(Integer requestCount)
    {
        this.requestCount = requestCount;
    }

    public Date getLastRequestDate()
    {
        return lastRequestDate;
    }

    public void setLastRequestDate(Date lastRequestDate)
    {
        this.lastRequestDate = lastRequestDate;
    }
}
