/*
 * Gives fax addresses a Swing editor by reusing the phone editor from
 * AbstractPhoneContactAddressSwing. The constructor only calls init(host) and adds no fields or
 * widgets of its own.
 */
package com.lordevik.tt.genSrv.Services.messageService.tm.fax.ui;

import com.lordevik.tt.genSrv.Services.messageService.tm.fax.FaxContactAddress;
import com.lordevik.tt.genSrv.Services.messageService.ui.AbstractPhoneContactAddressSwing;
import com.lordevik.tt.genSrv.Services.messageService.ui.IContactAddressFactoryHost;

public class FaxContactAddressSwing extends AbstractPhoneContactAddressSwing<FaxContactAddress> {
	public FaxContactAddressSwing(IContactAddressFactoryHost host) {
		init(host);
	}
}
