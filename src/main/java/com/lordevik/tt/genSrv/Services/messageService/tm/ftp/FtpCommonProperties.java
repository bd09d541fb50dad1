/*
 * Describes one FTP endpoint, either as a WAN manager host site or directly as host, port, user,
 * password and transfer root, and loads and stores it as ini properties. When a host site is set,
 * it alone defines equality; otherwise host, port, user and transfer directory do, and the
 * password never counts. The hash is cached and reset by the setters of the fields it uses.
 */
package com.lordevik.tt.genSrv.Services.messageService.tm.ftp;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Serializable;

/**
 * Holds the properties that describe a FTP host
 */
class FtpCommonProperties implements Serializable
{
    // --------- host properties
    private String m_strHostSite  = null;
    private String m_strHost      = "";
    /**
     * 21 is the default here, on load and on store, so it is written out only when it differs.
     */
    private int    m_nPort        = 21;
    private String m_strUser      = "";
    private String m_strPasswd    = "";
    /**
     * "." stands for the login directory and is the value used in place of a null directory.
     */
    private String m_strTransferDirectory = ".";



    /**
     * -1 means no cached hash; hashCode recomputes it on demand.
     */
    private int m_nHashCode       = -1;

    public String getHostSite() {return m_strHostSite;};
    public String getHost()       {return m_strHost;};
    public int    getPort()       {return m_nPort;};
    public String getUser()       {return m_strUser;};
    public String getPasswd()     {return m_strPasswd;};
    public String getTransferDirectory() {return m_strTransferDirectory;};

    /**
     * Each setter of a field used by hashCode resets the cache.
     */
    public void setHostSite(String site){ m_strHostSite=site; m_nHashCode=-1;};
    public void setHost(String hostAddr){ m_strHost=hostAddr;m_nHashCode=-1;};
    public void setPort(int port)     { m_nPort=port;m_nHashCode=-1;};
    public void setUser(String user)  {m_strUser=user;m_nHashCode=-1;};
    public void setPasswd(String pass){m_strPasswd=pass;};
    /**
     * A null directory is stored as ".", so equals and hashCode never see a null here.
     */
    public void setTransferDirectory(String dir){if (dir == null) m_strTransferDirectory = "."; else m_strTransferDirectory = dir;m_nHashCode=-1;};

  /**
   * Writes either the host site alone or the direct connection keys. Port and
   * transferRootDirectory are omitted when they hold their defaults, and loading restores those
   * same defaults.
   */
  protected void implStoreIniFile(final BufferedWriter writer) throws IOException
  {
        // Note: we have to careful the keys used did not clash with those used for the connection (e.g. hostSite)
        if(getHostSite() != null)
        {
            writer.write("#--- Using WanManager ---");
            writer.newLine();
            writer.newLine();
            storeIniFileWriteProp(writer, "hostSite", m_strHostSite);
        }
        else
        {
            writer.write("#--- FTP properties ---");
            writer.newLine();
            writer.newLine();
            storeIniFileWriteProp(writer, "hostAddress",           m_strHost);
            if (m_nPort != 21)
                storeIniFileWriteProp(writer, "port",              String.valueOf(m_nPort));
            storeIniFileWriteProp(writer, "username",              m_strUser);
            storeIniFileWriteProp(writer, "password",              m_strPasswd);
            if(!m_strTransferDirectory.equals("."))
                storeIniFileWriteProp(writer, "transferRootDirectory",              m_strTransferDirectory);
        }
    }

  private void storeIniFileWriteProp(final BufferedWriter writer, final String key, final String value)
                                    throws IOException
  {
        writer.write(key + "=" + value);
        writer.newLine();
    }

    /**
     * Loads the direct keys only when no hostSite is given; otherwise the direct fields keep their
     * current values.
     */
    protected void implLoadIniFile(final PropertyReader rdr) throws Exception
    {
        // ---- host properties

            m_strHostSite = rdr.getAsString("hostSite", null);
            if(m_strHostSite == null)
            {
                m_strHost      = rdr.getAsString("hostAddress");
                m_nPort        = (int)rdr.getAsLong("port",21);
                m_strUser      = rdr.getAsString("username");
                m_strPasswd    = rdr.getAsString("password");
                m_strTransferDirectory = rdr.getAsString("transferRootDirectory", ".");
            }

    }//--- end of implLoadIniFile()

    /**
     * A null host site is concatenated as the text "null". For example, with no site, host "h",
     * user "u", directory "." and port 21, the hash is "nullhu.".hashCode() + 21.
     */
    public int hashCode()
    {
        if(m_nHashCode==-1)
            m_nHashCode = (m_strHostSite+m_strHost+m_strUser+m_strTransferDirectory).hashCode()+m_nPort;
        return m_nHashCode ;
    }//---- end of hashCode()

    /**
     * When this object has a host site, only the sites are compared; otherwise host, port, user
     * and transfer directory must all match.
     */
    public boolean equals(Object o)
    {
        if (! (o instanceof FtpCommonProperties))
            return false;
        final FtpCommonProperties other = (FtpCommonProperties)o;
        if(m_strHostSite == null)
    	{
            return( m_strHost.equals(other.m_strHost)
  		&& (m_nPort == other.m_nPort)
  		&& m_strUser.equals(other.m_strUser)
                  && m_strTransferDirectory.equals(other.m_strTransferDirectory));
    	}
    	else
            return m_strHostSite.equals(other.m_strHostSite);
    }//---- end of equals()

}//---- end of FtpCommonProperties
