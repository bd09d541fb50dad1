/*
 * Swing editor for the tariff lines held in a TarifUKUserLineDefinitionPreparedConfig, shown as a
 * table backed by a GenericTableModel. An input row (LineComponent) collects the tariff option, a
 * from/to period, an amount, and either a day count with a time or a message count. Add/Remove
 * buttons (LineAddRemoveComponent) edit the table, and Add merges the new line into existing rows
 * that have the same amount. implSetObject loads the config's lines into the table, and
 * applyChanges writes the rows and a counted label back to the config. implInitUI must run first,
 * because every other method uses the buttons, input row and table model it creates.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.TarifUK;

import com.lordevik.tt.genSrv.Components.ComponentPanel.LabeledComponentPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.InvalidTimeException;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.JShortTimeEditor;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputError;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.GenericTableModel;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.JTableGeneric;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.Conversion.RoundedConversion;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.ConfigEditor;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.RemoteConfigurator;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TarifUK.TarifUKUserLineDefinitionPreparedConfig;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class TarifUKUserLineDefinitionConfigEditor extends
        ConfigEditor<TarifUKUserLineDefinitionPreparedConfig> {
	/**
	 * Message-bundle keys resolved through getMessage or the translatable bundle, not display
	 * text.
	 */
	private static String I18N_DESCRIPTION = "Description";
	private static String I18N_PANEL1_TITLE = "FirstLine";
	private static String I18N_PANEL1_LABEL1 = "TariffOption";
	private static String I18N_PANEL1_LABEL2 = "From";
	private static String I18N_PANEL1_LABEL3 = "To";
	private static String I18N_PANEL1_LABEL4 = "Amount";
	private static String I18N_PANEL1_LABEL5 = "NbDays";
	private static String I18N_PANEL1_LABEL61 = "PaidTime";
	private static String I18N_PANEL1_LABEL62 = "EndTime";
	private static String I18N_PANEL1_LABEL63 = "NbMess";
	private static String I18N_PANEL2_LABEL1 = "Add";
	private static String I18N_PANEL2_LABEL2 = "Remove";
	private static String I18N_EMPTY = "Empty";
	private static final String I18N_MIN_SUP_MAX = "MinSupMax";
	private static final String I18N_SELECT_LINE = "SelectLine";

	/**
	 * Combo items for the tariff option; a line stores the selected index (0, 1 or 2), not these
	 * strings.
	 */
	private static final String TARIF_NORMAL = "TARIF_NORMAL";
	private static final String TARIF_FIXED_EXIT = "TARIF_FIXED_EXIT";
	private static final String TARIF_MESSAGE = "TARIF_MESSAGE";

	/**
	 * Row cap enforced by isMaxLineReached only while RemoteConfigurator reports the tariff table
	 * as limited.
	 */
	public static final int MAX_LINE_IN_LIST = 100;

	/**
	 * Current edit permission, set by implSetEditorMode; activatePanels and the option listener
	 * apply it to the buttons and inputs.
	 */
	private boolean m_enabled = true;

	private LabeledComponentPanel m_linePanel;
	private LineComponent m_lineComponent;

	private LineAddRemoveComponent m_lineAddRemove;

	private JButton m_jbtAdd;
	private JButton m_jbtRemove;

	private JTableGeneric m_jtgCurrentStatus;
	private GenericTableModel m_gtmTarifUKLine;
	private PropertyReader m_propertyReader;

	private static final String IDINI_TABLE_CURRENT = "table.current";
	private static final String IDINI_PR_THIS = "tarifUKUser.configFile";

	@Override
	protected void implSetEditorMode(int mask) {
		super.implSetEditorMode(mask);
		// Only mask 1 allows editing; any other mask makes the buttons and input row read-only.
		m_enabled = mask == 1;
		activatePanels();
	}

	/**
	 * Builds the input row and the Add/Remove buttons at the top of the panel, with the table
	 * below, and returns the whole panel wrapped in a scroll pane.
	 */
	protected JComponent implInitUI() {
		JPanel panel = new JPanel(new BorderLayout());
		JScrollPane scroll = new JScrollPane(panel);

		JPanel ContenPanel = new JPanel();
		ContenPanel.setLayout(new BoxLayout(ContenPanel, BoxLayout.LINE_AXIS));

		/*PANEL 1*/
		m_linePanel = new LabeledComponentPanel(getTranslatableBundle(),
				I18N_PANEL1_TITLE);
		JPanel labelsPanel = new JPanel();
		m_linePanel.addField(I18N_EMPTY, labelsPanel);
		m_lineComponent = new LineComponent();

		m_lineComponent.setEnabled(true);
		// Both time editors send action and document events to this editor, so typing a time
		// reaches its listener methods.
		m_lineComponent._jstBeginTime.addActionListener(this);
		m_lineComponent._jstBeginTime.getDocument().addDocumentListener(this);
		m_lineComponent._jstEndTime.addActionListener(this);
		m_lineComponent._jstEndTime.getDocument().addDocumentListener(this);
		m_linePanel.add(m_lineComponent);
		ContenPanel.add(m_linePanel);
		
		ContenPanel.setLayout(new BoxLayout(ContenPanel, BoxLayout.Y_AXIS));
		
		// Creating this component assigns m_jbtAdd and m_jbtRemove, which activatePanels and
		// implCheckData use afterwards.
		m_lineAddRemove = new LineAddRemoveComponent();
		m_lineAddRemove.setEnabled(true);		
		m_linePanel.add(m_lineAddRemove);
		ContenPanel.add(m_lineAddRemove);
		
		panel.add(ContenPanel, BorderLayout.NORTH);

		// Must run before the table is created, because it builds m_gtmTarifUKLine, which the
		// JTableGeneric displays.
		initModel();
		m_jtgCurrentStatus = new JTableGeneric(m_gtmTarifUKLine);
		JScrollPane tablePane = new JScrollPane(m_jtgCurrentStatus);
		panel.add(tablePane, BorderLayout.CENTER);		
		return scroll;

	}

	/**
	 * Applied after activatePanels has set both buttons from m_enabled, so these limits win: an
	 * empty table disables Remove and a full table disables Add.
	 */
	private void initAddRemoveButton() {
		if (! isAtLeastOneLine())
			m_jbtRemove.setEnabled(false);
		if (isMaxLineReached())
			m_jbtAdd.setEnabled(false);	
	}
	
	/**
	 * Resets button and input enablement from m_enabled, applies the row-count limits on top, then
	 * relayouts and repaints the content pane.
	 */
	private void activatePanels() {
		m_jbtAdd.setEnabled(m_enabled);
		m_jbtRemove.setEnabled(m_enabled);
		m_lineComponent.setEnabled(m_enabled);
		initAddRemoveButton();
		this.getContentPane().revalidate();
		this.getContentPane().repaint();
	}

	@Override
	protected void implSetObject(TarifUKUserLineDefinitionPreparedConfig config) {
		// The incoming config's label becomes the editor name; resetting the input row clears any
		// half-typed line left from a previous object.
		setName(config.getLabel());
		m_lineComponent.setInitialValues();

		// Clears the rows left in the table before loading the new config's lines.
		int irow = m_jtgCurrentStatus.getRowCount();
		if (irow > 0) {
			m_gtmTarifUKLine.removeRows(0, irow - 1);
			irow = m_jtgCurrentStatus.getRowCount();
		}
			
		// Each stored line is inserted through addElementFirst; applyChanges later reads rows in
		// table order from index 0 upward.
		List<TarifUKTypeLineTab> array = config.getValues();
		for (TarifUKTypeLineTab line : array ){
			m_gtmTarifUKLine.addElementFirst(line);
		}
			
		activatePanels();
	}

	@Override
	protected void implCheckData() {
		// Records an error when the input period does not end after it starts, and another when
		// the table has no rows.
		checkName();
		if (!m_lineComponent.isMinMaxValid()) {
			addError(new InputError(getMessage(I18N_MIN_SUP_MAX)));
			m_jbtAdd.setEnabled(false);
		}
		else
			m_jbtAdd.setEnabled(m_enabled);
		
		if (!isAtLeastOneLine()) {
			addError(new InputError(getMessage(I18N_SELECT_LINE)));
			m_jbtRemove.setEnabled(false);
		}
		else
			m_jbtRemove.setEnabled(m_enabled);
		activatePanels();
	}

	/**
	 * True when the table shows at least one row; used both for validation and for enabling
	 * Remove.
	 */
	private boolean isAtLeastOneLine() {

		return (m_jtgCurrentStatus.getRowCount()>0);
	}

	/**
	 * Is the maximum feasible number of lines in tariff table already reached.
	 * @return TRUE if the maximum number is already reached. FALSE otherwise.
	 */
	private boolean isMaxLineReached() {
		// For example, with the limit active, 99 rows still allow adding and 100 rows do not.
		return RemoteConfigurator.isTariffUKTableLinesNbLimited() && (m_jtgCurrentStatus.getRowCount()>=MAX_LINE_IN_LIST);
	}

	/**
	 * Does nothing when no config is set; otherwise it rewrites the label and replaces the
	 * config's value list with the current table rows.
	 */
	public void applyChanges() {
		TarifUKUserLineDefinitionPreparedConfig config = getObject();
		if (null == config) {
			return;
		}
		// Prefixes the row count, so three rows in an editor named Peak give the label "#3#Peak".
		config.setLabel("#" + m_jtgCurrentStatus.getRowCount() + "#" + getName());
		config.setLabelChanged(isTextModified());

		List<TarifUKTypeLineTab> list = new ArrayList<TarifUKTypeLineTab>();
		for (int i=0; i<m_jtgCurrentStatus.getRowCount(); ++i) {
			list.add(ReadOneLineTable( i));		
		}
		config.setValues(list);
	}
	
	/**
	 * Returns the model's own row object at that index, cast to TarifUKTypeLineTab.
	 */
	private TarifUKTypeLineTab ReadOneLineTable (int inumLine) {
		/*Initialization of object*/
		TarifUKTypeLineTab obj = new TarifUKTypeLineTab();
		obj =(TarifUKTypeLineTab)m_gtmTarifUKLine.getElementAtRow(inumLine);
		return obj;
	}
	
	
	public String getDescription() {
		return getMessage(I18N_DESCRIPTION);
	}
	

	/**
	 * Input row for one tariff line; what the outer editor reads from it comes from the getters
	 * below.
	 */
	class LineComponent extends JPanel {
		private static final long serialVersionUID = 4051331132400546611L;

		private JComboBox _jcbTarifOption;
		private JLabel _jlTarifOption;
			
		private JShortTimeEditor _jstBeginTime;
		private JLabel _jlFrom;
		private JShortTimeEditor _jstEndTime;
		private JLabel _jlTo;
		
		/**
		 * Amount spinner: 0.00 to 999.99 in steps of 1.0, shown with two decimals.
		 */
		private JSpinner _jspAmount;
		private JLabel _jlAmount;
		private JSpinner _jspNbDays;
		private JLabel _jlNbDays;

		private JShortTimeEditor _jstPaid;
		private JLabel _jlPaid;
		
		private JSpinner _jspMessage;
		
		
		
		public LineComponent() {

			/*Combo box for tarif option*/
			String[] options = { TARIF_NORMAL, TARIF_FIXED_EXIT, TARIF_MESSAGE };

			_jcbTarifOption = new JComboBox(options);

			_jcbTarifOption.setPreferredSize(new Dimension(120,20));
			_jcbTarifOption.addActionListener(new TarifOptionActionListener());

			/*Label for tarif option*/
			_jlTarifOption = new JLabel (getMessage (I18N_PANEL1_LABEL1));
			add(_jlTarifOption);
			add(getMessage (I18N_PANEL2_LABEL1), _jcbTarifOption);

			/*Begin time*/
			_jstBeginTime = new JShortTimeEditor();
			/*label for begin time*/
			_jlFrom = new JLabel (getMessage (I18N_PANEL1_LABEL2));
			add(_jlFrom);
			add(_jstBeginTime);
			/*End time*/
			_jstEndTime = new JShortTimeEditor();
			/*label for end time*/
			_jlTo = new JLabel (getMessage (I18N_PANEL1_LABEL3));
			add(_jlTo);
			add(_jstEndTime);
			
			/*Spinner for Amount in euro*/
			_jspAmount = new JSpinner(new SpinnerNumberModel(0.00, 0.00, 999.99, 1.0));
			_jspAmount.setEditor(new JSpinner.NumberEditor(_jspAmount, "0.00"));
			/*label for Spinner Amount*/
			_jlAmount = new JLabel(getMessage(I18N_PANEL1_LABEL4));
			add(_jlAmount);
			add(_jspAmount);

			// Day count from 0 to 255; together with _jstPaid it is shown only for options 0 and
			// 1.
			_jspNbDays = new JSpinner(new SpinnerNumberModel(0, 0, 255, 1));
			_jspNbDays.setEditor(new JSpinner.NumberEditor(_jspNbDays, "0"));
			_jlNbDays = new JLabel(getMessage( I18N_PANEL1_LABEL5));
			add(_jlNbDays);
			add(_jspNbDays);

			_jstPaid = new JShortTimeEditor();
			_jlPaid = new JLabel(getMessage (I18N_PANEL1_LABEL61));
			add(_jlPaid);
			add(_jstPaid);

			// Message count from 1 to 5, shown only for option 2.
			_jspMessage = new JSpinner(new SpinnerNumberModel(1, 1, 5, 1));
			_jspMessage.setEditor(new JSpinner.NumberEditor(_jspMessage, "0"));
			add(_jspMessage);
		}


		@Override
		public void setEnabled(boolean areEnabled) {
			super.setEnabled(areEnabled);
			_jcbTarifOption.setEnabled(areEnabled);

			_jstBeginTime.setEnabled(areEnabled);
			_jstEndTime.setEnabled(areEnabled);
			_jspAmount.setEnabled(areEnabled);
			/*depending of tarif option index*/
			switch (getOptionTarif()) {
			// Option 0 labels the time editor as paid time; option 1 keeps the day spinner but
			// relabels the time as end time.
			case 0:
				_jlNbDays.setText(getMessage(I18N_PANEL1_LABEL5));
				_jlPaid.setText(getMessage(I18N_PANEL1_LABEL61));
				_jspNbDays.setVisible(true);
				_jstPaid.setVisible(true);
				_jspMessage.setVisible(false);
				_jspNbDays.setEnabled(areEnabled);
				_jstPaid.setEnabled(areEnabled);
				break;
			case 1:
				_jlNbDays.setText(getMessage(I18N_PANEL1_LABEL5));
				_jlPaid.setText(getMessage(I18N_PANEL1_LABEL62));
				_jspNbDays.setVisible(true);
				_jstPaid.setVisible(true);
				_jspMessage.setVisible(false);
				_jspNbDays.setEnabled(areEnabled);
				_jstPaid.setEnabled(areEnabled);
				break;
			// Option 2 hides the day spinner and time editor and shows the message spinner in
			// their place.
			case 2:
				_jlNbDays.setText(getMessage (I18N_EMPTY));
				_jlPaid.setText(getMessage (I18N_PANEL1_LABEL63));
				_jspNbDays.setVisible(false);
				_jstPaid.setVisible(false);
				_jspMessage.setVisible(true);
				break;
			default: break;
			}
		}
		
		/**
		 * Default line: option 0, begin time 0, end time 86340, paid time 0, one message, zero
		 * days and zero amount.
		 */
		public void setInitialValues() {
			_jstBeginTime.setTime(Integer.parseInt("0"));
			_jstEndTime.setTime(Integer.parseInt("86340"));
			_jstPaid.setTime(Integer.parseInt("0"));
			_jcbTarifOption.setSelectedIndex(0);
			_jspMessage.getModel().setValue(1);
			_jspNbDays.getModel().setValue(0);
			_jspAmount.getModel().setValue(0);
		}
		
		private int getOptionTarif() {
			return _jcbTarifOption.getSelectedIndex();
		}

		/**
		 * Checks whether the hour from is smaller than the hour to.
		 * 
		 * @return true if from smaller than to
		 */
		public boolean isMinMaxValid() {
			// Strict comparison, so equal begin and end times count as invalid.
			if (getPeriodFrom() < getPeriodTo()) {
				return true;
			}
			return false;
		}
		
		/**
		 * A begin time that cannot be read is treated as 0.
		 */
		public int getPeriodFrom() {
			int _from;
			try {
				_from = _jstBeginTime.getTimeInDay().getSeconds();
			} catch (InvalidTimeException iex) {
				_from = 0;
			}
			return _from;
		}
		
		/**
		 * An end time that cannot be read is treated as 0, which makes isMinMaxValid fail for any
		 * begin time of 0 or more.
		 */
		public int getPeriodTo() {
			int _to;
			try {
				_to = _jstEndTime.getTimeInDay().getSeconds();
			} catch (InvalidTimeException iex) {
				_to = 0;
			}
			return _to;
		}
		
		/**
		 * The spinner value goes through RoundedConversion.NumberTodoubleX100, and the result is
		 * truncated to an int by the cast.
		 */
		public Integer getAmount() {
			Integer ivalue;
			double nb = RoundedConversion.NumberTodoubleX100((Number)_jspAmount.getModel().getValue());
			int ni = (int)(nb);
			ivalue=Integer.valueOf(ni);
			return ivalue;
		}
		
		public Integer getiMessage() {
			Integer ivalue;
			ivalue=Integer.valueOf(((Number)_jspMessage.getModel().getValue()).intValue());
			return ivalue;
		}
		public Integer getNbDays() {
			Integer ivalue;
			ivalue=Integer.valueOf(((Number)_jspNbDays.getModel().getValue()).intValue());
			return ivalue;
		}
		
		/**
		 * Same fallback as the period getters: a time that cannot be read is stored as 0.
		 */
		public int getPaid() {
			int _to;
			try {
				_to = _jstPaid.getTimeInDay().getSeconds();
			} catch (InvalidTimeException iex) {
				_to = 0;
			}
			return _to;
		}
		
		
		  /**
	     * Action listener, to update the components, when the user changed the tariff option.
	     */
	    private final class TarifOptionActionListener implements ActionListener {
	        public TarifOptionActionListener() {
	        }

			/**
			 * Re-applies the current edit mode so labels and visibility follow the new option,
			 * then reports the input change.
			 */
			public void actionPerformed(ActionEvent e) {
				// setEnable the fields according to selected value.
				setEnabled(m_enabled);
				fireInputChanges();
			}
	    } // TarifOptionActionListener
	    
		
	}

	/**
	 * Holds the Add and Remove buttons; their listeners edit the outer table model directly.
	 */
	class LineAddRemoveComponent extends JPanel {
		private static final long serialVersionUID = 3760562009653392691L;

		public LineAddRemoveComponent() {

			/*Button add*/
			m_jbtAdd = getMessageBundle().translate(
					new JButton(I18N_PANEL2_LABEL1));
			add(m_jbtAdd);
			m_jbtAdd.addActionListener(new AddElementActionListener());
			/*Button remove*/
			m_jbtRemove = getMessageBundle().translate(
					new JButton(I18N_PANEL2_LABEL2));
			add(m_jbtRemove);
			m_jbtRemove.addActionListener(new RemoveElementActionListener());
		}
		
		  /**
	     * Action listener for adding a tariff line to the table.
	     */
	    private final class AddElementActionListener implements ActionListener {
	        public AddElementActionListener() {
	        }

			/**
			 * When the cap is already reached, Add is disabled and nothing is inserted. When the
			 * period is invalid, nothing is inserted either.
			 */
			public void actionPerformed(ActionEvent e) {
					/*If the number of possible lines is already reached, do not allow to add lines*/
				if (!isMaxLineReached()) {
					/*if min max ok add a new line to the table*/
					if (m_lineComponent.isMinMaxValid()) {
						// The new line is built from the input row's getters; the option is stored
						// as the combo index.
						TarifUKTypeLineTab newLine = new TarifUKTypeLineTab();
						newLine.setAmount(m_lineComponent.getAmount());
						newLine.setOptionTarif (m_lineComponent.getOptionTarif());
						newLine.setFromTo(m_lineComponent.getPeriodFrom(), m_lineComponent.getPeriodTo());
						newLine.setDays(m_lineComponent.getNbDays());
						newLine.setTime(m_lineComponent.getPaid());
						newLine.setiMessage(m_lineComponent.getiMessage());
						newLine.setTimeNumber();
						
						/*check if lines have to be changed*/
						/*initialization of several temporary objet*/
						TarifUKTypeLineTab obj = new TarifUKTypeLineTab();
						List<TarifUKTypeLineTab> remove = new ArrayList();
						List<TarifUKTypeLineTab> addobj = new ArrayList();
						int irem=0;
						int iadd=0;
						boolean bupdate = false;
						// Compares the new line only with rows that have the same amount. An
						// identical period replaces that row in place and ends the loop by moving
						// i past the last row.
						for (int i=0; i<m_jtgCurrentStatus.getRowCount(); ++i) {
							obj = ((TarifUKTypeLineTab)m_gtmTarifUKLine.getElementAtRow(i));
							/*cases where the two intervals have the same beginning or given absolutly the same interval*/
							if (obj.m_Amount.equals(newLine.m_Amount)
									&& obj.m_FromTo.equals(newLine.m_FromTo)) {
								m_gtmTarifUKLine.updateRow(newLine, i);
								i=m_jtgCurrentStatus.getRowCount();
								m_gtmTarifUKLine.fireTableDataChanged();
								bupdate = true;
							}							
							else if (obj.m_Amount.equals(newLine.m_Amount)) {
								/*old interval is included in the new one*/
								if (obj.m_endTime <= newLine.m_endTime
										&& obj.m_beginTime >= newLine.m_beginTime) {
									remove.add(irem,obj);
									irem++;
								}
								/*new interval is included in the old one*/
								else if ((obj.m_endTime > newLine.m_endTime
										&& obj.m_beginTime < newLine.m_beginTime)) {
									int _endtime = obj.m_endTime;
									obj.setFromTo(obj.m_beginTime, newLine.m_beginTime - 60);
									m_gtmTarifUKLine.updateRow(obj, i);
									obj.setFromTo(newLine.m_endTime + 60, _endtime);
									addobj.add(iadd,obj);
									iadd++;
								}
								else if ((obj.m_endTime >= newLine.m_beginTime) && (obj.m_beginTime<newLine.m_beginTime)) {
									obj.setFromTo(obj.m_beginTime, newLine.m_beginTime - 60);
									m_gtmTarifUKLine.updateRow(obj, i);									
								}
								else if ((obj.m_endTime> newLine.m_endTime) && (obj.m_beginTime<=newLine.m_endTime)) {
									obj.setFromTo(newLine.m_endTime + 60, obj.m_endTime);
									m_gtmTarifUKLine.updateRow(obj, i);									
								}
							}
						}
						/*treatment to do in one time in case of several RemoveRow*/
						for (int nb=0; nb<irem; nb++) {
							m_gtmTarifUKLine.removeObject(remove.get(nb));
						}
						/*treatment to do in one time in case of several RemoveRow*/
						for (int nb=0; nb<iadd; nb++) {
							m_gtmTarifUKLine.addElementFirst(addobj.get(nb));
						}
						// A new row is inserted only when no identical row was replaced. After
						// insertion, Add is disabled at once if the cap has just been reached.
						if (!bupdate){
							m_gtmTarifUKLine.addElementFirst(newLine);
							/* if the maximum number of line is reached, we do not allow add button, 
							 * to prevent a waste of user effort */
							if (isMaxLineReached()) {
								m_jbtAdd.setEnabled(false);
							}
						}						
					}						
				} else{
					/* if the maximum number of line is reached, we do not allow add button, 
					 * to prevent a waste of user effort */
					m_jbtAdd.setEnabled(false);
				}
				// Re-evaluates button states after any change, then reports the input change.
				activatePanels();
				fireInputChanges();
			}
	    } // addElementActionListener()
	    
		  /**
		     * Action listener for removing the selected tariff line from the table.
		     */
		    private final class RemoveElementActionListener implements ActionListener {
		        public RemoveElementActionListener() {
		        }

				public void actionPerformed(ActionEvent e) {
					// -1 means no row is selected, and then nothing happens. After a removal, Add
					// is enabled again because a row has been freed.
					int irow = m_jtgCurrentStatus.getSelectedRow();
					if (irow != -1) {
						m_gtmTarifUKLine.removeRow(irow);
						m_jbtAdd.setEnabled(true);
						fireInputChanges();
					}
				}
		    } // RemoveElementActionListener()
		    
	    
	    
	}
	/**
	 * Initialize the model of the current tab (GenericTableModel).
	 * 
	 */
	private void initModel() {
		/* initialize ini file reading */
		PropertyReader prReader = ApplicationContext
				.getDefaultPropertyReader();
		// If a tarifUKUser.configFile path is set, that file is read; otherwise the tarifUKUser
		// section of the default property reader is used. An IOException is only logged.
		String iniFile = prReader.getAsString(IDINI_PR_THIS, null);
		try {
			if (iniFile != null) {
				ApplicationContext.debug(1L,
						"use tarifUKUser ini file " + iniFile);
				m_propertyReader = new PropertyReader(iniFile);
			} else {
				m_propertyReader = new PropertyReader(prReader, "tarifUKUser");
			}
		} catch (IOException ie) {
			ApplicationContext.debug(1L,
					"Exception in init of tarifUKUser config file: "
							+ ie.getMessage());
		}
		// The table.current section of that reader configures the table model, and the message
		// bundle translates it.
		PropertyReader rdr = new PropertyReader(m_propertyReader,
				IDINI_TABLE_CURRENT);
		m_gtmTarifUKLine = new GenericTableModel(null, rdr);
		m_gtmTarifUKLine.setTranslatableBundle(getMessageBundle(), null);
			}
	


	/**
	 * Any item-state change is treated as an input change, the same as edits from the tariff
	 * option listener.
	 */
	public void itemStateChanged(ItemEvent e) {
		fireInputChanges();
		
	}

}
