package com.lordevik.tt.genSrv.Services.messageService;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * <p>Description: provides a basic graphical representation for a ContactAddress implementation</p>
 */
public interface IContactAddressGuiContext <T extends IContactAddress> {

	/**
	 * getSmallIcon
	 *
	 * @return Icon
	 */
	public Icon getSmallIcon ();

	/**
	 * getBigIcon
	 *
	 * @return Icon
	 */
	public Icon getBigIcon ();

	/**
	 * Returns a JComponent to display the used ContactAddress.
	 * @param contactAddress T
	 * @return JComponent
	 */
	public JComponent getSummaryComponent (T contactAddress);

}
