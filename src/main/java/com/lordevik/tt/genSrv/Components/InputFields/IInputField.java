package com.lordevik.tt.genSrv.Components.InputFields;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Interface used by Applet to treat the fields.<p>
 *
 * All fields must define methods found in this Interface <p>
 *
 */
public interface IInputField extends IBaseInputField
	{
	/**
	 * Interprets the database entry for this field <p>
	 * @param res Current record in db query. the record is not changed by this <p>
	 * @return the value the value of the field. <p>
	 */
	public Object interpretValue(ResultSet res) throws SQLException;

	/**
	 * Sets the new value in the field<p>
	 * @param obj the value to be displayed in the field. <p>
	 */
	public void setValue(Object obj);

	/**
	 * Sets the default value all fields.
	 */
	public void setDefaultValue();

	/**
	 * return  Retrieve the value of the field <p>
	 */
	public Object getValue();


	}
