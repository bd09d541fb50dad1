package com.lordevik.tt.genSrv.Components.InputFields;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;
import com.lordevik.tt.genSrv.Components.Utilities.JPVTimeEx;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.util.Date;
import java.util.TimeZone;

/**
 * Hour-and-minute time field with an optional allowed range. Seconds are always zero.
 */
public class TimeInputField extends AbstractInputField
{
	private static final String MSGID_INVALID = "msgTimeField.invalid"; // Invalid key
	private static final String MSGID_TOOEARLY = "msgTimeField.tooEarly"; // Too early key
	private static final String MSGID_TOOLATE = "msgTimeField.tooLate"; // Too late key
	
	private JPVTimeEx m_fld; // UI field
	private Time m_tmInitialVal; // Initial time value
	private Time m_tmVal; // Current time value
	/**
	 * Null bounds mean that side of the range is unchecked. Both are set together by
	 * setAllowedRange.
	 */
	private Time m_tmMin = null; // Minumum time
	private Time m_tmMax = null; // Maximum time
	private boolean m_isDefault;

	/**
	 * Creates a new <code>TimeInputField</code> instance.
	 * @param host the input host.
	 * @param p the panel to add the field to.
	 * @param strUIid the name of the field in the UI.
	 * @param dbField the corresponding database field.
	 */
	public TimeInputField(final InputHost host
		,final FieldComponentPanel p
		,final String strUIid
		,final DbField dbField)
	{
		this(host,p,strUIid,dbField.getField());
	}
	/**
	 * Creates a new <code>TimeInputField</code> instance.
	 * @param host the input host.
	 * @param p the panel to add the field to.
	 * @param strUIid the name of the field in the UI.
	 * @param strDBid the name of the corresponding database field.
	 */
	public TimeInputField(final InputHost host
		,final FieldComponentPanel p
		,final String strUIid
		,final String strDBid)
	{		
		super(host,strUIid,strDBid);
		if (!isIgnored()) {
			m_fld = new JPVTimeEx();
			m_fld.setEditable(false);
			m_fld.setTime(null);
			m_fld.setShowSeconds(false);
			p.addField(strUIid,m_fld);
		}
	}
	/**
	 * Tells which range of time is allowed for editing.
	 * @param tmMin the first allowed time.
	 * @param tmMax the last allowed time.
	 */
	public void setAllowedRange(final Date tmMin, final Date tmMax)
	{
		// Only the millisecond instant is copied. isValid compares against these with before and
		// after, so the bounds must be on the same date as the values built from hour and minute.
		m_tmMin = new Time(tmMin.getTime());
		m_tmMax = new Time(tmMax.getTime());
	}
	/**
	 * Tells which range of time is allowed for editing.
	 * @param iMinH the hour of the first allowed time.
	 * @param iMinM the minute of the first allowed time.
	 * @param iMaxH the hour of the last allowed time.
	 * @param iMaxM the minute of the last allowed time.
	 */
	public void setAllowedRange(final int iMinH
		,final int iMinM
		,final int iMaxH
		,final int iMaxM)
	{
		setAllowedRange(mkDate(iMinH,iMinM),mkDate(iMaxH,iMaxM));
	}
	// Builds a local time of day on the epoch date
	private Date mkDate(final int iHour, final int iMinute)
	{
		// Built the same way as the values compared in isValid, so the local clock reads the
		// given time on the epoch date with the zone's offset for that date.
		return new Time(iHour, iMinute, 0);
	}
	/**
	 * Retrieves the value as a <code>Date</code> instance.
	 * @return the value as a <code>Date</code> instance.
	 */
	public Date getAsDate()
	{
		return m_tmVal;
	}
	/**
	 * Interpret and convert the data from the result set as needed.
	 * @param res the result set.
	 * @return the interpreted value.
	 * @exception SQLException this method cannot handle SQL exceptions.
	 */
	public Object interpretValue(final ResultSet res) throws java.sql.SQLException
	{
		return res.getTime(m_strDBid);
	}
	/**
	 * Sets the field value.
	 * @param obj the value.
	 */
	public void setValue(final Object obj)
	{
		setValue(obj,false);
	}

	/**
	 * Sets the field to default mode.
	 */
	public void setDefaultValue()
	{
		// The default is the current time. Only its hour and minute are kept.
		setValue(new Date(),true);
	}
	private void setValue(final Object obj,final boolean isDefault)
	{
		m_isDefault = isDefault;
		// A null value clears the widget and keeps the previous m_tmVal.
		m_fld.setTime((Date)obj);
		if (obj != null) {
			// Rebuilt from the widget's hour and minute fields rather than from obj, so the date
			// part and seconds are dropped.
			m_tmVal = new Time(m_fld.getField(0),m_fld.getField(1),0);
		}
	}
	/**
	 * Retrieves the value from the field.
	 * @return the last accepted value.
	 */
	public Object getValue()
	{
		return m_tmVal;
	}
	/**
	 * Controls if the field is editable or not.
	 * @param flg <code>true</code> to set the editable mode.
	 */
	public void setEditable(final boolean flg)
	{
		m_fld.setEditable(flg);
		// A null color from the host means no override. An editable field then gets white, and a
		// read-only field takes the parent's background, or light gray when it has no parent yet.
		final java.awt.Color backColor = getBackgroundColor(flg);
		if (backColor == null) {
			m_fld.setBackColor(flg ?
				java.awt.Color.WHITE : 
				m_fld.getParent() != null ?
					m_fld.getParent().getBackground() : java.awt.Color.LIGHT_GRAY);
		} else {
			m_fld.setBackColor(backColor);
		}
	}
	/**
	 * Tells if the content of field represents an empty value.
	 * @return <code>true</code> if the content of the field is empty.
	 */
	public boolean isBlank()
	{
		return m_fld.isNull();
	}
	/**
	 * Tells if the field value is valid.
	 * @return <code>true</code> if field content is valid.
	 */
	public boolean isValid()
	{
		if (m_fld.isNull()) {
			// The message shows the last accepted time, or an empty string if there is none.
			setErrorObject(MSGID_INVALID,m_tmVal != null ? m_tmVal.toString() : "");
			return false;
		}
		// m_tmVal is updated before the range checks, so a value out of range is still kept as the
		// current value.
		m_tmVal = new Time(m_fld.getField(0),m_fld.getField(1),0);
		if (m_tmMin != null && m_tmVal.before(m_tmMin)) {
			setErrorObject(MSGID_TOOEARLY
				,new Object[] { m_tmVal.toString(),m_tmMin.toString() });
			return false;
		}
		if (m_tmMax != null && m_tmVal.after(m_tmMax)) {
			setErrorObject(MSGID_TOOLATE
				,new Object[] { m_tmVal.toString(),m_tmMax.toString() });
			return false;
		}		
		return true;
	}
	/**
	 * Resets the initial value.
	 */
	public void resetChanged()
	{
		m_tmInitialVal = m_tmVal;
	}
	/**
	 * tells if the value has changed from its initial value.
	 * @return <code>true</code> if the value has changed.
	 */
	public boolean hasChanged()
	{
		// Always return true for a default value
		if (m_tmVal == null) {
			// A null current value counts as changed when the initial one was set, or when the
			// field is in default mode.
			return m_tmInitialVal != null || m_isDefault;
		} 
		return !m_tmVal.equals(m_tmInitialVal) || m_isDefault;		
	}
}
