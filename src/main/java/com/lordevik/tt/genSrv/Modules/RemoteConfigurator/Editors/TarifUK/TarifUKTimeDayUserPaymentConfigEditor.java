/*
 * Builds a Swing editor for one user-payment tariff config as a scrollable grid of three titled
 * panels: a from/to period, a tariff choice with exit time and help button, and two FALSE/TRUE
 * option choices. implSetObject copies the config's values into these widgets, implCheckData
 * checks the name and the period order, and applyChanges writes the widget values back into the
 * config from getObject. The editor mode mask sets m_enabled, and activatePanels, called after
 * each of these steps, pushes that flag to all three panels and lays the content pane out again.
 * The time fields and the tariff combo report edits to the editor itself through its action and
 * document listeners.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.TarifUK;

import com.lordevik.tt.genSrv.Components.ComponentPanel.LabeledComponentPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.InvalidTimeException;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.JShortTimeEditor;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputError;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.ConfigEditor;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TarifUK.TarifUKTimeDayUserPaymentPreparedConfig;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * <p>
 * Title: TarifUKTimeDayUserPaymentConfigEditor
 * </p>
 * <p>
 * Description: Configurator Service Local Tariff Uk Day User Payment
 * 
 * </p>
 * 
 */

public class TarifUKTimeDayUserPaymentConfigEditor extends ConfigEditor<TarifUKTimeDayUserPaymentPreparedConfig>
{
	/**
	 * Keys passed to getMessage or to the panels' translatable bundle; the text shown comes from
	 * that bundle, not from these strings.
	 */
	private static String I18N_DESCRIPTION     = "Description";
	private static String I18N_PANEL1_TITLE    = "Period";
	private static String I18N_PANEL1_LABEL1    = "PeriodFrom";
	private static String I18N_PANEL1_LABEL2    = "PeriodTo";
	private static String I18N_PANEL2_TITLE    = "Tariff";
	private static String I18N_PANEL2_LABEL1    = "Tariff";
	private static String I18N_PANEL2_LABEL2    = "ExitTime";
	private static String I18N_PANEL2_HELPTITLE = "Tariff";
	private static String I18N_PANEL2_HELPMESS  = "msgHelpMessage";
	private static String I18N_PANEL3_TITLE    = "Option";
	private static String I18N_PANEL3_LABEL1   = "Print";
	private static String I18N_PANEL3_LABEL2   = "OverPayment";
	private static String I18N_EMPTY           = "Empty";
	private final static String I18N_MIN_SUP_MAX	 = "MinSupMax";
	
	/**
	 * Tariff combo items in index order. The selected position, not the text, is what gets stored,
	 * so index 0 is the option that shows the exit time field.
	 */
	private final static String OPTION_FIXED_EXIT    = "OPTION_FIXED_EXIT";
	private final static String OPTION_FLOATING_EXIT = "OPTION_FLOATING_EXIT";
	private final static String OPTION_FREE_OVERNIGHT = "OPTION_FREE_OVERNIGHT";
	private final static String OPTION_CARRY_FORWARD = "OPTION_CARRY_FORWARD";
	
	/**
	 * Items of each OptionComponent combo: index 0 is FALSE and index 1 is TRUE, and that int is
	 * what the config stores.
	 */
	private final static String OPTION_FALSE = "FALSE";
	private final static String OPTION_TRUE = "TRUE";
			
	private LabeledComponentPanel m_periodPanel;

	private PeriodComponent m_periodCompon;
	
	private LabeledComponentPanel m_tarifPanel;

	private OptionTarifComponent m_optionTarif;
	
	private LabeledComponentPanel m_optionPanel;

	private OptionComponent m_print;
	
	private OptionComponent m_overpayment;
	
	/**
	 * Follows the editor mode and is true only when the mask equals exactly 1; any other mask,
	 * including one with more bits set, disables every panel.
	 */
	private boolean m_enabled = true;
	
	protected JComponent implInitUI()
	{
		// The three sub-panels must exist before activatePanels runs, because it dereferences each
		// of them; the scroll pane around the grid is what this method returns.
		GridBagLayout gridbag = new GridBagLayout();
	    GridBagConstraints c = new GridBagConstraints();
	    
		JPanel panel = new JPanel(gridbag);
		JScrollPane scroll = new JScrollPane(panel);

		initPeriodPanel();
		initTarifPanel();
		initOptionPanel();
		
		// Add the panels to the dialog.
		c.gridx = 0;
		// One constraints object is reused and only gridy changes, stacking the panels in rows 0
		// to 2 of a single column, each stretched horizontally.
		c.gridy = 0;
		c.fill = GridBagConstraints.HORIZONTAL;
		gridbag.setConstraints(m_periodPanel, c);
		panel.add(m_periodPanel);
		
		c.gridy = 1;
		gridbag.setConstraints(m_tarifPanel, c);
		panel.add(m_tarifPanel);
		
		c.gridy = 2;
		gridbag.setConstraints(m_optionPanel, c);
		panel.add(m_optionPanel);
		
		// Applies the current m_enabled before the UI is shown, which also hides the exit time
		// unless the first tariff option is selected.
		activatePanels();
		return scroll;
	}
	
	protected void implSetEditorMode(int mask)
	{
		super.implSetEditorMode(mask);
		m_enabled = (mask == 1);
		// Enables or disables the widgets at once, so the new mode shows without reloading the
		// object.
		activatePanels();
	}

	protected void implSetObject(TarifUKTimeDayUserPaymentPreparedConfig config)
	{
		// Values are ints in the widgets' own units: seconds for times and combo indexes for
		// options. An index outside a combo's range makes setSelectedIndex throw
		// IllegalArgumentException.
		setName(config.getLabel());
		m_periodCompon.setValues(config.getPeriodFromValue(),config.getPeriodToValue());
		m_optionTarif.setValues(config.getOptionTariffValue(),config.getExitTimeValue());
		m_print.setValue(config.getOptionPrintValue());
       	m_overpayment.setValue(config.getOptionOverPaymentValue());
       	// Runs after the tariff index is set, so the exit time field's visibility matches the
       	// loaded option.
       	activatePanels();
	}

	protected void implCheckData() {
		checkName();

		// Accepts from < to, or both zero. For example, 28800 to 28800 seconds adds the MinSupMax
		// error, while 0 to 0 passes.
		if (!m_periodCompon.isMinMaxValid()) {
            addError(new InputError(getMessage(I18N_MIN_SUP_MAX)));
        }
		activatePanels();
	}

	public void applyChanges() {
		// Writes every widget value back into the object from getObject. A time field holding an
		// invalid time is stored as 0, because the component getters map InvalidTimeException to
		// 0.
		TarifUKTimeDayUserPaymentPreparedConfig _userPaymentConfig = getObject();
		
		_userPaymentConfig.setLabel(getName());
		_userPaymentConfig.setLabelChanged(isTextModified());
		_userPaymentConfig.setPeriodFromValue(m_periodCompon.getPeriodFrom());
		_userPaymentConfig.setPeriodToValue(m_periodCompon.getPeriodTo());
		_userPaymentConfig.setOptionTariffValue(m_optionTarif.getOptionTarif());
		_userPaymentConfig.setExitTimeValue(m_optionTarif.getExitTime());
		_userPaymentConfig.setOptionPrintValue(m_print.getValue());
		_userPaymentConfig.setOptionOverPaymentValue(m_overpayment.getValue());
		
		activatePanels();
	}

	public String getDescription() {
		return getMessage(I18N_DESCRIPTION);
	}

	private void initPeriodPanel() {
		m_periodPanel = new LabeledComponentPanel(getTranslatableBundle(),I18N_PANEL1_TITLE);
		
		// An empty panel under the Empty key goes in first, ahead of the period component, which
		// is added without a label.
		JPanel labelsPanel = new JPanel();
		m_periodPanel.addField(I18N_EMPTY, labelsPanel);
       
		//Create Period TimeEditor
		m_periodCompon = new PeriodComponent();
		m_periodCompon.setEnabled(true);
		m_periodPanel.add(m_periodCompon);
		// Typing and action events on both period fields go to the editor, which therefore
		// implements both listener interfaces.
		m_periodCompon._jstPeriodFrom.addActionListener(this);
		m_periodCompon._jstPeriodFrom.getDocument().addDocumentListener(this);
		
		m_periodCompon._jstPeriodTo.addActionListener(this);
		m_periodCompon._jstPeriodTo.getDocument().addDocumentListener(this);
		
	}
	
	private void initTarifPanel() {
		m_tarifPanel = new LabeledComponentPanel(getTranslatableBundle(),I18N_PANEL2_TITLE);
		
		JPanel labelsPanel = new JPanel();
		m_tarifPanel.addField(I18N_EMPTY, labelsPanel);
		      
		//Create Option Tarif Component TimeEditor
		m_optionTarif = new OptionTarifComponent();
		m_optionTarif.setEnabled(true);
		m_tarifPanel.add(m_optionTarif);
		// The exit time field and the tariff combo both notify the editor; only the exit time also
		// has a document listener, as the combo has no text document.
		m_optionTarif._jstExitTime.addActionListener(this);
		m_optionTarif._jcbPeriod.addActionListener(this);
		m_optionTarif._jstExitTime.getDocument().addDocumentListener(this);
	}
	
	private void initOptionPanel() {
		m_optionPanel = new LabeledComponentPanel(getTranslatableBundle(),I18N_PANEL3_TITLE);
		
		JPanel labelsPanel = new JPanel();
		// Here the empty panel is added without a label, while the two option combos each get a
		// labelled field.
		m_optionPanel.add(labelsPanel);
      
		//Create Print Component 
		m_print = new OptionComponent();
		m_print.setEnabled(true);
		m_optionPanel.addField(I18N_PANEL3_LABEL1,m_print);

		//Create Overpayment Component 
		m_overpayment = new OptionComponent();
		m_overpayment.setEnabled(true);
		m_optionPanel.addField(I18N_PANEL3_LABEL2,m_overpayment);
	}
	
	public void activatePanels(){
		// Each panel gets m_enabled together with its component, and the option panel is called
		// once per combo. Revalidate and repaint follow, so exit-time widgets that were hidden or
		// shown are laid out again.
		m_periodPanel.setEnabled(m_enabled,m_periodCompon);
		m_tarifPanel.setEnabled(m_enabled,m_optionTarif);
		m_optionPanel.setEnabled(m_enabled, m_print);
		m_optionPanel.setEnabled(m_enabled,m_overpayment);
		
		getContentPane().revalidate();
        getContentPane().repaint();
	}
	
	/**
	 * Pair of labelled short-time editors for the period start and end. Both read back as seconds,
	 * and an unparsable time reads as 0.
	 */
	class PeriodComponent extends JPanel
	{
		private static final long serialVersionUID = 3258698693199540531L;

		//Get ShortTime Penal1
		private JShortTimeEditor _jstPeriodFrom = new JShortTimeEditor();
		
		private JLabel _jtfrom;
		private JLabel _jtto;
		
		//Get ShortTime Penal1
		private JShortTimeEditor _jstPeriodTo;
		
		public PeriodComponent()
		{
			//set from
			_jtfrom = new JLabel(getMessage(I18N_PANEL1_LABEL1));
			add(_jtfrom);
			add(_jstPeriodFrom);
			
			_jstPeriodTo = new JShortTimeEditor();
			_jtto = new JLabel(getMessage(I18N_PANEL1_LABEL2));
			add(_jtto);
			add(_jstPeriodTo);
					
		}
		
		
        /**
         * Checks if the stated min/max values are valid.
         *
         * @return <code>true</code> if <code>MIN</code> value
         *         is lesser than the <code>MAX</code> value,
         *         or if both are zero.
         */
        public boolean isMinMaxValid()
        {
         	// Example: from 3600 and to 7200 passes here. From 7200 and to 3600 fails, and so does
         	// 3600 to 3600; of equal values only 0 and 0 pass the second test. An invalid start
         	// reads as 0, so it passes against any positive end.
         	if (getPeriodFrom() < getPeriodTo())
            {
                return true;
            }
            if ((getPeriodFrom() == getPeriodTo()) && (getPeriodFrom() == 0))
            {
                return true;
            }
            return false;
            
        }
		
		/**
		 * Overrides JPanel so that enabling the container also enables both time editors, which
		 * JPanel's own setEnabled does not pass on to its children.
		 */
		public void setEnabled(boolean areEnabled)
		{
			super.setEnabled(areEnabled);
			_jstPeriodFrom.setEnabled(areEnabled);
			_jstPeriodTo.setEnabled(areEnabled);
		}
		
		public void setInitialValues()
		{
			// Init Editors
			_jstPeriodFrom.setTime(Integer.parseInt("0"));
			_jstPeriodTo.setTime(Integer.parseInt("0"));
			
		}
		
		public void setPeriodFrom(int period){
			_jstPeriodFrom.setTime(period);
		}
		public void setPeriodTo(int period){
			_jstPeriodTo.setTime(period);
		}
		
		public int getPeriodFrom(){
			int _from;
			try
	        {
				// getTimeInDay throws InvalidTimeException when the text is not a valid time. That
				// case returns 0, the same value as midnight, so callers cannot tell the two
				// apart.
				_from = _jstPeriodFrom.getTimeInDay().getSeconds();
	        }
	        catch (InvalidTimeException invalidTime)
	        {
	        	_from = 0;
	        }
	 		return _from;
		}
		
		public int getPeriodTo(){
			int _to;
			try
			{
				_to = _jstPeriodTo.getTimeInDay().getSeconds();
			}
			catch (InvalidTimeException invalidTime)
			{
				_to = 0;
			}
	 		return _to;
		}
		
		/**
		 * Set all period value from int to component
		 * 
		 * @param  from period start in seconds
		 * @param  to   period end in seconds
		 */
		public void setValues(int from, int to) {
			setPeriodFrom(from);
			setPeriodTo(to);
	    }
		
	}  // NESTED CLASS PeriodComponent
	
	
	/**
	 * Tariff choice combo plus an exit time editor and a help button. The combo's selected index
	 * is the tariff value and decides whether the exit time is shown.
	 */
	class OptionTarifComponent extends JPanel
	{
		private static final long serialVersionUID = 3762249755689759544L;

		private JComboBox _jcbPeriod; 
		
		private JLabel _jlexit;
		private JLabel _jloptionTime;
		
		private JShortTimeEditor _jstExitTime;	
			
		public OptionTarifComponent()
		{
			// Items are the raw option key strings and are not passed through getMessage.
			String[] _periods = {OPTION_FIXED_EXIT,OPTION_FLOATING_EXIT,OPTION_FREE_OVERNIGHT,OPTION_CARRY_FORWARD};
			_jcbPeriod = new JComboBox<Object>(_periods);
			_jcbPeriod.setPreferredSize(new Dimension(170,20));
			_jloptionTime = new JLabel(getMessage(I18N_PANEL2_LABEL1));
			add(_jloptionTime);
			add(_jcbPeriod);
			
			//ADD Exit Time
			_jstExitTime = new JShortTimeEditor();		
			_jlexit = new JLabel(getMessage(I18N_PANEL2_LABEL2));
			add(_jlexit);
			add(_jstExitTime);
	
			//add Help button
			JButton _buttonHelp = new JButton("?");
			
			_buttonHelp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					// Opens a modal information dialog on the content pane's parent, showing the
					// translated help text and title.
					JOptionPane.showMessageDialog(getContentPane().getParent(), getMessage(I18N_PANEL2_HELPMESS), getMessage(I18N_PANEL2_HELPTITLE), JOptionPane.INFORMATION_MESSAGE);
				}
			});
			add(_buttonHelp);
			
		}
		
		public void setEnabled(boolean areEnabled)
		{
			super.setEnabled(areEnabled);
			
			_jcbPeriod.setEnabled(areEnabled);
			// Exit time only applies to the first tariff option
			if (getOptionTarif() == 0)
			{
				_jstExitTime.setVisible(true);
				_jlexit.setVisible(true);
				_jstExitTime.setEnabled(areEnabled);
			}
			else
			{
				// For any other option the field is also disabled, so setEnabled(true) alone does
				// not bring it back until index 0 is selected again.
				_jstExitTime.setEnabled(false);
				_jlexit.setVisible(false);
				_jstExitTime.setVisible(false);
			}
			
		}
		
		
		public boolean isExitTimeValid()
        {
            try
            {
                if ((getOptionTarif() == 0) && 
                		(getExitTime() <= 0))
                {
                    return false;
                }
                return true;
            }
            catch (Exception e)
            {
                return false;
            }
        }
		
		public void setOptionTarif(int period){
			// Index must lie between -1 and 3; -1 clears the selection, and getOptionTarif then
			// returns -1, which also hides the exit time.
			_jcbPeriod.setSelectedIndex(period);
		}	
		public int getOptionTarif(){
			return _jcbPeriod.getSelectedIndex();
		}
		
		
		public void setExitTime(int period){
			_jstExitTime.setTime(period);
		}	
		
		public int getExitTime(){
			int _exitTime;
			try
	        {
				// Same conversion as the period getters: invalid text yields 0 seconds.
				_exitTime = _jstExitTime.getTimeInDay().getSeconds();
	        }
	        catch (InvalidTimeException invalidTime)
	        {
	        	_exitTime = 0;
	        }
	 		return _exitTime;
		}
		
		/**
		 * Set tariff option and exit time to component
		 * 
		 * @param  tarifopt    tariff option index
		 * @param  exittimesec exit time in seconds
		 */
		public void setValues(int tarifopt, int exittimesec) {
			setOptionTarif(tarifopt);
			setExitTime(exittimesec);
	    }
				
	}  // NESTED CLASS OptionTarifComponent
	
	/**
	 * A single FALSE/TRUE combo whose selected index, 0 or 1, is the stored option value; it is
	 * used for both print and overpayment.
	 */
	class OptionComponent extends JPanel
	{
		private static final long serialVersionUID = 3258417218239804211L;

		private JComboBox _jcbPrint; 
		
		
		public OptionComponent()
		{
			
			String[] _print = {OPTION_FALSE,OPTION_TRUE};
			_jcbPrint = new JComboBox<Object>(_print);
			_jcbPrint.setPreferredSize(new Dimension(150,20));
			
			
			add(_jcbPrint);
			
			
		}
		
		public void setEnabled(boolean areEnabled)
		{
			super.setEnabled(areEnabled);
			
			_jcbPrint.setEnabled(areEnabled);
			
		}
		
		public void setInitialValues()
		{
			this._jcbPrint.setSelectedIndex(0);
		}
		
		public void setValue(int period){
			// Values other than -1, 0 or 1 make setSelectedIndex throw IllegalArgumentException.
			_jcbPrint.setSelectedIndex(period);
		}
		
		
		public int getValue(){
			return _jcbPrint.getSelectedIndex();
		}
	}

}
