/*
 * Plugs the FTP address type into the generic contact-address factory. It creates new
 * FtpContactAddress instances, a Swing editor bound to the factory host, a summary GUI context and
 * a translation bundle. It also reports the edited class and the fixed storage prefix "Ftp".
 */
package com.lordevik.tt.genSrv.Services.messageService.tm.ftp;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Services.messageService.AbstractContactAddressFactory;
import com.lordevik.tt.genSrv.Services.messageService.tm.ftp.ui.FtpContactAddressSwing;
import com.lordevik.tt.genSrv.Services.messageService.ui.IContactAddressFactoryHost;

import java.util.Locale;

public class FtpContactAddressFactory extends AbstractContactAddressFactory<FtpContactAddress>
{
  protected FtpContactAddress getNewContactAddress()
  {
    // The FtpContactAddress constructor is package-private, so code outside this package obtains
    // new addresses through this factory.
    return new FtpContactAddress();
  }

  protected FtpContactAddressSwing getSwingGUIComponent(IContactAddressFactoryHost host)
  {
    return new FtpContactAddressSwing(host);
  }

  /**
   * Get the class that is edited by this Object
   */
  public Class getObjectEditionClass()
  {
    return FtpContactAddress.class;
  }

  protected TranslatableBundle buildBundle(Locale locale)
  {
    // The bundle is looked up by the runtime class of this factory together with the locale, so a
    // subclass would resolve its own bundle.
    return new TranslatableBundle(this.getClass(), locale);
  }

  public String getPrefixStorageDelegate()
  {
    return "Ftp";
  }

  protected FtpContactAddressGuiContext buildGuiContext()
  {
    return new FtpContactAddressGuiContext();
  }
}
