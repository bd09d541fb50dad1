/*
 * Builds and drives a Swing form for creating, correcting or deleting a collect event, backed by a
 * CollectModel. Widgets are created lazily by getter methods, and initialize() places a header, an
 * operations panel, a channels panel, a comments panel and a card panel for history or summary
 * into a grid. Listeners on the number, date, payment type and card wording fields write straight
 * into the current working model and call fireInputChanges, which also refreshes the summary
 * panel. implSetObject loads an incoming model into the widgets and locks fields according to its
 * operation type, then replaces the working model with a clone of it. implCheckData validates that
 * working model and, for screens that are not T-based, compares the operation total with the sum
 * of the channel values.
 */
package com.lordevik.tt.genSrv.Modules.Financial.collectScreen;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.DateListener;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.InvalidDateException;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.JDateAndTimeEditor;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputError;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputWarning;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.swing.AbstractInputComponent;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.Financial.FinancialModuleApplet;
import com.lordevik.tt.genSrv.Modules.Financial.PaymentMean;
import com.lordevik.tt.genSrv.Modules.Financial.SwitchableJTextField;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F6Device;
import com.lordevik.tt.genSrv.Services.financial.PaymentMeanFactory;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CardTypes;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.TitledBorder;

/**
 * This class defines the window to be used to create
 * or modify a collect event.
 * 
 *
 */
public class CreationScreen extends AbstractInputComponent<CollectModel> {
    /**
     * Shared border color for editable fields, read through getFieldsColor and also handed to the
     * PKFScrollPane that wraps the operations panel.
     */
    private static final Color m_fieldsColor = new Color(163, 199, 238);

    // identifiers for the possible states and their associated panels in the history/summary card panel.
    private static final String HISTORY = "HISTORY";
    /**
     * The same key strings are used when cards are added in getCardPanelForHistoryOrSummary and
     * when they are shown by the display methods, so each pair must stay identical. SUMMARY is
     * shown only for plain corrections.
     */
    private static final String SUMMARY = "SUMMARY";
    /**
     * NOTHING names an empty panel, shown when implSetObject takes its default branch; it is also
     * the first card added, so it is the one visible at start.
     */
    private static final String NOTHING = "NOTHING";

    private JPanel m_header = null;
    /**
     * Holds the operations panel in a scroll pane; the payment type listener toggles its
     * visibility against m_rightPanel.
     */
    private JPanel m_leftPanel = null;
    /**
     * Holds the channels panel; its visibility is finally decided by updateChannel from the
     * payment type code.
     */
    private JPanel m_rightPanel = null;

    private JLabel m_labelNumber = null;
    private JLabel m_labelDate = null;
    private JLabel m_labelDevice = null;
    /**
     * Bold, centered label whose text is the device description set by implSetObject.
     */
    private JLabel m_device = null;
    private JLabel m_labelPaymentType = null;

    /**
     * Shown together with m_comboCardWording only when the selected payment type code is -2.
     */
    private JLabel m_labelCardWording = null;

    /**
     * Collect number field: plain text when an existing number is loaded (possibly a "start - end"
     * range), numeric entry when the model has no number.
     */
    private SwitchableJTextField m_collectNumber = null;
    private JDateAndTimeEditor m_collectDate = null;

    /**
     * Payment type choices, filled once from PaymentMeanFactory and sorted by display text.
     */
    private JComboBox m_paymentTypeCb = null;
    /**
     * Card type choices; emptied and refilled by updateCardWording, selection copied into the
     * model by its item listener.
     */
    private JComboBox m_comboCardWording = null;
    /**
     * Replaced whenever updateCardWording fetches the card groups for the device.
     */
    private CardTypes m_cardsList = null;
    /**
     * Cache of user groups for the device; getUserList refetches it when it is null or empty.
     */
    private Map<Integer, String> m_userList = null;

    /**
     * Column that stacks the payment type combo above the card wording combo in the header.
     */
    private JPanel m_payTypeCombo = null;

    private JSeparator jSeparator = null;
    private JSeparator jSeparator11 = null;
    private JSeparator jSeparator12 = null;
    /**
     * Created only when getOperationPanel receives a non-null parent; every caller in this class
     * passes getContentPane().
     */
    private OperationPanel operationPanel = null;
    private Channels channels = null;
    private Comments comments = null;
    private HistoryPanel m_history = null;
    private SummaryPanel m_summary = null;

    /**
     * The history/summary card panel and its CardLayout are created together, so the display
     * methods work only after getCardPanelForHistoryOrSummary has run.
     */
    private JPanel m_histOrSummary = null;
    private CardLayout m_cardLayout = null;
    /**
     * Translatable bundles from this package.
     */
    private TranslatableBundle m_bundle = null;
    /**
     * Data which is updated
     */
    private CollectModel m_modele = null;

    /**
     * Is this screen for Traceability features (T5 device).
     */
    private boolean m_tBased = false;

    /**
     * Builds the five-column number field once; the model is updated only when the field loses
     * focus, not on each keystroke.
     */
    private SwitchableJTextField getCollectNumber() {
        if (m_collectNumber == null) {
            m_collectNumber = new SwitchableJTextField(5);
            // Accepted range is 1 to 99999, which fits the five columns given to the constructor.
            m_collectNumber.setValidityRange(1, 99999);
            m_collectNumber.setBorder(BorderFactory.createLineBorder(getFieldsColor()));
            m_collectNumber.addFocusListener(new FocusListener() {
                @Override
                public void focusGained(FocusEvent e) {
                }

                @Override
                public void focusLost(FocusEvent e) {
                    // Empty text stores -1, which implCheckData reports as a missing collect
                    // number because any negative value fails its check; non-empty text is parsed
                    // with Integer.parseInt.
                    if (m_collectNumber.getText().length() != 0) {
                        m_modele.setCollectNumber(Integer.parseInt(m_collectNumber.getText()));
                    } else {
                        m_modele.setCollectNumber(-1);
                    }
                    // Notifies input listeners and, through the override below, the summary panel.
                    fireInputChanges();
                }
            });
            // Minimum and preferred sizes are equal so the GridBag header cannot shrink the field
            // below 60 by 20 pixels.
            m_collectNumber.setMinimumSize(new Dimension(60, 20));
            m_collectNumber.setPreferredSize(new Dimension(60, 20));
        }
        return m_collectNumber;
    }

    /**
     * Builds the date editor once and keeps the model date in step with it through a DateListener.
     */
    private JDateAndTimeEditor getCollectDate() {
        if (m_collectDate == null) {
            // After construction, the editor's children at indexes 1 and 2 receive the field
            // border, so this code depends on the editor exposing at least three children in that
            // order.
            m_collectDate = new JDateAndTimeEditor(1);
            ((JComponent) m_collectDate.getComponents()[1]).setBorder(BorderFactory.createLineBorder(getFieldsColor()));
            ((JComponent) m_collectDate.getComponents()[2]).setBorder(BorderFactory.createLineBorder(getFieldsColor()));
            m_collectDate.setOpaque(false);
            m_collectDate.setBorder(BorderFactory.createEmptyBorder());
            // Pinning the minimum to the preferred size keeps the header layout from squeezing the
            // editor.
            m_collectDate.setMinimumSize(m_collectDate.getPreferredSize());
            m_collectDate.addDateListener(new DateListener() {
                @Override
                public void dateChanged() {
                    // An invalid date throws before the model is touched, so the model keeps its
                    // last valid date and no change is fired.
                    try {
                        getModele().setCollectDate(m_collectDate.getDate());
                        fireInputChanges();
                    } catch (InvalidDateException e) {
                    }
                }
            });
            // Copies the editor's initial date into the model at construction so both agree before
            // any user edit; the constructor installs the model before initialize, so getModele()
            // is not null here.
            try {
                getModele().setCollectDate(m_collectDate.getDate());
            } catch (InvalidDateException e1) {
                // Nothing to do
            }
        }
        return m_collectDate;
    }

    /**
     * Builds the payment type combo once, listing every PaymentMean from the factory in
     * alphabetical order of toString().
     */
    private JComboBox getPaymentType() {
        if (m_paymentTypeCb == null) {
            PaymentMean[] arrayOfPaymentMean = (PaymentMeanFactory.getAllPaymentMean().toArray(new PaymentMean[0]));
            Arrays.sort(arrayOfPaymentMean, new Comparator<PaymentMean>() {
                @Override
                public boolean equals(Object obj) {
                    return false;
                }

                @Override
                public int compare(PaymentMean o1, PaymentMean o2) {
                    // Sorting compares the display strings, so the combo order follows the labels
                    // the user sees, not the numeric type codes.
                    return o1.toString().compareTo(o2.toString());
                }
            });
            m_paymentTypeCb = new JComboBox<>(arrayOfPaymentMean);
            m_paymentTypeCb.setBorder(BorderFactory.createLineBorder(getFieldsColor()));
            // Every inner JComponent of the combo gets a white border, while the combo itself
            // carries the field color.
            for (int i = 0; i < m_paymentTypeCb.getComponents().length; i++) {
                if (m_paymentTypeCb.getComponents()[i] instanceof JComponent) {
                    ((JComponent) m_paymentTypeCb.getComponents()[i])
                            .setBorder(BorderFactory.createLineBorder(Color.WHITE));
                }
            }
            m_paymentTypeCb.setOpaque(false);
            // Preferred, minimum and maximum are all 100 by 20 so the vertical BoxLayout in
            // m_payTypeCombo cannot stretch the combo.
            m_paymentTypeCb.setPreferredSize(new Dimension(100, 20));
            m_paymentTypeCb.setMinimumSize(new Dimension(100, 20));
            m_paymentTypeCb.setMaximumSize(new Dimension(100, 20));
            m_paymentTypeCb.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    // Only SELECTED events are handled; the DESELECTED event that accompanies each
                    // change is ignored, so the work below runs once per change.
                    if (e.getStateChange() == ItemEvent.SELECTED) {
                        m_modele.setPaymentType((PaymentMean) m_paymentTypeCb.getSelectedItem());

                        // In T-based screens, codes 1 and 2 swap the operations panel for the
                        // channels panel; both panels sit in the same grid cell there, so only one
                        // is shown.
                        if (m_tBased && (m_modele.getPaymentType().equals(new PaymentMean(1)) || m_modele
                                .getPaymentType().equals(new PaymentMean(2)))) {
                            getM_leftPanel().setVisible(false);
                            getM_rightPanel().setVisible(true);
                        } else {
                            getM_rightPanel().setVisible(false);
                            getM_leftPanel().setVisible(true);
                        }

                        // The operation panel is reconfigured first, then updateChannel sets the
                        // channels panel visible exactly when the code is 1 or 2, overriding the
                        // branch above for screens that are not T-based.
                        getOperationPanel(getContentPane()).showPanelForPayType(m_modele.getPaymentType());
                        updateChannel();

                        // The card wording row appears only for code -2; implCheckData then
                        // requires a selection in that combo.
                        if (m_modele.getPaymentType().getType() == -2) {
                            getComboCardWording().setVisible(true);
                            getLabelCardWording().setVisible(true);
                        } else {
                            getComboCardWording().setVisible(false);
                            getLabelCardWording().setVisible(false);
                        }

                        // One notification after the model and all panels have been adjusted to
                        // the new payment type.
                        fireInputChanges();
                    }
                }
            });
            // Clearing and then choosing index 0 forces a SELECTED event even if the first item
            // was already selected, so the listener runs at construction and the working model
            // takes the first sorted payment type, replacing the code 1 set by getDefaultModele.
            m_paymentTypeCb.setSelectedIndex(-1);
            m_paymentTypeCb.setSelectedIndex(0);
        }

        return m_paymentTypeCb;
    }

    /**
     * Created hidden; the payment type listener shows it only for code -2.
     */
    public JLabel getLabelCardWording() {
        if (m_labelCardWording == null) {
            m_labelCardWording = new JLabel();
            m_labelCardWording.setText(translate("cardWording"));
            m_labelCardWording.setVisible(false);
        }
        return m_labelCardWording;
    }

    /**
     * Starts empty and hidden; updateCardWording supplies the items and the payment type listener
     * controls visibility.
     */
    private JComboBox getComboCardWording() {
        if (m_comboCardWording == null) {
            m_comboCardWording = new JComboBox<>();
            m_comboCardWording.setPreferredSize(new Dimension(100, 20));
            m_comboCardWording.setSelectedIndex(-1);

            m_comboCardWording.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    // The model's card type changes only on a real selection with a valid index,
                    // while fireInputChanges runs for every item event, DESELECTED ones included.
                    if (e.getStateChange() == ItemEvent.SELECTED && m_comboCardWording.getSelectedIndex() >= 0) {
                        getModele().setCardType((CardTypeParams) m_comboCardWording.getSelectedItem());
                    }
                    fireInputChanges();
                }
            });
            m_comboCardWording.setVisible(false);

        }
        return m_comboCardWording;
    }

    /**
     * Builds the device label once; its text comes from implSetObject.
     */
    public JLabel getDevice() {
        if (m_device == null) {
            m_device = new JLabel();
            // deriveFont with a float size, so the bold font is two points larger than the label's
            // default.
            m_device.setFont(m_device.getFont().deriveFont(Font.BOLD, m_device.getFont().getSize() + 2));
            m_device.setText("");
            m_device.setHorizontalAlignment(SwingConstants.CENTER);
            m_device.setMinimumSize(new Dimension(200, 20));
            m_device.setPreferredSize(new Dimension(200, 20));
        }
        return m_device;
    }

    /**
     * Vertical separators between header groups; their constraints use VERTICAL fill with weighty
     * 1 so they stretch to the header's height.
     */
    private JSeparator getJSeparator() {
        if (jSeparator == null) {
            jSeparator = new JSeparator();
            jSeparator.setForeground(Color.gray);
            jSeparator.setOrientation(JSeparator.VERTICAL);
        }
        return jSeparator;
    }

    private JSeparator getJSeparator11() {
        if (jSeparator11 == null) {
            jSeparator11 = new JSeparator();
            jSeparator11.setOrientation(JSeparator.VERTICAL);
            jSeparator11.setForeground(Color.gray);
        }
        return jSeparator11;
    }

    private JSeparator getJSeparator12() {
        if (jSeparator12 == null) {
            jSeparator12 = new JSeparator();
            jSeparator12.setOrientation(JSeparator.VERTICAL);
            jSeparator12.setForeground(Color.gray);
        }
        return jSeparator12;
    }

    /**
     * Returns null if called with a null parent before the panel exists; the panel reads m_tBased
     * at construction, so that flag must be set first.
     */
    private OperationPanel getOperationPanel(Container parent) {
        if (parent != null && operationPanel == null) {
            operationPanel = new OperationPanel(parent, this, m_tBased);
        }
        return operationPanel;
    }

    private Channels getChannels() {
        if (channels == null) {
            channels = new Channels(this);
        }
        return channels;
    }

    /**
     * The border is a CompoundBorder with a TitledBorder inside; implSetObject casts it in that
     * exact shape to retitle the panel for deletions.
     */
    private Comments getComments() {
        if (comments == null) {
            comments = new Comments(this);
            comments.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5),
                    (BorderFactory.createTitledBorder(null, translate("comments"), TitledBorder.DEFAULT_JUSTIFICATION,
                            TitledBorder.DEFAULT_POSITION, null, null))));

        }

        return comments;
    }

    /**
     * CardLayout.show selects a card by its key; these helpers need m_cardLayout, which initialize
     * creates through getCardPanelForHistoryOrSummary.
     */
    private void displayEmpty() {
        m_cardLayout.show(m_histOrSummary, NOTHING);
    }

    private void displaySummary() {
        m_cardLayout.show(m_histOrSummary, SUMMARY);
    }

    private void displayHistory() {
        m_cardLayout.show(m_histOrSummary, HISTORY);
    }

    /**
     * This method initializes m_histOrSummary
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getCardPanelForHistoryOrSummary() {
        // Cards are added NOTHING first, so CardLayout shows the empty panel until a display
        // method is called.
        if (m_histOrSummary == null) {
            m_histOrSummary = new JPanel();
            m_cardLayout = new CardLayout();
            m_histOrSummary.setLayout(m_cardLayout);
            m_histOrSummary.add(NOTHING, new JPanel(new BorderLayout()));
            m_histOrSummary.add(HISTORY, getHistory());
            m_histOrSummary.add(SUMMARY, getSummaryPanel());
        }
        return m_histOrSummary;
    }

    /**
     * This method initializes m_history
     * 
     * @return HistoryPanel
     */
    private HistoryPanel getHistory() {
        if (m_history == null) {
            // m_bundle is read directly here; the header built earlier in initialize has already
            // created it through translate.
            m_history = new HistoryPanel(m_bundle);
            m_history.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5),
                    (BorderFactory.createTitledBorder(null, translate("history"), TitledBorder.DEFAULT_JUSTIFICATION,
                            TitledBorder.DEFAULT_POSITION, null, null))));

        }
        return m_history;
    }

    /**
     * This method initializes m_summary
     * 
     * @return SummaryPanel
     */
    private SummaryPanel getSummaryPanel() {
        if (m_summary == null) {
            // The summary panel receives this screen as well as the bundle; fireInputChanges
            // forwards each input change to it.
            m_summary = new SummaryPanel(this, m_bundle);
            m_summary.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5),
                    (BorderFactory.createTitledBorder(null, translate("summary"), TitledBorder.DEFAULT_JUSTIFICATION,
                            TitledBorder.DEFAULT_POSITION, null, null))));

        }
        return m_summary;
    }

    /**
     * Stand-alone launcher that shows the screen's content pane in a frame, with no error
     * collector and T-based mode off.
     */
    public static void main(String[] args) {
        JFrame f = new JFrame("test");
        f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        F6Device device = new F6Device();
        device.setCode("1");
        device.setLabel("myLovelyDevice");

        CreationScreen cs = new CreationScreen(null, false);

        f.getContentPane().add(cs.getContentPane());
        f.pack();
        f.setVisible(true);
    }

    /**
     * Order matters: m_tBased is read while the panels are built, and the model must exist before
     * initialize because the date and payment listeners write into it during construction.
     */
    public CreationScreen(ErrorCollector m_errorController, boolean tBased) {
        m_tBased = tBased;
        // setModele also calls updateChannel, so the channels panel is created and given its first
        // visibility before initialize lays it out.
        setModele(getDefaultModele());
        initialize();
        // The optional error collector is told about this screen as its parent.
        if (m_errorController != null) {
            m_errorController.setParent(this);
        }
    }

    /**
     * This method initializes this
     * 
     */
    private void initialize() {
        // Both caches start empty; getUserList treats the empty map as a reason to fetch again.
        m_cardsList = new CardTypes();
        m_userList = new HashMap<>();
        GridBagConstraints cardPanelConstraints = new GridBagConstraints();
        GridBagConstraints commentsConstraints = new GridBagConstraints();
        GridBagConstraints rightPanelConstraints = new GridBagConstraints();
        GridBagConstraints leftPanelConstraints = new GridBagConstraints();
        GridBagConstraints headerConstraints = new GridBagConstraints();
        getContentPane().setLayout(new GridBagLayout());
        getContentPane().setSize(new Dimension(800, 600));

        // Row 0: the header spans both columns and grows only horizontally.
        headerConstraints.gridx = 0;
        headerConstraints.gridy = 0;
        headerConstraints.gridwidth = 2;
        headerConstraints.weightx = 1.0;
        headerConstraints.weighty = 0;
        headerConstraints.fill = GridBagConstraints.HORIZONTAL;
        headerConstraints.anchor = GridBagConstraints.NORTH;
        headerConstraints.insets = new Insets(0, 0, 0, 0);

        leftPanelConstraints.gridx = 0;
        leftPanelConstraints.gridy = 1;
        leftPanelConstraints.fill = GridBagConstraints.BOTH;
        // Row 1 splits extra width 1.4 to 1 between operations and channels, about 58% and 42%;
        // rows 1 and 2 take extra height 0.8 to 0.2.
        leftPanelConstraints.weightx = 1.4;
        leftPanelConstraints.weighty = 0.8;
        // In T-based mode the channels panel goes into column 0, the same cell as the operations
        // panel, and the payment type listener keeps only one of them visible.
        if (m_tBased) {
            rightPanelConstraints.gridx = 0;
        } else {
            rightPanelConstraints.gridx = 1;
        }
        rightPanelConstraints.gridy = 1;
        rightPanelConstraints.fill = GridBagConstraints.BOTH;
        rightPanelConstraints.weightx = 1;
        rightPanelConstraints.weighty = 0.8;

        // Row 2: comments in column 0, the history/summary card panel in column 1.
        commentsConstraints.gridy = 2;
        commentsConstraints.gridx = 0;
        commentsConstraints.fill = GridBagConstraints.BOTH;
        commentsConstraints.weighty = .2;
        commentsConstraints.weightx = 1.0;
        commentsConstraints.gridwidth = 1;

        cardPanelConstraints.gridy = 2;
        cardPanelConstraints.gridx = 1;
        cardPanelConstraints.fill = GridBagConstraints.BOTH;
        cardPanelConstraints.weighty = .2;
        cardPanelConstraints.weightx = 1.0;
        cardPanelConstraints.gridwidth = 1;

        // The header is added first; building it fires the payment type selection, which creates
        // the left and right panels before the next two lines add them.
        getContentPane().add(getM_header(), headerConstraints);
        getContentPane().add(getM_leftPanel(), leftPanelConstraints);
        getContentPane().add(getM_rightPanel(), rightPanelConstraints);
        getContentPane().add(getComments(), commentsConstraints);
        getContentPane().add(getCardPanelForHistoryOrSummary(), cardPanelConstraints);

    }

    /**
     * This method initializes m_header
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getM_header() {
        // Lays the header out as one GridBag row of eleven cells: number label and field,
        // separator, date label and editor, separator, device label and value, separator, payment
        // labels and combos.
        if (m_header == null) {
            GridBagConstraints constraints18 = new GridBagConstraints();
            GridBagConstraints constraints17 = new GridBagConstraints();
            GridBagConstraints constraints16 = new GridBagConstraints();
            GridBagConstraints constraints15 = new GridBagConstraints();
            GridBagConstraints constraints14 = new GridBagConstraints();
            GridBagConstraints constraints13 = new GridBagConstraints();
            GridBagConstraints constraints12 = new GridBagConstraints();
            GridBagConstraints constraints11 = new GridBagConstraints();
            GridBagConstraints constraints5 = new GridBagConstraints();
            GridBagConstraints constraints3 = new GridBagConstraints();
            GridBagConstraints constraints2 = new GridBagConstraints();
            constraints2.gridx = 0;
            constraints2.gridy = 0;
            constraints2.insets = new Insets(0, 5, 5, 0);

            constraints3.gridx = 1;
            constraints3.gridy = 0;
            // Extra header width is shared by weights 0.2, 1.5 and 1 for the number, device and
            // payment columns; 270 spare pixels give 20, 150 and 100.
            constraints3.weightx = 0.2;
            constraints3.fill = GridBagConstraints.HORIZONTAL;
            constraints3.insets = new Insets(0, 5, 5, 0);

            constraints5.gridx = 2;
            constraints5.gridy = 0;
            constraints5.weightx = 0;
            constraints5.weighty = 1;
            constraints5.fill = GridBagConstraints.VERTICAL;
            constraints5.insets = new Insets(0, 5, 0, 0);

            constraints11.gridx = 3;
            constraints11.gridy = 0;
            constraints11.insets = new Insets(0, 5, 5, 0);

            constraints12.fill = GridBagConstraints.NONE;
            constraints12.gridx = 4;
            constraints12.gridy = 0;
            constraints12.insets = new Insets(0, 5, 5, 0);

            constraints13.gridx = 5;
            constraints13.gridy = 0;
            constraints13.weighty = 1;
            constraints13.fill = GridBagConstraints.VERTICAL;
            constraints13.insets = new Insets(0, 5, 0, 0);

            constraints14.gridx = 6;
            constraints14.gridy = 0;
            constraints14.insets = new Insets(0, 5, 5, 0);

            constraints15.gridx = 7;
            constraints15.gridy = 0;
            constraints15.weightx = 1.5;
            constraints15.fill = GridBagConstraints.HORIZONTAL;
            constraints15.insets = new Insets(0, 5, 5, 0);

            constraints16.fill = GridBagConstraints.VERTICAL;
            constraints16.gridx = 8;
            constraints16.weighty = 1;
            constraints16.gridy = 0;
            constraints16.insets = new Insets(0, 5, 0, 0);

            constraints17.gridx = 9;
            constraints17.gridy = 0;
            constraints17.insets = new Insets(0, 5, 5, 0);

            constraints18.gridx = 10;
            constraints18.gridy = 0;
            constraints18.weightx = 1;
            constraints18.fill = GridBagConstraints.HORIZONTAL;
            // The last column also gets a 5-pixel right inset so the combos do not touch the
            // border.
            constraints18.insets = new Insets(0, 5, 5, 5);

            m_labelPaymentType = new JLabel();

            m_labelDevice = new JLabel();
            m_labelDate = new JLabel();
            m_labelNumber = new JLabel();

            m_header = new JPanel();
            m_header.setLayout(new GridBagLayout());

            m_labelNumber.setText(translate("number"));
            m_labelNumber.setVerticalAlignment(SwingConstants.CENTER);
            // Minimum equals preferred so the label text is never clipped.
            m_labelNumber.setMinimumSize(m_labelNumber.getPreferredSize());
            m_header.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
            m_labelDate.setText(translate("date"));
            m_labelDevice.setHorizontalAlignment(SwingConstants.LEADING);
            m_labelDevice.setText(translate("device"));
            m_labelPaymentType.setText(translate("paymentType"));
            m_header.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5),
                    (BorderFactory.createTitledBorder(null, translate("collectHeader"),
                            TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null))));

            // Payment combo over card wording combo; the payLabel column below mirrors it so each
            // label lines up with its combo.
            m_payTypeCombo = new JPanel();
            BoxLayout payTypeComboLayout = new BoxLayout(m_payTypeCombo, BoxLayout.Y_AXIS);
            m_payTypeCombo.setLayout(payTypeComboLayout);
            // First call to getPaymentType, which fires its initial selection event here.
            m_payTypeCombo.add(getPaymentType());
            m_payTypeCombo.add(getComboCardWording());

            JPanel payLabel = new JPanel();
            BoxLayout payLabelLayout = new BoxLayout(payLabel, BoxLayout.Y_AXIS);
            payLabel.setLayout(payLabelLayout);
            payLabel.add(m_labelPaymentType);
            payLabel.add(getLabelCardWording());

            m_header.add(m_labelNumber, constraints2);
            m_header.add(getCollectNumber(), constraints3);
            m_header.add(getJSeparator(), constraints5);
            m_header.add(m_labelDate, constraints11);
            m_header.add(getCollectDate(), constraints12);
            m_header.add(getJSeparator11(), constraints13);
            m_header.add(m_labelDevice, constraints14);
            m_header.add(getDevice(), constraints15);
            m_header.add(getJSeparator12(), constraints16);
            m_header.add(payLabel, constraints17);
            m_header.add(m_payTypeCombo, constraints18);
        }
        return m_header;
    }

    /**
     * This method initializes m_leftPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getM_leftPanel() {
        // Wraps the operations panel in a PKFScrollPane; getOperationPanel creates that panel here
        // if it does not exist yet.
        if (m_leftPanel == null) {
            m_leftPanel = new JPanel();
            m_leftPanel.setLayout(new BoxLayout(m_leftPanel, BoxLayout.X_AXIS));
            m_leftPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5),
                    (BorderFactory.createTitledBorder(null, translate("operations"),
                            TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null))));
            JScrollPane jsp = new PKFScrollPane(true, getFieldsColor());
            jsp.setViewportView(getOperationPanel(getContentPane()));
            m_leftPanel.add(jsp);
        }
        return m_leftPanel;
    }

    /**
     * This method initializes m_rightPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getM_rightPanel() {
        // Holds the channels panel; updateChannel shows it only for payment codes 1 and 2.
        if (m_rightPanel == null) {
            m_rightPanel = new JPanel();
            m_rightPanel.setLayout(new BoxLayout(m_rightPanel, BoxLayout.X_AXIS));
            m_rightPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5),
                    (BorderFactory.createTitledBorder(null, translate("channels"),
                            TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null))));
            m_rightPanel.add(getChannels());
        }
        return m_rightPanel;
    }

    /**
     * One bundle tied to this class, created lazily and shared by translate and the history and
     * summary panels.
     */
    protected TranslatableBundle getTranslatableBundle() {
        if (m_bundle == null) {
            m_bundle = new TranslatableBundle(CreationScreen.class);
        }
        return m_bundle;
    }

    protected String translate(String key) {
        return getTranslatableBundle().getMessage(key);
    }

    protected JButton translate(JButton key) {
        return getTranslatableBundle().translate(key);
    }

    /**
     * Removes space characters and parses the rest, so "1 234.5" becomes "1234.5" and returns
     * 1234.5; an empty or non-numeric remainder throws NumberFormatException, and only the space
     * character is removed, not tabs.
     */
    public static double convertTxtInDouble(String txt) throws NumberFormatException {
        StringBuffer tmp = new StringBuffer();
        StringTokenizer st = new StringTokenizer(txt, " ");
        while (st.hasMoreTokens()) {
            tmp.append(st.nextToken());
        }
        return Double.parseDouble(tmp.toString());
    }

    /**
     * Currency of the working model, read by child panels such as the default channel created in
     * implSetObject.
     */
    public PKFCurrency getCurrency() {
        return getModele().getCurrency();
    }

    /**
     * Refreshes the channels panel, then shows it exactly for payment codes 1 or 2; with no
     * payment type in the model the visibility is left as it was.
     */
    public void updateChannel() {
        getChannels().updateChannel();
        if (getModele().getPaymentType() != null) {
            short payCode = getModele().getPaymentType().getType();
            getM_rightPanel().setVisible(payCode == 1 || payCode == 2);
        }
    }

    /**
     * Fetches user groups for the model's device and pushes them into the operation panel; with no
     * applet nothing happens, and on failure the error is logged and m_userList keeps its previous
     * value.
     */
    private void updateUserList() {
        if (getModele().getModuleApplet() != null) {
            try {
                m_userList = ((FinancialModuleApplet) getModele().getModuleApplet())
                        .getAccessibleUserGroupsForDevice(getModele().getDevice());
                // Uses the field directly, so the operation panel must already exist, which
                // initialize guarantees.
                operationPanel.refreshUserList(m_userList);
            } catch (Exception e) {
                ((FinancialModuleApplet) getModele().getModuleApplet()).debug("Unable to get the user name list!",
                        Log.EXCEPTION, this);
                ((FinancialModuleApplet) getModele().getModuleApplet()).debug(e, Log.EXCEPTION, this);
                getComboCardWording().removeAllItems();
            }
        }
    }

    /**
     * Refetches only when the cache is null or empty, so with no applet it keeps returning the
     * empty map from initialize.
     */
    protected Map<Integer, String> getUserList() {
        // If the attached map is null or empty, get it.
        if (m_userList == null || m_userList.size() == 0) {
            updateUserList();
        }
        return m_userList;
    }

    /**
     * Refills the card combo from the applet's card groups for the device, then reselects the card
     * type of the given model; without an applet the combo is just emptied.
     */
    private void updateCardWording(CollectModel modele) {
        try {
            if (getModele().getModuleApplet() != null) {
                // The device's unique id is passed as an int, so the model's device must be set.
                m_cardsList = ((FinancialModuleApplet) getModele().getModuleApplet())
                        .getAccessibleCardGroups(getModele().getDevice().getUniqueDeviceId().intValue());
                getComboCardWording().removeAllItems();
                for (CardTypeParams cardType : m_cardsList.getTypes()) {
                    getComboCardWording().addItem(cardType);
                }
            } else {
                getComboCardWording().removeAllItems();
            }
        } catch (Exception e2) {
            ((FinancialModuleApplet) getModele().getModuleApplet()).debug("Unable to get the Card name list!",
                    Log.EXCEPTION, this);
            ((FinancialModuleApplet) getModele().getModuleApplet()).debug(e2, Log.EXCEPTION, this);
            getComboCardWording().removeAllItems();
        }

        // Resizes the combo to its new preferred size after its items changed.
        getComboCardWording().setSize(getComboCardWording().getPreferredSize());
        // JComboBox selects the item only if an equal one is in the list; otherwise the selection
        // is left unchanged.
        if (modele.getCardType() != null) {
            getComboCardWording().setSelectedItem(modele.getCardType());
        }
    }

    /**
     * Build a default data model.
     * 
     * @return the default data model
     */
    protected CollectModel getDefaultModele() {
        // Default model: default currency, current date and payment type code 1.
        CollectModel modele = new CollectModel();
        modele.setCurrency(PKFCurrency.getDefaultInstance());
        modele.setCollectDate(new Date());
        modele.setPaymentType(new PaymentMean(1));
        return modele;
    }

    /**
     * Retreive Data being updated
     * 
     * @return Data being updated
     */
    public CollectModel getModele() {
        return (m_modele);
    }

    /**
     * Specify Data being updated
     * 
     * @param modele
     *            Data being updated
     */
    private void setModele(CollectModel modele) {
        // Every model swap re-runs updateChannel so the channels panel follows the new model's
        // payment type.
        m_modele = modele;

        updateChannel();
    }

    @Override
    protected void implSetObject(CollectModel obj) {
        // Is this operation a correction ?
        CollectModel modele = obj;
        // The operation type chooses the lock mode and the lower card: 1 shows history with a full
        // lock for reconstituted collects or a correction lock otherwise, 2 shows the summary, 3
        // locks everything and retitles the comments, and any other value, 0 included, unlocks
        // everything and shows the empty card.
        switch (modele.getUserOperationType()) {
        // Correction of a split collect
        case 1:
            if (modele.isCollectReconstituted()) {
                lockAllFieldsForSplitCorrection();
            } else {
                lockFieldForCorrection();
            }
            displayHistory();
            break;

        // Correction
        case 2:
            lockFieldForCorrection();
            displaySummary();
            break;

        // Deletion
        case 3:
            lockAllFields();
            displayHistory();
            ((TitledBorder) ((CompoundBorder) getComments().getBorder()).getInsideBorder())
                    .setTitle(translate("commentsForDeletion"));
            break;

        default:
            unLockAllFields();
            displayEmpty();
            break;
        }

        // Create a new data model
        setModele(getDefaultModele());
        // A fresh default model is installed first so listeners fired while the widgets are filled
        // write into it rather than into obj; it takes obj's currency and applet, and at the end
        // it is replaced by a clone of obj.
        getModele().setCurrency(modele.getCurrency());
        FinancialModuleApplet moduleApplet = (FinancialModuleApplet) modele.getModuleApplet();
        getModele().setModuleApplet(moduleApplet);

        // Update device
        getDevice().setText(modele.getDevice().getUserFormattedDesc());

        // Configure displayed collect number
        if (modele.getCollectNumber() >= 0) {
            // An existing number is shown as plain text; a reconstituted collect shows a range, so
            // start 12 and number 15 give "12 - 15".
            getCollectNumber().switchToPlainText();
            String collectNumber = String.valueOf(modele.getCollectNumber());
            // When collect is reconstituted, set well the collect number
            if (modele.isCollectReconstituted()) {
                StringBuffer startCollect = new StringBuffer(String.valueOf(modele.getStartCollectNumber()));
                startCollect.append(" - ").append(collectNumber);
                collectNumber = startCollect.toString();
            }
            getCollectNumber().setText(collectNumber);
        } else {
            // A negative number means none yet: numeric entry with empty text, which focus loss
            // turns into -1 in the model.
            getCollectNumber().switchToNumeric();
            getCollectNumber().setText("");
        }

        // If you create a new collect event,
        // set the date to the current system date time.
        if (modele.getCollectDate() == null) {
            // Changes obj itself, so the clone taken at the end carries the filled-in date.
            modele.setCollectDate(new Date());
        }
        getCollectDate().setDate(modele.getCollectDate());
        // The working model gets the date directly, whatever the editor's listener did.
        getModele().setCollectDate(modele.getCollectDate());

        // Display the type of payment for this collect event
        if (modele.getPaymentType() == null) {
            // A missing payment type becomes code 1 on obj itself.
            modele.setPaymentType(new PaymentMean(1));
        }
        getPaymentType().setSelectedItem(modele.getPaymentType());
        // Set explicitly because selecting an item equal to the current selection raises no
        // selection event.
        getModele().setPaymentType(modele.getPaymentType());
        getModele().setCardType(modele.getCardType());

        // Set channel
        // First force value to be in the right number for the operation
        // First clear existing
        int loopNb = getChannels().getChannelPanels().getNumberOfChannel();
        // Removes channel rows from the last down to index 1, leaving only row 0; going downward
        // keeps the remaining indexes valid, so 3 rows are trimmed by removing 2 then 1.
        for (int i = loopNb - 1; i > 0; i--) {
            getChannels().getChannelPanels().removeChanel(i);
        }
        // Create a default ChannelDetail if the CollectModel doesn't have one.
        if (modele.getChannels().size() == 0) {
            ChannelDetail cd = new ChannelDetail(getCurrency());
            cd.setNumber(1L);
            modele.addChannel(cd);

            if (!m_tBased) {
                // setSelected with the negated flag followed by doClick leaves the button at
                // isChannelManuallyAdded() and runs its action handlers, as if the user had
                // clicked it.
                getChannels().getManualDispatch().setSelected(!modele.isChannelManuallyAdded());
                getChannels().getManualDispatch().doClick();
            }
        } else if (!m_tBased) {
            // According to the value of isChannelManuallyAdded(), set the channel panel
            getChannels().getManualDispatch().setSelected(!modele.isChannelManuallyAdded());
            getChannels().getManualDispatch().doClick();
        }

        // Set values for first channel only.
        ChannelLine cLine = getChannels().getChannelPanels().getChannelAt(0);
        // Set the currency
        cLine.getCurrency().setSelectedItem(modele.getChannel(0).getCurrency());
        // Set the value for one unit
        cLine.getValueForValue().setUnitValue((double) modele.getChannel(0).getAmount());
        // set the quantity
        cLine.getValueForquantity().setValue(modele.getChannel(0).getNumber());
        // Create other channels if there are more channels in model
        loopNb = modele.getChannels().size();
        // One extra row is added for each further model channel, and each row is filled right
        // after it is added.
        for (int i = 1; i < loopNb; i++) {
            getChannels().getChannelPanels().addChannel(true);
            // Set values for this channel.
            cLine = getChannels().getChannelPanels().getChannelAt(i);
            // Set the currency
            cLine.getCurrency().setSelectedItem(modele.getChannel(i).getCurrency());
            // Set the value for one unit
            cLine.getValueForValue().setUnitValue((double) modele.getChannel(i).getAmount());
            // set the quantity
            cLine.getValueForquantity().setValue(modele.getChannel(i).getNumber());
        }

        // Add default user fee lines to operation panel.
        // First calculation the size of the arrayLists for user groups.
        int numberOfUser = 0;
        // numberOfUser becomes the largest of the parking, reloading and real-time list sizes,
        // later raised to the number of accessible user groups; sizes 2, 1 and 0 with 4 groups
        // give 4.
        ArrayList<AmountNumber> userForParkingTmp = new ArrayList<AmountNumber>(modele.getUserForParking());
        if (numberOfUser < userForParkingTmp.size()) {
            numberOfUser = userForParkingTmp.size();
        }
        ArrayList<AmountNumber> userForReloadingTmp = new ArrayList<AmountNumber>(modele.getUserForReloading());
        if (numberOfUser < userForReloadingTmp.size()) {
            numberOfUser = userForReloadingTmp.size();
        }
        ArrayList<AmountNumber> realTimeParkingTmp = new ArrayList<AmountNumber>(modele.getRealTimeParking());
        if (numberOfUser < realTimeParkingTmp.size()) {
            numberOfUser = realTimeParkingTmp.size();
        }
        // Then compare with the available user for the device.
        try {
            // On any exception the count is set to 5, replacing the maximum taken from the lists.
            Map<Integer, String> mapUserTranslations = moduleApplet.getAccessibleUserGroupsForDevice(modele
                    .getDevice());
            int size = mapUserTranslations.size();
            numberOfUser = Math.max(numberOfUser, size);
        } catch (Exception e1) {
            moduleApplet.debug("Problem to get the user translations configured in the ParkEditor for the device : "
                    + modele.getDevice() + " ==> Exception : " + e1.getMessage());
            // Allocate 5 in default just in case...
            numberOfUser = 5;
        }

        OperationPanel op = getOperationPanel(getContentPane());
        ArrayList<UserLine> userList = op.getParkingUserPanel().getUserLines();
        loopNb = userList.size();
        // Each of the three user panels is trimmed to its first line, removing from the end.
        for (int i = loopNb - 1; i > 0; i--) {
            op.getParkingUserPanel().removeUser(userList.get(i));
        }
        userList = op.getReloadingUserPanel().getUserLines();
        loopNb = userList.size();
        for (int i = loopNb - 1; i > 0; i--) {
            op.getReloadingUserPanel().removeUser(userList.get(i));
        }
        userList = op.getCardPanel().getrealTimeParkingUserPanel().getUserLines();
        loopNb = userList.size();
        for (int i = loopNb - 1; i > 0; i--) {
            op.getCardPanel().getrealTimeParkingUserPanel().removeUser(userList.get(i));
        }
        // Then forcing the correct size for the user lists.
        for (int i = 1; i < numberOfUser; i++) {
            // Only the parking panel is grown to numberOfUser lines here.
            op.getParkingUserPanel().addLine();
        }

        // Now setting the values
        // First parking
        if (userForParkingTmp.size() == 0) {
            // Forcing at least one to the user if the model doesn't have any
            modele.addUserForParking(new AmountNumber());
        }
        // The empty entry is added to obj when it had no parking lines so index 0 exists;
        // userForParkingTmp was copied before, so the loop below uses the original size and is
        // skipped when it was 0.
        userList = op.getParkingUserPanel().getUserLines();
        // Set the first line
        AmountNumber an = modele.getuserDetailForParking(0);
        userList.get(0).getAmount().setUnitValue((double) an.getAmount());
        userList.get(0).getNumber().setValue((double) an.getNumber());
        // Set the other lines
        loopNb = userForParkingTmp.size();
        // Lines from index 1 come from the copy taken before padding, one UserLine per entry.
        for (int i = 1; i < loopNb; i++) {
            an = userForParkingTmp.get(i);
            UserLine line = userList.get(i);
            line.getAmount().setUnitValue((double) an.getAmount());
            line.getNumber().setValue(an.getNumber());
        }

        // Reloading parking
        userList = op.getReloadingUserPanel().getUserLines();
        if (userForReloadingTmp.size() == 0) {
            // Forcing at least one to the user if the model doesn't have any
            modele.addUserForReloading(new AmountNumber());
        }
        // Set the first line
        an = modele.getuserDetailForReloading(0);
        userList.get(0).getAmount().setUnitValue((double) an.getAmount());
        userList.get(0).getNumber().setValue(an.getNumber());
        // Set the other lines
        loopNb = userForReloadingTmp.size();
        for (int i = 1; i < loopNb; i++) {
            an = userForReloadingTmp.get(i);
            UserLine line = userList.get(i);
            line.getAmount().setUnitValue((double) an.getAmount());
            line.getNumber().setValue(an.getNumber());
        }

        // Fee
        op.getFeePanel().getAmount().setUnitValue((double) modele.getFee().getAmount());
        // Fee, refund and total amounts are converted to double for setUnitValue, quantities go to
        // setValue.
        op.getFeePanel().getNumber().setValue(modele.getFee().getNumber());

        // Refund
        op.getRefundPanel().getAmount().setUnitValue((double) modele.getRefund().getAmount());
        op.getRefundPanel().getNumber().setValue(modele.getRefund().getNumber());

        // Total
        op.getTotalPanel().getAmount().setUnitValue((double) modele.getTotal().getAmount());

        // real time parking
        userList = op.getCardPanel().getrealTimeParkingUserPanel().getUserLines();
        // Same rule again for real-time parking: a blank entry is added to obj when the list was
        // empty.
        if (realTimeParkingTmp.size() == 0) {
            // Forcing at least one to the user if the model doesn't have any
            modele.addUserForRealTimeParking(new AmountNumber());
        }
        // Set the first line
        an = modele.getuserDetailForRealTimeParking(0);
        userList.get(0).getAmount().setUnitValue((double) an.getAmount());
        userList.get(0).getNumber().setValue(an.getNumber());
        // Set the other lines
        loopNb = realTimeParkingTmp.size();
        for (int i = 1; i < loopNb; i++) {
            an = realTimeParkingTmp.get(i);
            UserLine line = userList.get(i);
            line.getAmount().setUnitValue((double) an.getAmount());
            line.getNumber().setValue(an.getNumber());
        }

        // Chip card
        op.getCardPanel().getAmount().setUnitValue(modele.getReloadAmount());
        // The reload count and debit count are passed to setValue as long values.
        op.getCardPanel().getNumber().setValue((long) modele.getReloadNumber());
        op.getCardPanel().getDebitNumber().setValue((long) modele.getDebitNumber());

        // Comments
        getComments().getComments().setText(modele.getComments());

        // History
        getHistory().setAllEvent(modele.getHistory());

        // Update current element, keep data of collect model that we want to set
        // these labels.
        getPaymentType().setSelectedItem(modele.getPaymentType());
        // The working model becomes a clone of the completed obj, so later edits do not touch the
        // caller's object; if cloning fails, the default model built above stays in use, with the
        // values copied into it.
        try {
            setModele((CollectModel) modele.clone());
        } catch (CloneNotSupportedException e) {
            moduleApplet.debug("Collect modele clone() call error", Log.EXCEPTION, this);
            moduleApplet.debug(e, Log.EXCEPTION, this);
        }

        // Prepare to update the user list
        if (!m_tBased) {
            // The user list is refreshed only for screens that are not T-based.
            updateUserList();
        }
        // Channels visibility and card wording are recomputed for the final model;
        // updateCardWording gets obj so its card type can be reselected.
        updateChannel();
        updateCardWording(modele);

        // The summary is refreshed last, after the working model has been replaced.
        getSummaryPanel().refresh();

    }

    /**
     * Collects errors for a negative number, an empty comment, a missing card selection with code
     * -2 and every message held by the ErrorCollector singleton, then warns when operation and
     * channel totals differ on screens that are not T-based.
     */
    @Override
    protected void implCheckData() {

        if (getModele().getCollectNumber() < 0) {
            addError(new InputError(m_bundle.getMessage("error.noCollectNumber")));
        }

        if (getModele().getComments() == null || getModele().getComments().length() == 0) {
            addError(new InputError(m_bundle.getMessage("error.collectNoComment")));
        }

        // The model's payment type must not be null here; the message for a missing card depends
        // on whether the operation type is 0.
        if (getModele().getPaymentType().getType() == -2 && getComboCardWording().getSelectedIndex() < 0) {
            if (getModele().getUserOperationType() == 0) {
                addError(new InputError(m_bundle.getMessage("error.capCodeNotSelected")));
            } else {
                addError(new InputError(m_bundle.getMessage("error.capCodeNotDefined")));
            }
        }

        // Get the errors from the ErrorCollector Singleton.
        ErrorCollector errorCollector = ErrorCollector.getInstance();

        // Each pending message in the singleton is wrapped in an InputError.
        Collection<String> errors = errorCollector.getErrors();
        Iterator<String> it = errors.iterator();
        while (it.hasNext()) {
            String message = it.next();
            addError(new InputError(message));
        }

        if (!m_tBased) {
            // Totals are kept in minor units and scaled by the currency digits: 12345 with 2
            // digits gives 123.45.
            double totalOperation = getModele().computeTotalAmountForChannel();
            int fractionDigit = getModele().getCurrency().getDefaultFractionDigits();
            totalOperation /= Math.pow(10, fractionDigit);

            double channelValue = 0;
            for (Iterator<ChannelDetail> channelIt = getModele().getChannels().iterator(); channelIt.hasNext();) {
                ChannelDetail detail = channelIt.next();
                int detailFractionDigit = detail.getCurrency().getDefaultFractionDigits();
                // Each channel adds number times amount, scaled by its own currency digits, so 3
                // units of 500 at 2 digits add 15.0.
                channelValue += (detail.getNumber() * detail.getAmount()) / Math.pow(10, detailFractionDigit);
            }
            if (channelValue != totalOperation) {
                String message = m_bundle.getMessage("warning.differenceOfTotal");
                Object[] args = { channelValue, totalOperation };
                // The warning pattern receives the channel sum as argument 0 and the operation
                // total as argument 1.
                MessageFormat formatter = new MessageFormat("");
                formatter.applyPattern(message);
                message = formatter.format(args);
                addWarning(new InputWarning(message));
            }
        }
    }

    /**
     * Same as lockAllFields except that the collect date stays editable.
     */
    private void lockAllFieldsForSplitCorrection() {
        getCollectNumber().setEnabled(false);
        getCollectNumber().setEditable(false);
        // Disable the card wording and payment type fields
        getComboCardWording().setEnabled(false);
        getPaymentType().setEnabled(false);

        // Forbid to modify the channels and its content
        getChannels().lockAll();

        // Operations
        getOperationPanel(getContentPane()).lockAllFields();
    }

    /**
     * Used for deletions: number, date, payment and card type, channels and operations are all
     * disabled.
     */
    private void lockAllFields() {
        getCollectNumber().setEnabled(false);
        getCollectNumber().setEditable(false);
        getCollectDate().setEnabled(false);
        // Disable the card wording and payment type fields
        getComboCardWording().setEnabled(false);
        getPaymentType().setEnabled(false);

        // Forbid to modify the channels and its content
        getChannels().lockAll();

        // Operations
        getOperationPanel(getContentPane()).lockAllFields();
    }

    /**
     * Reverses both lock modes: correction-level fields first, then the date, channels and
     * operations.
     */
    private void unLockAllFields() {
        unlockFieldForCorrection();
        getCollectDate().setEnabled(true);

        // Allow to modify the channels and its content
        getChannels().unlockAll();

        // Operations
        getOperationPanel(getContentPane()).unlockAllFields();
    }

    /**
     * Locks the identifying header fields; channel values stay editable but their count is fixed,
     * and operations are unlocked before the correction lock is applied so that lock wins.
     */
    private void lockFieldForCorrection() {
        getCollectNumber().setEnabled(false);
        getCollectNumber().setEditable(false);
        // Disable the card wording and payment type fields
        getComboCardWording().setEnabled(false);
        getPaymentType().setEnabled(false);

        // Allow to modify the channels content but not their number
        getChannels().unlockAll();
        getChannels().setNumberOfChannelChangeable(false);

        // Operations
        getOperationPanel(getContentPane()).unlockAllFields();
        getOperationPanel(getContentPane()).lockFieldForCorrection();

    }

    /**
     * Re-enables the header fields and the channel count that lockFieldForCorrection froze.
     */
    private void unlockFieldForCorrection() {
        getCollectNumber().setEnabled(true);
        getCollectNumber().setEditable(true);
        // Enable the card wording and payment type fields
        getComboCardWording().setEnabled(true);
        getPaymentType().setEnabled(true);

        // Allow to change the number of channels
        getChannels().setNumberOfChannelChangeable(true);

        // Operations
        getOperationPanel(getContentPane()).unlockFieldForCorrection();
    }

    /**
     * Apply changes by setting the current data model again.
     */
    @Override
    public void applyChanges() {
        // Passes the working model back to setObject, re-applying it as the edited object.
        setObject(getModele());
    }

    /**
     * Get the textual description of this component, used to tell what it relates to
     * 
     * @return the description
     */
    @Override
    public String getDescription() {
        // empty, no description useful here at this level
        return "";
    }

    /**
     * Extends the base notification so the summary panel also recomputes on each input change.
     */
    @Override
    protected synchronized void fireInputChanges() {
        super.fireInputChanges();
        getSummaryPanel().fireInputChanges();
    }

    private static Color getFieldsColor() {
        return m_fieldsColor;
    }

    /**
     * Is this screen for Traceability features (T5 device).
     * 
     * @return true if the screen is t-based, false else.
     */
    public boolean isTBased() {
        // Set only by the constructor and fixed for the screen's lifetime.
        return m_tBased;
    }

}
