package com.lordevik.tt.genSrv.Services.RemoteConfigService;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;

import java.sql.SQLException;

/**
 * <p>
 * The interface IConfig. A config is a SimpleConfig + business
 * </p>
 * 
 * 
 */
public interface IConfig extends ISimpleConfig, Storable {

	/**
	 * Sets the param type.
	 * 
	 * @param paramType
	 *            the new param type
	 */
	public void setParamType(ParamType paramType);

	/**
	 * Sets the element id.
	 * 
	 * @param elementId
	 *            the new element id
	 */
	public void setElementId(Integer elementId);

	/**
	 * Creates the from db.
	 * 
	 * @param id
	 *            the id
	 * @throws SQLException
	 */
	void createFromDb(Integer id) throws SQLException;

	/**
	 * Gets the copy. Do not assume copy is similar to current
	 * 
	 * @return the copy
	 */
	@Override
	AbstractConfig getCopy();

	/**
	 * Insert into config object.
	 * 
	 * @param confObj
	 *            the conf obj
	 * @param configsProvider
	 * @throws Exception
	 */
	public void insertIntoConfigObject(ConfigObject confObj, IConfigsProvider configsProvider) throws Exception;

	/**
	 * set timestamp to PkgDeviceTime
	 * 
	 * @param deviceId
	 *            the device
	 * @throws Exception
	 */
	void toDeviceTime(PkgDeviceId deviceId) throws Exception;

	/**
	 * set timestamp to PkgServerTime
	 * 
	 * @throws Exception
	 */
	void fromServerTime() throws Exception;

}
