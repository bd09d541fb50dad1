/*
 * Base loader for contact addresses. init maps each transport mode's alias to its contact-address
 * factory before calling the subclass's implInit. Subclasses then call
 * buildContactAddressAsLoadable with an alias read from configuration, getting an empty address
 * that they fill by loading.
 */
package com.lordevik.tt.genSrv.Services.messageService.store;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.messageService.IContactAddressFactory;
import com.lordevik.tt.genSrv.Services.messageService.ITransportMode;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class ContactAddressLoadableManager implements LoadableManager
{
	// associate transport mode alias with factory of contact address of this TM
	private Map m_mapTmAliasTOCaddrFactories;
	
	public void init( PropertyReader rdr, Collection colTM ) throws PropertyException
	{
		// Rebuilt on every init, so aliases from an earlier init are dropped. With duplicate
		// aliases, the last transport mode wins.
		m_mapTmAliasTOCaddrFactories = new HashMap();
		Iterator iter = colTM.iterator();
		while ( iter.hasNext() )
		{
			ITransportMode tm = (ITransportMode)iter.next();
			m_mapTmAliasTOCaddrFactories.put( tm.getAliasName(), tm.getContactAddressFactory() );
		}
		// Called after the map is filled, so the subclass setup may already build addresses.
		implInit( rdr );
	}
	
	protected abstract void implInit( PropertyReader rdr ) throws PropertyException;

	/**
	 * The alias must be one given to init; an unknown alias gets null from the map and fails with
	 * a NullPointerException. The factory's product must implement Loadable.
	 */
	protected final Loadable buildContactAddressAsLoadable( String tmAlias )
	{
		return (Loadable)((IContactAddressFactory)m_mapTmAliasTOCaddrFactories.get( tmAlias ))
				.buildContactAddress();
	}
	
	public abstract Collection load() throws Exception;	
}
