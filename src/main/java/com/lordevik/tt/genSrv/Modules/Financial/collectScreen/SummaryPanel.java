/*
 * Shows a two-part summary of a collect split: the reconstituted collect (number range, remaining
 * amount, date) above a separator and the new collect (number, amount, date) below it. Each value
 * is computed from the CollectModel4Split taken from the CreationScreen and drawn as a Line row,
 * with a translated caption on the left and the value on the right. initGui builds the six rows
 * once, from the constructor. refresh, also reached through fireInputChanges, re-reads the model
 * and only replaces the value texts. Until a CollectModel4Split has been obtained, numbers and
 * amounts show "0" and dates are blank.
 */
package com.lordevik.tt.genSrv.Modules.Financial.collectScreen;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

public class SummaryPanel
    extends JPanel {
    private static final long serialVersionUID = 1L;
    private TranslatableBundle m_messageBundle = null;
    private CreationScreen m_creationScreen = null;
    /**
     * Null while the screen's model is not a CollectModel4Split; every value getter then returns
     * its placeholder instead of reading the model.
     */
    private CollectModel4Split m_modele = null;
    /**
     * Rows are kept as fields so refresh can change their value labels in place instead of
     * rebuilding the panel.
     */
    private Line m_reconstitutedCollectNumber;
    private Line m_reconstitutedAmount;
    private Line m_reconstitutedDate;
    private Line m_newCollectNumber;
    private Line m_newCollectAmount;
    private Line m_newCollectDate;

    public SummaryPanel(final CreationScreen creationScreen, final TranslatableBundle bundle) {
        super();
        m_messageBundle = bundle;
        m_creationScreen = creationScreen;
        // Any other model type leaves m_modele null, which the getters treat as "no data".
        if(m_creationScreen.getModele() instanceof CollectModel4Split) {
            m_modele = (CollectModel4Split)m_creationScreen.getModele();
        }

        initGui();
    }

    /**
     * Rows stack top to bottom: three reconstituted-collect rows, a separator, then three
     * new-collect rows. A second call would append a second set of rows, because nothing is
     * removed first.
     */
    public void initGui() {
        setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));

        m_reconstitutedCollectNumber =
                new Line(m_messageBundle.getMessage("cr_number"), getReconstitutedCollectNumber());
        m_reconstitutedAmount =
                new Line(m_messageBundle.getMessage("cr_Amount"), getReconstitutedCollectAmount());
        m_reconstitutedDate = new Line(m_messageBundle.getMessage("cr_date"), getReconstitutedCollectDate());
        m_newCollectNumber = new Line(m_messageBundle.getMessage("c_number"), getCollectNumber());
        m_newCollectAmount = new Line(m_messageBundle.getMessage("c_Amount"), getCollectAmount());
        m_newCollectDate = new Line(m_messageBundle.getMessage("c_date"), getCollectectDate());

        add(m_reconstitutedCollectNumber);
        add(m_reconstitutedAmount);
        add(m_reconstitutedDate);
        add(new JSeparator());
        add(m_newCollectNumber);
        add(m_newCollectAmount);
        add(m_newCollectDate);
    }

    /**
     * Returns the start number alone, or a range "start-last", where last is one below the
     * cumulated model's current collect number. Example: start 5 with collect number 9 gives
     * "5-8"; start 5 with collect number 6 gives just "5".
     */
    private String getReconstitutedCollectNumber() {
        if(m_modele == null) {
            return "0";
        }

        int collectNumber = m_modele.getCumulatedCollectModel().getCollectNumber() - 1;
        int start_collectNumber = m_modele.getCumulatedCollectModel().getStartCollectNumber();

        StringBuffer collectId = (new StringBuffer()).append(start_collectNumber);
        if(collectNumber != start_collectNumber) {
            collectId.append("-").append(collectNumber);
        }

        return collectId.toString();   
    }

    private String getReconstitutedCollectAmount() {
        if(m_modele == null) {
            return "0";
        }
        // The default locale sets the number layout, and the collect's own ISO code sets the
        // currency.
        Currency currency = Currency.getInstance(m_modele.getCurrency().getIsoCode());
        NumberFormat formater = NumberFormat.getCurrencyInstance(Locale.getDefault());
        formater.setCurrency(currency);
        double totalReconstitutedAmount = m_modele.getCumulatedCollectModel().computeTotalAmountForChannel();

        long totalCollectAmount = m_modele.computeTotalAmountForChannel();

        // The reconstituted amount is the cumulated total minus the new collect's total, divided
        // by 100 to turn hundredths into units. For example, 15000 - 5000 = 10000 is shown as 100
        // in the collect's currency.
        totalReconstitutedAmount -= totalCollectAmount;
        totalReconstitutedAmount /= 100;
        String value = formater.format(totalReconstitutedAmount);

        // When the currency symbol leads the formatted text, the whole symbol is cut from the
        // front and appended at the end.
        int index = value.indexOf(currency.getSymbol(Locale.getDefault()));
        if(index == 0) {
            value = value.substring(currency.getSymbol(Locale.getDefault()).length());
            value = value.concat(currency.getSymbol(Locale.getDefault()));
        }

        return value;
    }

    private String getReconstitutedCollectDate() {
        DateFormat format = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
        // The MEDIUM style in GMT+0 keeps the shown day independent of the local time zone offset.
        // A missing model or date gives an empty string.
        format.setTimeZone(TimeZone.getTimeZone("GMT+0"));

        if(m_modele == null) {
            return "";
        }
        Date collectDate = m_modele.getCumulatedCollectModel().getCollectDate();

        if(collectDate == null) {
            return "";
        }
        return format.format(collectDate);
    }

    /**
     * Shows the new collect's own number as a single value, never a range.
     */
    private String getCollectNumber() {
        if(m_modele == null) {
            return "0";
        }

        int collectNumber;

        collectNumber = m_modele.getCollectNumber();

        return String.valueOf(collectNumber);
    }

    private String getCollectAmount() {
        if(m_modele == null) {
            return "0";
        }
        Currency currency = Currency.getInstance(m_modele.getCurrency().getIsoCode());
        NumberFormat formater = NumberFormat.getCurrencyInstance(Locale.getDefault());
        formater.setCurrency(currency);
        // Dividing by 100.0 keeps the hundredths. For example, 12345 gives 123.45, where an
        // integer division would drop the .45.
        double amount = m_modele.computeTotalAmountForChannel() / 100.0;
        String value = formater.format(amount);
        // Uses the same symbol move as the reconstituted amount, so both amount rows read alike.
        int index = value.indexOf(currency.getSymbol(Locale.getDefault()));
        if(index == 0) {
            value = value.substring(currency.getSymbol(Locale.getDefault()).length());
            value = value.concat(currency.getSymbol(Locale.getDefault()));
        }
        return value;
    }

    private String getCollectectDate() {
        if(m_modele == null) {
            return "";
        }
        DateFormat format = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
        // Uses the same GMT+0 MEDIUM formatting as the reconstituted date, but for the new
        // collect's date.
        format.setTimeZone(TimeZone.getTimeZone("GMT+0"));

        Date collectDate = m_modele.getCollectDate();

        if(collectDate == null) {
            return "";
        }
        return format.format(collectDate);
    }

    /**
     * Input-change hook; it only recomputes every row through refresh.
     */
    public void fireInputChanges() {
        refresh();
    }

    /**
     * The model is re-read first, so a model replaced on the screen is shown. If the screen's
     * model is no longer a CollectModel4Split, the last one is kept. Only value labels change;
     * captions stay as built.
     */
    public void refresh() {
        if(m_creationScreen.getModele() instanceof CollectModel4Split) {
            m_modele = (CollectModel4Split)m_creationScreen.getModele();
        }
        m_reconstitutedCollectNumber.refresh(getReconstitutedCollectNumber());
        m_reconstitutedAmount.refresh(getReconstitutedCollectAmount());
        m_reconstitutedDate.refresh(getReconstitutedCollectDate());
        m_newCollectNumber.refresh(getCollectNumber());
        m_newCollectAmount.refresh(getCollectAmount());
        m_newCollectDate.refresh(getCollectectDate());
    }


    /**
     * One summary row. The caption sits at the left, horizontal glue pushes the value to the right
     * edge, and 5-pixel struts leave margins on both sides.
     */
    private class Line
        extends JPanel {
        private static final long serialVersionUID = 1L;
        private JLabel m_label;
        private JLabel m_valueLabel;

        protected Line(final String message, final String value) {
            super();
            initGui(message, value);
        }

        protected void initGui(final String message, final String value) {
            setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
            m_label = new JLabel(message);
            m_label.setAlignmentX(JLabel.LEADING);
            m_valueLabel = new JLabel("" + value);
            m_valueLabel.setAlignmentX(JLabel.TRAILING);
            add(Box.createHorizontalStrut(5));
            add(m_label);
            add(Box.createHorizontalGlue());
            add(m_valueLabel);
            add(Box.createHorizontalStrut(5));
        }

        protected void refresh(final String value) {
            m_valueLabel.setText(value);
        }

        /**
         * Integer variant of refresh that shows the number as its decimal text.
         */
        protected void setValue(final int value) {
            m_valueLabel.setText("" + value);
        }
    }
}
