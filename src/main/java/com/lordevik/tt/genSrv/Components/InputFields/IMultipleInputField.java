package com.lordevik.tt.genSrv.Components.InputFields;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Interface used to treat fields where alternate titles can be shown.
 *
 */
public interface IMultipleInputField extends IBaseInputField
	{

	/**
	 * Interprets the database entry for this field <p>
	 * @param res Current record in db query. the record is not changed by this <p>
	 * @return the value the value of the field. <p>
	 */
	public Object interpretValue(ResultSet res) throws SQLException;

	/**
	 * Removes all mmultiple values.
	 */
	public void removeAllMultipleFields();

	/**
	 * Gets current value for key 'objNbr'
	 * @param objNbr Key
	 * @return Objet associated to 'objNbr'
	 */
	public Object getValue(Object objNbr);

	/**
	 * Sets new value for key 'objNbr'
	 * @param objNbr Key
	 * @param obj value of 'objNbr'
	 */
	public void setValue(Object objNbr, Object obj);

	/**
	 * Sets the default value all fields.
	 * @param objNbr Key
	 */
	public void setDefaultValue(Object objNbr);
	}
