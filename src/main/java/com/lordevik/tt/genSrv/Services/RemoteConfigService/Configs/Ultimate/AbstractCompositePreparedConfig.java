package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Ultimate;

import com.lordevik.tt.genSrv.Services.RemoteConfigService.IRemoteConfigService;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ISimpleConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;

import java.util.Collection;

/**
 * An abstract prepared config which represents a set of different prepared configs.
 * 
 */
public abstract class AbstractCompositePreparedConfig extends PreparedConfig
{

	/**
	 * Serial id
	 */
	private static final long serialVersionUID = -7259342163786892054L;

	/**
	 * Subclasses supply every persistence and copy hook themselves, because this class adds no
	 * field or behaviour of its own; a composite config only adds the ability to list the member
	 * configs whose status it reflects, through getCompositeCollectionOfPreparedConfig below.
	 */
	@Override
	abstract public void createConfigFromDb() throws Exception;

	@Override
	abstract public PreparedConfig getCopyImpl();

	@Override
	abstract public String[] buildDeleteQueries();

	@Override
	abstract public String[] buildInsertQueries();

	/**
	 * Returns the collection of prepared configs represented by the instance of the composite
	 * prepared config
	 * 
	 * @return a new collection with objects, that are needed for setting the status of composite
	 *         config
	 * @throws Exception
	 *             in case of problems, related to detailed prepared config(s)
	 */
	abstract public Collection<ISimpleConfig> getCompositeCollectionOfPreparedConfig(
			IRemoteConfigService conf) throws Exception;
}
