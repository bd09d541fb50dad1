package com.lordevik.tt.genSrv.Services.messageService.tm.ftp;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.messageService.AbstractContactAddress;

import java.io.BufferedWriter;
import java.io.IOException;

/**
 * Contact address for the FTP transport: connection settings live in a shared FtpCommonProperties,
 * plus an optional client directory postfix kept here.
 */
public class FtpContactAddress extends AbstractContactAddress
{
  private FtpCommonProperties m_ftpCommonProperties;
  private String m_strClientDirectory = null;

  /**
   * Package-private so instances come from FtpContactAddressFactory.
   */
  FtpContactAddress() {
    m_ftpCommonProperties = new FtpCommonProperties();
  }

  /**
   * If destination is defined from predefined properties, this allows to get the hosting site name.
   */
  public String getHostSite()
  {
    return m_ftpCommonProperties.getHostSite();
  }

  public String getHost()
  {
    return m_ftpCommonProperties.getHost();
  }

  public int getPort()
  {
    return m_ftpCommonProperties.getPort();
  }

  public String getUser()
  {
    return m_ftpCommonProperties.getUser();
  }

  public String getPasswd()
  {
    return m_ftpCommonProperties.getPasswd();
  }

  public String getTransferDirectory()
  {
    return m_ftpCommonProperties.getTransferDirectory();
  }

  /**
   * The postfix for client Ftp directory.
   *
   * @return return this postfix, if null, the transferDirectory plus client name will be used
   */
  public String getClientDirectory()
  {
    return m_strClientDirectory;
  }

  /**
   * @param site: if not null, prop will be gotten from property of this hosting site
   */
  public void setHostSite(String site)
  {
    m_ftpCommonProperties.setHostSite(site);
  }

  public void setHost(String hostAddr)
  {
    m_ftpCommonProperties.setHost(hostAddr);
  }

  public void setPort(int port)
  {
    m_ftpCommonProperties.setPort(port);
  }

  public void setUser(String user)
  {
    m_ftpCommonProperties.setUser(user);
  }

  public void setPasswd(String pass)
  {
    m_ftpCommonProperties.setPasswd(pass);
  }

  public void setTransferDirectory(String dir)
  {
    m_ftpCommonProperties.setTransferDirectory(dir);
  }

  /**
   * The postfix for client Ftp directory.
   *
   * @param dir: this postfix for client directory, if null, client name is used directly as client directory
   */
  public void setClientDirectory(String dir)
  {
    m_strClientDirectory = dir;
  }

  protected void implStoreIniFile(BufferedWriter writer) throws IOException
  {
    // The client directory line is written only when set, so a load of a file without it leaves
    // the field null.
    m_ftpCommonProperties.implStoreIniFile(writer);
    if (m_strClientDirectory != null)
    {
      writer.newLine();
      storeIniFileWriteProp(writer, "clientDirectory", m_strClientDirectory);
    }
  }

  protected void implLoadIniFile(PropertyReader rdr) throws Exception
  {
    m_ftpCommonProperties.implLoadIniFile(rdr);
    // Absent key reads back as null, matching what implStoreIniFile skips.
    m_strClientDirectory = rdr.getAsString("clientDirectory", null);
  }

  public int hashCode()
  {
    // A null client directory multiplies by 1, so the hash equals that of the shared properties
    // alone.
    return m_ftpCommonProperties.hashCode() * ((m_strClientDirectory == null) ? 1 : m_strClientDirectory.hashCode());
  }

  public boolean equals(Object o)
  {
    if (!(o instanceof FtpContactAddress))
      return false;
    boolean eq1 = super.equals(o);
    if (eq1)
    {
      FtpContactAddress oo = (FtpContactAddress)o;
      // When this side has no client directory, the other side must have none either.
      if (m_strClientDirectory != null)
      {
        return m_strClientDirectory.equals(oo.m_strClientDirectory)
          && m_ftpCommonProperties.equals(oo.m_ftpCommonProperties);
      }
      else
        return oo.m_strClientDirectory == null && m_ftpCommonProperties.equals(oo.m_ftpCommonProperties);
    }
    else
      return false;
  }

  public String toString()
  {
    // Password is left out of the text form.
    return "FtpCA(host, port, user):" + m_ftpCommonProperties.getHost() + ", " + m_ftpCommonProperties.getPort()
      + ", " + m_ftpCommonProperties.getUser();
  }
}
