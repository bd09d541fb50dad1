/*
 * JMX interface for the FTP transport mode that adds the ObjectName of its FTP server.
 */
package com.lordevik.tt.genSrv.Services.messageService.tm.ftp;

import com.lordevik.tt.genSrv.Services.messageService.TransportModeMBean;

import javax.management.ObjectName;

public interface FtpTransportModeMBean extends TransportModeMBean
{
  ObjectName getFtpServer();
}
