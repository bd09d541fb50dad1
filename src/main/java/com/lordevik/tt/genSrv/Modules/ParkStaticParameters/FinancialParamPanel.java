/*
 * Edits a park's financial settings in three columns: user group names, card groups keyed by
 * capCode, and payment means with financial options. initView must run first, because it builds
 * every component and the listeners that call the four change handlers. view then loads a Park's
 * data from the viewer's global cache and clears the modified flags raised while loading. Each
 * edit sets the flag for its section and calls propagateChange. checkInputChanges rejects
 * duplicate capCodes, and applyChanges saves only the flagged sections through the global cache.
 * Card rows live in a TreeSet ordered by capCode, and the visible box is rebuilt from that set.
 */
package com.lordevik.tt.genSrv.Modules.ParkStaticParameters;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Components.ComponentPanel.LabeledComponentPanel;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.UIUtilities.BoundedTextField;
import com.lordevik.tt.genSrv.Components.UIUtilities.TextFieldListener;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributes;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CardTypes;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;
import com.lordevik.tt.genSrv.Skeleton.PkfModuleApplet;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This panel allows the configuration of the financial parameters. It is composed of three
 * columns: the users groups translations, the cards groups translations, and the right panel in
 * which the user sets the payment means and the financial options.
 */
public class FinancialParamPanel extends AbstractMemberPanel
{
    private static final long serialVersionUID = 3257853194494620720L;

    /**
     * Access code passed to the parent module's checkAccessFor; hasUserAccess returns that check's
     * result unchanged.
     */
    private static final int PANEL_ACCESS_RIGHT = 0x7;

    /**
     * Number of user group fields: groups are stored under keys 0 to 9 but labelled 1 to 10 on
     * screen.
     */
    private static final int MAX_USERS_GROUPS = 10;
    /**
     * Upper bound (255) of every card capCode spinner; the lower bound is 0 and the step is 1.
     */
    private static final int MAX_CARDS_CAPCODE = 0xFF;

    private static final String ID_LABEL = "Financial";
    /**
     * Bundle key prefix shared by the options box and the payment mean box, e.g.
     * FinancialOptionsI18N.paymentMean.coins.
     */
    private static final String ID_OPTION_LABEL = "FinancialOptionsI18N";
    private static final String ID_CARDS_LABEL = "CardsGroupsI18N";

    /**
     * Financial option flag for reloading
     */
    public static final short OPTION_RELOAD = 0x1;
    /**
     * Financial option flag for the fine
     */
    public static final short OPTION_FINE = 0x2;
    /**
     * Financial option flag for the secured transaction number
     */
    public static final short OPTION_STR = 0x4;

    /**
     * Payment mean flag for coins
     */
    public static final short PAYMENT_MEAN_COINS = 0x1;
    /**
     * Payment mean flag for cheques
     */
    public static final short PAYMENT_MEAN_CHEQUES = 0x2;
    /**
     * Payment mean flag for notes
     */
    public static final short PAYMENT_MEAN_NOTES = 0x4;

    /**
     * One field per user group, created in initViewUsersGroups; index i holds the name saved under
     * key i.
     */
    private BoundedTextField[] m_userTranslationsFields = new BoundedTextField[MAX_USERS_GROUPS];
    private AbstractAttributesViewer m_viewer;
    /**
     * This field is the translation manager of the object contained in this panel
     */
    protected TranslatableBundle m_bundle;
    /**
     * Used to enable components through enableWithAccess and as the owner of the duplicate capCode
     * error dialog.
     */
    private ModuleApplet m_parent;
    /**
     * This field is the text field listener associated with each card panel of this panel
     */
    protected TextFieldListener m_cardListener;
    /**
     * Shared by all ten user fields; any document change in one of them calls
     * userChangesPerformed.
     */
    private TextFieldListener m_userListener;
    /**
     * This field keeps the list of all cards panels displayed
     */
    protected TreeSet<CardPanel> m_allCardPanels;

    /**
     * Payment mean checkboxes, written from bits by setPaymentmean and read back into bits by
     * applyFinancialPm.
     */
    private JCheckBox m_coins;
    private JCheckBox m_cheques;
    private JCheckBox m_notes;

    /**
     * Option checkboxes, written from bits by setFinancialOptions and read back into bits by
     * applyFinancialOpt.
     */
    private JCheckBox m_reload;
    private JCheckBox m_fine;
    private JCheckBox m_str;
    /**
     * Right column: the payment mean box goes in the top row and the options box in the bottom
     * row, because initViewPm runs before initViewOptions.
     */
    private JPanel m_rightOptionPanel;
    /**
     * Emptied and refilled from m_allCardPanels by rebuildCardsBox whenever the set of card panels
     * changes.
     */
    private FieldComponentPanel m_cardsBox;
    /**
     * The last Park passed to view; every apply method and cancelChanges act on it.
     */
    private Member m_member;
    /**
     * Last option and payment mean values loaded from or built for the server; the apply methods
     * overwrite them before they try to save.
     */
    private Integer m_financialOptions;
    private Integer m_financialPaymentmean;

    /**
     * One modified flag per section. The listeners set it, and a load or a successful save clears
     * it. hasBeenModified ORs all four.
     */
    private boolean m_cardsModfied = false;
    private boolean m_usersModfied = false;
    private boolean m_optModfied = false;
    private boolean m_pmModfied = false;
    /**
     * Scratch result shared with the apply methods: applyChanges sets it to true before each
     * section, and the section's apply method sets it to false only when its save throws.
     */
    private boolean m_applyOk = true;

    /**
     * The constructor builds up the main panel
     */
    public FinancialParamPanel()
    {
        super();
        // Temporary layout; initView replaces it with a one-row, three-column grid.
        this.setLayout(new FlowLayout(FlowLayout.LEADING));
    }

    /**
     * @see com.lordevik.tt.genSrv.Modules.ParkStaticParameters.AbstractMemberPanel#hasUserAccess(com.lordevik.tt.genSrv.Skeleton.ModuleApplet)
     */
    @Override
    public boolean hasUserAccess(ModuleApplet parentModule)
    {
        return parentModule.checkAccessFor(PANEL_ACCESS_RIGHT);
    }

    /**
     * @see com.lordevik.tt.genSrv.Modules.ParkStaticParameters.AbstractMemberPanel#view(com.lordevik.tt.
     *      genSrv.Services.TreeManager.Member, boolean)
     */
    @Override
    public void view(Member member, boolean newMember)
    {
        // Any other member is ignored, so the previous content and m_member stay as they were. The
        // loaders use m_viewer and the components, so initView must have run before this.
        if (member instanceof Park)
        {
            m_member = member;
            viewCardsGroups(member);
            viewUsersGroups(member);
            viewFinancialOptions(member, newMember);

        }
    }

    /**
     * For a new park no server call is made: the options default to 0 and the payment mean to 1
     * (coins only), and both flags stay set so the next apply writes them. An existing park reads
     * both values from the server by its unique device id.
     */
    private void viewFinancialOptions(Member member, boolean newMember)
    {
        try
        {
            if (newMember)
            {
                m_financialOptions = Integer.valueOf(0);
                m_financialPaymentmean = Integer.valueOf(1);
                m_pmModfied = true;
                m_optModfied = true;
            }
            else
            {

                m_financialOptions = Integer.valueOf(m_viewer.getGlobalCache()
                        .getFinancialParkOptionFromServer(((Park) member).getUniqueDeviceId()));
                m_financialPaymentmean = Integer.valueOf(m_viewer.getGlobalCache()
                        .getParkPaymentmeansFromServer(((Park) member).getUniqueDeviceId()));
            }
            // setSelected fires each checkbox's item listener whenever its state changes. That
            // sets m_optModfied or m_pmModfied and calls propagateChange, which is why the flags
            // are cleared again below. Example: options 5 = 0x1 | 0x4 selects reload and STR and
            // clears fine.
            setFinancialOptions(m_financialOptions.shortValue());
            setPaymentmean(m_financialPaymentmean.shortValue());
        }
        catch (Exception e)
        {
            // On failure the checkboxes keep the state they had for the previously shown park.
            m_viewer.getDebug().debug("Error while getting financial park options",
                    Log.EXCEPTION,
                    this);
            m_viewer.getDebug().debug(e, Log.EXCEPTION, this);
        }
        // For an existing park, drop the flags raised by the programmatic setSelected calls, so
        // only real user edits count as modifications.
        if (!newMember)
        {
            m_optModfied = false;
            m_pmModfied = false;
        }

    }

    /**
     * Each checkbox is selected exactly when its bit is set, and other bits are ignored; e.g. 6
     * selects cheques and notes and clears coins.
     */
    private void setPaymentmean(short i)
    {

        m_cheques.setSelected((i & PAYMENT_MEAN_CHEQUES) == PAYMENT_MEAN_CHEQUES);
        m_coins.setSelected((i & PAYMENT_MEAN_COINS) == PAYMENT_MEAN_COINS);
        m_notes.setSelected((i & PAYMENT_MEAN_NOTES) == PAYMENT_MEAN_NOTES);

    }

    private void setFinancialOptions(short i)
    {
        m_fine.setSelected((i & OPTION_FINE) == OPTION_FINE);
        m_reload.setSelected((i & OPTION_RELOAD) == OPTION_RELOAD);
        m_str.setSelected((i & OPTION_STR) == OPTION_STR);

    }

    /**
     * Fills the ten fields from the map for the default locale. A key missing from the map gives
     * null, which clears that field. setText fires document events into m_userListener, hence the
     * flag reset at the end.
     */
    private void viewUsersGroups(Member member)
    {
        try
        {
            Map<Integer, String> translatedUsersGroups = m_viewer.getGlobalCache()
                    .getTranslatedUsersGroups(Locale.getDefault(), (Park) member);

            for (int i = 0; i < MAX_USERS_GROUPS; i++)
            {
                m_userTranslationsFields[i].setText(translatedUsersGroups.get(Integer.valueOf(i)));
            }

        }
        catch (Exception e)
        {
            // On failure every field is emptied, so no names from the previous park remain on
            // screen.
            for (int i = 0; i < MAX_USERS_GROUPS; i++)
            {
                m_userTranslationsFields[i].setText(null);
            }
            m_viewer.getDebug().debug("Error while getting users groups translations",
                    Log.EXCEPTION,
                    this);
            m_viewer.getDebug().debug(e, Log.EXCEPTION, this);
        }
        m_usersModfied = false;
    }

    /**
     * Replaces the whole card set with one panel per card type read from the server. Panels built
     * here carry the server's card type, so those with a nonzero type get no remove button. The
     * set keeps them in ascending capCode order.
     */
    private void viewCardsGroups(Member member)
    {
        CardPanel panel;
        Integer capCode;
        String translation;
        try
        {
            CardTypes translatedCardsGroups = m_viewer.getGlobalCache()
                    .getTranslatedCardsGroups(Locale.getDefault(), (Park) member);
            m_allCardPanels = new TreeSet<FinancialParamPanel.CardPanel>();
            for (CardTypeParams cardType : translatedCardsGroups.getTypes())
            {
                capCode = Integer.valueOf((int) cardType.getCapCode());
                translation = cardType.getWording();

                panel = new CardPanel(capCode.intValue(), translation, cardType.getCardtype());
                // The same access value 2 is passed for every editable component in this panel.
                m_parent.enableWithAccess(panel, 2);
                m_allCardPanels.add(panel);

            }
            rebuildCardsBox();
        }
        catch (Exception e)
        {
            // On failure the set and the visible box are left empty.
            m_allCardPanels = new TreeSet<FinancialParamPanel.CardPanel>();
            rebuildCardsBox();
            m_viewer.getDebug().debug("Error while getting cards groups translations",
                    Log.EXCEPTION,
                    this);
            m_viewer.getDebug().debug(e, Log.EXCEPTION, this);
        }
        // Cleared unconditionally, so building the panels never counts as a user modification.
        m_cardsModfied = false;
    }

    /**
     * See the super class method
     * @see com.lordevik.tt.genSrv.Modules.ParkStaticParameters.AbstractMemberPanel#initView(com.lordevik.tt.
     *      genSrv.Modules.ParkStaticParameters.AbstractAttributesViewer,
     *      com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle,
     *      com.lordevik.tt.genSrv.Skeleton.PkfModuleApplet)
     */
    @Override
    public void initView(AbstractAttributesViewer viewer,
                         TranslatableBundle messageBundle,
                         PkfModuleApplet parent)
    {
        // These references are read by every loader, listener and apply method, so initView must
        // precede view.
        m_viewer = viewer;
        m_bundle = messageBundle;
        m_parent = parent;

        // The listeners are created before the fields that attach them: initViewUsersGroups uses
        // m_userListener, and each CardPanel uses m_cardListener.
        m_userListener = new TextFieldListener(new TextFieldListener.ITextFieldModifHandler()
        {
            @Override
            public void notifyChange()
            {
                userChangesPerformed();
            }
        });

        m_cardListener = new TextFieldListener(new TextFieldListener.ITextFieldModifHandler()
        {
            @Override
            public void notifyChange()
            {
                cardChangesPerformed();
            }
        });

        m_rightOptionPanel = new JPanel();
        m_rightOptionPanel.setOpaque(false);
        m_rightOptionPanel.setLayout(new GridLayout(2, 1));
        JPanel leftPanel = new JPanel();
        leftPanel.setOpaque(false);
        leftPanel.setLayout(new GridLayout(2, 1));
        // The grid columns fill in add order: users on the left, cards in the middle (added inside
        // initViewCardsGroups) and the right option panel last.
        this.setLayout(new GridLayout(1, 3));

        // leftPanel has two grid rows but receives only this one component, so the users box takes
        // the upper row.
        leftPanel.add(initViewUsersGroups());
        this.add(leftPanel);

        initViewCardsGroups();

        initViewPm(viewer);
        initViewOptions(viewer);

        this.add(m_rightOptionPanel);
    }

    /**
     * This event method is called when card changes are performed
     */
    protected void cardChangesPerformed()
    {
        // All four change handlers follow the same pattern: set the section's flag, then notify
        // the viewer. They also fire during programmatic loads, before view clears the flags.
        m_cardsModfied = true;
        m_viewer.propagateChange();
    }

    /**
     * This event method is called when user changes are performed
     */
    protected void userChangesPerformed()
    {
        m_usersModfied = true;
        m_viewer.propagateChange();
    }

    /**
     * This event method is called when financial option changes are performed
     */
    protected void optChangesPerformed()
    {
        m_optModfied = true;
        m_viewer.propagateChange();
    }

    /**
     * This event method is called when payment mean modification are performed
     */
    protected void pmChangesPerformed()
    {
        m_pmModfied = true;
        m_viewer.propagateChange();
    }

    private void initViewOptions(AbstractAttributesViewer viewer)
    {
        // One listener serves all three option checkboxes, so toggling any of them marks the whole
        // options section modified.
        ItemListener il = new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent e)
            {
                optChangesPerformed();
            }
        };

        LabeledComponentPanel optionBox = new LabeledComponentPanel();
        optionBox.setBorder(new TitledBorder(m_bundle.getMessage(ID_OPTION_LABEL + ".options")));
        optionBox.setOpaque(false);
        m_reload = m_bundle.translate(new JCheckBox(ID_OPTION_LABEL + ".options.reloading"));
        m_reload.setOpaque(false);
        m_reload.addItemListener(il);
        m_fine = m_bundle.translate(new JCheckBox(ID_OPTION_LABEL + ".options.fine"));
        m_fine.setOpaque(false);
        m_fine.addItemListener(il);
        m_str = m_bundle.translate(new JCheckBox(ID_OPTION_LABEL + ".options.str"));
        m_str.setOpaque(false);
        m_str.addItemListener(il);
        // A 12-pixel gap above the first checkbox; the checkboxes follow in the order reload,
        // fine, STR.
        optionBox.add(Box.createVerticalStrut(12));
        optionBox.add(m_reload);

        optionBox.add(m_fine);
        optionBox.add(m_str);
        m_parent.enableWithAccess(optionBox, 2);
        m_rightOptionPanel.add(optionBox);
    }

    private void initViewPm(AbstractAttributesViewer viewer)
    {
        // Same pattern as the options box: any toggle of coins, cheques or notes marks the payment
        // mean section modified.
        ItemListener il = new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent e)
            {
                pmChangesPerformed();
            }
        };

        LabeledComponentPanel pmBox = new LabeledComponentPanel();
        pmBox.setBorder(new TitledBorder(m_bundle.getMessage(ID_OPTION_LABEL + ".paymentMean")));
        pmBox.setOpaque(false);
        m_coins = m_bundle.translate(new JCheckBox(ID_OPTION_LABEL + ".paymentMean.coins"));
        m_coins.setOpaque(false);
        m_coins.addItemListener(il);
        m_cheques = m_bundle.translate(new JCheckBox(ID_OPTION_LABEL + ".paymentMean.cheques"));
        m_cheques.setOpaque(false);
        m_cheques.addItemListener(il);
        m_notes = m_bundle.translate(new JCheckBox(ID_OPTION_LABEL + ".paymentMean.notes"));
        m_notes.setOpaque(false);
        m_notes.addItemListener(il);
        pmBox.add(Box.createVerticalStrut(12));
        pmBox.add(m_coins);
        pmBox.add(m_cheques);
        pmBox.add(m_notes);
        m_parent.enableWithAccess(pmBox, 2);
        m_rightOptionPanel.add(pmBox);
    }

    /**
     * Builds ten labelled fields. Each label is the userGroup message followed by the 1-based
     * number, so the field at index 0 is labelled with number 1.
     */
    private Component initViewUsersGroups()
    {
        LabeledComponentPanel userBox = new LabeledComponentPanel(m_bundle,
                "UsersGroupsI18N.box");
        userBox.setOpaque(false);
        int userNumber;
        for (int i = 0; i < MAX_USERS_GROUPS; i++)
        {
            m_userTranslationsFields[i] = new BoundedTextField(30);
            // setColumns only sets the preferred display width of the field.
            m_userTranslationsFields[i].setColumns(16);
            m_userTranslationsFields[i].getDocument().addDocumentListener(m_userListener);
            m_parent.enableWithAccess(m_userTranslationsFields[i], 2);

            userNumber = i + 1;
            userBox.addDirectField(m_bundle.getMessage("UsersGroupsI18N.userGroup") + " "
                    + userNumber, m_userTranslationsFields[i]);

        }
        return userBox;
    }

    /**
     * Builds the middle column: the scrollable card box with the add button below it.
     */
    private void initViewCardsGroups()
    {
        m_cardsBox = new FieldComponentPanel(m_bundle);
        m_cardsBox.setBorder(BorderFactory.createTitledBorder(m_bundle.getMessage(ID_CARDS_LABEL
                + ".box")));
        m_cardsBox.setOpaque(false);
        JPanel innerPanel = new JPanel(new BorderLayout());

        JButton addButton = new JButton(m_bundle.getMessage(ID_CARDS_LABEL + ".addCard"));
        m_parent.enableWithAccess(addButton, 2);
        addButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // The set is sorted ascending by capCode, so last() holds the highest one and the
                // new card gets the next value. Example: with capCodes 3 and 7 the new card gets
                // 8; with no cards it gets 1.
                int index = 1;
                if (m_allCardPanels.size() > 0)
                {
                    index = m_allCardPanels.last().getCardCapCode() + 1;
                }
                // The new card starts with an empty name and card type 0, which makes it
                // removable.
                addCardRemovableWithCapCode(index, "");
            }
        });

        // The scroll pane, its viewport and the border are cleared so the panel background shows
        // through.
        JScrollPane pane = new JScrollPane(m_cardsBox);
        pane.setOpaque(false);
        pane.getViewport().setOpaque(false);
        pane.setBorder(null);
        innerPanel.add(pane, BorderLayout.CENTER);
        innerPanel.add(addButton, BorderLayout.SOUTH);
        innerPanel.setOpaque(false);

        // Added as the second grid column, which relies on initView adding the left panel first.
        this.add(innerPanel);
    }

    /**
     * @see com.lordevik.tt.genSrv.Modules.ParkStaticParameters.AbstractMemberPanel#getLabel()
     */
    @Override
    public String getLabel()
    {
        return ID_LABEL;
    }

    /**
     * @see com.lordevik.tt.genSrv.Modules.ParkStaticParameters.AbstractMemberPanel#
     *      getAttributeClass()
     */
    @Override
    public Class<? extends IAttributes> getAttributeClass()
    {
        // Returns null: this panel reads and saves its data through the global cache calls below
        // rather than through an attribute object.
        return null;
    }

    /**
     * @see com.lordevik.tt.genSrv.Modules.ParkStaticParameters.AbstractMemberPanel#
     *      getAttribute()
     */
    @Override
    public IAttributes getAttribute()
    {
        return null;
    }

    /**
     * @see com.lordevik.tt.genSrv.Modules.ParkStaticParameters.AbstractMemberPanel#
     *      checkInputChanges()
     */
    @Override
    public boolean checkInputChanges()
    {
        // Succeeds only if no two counted cards share a capCode. At the first duplicate it shows
        // an error dialog owned by m_parent and stops. Example: capCodes 2, 5, 5 fail on the
        // second 5, because 5 is already in the list.
        boolean ret = true;
        Iterator<CardPanel> iterator = m_allCardPanels.iterator();
        CardPanel panel;
        List<Integer> capCodes = new ArrayList<Integer>();
        while (iterator.hasNext())
        {
            panel = iterator.next();
            // The spinner value is compared to the string "?"; a Number never equals it, so only
            // panels showing that marker are left out of the check.
            if (panel.m_spinner.getValue().equals("?"))
            {
                continue;
            }
            if (capCodes.contains(Integer.valueOf(panel.getCardCapCode())))
            {
                ret = false;
                JOptionPane.showMessageDialog(m_parent, m_bundle.getMessage(ID_CARDS_LABEL
                        + ".err.mess"), m_bundle.getMessage(ID_CARDS_LABEL + ".box"),
                        JOptionPane.ERROR_MESSAGE);
                break;
            }
            capCodes.add(Integer.valueOf(panel.getCardCapCode()));
        }
        return ret;
    }

    @Override
    public boolean applyChanges(String actionId)
    {
        // Only the sections marked as modified are saved. A flag stays set when its save failed,
        // and the method returns true (restart needed) only if a save succeeded.
        boolean saved = false;
        if (m_cardsModfied)
        {
            // Reset before each section, because the apply methods only ever set it to false.
            m_applyOk = true;
            applyCardsGroupsChanges(actionId);
            m_cardsModfied = !m_applyOk;
            // Example: if the card save fails and the user save succeeds, the card flag stays set,
            // the user flag is cleared, and the method returns true.
            saved |= m_applyOk;
        }
        if (m_usersModfied)
        {
            m_applyOk = true;
            applyUsersGroupChanges(actionId);
            m_usersModfied = !m_applyOk;
            saved |= m_applyOk;
        }
        if (m_optModfied)
        {
            m_applyOk = true;
            applyFinancialOpt(actionId);
            m_optModfied = !m_applyOk;
            saved |= m_applyOk;

        }
        if (m_pmModfied)
        {
            m_applyOk = true;
            applyFinancialPm(actionId);
            m_pmModfied = !m_applyOk;
            saved |= m_applyOk;
        }
        return saved;
    }

    private void applyFinancialOpt(String actionId)
    {
        // The flags are distinct bits, so the sum equals their OR; e.g. fine plus STR gives 2 + 4
        // = 6. The value is stored before the save, so after a failure m_financialOptions holds
        // the unsaved value.
        int optionsValue = (m_fine.isSelected() ? OPTION_FINE : 0)
                + (m_reload.isSelected() ? OPTION_RELOAD : 0)
                + (m_str.isSelected() ? OPTION_STR : 0);
        m_financialOptions = Integer.valueOf(optionsValue);
        try
        {
            m_viewer.getGlobalCache().saveFinancialParkOption(((Park) m_member).getUniqueDeviceId(),
                    m_financialOptions.intValue());
        }
        catch (Exception e)
        {
            m_applyOk = false;
            m_viewer.getDebug().debug("Error while applying financial park options",
                    Log.EXCEPTION,
                    this);
            m_viewer.getDebug().debug(e, Log.EXCEPTION, this);
        }
    }

    private void applyFinancialPm(String actionId)
    {
        // Same bit sum for payment means; e.g. coins plus notes gives 1 + 4 = 5.
        int pmValue = (m_coins.isSelected() ? PAYMENT_MEAN_COINS : 0)
                + (m_cheques.isSelected() ? PAYMENT_MEAN_CHEQUES : 0)
                + (m_notes.isSelected() ? PAYMENT_MEAN_NOTES : 0);
        m_financialPaymentmean = Integer.valueOf(pmValue);
        try
        {
            m_viewer.getGlobalCache()
                    .saveParkPaymentmeans(((Park) m_member).getUniqueDeviceId(), m_financialPaymentmean.intValue());
        }
        catch (Exception e)
        {
            m_applyOk = false;
            m_viewer.getDebug().debug("Error while applying financial park paiement mean",
                    Log.EXCEPTION,
                    this);
            m_viewer.getDebug().debug(e, Log.EXCEPTION, this);
        }
    }

    private void applyUsersGroupChanges(String actionId)
    {
        try
        {
            String desc;
            HashMap<Integer, String> translatedUsersGroups = new HashMap<Integer, String>();
            // Only non-empty names are sent, keyed by their 0-based index, so a group whose field
            // is blank is left out of the map. The map is saved by the member id for the default
            // locale.
            for (int i = 0; i < MAX_USERS_GROUPS; i++)
            {
                desc = m_userTranslationsFields[i].getText();
                if (desc.length() > 0)
                {
                    translatedUsersGroups.put(Integer.valueOf(i), desc);
                }
            }

            m_viewer.getGlobalCache().setTranslatedUsersGroups(Locale.getDefault(),
                    m_member.getId(),
                    translatedUsersGroups);
        }
        catch (Exception e)
        {
            m_applyOk = false;
            m_viewer.getDebug().debug("Error while applying users groups translations",
                    Log.EXCEPTION,
                    this);
            m_viewer.getDebug().debug(e, Log.EXCEPTION, this);
        }

    }

    private void applyCardsGroupsChanges(String actionId)
    {
        try
        {
            CardTypes translatedCardsTypes = new CardTypes();
            // Sends every card in ascending capCode order. Each card's capCode is the last value
            // its spinner reported, or the constructor value if the spinner never changed.
            Iterator<CardPanel> iter = m_allCardPanels.iterator();
            CardPanel element;
            while (iter.hasNext())
            {
                element = iter.next();

                translatedCardsTypes.add(new CardTypeParams(
                        Integer.valueOf(element.getCardCapCode()).intValue(),
                        element.getCardType().intValue(),
                        element.getTranslation()));
            }

            m_viewer.getGlobalCache().setTranslatedCardsGroups(Locale.getDefault(),
                    m_member.getId(),
                    translatedCardsTypes);

        }
        catch (Exception e)
        {
            m_applyOk = false;
            m_viewer.getDebug().debug("Error while applying cards groups translations",
                    Log.EXCEPTION,
                    this);
            m_viewer.getDebug().debug(e, Log.EXCEPTION, this);
        }
    }

    /**
     * @see com.lordevik.tt.genSrv.Modules.ParkStaticParameters.AbstractMemberPanel#cancelChanges()
     */
    @Override
    public void cancelChanges()
    {
        // Reloads all four sections from the server as an existing member, which also clears every
        // flag. If no Park was ever viewed, m_member is null and view does nothing.
        view(m_member, false);
    }

    /**
     * Gets the Icon associated with the member
     * @return The icon associated with the attributes. Not used for now
     */
    @Override
    public Icon getIcon()
    {
        return null;
    }

    /**
     * Indicates if this panel has been modified or not
     * @return a boolean indicating if this panel has been modified or not, true if this panel was
     *         modified, false in other cases
     */
    @Override
    public boolean hasBeenModified()
    {
        return m_cardsModfied || m_usersModfied || m_optModfied || m_pmModfied;
    }

    /**
     * This method adds a new card panel with a capCode, translation that is removable
     * @param capCode the capCode of the new card panel
     * @param translation the translation of the new card panel
     */
    protected void addCardRemovableWithCapCode(int capCode, String translation)
    {
        // Card type 0 gives the new panel a remove button. The box is rebuilt before the card
        // section is marked modified.
        CardPanel panel = new CardPanel(capCode, translation, 0);
        m_parent.enableWithAccess(panel, 2);
        m_allCardPanels.add(panel);
        rebuildCardsBox();
        cardChangesPerformed();
    }

    /**
     * This internal panel allows the user to add, remove or edit a new card
     * 
     */
    private class CardPanel extends JPanel implements Comparable<CardPanel>
    {
        private static final long serialVersionUID = 6404502168747528324L;

        /**
         * This field keeps the card capCode
         */
        protected int m_cardCapCode;
        /**
         * 0 for cards added in this panel, otherwise the server's card type. It decides whether
         * the card can be removed and is sent back on apply.
         */
        private int m_cardTypeId;
        private BoundedTextField m_textField;
        /**
         * This field keeps the spinner associated with this card
         */
        protected JSpinner m_spinner;
        /**
         * Holds the name field, plus the remove button for removable cards; rebuildCardsBox shows
         * it as the field part of this card's row.
         */
        private JPanel m_textFieldPanel;
        private JButton removeButton;

        /**
         * The constructor creates and builds this panel
         * @param initialCapCode the capCode associated with this panel
         * @param translation the translation associated to this panel
         * @param cardTypeId the cardTypeId, if this type of card is removable, you need to put
         *            0 (integer) in this parameter. If not, the panel will be fixed and not
         *            removable
         */
        public CardPanel(int initialCapCode, String translation, int cardTypeId)
        {
            super();
            m_cardCapCode = initialCapCode;
            m_cardTypeId = cardTypeId;
            this.setLayout(new BorderLayout(2, 0));
            Integer initialValue = null;

            // A capCode of 0 gives the spinner model a null initial value instead of 0.
            if (initialCapCode != 0)
            {
                initialValue = Integer.valueOf(initialCapCode);
            }

            m_spinner = new JSpinnerQuestionMark(new SpinnerNumberModelQuestionMark(initialValue,
                    0,
                    MAX_CARDS_CAPCODE,
                    1));
            m_spinner.addChangeListener(new ChangeListener()
            {
                @Override
                public void stateChanged(ChangeEvent e)
                {
                    // Stores the model's current number as the capCode and rebuilds the set. The
                    // box is not rebuilt here, so the rows keep their screen order until the next
                    // rebuildCardsBox.
                    m_cardCapCode = ((Number) ((SpinnerNumberModel) m_spinner.getModel()).getValue()).intValue();
                    // Copy through a list so that the set is really re-sorted on the new capCode
                    m_allCardPanels = new TreeSet<CardPanel>(new ArrayList<CardPanel>(m_allCardPanels));
                    cardChangesPerformed();
                }
            });
            this.add(m_spinner, BorderLayout.LINE_END);

            m_textField = new BoundedTextField(30);
            m_textField.setColumns(12);
            m_textField.setText(translation);
            // The listener is attached after setText, so the initial name does not mark the cards
            // modified.
            m_textField.getDocument().addDocumentListener(m_cardListener);

            m_textFieldPanel = new JPanel(new BorderLayout(2, 0));

            m_textFieldPanel.add(m_textField, BorderLayout.CENTER);

            // Only cards created with type 0 get a remove button. Server cards with a nonzero type
            // show the type id as the field's tooltip instead.
            if (m_cardTypeId == 0)
            {
                removeButton = m_bundle.translate(new JButton(ID_CARDS_LABEL + ".remove"));

                removeButton.setMargin(new Insets(0, 0, 0, 0));
                removeButton.addActionListener(new ActionListener()
                {

                    @Override
                    public void actionPerformed(ActionEvent e)
                    {
                        removeCard(CardPanel.this);
                    }

                });
                m_textFieldPanel.add(removeButton, BorderLayout.LINE_END);
            }
            else
            {
                m_textField.setToolTipText(cardTypeId + "");
            }

            this.setOpaque(false);
        }

        /**
         * See the superclass method, this method also handle the field of this class
         * @see javax.swing.JComponent#setEnabled(boolean)
         */
        @Override
        public void setEnabled(boolean enabled)
        {
            // Passes the enabled state down to the spinner, the name field and, when present, the
            // remove button, so enableWithAccess on the panel reaches its editable parts.
            m_spinner.setEnabled(enabled);
            m_textField.setEnabled(enabled);
            if (removeButton != null)
            {
                removeButton.setEnabled(enabled);
            }
        }

        /**
         * Returns the capCode associated with this card panel
         * @return the capCode associated with this card panel
         */
        public int getCardCapCode()
        {
            return m_cardCapCode;
        }

        /**
         * Returns the cardTypeId associated with this card panel
         * @return the cardTypeId associated with this card panel
         */

        public Integer getCardType()
        {
            return Integer.valueOf(m_cardTypeId);
        }

        /**
         * Returns the text of the text field of this card panel
         * @return the text of the text field of this card panel
         */
        public String getTranslation()
        {
            return m_textField.getText();
        }

        /**
         * This method sets the text of the text field of this card panel
         * @param translation the text of the text field of this card panel
         */
        public void setTranslation(String translation)
        {
            m_textField.setText(translation);
        }

        /**
         * This method returns the text field panel
         * @return the text field panel
         */
        public JPanel getTextFieldPanel()
        {
            return m_textFieldPanel;
        }

        /**
         * @see java.lang.Comparable#compareTo(Object)
         */
        @Override
        public int compareTo(CardPanel o)
        {
            // Orders cards by capCode ascending and breaks ties by hashCode. Two different panels
            // with the same capCode, e.g. both 4, therefore both stay in the TreeSet, where
            // checkInputChanges can report them.
            int result = Integer.valueOf(this.getCardCapCode()).compareTo(Integer.valueOf(o.getCardCapCode()));
            if (result == 0)
            {
                result = Integer.valueOf(this.hashCode()).compareTo(Integer.valueOf(o.hashCode()));
            }
            return result;
        }

    }

    /**
     * This method removes a card on the cards group panel
     * @param panel the card panel that need to be removed
     */
    protected void removeCard(CardPanel panel)
    {
        // TreeSet.remove finds the panel through compareTo, so it depends on the set having been
        // rebuilt after every capCode change, which the spinner listener does.
        m_allCardPanels.remove(panel);
        rebuildCardsBox();
        cardChangesPerformed();

    }

    /**
     * This method rebuilds the box containing all cards
     */
    private void rebuildCardsBox()
    {
        // When the set is empty the box stays blank, with no header line. Otherwise a header is
        // followed by one row per card in ascending capCode order.
        m_cardsBox.removeAll();
        if (m_allCardPanels.size() > 0)
        {
            String capCodeTranslation = m_bundle.getMessage(ID_CARDS_LABEL + ".cardGroup") + "   "
                    + m_bundle.getMessage(ID_CARDS_LABEL + ".translation");
            m_cardsBox.add(new JLabel(capCodeTranslation));
            Iterator<CardPanel> iter = m_allCardPanels.iterator();
            CardPanel element;
            while (iter.hasNext())
            {
                element = iter.next();
                // Each row passes the card panel, which holds the spinner, and its name field
                // panel to addLabeledField.
                m_cardsBox.addLabeledField(element, element.getTextFieldPanel());
            }
        }

    }

}
