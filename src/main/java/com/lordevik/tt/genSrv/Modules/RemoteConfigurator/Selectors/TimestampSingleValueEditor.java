/*
 * Edits one timestamp-typed single value with a date and time selector that starts at the current
 * moment. getSingleValue and isValid both read the selector's date. A readable date becomes a
 * java.sql.Timestamp value. An InvalidDateException is either passed to
 * ApplicationContext.handleException or turned into an error message.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Selectors;

import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.InvalidDateException;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.JDateAndTimeEditor;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.RemoteConfiguratorHostContext;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.OnTheFlySingleValue;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Types.SingleValueType;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class TimestampSingleValueEditor extends SingleValueEditor {

	private static final long serialVersionUID = 5182424128381184402L;
	private JDateAndTimeEditor m_dateSelector;
    private DateFormat         m_dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");

    public TimestampSingleValueEditor(SingleValueType type, RemoteConfiguratorHostContext host) {
        super(type, host);

        m_dateFormat.getCalendar().setTimeZone(TimeZone.getDefault());
        m_dateSelector = new JDateAndTimeEditor(1);
        m_dateSelector.setDate(new Date());
        addDirectField(getLabel(), m_dateSelector);
    }

    @Override
    public OnTheFlySingleValue getSingleValue() {
        OnTheFlySingleValue value = new OnTheFlySingleValue();
        value.setType(m_type);
        Date date;
        try {
            date = m_dateSelector.getDate();
        }
        catch (InvalidDateException e) {
            ApplicationContext.handleException(e);
            return value;
        }
        // getTime gives milliseconds since the epoch, so the Timestamp keeps the selected instant
        // unchanged.
        value.setValue(new Timestamp(date.getTime()));
        return value;
    }

    @Override
    public boolean isValid(List<String> errors) {
        try {
            m_dateSelector.getDate();
            return true;        
        }
        catch (InvalidDateException e) {
            // Only the translated message is added; the exception itself is dropped, and false is
            // returned below.
            errors.add(getTranslatableBundle().getMessage("error.date.invalid"));
        }
        return false;
    }

}
