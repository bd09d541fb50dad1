package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.TarifUK;

import com.lordevik.tt.genSrv.Components.ComponentPanel.LabeledComponentPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.ButtonGroupPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.JTextFieldUtilities.BoundedNumericJTextField;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.DateListener;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.InvalidDateException;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.JDateAndTimeEditor;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputError;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputWarning;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Modules.CachesModule.GlobalCache;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.ConfigScreen;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.ConfigEditor;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.RemoteConfigurator;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TarifUK.TarifUKMessagesPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TarifUK.TarifUKPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TarifUK.TarifUKWeekDayPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigServiceConnection;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.SimpleConfig;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.CurrencyMapper;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Frame Editor for tarif uk.
 */
public class TarifUKConfigEditor extends ConfigEditor<TarifUKPreparedConfig> implements ItemListener {

    /**
     * Utility resources
     */
    private static String I18N_DESCRIPTION = "Description";
    private static String I18N_PANEL1_TITLE = "TitlePanel1";
    private static String I18N_PANEL1_LABEL1 = "Panel1Label1";
    private static String I18N_PANEL1_LABEL2 = "Panel1Label2";
    private static String I18N_PANEL1_LABEL3 = "Panel1Label3";
    private static String I18N_PANEL1_LABEL4 = "Panel1Label4";
    private static String I18N_PANEL2_TITLE = "TitlePanel2";
    private static String I18N_PANEL2_LABEL1 = "Panel2Label1";
    private static String I18N_PANEL3_TITLE = "TitlePanel3";
    private static String I18N_PANEL3_LABEL1 = "Panel3Label1";
    private static String I18N_PANEL3_LABEL2 = "Panel3Label2";
    private static String I18N_PANEL3_LABEL3 = "Panel3Label3";
    private static String I18N_PANEL3_LABEL4 = "Panel3Label4";
    private static String I18N_EMPTY = "Empty";
    private static final String I18N_ERROR_NO_MESSAGE = "ErrorNoMessage";
    private static final String I18N_ERROR_NO_WEEK = "ErrorNoWeek";
    private static final String I18N_ERROR_DATE1 = "error.incompleteDate";
    private static final String I18N_ERROR_DATE2 = "error.toDateBeforeFromDate";
    private static final String I18N_ERROR_MAXI8 = "ErrorMaxi8";
    private static final String I18N_ERROR_PARK_CURRENCY = "error.noParkCurrency";
    private static final String I18N_WARNING_CONFIG_CURRENCY = "warning.configParkCurrency";
    private static final String I18N_WARNING_MAX_LINES = "warning.maxLines";

    public final static int NB_MAX_LINES = 800;	//borne max pour le nb de lignes dans un tarif
    public final static int NB_MAX_TABLES = 8; //borne max pour le nb de tables
    public final static int NB_FRIB_MAX_TABLES = 7; //tarif uk avec base tarif fribourg

    /**
     * RCS connection
     */
    private RemoteConfigServiceConnection m_remoteConfigServiceConnection;

    /**
     * First panel widget elements.
     */
    private LabeledComponentPanel m_firstPanel;
    private BoundedNumericJTextField m_idDefinedByUser;
    private JSpinner m_spinner;
    private Map<Integer, SimpleConfig> m_simpleConfigsMapMessage;
    private List<SimpleConfig> m_aMessage;
    private DefaultComboBoxModel m_modelMessage;
    private JComboBox m_jcbMessage;

    /**
     * Second panel widget elements.
     */
    private LabeledComponentPanel m_secondPanel;
    private Map<Integer, SimpleConfig> m_simpleConfigsMapWeek;
    private List<SimpleConfig> m_aWeek;
    private DefaultComboBoxModel m_modelWeek;
    private JComboBox m_jcbWeek;

    /**
     * Third panel widget elements.
     */
    private ButtonGroupPanel m_bgPanel;
    private LabeledComponentPanel m_thirdPanel;
    private JCheckBox m_jckbReserv;
    private Map<Integer, SimpleConfig> m_simpleConfigsMapWeekReserv;
    private List<SimpleConfig> m_aWeekReserv;
    private DefaultComboBoxModel m_modelWeekReserv;
    private JComboBox m_jcbWeekReserv;
    private JDateAndTimeEditor m_reservDateBeg;
    private JDateAndTimeEditor m_reservDateEnd;

    private Integer m_idMessage;
    private Integer m_idWeek;
    private Integer m_idWeekReserv;
    private List<Integer> m_idNumTable;
    private int m_userNumber = 1;
    private int m_nbTableDaily;
    private int m_nbUserLines;

    private SimpleConfig m_scItemMessage;
    private SimpleConfig m_scItemWeek;
    private SimpleConfig m_scItemWeekReserv;

    private boolean m_enabled = true;
    private boolean bWaitFinish = false;

    private Integer m_elementId;

    private Integer m_parkCurrency;
    private JLabel m_parkDeviseLabel;
    private int m_currencyCode = 0;
    /**
     * {@inheritDoc}
     */
    @Override
    public void itemStateChanged(ItemEvent e) {
        fireInputChanges();
    }

    @Override
    protected JComponent implInitUI() {
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        JPanel panel = new JPanel(gridbag);

        JScrollPane scroll = new JScrollPane(panel);

        // Init RCS connection
        initRcsConnection();

        // Create first panel
        initFirstPanel();

        // Create second panel
        initSecondPanel();

        // Create third panel
        initThirdPanel();

        c.gridx = 0;
        c.gridy = 0;
        c.fill= GridBagConstraints.HORIZONTAL;

        JTextField spacer = new JTextField(50);
        spacer.setPreferredSize(new Dimension(spacer.getWidth(), 0));

        // The same zero-height spacer is added to three panels in turn. A Swing component can have
        // only one parent, so it ends up only in the last panel it is added to, the third one.
        m_firstPanel.add(spacer);
        gridbag.setConstraints(m_firstPanel, c);
        panel.add(m_firstPanel);

        c.gridy = 1;
        m_secondPanel.add(spacer);
        gridbag.setConstraints(m_secondPanel, c);
        panel.add(m_secondPanel);

        c.gridy = 2;
        m_jckbReserv = new JCheckBox(getMessage(I18N_PANEL3_LABEL1), true);
        m_bgPanel = new ButtonGroupPanel();
        m_bgPanel.add(m_jckbReserv);
        m_bgPanel.addActionListener(new ActivationListener());
        gridbag.setConstraints(m_bgPanel, c);
        panel.add(m_bgPanel);

        c.gridy = 3;
        m_thirdPanel.add(spacer);
        gridbag.setConstraints(m_thirdPanel, c);
        panel.add(m_thirdPanel);

        // Apply initial enabled states
        activatePanels();

        return scroll;
    }

    /**
     * Activation panel listener.
     */
    private class ActivationListener implements ActionListener {

        /**
         * {@inheritDoc}
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            // Only the checkbox changes which panels are enabled; any other action only
            // revalidates the input.
            if (e.getSource() instanceof JCheckBox) {
                activatePanels();
            }
            fireInputChanges();
        }
    }

    /**
     * Private method managing the behaviour concerning the status of checkboxes.
     */
    private void activatePanels() {
        m_spinner.setEnabled(m_enabled);
        // Keeps m_userNumber in step with the spinner, because the spinner's change listener calls
        // this method before initConfigUser reads the value.
        m_userNumber = ((Number) m_spinner.getModel().getValue()).intValue();
        m_thirdPanel.setEnabled(false);
        // The reservation panel is enabled only when the checkbox is ticked and the editor is
        // editable.
        if (m_jckbReserv.isSelected()) {
            m_thirdPanel.setEnabled(m_enabled);
        }
        getContentPane().revalidate();
        getContentPane().repaint();
    }

    /**
     * Initializes the RCS connection.
     */
    protected void initRcsConnection() {
        m_remoteConfigServiceConnection = RemoteConfigurator.getDefaultInstance().getRCServiceConnection();
    }

    /**
     * Initializes the first panel.<br/>
     */
    private void initFirstPanel() {
        m_firstPanel = new LabeledComponentPanel(getTranslatableBundle(), I18N_PANEL1_TITLE);
        // Create empty label
        JPanel labelsPanel = new JPanel();
        m_firstPanel.addField(I18N_EMPTY, labelsPanel);

        if (!RemoteConfigurator.isShaper()) {
	        m_idDefinedByUser = new BoundedNumericJTextField();
	        // Tarif ids set by the user must fall in 32000 to 65535. The field is read-only here
	        // and is filled only by implSetObject.
	        m_idDefinedByUser.setValidityRange(32000,65535);
	        m_idDefinedByUser.setColumns(10);
	        m_idDefinedByUser.setEditable(false);
	        m_firstPanel.addField(I18N_PANEL1_LABEL1, m_idDefinedByUser);
        }

        m_parkDeviseLabel = new JLabel();
        m_firstPanel.addField(I18N_PANEL1_LABEL2, m_parkDeviseLabel);

        m_aMessage = new ArrayList<SimpleConfig>();
		m_modelMessage = new DefaultComboBoxModel(m_aMessage.toArray());
		m_jcbMessage = new JComboBox(m_modelMessage);
		m_jcbMessage.addItemListener(this);
		m_firstPanel.addField(I18N_PANEL1_LABEL3, m_jcbMessage);

		// The user number ranges from 1 to 5 and starts at 1.
		m_spinner = new JSpinner(new SpinnerNumberModel(1, 1, 5, 1));
		m_spinner.addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent e) {
           	 activatePanels();
           	 initConfigUser();
           	 fireInputChanges();
            }
        });

		m_firstPanel.addField(I18N_PANEL1_LABEL4, m_spinner);
	}

    /**
     * Initializes the second panel.<br/>
     */
    private void initSecondPanel() {
        m_secondPanel = new LabeledComponentPanel(getTranslatableBundle(), I18N_PANEL2_TITLE);

        // Create empty label
        JPanel labelsPanel = new JPanel();
        m_secondPanel.addField(I18N_EMPTY, labelsPanel);

		m_aWeek = new ArrayList<SimpleConfig>();
		m_modelWeek = new DefaultComboBoxModel(m_aWeek.toArray());
		m_jcbWeek = new JComboBox(m_modelWeek);
		m_jcbWeek.addItemListener(this);

		m_secondPanel.addField(I18N_PANEL2_LABEL1, m_jcbWeek);
	}

    /**
     * Initializes the third panel.<br/>
     */
    private void initThirdPanel() {
        m_thirdPanel = new LabeledComponentPanel(getTranslatableBundle(), I18N_PANEL3_TITLE);

        // Create empty label
        JPanel labelsPanel = new JPanel();
        m_thirdPanel.addField(I18N_EMPTY, labelsPanel);

		m_aWeekReserv = new ArrayList<SimpleConfig>();
		m_modelWeekReserv = new DefaultComboBoxModel(m_aWeekReserv.toArray());
		m_jcbWeekReserv = new JComboBox(m_modelWeekReserv);
		m_jcbWeekReserv.addItemListener(this);
		m_thirdPanel.addField(I18N_PANEL3_LABEL2, m_jcbWeekReserv);
		m_reservDateBeg = new JDateAndTimeEditor(0);
		m_reservDateEnd = new JDateAndTimeEditor(0);
		m_reservDateBeg.addDateListener(new MyDateListener());
		m_reservDateEnd.addDateListener(new MyDateListener());
		m_thirdPanel.addField(I18N_PANEL3_LABEL3, m_reservDateBeg);
		m_thirdPanel.addField(I18N_PANEL3_LABEL4, m_reservDateEnd);
	}

    private class MyDateListener implements DateListener {

		@Override
		public void dateChanged() {
			fireInputChanges();
		}

	}

    /**
     * {@inheritDoc}
     */
    @Override
    protected void implSetObject(TarifUKPreparedConfig tarifUKPreparedConfig) {
    	m_elementId = tarifUKPreparedConfig.getElementId();
    	String label = tarifUKPreparedConfig.getLabel();
        // A label saved as "<user id> - <name>" has its prefix stripped. For example, with id
        // 32001, the label "32001 - Peak" shows the name "Peak"; any other label is used as it is.
        if (label.startsWith(tarifUKPreparedConfig.getTarifIdDefinedByUser()+" - ")) {
            setName(label.substring(label.indexOf(" - ") + 3, label.length() ));
        } else {
            setName(label);
        }
         if (!RemoteConfigurator.isShaper()) {
	        if (tarifUKPreparedConfig.getTarifIdDefinedByUser() != null) {
	            m_idDefinedByUser.setText(""+tarifUKPreparedConfig.getTarifIdDefinedByUser());
	        } else {
	            m_idDefinedByUser.setText("");
	        }
         }
    	// If the park currency lookup throws, m_parkCurrency stays null. implCheckData then
    	// reports the missing park currency as an error.
    	try {
	         m_currencyCode = GlobalCache.getInstance().getParkCurrencyCode(
	        		 			tarifUKPreparedConfig.getElementId());
	         m_parkCurrency = m_currencyCode;
        } catch (Exception e) {
            ApplicationContext.debug(1L, "In TarifUKConfigEditor currency seems null for park : "
                                     + tarifUKPreparedConfig.getElementId()
                                     + " details are : "
                                     + e.getMessage());
            m_parkCurrency = null;
        }
    	// set currency
        if (tarifUKPreparedConfig.getDeviseId() == null) {
        	if (m_parkCurrency != null) {
        		m_parkDeviseLabel.setText(CurrencyMapper.getCurrency(m_currencyCode).getSymbol());
        	} else {
        		m_parkDeviseLabel.setText(PKFCurrency.getDefaultInstance().getSymbol());
        	}
        } else {
        	// A currency already stored on the config takes precedence over the park currency.
        	// implCheckData warns when the two differ.
        	m_currencyCode = tarifUKPreparedConfig.getDeviseId();
        	m_parkDeviseLabel.setText(CurrencyMapper.getCurrency(m_currencyCode).getSymbol());
        }
        // init set user number (must be done BEFORE initConfigUser)
        setUserNumber(tarifUKPreparedConfig.getUserNumber());
        // init set conf user
        intConfMess();
        initConfigUser();
        // The selected items are stored before the setId calls below, because each setter selects
        // its stored item in the combo rather than looking it up by id.
        m_scItemMessage = tarifUKPreparedConfig.getScItemMessage();
        m_scItemWeek = tarifUKPreparedConfig.getScItemWeek();
        m_scItemWeekReserv = tarifUKPreparedConfig.getScItemWeekReserv();
   	 	m_reservDateBeg.setDate(tarifUKPreparedConfig.getTsreservDateBeg());
        m_reservDateEnd.setDate(tarifUKPreparedConfig.getTsreservDateEnd());
        setIdMessage(tarifUKPreparedConfig.getIdMessage());
        setIdWeek(tarifUKPreparedConfig.getIdWeek());
        setIdWeekReserv(tarifUKPreparedConfig.getIdWeekReserv());
        // Reservation checkbox is selected only when a reserved week is set
        if (m_idWeekReserv != null) {
        	if (m_idWeekReserv == 0) {
             m_jckbReserv.setSelected(false);
        	} else {
            m_jckbReserv.setSelected(true);
        	}
        } else {
            m_jckbReserv.setSelected(false);
        }
    }

    /**
     * Rebuilds the message list for the current element. Unlike the week lists, the messages are
     * not filtered by user number.
     */
    private void intConfMess() {
    	m_aMessage = new ArrayList<SimpleConfig>();
        m_simpleConfigsMapMessage = new HashMap<Integer, SimpleConfig>();

        List<SimpleConfig> simpleConfigs = ConfigScreen.getSimpleConfigs(m_elementId, TarifUKMessagesPreparedConfig.class);
        for (SimpleConfig simpleConfig : simpleConfigs) {
            m_simpleConfigsMapMessage.put(simpleConfig.getDbUniqueId(), simpleConfig);
            m_aMessage.add(simpleConfig);
        }

        updateModelMessage();
    }

    private void initConfigUser() {

    	// Raised while the week lists and combo models are rebuilt, so implCheckData skips its
    	// checks instead of validating half-filled combos; it is cleared before the final
    	// fireInputChanges.
    	bWaitFinish = true;
    	m_aWeek = new ArrayList<SimpleConfig>();
        m_simpleConfigsMapWeek = new HashMap<Integer, SimpleConfig>();

        List<SimpleConfig> simpleConfigs = ConfigScreen.getSimpleConfigs(m_elementId, TarifUKWeekDayPreparedConfig.class);
        for (SimpleConfig simpleConfig : simpleConfigs) {
            // The week configs are kept only when their extra string, read as an integer, equals
            // the current user number. A non-numeric extra string throws NumberFormatException
            // here and aborts the rebuild with bWaitFinish still true.
            if (Integer.parseInt(simpleConfig.getExtraString()) == m_userNumber) {
                m_simpleConfigsMapWeek.put(simpleConfig.getDbUniqueId(), simpleConfig);
                m_aWeek.add(simpleConfig);
            }
        }

        m_aWeekReserv = new ArrayList<SimpleConfig>();
        m_simpleConfigsMapWeekReserv = new HashMap<Integer, SimpleConfig>();

        // The reserved list is built from the same query and filter as the normal week list, so
        // both combos offer the same entries in the same order.
        simpleConfigs = ConfigScreen.getSimpleConfigs(m_elementId, TarifUKWeekDayPreparedConfig.class);
        for (SimpleConfig simpleConfig : simpleConfigs) {
            if (Integer.parseInt(simpleConfig.getExtraString()) == m_userNumber) {
                m_simpleConfigsMapWeekReserv.put(simpleConfig.getDbUniqueId(), simpleConfig);
                m_aWeekReserv.add(simpleConfig);
            }
        }


        updateModel();
        bWaitFinish = false;
        fireInputChanges();
    }

    private void updateModelMessage() {
        m_modelMessage.removeAllElements();
        // ajout des config simples du modle de donne
        for(SimpleConfig config : m_aMessage) {
            m_modelMessage.addElement(config);
        }
    }
    /**
     * The combo models are refilled from the lists in the same order, so a combo index is also an
     * index into the list it came from.
     */
    private void updateModel() {
        m_modelWeek.removeAllElements();
        // ajout des config simples du modle de donne
        for(SimpleConfig config : m_aWeek) {
            m_modelWeek.addElement(config);
        }
        m_modelWeekReserv.removeAllElements();
        // ajout des config simples du modle de donne
        for(SimpleConfig config : m_aWeekReserv) {
            m_modelWeekReserv.addElement(config);
        }
    }

    /**
     * {@inheritDoc}
     */
	@Override
    protected void implCheckData() {
        // First check name
        if(!bWaitFinish) {
	        checkName();

	        m_spinner.setEnabled( m_enabled );

	        if (m_aMessage.isEmpty()) {
	            addError(new InputError(getMessage(I18N_ERROR_NO_MESSAGE)));
	        }

	        if (m_aWeek.isEmpty()) {
	            addError(new InputError(getMessage(I18N_ERROR_NO_WEEK)));
	        } else {
	          	RecupAllCombo();
	           // An unreachable service (result -1) is reported the same way as too many tables.
	           if (!isTarifOK()) {
	                addError(new InputError(getMessage(I18N_ERROR_MAXI8)));
	            }
                // Going over the line limit is only a warning, so the config can still be applied.
                // For example, 850 summed lines against the 800 limit produces the warning.
                if (m_nbUserLines > NB_MAX_LINES) {
                   addWarning(new InputWarning(MessageFormat.format(getMessage(I18N_WARNING_MAX_LINES), m_nbUserLines, NB_MAX_LINES)));
                }

	        }

	        if (m_jckbReserv.isSelected()) {
	       	 try {
	       		 Date dateBeg = m_reservDateBeg.getDate();
	       		 Date dateEnd = m_reservDateEnd.getDate();
	       		 if (dateEnd.before(dateBeg)) {
	       			 	addError(new InputError(getMessage(I18N_ERROR_DATE2)));
	            }
	        } catch (InvalidDateException e) {
	           addError(new InputError(getMessage(I18N_ERROR_DATE1)));
	           // On an incomplete date the currency checks below are skipped for this pass.
	           return;
	        }
        }
        // Check parking currency
        if((m_parkCurrency == null) || (m_parkCurrency == 0)) {
			addError(new InputError(getMessage(I18N_ERROR_PARK_CURRENCY)));
        }
        // Compares the config currency with the park currency; this runs only when the park
        // currency is known.
        if(m_parkCurrency != null && m_currencyCode != m_parkCurrency) {
			addWarning(new InputWarning(getMessage(I18N_WARNING_CONFIG_CURRENCY)));
		}
        }
    }

	/**
	 * Stores the table count only when the evaluation succeeds; the limit is NB_MAX_TABLES.
	 */
	private boolean isTarifOK() {
		int nb = evaluateNbOfTables();
		if (nb == -1) {
			return false;
		}
		m_nbTableDaily = nb;
		return m_nbTableDaily <= NB_MAX_TABLES;
	}

    /**
     * Method which return the nb of tables for the tarif.
     *
     * @return the nb of table for the current config.
     */
     protected int evaluateNbOfTables() {
		// Both results are reset before the remote call, so a failed call leaves an empty table
		// list and a line count of zero.
		m_idNumTable = new ArrayList<Integer>();
		m_nbUserLines = 0;
		try {
			// A set is used, so when the reserved week is the same as the normal week it is
			// queried only once.
			Set<Integer> weekConfigIds = new HashSet<Integer>();
			weekConfigIds.add(m_idWeek);
			if (m_jckbReserv.isSelected()) {
				weekConfigIds.add(m_idWeekReserv);
			}
			// Retrieve the number of tables and their associated tdt nb of lines
			Map<Integer, Integer> tarifUKTables = m_remoteConfigServiceConnection.getTarifUkDailyTableIds(weekConfigIds);
			m_idNumTable = new ArrayList<Integer>(tarifUKTables.keySet());
			for (Integer linesNb : tarifUKTables.values()) {
				m_nbUserLines += linesNb;
			}
			return m_idNumTable.size();
		} catch (Exception e) {
			ApplicationContext.debug(1L,
					"RemoteConfigService connection error or request failed : " + e.getMessage());
			return -1;
		}
    }

    /**
     * Enables/Disables edition for this panel.
     */
    @Override
    protected void implSetEditorMode(int editorMode) {
        super.implSetEditorMode(editorMode);
	    // Only editor mode 1 makes the panel editable; every other mode is read-only.
	    m_enabled = (editorMode == 1);
	    if (!RemoteConfigurator.isShaper()) {
         m_idDefinedByUser.setEnabled(false);
	        m_idDefinedByUser.setEditable(false);
	    }
	    m_jcbMessage.setEnabled(m_enabled);
	    m_jcbWeek.setEnabled(m_enabled);
	    m_jcbWeekReserv.setEnabled(m_enabled);
	    m_jckbReserv.setEnabled(m_enabled);
	    m_thirdPanel.setEnabled(m_enabled);

	    activatePanels();
    }

    /**
     * {@inheritDoc}
     */
    @Override
	public void applyChanges() {
    	TarifUKPreparedConfig config = getObject();
    	RecupAllCombo();
    	// The label is saved as "#<user number>#<name>". For example, user 2 with the name "Peak"
    	// gives "#2#Peak".
    	config.setLabel("#"+getUserNumber()+"#"+getName());
	     config.setLabelChanged(isTextModified());
	     config.setDeviseId(m_currencyCode);
	     config.setIdMessage( getIdMessage());
	     config.setScItemMessage(m_scItemMessage);
	     config.setIdWeek(getIdWeek());
	     config.setScItemWeek(m_scItemWeek);

         if (m_jckbReserv.isSelected()) {
           	config.setIdWeekReserv(getIdWeekReserv());
           	config.setScItemWeekReserv(m_scItemWeekReserv);
           	try {
				config.setTsreservDateBeg(new Timestamp(m_reservDateBeg.getDate().getTime()));
				// The end date is pushed to 23:59:59 so the reservation covers the whole last day.
				// Calendar.HOUR_OF_DAY is the 24-hour field, so the result does not depend on the
				// AM/PM value the date already had.
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(m_reservDateEnd.getDate());
				calendar.set(Calendar.HOUR_OF_DAY, 23);
				calendar.set(Calendar.MINUTE, 59);
				calendar.set(Calendar.SECOND, 59);
                config.setTsreservDateEnd(new Timestamp(calendar.getTimeInMillis()));
			} catch (InvalidDateException e) {
				e.printStackTrace();
			}
         } else {
        	// With no reservation, id 0 and epoch timestamps are stored. On reload, the 0 id is
        	// what clears the checkbox.
        	config.setIdWeekReserv(0);
         	config.setTsreservDateBeg(new Timestamp(0));
         	config.setTsreservDateEnd(new Timestamp(0));
         }
         config.setUserNumber(getUserNumber());
         // The table ids and count come from the last evaluateNbOfTables run, which implCheckData
         // performs, not from this call.
         config.setIdNumTable(getIdNumTable());
         config.setNbTableDaily(getNbTableDaily());

         activatePanels();

    }

    private void RecupAllCombo() {
    	//Recuperation Conf Message
         int nb = m_jcbMessage.getSelectedIndex();
         if (nb >= 0) {
          	 m_scItemMessage = m_aMessage.get(nb);
          	 m_idMessage = m_scItemMessage.getDbUniqueId();
          } else {
         	m_idMessage = 0;
         }
         //Recuperation Conf Week
         nb = m_jcbWeek.getSelectedIndex();
         if (nb >= 0) {
          	 m_scItemWeek = m_aWeek.get(nb);
          	 m_idWeek = m_scItemWeek.getDbUniqueId();
          } else {
         	 m_idWeek = 0;
         }
         //Recuperation Conf Week Reserv
         nb = m_jcbWeekReserv.getSelectedIndex();
         if (nb >= 0) {
           	 // Looks up the reserved selection by index in m_aWeek, not m_aWeekReserv; it works
           	 // only while initConfigUser fills both lists from the same source with the same
           	 // filter, so their indexes match.
           	 m_scItemWeekReserv = m_aWeek.get(nb);
           	 m_idWeekReserv = m_scItemWeekReserv.getDbUniqueId();
          } else {
         	 m_idWeekReserv = 0;
         }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDescription() {
        return getMessage(I18N_DESCRIPTION);
    }

    /**
     * Gets the Id of the message tarif uk config used.
     *
     * @return Id of the message tarif uk config used.
     */
	public Integer getIdMessage() {
		return m_idMessage;
	}

	/**
     * Sets the Id of the message tarif uk config used.
     *
     * @param idMessage : Id of the message tarif uk config used to set
     */
	public void setIdMessage(Integer idMessage) {
		this.m_idMessage = idMessage;
		if (this.m_idMessage != null) {
			m_jcbMessage.setSelectedItem(m_scItemMessage);
		}
	}

	/**
     * Gets the Id of the weekdays tarif uk config used for normal tarification.
     *
     * @return Id of the weekdays tarif uk config used.
     */
	public Integer getIdWeek() {
		return m_idWeek;
	}
	/**
     * Sets the Id of the weekdays tarif uk config used for normal tarification.
     *
     * @param idWeek : Id of the weekdays tarif uk config used to set
     */
	public void setIdWeek(Integer idWeek) {
		this.m_idWeek = idWeek;
		if (this.m_idWeek != null) {
			m_jcbWeek.setSelectedItem(m_scItemWeek);
		}
	}

	/**
     * Gets the Id of the weekdays tarif uk config used for reserved tarification.
     *
     * @return Id of the reserved weekdays tarif uk config used.
     */
	public Integer getIdWeekReserv() {
		return m_idWeekReserv;
	}
	/**
     * Sets the Id of the weekdays tarif uk config used for reserved tarification.
     *
     * @param idWeekReserv : Id of the reserved weekdays tarif uk config used to set
     */
	public void setIdWeekReserv(Integer idWeekReserv) {
		this.m_idWeekReserv = idWeekReserv;
		if (this.m_idWeekReserv != null) {
			m_jcbWeekReserv.setSelectedItem(m_scItemWeekReserv);
		}
	}

    /**
     * Gets the ids of the daily tables used by the tarif.
     *
     * @return ids of the daily tables used by the tarif.
     */
	public List<Integer> getIdNumTable() {
		return m_idNumTable;
	}


    /**
     * Gets the user number for the tarif uk config used.
     *
     * @return user number for the tarif uk config used.
     */
	public int getUserNumber() {
		return m_userNumber;
	}

    /**
     * Sets the user number for the tarif uk config used.
     *
     * @param userNumber : user number to set for the tarif uk config used.
     */
	public void setUserNumber(int userNumber) {
		m_spinner.getModel().setValue(userNumber);
		this.m_userNumber = userNumber;
	}

    /**
     * Gets the number of tables used for the current daily tarif uk config.
     *
     * @return the number of tables
     */
	public int getNbTableDaily() {

		return m_nbTableDaily;
	}

    /**
     * Sets the number of tables used for the current daily tarif uk config.
     *
     * @param NbTableDaily : the number of table used to set for the current tarif uk config.
     */
	public void setNbTableDaily(int NbTableDaily) {
		this.m_nbTableDaily = NbTableDaily;
	}
}
