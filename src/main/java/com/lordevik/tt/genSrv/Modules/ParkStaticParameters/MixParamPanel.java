/*
 * Edits a device's connection flag, blacklist flag and network address list for the park editor.
 * initView builds the widgets and must run before view, since view clears the table model that
 * initView creates. view fills the check boxes and a read-only table from a MixParamAttr and
 * snapshots it for cancelChanges. The text field, combo box and Add/Update/Delete buttons change
 * the table rows and the current attribute's address list together, matching entries by network
 * type, and report each change through propagateChange and setHasBeenModified. Two listeners
 * recompute which buttons are enabled so that each network type appears at most once, and an empty
 * list is shown as one blank row flagged by m_hasNoAddressAttribute.
 */
package com.lordevik.tt.genSrv.Modules.ParkStaticParameters;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.UIUtilities.JTextFieldUtilities.SizeAndCharLimitedTextField;
import com.lordevik.tt.genSrv.Components.UIUtilities.TextFieldListener;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.ParkEditor.ParkEditor;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributes;
import com.lordevik.tt.genSrv.Services.AttributeManager.MixAddressParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.MixParamAttr;
import com.lordevik.tt.genSrv.Skeleton.PkfModuleApplet;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

/**
 * @ClassRef This panel is the visual part of the {@link MixParamAttr} component
 */
public class MixParamPanel extends AbstractAttributePanel
{

    private static final long serialVersionUID = -956813833158529801L;

    /** The icon of the panel */
    private  Icon m_icon;
    /** The attribute class managed by this Panel */
    private static final Class <MixParamAttr> ID_ATT_CLASS = MixParamAttr.class;
    /** The Id of this Panel */
    private static final String ID_LABEL = "MixParam"; //$NON-NLS-1$
    /** The original attribute referenced by this panel */
    private MixParamAttr m_originalAttribute = new MixParamAttr();
    /** The attribute referenced by this panel */
    protected MixParamAttr m_currentAttribute = new MixParamAttr();
    /**
     * Connection flag check box. Its item listener swaps the connection icon and marks the panel
     * modified on every state change, including changes made by view.
     */
    protected JCheckBox m_connectionState = new JCheckBox();
    /** The connexion state icon */
    protected JLabel m_connectionStateIcon = new JLabel();
    /** The connexion state label */
    private JLabel m_connectionStateLabel = new JLabel();
    /** The blacklist state icon */
    protected JLabel m_blacklistStateIcon = new JLabel();
    /** The blacklist state label */
    private JLabel m_blacklistStateLabel = new JLabel();
    /** Layout */
    private FlowLayout m_glayout;
    /** The blacklist state */
    protected JCheckBox m_blacklistState = new JCheckBox();
    /** The ADD button */
    protected JButton m_networkButtonAdd;
    /** The Update button */
    protected JButton m_networkButtonUpdate;
    /** The Delete button */
    protected JButton m_networkButtonDelete;
    /** The network address */
    protected SizeAndCharLimitedTextField m_networkAddressTextField;
    /** The network type box */
    protected JComboBox m_networkTypeBox;
    /** The network address list */
    protected JTable m_networkTable;
    /** The table model */
    protected DefaultTableModel m_model;
    /** The network address list */
    private List<MixAddressParamAttr> m_addressAttributeList;
    /** maps between labels and IDs for network type */
    protected Map<String, Integer> m_networkTypeLabelToIdMap;
    /** Date format */
    protected DateFormat m_format;
    /** Tells if there is no addresAttribute */
    protected boolean m_hasNoAddressAttribute;
    /** Tells if modifications are allowed or not. */
    protected boolean m_canModify;
    /** The parent */
    private ParkEditor m_parent;

    /** static string to display that the origin of this data is manual1 */
    protected static String MANUAL_ORIGIN = "M";
    /** static string to display unknown data */
    protected static String UNKNOWN_DATA = "---";
    /** maximum length of the network address TextField */
    private static int NETWORK_ADDRESS_MAX_LENGTH = 15;

    /**
     * Constructor.
     */
    public MixParamPanel()
    {
        // The table model and most widgets do not exist until initView runs. Here only the layout,
        // the text field and the address list are created.
        super();

        m_glayout = new FlowLayout(FlowLayout.LEADING);

        // Starts with an empty allowed-character array. The network type listener replaces it once
        // the combo gets its first selection in initView.
        m_networkAddressTextField = new SizeAndCharLimitedTextField(NETWORK_ADDRESS_MAX_LENGTH, new char[0], true);

        // Initialize
        m_addressAttributeList = new ArrayList<MixAddressParamAttr>();

        // Sets the default enabled state of the two check boxes. enableWithAccess in initView may
        // change the connection box later.
        initComponents();
    }

    public void initView(AbstractAttributesViewer viewer,TranslatableBundle transBundle,PkfModuleApplet parent)
    {
        // Create and set the main panel for this frame
        setLayout(m_glayout);
        // add a JPanel
        JPanel box = new JPanel(new BorderLayout());
        // Get all the components for this box
        m_icon = transBundle.getIcon(ID_LABEL);
        String title = transBundle.getMessage(ID_LABEL + ".box");
        Border border = new TitledBorder(title);

        // m_parent has to be set before isBlackListActivated runs just below, because that method
        // reads the global cache through it.
        m_parent = (ParkEditor) parent;
        box.setOpaque(false);

        JPanel connectionPanel = new JPanel();
        connectionPanel.setLayout(new BoxLayout(connectionPanel, BoxLayout.X_AXIS));
        box.add(connectionPanel,BorderLayout.BEFORE_LINE_BEGINS);
        // The blacklist box, icon and help label are built only when the global cache reports the
        // feature active. If it is not active, or the query fails, the blacklist check box still
        // exists but is never shown.
        if (isBlackListActivated())
        {
            JPanel blacklistPanel = new JPanel();
            blacklistPanel.setLayout(new BoxLayout(blacklistPanel, BoxLayout.X_AXIS));
            box.add(blacklistPanel,BorderLayout.EAST);
            initBlackListPanel(viewer,transBundle,blacklistPanel);
        }
        JPanel networkPanel = new JPanel();
        networkPanel.setOpaque(false);
        JPanel tablePanel = new JPanel();
        tablePanel.setOpaque(false);
        tablePanel.setLayout(new BoxLayout(tablePanel, BoxLayout.X_AXIS));
        JPanel buttonPanel = new JPanel();
        buttonPanel.setOpaque(false);
        buttonPanel.setLayout(new GridLayout(3, 1));

        networkPanel.add(tablePanel);
        networkPanel.add(buttonPanel);

        // Create the model of table
        m_model = new DefaultTableModel();
        // Cells are never editable in place. Rows change only through the text field, the combo
        // box and the three buttons.
        m_networkTable = new JTable(m_model)
        {
            private static final long serialVersionUID = 3258409547411633970L;

            @Override
            public boolean isCellEditable(int rowIndex, int vColIndex)
            {
                return false;
            }
        };

        // Translate the table
        m_networkTypeLabelToIdMap = ((ParkEditor) parent).getNetworkTypeLabelToIdMap();
        // Column order fixes the indexes used everywhere else: 0 address, 1 network type, 2
        // address type, 3 origin, 4 formatted date.
        m_model.addColumn(transBundle.getMessage("NetworkAddress"));
        m_model.addColumn(transBundle.getMessage("NetworkType"));
        m_model.addColumn(transBundle.getMessage("NetworkAddressType"));
        m_model.addColumn(transBundle.getMessage("NetworkOrigin"));
        m_model.addColumn(transBundle.getMessage("NetworkDate"));

        // Translate the buttons
        m_networkButtonAdd = transBundle.translate(new JButton("NetworkButtonAdd")); //$NON-NLS-1$
        // All three buttons start disabled. They are enabled only by the address and type
        // listeners once valid input is present.
        m_networkButtonAdd.setEnabled(false);
        m_networkButtonAdd.addActionListener(new AddButtonListener(viewer));
        m_networkButtonUpdate = transBundle.translate(new JButton("NetworkButtonUpdate")); //$NON-NLS-1$
        m_networkButtonUpdate.setEnabled(false);
        m_networkButtonUpdate.addActionListener(new UpdateButtonListener(viewer));
        m_networkButtonDelete = transBundle.translate(new JButton("NetworkButtonDelete")); //$NON-NLS-1$
        m_networkButtonDelete.setEnabled(false);
        m_networkButtonDelete.addActionListener(new DeleteButtonListener(viewer));

        // Create the combo box for networkType
        m_networkTypeBox = new JComboBox(((ParkEditor) parent).getNetworkTypeList().toArray());
        // Medium date style in the default locale, so the date column shows the day and no time.
        m_format = DateFormat.getDateInstance(DateFormat.MEDIUM);

        // Create the tab header
        JTableHeader header = m_networkTable.getTableHeader();
        // Customize the Layout
        GridBagLayout gbl = new GridBagLayout();

        // Set the box name
        box.setBorder(border);

        // Construct the connexion label
        m_connectionStateLabel.setText(transBundle.getMessage("ConnectionState") + "  ");
        m_connectionState.setOpaque(false);
        connectionPanel.add(m_connectionStateLabel);
        connectionPanel.setOpaque(false);
        connectionPanel.add(m_connectionState);
        // manage the connexion check box
        m_parent.enableWithAccess(m_connectionState, 2);

        connectionPanel.add(m_connectionStateIcon);

        // The icons and tooltips are final locals so that the item listener below can capture
        // them.
        final Icon conIcon = transBundle.getImage("ConnectionStateIcon");
        final Icon notConIcon = transBundle.getImage("NotConnectionStateIcon");
        final String sConnected = transBundle.getMessage("ConnectionStateTip");
        final String sNotConnected = transBundle.getMessage("NotConnectionStateTip");

        // Starts in the not-connected look. view then calls setSelected, and the item listener
        // updates the icon if the state changes.
        m_connectionStateIcon.setIcon(notConIcon);
        m_connectionStateIcon.setToolTipText(sNotConnected);

        // Construct connexion button listener
        ItemListener ckListener = new ItemListener()
            {
                public void itemStateChanged(ItemEvent e)
                {
                    Object source = e.getItemSelectable();
                    if (source == m_connectionState)
                    {
                        if (e.getStateChange() == ItemEvent.DESELECTED)
                        {
                            m_connectionStateIcon.setIcon(notConIcon);
                            m_connectionStateIcon.setToolTipText(sNotConnected);
                        }
                        else if (e.getStateChange() == ItemEvent.SELECTED)
                        {
                            m_connectionStateIcon.setIcon(conIcon);
                            m_connectionStateIcon.setToolTipText(sConnected);

                        }
                    }
                    // Runs after any item event on the box, so the viewer is told and the panel is
                    // marked modified even when view sets the value programmatically.
                    viewer.propagateChange();
                    setHasBeenModified(true);
                }
            };

        m_connectionState.addItemListener(ckListener); // check the value

        // Set layout
        add(box);
        tablePanel.setLayout(gbl);
        GridBagConstraints gbc = new GridBagConstraints();

        // network address
        gbc.anchor = GridBagConstraints.LINE_START;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbl.setConstraints(m_networkAddressTextField,gbc);
        tablePanel.add(m_networkAddressTextField);

        // listener to the network address
        TextFieldListener  networkAddressListener = new TextFieldListener(new NetworkAddressListener());
        // The listener is wrapped in TextFieldListener, which calls
        // NetworkAddressListener.notifyChange when the document changes.
        m_networkAddressTextField.getDocument().addDocumentListener(networkAddressListener);

        // network type
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbl.setConstraints(m_networkTypeBox,gbc);
        tablePanel.add(m_networkTypeBox);

        // Listener to the network type box
        m_networkTypeBox.addActionListener(new NetworkTypeListener());
        // Fires NetworkTypeListener, which sets the first type's address filter. With an empty
        // field, Add stays disabled.
        m_networkTypeBox.setSelectedIndex(0);

        // Set the table
        // Don't resize columns when resizing the table
        m_networkTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        // Set column size
        m_networkTable.getColumnModel().getColumn(0).setPreferredWidth(100);
        m_networkTable.getColumnModel().getColumn(1).setPreferredWidth(100);
        m_networkTable.getColumnModel().getColumn(2).setPreferredWidth(90);
        m_networkTable.getColumnModel().getColumn(3).setPreferredWidth(50);
        m_networkTable.getColumnModel().getColumn(4).setPreferredWidth(80);

		m_networkTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);


        // no reorder nor resize of the table header
		m_networkTable.getTableHeader().setReorderingAllowed(false);
		m_networkTable.getTableHeader().setResizingAllowed(false);

        // get only row selection
        m_networkTable.setColumnSelectionAllowed(false);
        m_networkTable.setRowSelectionAllowed(true);

		// Add the table header to the table
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.gridwidth = 4;
		gbc.gridheight = 2;
		// The table is not placed in a scroll pane, so Swing does not show its header
		// automatically. The header is added as its own grid cell above the table.
		gbl.setConstraints(header, gbc);
		tablePanel.add(header);

		// Add the table to the mainPanel
		gbc.gridx = 0;
		gbc.gridy = 3;
		gbl.setConstraints(m_networkTable, gbc);
		tablePanel.add(m_networkTable);

		//Set buttons to their place in the mainPanel
		gbc.gridwidth= 1;
		gbc.gridheight=1;
		// The 3-by-1 grid stacks the buttons in the order Update, Add, Delete.
		buttonPanel.add(m_networkButtonUpdate);
		buttonPanel.add(m_networkButtonAdd);
		buttonPanel.add(m_networkButtonDelete);

		box.add(networkPanel, BorderLayout.SOUTH);

		// Manage the network address and network type components
        m_parent.enableWithAccess(tablePanel,2);

		//Set listener on JTable
		m_networkTable.addMouseListener(new MouseListener()
								{
									// dummy method
									public void mouseClicked(MouseEvent event)
									{}

									// dummy method
									public void mouseEntered(MouseEvent event)
									{}

									// dummy method
									public void mouseExited(MouseEvent event)
									{}

									// dummy method
									public void mousePressed(MouseEvent event)
									{}

									// Copies the clicked row into the address field and the combo
									// box. Those changes fire the address and type listeners,
									// which then enable Update and Delete for the selected row.
									public void mouseReleased(MouseEvent event)
									{
										int rowNum = m_networkTable.getSelectedRow();
										if (!m_hasNoAddressAttribute)
										{
											String networkType = (String)m_model.getValueAt(rowNum, 1);
											String address = (String)m_model.getValueAt(rowNum, 0);
											m_networkTypeBox.setSelectedItem(networkType);
											m_networkAddressTextField.setText(address);
										}
										else
										{
											// With only the placeholder row there is nothing to
											// copy, so the combo is set to the unknown label,
											// which keeps Add and Update disabled.
											m_networkTypeBox.setSelectedItem(UNKNOWN_DATA);
										}

									}
								});

		m_parent.enableWithAccess(m_networkAddressTextField,2);
		m_parent.enableWithAccess(m_networkTypeBox,2);
        // Read after the access calls above, so it reflects whether this user may edit the address
        // field.
        m_canModify = m_networkAddressTextField.isEnabled();
        setOpaque (false);
    }

    /**
     * Builds the blacklist row: label, read-only check box, state icon and help label. The item
     * listener keeps the icon and tooltip in sync with the box.
     */
    private void initBlackListPanel(AbstractAttributesViewer viewer,TranslatableBundle transBundle,JPanel blacklistPanel)
    {
        // Construct the blacklist label
        m_blacklistStateLabel.setText(transBundle.getMessage("BlacklistState") + "  ");
        blacklistPanel.add(m_blacklistStateLabel);
        m_blacklistState.setOpaque(false);
        blacklistPanel.add(m_blacklistState);
        // manage the blacklist check box
        m_parent.enableWithAccess(m_blacklistState, 16);

        blacklistPanel.setOpaque(false);
        blacklistPanel.add(m_blacklistStateIcon);
        blacklistPanel.add(buildHelpButton("NotBlacklistStateIcon.help.ico", "BlacklistState", "NotBlacklistStateIcon.help", transBundle));

        final Icon iBlackListIcon = transBundle.getImage("BlacklistStateIcon");
        final Icon notiBlackListIcon = transBundle.getImage("NotBlacklistStateIcon");
        final String sInsertCAP = transBundle.getMessage("BlacklistStateTip");
        final String sNotInsertCAP = transBundle.getMessage("NotBlacklistStateTip");

        // The unselected state uses the first icon and tip, so the icon is initialized to match an
        // unchecked box.
        m_blacklistStateIcon.setIcon(iBlackListIcon);
        m_blacklistStateIcon.setToolTipText(sInsertCAP);

        // Construct blackList button listener
        ItemListener ckblackListener = new ItemListener()
            {
                public void itemStateChanged(ItemEvent e)
                {
                    Object source = e.getItemSelectable();
                    if (source == m_blacklistState)
                    {
                        if (e.getStateChange() == ItemEvent.DESELECTED)
                        {
                            m_blacklistStateIcon.setIcon(iBlackListIcon);
                            m_blacklistStateIcon.setToolTipText(sInsertCAP);

                        }
                        else if (e.getStateChange() == ItemEvent.SELECTED)
                        {
                            m_blacklistStateIcon.setIcon(notiBlackListIcon);
                            m_blacklistStateIcon.setToolTipText(sNotInsertCAP);
                        }
                    }
                    // Like the connection listener, this runs for every item event, including
                    // changes made by view.
                    viewer.propagateChange();
                    setHasBeenModified(true);

                }
            };

        m_blacklistState.addItemListener(ckblackListener); // check the value
    }

    public String getLabel()
    {
        return ID_LABEL;
    }

    public Class <? extends IAttributes> getAttributeClass()
    {
    	return ID_ATT_CLASS;
    }

    public IAttributes getAttribute()
    {
        return m_currentAttribute;
    }

    /**
     * Clears the table first, so repeated calls do not pile up rows. A null attribute leaves the
     * table empty and the current attribute unchanged.
     */
    public void view(IAttributes att)
    {

    	init();
        if (att!=null)
        {
            // set the current attribute
            m_currentAttribute = (MixParamAttr)att;

            // set the connexion state button
            m_connectionState.setSelected(m_currentAttribute.getConnectionState() != null ? m_currentAttribute.getConnectionState().booleanValue() :                                                                                      Boolean.FALSE.booleanValue());
            // set the blackList state button
            m_blacklistState.setSelected(m_currentAttribute.getBlacklisted() != null ? m_currentAttribute.getBlacklisted().booleanValue() :                                                                                      Boolean.FALSE.booleanValue());

            // get the address attribute
            m_addressAttributeList = m_currentAttribute.getAddressFieldList();

            // Take a snap shot of the actual attribute state
            m_originalAttribute.setConnectionState(m_currentAttribute.getConnectionState());
            // The list is copied into a new ArrayList, so later adds and removes on the current
            // list do not touch it, but the address objects themselves are shared.
            m_originalAttribute.setBlacklisted(m_currentAttribute.getBlacklisted());
            m_originalAttribute.setAddressFieldList(m_addressAttributeList != null ? new ArrayList <MixAddressParamAttr> (m_addressAttributeList) : null);

            // for each element in the tab, add a line in the model
            if ((m_addressAttributeList!=null)&&(!m_addressAttributeList.isEmpty()))
            {
				// Rows are kept newest-first. Each address goes in front of the first row whose
				// date is older, or at the end if there is none. For dates 5, 9, 7 this gives [5],
				// then [9,5], then [9,7,5]. Equal dates keep their arrival order.
				m_hasNoAddressAttribute = false;
				// create a list to store the dates and do
				// so an intelligent sort on this attributes
				List<Timestamp> dates = new ArrayList<Timestamp>();
				for (MixAddressParamAttr addressAttr: m_addressAttributeList)
				{
				    String addressType = addressAttr.getAddressType();
				    String networkAddress = addressAttr.getNetworkAddress();
					String date = m_format.format(addressAttr.getReceivedParamDate());
					// find the place for this date in the list
					int insertRow = -1;
					for (int j=0; (j<dates.size())&&(insertRow==-1); j++)
					{
						Date comparedDate = null;
						comparedDate = dates.get(j);
						if (comparedDate.before(addressAttr.getReceivedParamDate()))
						{
							insertRow = j;
						}
					}
				    if (insertRow==-1)
				    {
				    	dates.add(addressAttr.getReceivedParamDate());
						insertRow = m_model.getRowCount();
						m_model.addRow(new Object[]{networkAddress,
						                            addressAttr.getNetworkType(),
						                            addressType,
						                            addressAttr.getOrigin(),
						                            date});
				    }
				    else
				    {
				    	dates.add(insertRow, addressAttr.getReceivedParamDate());
						m_model.insertRow(insertRow,
				                new Object[]{networkAddress,
				                             addressAttr.getNetworkType(),
	                                         addressType,
	                                         addressAttr.getOrigin(),
	                                         date});
				    }
				}
                // Cancels the modified flag that the check-box listeners set when setSelected
                // above changed a state. This reset runs only when the attribute has addresses.
                setHasBeenModified(false);
            } // if there is no address attribute
            else
            {
                // One row of nulls acts as a placeholder so that the table keeps a visible row
                // when there are no addresses.
                m_model.setRowCount(1);
                m_hasNoAddressAttribute = true;
            }
        }

    }

    /**
     * Accepts every input. Address checks happen earlier, through the character filter and the
     * button-enable rules.
     */
    public boolean checkInputChanges()
    {
		return true;
    }

    /**
     * Copies only the two check-box states into the current attribute. Address edits were already
     * written to its list by the buttons. Always returns false.
     */
    public boolean applyChanges(String actionId)
    {

        // set the flag connexion state
        m_currentAttribute.setConnectionState(m_connectionState.isSelected()?Boolean.TRUE:Boolean.FALSE);

        // set the flag blackList state
        m_currentAttribute.setBlacklisted(m_blacklistState.isSelected()?Boolean.TRUE:Boolean.FALSE);

        try
        {
            // Reports the blacklist state for this attribute's id to the global cache. Any failure
            // is logged and does not stop the method.
            m_parent.getGlobalCache().debugBlackListManualOperation(m_currentAttribute.getId(), m_blacklistState.isSelected());
        }
        catch (Exception e)
        {
            m_parent.debug("Debug manual operation in black list is impossible for deviceUniqueId "+m_currentAttribute.getId());

            m_parent.debug(e, Log.EXCEPTION, this);
        }
        return false;
    }

    /**
     * Restores the check boxes and the address list from the snapshot taken in the last
     * view, then redraws the panel. A new list is handed over so that the snapshot's own list is
     * never edited directly.
     */
    public void cancelChanges()
    {
    	// view calls init again, so the table is cleared before the snapshot is redrawn.
    	init();
        m_currentAttribute.setConnectionState(m_originalAttribute.getConnectionState());
        m_currentAttribute.setBlacklisted(m_originalAttribute.getBlacklisted());
		m_currentAttribute.setAddressFieldList(m_originalAttribute.getAddressFieldList() != null ? new ArrayList <MixAddressParamAttr> (m_originalAttribute.getAddressFieldList()) : null);
        view(m_currentAttribute);
    }
    private void initComponents()
    {
        m_connectionState.setEnabled(true);
        // The black list state is read only
        m_blacklistState.setEnabled(false);
    }

	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Modules.ParkStaticParameters.AbstractAttributePanel#getIcon()
	 */
	public Icon getIcon()
	{
		return m_icon;
	}

    /**
     * Empties the table and schedules the input editors to be cleared. Callers that rely on the
     * placeholder row must add it back themselves afterwards.
     */
    private void init()
    {
		m_model.setRowCount(0);
		resetNetworkAddressTextField();
    }

	/**
	 * Listener to the network type combo box
	 *
	 */
	protected final class NetworkTypeListener implements ActionListener
	{
		/**
		 * Ids of the network types in database.
		 */
		private static final int INDEX_BDD_UNKNOWN = 0;
		private static final int INDEX_BDD_GSM = 1;
		private static final int INDEX_BDD_SMS = 2;
		private static final int INDEX_BDD_PSTN = 3;
		private static final int INDEX_BDD_ISDN = 4;
		private static final int INDEX_BDD_MOBITEX = 5;
		private static final int INDEX_BDD_UDP = 6;
		private static final int INDEX_BDD_TCP = 7;

        public void actionPerformed(ActionEvent event)
		{
            boolean enabled = ! (m_networkAddressTextField.getText().equalsIgnoreCase(""));
			String networkType = (String) m_networkTypeBox.getSelectedItem();
            // Add and Update both need a non-empty address, a known non-empty type and edit
            // access.
            enabled = enabled && !networkType.equalsIgnoreCase(UNKNOWN_DATA) && ! (networkType.equalsIgnoreCase(""));
            enabled = enabled && m_canModify;
            // The label is mapped to its id through the editor's map before the filter is chosen.
            changeAdrCharsFilter(m_networkTypeLabelToIdMap.get(networkType));
			if (!m_hasNoAddressAttribute)
			{
				int rowNum = m_networkTable.getSelectedRow();
				boolean isUpdatable = true;
				boolean isAddable = true;
				// Type matching ignores case. Add is blocked if any row already has this type.
				// Update is blocked only if the type is on a row other than the selected one.
				// Example: with rows GSM (0) and TCP (1) and row 1 selected, choosing TCP gives
				// Add off and Update on, while choosing GSM turns both off.
				for (int i=0; i<m_networkTable.getRowCount(); i++)
				{
					String networkTypeInTable =
						(String)m_model.getValueAt(i, 1);
					if (networkTypeInTable.equalsIgnoreCase(networkType))
					{
						isAddable = false;
						if (i!=rowNum)
						{
							isUpdatable = false;
						}
					}
				}
				boolean isLineSelected = (m_networkTable.getSelectedRowCount()>0);

				m_networkButtonAdd.setEnabled(enabled&&isAddable);
				m_networkButtonUpdate.setEnabled(enabled&&isUpdatable&&isLineSelected);
			}
			else
			{
				m_networkButtonAdd.setEnabled(enabled);
				m_networkButtonUpdate.setEnabled(false);
			}
        }


        /**
         * Ids 1 and 2 allow phone characters plus ';', ids 3 to 5 allow digits plus ';', ids 6 and
         * 7 allow the IP character set, and 0 or any other id falls back to digits with point.
         */
        private void changeAdrCharsFilter(Integer networkID)
        {
            switch (networkID)
            {
                case INDEX_BDD_GSM:
                case INDEX_BDD_SMS:
                    m_networkAddressTextField.setAllowedChars(addCharToArray(SizeAndCharLimitedTextField.PHONE_VALUES, ';'));
                    break;

                case INDEX_BDD_PSTN:
                case INDEX_BDD_ISDN:
                case INDEX_BDD_MOBITEX:
                    m_networkAddressTextField.setAllowedChars(addCharToArray(SizeAndCharLimitedTextField.NUMERIC_VALUES, ';'));
                    break;

                case INDEX_BDD_UDP:
                case INDEX_BDD_TCP:
                    m_networkAddressTextField.setAllowedChars(SizeAndCharLimitedTextField.IP_VALUES);
                    break;

                case INDEX_BDD_UNKNOWN:
                default:
                    m_networkAddressTextField.setAllowedChars(SizeAndCharLimitedTextField.NUMERIC_VALUES_POINT);
                    break;

            }
        }

        /**
         * Returns a new array one longer than the input with the extra character last. For
         * example, a 3-character set becomes 4 characters, and the input array itself is not
         * changed.
         */
        private char[] addCharToArray (char[] chars, char charToAdd)
        {
            int len = chars.length;
            char[] allowedCahrs = new char[len + 1];
            for (int i = 0; i < len; i++)
            {
                allowedCahrs[i] = chars[i];
            }

            allowedCahrs[len] = charToAdd;
            return allowedCahrs;
        }

    }

	/**
	 * Listener to the network Address textfield
	 *
	 */
	protected final class NetworkAddressListener implements TextFieldListener.ITextFieldModifHandler
	{
		/**
		 * Disable or enable the buttons depending on the text field.
		 */
        public void notifyChange()
		{
			// Same type and access rules as NetworkTypeListener, applied on every text change.
			// This listener also drives Delete, which needs valid input and a selected row.
			boolean enabled = ! (m_networkAddressTextField.getText().equalsIgnoreCase(""));
			String networkType = (String) m_networkTypeBox.getSelectedItem();
			enabled = enabled && !networkType.equalsIgnoreCase(UNKNOWN_DATA) && ! (networkType.equalsIgnoreCase(""));
			enabled = enabled && m_canModify;
			if (!m_hasNoAddressAttribute)
			{
				int rowNum = m_networkTable.getSelectedRow();
				boolean isUpdatable = true;
				boolean isAddable = true;
				for (int i=0; i<m_networkTable.getRowCount(); i++)
				{
					String networkTypeInTable =
						(String)m_model.getValueAt(i, 1);
					if (networkTypeInTable.equalsIgnoreCase(networkType))
					{
						isAddable = false;
						if (i!=rowNum)
						{
							isUpdatable = false;
						}
					}
				}
				boolean isLineSelected = (m_networkTable.getSelectedRowCount()>0);

				m_networkButtonAdd.setEnabled(enabled&&isAddable);
				m_networkButtonUpdate.setEnabled(enabled&&isUpdatable&&isLineSelected);
				// Delete depends on the text field being filled. Clicking a row enables it because
				// the mouse listener copies the row's address into the field.
				m_networkButtonDelete.setEnabled(enabled&&isLineSelected);
			}
			else
			{
				m_networkButtonAdd.setEnabled(enabled);
				m_networkButtonUpdate.setEnabled(false);
				m_networkButtonDelete.setEnabled(false);
			}
		}
	}

	/**
	 * Listener to the Delete button
	 *
	 */
	private final class DeleteButtonListener implements ActionListener
	{
		/**
		 * Abstract Attribute Viewer.
		 */
		private final AbstractAttributesViewer m_viewer;

		/**
		 * Constructor.
		 * @param viewer - the viewer to inform of changes
		 */
		protected DeleteButtonListener(AbstractAttributesViewer viewer)
		{
			m_viewer = viewer;
		}

		public void actionPerformed(ActionEvent event)
		{
			// Removes the selected row, then the first address in the attribute list with the same
			// network type, ignoring case. This matches the right entry because the enable rules
			// keep each type unique.
			int rowNum = m_networkTable.getSelectedRow();
			String oldNetworkType =
				(String)m_model.getValueAt(rowNum, 1);
			// remove the row
			m_model.removeRow(rowNum);
			resetNetworkAddressTextField();
			boolean found = false;
			for (int i=0; (i<m_currentAttribute.getAddressFieldList().size())&&(!found); i++)
			{
				MixAddressParamAttr att =
					m_currentAttribute.getAddressFieldList().get(i);
				if (att.getNetworkType().equalsIgnoreCase(oldNetworkType))
				{
					found = true;
					m_currentAttribute.getAddressFieldList().remove(i);
				}
			}
			// Inform parents
			m_viewer.propagateChange();
			setHasBeenModified(true);
			// When the last real row is gone, the blank placeholder row is put back and the flag
			// marks it.
			m_hasNoAddressAttribute = (m_model.getRowCount()==0);
			if (m_hasNoAddressAttribute)
			{
				m_model.setRowCount(1);
			}
		}
	}

	/**
	 * Listener to the Update button
	 *
	 */
	private final class UpdateButtonListener implements ActionListener
	{
		/**
		 * Abstract Attribute Viewer.
		 */
		private final AbstractAttributesViewer m_viewer;

		/**
		 * Constructor.
		 * @param viewer - the viewer to inform of changes
		 */
		protected UpdateButtonListener(AbstractAttributesViewer viewer)
		{
			m_viewer = viewer;
		}

		/**
		 * Replaces the selected row with a new row at the top, which matches the newest-first
		 * order, since the new row carries today's date. The attribute entry with the old type is
		 * removed and a new manual entry is appended.
		 */
		public void actionPerformed(ActionEvent event)
		{
			// get the information from the JTextField and the JComboBox
			String address =
				m_networkAddressTextField.getText();
			String networkType = (String)m_networkTypeBox.getSelectedItem();
			int rowNum = m_networkTable.getSelectedRow();
			// get the old type
			String oldNetworkType =
				(String)m_model.getValueAt(rowNum, 1);
			// get the date
			String date = m_format.format(new Date());
			// get the address type
			String addressType =
				(String)m_model.getValueAt(rowNum,2);
			// get the origin
			String origin = MANUAL_ORIGIN;
			// remove and insert
			m_model.removeRow(rowNum);
			Object [] newRow = new Object [5];
			newRow[0] = address;
			newRow[1] = networkType;
			newRow[2] = addressType;
			newRow[3] = origin;
			newRow[4] = date;
			m_model.insertRow(0,newRow);
			resetNetworkAddressTextField();
			// remove in the attribute model
			boolean found = false;
			for (int i=0; (i<m_currentAttribute.getAddressFieldList().size())&&(!found); i++)
			{
				MixAddressParamAttr att =
					m_currentAttribute.getAddressFieldList().get(i);
				if (att.getNetworkType().equalsIgnoreCase(oldNetworkType))
				{
					found = true;
					m_currentAttribute.getAddressFieldList().remove(i);
				}
			}
			m_currentAttribute.setId(m_currentAttribute.getId());
			// The current check-box states are copied into the attribute here as well, before
			// applyChanges runs.
			m_currentAttribute.setConnectionState(m_connectionState.isSelected());
			m_currentAttribute.setBlacklisted(m_blacklistState.isSelected());
			MixAddressParamAttr attr = new MixAddressParamAttr();
			// The stored timestamp has millisecond precision, while the table shows only the
			// formatted day.
			attr.setReceivedParamDate(new Timestamp(new GregorianCalendar().getTime().getTime()));
			attr.setNetworkType(networkType);
			attr.setNetworkAddress(address);
			attr.setAddressType(UNKNOWN_DATA);
			attr.setOrigin(MANUAL_ORIGIN);
			m_currentAttribute.getAddressFieldList().add(attr);
			// Inform parents
			m_viewer.propagateChange();
			setHasBeenModified(true);
		}
	}

	/**
	 * Listener to the ADD button
	 *
	 */
	private final class AddButtonListener implements ActionListener
	{
		/**
		 * Abstract Attribute Viewer.
		 */
		private final AbstractAttributesViewer m_viewer;

		/**
		 * Constructor.
		 * @param viewer - the viewer to inform of changes
		 */
		protected AddButtonListener(AbstractAttributesViewer viewer)
		{
			m_viewer = viewer;
		}

		public void actionPerformed(ActionEvent event)
		{
			// Drops the blank placeholder row so that it does not stay below the new address.
			if (m_hasNoAddressAttribute)
			{
				m_model.setRowCount(0);
			}
			String address =
				m_networkAddressTextField.getText();
			String networkType = (String)m_networkTypeBox.getSelectedItem();
			// get the date
			String date = m_format.format(new Date());
			// get the address type
			String addressType = UNKNOWN_DATA;
			// get the origin
			String origin = MANUAL_ORIGIN;
			Object [] newRow = new Object [5];
			newRow[0] = address;
			newRow[1] = networkType;
			newRow[2] = addressType;
			newRow[3] = origin;
			newRow[4] = date;
			// Inserted at the top, since the new address has the newest date.
			m_model.insertRow(0, newRow);
			resetNetworkAddressTextField();
			m_currentAttribute.setId(m_currentAttribute.getId());
			m_currentAttribute.setConnectionState(m_connectionState.isSelected());
			m_currentAttribute.setBlacklisted(m_blacklistState.isSelected());
			MixAddressParamAttr attr = new MixAddressParamAttr();
			attr.setReceivedParamDate(new Timestamp(new GregorianCalendar().getTime().getTime()));
			attr.setNetworkType(networkType);
			attr.setNetworkAddress(address);
			attr.setAddressType(UNKNOWN_DATA);
			attr.setOrigin(MANUAL_ORIGIN);
			// Appended to the shared list that view took from the attribute, so the entry is part
			// of the current attribute right away.
			m_currentAttribute.getAddressFieldList().add(attr);
			m_hasNoAddressAttribute = false;
			// Inform the parent that the attribute has been changed
			m_viewer.propagateChange();
			setHasBeenModified(true);
		}
	}

	/**
	 * Set the 2 JTextField to the default value
	 *
	 */
	private void resetNetworkAddressTextField()
	{
		// The clear is queued to run after the current event finishes. Within the calling method
		// the field still holds its old text. When the clear runs, it fires the address and type
		// listeners, which recompute the buttons and reset the character filter for the first
		// type.
		SwingUtilities.invokeLater(new Runnable()
								{
									public void run()
									{
										m_networkAddressTextField.setText("");
										m_networkTypeBox.setSelectedIndex(0);
									}
								});
	}

    /**
     * Création du bouton "Help"
     */
	 private JComponent buildHelpButton(String icoI18NKey, final String titleI18NKey, final String textI18NKey, final TranslatableBundle transBundle)
     {
         // Builds a clickable label rather than a button. The tooltip and the click dialog show
         // the same translated text, and the dialog has no parent component.
         Icon helpIcon = transBundle.getImage(icoI18NKey);
         JLabel buttonHelp = new JLabel(helpIcon);

         buttonHelp.setToolTipText(transBundle.getMessage(textI18NKey));
         buttonHelp.setOpaque(false);
         buttonHelp.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
         buttonHelp.addMouseListener(new MouseAdapter()
         {
             @Override
             public void mouseClicked(MouseEvent e)
             {
                 JOptionPane.showMessageDialog(null, transBundle.getMessage(textI18NKey), transBundle.getMessage(titleI18NKey), JOptionPane.INFORMATION_MESSAGE);
             }
         });

         return buttonHelp;
     }

     /**
      * Returns false when the global cache cannot be queried, so the blacklist controls are left
      * out rather than failing initView.
      */
     private boolean isBlackListActivated()
     {
         boolean isBlackListActivated = false;
         try
         {
             isBlackListActivated = m_parent.getGlobalCache().isBlackListActivated();
         }
         catch (Exception exception)
         {
             m_parent.debug("Don't know if black list is activated then desactivate black list");  //$NON-NLS-1$
             m_parent.debug(exception, Log.EXCEPTION, this);
         }

         return isBlackListActivated;
     }
}
