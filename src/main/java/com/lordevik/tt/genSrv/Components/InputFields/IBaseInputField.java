package com.lordevik.tt.genSrv.Components.InputFields;

/**
 * Interface used by Applet to treat the fields.<p>
 *
 * All fields must define methods found in this Interface <p>
 *
 */
public interface IBaseInputField
	{
	/**
	 * Sets the field editable or read only
	 * @param flg true/false depending if read only and editable
	 */
	public void setEditable(boolean flg);

	/**
	 * Checks whether a value is shown
	 * @return true if the title was used by mnultipleImport
	 */
	public boolean isBlank();

	/**
	 * Do the required validations and set m_strVal. <p>
	 * @return true if the value is valid
	 */
	public boolean isValid();

	/**
	 * Called by InputHandler before starting an "Update", "New" or "Delete" and also
	 * by "doGet" (after a "Cancel") in order to record the current values of the form
	 * fields in the primary table. These values will later be used in order to detect
	 * changes and to decided whether or not to update the primary record when doing
	 * the database export. <p>
	 */
	public void resetChanged();

	/**
	 * Returns true if the content of the field has changed with respect to what
	 * has been recorded by resetChanged(). This is intended to be called only after a
	 * call to valueCheckOrNull() <p>
	 */
	public boolean hasChanged();

	/**
	 * If a field is blank, the object to be used when generating the error
	 * message delivered to AppletImpl (or when calling the databaseVerify)
	 * @return the exception message to be used by the generator of the
	 *        report in the upper layer <p>
	 */
	public Object getErrorObject();

	/**
	 * Set the ignored status, meaning that the field is not displayed.<p>
	 * This is usefull to prevent code writing when using polymorphic inputfield
	 * (ie only create field if ignored = false)
	 * @param ignored flag that flag <p>
	 */
	public void setIgnored(boolean ignored);

	/** Returns if the field is ignored.
	 * @return m_isIgnored associated to this container
	 */
	public boolean isIgnored();
	}
