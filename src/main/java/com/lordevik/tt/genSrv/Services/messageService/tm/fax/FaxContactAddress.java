/*
 * Holds a fax contact address using the phone-style data from AbstractPhoneContactAddress. Its
 * package-private constructor limits creation to this package, for example the factory.
 */
package com.lordevik.tt.genSrv.Services.messageService.tm.fax;

import com.lordevik.tt.genSrv.Services.messageService.AbstractPhoneContactAddress;

public class FaxContactAddress extends AbstractPhoneContactAddress {
	FaxContactAddress() {}
}
