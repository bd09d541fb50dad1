/*
 * Stand-in for the e-ticket back office's stored user filter (com.selriria eTicketBackOffice
 * product, outside code), written from its callers: the values, separated by ';', that a user
 * may see in one e-ticket field.
 */
package com.selriria.eTicketBackOffice.user;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

import org.hibernate.annotations.Proxy;

@Entity
@Proxy(lazy = false)
public class StoredUserFilter
{
    @Id
    @GeneratedValue
    private Long id;
    /** written through the owning user's set */
    @Column(insertable = false, updatable = false)
    private String login;
    private String fieldName;
    private String allowedValues;

    public void setLogin(String login)
    {
        this.login = login;
    }

    public void setFieldName(String fieldName)
    {
        this.fieldName = fieldName;
    }

    public void setAllowedValues(String allowedValues)
    {
        this.allowedValues = allowedValues;
    }
}
