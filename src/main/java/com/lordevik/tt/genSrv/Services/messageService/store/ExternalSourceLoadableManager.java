/*
 * Base loader for external sources. init indexes the given transport modes by alias and then calls
 * implInit. Subclasses resolve the alias named in each configuration file through getTmForAlias.
 */
package com.lordevik.tt.genSrv.Services.messageService.store;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.messageService.ITransportMode;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class ExternalSourceLoadableManager implements LoadableManager
{
	private Map m_mapTmAliasTOtm;
	
	public void init( PropertyReader rdr, Collection colTM ) throws PropertyException
	{
		// Rebuilt on every init; for duplicate aliases the later transport mode replaces the
		// earlier.
		m_mapTmAliasTOtm = new HashMap();
		Iterator iter = colTM.iterator();
		while ( iter.hasNext() )
		{
			ITransportMode tm = (ITransportMode)iter.next();
			m_mapTmAliasTOtm.put( tm.getAliasName(), tm );
		}
		implInit( rdr );
	}
	
	protected abstract void implInit( PropertyReader rdr ) throws PropertyException;
	
	/**
	 * Returns null for an alias not given to init, so callers must check.
	 */
	protected ITransportMode getTmForAlias( String alias )
	{
		return (ITransportMode)m_mapTmAliasTOtm.get( alias );
	}
	
	public abstract Collection load() throws Exception;
}
