/*
 * Lets the user choose a period, and builds from it the filter's date range descriptor, a one-line
 * summary and a profile that can be saved. Each bound has a kind combo whose index picks a card of
 * a CardLayout: an absolute date editor, or a quantity with a unit. getDate turns the kind and
 * fields into a Date at the moment it is called, so relative bounds and now move with time.
 * getFdp, getSummary and getUserProfile all read the fields afresh, and setUserProfile writes them
 * back.
 */
package com.lordevik.tt.genSrv.Modules.Financial;

import com.lordevik.tt.genSrv.Components.UIUtilities.JTextFieldUtilities.BoundedNumericJTextField;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.InvalidDateException;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.JDateAndTimeEditor;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.impl.PkfDateRangeFdp;

import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * Filter on a period. Each bound is of one kind: an absolute date and time (kind 0), a quantity
 * of minutes, days or months before now (kind 1), or, for the end only, now (kind 2).
 */
public class DateFullFilterPanel extends ActiveFilterPanel<DateFullUserProfile> {

    private static final long serialVersionUID = 1L;

    /**
     * Message keys of the translated texts, read through the panel's TranslatableBundle.
     */
    private static final String IDI18N_PERIOD = "filter.period";
    private static final String IDI18N_PERIOD_CATEGORY = "filter.period.category";
    private static final String IDI18N_ABSOLUTE = "filter.date.full.absolute";
    private static final String IDI18N_RELATIVE = "filter.date.full.relative";
    private static final String IDI18N_NOW = "filter.date.full.now";
    private static final String IDI18N_BEFORE = "filter.date.full.beforeDate";
    private static final String IDI18N_AFTER = "filter.date.full.afterDate";
    private static final String IDI18N_FROM = "filter.date.full.from";
    private static final String IDI18N_TO = "filter.date.full.to";
    private static final String[] IDI18N_UNITS = {"filter.date.full.minutes", "filter.date.full.days",
        "filter.date.full.months"};
    /** Calendar fields of the units, in the order of the unit combos. */
    private static final int[] UNITS = {Calendar.MINUTE, Calendar.DAY_OF_MONTH, Calendar.MONTH};

    /**
     * The kinds are the indexes of the kind combos and, as strings, the names of the cards, so the
     * item order of the combos must follow these values.
     */
    private static final int KIND_ABSOLUTE = 0;
    private static final int KIND_RELATIVE = 1;
    private static final int KIND_NOW = 2;

    /**
     * Defaults set by reinitAll. The unit values are indexes into UNITS, so the relative start is
     * 15 days back, and the end, once switched to relative, is 1 minute back.
     */
    private static final int DFLT_QUANTITY_FROM = 15;
    private static final int DFLT_QUANTITY_TO = 1;
    private static final int DFLT_UNIT_FROM = 1;
    private static final int DFLT_UNIT_TO = 0;

    private JComboBox m_comboFromDateKind;
    private JComboBox m_comboToDateKind;
    private JDateAndTimeEditor m_dateTimeFrom;
    private JDateAndTimeEditor m_dateTimeTo;
    private BoundedNumericJTextField m_quantityFrom;
    private BoundedNumericJTextField m_quantityTo;
    private JComboBox m_comboIndexFrom;
    private JComboBox m_comboIndexTo;
    private JLabel m_quantityFromLabel;
    private JLabel m_unitFromLabel;
    private JLabel m_quantityToLabel;
    private JLabel m_unitToLabel;
    private JPanel m_fromCards;
    private JPanel m_toCards;

    public DateFullFilterPanel() {
        this(new TranslatableBundle(FinancialModuleApplet.class), null, null);
    }

    /**
     * @param title title of the border around the panel
     * @param activeText label of the check box activating the filter
     */
    public DateFullFilterPanel(String title, String activeText) {
        this(new TranslatableBundle(FinancialModuleApplet.class), title, activeText);
    }

    private DateFullFilterPanel(TranslatableBundle bundle, String title, String activeText) {
        // The check box text falls back to the translated period label when none is given.
        super(bundle, activeText != null ? activeText : bundle.getMessage(IDI18N_PERIOD));
        if (title != null) {
            setBorder(new TitledBorder(title));
        }
        m_dateTimeFrom = new JDateAndTimeEditor(JDateAndTimeEditor.DATE_AND_TIME);
        m_dateTimeTo = new JDateAndTimeEditor(JDateAndTimeEditor.DATE_AND_TIME);
        m_quantityFrom = new BoundedNumericJTextField(3);
        m_quantityTo = new BoundedNumericJTextField(3);
        m_comboIndexFrom = new JComboBox(units());
        m_comboIndexTo = new JComboBox(units());
        m_quantityFromLabel = new JLabel(bundle.getMessage(IDI18N_BEFORE));
        m_unitFromLabel = new JLabel(bundle.getMessage(IDI18N_AFTER));
        m_quantityToLabel = new JLabel(bundle.getMessage(IDI18N_BEFORE));
        m_unitToLabel = new JLabel(bundle.getMessage(IDI18N_AFTER));
        // The start has no "now" choice, so its combo holds only two kinds while the end combo
        // holds all three.
        m_comboFromDateKind = new JComboBox(new String[] {bundle.getMessage(IDI18N_ABSOLUTE),
            bundle.getMessage(IDI18N_RELATIVE)});
        m_comboToDateKind = new JComboBox(new String[] {bundle.getMessage(IDI18N_ABSOLUTE),
            bundle.getMessage(IDI18N_RELATIVE), bundle.getMessage(IDI18N_NOW)});

        m_fromCards = cards(m_dateTimeFrom, m_quantityFromLabel, m_quantityFrom, m_comboIndexFrom, m_unitFromLabel);
        m_toCards = cards(m_dateTimeTo, m_quantityToLabel, m_quantityTo, m_comboIndexTo, m_unitToLabel);
        m_comboFromDateKind.addItemListener(new KindListener(m_fromCards));
        m_comboToDateKind.addItemListener(new KindListener(m_toCards));

        JPanel bounds = new JPanel(new GridLayout(2, 1));
        bounds.setOpaque(false);
        bounds.add(line(bundle.getMessage(IDI18N_FROM), m_comboFromDateKind, m_fromCards));
        bounds.add(line(bundle.getMessage(IDI18N_TO), m_comboToDateKind, m_toCards));
        add(bounds, java.awt.BorderLayout.CENTER);

        // Sets the defaults only after every component exists, since it touches them all.
        reinitAll();
    }

    /**
     * Translates the unit keys in the order of UNITS, so a combo index can be used directly as an
     * index into UNITS.
     */
    private String[] units() {
        String[] units = new String[IDI18N_UNITS.length];
        for (int i = 0; i < units.length; i++) {
            units[i] = getTranslatableBundle().getMessage(IDI18N_UNITS[i]);
        }
        return units;
    }

    /** The absolute editor and the relative fields of one bound, one shown at a time by kind. */
    private static JPanel cards(JComponent absolute, JComponent... relative) {
        JPanel rel = new JPanel(new FlowLayout(FlowLayout.LEADING, 2, 0));
        rel.setOpaque(false);
        for (JComponent c : relative) {
            rel.add(c);
        }
        JPanel now = new JPanel();
        now.setOpaque(false);
        JPanel cards = new JPanel(new CardLayout());
        cards.setOpaque(false);
        // CardLayout first shows the first card added, which matches index 0, the kind a new combo
        // selects. The now card is empty.
        cards.add(absolute, String.valueOf(KIND_ABSOLUTE));
        cards.add(rel, String.valueOf(KIND_RELATIVE));
        cards.add(now, String.valueOf(KIND_NOW));
        return cards;
    }

    private static JPanel line(String label, JComboBox kind, JPanel cards) {
        JPanel p = new JPanel(new FlowLayout(FlowLayout.LEADING, 4, 0));
        p.setOpaque(false);
        p.add(new JLabel(label));
        p.add(kind);
        p.add(cards);
        return p;
    }

    /** Shows the fields of the kind chosen. */
    private static class KindListener implements ItemListener {
        private final JPanel m_cards;

        KindListener(JPanel cards) {
            m_cards = cards;
        }

        public void itemStateChanged(ItemEvent e) {
            // Both the deselect and the select events reach here, and each reads the new selected
            // index, so showing the card twice is harmless.
            int kind = ((JComboBox) e.getItemSelectable()).getSelectedIndex();
            ((CardLayout) m_cards.getLayout()).show(m_cards, String.valueOf(kind));
        }
    }

    /**
     * Puts back the default period: from 15 days before now (relative) to the current minute
     * (absolute); the other fields get their defaults too, and the panel is switched off.
     */
    public void reinitAll() {
        Calendar now = new GregorianCalendar();
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);
        m_dateTimeTo.setDate(now.getTime());
        // The absolute start is midnight of the current day, copied from now so that its date
        // matches the end. It is used only once the start kind is switched to absolute.
        Calendar from = (Calendar) now.clone();
        from.set(Calendar.HOUR_OF_DAY, 0);
        from.set(Calendar.MINUTE, 0);
        m_dateTimeFrom.setDate(from.getTime());
        m_quantityFrom.setText(String.valueOf(DFLT_QUANTITY_FROM));
        m_quantityTo.setText(String.valueOf(DFLT_QUANTITY_TO));
        m_comboIndexFrom.setSelectedIndex(DFLT_UNIT_FROM);
        m_comboIndexTo.setSelectedIndex(DFLT_UNIT_TO);
        // Changing the start kind fires KindListener, which shows the relative card. For the end,
        // either index 0 is already selected with its card shown, or the change fires the same
        // switch.
        m_comboFromDateKind.setSelectedIndex(KIND_RELATIVE);
        m_comboToDateKind.setSelectedIndex(KIND_ABSOLUTE);
        setActive(false);
    }

    /** @param type kind of the end of the period: 0 absolute, 1 relative, 2 now */
    public void setToDateType(int type) {
        m_comboToDateKind.setSelectedIndex(type);
    }

    public int getToDateType() {
        return m_comboToDateKind.getSelectedIndex();
    }

    /**
     * @return the start of the period
     * @throws InvalidDateException when the absolute date typed is not a date
     */
    public Date getFromDate() throws InvalidDateException {
        return getDate(m_comboFromDateKind.getSelectedIndex(), m_dateTimeFrom, m_quantityFrom, m_comboIndexFrom);
    }

    /**
     * @return the end of the period
     * @throws InvalidDateException when the absolute date typed is not a date
     */
    public Date getToDate() throws InvalidDateException {
        return getDate(m_comboToDateKind.getSelectedIndex(), m_dateTimeTo, m_quantityTo, m_comboIndexTo);
    }

    private static Date getDate(int kind, JDateAndTimeEditor editor, BoundedNumericJTextField quantity,
                                JComboBox unit) throws InvalidDateException {
        switch (kind) {
            case KIND_ABSOLUTE:
                // The editor throws InvalidDateException when its text is not a date, and getDate
                // lets it pass to its callers, each of which handles it.
                return editor.getDate();
            case KIND_RELATIVE:
                Calendar cal = new GregorianCalendar();
                // With quantity 15 and unit index 1, the bound is now minus 15 days at the same
                // time of day, seconds included. A month step that lands past the end of a shorter
                // month is cut to that month's last day.
                cal.add(UNITS[unit.getSelectedIndex()], -quantity(quantity));
                return cal.getTime();
            // KIND_NOW, and any other index such as -1 for no selection, gives the current
            // instant.
            default:
                return new Date();
        }
    }

    private static int quantity(BoundedNumericJTextField field) {
        try {
            // Empty or non-numeric text counts as 0, which makes a relative bound equal to now.
            return Integer.parseInt(field.getText().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Enables or disables every bound editor and label together; the fields keep their values
     * while switched off.
     */
    @Override
    protected void setSelectionActive(boolean active) {
        m_comboFromDateKind.setEnabled(active);
        m_comboToDateKind.setEnabled(active);
        m_dateTimeFrom.setEnabled(active);
        m_dateTimeTo.setEnabled(active);
        m_quantityFrom.setEnabled(active);
        m_quantityTo.setEnabled(active);
        m_comboIndexFrom.setEnabled(active);
        m_comboIndexTo.setEnabled(active);
        m_quantityFromLabel.setEnabled(active);
        m_unitFromLabel.setEnabled(active);
        m_quantityToLabel.setEnabled(active);
        m_unitToLabel.setEnabled(active);
    }

    @Override
    public IFdp getFdp() {
        // Returns null both when the filter is off and, after the error dialog, when a date is
        // invalid, so callers cannot tell the two cases apart from the result.
        if (!isActive()) {
            return null;
        }
        try {
            // Relative and now bounds are computed at this call, so each getFdp call gives a range
            // measured from its own moment.
            return new PkfDateRangeFdp(getFromDate(), getToDate());
        } catch (InvalidDateException ide) {
            showError();
        }
        return null;
    }

    private void showError() {
        // A null parent lets JOptionPane use its default frame, so the dialog is not tied to this
        // panel's window.
        JOptionPane.showMessageDialog(null, getTranslatableBundle().getMessage(TimeFilterPanel.IDI18N_PERIOD_ERROR),
            getTranslatableBundle().getMessage(TimeFilterPanel.IDI18N_ERROR), JOptionPane.ERROR_MESSAGE);
    }

    @Override
    public String getSummaryCategory() {
        return getTranslatableBundle().getMessage(IDI18N_PERIOD_CATEGORY);
    }

    @Override
    public Collection<String> getSummary() {
        // Empty when the filter is off. Otherwise it holds one entry, the start and end in short
        // date and time form joined by an arrow, or the error text when a date is invalid, with no
        // dialog.
        Collection<String> displays = new ArrayList<String>();
        if (isActive()) {
            try {
                DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT,
                    JComponent.getDefaultLocale());
                displays.add(df.format(getFromDate()) + " -> " + df.format(getToDate()));
            } catch (InvalidDateException e) {
                displays.add(getTranslatableBundle().getMessage(TimeFilterPanel.IDI18N_PERIOD_ERROR));
            }
        }
        return displays;
    }

    /**
     * @return the profile of the fields; null, after telling the user, when an absolute date typed
     *         is not a date
     */
    @Override
    public DateFullUserProfile getUserProfile() {
        DateFullUserProfile up = new DateFullUserProfile(isActive());
        try {
            // A relative bound is saved as a quantity and a unit index, not as a date, so a
            // profile reloaded later still counts back from its own now.
            int fromKind = m_comboFromDateKind.getSelectedIndex();
            if (fromKind == KIND_RELATIVE) {
                up.setRelativeFrom(quantity(m_quantityFrom), m_comboIndexFrom.getSelectedIndex());
            } else {
                // The start combo offers only kinds 0 and 1, so this branch saves the absolute
                // date together with its kind.
                up.setDateFrom(m_dateTimeFrom.getDate(), (short) fromKind);
            }
            int toKind = m_comboToDateKind.getSelectedIndex();
            if (toKind == KIND_RELATIVE) {
                up.setRelativeTo(quantity(m_quantityTo), m_comboIndexTo.getSelectedIndex());
            } else if (toKind == KIND_ABSOLUTE) {
                up.setDateTo(m_dateTimeTo.getDate(), (short) toKind);
            } else {
                // The now kind needs no value, so only the kind is saved.
                up.setToDateKind((short) toKind);
            }
        } catch (InvalidDateException e) {
            // One invalid absolute date drops the whole profile, after the error dialog.
            showError();
            return null;
        }
        return up;
    }

    @Override
    public void setUserProfile(DateFullUserProfile up) {
        // Only the fields of the saved kind are written. The others keep their current values, and
        // a missing absolute date leaves the editor as it is.
        setActive(up.isActive());
        if (up.getFromDateKind() == KIND_RELATIVE) {
            m_quantityFrom.setText(String.valueOf(up.getQuantityFrom()));
            m_comboIndexFrom.setSelectedIndex(up.getComboIndexFrom());
        } else if (up.getDateFrom() != null) {
            m_dateTimeFrom.setDate(up.getDateFrom());
        }
        // Selecting the kind fires KindListener when the index differs from the current one, which
        // brings up the matching card.
        m_comboFromDateKind.setSelectedIndex(up.getFromDateKind());
        if (up.getToDateKind() == KIND_RELATIVE) {
            m_quantityTo.setText(String.valueOf(up.getQuantityTo()));
            m_comboIndexTo.setSelectedIndex(up.getComboIndexTo());
        } else if (up.getDateTo() != null) {
            m_dateTimeTo.setDate(up.getDateTo());
        }
        m_comboToDateKind.setSelectedIndex(up.getToDateKind());
    }
}
