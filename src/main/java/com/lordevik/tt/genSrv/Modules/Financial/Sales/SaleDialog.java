/*
 * A dialog that shows the details of one sale. At the top is a header of labelled values. The
 * centre is a horizontal split with product panels on the left and payment panels on the right,
 * and a Close button sits at the bottom. The constructor stores the sale, locale and time zone,
 * then builds every component once through initUI, so later changes to the Sale object are not
 * reflected. Header rows are added only when their sale value is non-null, and payment groups only
 * when their list is non-empty. Every caption comes from a TranslatableBundle keyed by the I18N
 * constants.
 */
package com.lordevik.tt.genSrv.Modules.Financial.Sales;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Components.ComponentPanel.HeaderComponentPanel;
import com.lordevik.tt.genSrv.Components.Utilities.Time.Duration;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.Financial.TransactionViewer.CardPaymentsPanel;
import com.lordevik.tt.genSrv.Modules.Financial.TransactionViewer.ChanelListPanelSeparate;
import com.lordevik.tt.genSrv.Modules.Financial.TransactionViewer.TotalPaymentsPanel;
import com.lordevik.tt.genSrv.Modules.Financial.collectViewer.AntialiasedJLabel;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CardPayment;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Channel;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Product;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Sale;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.autotest.SaleTest;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedManagementFields;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.border.TitledBorder;

public class SaleDialog extends JDialog {
    
    private static final long serialVersionUID = 6088686314026943219L;
    
    /**
     * Keys looked up in m_messageBundle. Each one is resolved once, while the components are
     * built.
     */
    private static final String I18N_SALE_DETAILS                = "saleDetails";
    private static final String I18N_PAYMENT_DESCRIPTION         = "paymentDesc";
    private static final String I18N_COINS_CHANNELS              = "coinsChannels";
    private static final String I18N_NOTES_CHANNELS              = "notesChannels";
    private static final String I18N_CHECK_CHANNELS              = "checkChannels";
    private static final String I18N_FREE_TIME_CHANNELS          = "freeTimeChannels";
    private static final String I18N_UNKNOWN_CHANNELS            = "unknownChannels";
    private static final String I18N_CARD_PAYMENTS               = "cardPayments";
    private static final String I18N_PRODUCTS_DESCRIPTION        = "productsDesc";
    private static final String I18N_TERMINAL                    = "terminal";
    private static final String I18N_DATE                        = "date";
    private static final String I18N_TRANSACTION_ID              = "transactionId";
    private static final String I18N_BATCH_ID                    = "batchId";
    private static final String I18N_CHRONO_ID                   = "chronoId";
    private static final String I18N_USER_DURATION               = "userDuration";
    private static final String I18N_ERROR_CONTEXT               = "errorContext";
    private static final String I18N_ERROR_VALUE                 = "errorValue";
    private static final String I18N_COMPLETED                    = "sale.completed";
    private static final String I18N_FAILED                       = "sale.failed";
    private static final String I18N_STATUS                      = "status";

    private static final String I18N_CLOSE = "button.close";

    private static final String I18N_CUSTOMER    = "customer";

    private static final String I18N_PHONE = "phone";
    private static final String I18N_MEDIA = "media";

    /**
     * Zero-pads the first argument to eight digits: 42 becomes "00000042", -5 becomes "-0000005",
     * and longer values print in full. The argument must be an integral type, or String.format
     * throws IllegalFormatConversionException.
     */
    private static final String IDENTIFIER_FORMAT = "%1$08d";
    
    /**
     * Set once in the constructor and read by every init method. It must be assigned before initUI
     * runs.
     */
    Sale m_sale;   

    TitledBorder m_lblHeaderTxt = new TitledBorder("");
    /**
     * Each label is passed to addLabelToPanel at most once, which puts it in a field panel and
     * sets its text. A label whose sale value is null is never added.
     */
    JLabel m_lblDateTime   = new JLabel();
    JLabel m_lblIdentifier = new JLabel();
    JLabel m_lblPnD        = new JLabel();
    JLabel m_lblChrono     = new JLabel();
    JLabel m_lblBatchNumb  = new JLabel();
    JLabel m_lblDuration   = new JLabel();
    JLabel m_lblErrorContext   = new JLabel();
    JLabel m_lblStatus     = new JLabel();
    JLabel m_lblValid      = new JLabel();
    private JLabel m_lblPhone = new JLabel();
    private JLabel m_lblCustomer = new JLabel();
    private JLabel m_lblMedia = new JLabel();
    /**
     * Used only by the card payments panel. The date string uses the JVM default locale instead.
     */
    private Locale m_locale;
    /**
     * The terminal's time zone, applied to the sale date and passed to every ProductPanel.
     */
    private TimeZone m_pndTimeZone;
    /**
     * Field initializers run right after the super constructor returns, so the bundle is ready
     * when the constructor body sets the title.
     */
    private TranslatableBundle m_messageBundle = new TranslatableBundle(this);
   
    public SaleDialog(Sale sale, 
                      boolean modal, 
                      Locale locale, 
                      TimeZone pndTimeZone) {
        // The owner is a new, never-shown JFrame, so the dialog has no visible parent window.
        super(new JFrame(), modal);
        setTitle(m_messageBundle.getMessage(I18N_SALE_DETAILS));
        m_sale = sale;
        m_locale = locale;
        m_pndTimeZone = pndTimeZone;
        // Must follow the three assignments above, because initUI and its helpers dereference
        // m_sale; calling it earlier throws a NullPointerException.
        initUI(); 
        validate();
        repaint();
    }
    
    /**
     * Demo entry point that shows a generated test sale. The default locale set to English governs
     * the date format, while Locale.FRANCE reaches only the card payments panel.
     */
    public static void main(String[] args) throws Exception {
        
        Locale.setDefault(Locale.ENGLISH);
        
        Sale sale = SaleTest.createTestSale(true, true, false, 2);
        SaleDialog saleDialog = new SaleDialog(sale, true, Locale.FRANCE, TimeZone.getDefault());
        saleDialog.validate();
        // The dialog is modal, so this call returns only after it is closed. The process is then
        // ended explicitly.
        saleDialog.setVisible(true);
        
        System.exit(0);
    }
    
    private void initUI() {
        getContentPane().setLayout(new BorderLayout());
       
        // The string form of add uses BorderLayout's region names as constraints.
        getContentPane().add("North",initUICommonData());
        getContentPane().add("Center",initUIProductsAndPayments());
        getContentPane().add("South", initUIButtonPane());
       
        // pack sizes the dialog to its preferred size, and then the width alone grows by 140
        // pixels. For example, a packed 500x400 becomes 640x400.
        pack();
        setSize(new Dimension((int)this.getSize().getWidth()+140,(int)this.getSize().getHeight()));
    }
    
    private Component initUIProductsAndPayments() {
        // Each side is wrapped in its own scroll pane, so long product or payment lists scroll
        // independently.
        JSplitPane splitPan = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        splitPan.setLeftComponent(new JScrollPane(iniUIProduct()));
        splitPan.setRightComponent(new JScrollPane(iniUIPayment()));
        return splitPan;
    }

    private Component iniUIPayment() {
        JPanel pane = new JPanel();
        pane.setLayout(new BoxLayout(pane, BoxLayout.Y_AXIS));
        pane.add(new AntialiasedJLabel(m_messageBundle.getMessage(I18N_PAYMENT_DESCRIPTION)));
        pane.add(Box.createVerticalStrut(10));
        
        // A null payments object skips every channel group, but the total paid below is checked
        // separately and can still appear. The channel lists themselves are not null-checked, so
        // each getter must return a list, possibly empty.
        if (m_sale.getPayments() != null) {
            List<Channel> coinsChannels = m_sale.getPayments().getCoinsChannels();
            if(!coinsChannels.isEmpty()) {
                // Every group follows the same steps: construct the panel with a translated title,
                // call buildGUI, add it, and then add a 10-pixel spacer. The groups appear in the
                // order coins, notes, check, free time, unknown, cards.
                ChanelListPanelSeparate coinsPane = new ChanelListPanelSeparate(m_messageBundle.getMessage(I18N_COINS_CHANNELS),coinsChannels);
                coinsPane.buildGUI();
                pane.add(coinsPane);
                pane.add(Box.createVerticalStrut(10));
                if(coinsChannels.get(0) != null) {
                    if (coinsChannels.get(0).getPaymentPaidAmount() != null) {
                    }
                }
            }
            
            List<Channel> notesChannels = m_sale.getPayments().getNotesChannels();
            if(!notesChannels.isEmpty()) {
                ChanelListPanelSeparate notesPane = new ChanelListPanelSeparate(m_messageBundle.getMessage(I18N_NOTES_CHANNELS),notesChannels);
                notesPane.buildGUI();
                pane.add(notesPane);
                pane.add(Box.createVerticalStrut(10));
            }
            
            List<Channel> checkChannels = m_sale.getPayments().getCheckChannels();
            if(!checkChannels.isEmpty()) {
                ChanelListPanelSeparate notesPane = new ChanelListPanelSeparate(m_messageBundle.getMessage(I18N_CHECK_CHANNELS),checkChannels);
                notesPane.buildGUI();
                pane.add(notesPane);
                pane.add(Box.createVerticalStrut(10));

            }
            
            List<Channel> freeTimeChannels = m_sale.getPayments().getFreeTimeChannels();
            if(!freeTimeChannels.isEmpty()) {
                ChanelListPanelSeparate notesPane = new ChanelListPanelSeparate(m_messageBundle.getMessage(I18N_FREE_TIME_CHANNELS),freeTimeChannels);
                notesPane.buildGUI();
                pane.add(notesPane);
                pane.add(Box.createVerticalStrut(10));
                
            }
            
            List<Channel> unknownTimeChannels = m_sale.getPayments().getUnknownChannels();
            if(!unknownTimeChannels.isEmpty()) {
                ChanelListPanelSeparate notesPane = new ChanelListPanelSeparate(m_messageBundle.getMessage(I18N_UNKNOWN_CHANNELS),unknownTimeChannels);
                notesPane.buildGUI();
                pane.add(notesPane);
                pane.add(Box.createVerticalStrut(10));
             }
            
            List<CardPayment> cardPayments = m_sale.getPayments().getCardPayments();
            if(!cardPayments.isEmpty()) {
                // Unlike the channel panels, the card panel also receives the dialog's locale and
                // the sale's device.
                CardPaymentsPanel cardsPane = new CardPaymentsPanel(m_messageBundle.getMessage(I18N_CARD_PAYMENTS),cardPayments, m_locale, m_sale.getDevice());
                cardsPane.buildGUI();
                pane.add(cardsPane);
                pane.add(Box.createVerticalStrut(10));

            }
            
        }

        // The grand total paid is shown in the sale's currency, whether or not any payment groups
        // were added.
        if (m_sale.getTotalPaidAmount() != null) {
            TotalPaymentsPanel totalPane = new TotalPaymentsPanel(m_sale.getTotalPaidAmount(),m_sale.getCurrency());
            totalPane.buildGUI();
            pane.add(totalPane);
        }

        
        return pane;
    }

    /**
     * Builds the left column: a title, then one ProductPanel per non-null product, each followed
     * by a 10-pixel spacer. Null entries in the list are skipped.
     */
    private Component iniUIProduct() {
        JPanel pane = new JPanel();
        pane.setLayout(new BoxLayout(pane, BoxLayout.Y_AXIS));
        pane.add(new AntialiasedJLabel(m_messageBundle.getMessage(I18N_PRODUCTS_DESCRIPTION)));
        pane.add(Box.createVerticalStrut(10));
        if (m_sale.getProductsList() != null) {
            for(Product product : m_sale.getProductsList()) {
                if (product != null) {
                    pane.add(new ProductPanel(product, m_pndTimeZone));
                    pane.add(Box.createVerticalStrut(10));
                }
            }
        }
        // The product income total uses the same panel type as the payment total, also in the
        // sale's currency.
        if (m_sale.getTotalProductIncome() != null) {
            TotalPaymentsPanel totalPane = new TotalPaymentsPanel(m_sale.getTotalProductIncome(),
                                                                  m_sale.getCurrency());
            totalPane.buildGUI();
            pane.add(totalPane);    
        }
        return pane;
    }

    /**
     * A right-aligned row holding only the Close button.
     */
    private JPanel initUIButtonPane() {
        JPanel panButton = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton btnClose = new JButton(m_messageBundle.getMessage(I18N_CLOSE));
        btnClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // dispose releases the dialog's resources and closes it. For a modal dialog, this
                // also lets the caller's setVisible(true) return.
                dispose();
            }
        });
        panButton.add(btnClose);
        return panButton;
    }

    /**
     * Formats the sale date with SHORT date and time styles in the JVM default locale. It is
     * called only after getDate has been checked as non-null, because formatting a null date would
     * throw.
     */
    private String getDateSaleString() {
        
        SimpleDateFormat format = (SimpleDateFormat) DateFormat.getDateTimeInstance(
                DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault());
        // The date is an absolute instant, so the zone decides the wall-clock time shown. For
        // example, 12:00 UTC is rendered as 14:00 for a UTC+2 terminal zone.
        format.setTimeZone(m_pndTimeZone);
        return format.format(m_sale.getDate());
    }

    /**
     * Builds the header as two field columns. The left column holds terminal, date, transaction id
     * and customer; the right holds batch, chrono, duration, error context, error status,
     * validity, phone and media. Row order follows the order of the addLabelToPanel calls, and
     * each row appears only when its value is present.
     */
    private JComponent initUICommonData() {
        Box panel = Box.createVerticalBox();

        HeaderComponentPanel headerPan = new HeaderComponentPanel(null, 2, 2, 5);

        FieldComponentPanel leftPan = new FieldComponentPanel();
        
        if (m_sale.getDevice() != null) {
            addLabelToPanel(leftPan, 
                            m_lblPnD, 
                            m_messageBundle.getMessage(I18N_TERMINAL),
                            m_sale.getDevice().getCode());
        }
        
        if (m_sale.getDate() != null) {
            addLabelToPanel(leftPan, 
                            m_lblDateTime, 
                            m_messageBundle.getMessage(I18N_DATE),
                            getDateSaleString());
        }

        if (m_sale.getPndSaleId() != null) {
            addLabelToPanel(leftPan, 
                            m_lblIdentifier, 
                            m_messageBundle.getMessage(I18N_TRANSACTION_ID),
                            String.format(IDENTIFIER_FORMAT, m_sale.getPndSaleId()));
        }

        if (m_sale.getCustomer() != null) {
            addLabelToPanel(leftPan,
                            m_lblCustomer,
                            m_messageBundle.getMessage(I18N_CUSTOMER),
                            m_sale.getCustomer());
        }
        headerPan.add(leftPan);

        FieldComponentPanel rightPan = new FieldComponentPanel();
        // The batch row can appear only when a chrono id exists. When both are present, batch
        // comes first, then chrono.
        if (m_sale.getChronoId() != null) {
            if(m_sale.getBatchId() != null) {
                addLabelToPanel(rightPan, 
                                m_lblBatchNumb, 
                                m_messageBundle.getMessage(I18N_BATCH_ID),
                                String.format(IDENTIFIER_FORMAT, m_sale.getBatchId()));

            }
            addLabelToPanel(rightPan, 
                            m_lblChrono, 
                            m_messageBundle.getMessage(I18N_CHRONO_ID), 
                            String.format(IDENTIFIER_FORMAT, m_sale.getChronoId()));
        }

        if (m_sale.getDuration() != null) {
            // The duration's int value is wrapped in a Duration, and its toString supplies the
            // displayed text.
            addLabelToPanel(rightPan, 
                            m_lblDuration, 
                            m_messageBundle.getMessage(I18N_USER_DURATION),
                            new Duration(m_sale.getDuration().intValue()).toString());
        }

        // The error context row is skipped both when the value is null and when it equals the name
        // of the TBasedErrorContext constant _null_.
        if (m_sale.getErrorContext() != null
                && !m_sale.getErrorContext().equals(TBasedManagementFields.TBasedErrorContext._null_.name())) {
            addLabelToPanel(rightPan,
                            m_lblErrorContext,
                            m_messageBundle.getMessage(I18N_ERROR_CONTEXT),
                            m_sale.getErrorContext());
        }

        if (m_sale.getErrorStatus() != null) {
            addLabelToPanel(rightPan,
                            m_lblStatus,
                            m_messageBundle.getMessage(I18N_ERROR_VALUE),
                            Integer.valueOf(m_sale.getErrorStatus().intValue()).toString());
        }

        if (m_sale.getValid() != null) {
            // getValid has already been checked for null, so unboxing it here cannot throw. true
            // selects the completed text and false the failed text.
            String validity = m_sale.getValid() ?
                    m_messageBundle.getMessage(I18N_COMPLETED) :
                    m_messageBundle.getMessage(I18N_FAILED);
            addLabelToPanel(rightPan, 
                            m_lblValid,
                            m_messageBundle.getMessage(I18N_STATUS),
                            validity);
        }

        if (m_sale.getPhone() != null) {
            addLabelToPanel(rightPan,
                            m_lblPhone,
                            m_messageBundle.getMessage(I18N_PHONE),
                            m_sale.getPhone());
        }

        if (m_sale.getMedia() != null) {
            addLabelToPanel(rightPan,
                            m_lblMedia,
                            m_messageBundle.getMessage(I18N_MEDIA),
                            m_sale.getMedia());
        }

        headerPan.add(rightPan);
        
        panel.add(headerPan);
        return panel;
    }

    /**
     * Registers the label under its translated title in the field panel, then sets the label's
     * text. The panel holds this same label object, so the text set afterwards is the one
     * displayed.
     */
    private void addLabelToPanel(FieldComponentPanel panel, JLabel label, String title, String value) {
        panel.addField(title, label);
        label.setText(value);
    }
}
