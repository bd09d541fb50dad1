/*
 * Text field for entering a time of day or a duration, shown and parsed by a ShortTimeFormatter
 * built from a style code, which is 22 by default. The field starts at a zero Duration. Registered
 * DateListeners are notified when its action fires or text is inserted, but removals notify
 * nobody. getTimeInDay and getDuration parse the current text rather than the committed value, and
 * they turn a ParseException into an InvalidTimeException.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime;

import com.lordevik.tt.genSrv.Components.Utilities.Time.Duration;
import com.lordevik.tt.genSrv.Components.Utilities.Time.ITimeStyle;
import com.lordevik.tt.genSrv.Components.Utilities.Time.ShortTime;
import com.lordevik.tt.genSrv.Components.Utilities.Time.ShortTimeFormatter;
import com.lordevik.tt.genSrv.Components.Utilities.Time.TimeInDay;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JFormattedTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class JShortTimeEditor extends JFormattedTextField implements ITimeStyle {
    private List m_dateListeners;

    private ShortTimeFormatter m_formatter;

    public JShortTimeEditor() {
        this(22);
    }

    public JShortTimeEditor(final int style) {
        super(new ShortTimeFormatter(style));
        m_dateListeners = new ArrayList();
        setValue(new Duration(0));
        // The formatter installed by the super constructor, cast back so the getters can parse the
        // raw text directly.
        m_formatter = (ShortTimeFormatter) getFormatter();

        addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                fireDateChanged();
            }
        });

        getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(final DocumentEvent e) {
                fireDateChanged();
            }

            public void removeUpdate(final DocumentEvent e) {
            }

            public void changedUpdate(final DocumentEvent e) {
            }
        });
    }

    public void setTime(final ShortTime time) {
        setValue(time);
    }

    public void setTime(final int seconds) {
        setValue(new Duration(seconds));
    }

    public TimeInDay getTimeInDay() throws InvalidTimeException {
        try {
            final ShortTime value = (ShortTime) m_formatter.stringToValue(getText());
            // A time of day is capped: any parsed value ordering after TIME_23H59M59 is rejected,
            // while getDuration applies no such cap.
            if (value.compareTo(TimeInDay.TIME_23H59M59) > 0) {
                throw new InvalidTimeException(
                        "Time is after 23:59:59");
            }
            return new TimeInDay(value.getSeconds());
        } catch (final ParseException e) {
            throw new InvalidTimeException(e.getMessage());
        }
    }

    public Duration getDuration() throws InvalidTimeException {
        try {
            final ShortTime value = (ShortTime) m_formatter.stringToValue(getText());
            return new Duration(value.getSeconds());
        } catch (final ParseException e) {
            throw new InvalidTimeException(e.getMessage());
        }
    }

    private void fireDateChanged() {
        for (final Iterator iter = m_dateListeners.iterator(); iter.hasNext();) {
            ((DateListener) iter.next()).dateChanged();
        }
    }

    /**
     * Listeners are appended without a duplicate check, so one added twice is notified twice, and
     * none can be removed.
     */
    public void addDateListener(final DateListener dateListener) {
        m_dateListeners.add(dateListener);
    }
}
