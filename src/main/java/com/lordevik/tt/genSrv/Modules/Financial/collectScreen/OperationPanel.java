package com.lordevik.tt.genSrv.Modules.Financial.collectScreen;

import com.lordevik.tt.genSrv.Components.UIUtilities.CollapsePanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.CollapsePanelEvent;
import com.lordevik.tt.genSrv.Components.UIUtilities.CollapsePanelListener;
import com.lordevik.tt.genSrv.Modules.Financial.PaymentMean;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

/** The <B> OperationPanel </B> displays the parking, reloading, fee, refund
 * and payment mean specific panels, or only the total in t-based mode.
 *
 */
public class OperationPanel extends JPanel
{
    private static final long serialVersionUID = 1L;

    /**
     * This field represents the parking user panel.
     * <p>
     * It is created on first access.
     */
    private UsersPanel m_parkingUserPanel = null;

    /**
     * This field represents the reloading user panel.
     * <p>
     * It is created on first access.
     */
    private UsersPanel m_reloadingUserPanel = null;

    /**
     * This field represents the fee panel.
     * <p>
     * It is created on first access.
     */
    private AmountNumberHeader m_feePanel = null;

    /**
     * This field represents the refund panel.
     * <p>
     * It is created on first access.
     */
    private AmountNumberHeader m_refundPanel = null;

    /**
     * This field represents the total panel.
     * <p>
     * It is created on first access.
     */
    private AmountHeader m_totalPanel = null;

    /**
     * This field represents the header panel.
     * <p>
     * It is created on first access.
     */
    private JPanel m_header = null;

    /**
     * This field represents the parent container of the <B>OperationPanel</B>.
     * It is generally a JPanel or a JTabbedPane.
     */
    private Container m_masterContainer = null;

    /**
     * This field represents the parent of the <B>OperationPanel</B>.
     */
    private CreationScreen m_parent = null;

    /**
     * This field represents the reloading panel.
     */
    private CollapsePanel m_reloadingPanel = null;

    /**
     * This field represents the parking panel.
     */
    private CollapsePanel m_parkingPanel = null;

    /**
     * This field represents the <CODE>CardLayout</CODE> used to switch on
     * the right specific panels.
     */
    private CardLayout m_cardLayout = null;

    /**
     * This field represents the panel used to display specific panels.
     */
    private JPanel m_specificPanel = null;

    /**
     * This field represents the card specific panel.
     * <P>
     * It is created on first access.
     */
    private CardsJPanel m_cardsPanel = null;

    /**
     * This field represents the coins specific panel.
     * <P>
     * It is created on first access.
     */
    private JPanel m_coinsPanel = null;

    /**
     * This field represents the cheques specific panel.
     * <P>
     * It is created on first access.
     */
    private JPanel m_chequePanel = null;

    /**
     * This field represents the banknotes specific panel.
     * <P>
     * It is created on first access.
     */
    private JPanel m_banknotesPanel = null;

    private boolean m_tBased = false;

    /**
     * This constructor creates the <B>OperationPanel</B>.
     * @param masterContainer <def>(Container)</def> the container of the <B>OperationPanel</B>
     * @param parent <def>(CreationScreen)</def> the parent of the <B>OperationPanel</B>
     * @param tBased <def>(boolean)</def> true to display only the total
     */
    public OperationPanel(Container masterContainer, CreationScreen parent, boolean tBased)
    {
        // Fields are stored before initialize() because the lazy getters it calls read m_tBased,
        // and translate() and getCreationScreen() read m_parent.
        super();
        // Save the parameters.
        m_masterContainer = masterContainer;
        m_parent = parent;
        m_tBased = tBased;
        initialize();
    }

    /**
     * Initialize the panel with a <CODE>BorderLayout</CODE>, and add
     * the header and the amount panels to it.
     *
     */
    private void initialize()
    {
        // define the layout
        setLayout(new BorderLayout());

        JPanel mainPanel = new JPanel();
        BoxLayout boxLayout = new BoxLayout(mainPanel, BoxLayout.Y_AXIS);
        mainPanel.setLayout(boxLayout);
        // In t-based mode only the header and the total panel are built, so the parking,
        // reloading, fee, refund and specific panels stay null until a getter is called.
        if (m_tBased == true)
        {
            mainPanel.add(getHeader());
            mainPanel.add(getTotalPanel());
        }
        else
        {
            //Create the parking and reloading panels
            CollapsePanel pkfParkingPanel = getParkingPanel();
            // Parking is built before reloading, so the model gets its first parking user before
            // its first reloading user.
            CollapsePanel pkfReloadingPanel = getReloadingPanel();

            // Create the specific panel
            JPanel m_pkfsPec = getSpecificPanel();

            // add elements to the panel
            mainPanel.add(getHeader());
            mainPanel.add(pkfParkingPanel);
            mainPanel.add(Box.createVerticalStrut(3));
            mainPanel.add(new JSeparator());
            mainPanel.add(pkfReloadingPanel);

            mainPanel.add(new JSeparator());
            mainPanel.add(getFeePanel());
            mainPanel.add(new JSeparator());
            mainPanel.add(getRefundPanel());
            mainPanel.add(new JSeparator());

            mainPanel.add(m_pkfsPec);
        }
        // Placed at NORTH, so the stacked panels keep their preferred height and are not stretched
        // to fill the BorderLayout.
        add(mainPanel, BorderLayout.NORTH);

    }

    /**
     * Return the panel used to display specific panels.
     * <P>
     * If requested is <B>NULL</B>, the object is created.
     * @return <code>JPanel</code> the panel used to display specific panels.
     */
    private JPanel getSpecificPanel()
    {
        if (m_specificPanel == null)
        {
            // The CardLayout is created together with the specific panel, so m_cardLayout is
            // non-null exactly when m_specificPanel is non-null.
            m_cardLayout = new CardLayout();
            m_specificPanel = new JPanel(m_cardLayout);
            // The card names used here must match the names passed to m_cardLayout.show() in
            // showPanelForPayType().
            m_specificPanel.add(getCardPanel(), "strPanel");
            m_specificPanel.add(getCoinsPanel(), "coinsPanel");
            m_specificPanel.add(getChequePanel(), "chequePanel");
            m_specificPanel.add(getBanknotesPanel(), "banknotesPanel");

            CardsJPanel cardPanel = getCardPanel();
            // The card panel can expand and collapse, so the specific panel's preferred size is
            // copied from it on each change; otherwise the CardLayout would keep the size of its
            // largest card.
            cardPanel.addPanelListener(new CollapsePanelListener()
            {
                public void expanded(CollapsePanelEvent e)
                {
                    m_specificPanel.setPreferredSize(getCardPanel().getPreferredSize());
                    OperationPanel.this.revalidationOfGlobalContainer();
                }

                public void collapsed(CollapsePanelEvent e)
                {
                    m_specificPanel.setPreferredSize(getCardPanel().getPreferredSize());
                    OperationPanel.this.revalidationOfGlobalContainer();
                }
            });

            // The card panel is the first card shown, to match the first name added above.
            m_cardLayout.show(m_specificPanel, "strPanel");
        }

        return m_specificPanel;
    }

    /**
     * Return the specific panel linked to <B>card</B>.
     * <P>
     * If requested is <B>NULL</B>, the object is created.
     * @return <code>CardsJPanel</code> the specific panel linked to <B>card</B>.
     */
    public CardsJPanel getCardPanel()
    {
        if (m_cardsPanel == null)
        {
            m_cardsPanel = new CardsJPanel(this);
        }

        return m_cardsPanel;
    }

    /**
     * Return the specific panel linked to <B>banknotes</B>.
     * <P>
     * If requested is <B>NULL</B>, the object is created.
     * @return <code>JPanel</code> the specific panel linked to <B>banknotes</B>.
     */
    public JPanel getBanknotesPanel()
    {
        if (m_banknotesPanel == null)
        {
            m_banknotesPanel = new BanknotesJPanel(getCreationScreen());
        }

        return m_banknotesPanel;
    }

    /**
     * Return the specific panel linked to <B>cheques</B>.
     * <P>
     * If requested is <B>NULL</B>, the object is created.
     * @return <code>JPanel</code> the specific panel linked to <B>cheques</B>.
     */
    public JPanel getChequePanel()
    {
        if (m_chequePanel == null)
        {
            m_chequePanel = new ChequeJPanel(getCreationScreen());
        }

        return m_chequePanel;
    }

    /**
     * Return the specific panel linked to <B>coins</B>.
     * <P>
     * If requested is <B>NULL</B>, the object is created.
     * @return <code>JPanel</code> the specific panel linked to <B>coins</B>.
     */
    public JPanel getCoinsPanel()
    {
        if (m_coinsPanel == null)
        {
            m_coinsPanel = new CoinsJPanel(getCreationScreen());
        }

        return m_coinsPanel;
    }

    /**
     * Returns the panel that contains the reloading panel.
     * <P>
     * If requested is <B>NULL</B>, the object is created.
     * @return <code>CollapsePanel</code> the reloading panel.
     */
    private CollapsePanel getReloadingPanel()
    {
        if (m_reloadingPanel == null)
        {
            // The header listens to its own user panel, so it can follow the rows added to or
            // removed from that panel.
            AmountNumberHeader reloadingHeader = new AmountNumberHeader(this,
                                                                        translate("reloading"), //$NON-NLS-1$
                                                                        true, getReloadingUserPanel());
            getReloadingUserPanel().addUserPanelListener(reloadingHeader);

            // The last argument is false here and true for the parking panel; it is passed to
            // CollapsePanel with this single difference between the two.
            m_reloadingPanel = new CollapsePanel(reloadingHeader, getReloadingUserPanel(), false);

            //Add the first user to the $reloading list
            getCreationScreen().getModele().addUserForReloading(new AmountNumber());
        }

        return m_reloadingPanel;
    }

    /**
     * Returns the panel that contains the parking panel.
     * <P>
     * If requested is <B>NULL</B>, the object is created.
     * @return <code>CollapsePanel</code> the parking panel.
     */
    private CollapsePanel getParkingPanel()
    {
        if (m_parkingPanel == null)
        {
            AmountNumberHeader parkingHeader = new AmountNumberHeader(this, translate("parking"), //$NON-NLS-1$
                                                                      true, getParkingUserPanel());
            getParkingUserPanel().addUserPanelListener(parkingHeader);

            // The parking panel passes true where the reloading panel passes false.
            m_parkingPanel = new CollapsePanel(parkingHeader, getParkingUserPanel(), true);
            //Add the first user to the $parking list
            getCreationScreen().getModele().addUserForParking(new AmountNumber());
        }

        return m_parkingPanel;
    }

    /**
     * This method creates the header <B>JPanel</B> containing the <B>quantity</B> and <B>amount</B> labels.
     * @return <code>JPanel</code> the header <B>JPanel</B>.
     */
    public JPanel getHeader()
    {
        if (m_header == null)
        {
            m_header = new JPanel();
            m_header.setLayout(new GridBagLayout());

            GridBagConstraints gridBagConstraintsIcon = new GridBagConstraints();
            gridBagConstraintsIcon.gridx = 0;
            gridBagConstraintsIcon.gridy = 0;
            gridBagConstraintsIcon.gridheight = 1;
            // The glue spans two columns with weightx 2.0 and takes the spare width, which pushes
            // the quantity and amount labels to the right.
            gridBagConstraintsIcon.gridwidth = 2;
            gridBagConstraintsIcon.weightx = 2.0;
            gridBagConstraintsIcon.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraintsIcon.insets = new Insets(5, 10, 10, 0);

            GridBagConstraints gridBagConstraintsInUse = new GridBagConstraints();
            gridBagConstraintsInUse.gridx = 2;
            gridBagConstraintsInUse.gridy = 0;
            gridBagConstraintsInUse.gridheight = 1;
            gridBagConstraintsInUse.gridwidth = 1;
            gridBagConstraintsInUse.anchor = GridBagConstraints.CENTER;
            gridBagConstraintsInUse.fill = GridBagConstraints.NONE;
            gridBagConstraintsInUse.insets = new Insets(5, 5, 10, 5);

            GridBagConstraints gridBagConstraintsAmount = new GridBagConstraints();
            gridBagConstraintsAmount.gridx = 3;
            gridBagConstraintsAmount.gridy = 0;
            gridBagConstraintsAmount.gridheight = 1;
            gridBagConstraintsAmount.gridwidth = 2;
            gridBagConstraintsAmount.anchor = GridBagConstraints.CENTER;
            gridBagConstraintsAmount.fill = GridBagConstraints.NONE;
            gridBagConstraintsAmount.insets = new Insets(5, 5, 10, 5);

            JLabel amount = new JLabel(translate("amount")); //$NON-NLS-1$

            amount.setFont(amount.getFont().deriveFont(Font.BOLD));
            amount.setPreferredSize(new Dimension(100, 20));

            // Add a horizontal glue to the panel
            m_header.add(Box.createHorizontalGlue(), gridBagConstraintsIcon);

            // The quantity column is added only outside t-based mode; in t-based mode column 2 is
            // left empty.
            if (m_tBased == false)
            {
                JLabel inUse = new JLabel(translate("quantity")); //$NON-NLS-1$

                inUse.setFont(inUse.getFont().deriveFont(Font.BOLD));
                inUse.setPreferredSize(new Dimension(100, 20));
                // Only outside t-based mode is the amount label centred; in t-based mode it keeps
                // JLabel's default alignment.
                amount.setHorizontalAlignment(JLabel.CENTER);
                inUse.setHorizontalAlignment(JLabel.CENTER);

                m_header.add(inUse, gridBagConstraintsInUse);
            }

            m_header.add(amount, gridBagConstraintsAmount);
        }

        return m_header;
    }

    /** This method initializes the $parking User panel.
     * @return  the parking user panel.
     */
    public UsersPanel getParkingUserPanel()
    {
        if (m_parkingUserPanel == null)
        {
            m_parkingUserPanel = new UsersPanel(this);
            m_parkingUserPanel.addUserPanelListener(new UserPanelListener()
                                                    {
                                                        public void userPanelAmountChanged(UserPanelEvent e)
                                                        {
                                                            // The model entry is looked up by the row index
                                                            // carried in the event, so the model's parking list
                                                            // must keep the same order as the panel's lines.
                                                            AmountNumber an = getCreationScreen().getModele().getuserDetailForParking(e.getUserNumber());
                                                            an.setAmount(e.getAmount().longValue());
                                                            getCreationScreen().updateChannel();
                                                            getCreationScreen().fireInputChanges();
                                                        }


                                                        public void userPanelNumberChanged(UserPanelEvent e)
                                                        {
                                                            AmountNumber an = getCreationScreen().getModele().getuserDetailForParking(e.getUserNumber());
                                                            an.setNumber(e.getNumber().longValue());
                                                            getCreationScreen().updateChannel();
                                                            getCreationScreen().fireInputChanges();
                                                        }


                                                        /**
                                                           This method is use to refresh the panel when we add a line in the panel.
                                                           It adds an element to the model list and a line to the other panels.
                                                         */
                                                        public void userAdded()
                                                        {
                                                            // The model entry is added before the other panels
                                                            // are told to add lines.
                                                            getCreationScreen().getModele().addUserForParking(new AmountNumber());

                                                            //Add a line to the reload and realtime panel
                                                            addLineToOtherPanelThanParking();
                                                            getCreationScreen().fireInputChanges();
                                                        }


                                                        /**
                                                           This method is use to refresh the panel when we remove a line in the panel.
                                                           It removes an element from the model list and a line from the other panels.
                                                         */
                                                        public void userRemoved(UserPanelEvent e)
                                                        {
                                                            // The same index is removed from the model and then
                                                            // from the other panels, so all lists stay aligned
                                                            // by position.
                                                            getCreationScreen().getModele().removeUserForParking(e.getUserNumber());

                                                            //Remove a line to the reload and realtime panel
                                                            removeLineFromOtherPanelThanParking(e.getUserNumber());
                                                            getCreationScreen().updateChannel();
                                                            getCreationScreen().fireInputChanges();
                                                        }
                                                    });
        }
        return m_parkingUserPanel;
    }

    /** This methode initializes $fee panel
          @return  the $fee panel
     */
    public AmountNumberHeader getFeePanel()
    {
        if (m_feePanel == null)
        {
            // This header passes false and a null user panel, unlike the parking and reloading
            // headers.
            m_feePanel = new AmountNumberHeader(this, translate("fee"), false, null); //$NON-NLS-1$
            m_feePanel.addAmountNumberListener(new AmountNumberListener()
            {
                public void amountChanged(AmountNumberEvent e)
                {
                    getCreationScreen().getModele().getFee().setAmount(e.getAmount().longValue());
                    getCreationScreen().updateChannel();
                    getCreationScreen().fireInputChanges();

                }


                public void numberChanged(AmountNumberEvent e)
                {
                    getCreationScreen().getModele().getFee().setNumber(e.getNumber().longValue());
                    getCreationScreen().updateChannel();
                    getCreationScreen().fireInputChanges();
                }
            });
        }
        return m_feePanel;
    }

    /** This methode initializes the $refund panel
          @return  the $refund panel
     */
    public AmountNumberHeader getRefundPanel()
    {
        if (m_refundPanel == null)
        {
            m_refundPanel = new AmountNumberHeader(this, translate("refund"), //$NON-NLS-1$
                                                   false, null);
            m_refundPanel.addAmountNumberListener(new AmountNumberListener()
            {
                public void amountChanged(AmountNumberEvent e)
                {
                    getCreationScreen().getModele().getRefund().setAmount(e.getAmount().longValue());
                    getCreationScreen().updateChannel();
                    getCreationScreen().fireInputChanges();
                }


                public void numberChanged(AmountNumberEvent e)
                {
                    getCreationScreen().getModele().getRefund().setNumber(e.getNumber().longValue());
                    getCreationScreen().updateChannel();
                    getCreationScreen().fireInputChanges();
                }
            });
        }
        return m_refundPanel;
    }

    /** This methode initializes $total panel
          @return  the $total panel
     */
    public AmountHeader getTotalPanel()
    {
        if (m_totalPanel == null)
        {
            // The total listeners do not call updateChannel(), unlike the fee, refund and user
            // listeners.
            m_totalPanel = new AmountHeader(this, translate("total"), false); //$NON-NLS-1$
            m_totalPanel.addAmountNumberListener(new AmountNumberListener()
            {
                public void amountChanged(AmountNumberEvent e)
                {
                    getCreationScreen().getModele().getTotal().setAmount(e.getAmount().longValue());
                    getCreationScreen().fireInputChanges();
                }


                public void numberChanged(AmountNumberEvent e)
                {
                    getCreationScreen().getModele().getTotal().setNumber(e.getNumber().longValue());
                    getCreationScreen().fireInputChanges();
                }
            });
        }
        return m_totalPanel;
    }

    /**
     * m_inSynch is a reentrancy flag. Adding or removing a line in another panel fires that
     * panel's userAdded/userRemoved callback, which calls back into these methods; the flag makes
     * those nested calls return at once instead of cascading forever. The lock is taken on the
     * Boolean object the field refers to at that moment, and the field is reassigned to another
     * object inside and outside the block.
     */
    private Boolean m_inSynch = Boolean.FALSE;

    /**
       This method is used when a line is added to the parking panel.
       It adds a line to the reloading and realtime panel.
    */
    public void addLineToOtherPanelThanParking()
    {
        synchronized (m_inSynch)
        {
            // A nested call from the callbacks below returns here, so each add or remove spreads
            // across the panels only once.
            if (m_inSynch)
            {
                // a synchronization between the panels is already running,
                // we can't add a line in the same list.
                return;
            }

            m_inSynch = Boolean.TRUE;
        }

        // add a line to the reloading and realtime panel
        if (Boolean.TRUE.equals(m_inSynch))
        {
            getReloadingUserPanel().addLine();

            getCardPanel().getrealTimeParkingUserPanel().addLine();
        }

        // The flag is cleared outside the lock. If addLine() throws, it stays TRUE and every later
        // synchronisation is skipped.
        m_inSynch = Boolean.FALSE;
    }

    /**
       This method is used when a line is added to the reloading panel.
       It adds a line to the parking and realtime panel.
    */
    public void addLineToOtherPanelThanReloading()
    {
        synchronized (m_inSynch)
        {
            if (m_inSynch)
            {
                // a synchronization between the panels is already running,
                // we can't add a line in the same list.
                return;
            }

            m_inSynch = Boolean.TRUE;
        }

        // add a line to the parking and realtime panel
        if (Boolean.TRUE.equals(m_inSynch))
        {
            getParkingUserPanel().addLine();

            getCardPanel().getrealTimeParkingUserPanel().addLine();
        }

        m_inSynch = Boolean.FALSE;
    }

    /**
       This method is used when a line is added to the realtime panel.
       It adds a line to the parking and reloading panel.
    */
    public void addLineToOtherPanelThanRealTimePanel()
    {
        synchronized (m_inSynch)
        {
            if (m_inSynch)
            {
                // a synchronization between the panels is already running,
                // we can't add a line in the same list.
                return;
            }

            m_inSynch = Boolean.TRUE;
        }

        // add a line to the parking and reloading panel
        if (Boolean.TRUE.equals(m_inSynch))
        {
            getParkingUserPanel().addLine();

            getReloadingUserPanel().addLine();
        }

        m_inSynch = Boolean.FALSE;
    }

    /**
       This method is used when a line is removed from the reloading panel.
       It removes the line from the parking and realtime panel.
     */
    public void removeLineFromOtherPanelThanReloading(int lineNumber)
    {
        synchronized (m_inSynch)
        {
            if (m_inSynch)
            {
                // a synchronization between the panels is already running,
                // we can't remove a line in the same list.
                return;
            }

            m_inSynch = Boolean.TRUE;
        }

        if (Boolean.TRUE.equals(m_inSynch))
        {
            // remove a line from the parking panel
            ArrayList<UserLine> list = getParkingUserPanel().getUserLines();

            // The size checks skip a panel that has fewer lines than the index, so an out-of-range
            // index removes nothing from that panel instead of throwing.
            if (lineNumber < list.size())
            {
                getParkingUserPanel().removeUser(list.get(lineNumber));
            }

            // remove a line from the realtime panel
            list = getCardPanel().getrealTimeParkingUserPanel().getUserLines();

            if (lineNumber < list.size())
            {
                getCardPanel().getrealTimeParkingUserPanel().removeUser(list.get(lineNumber));
            }
        }

        m_inSynch = Boolean.FALSE;
    }

    /**
       This method is used when a line is removed from the parking panel.
       It removes the line from the reloading and realtime panel.
    */
    public void removeLineFromOtherPanelThanParking(int lineNumber)
    {
        synchronized (m_inSynch)
        {
            if (m_inSynch)
            {
                // a synchronization between the panels is already running,
                // we can't remove a line in the same list.
                return;
            }

            m_inSynch = Boolean.TRUE;
        }

        if (Boolean.TRUE.equals(m_inSynch))
        {
            // remove a line from the reloading panel
            ArrayList<UserLine> list = getReloadingUserPanel().getUserLines();

            if (lineNumber < list.size())
            {
                getReloadingUserPanel().removeUser(list.get(lineNumber));
            }

            // remove a line from the realtime panel
            list = getCardPanel().getrealTimeParkingUserPanel().getUserLines();

            if (lineNumber < list.size())
            {
                getCardPanel().getrealTimeParkingUserPanel().removeUser(list.get(lineNumber));
            }
        }

        m_inSynch = Boolean.FALSE;
    }

    /**
       This method is used when a line is removed from the realtime panel.
       It removes the line from the reloading and parking panel.
     */
    public void removeLineFromOtherPanelThanRealTime(int lineNumber)
    {
        synchronized (m_inSynch)
        {
            if (m_inSynch)
            {
                // a synchronization between the panels is already running,
                // we can't remove a line in the same list.
                return;
            }

            m_inSynch = Boolean.TRUE;
        }

        if (Boolean.TRUE.equals(m_inSynch))
        {
            // remove a line from the reloading panel
            ArrayList<UserLine> list = getReloadingUserPanel().getUserLines();

            if (lineNumber < list.size())
            {
                getReloadingUserPanel().removeUser(list.get(lineNumber));
            }

            // remove a line from the parking panel
            list = getParkingUserPanel().getUserLines();

            if (lineNumber < list.size())
            {
                getParkingUserPanel().removeUser(list.get(lineNumber));
            }
        }

        m_inSynch = Boolean.FALSE;
    }

    /**
       This methode initialize the $reloading panel,
       @return  the reloading panel
     */
    public UsersPanel getReloadingUserPanel()
    {
        if (m_reloadingUserPanel == null)
        {
            m_reloadingUserPanel = new UsersPanel(this);
            m_reloadingUserPanel.addUserPanelListener(new UserPanelListener()
                                                      {
                                                          public void userPanelAmountChanged(UserPanelEvent e)
                                                          {
                                                              // The model entry is looked up by the event's row
                                                              // index, which must match the position in the
                                                              // reloading list.
                                                              AmountNumber an = getCreationScreen().getModele().getuserDetailForReloading(e.getUserNumber());
                                                              an.setAmount(e.getAmount().longValue());
                                                              getCreationScreen().updateChannel();
                                                              getCreationScreen().fireInputChanges();
                                                          }


                                                          public void userPanelNumberChanged(UserPanelEvent e)
                                                          {
                                                              AmountNumber an = getCreationScreen().getModele().getuserDetailForReloading(e.getUserNumber());
                                                              an.setNumber(e.getNumber().longValue());
                                                              getCreationScreen().updateChannel();
                                                              getCreationScreen().fireInputChanges();
                                                          }


                                                          /**
                                                             This method is use to refresh the panel when we add a line in the panel.
                                                             It adds an element to the model list and a line to the other panels.
                                                           */
                                                          public void userAdded()
                                                          {
                                                              // The model entry is added first, then lines are
                                                              // added to the parking and real-time panels.
                                                              getCreationScreen().getModele().addUserForReloading(new AmountNumber());

                                                              //Add a line to the parking and realtime panel
                                                              addLineToOtherPanelThanReloading();
                                                              getCreationScreen().fireInputChanges();
                                                          }


                                                          /**
                                                             This method is use to refresh the panel when we remove a line in the panel.
                                                             It removes an element from the model list and a line from the other panels.
                                                           */
                                                          public void userRemoved(UserPanelEvent e)
                                                          {
                                                              getCreationScreen().getModele().removeUserForReloading(e.getUserNumber());

                                                              //Remove a line from the parking and realtime panel
                                                              removeLineFromOtherPanelThanReloading(e.getUserNumber());
                                                              getCreationScreen().updateChannel();
                                                              getCreationScreen().fireInputChanges();
                                                          }
                                                      });
        }
        return m_reloadingUserPanel;
    }

    /**
     * Validates the parent container of this panel.
     */
    protected void revalidationOfGlobalContainer()
    {
        // m_masterContainer is not null-checked, so a null container passed to the constructor
        // fails here on the first expand or collapse of the card panel.
        m_masterContainer.validate();
    }

    /**
     * Returns the current currency of the field.
     * @return <code>pkfCurrency</code> th current currency of the field.
     */
    public PKFCurrency getCurrency()
    {
        // Delegates to the parent; a null parent fails here and in every translate() call.
        return m_parent.getCurrency();
    }

    /**
     * Returns the creation screen linked to this panel
     * @return <code>CreationScreen</code> the creation screen linked to this panel
     */
    protected CreationScreen getCreationScreen()
    {
        return m_parent;
    }

    /**
     * Return the translated text identified by <B>key</B>.
     * <P>
     * This method return a translated text. Translation is realize by the parent.
     * @param key <def>(String)</def> the string to translate.
     * @return <code>String</code> the translated text identified by <B>key</B>.
     */
    protected String translate(String key)
    {
        return getCreationScreen().translate(key);
    }


    /**
     * Translate the name and mnemonic of the <B>JButton</B>.
     * <P>
     * This method set name and mnemonic of the <B>JButton</B> in the current language.
     * @param button <def>(JButton)</def> the button to translate.
     * @return <code>JButton</code> the <B>JButton</B> translated.
     */
    protected JButton translate(JButton button)
    {
        return getCreationScreen().translate(button);
    }

    /**
     * Show the panel matching to the requested payment mean.
     * <P>
     * This method show the pannel matching to the requested payment mean depending on
     * its type.
     * @param payType <def>(PaymentMean)</def> the payment mean.
     */
    protected void showPanelForPayType(PaymentMean payType)
    {
        // Does nothing until getSpecificPanel() has run, so in t-based mode a call is ignored.
        if (m_specificPanel != null)
        {
            // Type codes without a case here leave the current card and size unchanged.
            Dimension dim = new Dimension(0, 0);

            switch (payType.getType())
            {
                // For each case the specific panel takes the chosen card's preferred size before
                // that card is shown, so the layout matches the visible card.
                case -2: // cards

                    dim = getCardPanel().getPreferredSize();
                    m_specificPanel.setPreferredSize(dim);
                    m_cardLayout.show(m_specificPanel, "strPanel"); //$NON-NLS-1$
                    break;

                case 1: // coins

                    dim = getCoinsPanel().getPreferredSize();
                    m_specificPanel.setPreferredSize(dim);
                    m_cardLayout.show(m_specificPanel, "coinsPanel"); //$NON-NLS-1$
                    break;

                case 2: // banknotes

                    dim = getBanknotesPanel().getPreferredSize();
                    m_specificPanel.setPreferredSize(dim);
                    m_cardLayout.show(m_specificPanel, "banknotesPanel"); //$NON-NLS-1$
                    break;

                case 3: // cheques

                    dim = getChequePanel().getPreferredSize();
                    m_specificPanel.setPreferredSize(dim);
                    m_cardLayout.show(m_specificPanel, "chequePanel"); //$NON-NLS-1$
                    break;
            }
        }
    }

    /**
     * This method lock all the fields in case of correction mode
     *
     */
    public void lockFieldForCorrection()
    {
        // Lock the parking panels
        getParkingUserPanel().lockFieldForCorrection();

        // lock the reloading panels
        getReloadingUserPanel().lockFieldForCorrection();

        // lock the card panels.
        getCardPanel().lockFieldForCorrection();
    }

    /**
     * This method Unlock all the fields for correction mode
     *
     */
    public void unlockFieldForCorrection()
    {
        getParkingUserPanel().unlockFieldForCorrection();

        // unlock the reloading panels
        getReloadingUserPanel().unlockFieldForCorrection();

        // unlock the card panels.
        getCardPanel().unlockFieldForCorrection();
    }

    /** This method is used to refresh the user label for each user panel
     *
     * @param uList is the list of user we insert in each panel
     */
    public void refreshUserList(Map<Integer, String> uList)
    {
        // The same user labels go to all three lists, which share row positions.
        getReloadingUserPanel().refreshUserLabel(uList);
        getParkingUserPanel().refreshUserLabel(uList);
        getCardPanel().getrealTimeParkingUserPanel().refreshUserLabel(uList);
    }

    /**
     * This method lock all the field, use when we are in read configuration
     *
     */
    public void lockAllFields()
    {
        // lock all the fields of the panels
        getParkingUserPanel().lockAllFields();
        // Calling these in t-based mode creates the parking, reloading and card panels through the
        // lazy getters even though they are never added to the screen; the parking and reloading
        // getters also add first users to the model.
        getReloadingUserPanel().lockAllFields();
        getCardPanel().lockAllFields();

        // lock all the fields of the amount
        getRefundPanel().lockAllFields();
        getFeePanel().lockAllFields();
        getTotalPanel().lockAllFields();
    }

    /**
     * This method unlock all the fields
     *
     */
    public void unlockAllFields()
    {
        // unlock all the fields of the panels
        getParkingUserPanel().unLockAllFields();
        getReloadingUserPanel().unLockAllFields();
        getCardPanel().unLockAllFields();

        // unlock all the fields of the amount
        getRefundPanel().unlockAllFields();
        getFeePanel().unlockAllFields();
        getTotalPanel().unlockAllFields();
    }
}
