/*
 * A Swing editor for a config that holds up to five per-user amounts and one amende amount, all
 * stored as integer hundredths, where -1 marks an unused user slot. implInitUI builds the panels,
 * and implSetObject loads a config by dividing stored values by 100 and deriving the user count
 * from the highest used slot. The user-count spinner drives activatePanels, which enables only the
 * first N amount controls. applyChanges writes the values back scaled by 100 and stores -1 beyond
 * the count. The shared m_enabled flag, set by implSetEditorMode, gates every enable so read-only
 * mode overrides the count.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors;

import com.lordevik.tt.genSrv.Components.UIUtilities.ButtonGroupPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.DateListener;
import com.lordevik.tt.genSrv.Components.Utilities.Conversion.RoundedConversion;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Debit2AmountsPreparedConfig;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class Debit2AmountsConfigEditor extends ConfigEditor<Debit2AmountsPreparedConfig>
{
	/**
	 * Edit-mode flag ANDed into every setEnabled call in activatePanels, so a read-only editor
	 * keeps all amount controls disabled whatever the user count.
	 */
	private boolean m_enabled = true;
	private ButtonGroupPanel m_debit2AmountsGroupPanel;
	private JLabel m_userNumberLabel;
	/**
	 * Holds the user count (1 to 5); both activatePanels and applyChanges read it from the model,
	 * so it decides which slots are enabled and which are saved.
	 */
	private JSpinner m_debit2AmountsSettingSpinner;
	private SelectValueComponent m_user1Component;
	private SelectValueComponent m_user2Component;
	private SelectValueComponent m_user3Component;
	private SelectValueComponent m_user4Component;
	private SelectValueComponent m_user5Component;
	private JPanel m_debit2AmendeGroupPanel;
	private SelectValueComponent m_amendeComponent;

	@Override
	protected JComponent implInitUI() {
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		JPanel panel = new JPanel(gridbag);
		// The grid panel is wrapped in a scroll pane, and the scroll pane is what the editor
		// shows.
		JScrollPane scroll = new JScrollPane(panel);
		// initialize GUIs
		initDebit2AmountsValuesPanel();
		initAmendePanel();

		// lay out the GUIs
		c.gridx = 0; c.gridy = 0;
		c.fill = GridBagConstraints.HORIZONTAL;
		gridbag.setConstraints(m_debit2AmountsGroupPanel, c);
		panel.add(m_debit2AmountsGroupPanel);

		c.gridy = 1;
		gridbag.setConstraints(m_debit2AmendeGroupPanel, c);
		panel.add(m_debit2AmendeGroupPanel);

		// At this point the spinner holds its default of 1, so only the user 1 control starts
		// enabled, and only when editing is allowed.
		activatePanels();

		return scroll;
	}

	@Override
	protected void implSetObject(Debit2AmountsPreparedConfig config)
	{
		setName(config.getLabel());
		// Only -1 counts as unused; any other stored value, including 0, marks the slot as in use.
		boolean user1 = (config.getUser1Debit2Amount().intValue() != -1);
		boolean user2 = (config.getUser2Debit2Amount().intValue() != -1);
		boolean user3 = (config.getUser3Debit2Amount().intValue() != -1);
		boolean user4 = (config.getUser4Debit2Amount().intValue() != -1);
		boolean user5 = (config.getUser5Debit2Amount().intValue() != -1);

		// set the amount of each user in panel 1
		m_user1Component.setValue((user1) ? config.getUser1Debit2Amount().intValue() / 100.0 : 0);
		m_user2Component.setValue((user2) ? config.getUser2Debit2Amount().intValue() / 100.0 : 0);
		m_user3Component.setValue((user3) ? config.getUser3Debit2Amount().intValue() / 100.0 : 0);
		m_user4Component.setValue((user4) ? config.getUser4Debit2Amount().intValue() / 100.0 : 0);
		m_user5Component.setValue((user5) ? config.getUser5Debit2Amount().intValue() / 100.0 : 0);

		// read number of users
		int userNumber = 0;
		// This takes the highest slot not marked -1, so no stored amount is lost. A value of 0 is
		// shown as 1 because the spinner model's minimum is 1.
		if (user1) { userNumber = 1; }
		// Example: with user1 = 500, user2 = -1 and user3 = 700, the count becomes 3 and user 2 is
		// shown as 0, so saving would store 0 for user 2 instead of -1.
		if (user2) { userNumber = 2; }
		if (user3) { userNumber = 3; }
		if (user4) { userNumber = 4; }
		if (user5) { userNumber = 5; }
		// set number of users (the spinner accepts 1 to 5)
		m_debit2AmountsSettingSpinner.setValue(userNumber == 0 ? 1: userNumber );

		// The amende has no -1 check and is always converted from hundredths.
		m_amendeComponent.setValue(config.getDebit2Amende().intValue() / 100.);

		// enable the controls matching the number of users
		activatePanels();
	}

	@Override
	protected void implCheckData() {
		// Only the name is validated; the spinner models already bound every numeric value.
		checkName();
		// there's nothing more to check
	}

	@Override
	public void applyChanges() {
		// The loaded config object is changed in place rather than copied.
		Debit2AmountsPreparedConfig config = getObject();
		// set name here
		config.setLabel(getName());
		config.setLabelChanged(isTextModified());

		// capture values from the panel; unused users get -1
		int userNumber = ((Number)m_debit2AmountsSettingSpinner.getModel().getValue()).intValue();
		config.setUser1Debit2Amount((userNumber >= 1) ? (int)(RoundedConversion.doubleX100(m_user1Component.getValue())) : -1);
		config.setUser2Debit2Amount((userNumber >= 2) ? (int)(RoundedConversion.doubleX100(m_user2Component.getValue())) : -1);
		config.setUser3Debit2Amount((userNumber >= 3) ? (int)(RoundedConversion.doubleX100(m_user3Component.getValue())) : -1);
		config.setUser4Debit2Amount((userNumber >= 4) ? (int)(RoundedConversion.doubleX100(m_user4Component.getValue())) : -1);
		config.setUser5Debit2Amount((userNumber >= 5) ? (int)(RoundedConversion.doubleX100(m_user5Component.getValue())) : -1);

		// The amende is always saved, whatever the user count.
		config.setDebit2Amende((int)(RoundedConversion.doubleX100(m_amendeComponent.getValue())));
	}

	/**
	 * This method enables or disables panels according to their use
	 */
	private void activatePanels() {

		// enable one amount control per selected user
		int userNumber = ((Number)m_debit2AmountsSettingSpinner.getModel().getValue()).intValue();
		// Example: a count of 3 with m_enabled true enables users 1 to 3 and disables users 4 and
		// 5.
		m_user1Component.setEnabled((userNumber >= 1) && m_enabled);
		m_user2Component.setEnabled((userNumber >= 2) && m_enabled);
		m_user3Component.setEnabled((userNumber >= 3) && m_enabled);
		m_user4Component.setEnabled((userNumber >= 4) && m_enabled);
		m_user5Component.setEnabled((userNumber >= 5) && m_enabled);
		// The amende control depends only on the edit mode.
		m_amendeComponent.setEnabled(m_enabled);
	}

	private void initDebit2AmountsValuesPanel() {
		// Six rows: one for the count row and one for each of the five user controls.
		GridLayout gridLayout = new GridLayout(6, 1);
	
		// set the basic layout to this (1st) panel
		m_debit2AmountsGroupPanel = new ButtonGroupPanel(getMessage("debit2AmountsDef"), gridLayout);
	
		// Control to select number of users (from 1 to 5)
		JPanel userNumber = new JPanel();
		m_userNumberLabel = new JLabel(getMessage("debit2AmountsDef.userNumber"));
		// Initial value 1, range 1 to 5, step 1; this minimum is why implSetObject maps a count of
		// 0 to 1.
		m_debit2AmountsSettingSpinner = new JSpinner(new SpinnerNumberModel(1, 1, 5, 1));
		m_debit2AmountsSettingSpinner.addChangeListener(
			new ChangeListener() { 
				@Override
				public void stateChanged( ChangeEvent e ) { 
					// Enabling is updated before listeners hear of the change, so they see the new
					// control states.
					activatePanels(); 
					fireInputChanges(); 
				} 
		} );
		userNumber.add(m_userNumberLabel);
		userNumber.add(m_debit2AmountsSettingSpinner);
		m_debit2AmountsGroupPanel.add(userNumber);
		m_userNumberLabel.setEnabled(true);

		// Control panels to input/display debit2 amounts
		m_user1Component = new SelectValueComponent(getMessage("debit2AmountsDef.user1"), 0.);
		m_user2Component = new SelectValueComponent(getMessage("debit2AmountsDef.user2"), 0.);
		m_user3Component = new SelectValueComponent(getMessage("debit2AmountsDef.user3"), 0.);
		m_user4Component = new SelectValueComponent(getMessage("debit2AmountsDef.user4"), 0.);
		m_user5Component = new SelectValueComponent(getMessage("debit2AmountsDef.user5"), 0.);
		
		// lay out the GUIs
		// amounts are disabled as a default
		m_user1Component.setEnabled(false);
		m_user2Component.setEnabled(false);
		m_user3Component.setEnabled(false);
		m_user4Component.setEnabled(false);
		m_user5Component.setEnabled(false);

		m_debit2AmountsGroupPanel.add(m_user1Component);
		m_debit2AmountsGroupPanel.add(m_user2Component);
		m_debit2AmountsGroupPanel.add(m_user3Component);
		m_debit2AmountsGroupPanel.add(m_user4Component);
		m_debit2AmountsGroupPanel.add(m_user5Component);
		// The group starts disabled; implSetEditorMode enables it when the mask allows editing.
		m_debit2AmountsGroupPanel.setEnabled(false);
	}

	private void initAmendePanel() {
		m_debit2AmendeGroupPanel = new JPanel();
		m_debit2AmendeGroupPanel.setBorder(new TitledBorder(getMessage("debit2AmendeDef")));
		// panel holding the fine amount control
		m_debit2AmendeGroupPanel.setLayout(new GridLayout(2, 1));

		JPanel m_startGroupPanel = new JPanel();
		m_startGroupPanel.setLayout(new GridLayout());
		// The control reuses the label of the titled border around it.
		m_amendeComponent = new SelectValueComponent(getMessage("debit2AmendeDef"), 0.0);
		m_startGroupPanel.add(m_amendeComponent);
		m_debit2AmendeGroupPanel.add(m_startGroupPanel);
	}

	/**
	 * A label and a double spinner for one non-negative amount, shown with two decimals.
	 */
	private class SelectValueComponent extends JPanel
	{
		private static final long serialVersionUID = 1L;
		private JLabel m_label;
		private JSpinner m_value;

		public SelectValueComponent(String desc, double value) {
			m_label = new JLabel();
			m_label.setText(desc);
			// The maximum of Integer.MAX_VALUE / 100.0 keeps value × 100 within int range for the
			// casts in applyChanges; the step is 1.0.
			m_value = new JSpinner (new SpinnerNumberModel(0., 0., Integer.MAX_VALUE / 100.0, 1.));
			m_value.setEditor(new JSpinner.NumberEditor(m_value,"0.00"));
			// Every edit to an amount marks the editor input as changed.
			m_value.addChangeListener( new MyChangeListener());

			// Lay out
			setLayout(new FlowLayout());
			add(m_label);
			add(m_value);
		}

		@Override
		public void setEnabled(boolean enabled) {
			super.setEnabled(enabled);
			m_value.setEnabled(enabled);
			m_label.setEnabled(enabled);
		}

		public void setValue(double value) {
			m_value.setValue(value);
		}

		public double getValue() {
			// The cast holds because the model is built from double arguments and setValue passes
			// an autoboxed double.
			return ((Double)m_value.getValue()).doubleValue();
		}
	}

	public class MyDateListener implements DateListener
	{
		@Override
		public void dateChanged() {
			fireInputChanges();
		}
	}

	/**
	 * Forwards amount spinner edits from SelectValueComponent to fireInputChanges.
	 */
	public class MyChangeListener implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e) {
			fireInputChanges();
		}
	}

	@Override
	protected void implSetEditorMode(int mask) {
		super.implSetEditorMode(mask);
		// Only a mask of exactly 1 enables editing; any other mask makes the editor read-only.
		m_enabled = (mask == 1);
		m_debit2AmountsGroupPanel.setEnabled(m_enabled);
		m_debit2AmountsSettingSpinner.setEnabled(m_enabled);
		m_debit2AmendeGroupPanel.setEnabled(m_enabled);
		// This reapplies the per-user enabling so that the new m_enabled value also reaches the
		// amount controls.
		activatePanels();
	}
}
