/*
 * Swing editor for a debit configuration that holds an amount for each of up to ten user slots
 * plus one amende amount. implInitUI builds the panels, implSetObject loads the stored integer
 * amounts into decimal spinners and works out the slot count, and applyChanges writes the values
 * back, marking slots beyond the count with -1. A count spinner and the m_enabled flag from
 * implSetEditorMode decide, through activatePanels, which components can be edited. Any spinner
 * change calls fireInputChanges.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors;

import com.lordevik.tt.genSrv.Components.UIUtilities.ButtonGroupPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.DateListener;
import com.lordevik.tt.genSrv.Components.Utilities.Conversion.RoundedConversion;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Debit1_10userAmountsPreparedConfig;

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

public class Debit1_10userAmountsConfigEditor extends ConfigEditor<Debit1_10userAmountsPreparedConfig>
{
	/**
	 * Starts editable. implSetEditorMode sets it from the mode mask, and activatePanels combines
	 * it with the slot count.
	 */
	private boolean m_enabled = true;
	private ButtonGroupPanel m_debit1AmountsGroupPanel;
	private JLabel m_userNumberLabel;
	/**
	 * Range 1 to 10. Its value is the number of leading user slots that are enabled in the UI and
	 * saved by applyChanges.
	 */
	private JSpinner m_debit1AmountsSettingSpinner;
	/**
	 * User slot n is enabled and saved only while the count spinner is at least n.
	 */
	private SelectValueComponent m_user1Component;
	private SelectValueComponent m_user2Component;
	private SelectValueComponent m_user3Component;
	private SelectValueComponent m_user4Component;
	private SelectValueComponent m_user5Component;
	private SelectValueComponent m_user6Component;
	private SelectValueComponent m_user7Component;
	private SelectValueComponent m_user8Component;
	private SelectValueComponent m_user9Component;
	private SelectValueComponent m_user10Component;
	private JPanel m_debit1AmendeGroupPanel;
	/**
	 * Not tied to the slot count. Only the editor mode enables or disables it.
	 */
	private SelectValueComponent m_amendeComponent;

	/**
	 * Builds both group panels, stacks them in column 0 and returns the scroll pane that wraps
	 * them, not the inner panel.
	 */
	@Override
	protected JComponent implInitUI()
	{
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		JPanel panel = new JPanel(gridbag);
		JScrollPane scroll = new JScrollPane(panel);

		// The group panel fields stay null until these init calls run, so the calls must come
		// before the setConstraints calls that use those fields.
		initDebit1AmountsValuesPanel();
		initAmendePanel();

		c.gridx = 0;
		c.gridy = 0;
		c.fill = GridBagConstraints.HORIZONTAL;
		gridbag.setConstraints(m_debit1AmountsGroupPanel, c);
		panel.add(m_debit1AmountsGroupPanel);
		
		// The same constraints object is reused. GridBagLayout.setConstraints stores a copy, so
		// changing gridy here leaves the first panel at row 0, and the HORIZONTAL fill carries
		// over to row 1.
		c.gridy = 1;
		gridbag.setConstraints(m_debit1AmendeGroupPanel, c);
		panel.add(m_debit1AmendeGroupPanel);

		// Every slot starts disabled, and this call applies the spinner's initial count of 1, so
		// slot 1 becomes editable when the editor is in editable mode.
		activatePanels();
		
		return scroll;
	}

	@Override
	protected void implSetObject(final Debit1_10userAmountsPreparedConfig config)
	{		
		// Label
		setName(config.getLabel());
		// An amount of -1 marks an unused user slot
		boolean user1 = config.getUser1Debit1Amount() != -1;
		boolean user2 = config.getUser2Debit1Amount() != -1;
		boolean user3 = config.getUser3Debit1Amount() != -1;
		boolean user4 = config.getUser4Debit1Amount() != -1;
		boolean user5 = config.getUser5Debit1Amount() != -1;
		boolean user6 = config.getUser6Debit1Amount() != -1;
		boolean user7 = config.getUser7Debit1Amount() != -1;
		boolean user8 = config.getUser8Debit1Amount() != -1;
		boolean user9 = config.getUser9Debit1Amount() != -1;
		boolean user10 = config.getUser10Debit1Amount() != -1;
		
		// Stored amounts are integer hundredths, so 1250 shows as 12.50. Unused slots show 0.
		// Setting each value fires MyChangeListener, so loading also calls fireInputChanges.
		m_user1Component.setValue(user1? config.getUser1Debit1Amount() / 100.0 : 0);
		m_user2Component.setValue(user2? config.getUser2Debit1Amount() / 100.0 : 0);
		m_user3Component.setValue(user3? config.getUser3Debit1Amount() / 100.0 : 0);
		m_user4Component.setValue(user4? config.getUser4Debit1Amount() / 100.0 : 0);
		m_user5Component.setValue(user5? config.getUser5Debit1Amount() / 100.0 : 0);
		m_user6Component.setValue(user6? config.getUser6Debit1Amount() / 100.0 : 0);
		m_user7Component.setValue(user7? config.getUser7Debit1Amount() / 100.0 : 0);
		m_user8Component.setValue(user8? config.getUser8Debit1Amount() / 100.0 : 0);
		m_user9Component.setValue(user9? config.getUser9Debit1Amount() / 100.0 : 0);
		m_user10Component.setValue(user10? config.getUser10Debit1Amount() / 100.0 : 0);

		// This takes the highest used slot, so every used slot stays within the count; slots 1 and
		// 3 used gives 3, and the unused slot 2 in between shows 0.
		int userNumber = 0;
		if (user1)
			userNumber = 1;
		if (user2)
			userNumber = 2;
		if (user3)
			userNumber = 3;
		if (user4)
			userNumber = 4;
		if (user5)
			userNumber = 5;
		if (user6)
			userNumber = 6;
		if (user7)
			userNumber = 7;
		if (user8)
			userNumber = 8;
		if (user9)
			userNumber = 9;
		if (user10)
			userNumber = 10;

		// When no slot is used, the count shows the spinner minimum of 1. applyChanges then saves
		// slot 1 with its displayed value, for example 0, rather than -1.
		m_debit1AmountsSettingSpinner.setValue(userNumber == 0? 1 : userNumber);
		
		// The amende has no unused marker, so its value is always divided and shown.
		m_amendeComponent.setValue(config.getDebit1Amende() / 100.0);

		// The spinner model notifies listeners only when its value changes. If the count is
		// already the same, its listener never runs, so this call refreshes the enabled state
		// itself.
		activatePanels();
	}

	@Override
	protected void implCheckData()
	{
		checkName();
	}

	/**
	 * Writes the UI values back into the object from getObject. Each slot up to the current count
	 * is converted with RoundedConversion.doubleX100 and cast to int, and every later slot gets
	 * -1. For example, with a count of 3, slot 4 is saved as -1 even if it shows 5.00, so
	 * implSetObject will treat it as unused.
	 */
	@Override
	public void applyChanges()
	{
		Debit1_10userAmountsPreparedConfig config = getObject();
		
		// Label
		config.setLabel(getName());
		// Records whether the name text was modified, separately from the label value itself.
		config.setLabelChanged(isTextModified());

		int userNumber = ((Number) m_debit1AmountsSettingSpinner.getModel().getValue()).intValue();
		
		config.setUser1Debit1Amount(userNumber >= 1? (int)RoundedConversion.doubleX100(m_user1Component.getValue()) : -1);
		config.setUser2Debit1Amount(userNumber >= 2? (int)RoundedConversion.doubleX100(m_user2Component.getValue()) : -1);
		config.setUser3Debit1Amount(userNumber >= 3? (int)RoundedConversion.doubleX100(m_user3Component.getValue()) : -1);
		config.setUser4Debit1Amount(userNumber >= 4? (int)RoundedConversion.doubleX100(m_user4Component.getValue()) : -1);
		config.setUser5Debit1Amount(userNumber >= 5? (int)RoundedConversion.doubleX100(m_user5Component.getValue()) : -1);
		config.setUser6Debit1Amount(userNumber >= 6? (int)RoundedConversion.doubleX100(m_user6Component.getValue()) : -1);
		config.setUser7Debit1Amount(userNumber >= 7? (int)RoundedConversion.doubleX100(m_user7Component.getValue()) : -1);
		config.setUser8Debit1Amount(userNumber >= 8? (int)RoundedConversion.doubleX100(m_user8Component.getValue()) : -1);
		config.setUser9Debit1Amount(userNumber >= 9? (int)RoundedConversion.doubleX100(m_user9Component.getValue()) : -1);
		config.setUser10Debit1Amount(userNumber >= 10? (int)RoundedConversion.doubleX100(m_user10Component.getValue()) : -1);
		
		config.setDebit1Amende((int)RoundedConversion.doubleX100(m_amendeComponent.getValue()));
		
	}

	/**
	 * Slot n is enabled only when the count is at least n and the editor is editable. For example,
	 * a count of 4 in editable mode enables slots 1 to 4 and disables slots 5 to 10. It runs after
	 * initialisation, loading, count changes and mode changes.
	 */
	private void activatePanels()
	{
		int userNumber = ((Number) m_debit1AmountsSettingSpinner.getModel().getValue()).intValue();
		m_user1Component.setEnabled(userNumber >= 1 && m_enabled);
		m_user2Component.setEnabled(userNumber >= 2 && m_enabled);
		m_user3Component.setEnabled(userNumber >= 3 && m_enabled);
		m_user4Component.setEnabled(userNumber >= 4 && m_enabled);
		m_user5Component.setEnabled(userNumber >= 5 && m_enabled);
		m_user6Component.setEnabled(userNumber >= 6 && m_enabled);
		m_user7Component.setEnabled(userNumber >= 7 && m_enabled);
		m_user8Component.setEnabled(userNumber >= 8 && m_enabled);
		m_user9Component.setEnabled(userNumber >= 9 && m_enabled);
		m_user10Component.setEnabled(userNumber >= 10 && m_enabled);
		
		m_amendeComponent.setEnabled(m_enabled);
	}

	private void initDebit1AmountsValuesPanel()
	{
		// Eleven rows: one for the count row and one for each of the ten user slots.
		GridLayout gridLayout = new GridLayout(11, 1);
		m_debit1AmountsGroupPanel = new ButtonGroupPanel(getMessage("debit1AmountsDef"), gridLayout);
		
		JPanel userNumber = new JPanel();
		m_userNumberLabel = new JLabel(getMessage("debit1AmountsDef.userNumber"));
		m_debit1AmountsSettingSpinner = new JSpinner(new SpinnerNumberModel(1,1,10,1));
		// Updates the enabled slots before notifying, so listeners see a consistent UI after a
		// count change.
		m_debit1AmountsSettingSpinner.addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				activatePanels();
				fireInputChanges();
			}
		});
		
		userNumber.add(m_userNumberLabel);
		userNumber.add(m_debit1AmountsSettingSpinner);
		m_debit1AmountsGroupPanel.add(userNumber);
		m_userNumberLabel.setEnabled(true);

		m_user1Component = new SelectValueComponent(getMessage("debit1AmountsDef.user1"), 0);
		m_user2Component = new SelectValueComponent(getMessage("debit1AmountsDef.user2"), 0);
		m_user3Component = new SelectValueComponent(getMessage("debit1AmountsDef.user3"), 0);
		m_user4Component = new SelectValueComponent(getMessage("debit1AmountsDef.user4"), 0);
		m_user5Component = new SelectValueComponent(getMessage("debit1AmountsDef.user5"), 0);
		m_user6Component = new SelectValueComponent(getMessage("debit1AmountsDef.user6"), 0);
		m_user7Component = new SelectValueComponent(getMessage("debit1AmountsDef.user7"), 0);
		m_user8Component = new SelectValueComponent(getMessage("debit1AmountsDef.user8"), 0);
		m_user9Component = new SelectValueComponent(getMessage("debit1AmountsDef.user9"), 0);
		m_user10Component = new SelectValueComponent(getMessage("debit1AmountsDef.user10"), 0);

		// All slots start disabled. activatePanels later enables the slots that the count allows.
		m_user1Component.setEnabled(false);
		m_user2Component.setEnabled(false);
		m_user3Component.setEnabled(false);
		m_user4Component.setEnabled(false);
		m_user5Component.setEnabled(false);
		m_user6Component.setEnabled(false);
		m_user7Component.setEnabled(false);
		m_user8Component.setEnabled(false);
		m_user9Component.setEnabled(false);
		m_user10Component.setEnabled(false);
		
		m_debit1AmountsGroupPanel.add(m_user1Component);
		m_debit1AmountsGroupPanel.add(m_user2Component);
		m_debit1AmountsGroupPanel.add(m_user3Component);
		m_debit1AmountsGroupPanel.add(m_user4Component);
		m_debit1AmountsGroupPanel.add(m_user5Component);
		m_debit1AmountsGroupPanel.add(m_user6Component);
		m_debit1AmountsGroupPanel.add(m_user7Component);
		m_debit1AmountsGroupPanel.add(m_user8Component);
		m_debit1AmountsGroupPanel.add(m_user9Component);
		m_debit1AmountsGroupPanel.add(m_user10Component);
		m_debit1AmountsGroupPanel.setEnabled(false);
	}

	/**
	 * Builds a titled panel that holds a single amende value component. The title and the
	 * component label use the same message key.
	 */
	private void initAmendePanel()
	{
		m_debit1AmendeGroupPanel = new JPanel();
		m_debit1AmendeGroupPanel.setBorder(new TitledBorder(getMessage("debit1AmendeDef")));
		m_debit1AmendeGroupPanel.setLayout(new GridLayout(2, 1));

		JPanel m_startGroupPanel = new JPanel();
		m_startGroupPanel.setLayout(new GridLayout());
		m_amendeComponent = new SelectValueComponent(getMessage("debit1AmendeDef"), 0);
		m_startGroupPanel.add(m_amendeComponent);
		m_debit1AmendeGroupPanel.add(m_startGroupPanel);

	}

	/**
	 * A label and a decimal spinner in a row. It reports every value change through
	 * MyChangeListener.
	 */
	private class SelectValueComponent extends JPanel
	{
		private static final long serialVersionUID = 1L;
		private JLabel m_label = new JLabel();
		private JSpinner m_value;

		public SelectValueComponent(String desc, double value)
		{
			m_label.setText(desc);
			// Upper bound keeps the value x100 within int range
			m_value = new JSpinner(new SpinnerNumberModel(0.0, 0.0, Integer.MAX_VALUE / 100.0, 1.0));
			// Displays the value with two decimals, matching the hundredths stored in the config.
			m_value.setEditor(new JSpinner.NumberEditor(m_value,"0.00"));
			m_value.addChangeListener(new MyChangeListener());

			setLayout(new FlowLayout());
			add(m_label);
			add(m_value);
		}

		/**
		 * JPanel.setEnabled does not reach child components, so the spinner and label are enabled
		 * or disabled here explicitly.
		 */
		public void setEnabled(boolean enabled)
		{
			super.setEnabled(enabled);
			m_value.setEnabled(enabled);
			m_label.setEnabled(enabled);
		}

		public void setValue(double value)
		{
			m_value.setValue(value);
		}

		public double getValue()
		{
			// The model is built from double values and setValue passes doubles, so the stored
			// value is a Double.
			return (Double) m_value.getValue();
		}
	}

	/**
	 * Only a mask equal to exactly 1 makes the editor editable. Any other value, including 3,
	 * which also has bit 1 set, disables editing. activatePanels then reapplies the rule for each
	 * slot under the new flag.
	 */
	@Override
	protected void implSetEditorMode(int mask)
	{
		super.implSetEditorMode(mask);

		m_enabled = (mask == 1);

		m_debit1AmountsGroupPanel.setEnabled(m_enabled);
		m_debit1AmountsSettingSpinner.setEnabled(m_enabled);
		m_debit1AmendeGroupPanel.setEnabled(m_enabled);
		activatePanels();
	}

	/**
	 * Forwards date changes as input changes, the same way value changes are forwarded.
	 */
	public class MyDateListener implements DateListener
	{
		@Override
		public void dateChanged()
		{
			fireInputChanges();
		}
	}

	/**
	 * Registered on every value spinner, so editing any amount calls fireInputChanges.
	 */
	public class MyChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			fireInputChanges();
		}
	}

}
