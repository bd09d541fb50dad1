package com.lordevik.tt.genSrv.Services.messageService.tm.email;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Services.messageService.AbstractContactAddressFactory;
import com.lordevik.tt.genSrv.Services.messageService.tm.email.ui.EmailContactAddressSwing;
import com.lordevik.tt.genSrv.Services.messageService.ui.IContactAddressFactoryHost;

import java.util.Locale;

/**
 * The EmailContactAddressFactory.
 * it is able to create EmailContactAddress and be attached to the AddressAdmin
 * application for SMTP address editing.
 *
 */
public class EmailContactAddressFactory extends AbstractContactAddressFactory<EmailContactAddress>
{
	/**
	 * Returns a |SMTP| Address instance
	 * @return an instance of SMTP Address 
	 */
    protected EmailContactAddress getNewContactAddress()
    {
        // The constructor is package-private, so this factory is how code outside the package gets
        // a new instance.
        return new EmailContactAddress();
    }
    
    /**
     * Returns the SMTP specific component for the dialog to edit the address
     * @param hostCtx the IContactAddressFactoryHost
     * @return the EmailContactAddressSwing for the EmailContactAddress
     */
    protected EmailContactAddressSwing getSwingGUIComponent(IContactAddressFactoryHost hostCtx)
	{
		return new EmailContactAddressSwing(hostCtx);
	}   
    
    /**
     * Returns the EmailContactAddress class.
     * @return the Class of the EmailContactAddress
     */
    public Class getObjectEditionClass()
    {
        return EmailContactAddress.class;        
    }	

	/**
	 * Returns the TranslatableBundle for this factory.
	 * @param locale the locale for the Bundle
	 * @return the TranslatableBundle
	 */
	protected TranslatableBundle buildBundle(Locale locale)
	{
		// The bundle is resolved against the concrete class of this factory, so a subclass gets
		// its own bundle.
		return new TranslatableBundle(getClass(),locale);		
	}

	/**
	 * Returns the prefix for the EmailStorageDelegateElement (Email)<br>
	 * The prefix is thus used as the name of the storage delegate.<br>
	 * example: EmailStorageDelegate
	 * @return the prefix for the ContactAddressStorageDelegateElement: Email
	 */
	public String getPrefixStorageDelegate()
	{
		// Changing this name changes which storage delegate is looked up, for example
		// EmailStorageDelegate.
		return "Email";
	}
	
	/**
	 * Returns the DynamicGuiContext for the SMTP address
	 * @return the EmailContactAddressGuiContext
	 */	
	protected EmailContactAddressGuiContext buildGuiContext()
	{
		// A new gui context, with its own reused label, is built on each call.
		return new EmailContactAddressGuiContext();
	}	
}
