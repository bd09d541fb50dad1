package com.lordevik.tt.genSrv.Services.messageService;

import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputComponentFactory;
import com.lordevik.tt.genSrv.Services.messageService.ui.IContactAddressFactoryHost;

import java.io.Serializable;
import java.util.Collection;
import java.util.Locale;

/**
 * Builds and describes one kind of contact address for a transport mode. It is Serializable, so
 * its fields must be serializable too.
 */
public interface IContactAddressFactory <T extends IContactAddress> extends InputComponentFactory <T>, Serializable {
	
	void setHost (IContactAddressFactoryHost host);

	/**
	 * getDesc
	 *
	 * @param locale Locale
	 * @return String
	 */
	public String getDesc (Locale locale);

	/**
	 * buildContactAddress
	 *
	 * @return T
	 */
	public T buildContactAddress ();

	/**
	 * getRoutesAvailable
	 * @return a Collection of Strings
	 */
	public Collection <String> getRoutesAvailable ();

	/**
	 * getTmAlias
	 *
	 * @return String
	 */
	public String getTmAlias ();

	/**
	 * getStorageDelegate
	 *
	 * @param clazz Class
	 * @return Object
	 * @throws Exception
	 */
	public Object getStorageDelegate (Class clazz) throws Exception ;



	/**
	 * getGuiContext
	 *
	 * @return IContactAddressGuiContext
	 */
	public IContactAddressGuiContext <T> getGuiContext ();
	

}
