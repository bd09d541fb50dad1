/*
 * Period edits a from/to date pair with two JDateAndTimeEditor components placed in a labelled
 * FieldComponentPanel. Each editor has a Calendar holding its last date that was set or read
 * successfully. When an editor's text is invalid, the getters either rethrow or fall back to that
 * stored value. areDatesValid combines both getters to check the order.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.period;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.DateListener;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.InvalidDateException;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.JDateAndTimeEditor;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.Insets;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JPanel;

public class Period extends JPanel {

	private static final String I18N_LABELFROM = "LabelFrom";
	private static final String I18N_LABELTO = "LabelTo";
	
	/**
	 * The editors are created in the constructor, so the getters and setters need a finished
	 * constructor.
	 */
	private JDateAndTimeEditor m_dateFromEditor;
    private JDateAndTimeEditor m_dateToEditor;

    /**
     * Starts at construction time, so a getter that falls back before any valid date is set
     * returns that moment.
     */
    private Calendar m_dateFrom = new GregorianCalendar();
    private Calendar m_dateTo = new GregorianCalendar();

	public Period(boolean isViewTime) 
	{
		// When isViewTime is false, the editors are built with the int argument 0 rather than the
		// no-argument form.
		if (! isViewTime)
		{
		    m_dateFromEditor = new JDateAndTimeEditor(0);
		    m_dateToEditor = new JDateAndTimeEditor(0);
		}
		else
		{
		    m_dateFromEditor = new JDateAndTimeEditor();
		    m_dateToEditor = new JDateAndTimeEditor();
		}
		
		// Field labels are looked up by the I18N keys above through a bundle tied to this class.
		FieldComponentPanel datePanel = new FieldComponentPanel(new TranslatableBundle(this));
	    datePanel.setInsets(new Insets(2, 2, 2, 2));
	    datePanel.addField(I18N_LABELFROM, m_dateFromEditor);
	    datePanel.addField(I18N_LABELTO, m_dateToEditor);
	    this.add(datePanel);
	}

	
	/** 
	 * Adds a listener whose actionPerformed(null) is called whenever either date changes.
	 * 
	 * @param listener PeriodListener to be added 
	 */
	@Deprecated
	public void addPeriodListener(final PeriodListener listener)
	{
		// The listener's actionPerformed receives a null event, so it must not read the event.
		addDateListener(new DateListener()
		{
			public void dateChanged()
			{
				listener.actionPerformed(null);
			}
		});
	}
	
	
	/**
	 * Add the given DateListener to each of the composite JDateAndTimeEditor components that
	 * make up this compound component.
	 * 
	 * @param listener
	 */
	public void addDateListener(DateListener listener)
	{
		// The same listener object goes to both editors, so it cannot tell which date changed.
		m_dateToEditor.addDateListener(listener);
		m_dateFromEditor.addDateListener(listener);
	}


	/**
	 * The editor is updated before the fallback calendar, so both hold the same date afterwards.
	 */
	public void setDateFrom(Date date)
    {
        m_dateFromEditor.setDate(date);
        m_dateFrom.setTime(date);
    }

 
    public void setDateTo(Date date)
    {
        m_dateToEditor.setDate(date);
        m_dateTo.setTime(date);
    }
	
 
	/**
	 * Gets the from date
	 * 
     * @return the date
	 */
	public Date getDateFrom(boolean throwEx) throws InvalidDateException
	{
	    // A successful read also refreshes the fallback calendar, so later invalid input falls
	    // back to this date.
	    try
	    {
		    Date d = m_dateFromEditor.getDate();
	        m_dateFrom.setTime(d);
	        return m_dateFrom.getTime();
	    }
	    catch ( InvalidDateException e )
	    {
	        // With throwEx false the previous valid date is returned instead, hiding the invalid
	        // input.
	        if (throwEx)
	        {
	            throw e;
	        }
	        else
	        {
	            return m_dateFrom.getTime();
	        }
	    }
	}
	
	/**
	 * Calls the non-throwing form, so the catch below is not reached.
	 */
	public Date getDateFrom()
	{
	    try
	    {
	        return getDateFrom(false);
	    }
	    catch ( InvalidDateException e )
	    {
	        return null; // will never happen
	    }
	}
	

	/**
	 * Gets the to date.
	 * 
     * @param throwEx 
     * @return the date
     * @throws InvalidDateException
	 */
	public Date getDateTo(boolean throwEx) throws InvalidDateException
	{
        try
        {
            Date d = m_dateToEditor.getDate();
            m_dateTo.setTime(d);
            return m_dateTo.getTime();
        }
        catch ( InvalidDateException e )
        {
            if (throwEx)
            {
                throw e;
            }
            else
            {
                return m_dateTo.getTime();
            }
        }
	}

	/**
	 * Calls the non-throwing form, so the catch below is not reached.
	 */
	public Date getDateTo()
	{
	    try
	    {
	        return getDateTo(false);
	    }
	    catch ( InvalidDateException e )
	    {
	        return null; // will never happen
	    }
	}
	
	public boolean areDatesValid()
	{
        try
        {
            // True when from is not after to. For example, from 10:00 and to 09:00 gives false for
            // both equals and before, so the result is false. Each getter call rereads its editor.
            return getDateFrom(true).equals(getDateTo(true))
                            || getDateFrom(true).before(getDateTo(true));
        }
        catch ( InvalidDateException e )
        {
            // Invalid text in either editor counts as an invalid period.
            return false;
        }
	}
 	
	
	public void setComponentsEnabled(boolean areEnabled)
	{
	    m_dateFromEditor.setEnabled(areEnabled);
	    m_dateToEditor.setEnabled(areEnabled);
	}
}
