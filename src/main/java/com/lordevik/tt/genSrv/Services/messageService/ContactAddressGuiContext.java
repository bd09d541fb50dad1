/*
 * Abstract GUI context for one contact-address type: it holds a small and a big icon with plain
 * accessors, plus a protected component field for subclasses.
 */
package com.lordevik.tt.genSrv.Services.messageService;

import javax.swing.Icon;
import javax.swing.JComponent;

public abstract class ContactAddressGuiContext <T extends IContactAddress> implements IContactAddressGuiContext<T> {

    protected Icon _smallIcon;
    protected Icon _bigIcon;
    protected JComponent _comp;

    public Icon getSmallIcon() {
		return _smallIcon;
	}

	public void setSmallIcon(Icon icon) {
		_smallIcon = icon;
	}

	public Icon getBigIcon() {
		return _bigIcon;
	}

	public void setBigIcon(Icon icon) {
		_bigIcon = icon;
	}

}
