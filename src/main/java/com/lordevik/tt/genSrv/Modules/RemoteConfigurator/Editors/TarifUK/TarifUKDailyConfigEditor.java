/*
 * Swing editor for a daily UK tariff config. It offers one combo to pick an open-period config, a
 * spinner for 1 to 5 active rows, and five rows that each pair a user combo with a table combo.
 * implInitUI builds the widgets and must run before implSetObject, which fills every combo from
 * ConfigScreen.getSimpleConfigs and restores the stored selections. implCheckData validates the
 * choices and copies the current selections into the id and SimpleConfig fields. applyChanges then
 * writes those fields back into the edited object. The active row count lives in both the spinner
 * and m_userNumber, and activatePanels keeps the two in step.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.TarifUK;

import com.lordevik.tt.genSrv.Components.ComponentPanel.LabeledComponentPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputError;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.ConfigScreen;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.ConfigEditor;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.RemoteConfigurator;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TarifUK.TarifUKDailyPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TarifUK.TarifUKTimeDayOpenPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TarifUK.TarifUKTimeDayUserPaymentPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TarifUK.TarifUKUserLineDefinitionPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.SimpleConfig;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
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

// Dessin de la Card
public class TarifUKDailyConfigEditor extends ConfigEditor<TarifUKDailyPreparedConfig> implements ItemListener {

    /**
     * Bundle keys, not display text; they are resolved through getMessage or handed to
     * LabeledComponentPanel together with the translatable bundle.
     */
    private static String I18N_DESCRIPTION =      "Description";
    private static String I18N_PANEL1_TITLE =     "TitlePanel1";
    private static String I18N_PANEL1_LABEL1 =    "Panel1Label1";
    private static String I18N_PANEL2_TITLE =     "TitlePanel2";
    private static String I18N_PANEL2_LABEL1 =    "Panel2Label1";
    private static String I18N_PANEL2_LABEL2 =    "Panel2Label2";
    private static String I18N_PANEL2_LABEL3 =    "Panel2Label3";
    private static String I18N_EMPTY =            "Empty";
    private static String I18N_USR1 =             "USER1";
    private static String I18N_USR2 =             "USER2";
    private static String I18N_USR3 =             "USER3";
    private static String I18N_USR4 =             "USER4";
    private static String I18N_USR5 =             "USER5";

    /**
     * Error keys raised by implCheckData: no open-period configs, empty user list, empty table
     * list, and more than 100 summed lines when lines are limited.
     */
    private static String I18N_ERROR1 =           "NoOpenPeriod";
    private static String I18N_ERROR2 = 		  "NoUserStr";
    private static String I18N_ERROR3 = 		  "NoTableStr";

    private static String I18N_ERROR4 = 		  "TooMuchLigne";


    private LabeledComponentPanel m_firstPanel; // Panel 1

    /**
     * Open-period configs keyed by getDbUniqueId, rebuilt together with m_configs in initConfigs.
     */
    private Map<Integer,SimpleConfig> m_simpleConfigsMap;
    /**
     * Same order as the open-period combo model, so a selected combo index is also an index into
     * this list.
     */
    private List<SimpleConfig> m_configs;
    private DefaultComboBoxModel m_modelOpenClose; // model 1
    private JComboBox m_jcbOpenClose;    // jcb 1

    private LabeledComponentPanel m_secondPanel; // Panel 2
    /**
     * Active row count, bounded 1 to 5 by its SpinnerNumberModel; activatePanels reads it into
     * m_userNumber.
     */
    private JSpinner m_spinner; // Spinner Panel 2 //Integer

    /**
     * Row n is enabled only while the spinner value is at least n.
     */
    private  UserAndTableComponent m_usr1; // delim Panel 2
    private  UserAndTableComponent m_usr2; // delim Panel 2
    private  UserAndTableComponent m_usr3; // delim Panel 2
    private  UserAndTableComponent m_usr4; // delim Panel 2
    private  UserAndTableComponent m_usr5; // delim Panel 2


    // Le boolean suivant spécifie si les combos de selection sont en readonly ou pas

    private boolean m_enabled = true;
    /**
     * Sum of the line counts parsed from the chosen tables of the active rows; rebuilt on every
     * check and compared with 100.
     */
    private int m_nblign;	//used to check max number of line
    /**
     * Id of the chosen open-period config, or 0 when the list has entries but none is selected.
     */
    private Integer m_dayOpenId;
    private int m_userNumber=1;
    /**
     * Per-row ids of the chosen table and user configs, where index i belongs to row i+1;
     * implCheckData replaces them with fresh lists.
     */
    private  List<Integer> m_tableConf;
    private  List<Integer> m_userConf;
    /**
     * SimpleConfig objects behind those ids, passed to the prepared config next to the ids in
     * applyChanges.
     */
    private SimpleConfig m_scItemDayOpen;
    private List<SimpleConfig> m_scItemtableConf;
    private List<SimpleConfig> m_scItemuserConf;


    /**
     * Stacks panel 1 at grid row 0 and panel 2 at grid row 1 in a GridBagLayout, fills them
     * horizontally and wraps them in a scroll pane. Both panels must exist before activatePanels
     * reads the spinner and the rows.
     */
    @Override
    protected JComponent implInitUI() {

    	 GridBagLayout gridbag = new GridBagLayout();
         GridBagConstraints c = new GridBagConstraints();
         JPanel panel = new JPanel(gridbag);
         JScrollPane scroll = new JScrollPane(panel);

         //Initialize First panel Open or Close
         initFirstPanel();

         //Initialize Second Panel Choice number: 1....5
         initSecondPanel();

         //Effectively organize elements (panels) on Global Panel
         // First panel
         c.gridx = 0;
         c.gridy = 0;
         c.fill = GridBagConstraints.HORIZONTAL;
         
         // The field is sized before any layout, while getWidth() still returns 0, so its
         // preferred size is 0 by 0 when it is added to panel 1.
         JTextField spacer = new JTextField(38);
         spacer.setPreferredSize(new Dimension(spacer.getWidth(), 0));
         m_firstPanel.add(spacer);
         

         gridbag.setConstraints(m_firstPanel, c);
         panel.add(m_firstPanel);

         // Second Panel
         c.gridy = 1;
         gridbag.setConstraints(m_secondPanel, c);
         panel.add(m_secondPanel);

         // Applies the current m_enabled flag and spinner value before the component is shown.
         activatePanels();
         return scroll;

    }

    /**
     * Receives item events from the open-period combo and from both combos of every row. JComboBox
     * sends a DESELECTED and a SELECTED event for one change, so fireInputChanges can run twice
     * per pick.
     */
    @Override
    public void itemStateChanged(ItemEvent e) {
        fireInputChanges(); // Gere les differents changement dans le jcombo
    }

    /**
     * Panel 2 holds a spinner line, a line of column titles, then five rows; only the first row
     * starts enabled.
     */
    private void initSecondPanel(){
    	m_secondPanel = new LabeledComponentPanel(getTranslatableBundle(), I18N_PANEL2_TITLE);
        JPanel userNumber = new JPanel();
        
        //spinner
        m_spinner = new JSpinner(new SpinnerNumberModel(1, 1, 5, 1));
        // On a count change, activatePanels runs first so m_userNumber and the row states are
        // current before the change is reported.
        m_spinner.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                activatePanels();
                fireInputChanges();
            }
        });

        m_spinner.setPreferredSize(  new Dimension(60, 20));
        userNumber.setLayout( new BorderLayout());

        userNumber.add(m_spinner, BorderLayout.BEFORE_LINE_BEGINS);
        m_secondPanel.addField(I18N_PANEL2_LABEL1, userNumber); // 1st Line: LABEL1 <spinner>

        JPanel labelsPanel = new JPanel();
        JLabel periodLabel = new JLabel(getMessage(I18N_PANEL2_LABEL2));
        periodLabel.setPreferredSize(  new Dimension(110, 20));
        periodLabel.setForeground(Color.blue);
        JLabel amountLabel = new JLabel(getMessage(I18N_PANEL2_LABEL3));
        amountLabel.setPreferredSize(  new Dimension(110, 20));
        amountLabel.setForeground(Color.blue);

        labelsPanel.add(periodLabel);
        labelsPanel.add(amountLabel);
        // The titles sit on their own line under the I18N_EMPTY label, above the user and table
        // combos of the rows.
        m_secondPanel.addField(I18N_EMPTY,labelsPanel); // 2nd Line: column labels

        //All user and table 1.............5
        //m_Users combo


        m_usr1 = new UserAndTableComponent();
        // Each row registers this editor on both of its combos, so every selection reaches
        // itemStateChanged.
        m_usr1.setEnabled(true);
    	m_usr1._jcbTable.addItemListener(this);
    	m_usr1._jcbUser.addItemListener(this);
    	m_secondPanel.addField(I18N_USR1,m_usr1 );


    	m_usr2 = new UserAndTableComponent();
    	m_usr2.setEnabled(false);
    	m_usr2._jcbTable.addItemListener(this);
    	m_usr2._jcbUser.addItemListener(this);
    	m_secondPanel.addField(I18N_USR2,m_usr2);


    	m_usr3 = new UserAndTableComponent();
    	m_usr3.setEnabled(false);
    	m_usr3._jcbTable.addItemListener(this);
    	m_usr3._jcbUser.addItemListener(this);
    	m_secondPanel.addField(I18N_USR3,m_usr3);


    	m_usr4 = new UserAndTableComponent();
    	m_usr4.setEnabled(false);
    	m_usr4._jcbTable.addItemListener(this);
    	m_usr4._jcbUser.addItemListener(this);
    	m_secondPanel.addField(I18N_USR4,m_usr4);

    	m_usr5 = new UserAndTableComponent();
    	m_usr5.setEnabled(false);
    	m_usr5._jcbTable.addItemListener(this);
    	m_usr5._jcbUser.addItemListener(this);
    	m_secondPanel.addField(I18N_USR5,m_usr5);
    }

    /**
     * The open-period combo starts empty. updateModels later refills the same model object, so the
     * combo never needs a new model.
     */
    private void initFirstPanel(){
	    //Panel 1 Open Close Period

        m_firstPanel = new LabeledComponentPanel(getTranslatableBundle(), I18N_PANEL1_TITLE);
        m_configs = new ArrayList<SimpleConfig>();
        m_modelOpenClose = new DefaultComboBoxModel(m_configs.toArray());
        m_jcbOpenClose = new  JComboBox(m_modelOpenClose);
        m_jcbOpenClose.addItemListener(this);
        m_firstPanel.addField(I18N_PANEL1_LABEL1, m_jcbOpenClose);


    }

    //  En vue de rempli le comboBox1
    private void initConfigs(TarifUKDailyPreparedConfig config) {
        // Fetches the TarifUKTimeDayOpenPreparedConfig entries for the config's element id and
        // rebuilds the list and the map in the returned order. It then pushes them into the combo.
        m_configs = new ArrayList<SimpleConfig>();
        m_simpleConfigsMap = new HashMap<Integer,SimpleConfig>();
        List<SimpleConfig> simpleConfigs = ConfigScreen.getSimpleConfigs(config.getElementId(), TarifUKTimeDayOpenPreparedConfig.class);
        for (SimpleConfig simpleConfig : simpleConfigs) {
            m_simpleConfigsMap.put(simpleConfig.getDbUniqueId(), simpleConfig);
            m_configs.add(simpleConfig);
        }

        updateModels(); // On mets à jour tous le jcombo avec cette list .
    }

    /**
     * Clearing and re-adding keeps the model instance. DefaultComboBoxModel selects the first
     * element added to an empty model, so a non-empty list ends with index 0 selected.
     */
    private void updateModels() {
    	// Comboxmodel dans le jcomboOpencolse
        m_modelOpenClose.removeAllElements();
        for (SimpleConfig config : m_configs) {
            m_modelOpenClose.addElement(config);
        }
    }


    /**
     * Fills all combos first, then copies the stored day-open id, row count and id lists into the
     * fields. setUserNumber moves the spinner, and its listener enables the rows before their
     * selections are restored below. A config whose label is exactly "UK Tariff  1" or "UK Tariff
     * 0" skips the restore and hides both panels.
     */
    @Override
    protected void implSetObject(TarifUKDailyPreparedConfig config){
        String name = config.getLabel();

        setName(config.getLabel());

        initAllCombo(config);
        setDayOpenId(config.getDayOpen());
        setUserNumber(config.getUserNumber());
        setTableConf(config.getTableConf());
        setUserConf(config.getUserConf());



        // setSelectedItem on a non-editable JComboBox only moves the selection when the item
        // equals an entry of the freshly loaded model; otherwise the first entry stays selected.
        if (!((name.equals("UK Tariff  1")) || (name.equals("UK Tariff  0")))){
	        if (config.getItemDayOpen() != null)
	        {
	        	m_jcbOpenClose.setSelectedItem(config.getItemDayOpen());
	        }

	        if (config.getScItemtableConf() != null)
	        {
	            m_usr1._jcbTable.setSelectedItem(config.getItemTable(0));
	            m_usr1._jcbUser.setSelectedItem(config.getItemUser(0));

	            // Rows past the first are restored only up to m_userNumber. For example, a count
	            // of 3 restores stored items 0, 1 and 2 into rows 1 to 3.
	            if(m_userNumber > 1)
	            {
	                m_usr2._jcbTable.setSelectedItem(config.getItemTable(1));
	                m_usr2._jcbUser.setSelectedItem(config.getItemUser(1));
	            }
	            if(m_userNumber > 2)
	            {
	                m_usr3._jcbTable.setSelectedItem(config.getItemTable(2));
	                m_usr3._jcbUser.setSelectedItem(config.getItemUser(2));
	            }
	            if(m_userNumber > 3)
	            {
	            	m_usr4._jcbTable.setSelectedItem(config.getItemTable(3));
	                m_usr4._jcbUser.setSelectedItem(config.getItemUser(3));
	            }
	            if(m_userNumber > 4)

	            {
	            	m_usr5._jcbTable.setSelectedItem(config.getItemTable(4));
	                m_usr5._jcbUser.setSelectedItem(config.getItemUser(4));
	            }
	        }
        }
        // The two named configs show neither panel, so none of their combos can be edited; every
        // other label shows both panels.
        if ((name.equals("UK Tariff  1")) || (name.equals("UK Tariff  0"))){
        	m_firstPanel.setVisible(false);
        	m_secondPanel.setVisible(false);
        }else{
        	m_firstPanel.setVisible(true);
        	m_secondPanel.setVisible(true);
        }

    }

    /**
     * The open-period list and each row's user and table lists all come from the same element id,
     * so all five rows offer identical entries.
     */
    private void initAllCombo(TarifUKDailyPreparedConfig config) {
    	//table line definition
		//Personalize Jcombo for each user (table Conf and user Conf
        initConfigs(config);
		m_usr1.initConfig(config);
		m_usr2.initConfig(config);
		m_usr3.initConfig(config);
		m_usr4.initConfig(config);
		m_usr5.initConfig(config);
    }


    /**
     * Validates the input and, as a side effect, captures the current selections into the fields
     * that applyChanges reads. For the two named configs, only checkName and the line-limit test
     * run.
     */
    @Override
    protected void implCheckData() {

            checkName();
            //Check Day JCombodatas
            if (!((getName().equals("UK Tariff  1")) || (getName().equals("UK Tariff  0")))){
	            if ((m_configs != null) && (!m_configs.isEmpty())) {
		            // The index maps straight into m_configs because updateModels added the
		            // entries in list order.
		            int nb = m_jcbOpenClose.getSelectedIndex();
		            if (nb >= 0 ) {
	                	SimpleConfig _conf = m_configs.get(nb);
	                	m_dayOpenId = _conf.getDbUniqueId();
	                	m_scItemDayOpen = _conf;
		            }else{
		            	m_dayOpenId = 0;
		            }
	            } else {
	                // An empty open-period list is an error. Entries with no selection only store
	                // id 0.
	                addError(new InputError(getMessage(I18N_ERROR1)));
	            }

	            //Check user and table
	            if (m_usr1._confUser.isEmpty()){
					// Emptiness is checked on row 1 alone, since every row loads the same lists.
					addError(new InputError(getMessage(I18N_ERROR2)));
	            }
	            if (m_usr1._confTable.isEmpty()){
					addError(new InputError(getMessage(I18N_ERROR3)));
	            }
	            // Reset before summing so that repeated checks do not add up.
	            m_nblign = 0;
	            if (m_usr1.isEnabled()) {
		            if ((!m_usr1._confUser.isEmpty()) && (!m_usr1._confTable.isEmpty())) {
			        m_userConf = new ArrayList<Integer>();
			        m_tableConf = new ArrayList<Integer>();
			        m_scItemtableConf = new ArrayList<SimpleConfig>();
			        m_scItemuserConf = new ArrayList<SimpleConfig>();
			        // Index i-1 picks row i. With m_userNumber at 2, the loop reads only m_usr1
			        // and m_usr2.
			        UserAndTableComponent[] userAndTableComponentTab = { m_usr1, m_usr2, m_usr3, m_usr4, m_usr5};

			        for (int i=1;i<=m_userNumber;i++) {
			        	SimpleConfig _confTable = null;
			        	SimpleConfig _confUser = null;
			        	int _nblign = 0;
	    	        	UserAndTableComponent userAndTableComponent;
	    	        	userAndTableComponent = userAndTableComponentTab[i-1];
			            // The selected index is used directly as a list index. This works because
			            // the list and the model were filled in the same order.
			            _confTable = userAndTableComponent._confTable.get(userAndTableComponent.getTableValue());
	    	            m_scItemtableConf.add(_confTable);
			            m_tableConf.add(_confTable.getDbUniqueId());
			            _confUser = userAndTableComponent._confUser.get(userAndTableComponent.getUserValue());
	    	            m_userConf.add(_confUser.getDbUniqueId());
	    	            m_scItemuserConf.add(_confUser);
	    	            if (null != _confTable)
	    	            {
	    	            	// The table's extra string is its line count. For example, tables of
	    	            	// 40 and 70 lines give 110, which is over 100. A non-numeric string
	    	            	// makes parseInt throw NumberFormatException.
	    	            	_nblign = Integer.parseInt(_confTable.getExtraString());
	    	            }
	    	            m_nblign += _nblign;
	    	        }
				}
	        }
            //check line use limitations
            if ((RemoteConfigurator.isTariffUKTableLinesNbLimited())  && (m_nblign > 100)){
				// Added only when RemoteConfigurator reports table lines as limited; the test is
				// strictly greater than 100, so exactly 100 passes.
				addError(new InputError(getMessage(I18N_ERROR4)));
            }
            activatePanels();
        }
    }

    /**
     * Copies the fields captured by the last implCheckData into the edited object, so a check must
     * run first. The label gets the row count between hash signs: 3 rows and the name "Weekday"
     * give "#3#Weekday".
     */
    @Override
    public void applyChanges() {
        TarifUKDailyPreparedConfig DailyConfig = getObject();

        DailyConfig.setLabel("#"+ getUserNumber()+"#" + getName());
        DailyConfig.setLabelChanged(isTextModified());
        DailyConfig.setDayOpen(getDayOpenId());
		DailyConfig.setUserNumber(getUserNumber());
		// data NON Simple config
		DailyConfig.setUserConf(getUserConf());
        DailyConfig.setTableConf(getTableConf());
        // data Simple Config
        DailyConfig.setScItemDayOpen(getScItemDayOpen());
        DailyConfig.setScItemtableConf(getScItemtableConf());
        DailyConfig.setScItemuserConf(getScItemuserConf());

        activatePanels();
    }

    @Override
    public String getDescription() {
        return getMessage(I18N_DESCRIPTION);
    }

    /**
     * Editing is allowed only when the mask is exactly 1. Any other value, combined flags
     * included, disables the combos and the spinner.
     */
    @Override
    protected void implSetEditorMode(final int mask) {
        super.implSetEditorMode(mask);
        m_enabled = (mask == 1);
        activatePanels();
    }



    public void activatePanels() {
    // Panel 1
    m_jcbOpenClose.setEnabled(m_enabled);
    m_spinner.setEnabled(m_enabled);
    // Syncs m_userNumber from the spinner every time, which is how spinner changes reach
    // implCheckData and applyChanges.
    m_userNumber = ((Number)m_spinner.getModel().getValue()).intValue();

    // The panel call also takes m_enabled into account, but the row's own setEnabled only depends
    // on the count.
    m_secondPanel.setEnabled((m_userNumber >= 1) && (m_enabled),m_usr1);
    m_usr1.setEnabled(m_userNumber >= 1);

    m_secondPanel.setEnabled((m_userNumber >= 2) && (m_enabled),m_usr2);
    m_usr2.setEnabled(m_userNumber >= 2);

    m_secondPanel.setEnabled((m_userNumber >= 3) && (m_enabled),m_usr3);
    m_usr3.setEnabled(m_userNumber >= 3);

    m_secondPanel.setEnabled((m_userNumber >= 4) && (m_enabled),m_usr4);
    m_usr4.setEnabled(m_userNumber >= 4);

	m_secondPanel.setEnabled((m_userNumber >= 5) && (m_enabled),m_usr5);
	m_usr5.setEnabled(m_userNumber >= 5);

    // Revalidate and repaint so the enable changes show at once.
    getContentPane().revalidate();
    getContentPane().repaint();
    }


     // classe interne qui represente les delim.
    class UserAndTableComponent extends JPanel {
		/**
		 * One row holds a user combo and a table combo, each 340 pixels wide. Their lists are
		 * refilled through initConfig, and the models are updated in place.
		 */
		private static final long serialVersionUID = 3977298836853438774L;
		
		/**
		 * Configs keyed by getDbUniqueId, rebuilt next to the matching list on every load.
		 */
		private Map<Integer,SimpleConfig> _simpleConfUserMap;
        private List<SimpleConfig> _confUser = new ArrayList<SimpleConfig>(); // A utiliser dans les fonctions

        /**
         * Built from the still-empty list at construction; later loads refill this same model
         * through updateModelUser.
         */
        private DefaultComboBoxModel _modelUser = new DefaultComboBoxModel(_confUser.toArray());
        private JComboBox _jcbUser = new  JComboBox(_modelUser);

        private Map<Integer,SimpleConfig> _simpleConfTableMap;
        private List<SimpleConfig> _confTable ; // A utiliser dans les fonctions
        private DefaultComboBoxModel _modelTable;
        private JComboBox _jcbTable;

        public UserAndTableComponent() {

            _jcbUser.setPreferredSize( new Dimension(340, 20));
            _confTable = new ArrayList<SimpleConfig>();
            _modelTable = new DefaultComboBoxModel(_confTable.toArray());
            _jcbTable = new  JComboBox(_modelTable);
            _jcbTable.setPreferredSize(  new Dimension(340, 20));
            add(_jcbUser);
            add(_jcbTable);

        }

        /**
         * Overridden so that enabling the row also sets both combos, which plain JPanel.setEnabled
         * does not pass on to children.
         */
        @Override
        public void setEnabled(boolean areEnabled)
        { 
        	super.setEnabled(areEnabled);
        	this._jcbUser.setEnabled(areEnabled);
        	this._jcbTable.setEnabled(areEnabled);
        }

        /**
         * On an empty combo, index 0 is out of range and JComboBox throws
         * IllegalArgumentException.
         */
        public void setInitialValues() {
            _jcbUser.setSelectedIndex(0);
            _jcbTable.setSelectedIndex(0);
        }

        public void setUserValue(SimpleConfig user){
            _jcbUser.setSelectedItem(user);
        }

        /**
         * Returns -1 when nothing is selected; implCheckData uses this value as an index into
         * _confUser.
         */
        public int getUserValue(){
            return  _jcbUser.getSelectedIndex(); // on retourne un Int
        }

        public void setTableValue(SimpleConfig table){
            _jcbTable.setSelectedItem(table);
        }

        public int getTableValue(){
            return _jcbTable.getSelectedIndex(); // on retourne un Int
        }

        public void setValues(SimpleConfig user, SimpleConfig table) {
            setUserValue(user);
            setTableValue(table);
        }

        // En vue de rempli le comboBox User
        private void initConfUser(TarifUKDailyPreparedConfig config) {

        	// Loads the TarifUKTimeDayUserPaymentPreparedConfig entries for the element id,
        	// replacing the list and the map, then refills the combo.
        	_confUser = new ArrayList<SimpleConfig>();
        	_simpleConfUserMap = new HashMap<Integer,SimpleConfig>();
            List<SimpleConfig> simpleConfigs = ConfigScreen.getSimpleConfigs(config.getElementId(), TarifUKTimeDayUserPaymentPreparedConfig.class);
            for (SimpleConfig simpleConfig : simpleConfigs) {
                _simpleConfUserMap.put(simpleConfig.getDbUniqueId(), simpleConfig);
                _confUser.add(simpleConfig);
            }

            updateModelUser(); // On mets à jour tous le jcombo avec cette list .

        }

		/**
		 * Refills in list order, so combo index k is list entry k, and the first entry added
		 * becomes the selection.
		 */
		private void updateModelUser() {
			//mise à jour Remplissage du ComboxModel
            _modelUser.removeAllElements();
            for (SimpleConfig config : _confUser) {
                _modelUser.addElement(config);
            }
        }

        // En vue de rempli le comboBox Table à l'intérieur des zones de choix (user-table)
        private void initConfTable(TarifUKDailyPreparedConfig config) {

            // Same steps for the TarifUKUserLineDefinitionPreparedConfig entries; their extra
            // string holds the line count summed in implCheckData.
            _confTable = new ArrayList<SimpleConfig>();
            _simpleConfTableMap = new HashMap<Integer,SimpleConfig>();
            // 2 On remplit une liste de configs
            List<SimpleConfig> simpleConfigs = ConfigScreen.getSimpleConfigs(config.getElementId(), TarifUKUserLineDefinitionPreparedConfig.class);
            for (SimpleConfig simpleConfig : simpleConfigs) {
                _simpleConfTableMap.put(simpleConfig.getDbUniqueId(), simpleConfig);
                _confTable.add(simpleConfig);
            }
            updateModelTable(); // On mets à jour tous le jcombo avec cette list.
        }

		private void updateModelTable() {
			//mise à jour Remplissage du ComboxModel
            _modelTable.removeAllElements();
            for (SimpleConfig config : _confTable) {
                _modelTable.addElement(config);
            }
        }

        /**
         * Reloads both lists, which leaves the first entries selected; the caller sets the stored
         * choices afterward.
         */
        public void initConfig(TarifUKDailyPreparedConfig config) {
            initConfUser(config);
            initConfTable(config);
            // NON MISE A JOUR DYNAMIQUE des jcombo
        }
    }

    // fonction get
    public Integer getDayOpenId()
    {
    	// Null until setDayOpenId or a check assigns it.
    	return m_dayOpenId;
    }
    public int getUserNumber()
    {
    	return m_userNumber;
    }

	// fonction set
    public void setDayOpenId(Integer dayOpenId)
    {
    	m_dayOpenId = dayOpenId;
    }

    /**
     * A new value fires the spinner's listener, which runs activatePanels and fireInputChanges;
     * the field is then set to the same value.
     */
    public void setUserNumber(int userNumber)
    {
    	//Initialize Component
    	m_spinner.getModel().setValue(userNumber);
    	//Fill Field
    	m_userNumber = userNumber;
    }

    /**
     * Returns the field itself, that is, the list built by the last check or passed to
     * setTableConf.
     */
    public List<Integer> getTableConf()
    {
    	return m_tableConf;
    }

    public List<Integer> getUserConf()
    {
    	return m_userConf;
    }

    // SET
    public void setTableConf(List<Integer> tableConf)
    {
    	// Stored as given, with no copy made.
    	m_tableConf = tableConf;
    }

    public void setUserConf(List<Integer> userConf)
    {
    	m_userConf = userConf;
    }

    /**
     * Set from the chosen combo entry during implCheckData, or passed in through setScItemDayOpen.
     */
    public SimpleConfig getScItemDayOpen()
    {
    	return m_scItemDayOpen;
    }

    public List<SimpleConfig> getScItemtableConf()
    {
    	return m_scItemtableConf;
    }

    public List<SimpleConfig> getScItemuserConf()
    {
    	return m_scItemuserConf;
    }

    // SET
    public void setScItemDayOpen(SimpleConfig scItemDayOpen)
    {
    	m_scItemDayOpen = scItemDayOpen;
    }

    public void setScItemtableConf(List<SimpleConfig> scItemtableConf)
    {
    	m_scItemtableConf = scItemtableConf;
    }

    public void setScItemuserConf(List<SimpleConfig> scItemuserConf)
    {
    	m_scItemuserConf  = scItemuserConf;
    }
}
