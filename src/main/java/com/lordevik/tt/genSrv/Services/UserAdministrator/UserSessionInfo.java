package com.lordevik.tt.genSrv.Services.UserAdministrator;

import com.lordevik.tt.genSrv.Components.Utilities.ComputeMessageDigest;
import com.lordevik.tt.genSrv.Components.Utilities.IUserSessionInfo;
import com.lordevik.tt.genSrv.Components.Utilities.Time.Duration;
import com.lordevik.tt.genSrv.Components.Utilities.Time.ShortTimeFormatter;

import java.io.Serializable;
import java.security.SecureRandom;
import java.util.Date;

/**
 * Purpose / Main Role: Class define to build a user session information element.
 * 
 * How to use: Instanciate an object when user login to server.
 * 
 * Operation model: Data model.
 * 
 */
public class UserSessionInfo implements Serializable, Comparable<UserSessionInfo>, IUserSessionInfo
{
    /**
     * Created lazily on first key build and then shared by all sessions; this creation is not
     * synchronized.
     */
    private static SecureRandom secureRandom;
    
    private static final long serialVersionUID = 1L;

    private String             m_username;

    private String             m_privateClientAddress;
    private String             m_publicClientAddress;

    private Date               m_loginDate;
    private Date               m_logoutDate;
    private Date               m_pingDate;

    private boolean            m_connected;
    private String             m_key;



    /**
     * Constructor
     * 
     * @param username
     *        User name
     * @param privateClientAddress
     *        Private address coming from client.
     * @param publicClientAddress
     *        Public address coming from client.
     * 
     */
    public UserSessionInfo(String username, String privateClientAddress, String publicClientAddress)
    {
        this(username, privateClientAddress, publicClientAddress, new Date());
    }



    /**
     * Constructor
     * 
     * @param username
     *        User name
     * @param privateClientAddress
     *        Private address coming from client.
     * @param publicClientAddress
     *        Public address coming from client.
     * @param loginDate
     *        Login date of the user.
     */
    public UserSessionInfo(String username, String privateClientAddress, String publicClientAddress, Date loginDate)
    {
        m_username = username;
        m_privateClientAddress = privateClientAddress;
        m_loginDate = loginDate;
        // The ping time starts at the login time, so a new session counts as active for the first
        // 90 seconds.
        m_pingDate = loginDate;
        m_connected = true;
        m_publicClientAddress = publicClientAddress;
        m_key = buildSessionKey(m_privateClientAddress, m_publicClientAddress, m_username, m_loginDate);
    }



    /**
     * @return a SHA-1 hash of 16 random bytes followed by the addresses, the user name and the login time.
     */
    private static String buildSessionKey(String privateClientAddress, String publicClientAddress, String username,
            Date loginDate)
    {
        if (secureRandom == null)
            secureRandom = new SecureRandom();
            
        // Use a random 16bytes for the key 
        byte random[] = new byte[16];
        secureRandom.nextBytes(random);
        // The random prefix makes two logins with the same user, addresses and time get different
        // keys.
        String keyToHash = new String(random) + privateClientAddress + publicClientAddress + username + loginDate.getTime();
        return ComputeMessageDigest.compute(keyToHash, "SHA-1");
    }



    public static String buildSessionKey(String privateClientAddress, String publicClientAddress)
    {
        return privateClientAddress + "/" + publicClientAddress;
    }



    /**
     * @return the same value as {@link #getSessionDuration()}
     */
    public String getFormattedSessionLength()
    {
        return getSessionDuration();
    }



    @Override
    public String getSessionDuration()
    {
        // While connected the time counts up to now; once disconnected m_logoutDate must already
        // be set or this throws.
        long time = isConnected() ? System.currentTimeMillis() - m_loginDate.getTime() : m_logoutDate.getTime()
                - m_loginDate.getTime();
        // Milliseconds are cut to whole seconds, for example 125999 ms becomes 125 s.
        Duration sessionDuration = new Duration((int) (time / 1000));
        ShortTimeFormatter formatter = new ShortTimeFormatter(15);
        return formatter.valueToString(sessionDuration);
    }



    @Override
    public Date getLoginDate()
    {
        return m_loginDate;
    }



    @Override
    public String getPrivateClientAddress()
    {
        return m_privateClientAddress;
    }



    @Override
    public String getPublicClientAddress()
    {
        return m_publicClientAddress;
    }



    public void setPingDate(Date date)
    {
        m_pingDate = date;
    }



    @Override
    public Date getPingDate()
    {
        return m_pingDate;
    }



    /**
     * User session is active if the last ping between the client and the admin occurred less than
     * 90 seconds ago, otherwise this session is considered as unactive.
     * 
     * @return true if the session is considered as active.
     */
    public boolean isActive()
    {
        return isActive(90000L);
    }



    @Override
    public boolean isActive(long maxInactivity)
    {
        // The ping date must not be null.
        long pendingTime = System.currentTimeMillis() - getPingDate().getTime();
        // With the default of 90000 ms, a ping 89 s ago is active and one 90 s ago is not.
        return pendingTime < maxInactivity;
    }



    @Override
    public boolean isConnected()
    {
        return m_connected;
    }



    public void setConnected(boolean connected)
    {
        m_connected = connected;
    }



    @Override
    public String getUsername()
    {
        return m_username;
    }



    @Override
    public Date getLogoutDate()
    {
        return m_logoutDate;
    }



    public void setLogoutDate(Date logoutDate)
    {
        m_logoutDate = logoutDate;
    }



    @Override
    public int compareTo(UserSessionInfo o)
    {
        // Sorted by user name first, then by session key for sessions of the same user.
        if (!getUsername().equals(o.getUsername()))
            return getUsername().compareTo(o.getUsername());
        else
            return getKey().compareTo(o.getKey());
    }



    @Override
    public boolean equals(Object object)
    {
        if (!(object instanceof UserSessionInfo))
        {
            // Objects of other types fall back to the identity check, which is always false for
            // them.
            return super.equals(object);
        }
        else
        {
            // Equal when user name and key match; hashCode is not overridden, so equal sessions
            // may hash differently.
            return compareTo((UserSessionInfo) object) == 0;
        }
    }



    @Override
    public String getKey()
    {
        return m_key;
    }

}
