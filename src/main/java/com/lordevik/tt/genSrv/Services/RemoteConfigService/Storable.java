package com.lordevik.tt.genSrv.Services.RemoteConfigService;

import java.sql.SQLException;

/**
 * Any instance of this class must represent a set of correlated values in Remote config server repository.
 * All methods must describe the processes when the following operations are requested for this storable object.
 */
public interface Storable
{
	/**
	 * Stores the receiver object in the repository
	 * @throws SQLException SQLException
	 */
	public abstract void insert() throws SQLException;

	/**
	 * Delete the receiver object in the repository
	 * @throws SQLException SQLException
	 */
	public abstract void delete() throws SQLException;

	/**
	 * Update the receiver object in the repository
	 * @throws SQLException SQLException
	 */
	public abstract void update() throws SQLException;
	
	/**
	 * Set the reference of the {@link RemoteConfigService} to the concret value element.
	 * @param service RemoteConfigService The server to set.
	 */
	public abstract void setServer(RemoteConfigService service);

}
