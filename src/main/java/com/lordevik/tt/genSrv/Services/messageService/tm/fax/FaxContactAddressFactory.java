/*
 * Supplies everything the contact-address framework needs for fax addresses: new instances, the
 * Swing editor, the edited class, a locale bundle, a storage prefix and a GUI context.
 */
package com.lordevik.tt.genSrv.Services.messageService.tm.fax;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Services.messageService.AbstractContactAddressFactory;
import com.lordevik.tt.genSrv.Services.messageService.ContactAddressGuiContext;
import com.lordevik.tt.genSrv.Services.messageService.IContactAddress;
import com.lordevik.tt.genSrv.Services.messageService.tm.fax.ui.FaxContactAddressSwing;
import com.lordevik.tt.genSrv.Services.messageService.ui.IContactAddressFactoryHost;

import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Utility to view/edit FaxContactAddress
 */
public class FaxContactAddressFactory extends AbstractContactAddressFactory<FaxContactAddress>{

	@Override
	public FaxContactAddress getNewContactAddress() {
		// This class shares a package with FaxContactAddress, which is why it can use its
		// package-private constructor.
		return new FaxContactAddress();
	}

	@Override
	protected FaxContactAddressSwing getSwingGUIComponent(IContactAddressFactoryHost host) {
		return new FaxContactAddressSwing(host);
	}

	@Override
	public Class getObjectEditionClass() {
		return FaxContactAddress.class;
	}

	@Override
	protected TranslatableBundle buildBundle(Locale locale) {
		// The bundle is looked up from this factory's class and the requested locale.
		return new TranslatableBundle(getClass(),locale);
	}
	@Override
	public String getPrefixStorageDelegate() {
		// The storage delegate prefix is fixed to "Phone" rather than one specific to fax.
		return "Phone";
	}
	@Override
	protected ContactAddressGuiContext buildGuiContext() {
		return new ContactAddressGuiContext() {
			@Override
			public JComponent getSummaryComponent(IContactAddress addr) {
				return new JLabel("TODO");
			}
		};
	}

}
