/*
 * Renders an FtpContactAddress as a one-line summary in a single reused JLabel.
 */
package com.lordevik.tt.genSrv.Services.messageService.tm.ftp;

import com.lordevik.tt.genSrv.Services.messageService.ContactAddressGuiContext;

import javax.swing.JComponent;
import javax.swing.JLabel;

public class FtpContactAddressGuiContext extends ContactAddressGuiContext<FtpContactAddress>
{
  private JLabel m_jl = new JLabel();

  public FtpContactAddressGuiContext()
  {
  }

  public JComponent getSummaryComponent(FtpContactAddress addr)
  {
    if (m_jl == null)
      m_jl = new JLabel();
    String s;
    // A host site takes precedence over direct settings; otherwise user "ops", host "h" and port
    // 21 give "ops @ h:21".
    if (addr.getHostSite() != null)
      s = "(I18N) Predefined propeties: " + addr.getHostSite();
    else
      s = addr.getUser() + " @ " + addr.getHost() + ":" + addr.getPort();
    m_jl.setText(s);
    return m_jl;
  }
}
