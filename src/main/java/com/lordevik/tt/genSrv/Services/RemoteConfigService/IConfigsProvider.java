package com.lordevik.tt.genSrv.Services.RemoteConfigService;

import com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

/**
 * <p>
 * The interface IConfigsProvider to access edge configs
 * </p>
 * 
 * 
 */
public interface IConfigsProvider {

	/**
	 * List of Prepared simpleConfig linked to a Config Set
	 * 
	 * @param configSubsetId
	 *            config set to find
	 * @return list of prepared config structure
	 */
	List<ISimpleConfig> getPreparedSimpleConfigs(Integer configSubsetId);

	/**
	 * List of all prepared config (even empty ones)
	 * 
	 * @param configSubsetId
	 *            config set to find
	 * @return list of prepard config structure
	 */
	List<ISimpleConfig> getAllPreparedSimpleConfigs(Integer configSubsetId);

	/**
	 * gets only exclusive prepared configs sorted by configs
	 * 
	 * @param edgeId
	 * @return the prepared configs grouped by param type
	 */
	MultiHashMap<ParamType, ISimpleConfig> getSortedPreparedSimpleConfigs(Integer edgeId);

	/**
	 * Register config or throw an exception
	 * 
	 * @param config
	 *            the config to register
	 * @return the simple config from this config
	 */
	SimpleConfig registerConfig(PreparedConfig config);

	/**
	 * Update config or throws an exception
	 * 
	 * @param config
	 *            the config to update
	 */
	void updateConfig(PreparedConfig config);

	/**
	 * Remove config
	 * 
	 * @param config
	 *            the config to remove
	 */
	void removeConfig(PreparedConfig config);

	/**
	 * Remove simpleConfig
	 * 
	 * @param config
	 *            the config to remove
	 */
	void removeSimpleConfig(SimpleConfig config);

	/**
	 * Update simple conf or throws an exception
	 * 
	 * @param config
	 *            the config to update
	 */
	void updateSimpleConfig(ISimpleConfig config);

	/**
	 * Get saved preparedConfig from an object
	 * 
	 * @param simpleConfig
	 *            the configuration information
	 * @return the prepared config stored
	 * @throws SQLException
	 */
	PreparedConfig getSavedPreparedConfig(ISimpleConfig simpleConfig) throws SQLException;

	/**
	 * Get saved OnTheFlyConf from a simple conf
	 * 
	 * @param simpleConf
	 *            the simple conf
	 * @return the onthefly config
	 * @throws SQLException
	 *             error if any
	 */
	OnTheFlyConfig getSavedOnTheFlyConfig(ISimpleConfig simpleConf) throws SQLException;

	/**
	 * Get saved simpleConfig from an object
	 * 
	 * @param configSubSetId
	 *            the configSubSetId
	 * @return the simpleConfig stored
	 * @throws Exception
	 */
	SimpleConfig getSavedSimpleConfig(Integer configSubSetId) throws Exception;

	/**
	 * Get the configuration with the latest application date for a configSubsetId
	 * 
	 * @param configSubSetId
	 * @return the simple config with the latest date for this configSubsetId
	 * @throws Exception
	 */
	ISimpleConfig getSimpleConfig(Integer configSubSetId) throws Exception;

	/**
	 * Get the latest application date for a configSubsetId
	 * 
	 * @param configSubSetId
	 * @return the application date
	 * @throws Exception
	 */
	Date getApplicationDate(Integer configSubSetId) throws Exception;

	/**
	 * Get the latest application date for a given configSubsetId regardless of the TZ DB (would be UTC)
	 * 
	 * @param configSubsetId
	 * @return the application date
	 * @throws Exception
	 */
	Date getApplicationDateTzServer(Integer configSubsetId) throws Exception;

	/**
	 * @param configSubsetId
	 *            for which entry is searched (latest by date)
	 * @return the name of the operator in DB
	 * @throws Exception
	 */
	String getOperator(Integer configSubsetId) throws Exception;

}
