/*
 * Builds the header shown above one collect in the collect viewer. It has three parts: a bold
 * title label on a blue background image naming the payment type and collect number, a read-only
 * styled text pane with the collect date and emitting device, and a two-column grid of key, card,
 * MCB, debit or cheque numbers chosen by the current collect's subtype. Each buildCollectGUI
 * overload calls buildDefaultCore, which calls initMarge to refill the text pane, adds the grid,
 * sets the title label and swaps the result into this panel's CENTER slot. The title label is not
 * added here; callers fetch it through getTopLabel.
 */
package com.lordevik.tt.genSrv.Modules.Financial.collectViewer;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.UIUtilities.BackgroundImageLabel;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.PkfDateCellRenderer;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.PnDDate;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.CachesModule.GlobalCache;
import com.lordevik.tt.genSrv.Modules.Financial.FinancialModuleApplet;
import com.lordevik.tt.genSrv.Modules.Financial.PaymentMean;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ABanknotesCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACardsCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.AChequesCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACoinsCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Collect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.MCB;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.MCBGesture;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.TimeZone;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;

/**
 * Header panel for the collect returned by getCurrentCollect(); its content is rebuilt on each
 * buildCollectGUI call, and the value labels are created anew on every build.
 */
public class CollectHeaderPanel extends CollectPanel
{
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;

    /** Line separator */
    private static final String NEWLINE = System.getProperty("line.separator");

    /** collect key label. */
    private JLabel m_cKey = null;

    /** cardKey label. */
    private JLabel m_cardKey = null;

    /** Debit number field. */
    private JLabel m_cDebitNum = null;

    /** Cheques number field. */
    private JLabel m_cChequeNum = null;

    /** MCB number fields: Old MCB and New MCB */
    private JLabel m_cOldMCB = null;
    /**
     * Created only on the coins path, when both old and new MCB numbers are usable and the key
     * number is not "0".
     */
    private JLabel m_cNewMCB = null;

    /** string describing the type of payment (Cash, Card, etc). */
    private String paymentType = null;

    /**
     * Supplies the "panels.bluebar" image drawn behind the title label.
     */
    private FinancialModuleApplet m_applet;

    /**
     * Created once and reused across builds; initMarge empties its document before inserting text
     * again, so rebuilds do not pile up lines.
     */
    private JTextPane m_textPane;

    /**
     * Set by buildDefaultCore only when a current collect exists; stays null until then.
     */
    private BackgroundImageLabel m_topLabel;

    /**
     * Only prepares the layout and text pane; no content appears until a buildCollectGUI overload
     * runs. The BorderLayout set here is required, because buildDefaultCore casts getLayout() to
     * BorderLayout to find the old CENTER content.
     */
    public CollectHeaderPanel(CollectViewerPanel parent, Collect collect, FinancialModuleApplet iApplet)
    {
        super(parent, collect);
        setLayout(new BorderLayout());
        m_applet = iApplet;

        m_textPane = new AntialiasedJTextPane();
        m_textPane.setEditable(false);
    }

    /**
     * Set the selected object in the collect panel.
     * @param objectID The identifier of the object.
     */
    @Override
	public void setSelected(Object objectID)
    {
    }

    /**
     * Builds default panel with common details in it.
     */
    private void buildDefaultCore()
    {

        // Caption labels for the coins key and card rows; created before the null check but only
        // placed on the coins path.
        final JLabel collectNumLabel = new AntialiasedJLabel("");
        final JLabel collectCardLabel = new AntialiasedJLabel("");

        // Ticket font applied to every caption and value label, so the grid matches the text
        // pane's "regular" style.
        final Font f = getCollectViewer().getTicketFont();

        // With no current collect nothing is rebuilt, and m_topLabel keeps its previous value.
        if (getCurrentCollect() != null)
        {
            final JPanel tmp = new JPanel();

            // Vertical box: the date/device text pane sits on top and the optional number grid
            // below it.
            final BoxLayout bLayout = new BoxLayout(tmp, BoxLayout.Y_AXIS);
            tmp.setLayout(bLayout);

            boolean keyIsPresent = false;
            // initMarge reads getCurrentCollect() without a null check, so it has to run inside
            // this non-null branch.
            initMarge();
            tmp.add(m_textPane);

            // Grid of caption (gridx 0) and value (gridx 1) rows. After each row gridx goes back
            // to 0 and gridy advances, so rows appear in the order they are added.
            final JPanel marge2 = new JPanel(new GridBagLayout());
            marge2.setBackground(Color.WHITE);
            marge2.setAlignmentX(0.0f);

            final GridBagConstraints margeGbc = new GridBagConstraints();
            margeGbc.insets = new Insets(0, 3, 0, 5);
            margeGbc.anchor = GridBagConstraints.LINE_START;
            margeGbc.gridx = 0;
            margeGbc.gridy = 0;

            // Coins collect. A key or card number of "0" means that row is left out. For example,
            // key "0" and card "12" gives only the card row, with keyIsPresent set to true.
            if (getCurrentCollect() instanceof ACoinsCollect)
            {
                String collectKeyNumber = "";
                m_cKey = new AntialiasedJLabel("");
                m_cKey.setText(collectKeyNumber = ((ACoinsCollect) getCurrentCollect()).getKeyCoin().getNum());
                m_cKey.setFont(f);
                if (collectKeyNumber.compareTo("0") != 0)
                {
                    keyIsPresent = true;

                    collectNumLabel.setText(getTranslatableBundle().getMessage("keyCollectNumber"));
                    collectNumLabel.setFont(f);
                    marge2.add(collectNumLabel, margeGbc);
                    margeGbc.gridx++;
                    marge2.add(m_cKey, margeGbc);
                    margeGbc.gridx = 0;
                    margeGbc.gridy++;
                }
                String collectCardNumber = "";
                m_cardKey = new AntialiasedJLabel("");
                m_cardKey.setText(collectCardNumber = ((ACoinsCollect) getCurrentCollect()).getKeyCard().getNum());
                m_cardKey.setFont(f);
                if (collectCardNumber.compareTo("0") != 0)
                {
                    keyIsPresent = true;

                    collectCardLabel.setText(getTranslatableBundle().getMessage("cardCollectNumber"));
                    collectCardLabel.setFont(f);
                    marge2.add(collectCardLabel, margeGbc);
                    margeGbc.gridx++;
                    marge2.add(m_cardKey, margeGbc);
                    margeGbc.gridx = 0;
                    margeGbc.gridy++;
                }
                // The payment type text comes from the FinancialModuleApplet bundle through
                // PaymentMean's i18n key, not from this panel's own bundle.
                paymentType = (new TranslatableBundle(FinancialModuleApplet.class))
                        .getMessage(PaymentMean.getI18NTypeKey(((ACoinsCollect) getCurrentCollect()).getPaymentType()));
                // The grid is attached only if a key or card row was added; otherwise the coins
                // header shows just the text pane.
                if (keyIsPresent)
                {
                    final MCBGesture mcbGesture = ((ACoinsCollect) getCurrentCollect()).getMCBused();
                    // MCB rows need an identifier, both MCBs present, neither number equal to the
                    // text "null", and a key number other than "0". So with key "0" and card "12"
                    // no MCB rows appear.
                    if (mcbGesture.getIdentifier() != null)
                    {
                        final MCB oldMCB = mcbGesture.getOldMcb();
                        final MCB newMCB = mcbGesture.getNewMcb();
                        if (oldMCB != null && newMCB != null && oldMCB.getNumber().compareTo("null") != 0
                                && newMCB.getNumber().compareTo("null") != 0 && !collectKeyNumber.trim().equalsIgnoreCase("0"))
                        {
                            m_cOldMCB = new AntialiasedJLabel(oldMCB.getNumber());
                            m_cNewMCB = new AntialiasedJLabel(newMCB.getNumber());
                            final JLabel oldMCBLabel = new AntialiasedJLabel(getTranslatableBundle().getMessage(
                                    "oldMCBNumber"));
                            oldMCBLabel.setFont(f);
                            m_cOldMCB.setFont(f);
                            marge2.add(oldMCBLabel, margeGbc);
                            margeGbc.gridx++;
                            marge2.add(m_cOldMCB, margeGbc);
                            margeGbc.gridx = 0;
                            margeGbc.gridy++;

                            final JLabel newMCBLabel = new AntialiasedJLabel(getTranslatableBundle().getMessage(
                                    "newMCBNumber"));
                            newMCBLabel.setFont(f);
                            m_cNewMCB.setFont(f);
                            marge2.add(newMCBLabel, margeGbc);
                            margeGbc.gridx++;
                            marge2.add(m_cNewMCB, margeGbc);
                            margeGbc.gridx = 0;
                            margeGbc.gridy++;
                        }
                    }
                    // The white blank panel fills CENTER so the space right of the grid stays
                    // white.
                    final JPanel tmpPanel = new JPanel();
                    final JPanel blankPanel = new JPanel();
                    blankPanel.setBackground(Color.WHITE);
                    tmpPanel.setLayout(new BorderLayout());
                    tmpPanel.add(marge2, BorderLayout.LINE_START);
                    tmpPanel.add(blankPanel, BorderLayout.CENTER);
                    tmp.add(tmpPanel);
                }

            }

            else if (getCurrentCollect() instanceof ACardsCollect)
            {
                // Cards collect. The debit row appears only when the number's text is not "0", so
                // a zero debit count leaves the grid out entirely.
                paymentType = (new TranslatableBundle(FinancialModuleApplet.class))
                        .getMessage(PaymentMean.getI18NTypeKey(((ACardsCollect) getCurrentCollect()).getPaymentType()));
                m_cDebitNum = new AntialiasedJLabel(String.valueOf(((ACardsCollect) getCurrentCollect())
                        .getDebitNumber()));
                m_cDebitNum.setFont(f);
                if (m_cDebitNum.getText().compareTo("0") != 0)
                {
                    final JLabel debitNumLabel = new AntialiasedJLabel(getTranslatableBundle().getMessage(
                            "collectDebitNumber"));
                    debitNumLabel.setFont(f);
                    marge2.add(debitNumLabel, margeGbc);
                    margeGbc.gridx++;
                    marge2.add(m_cDebitNum, margeGbc);
                    margeGbc.gridx = 0;
                    margeGbc.gridy++;
                    final JPanel tmpPanel = new JPanel(new BorderLayout(0, 0));
                    tmpPanel.setBackground(Color.WHITE);
                    tmpPanel.add(marge2, BorderLayout.LINE_START);
                    tmp.add(tmpPanel);
                }
            }
            else if (getCurrentCollect() instanceof AChequesCollect)
            {
                // Cheques collect. Unlike the other branches, the cheque count row is always
                // shown, even when it is zero.
                paymentType = (new TranslatableBundle(FinancialModuleApplet.class))
                        .getMessage(PaymentMean.getI18NTypeKey(((AChequesCollect) getCurrentCollect()).getPaymentType()));
                m_cChequeNum = new AntialiasedJLabel(String.valueOf(((AChequesCollect) getCurrentCollect())
                        .getChequesNumber()));
                m_cChequeNum.setFont(f);
                final JLabel cheqNumLabel = new AntialiasedJLabel(getTranslatableBundle().getMessage("collectChequeNumber"));
                cheqNumLabel.setFont(f);
                marge2.add(cheqNumLabel, margeGbc);
                margeGbc.gridx++;
                marge2.add(m_cChequeNum, margeGbc);
                margeGbc.gridx = 0;
                margeGbc.gridy++;
                // Sizes the grid to its preferred size before it is placed at LINE_START.
                marge2.setSize(marge2.getPreferredSize());
                final JPanel tmpPanel = new JPanel(new BorderLayout(0, 0));
                tmpPanel.setBackground(Color.WHITE);
                tmpPanel.add(marge2, BorderLayout.LINE_START);
                tmp.add(tmpPanel);
            }

            else if (getCurrentCollect() instanceof ABanknotesCollect)
            {
                // Banknotes collect contributes only the payment type to the title; no grid is
                // built.
                paymentType = (new TranslatableBundle(FinancialModuleApplet.class))
                        .getMessage(PaymentMean.getI18NTypeKey(((ABanknotesCollect) getCurrentCollect()).getPaymentType()));
            }

            // A reconstituted collect shows its range. For example, start 10 and number 15 give
            // "<collectNumber>10-15"; otherwise just "15". Without a payment type the quoted type
            // and its trailing space are omitted.
            if (paymentType != null)
            {
                m_topLabel = new BackgroundImageLabel(
                        getTranslatableBundle().getMessage("collectTitle") + ": \"" + paymentType + "\" "
                                + getTranslatableBundle().getMessage("collectNumber")
                                + (getCurrentCollect().isReconstituted() ? getCurrentCollect().getReconstitutedStartCollectNumber()
                                        + "-" : "") + String.valueOf(getCurrentCollect().getNumber()),
                        m_applet.getImage("panels.bluebar"));
            }
            else
            {
                m_topLabel = new BackgroundImageLabel(
                        getTranslatableBundle().getMessage("collectTitle") + ": "
                                + getTranslatableBundle().getMessage("collectNumber")
                                + (getCurrentCollect().isReconstituted() ? getCurrentCollect().getReconstitutedStartCollectNumber()
                                        + "-" : "") + String.valueOf(getCurrentCollect().getNumber()),
                        m_applet.getImage("panels.bluebar"));
            }
            // Derives a bold 12-point font from the label's current font family.
            m_topLabel.setFont(m_topLabel.getFont().deriveFont(Font.BOLD, 12.0f));

            // Removes the previous build's content so repeated builds replace the centre component
            // instead of stacking panels.
            final Component oldContent = ((BorderLayout) getLayout()).getLayoutComponent(BorderLayout.CENTER);
            if (oldContent != null)
            {
                remove(oldContent);
            }
            add(tmp, BorderLayout.CENTER);

        }
    }

    /**
     * Fills m_textPane from two parallel lists: entry i of contents is inserted with the style
     * named by entry i of styles. Both lists must grow together, or styles.get fails or pairs text
     * with the wrong style.
     */
    private void initMarge()
    {
        final ArrayList<String> contents = new ArrayList<String>();
        final ArrayList<String> styles = new ArrayList<String>();

        // Date of the collect
        contents.add(getTranslatableBundle().getMessage("collectDate") + ": ");
        styles.add("regular");
        try
        {
            // Shows the date in the device's time zone by adding that zone's offset at this
            // instant to the epoch milliseconds. For example, an offset of 3600000 ms shows the
            // time one hour later than UTC.
            final TimeZone timeZone = GlobalCache.getInstance().getFieldsForDevice(getCurrentCollect().getUniqueDeviceId()).getTimeZone();
            final long epoch = getCurrentCollect().getDate().getTime();
            final PnDDate pndDate = new PnDDate(epoch + timeZone.getOffset(epoch));
            contents.add(PkfDateCellRenderer.getformatedDate(pndDate) + CollectHeaderPanel.NEWLINE);
        }
        catch (final Exception ex)
        {
            // Any failure in the lookup, such as missing device fields, falls back to the
            // collect's calendar date without the time-zone shift.
            ApplicationContext.debug(Log.EXCEPTION.getMask(), "Problem when initializing global cache in CollectHeaderPanel");
            contents.add(PkfDateCellRenderer.getformatedDate(getCurrentCollect().getDateAsCalendar().getTime()) + CollectHeaderPanel.NEWLINE);
        }
        // Added after the try/catch so both paths contribute exactly one style for the date entry.
        styles.add("regular");

        // Emission device label
        contents.add(getTranslatableBundle().getMessage("collectDevice"));
        // The device caption and device label are separate entries; no separator or trailing
        // newline is added between or after them.
        styles.add("regular");
        contents.add(getCurrentCollect().getDevice().getLabel());
        styles.add("regular");

        final JPanel marge = new JPanel();
        marge.setLayout(new BorderLayout());

        // configure the styles
        final Style regular = m_textPane.addStyle("regular", null);
        // Every entry uses "regular", which copies the ticket font's family and size; the "bold"
        // style is registered but no entry names it.
        StyleConstants.setFontFamily(regular, getCollectViewer().getTicketFont().getFamily());
        StyleConstants.setFontSize(regular, getCollectViewer().getTicketFont().getSize());
        final Style bold = m_textPane.addStyle("bold", null);
        StyleConstants.setBold(bold, true);

        final Document doc = m_textPane.getDocument();
        try
        {
            // clean
            doc.remove(0, doc.getLength());
            // Each string is appended at the current document length, so lines appear in list
            // order.
            int i = 0;
            final Iterator<String> iter = contents.iterator();
            while (iter.hasNext())
            {
                final String line = iter.next();
                doc.insertString(doc.getLength(), line, m_textPane.getStyle(styles.get(i++)));
            }
        }
        catch (final BadLocationException e)
        {
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * com.lordevik.tt.genSrv.Modules.Financial.collectViewer.CollectPanel#buildCollectGUI(com
     * .slb.tt.genSrv.Services.financial.businessObjects.Collect)
     */
    @Override
	public void buildCollectGUI(Collect collect)
    {
        // Each overload ignores its argument and builds from getCurrentCollect(), so the subtype
        // chosen comes from the stored collect, not from the overload called.
        buildDefaultCore();
    }

    /*
     * (non-Javadoc)
     * @see
     * genSrv.Modules.Financial.collectViewer.CollectPanel#buildCollectGUI(genSrv
     * .Services
     * .financial.businessObjects.ACoinsCollect)
     */
    @Override
	public void buildCollectGUI(ACoinsCollect coinsCollect)
    {
        buildDefaultCore();
    }

    /*
     * (non-Javadoc)
     * @see
     * genSrv.Modules.Financial.collectViewer.CollectPanel#buildCollectGUI(genSrv
     * .Services
     * .financial.businessObjects.ABanknotesCollect)
     */
    @Override
	public void buildCollectGUI(ABanknotesCollect coinsCollect)
    {
        buildDefaultCore();
    }

    /**
     * @return The top label.
     */
    public BackgroundImageLabel getTopLabel()
    {
        // Callers must place this label themselves. It is null until a build has run with a
        // current collect.
        return m_topLabel;
    }

}
