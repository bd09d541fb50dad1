/*
 * JMX management object for an FTP transport mode, registered under the FtpTransportModeMBean
 * interface. getFtpServer reports the JMX name of the server bean stored by setFtpServerBean, so
 * the setter must be called before the getter.
 */
package com.lordevik.tt.genSrv.Services.messageService.tm.ftp;

import com.lordevik.tt.genSrv.Components.netUtilities.ftp.FtpServerMBean;
import com.lordevik.tt.genSrv.Services.messageService.AbstractTransportMode;
import com.lordevik.tt.genSrv.Services.messageService.TransportModeMgt;
import com.lordevik.tt.genSrv.management.AbstractGenSrvManageableObject;

import javax.management.NotCompliantMBeanException;
import javax.management.ObjectName;

public class FtpTransportModeMgt extends TransportModeMgt implements FtpTransportModeMBean
{
  private AbstractGenSrvManageableObject m_ftpBean;

  public FtpTransportModeMgt(AbstractTransportMode tm) throws NotCompliantMBeanException
  {
    super(tm, FtpTransportModeMBean.class);
  }

  public ObjectName getFtpServer()
  {
    return m_ftpBean.getJmxName();
  }

  public void setFtpServerBean(FtpServerMBean bean)
  {
    // The cast requires the bean to be an AbstractGenSrvManageableObject; any other implementation
    // throws ClassCastException.
    m_ftpBean = (AbstractGenSrvManageableObject)bean;
  }

}
