/*
 * Stand-in for the e-ticket back office's stored user (com.selriria eTicketBackOffice product,
 * outside code), written from its callers: a login with its password, the validity of its
 * sessions in milliseconds, and the filters and methods that it is allowed, stored with it.
 */
package com.selriria.eTicketBackOffice.user;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;

import org.hibernate.annotations.Proxy;

@Entity
@Proxy(lazy = false)
public class StoredUserLogin
{
    @Id
    private String login;
    private String password;
    private Long validityDuration;

    @OneToMany(cascade = CascadeType.ALL, fetch = FetchType.EAGER)
    @JoinColumn(name = "login")
    private Set<StoredUserFilter> userFilters = new HashSet<StoredUserFilter>();

    @OneToMany(cascade = CascadeType.ALL, fetch = FetchType.EAGER)
    @JoinColumn(name = "login")
    private Set<StoredUserMethod> userMethods = new HashSet<StoredUserMethod>();

    public String getLogin()
    {
        return login;
    }

    public void setLogin(String login)
    {
        this.login = login;
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public Long getValidityDuration()
    {
        return validityDuration;
    }

    public void setValidityDuration(Long validityDuration)
    {
        this.validityDuration = validityDuration;
    }

    public void setUserFilters(Set<StoredUserFilter> userFilters)
    {
        this.userFilters = userFilters;
    }

    public Set<StoredUserMethod> getUserMethods()
    {
        return userMethods;
    }

    public void setUserMethods(Set<StoredUserMethod> userMethods)
    {
        this.userMethods = userMethods;
    }
}
