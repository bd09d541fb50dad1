/*
 * Provides a Swing form for editing one tariff element. The form holds a tariff type (free, flat,
 * proportional or blocked), a list of duration/rate slopes, and the minimum, maximum, overpayment
 * and debit-badge amounts. implSetObject copies a TarifElementPreparedConfig into the controls,
 * turning stored cents into two-decimal units, and applyChanges builds a new TarifElement from the
 * controls and converts back to cents. implCheckData reports errors and warnings on the same
 * controls. Listeners on the type panel, the slope buttons and the spinners keep enablement and
 * derived amounts in step and call fireInputChanges after each edit. The slope rows in m_orgPane
 * and m_componentSlopeMap, which maps each row to its Slope, are shared state read by most
 * helpers.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Tarif;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.ButtonGroupPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.InvalidTimeException;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.JShortTimeEditor;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputError;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputWarning;
import com.lordevik.tt.genSrv.Components.Utilities.Conversion.RoundedConversion;
import com.lordevik.tt.genSrv.Components.Utilities.LicenseInfoProvider;
import com.lordevik.tt.genSrv.Components.Utilities.Time.Duration;
import com.lordevik.tt.genSrv.Components.Utilities.Time.ShortTimeFormatter;
import com.lordevik.tt.genSrv.Components.Utilities.Time.TimeInDay;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.ConfigEditor;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.RemoteConfigurator;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Tarif.TarifElement;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Tarif.TarifElementPreparedConfig;
import com.lordevik.tt.genSrv.Skeleton.PromptDialog;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.Slope;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.TitledBorder;

/**
 * Subclasses must supply the DecimalFormat used to print slope rates in the row labels.
 */
public abstract class TarifElementConfigEditor extends ConfigEditor<TarifElementPreparedConfig>
{
	/**
	 * True only when the editor mode mask is 1. Every enablement that can switch a control on is
	 * ANDed with it, so a read-only editor keeps those inputs off.
	 */
	private boolean m_enabled = true;

	private JSpinner m_debitBadge;

	private JSpinner m_overPayment;

	private JSpinner m_maxPayment;

	private JSpinner m_minPayment;

	private JShortTimeEditor m_propDuration;

	private JSpinner m_propRate;

	private JSpinner m_flatRate;

	private ShortTimeFormatter m_propDurationFormatter;

	private JRadioButton m_freeTarif;

	private JRadioButton m_flatTarif;

	private JRadioButton m_propTarif;

	private JRadioButton m_blockedTarif;

	private JCheckBox m_trueBlockedTarif;

	private FieldComponentPanel m_orgPane;

	/**
	 * Keeps insertion order. resetTarifType can take rows out of m_orgPane while they stay here,
	 * and updatePropTarif puts them back, so this map keeps slopes across type switches.
	 * implSetObject replaces the instance.
	 */
	private LinkedHashMap<JPanel, Slope> m_componentSlopeMap;

	private DecimalFormat m_decimalFormat;

	private ButtonGroupPanel m_tarifTypePanel;

	private JButton m_addPropButton;
	/**
	 * License flag for the blocked-tariff option. The true-blocked checkbox can be enabled only
	 * when it holds.
	 */
	private Boolean m_bBlockedTariffIsEnabled;

	protected JComponent implInitUI()
	{
		try
		{
			// Any exception from the license lookup counts as the option being absent, so the
			// editor still builds.
			m_bBlockedTariffIsEnabled = LicenseInfoProvider.getInstance(null).isOptionActived(LicenseInfoProvider.Option.TARIFF_BLOCKED);
		}
		catch (Exception e)
		{
			m_bBlockedTariffIsEnabled = false;
		}
		m_componentSlopeMap = new LinkedHashMap<JPanel, Slope>();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		JPanel panel = new JPanel(gridbag);
		JScrollPane scroll = new JScrollPane(panel);
		TranslatableBundle translatableBundle = getMessageBundle();
		// coins
		JPanel coinsLabelPane = new JPanel();
		coinsLabelPane.setLayout(new GridLayout(0, 1));
		coinsLabelPane.add(translatableBundle.translate(new JLabel("coins.minimum")));
		coinsLabelPane.add(translatableBundle.translate(new JLabel("coins.maximum")));
		coinsLabelPane.add(translatableBundle.translate(new JLabel("coins.overpayment")));
		coinsLabelPane.add(translatableBundle.translate(new JLabel("coins.debitbadge")));
		JPanel coinsfieldPane = new JPanel();
		coinsfieldPane.setLayout(new GridLayout(0, 1));
		m_decimalFormat = getDecimalFormat();
		// All money spinners share the range 0 to 999999.99, step 1, shown with two decimals. They
		// hold currency units, while TarifElement stores cents.
		m_minPayment = new JSpinner(new SpinnerNumberModel((double) 0, (double) 0, 999999.99, (double) 1));
		m_minPayment.setEditor(new JSpinner.NumberEditor(m_minPayment, "0.00"));
		m_minPayment.addChangeListener(new MyChangeListener());
		m_maxPayment = new JSpinner(new SpinnerNumberModel((double) 0, (double) 0, 999999.99, (double) 1));
		m_maxPayment.setEditor(new JSpinner.NumberEditor(m_maxPayment, "0.00"));
		m_maxPayment.addChangeListener(new MyChangeListener());
		m_overPayment = new JSpinner(new SpinnerNumberModel((double) 0, (double) 0, 999999.99, (double) 1));
		m_overPayment.setEditor(new JSpinner.NumberEditor(m_overPayment, "0.00"));
		m_overPayment.addChangeListener(new MyChangeListener());
		m_debitBadge = new JSpinner(new SpinnerNumberModel((double) 0, (double) 0, 999999.99, (double) 1));
		m_debitBadge.setEditor(new JSpinner.NumberEditor(m_debitBadge, "0.00"));
		m_debitBadge.addChangeListener(new MyChangeListener());
		// Maximum starts disabled; the type-specific update methods decide later when it becomes
		// editable.
		m_maxPayment.setEnabled(false);
		coinsfieldPane.add(m_minPayment);
		coinsfieldPane.add(m_maxPayment);
		coinsfieldPane.add(m_overPayment);
		coinsfieldPane.add(m_debitBadge);
		JPanel coinsPanel = new JPanel(new BorderLayout());
		coinsPanel.setBorder(new TitledBorder(getMessage("title.coins")));
		coinsPanel.add(coinsLabelPane, BorderLayout.CENTER);
		coinsPanel.add(coinsfieldPane, BorderLayout.AFTER_LINE_ENDS);
		// slope
		JPanel slopePane = new JPanel();
		slopePane.setBorder(new TitledBorder(getMessage("title.slope")));
		slopePane.setLayout(new BoxLayout(slopePane, BoxLayout.Y_AXIS));
		m_tarifTypePanel = new ButtonGroupPanel();
		m_freeTarif = new JRadioButton(getMessage("slope.free"), true);
		m_flatTarif = new JRadioButton(getMessage("slope.flat"), false);
		m_propTarif = new JRadioButton(getMessage("slope.prop"), false);
		m_blockedTarif = new JRadioButton(getMessage("slope.blocked"), false);
		m_trueBlockedTarif = new JCheckBox(getMessage("slope.blocked.true"), false);
		m_tarifTypePanel.add(m_freeTarif);
		m_tarifTypePanel.add(m_flatTarif);
		m_tarifTypePanel.add(m_propTarif);
		m_tarifTypePanel.add(m_blockedTarif);
		m_tarifTypePanel.add(m_trueBlockedTarif);
		// TarifTypeListener reruns the reset and update sequence on action events from this panel.
		m_tarifTypePanel.addActionListener(new TarifTypeListener());
		JPanel flatLabelPane = new JPanel();
		flatLabelPane.setLayout(new GridLayout(0, 1));
		flatLabelPane.add(translatableBundle.translate(new JLabel("slope.flat.label")));
		JPanel flatFieldPane = new JPanel();
		flatFieldPane.setLayout(new GridLayout(0, 1));
		m_flatRate = new JSpinner(new SpinnerNumberModel((double) 0, (double) 0, 999999.99, (double) 1));
		m_flatRate.setEditor(new JSpinner.NumberEditor(m_flatRate, "0.00"));
		// The flat rate gets FlatRateChangeListener instead of MyChangeListener, so minimum and
		// debit badge follow the flat amount.
		m_flatRate.addChangeListener(new FlatRateChangeListener());
		flatFieldPane.add(m_flatRate);
		JPanel flatPane = new JPanel(new BorderLayout());
		flatPane.setBorder(new TitledBorder(getMessage("slope.flat")));
		flatPane.add(flatLabelPane, BorderLayout.CENTER);
		flatPane.add(flatFieldPane, BorderLayout.AFTER_LINE_ENDS);
		JPanel propLabelPane = new JPanel();
		propLabelPane.setLayout(new GridLayout(0, 1));
		propLabelPane.add(translatableBundle.translate(new JLabel("slope.prop.duration.label")));
		propLabelPane.add(translatableBundle.translate(new JLabel("slope.prop.rate.label")));
		// The empty label gives the label column a third row, matching the add button in the field
		// column.
		propLabelPane.add(new JLabel(""));
		JPanel propFieldPane = new JPanel();
		propFieldPane.setLayout(new GridLayout(0, 1));
		m_propRate = new JSpinner(new SpinnerNumberModel((double) 0, (double) 0, 999999.99, (double) 1));
		m_propRate.setEditor(new JSpinner.NumberEditor(m_propRate, "0.00"));
		m_propRate.addChangeListener(new MyChangeListener());
		m_propDuration = new JShortTimeEditor(15);
		// Built with the same argument as the duration editor; used only to print durations in
		// slope row labels.
		m_propDurationFormatter = new ShortTimeFormatter(15);
		JButton add = new JButton("slope.prop.button");
		add.setBorder(BorderFactory.createEtchedBorder());
		m_addPropButton = translatableBundle.translate(add);
		m_addPropButton.addActionListener(new ElementAdditionListener());
		propFieldPane.add(m_propDuration);
		propFieldPane.add(m_propRate);
		propFieldPane.add(m_addPropButton);
		JPanel propPane = new JPanel(new BorderLayout());
		propPane.setBorder(new TitledBorder(getMessage("slope.prop.label")));
		m_orgPane = new FieldComponentPanel();
		JScrollPane scrollPane = new JScrollPane(m_orgPane);
		scrollPane.setPreferredSize(new Dimension(400, 120));
		propPane.add(propLabelPane, BorderLayout.CENTER);
		propPane.add(propFieldPane, BorderLayout.AFTER_LINE_ENDS);
		propPane.add(scrollPane, BorderLayout.SOUTH);
		slopePane.add(m_tarifTypePanel);
		slopePane.add(flatPane);
		slopePane.add(propPane);
		c.gridx = 0;
		c.gridy = 0;
		c.fill = GridBagConstraints.HORIZONTAL;
		gridbag.setConstraints(slopePane, c);
		panel.add(slopePane);
		// The curve panel goes beside the slope section only when this switch is on. The coins
		// panel always takes the second row.
		if (RemoteConfigurator.isGraphicsForTariffEnabled())
		{
			// add graphics for current tariff edition
			c.gridy = 0;
			c.gridx = 1;
			JPanel panelVisu = getvisualisationPanel();
			gridbag.setConstraints(panelVisu, c);
			panel.add(panelVisu);
		}
		c.gridy = 1;
		c.gridx = 0;
		gridbag.setConstraints(coinsPanel, c);
		panel.add(coinsPanel);
		return scroll;
	}

	protected abstract DecimalFormat getDecimalFormat();

	protected TranslatableBundle getTranslatableBundle()
	{
		return new TranslatableBundle(TarifElementConfigEditor.class);
	}

	protected void implSetObject(TarifElementPreparedConfig config)
	{
		setName(config.getLabel());
		TarifElement tarifElement = config.getTarifElement();
		// Type codes 0 free, 1 flat, 2 proportional, 3 blocked, the same codes applyChanges
		// writes. Any other code leaves the previous selection in place.
		switch (tarifElement.getTarifType())
		{
		case 0:
		{
			m_freeTarif.setSelected(true);
			break;
		}
		case 1:
		{
			m_flatTarif.setSelected(true);
			break;
		}
		case 2:
		{
			m_propTarif.setSelected(true);
			break;
		}
		case 3:
		{
			m_blockedTarif.setSelected(true);
			break;
		}
		}
		// Rows and map are cleared and the proportional inputs reset before the slopes are
		// re-added, so nothing from a previously loaded element survives.
		m_orgPane.removeAll();
		// Set before updateTarifType, so updateBlockedTarif sees the true-blocked state of the
		// loaded element.
		m_trueBlockedTarif.setSelected(isTrueBlockedTarif(tarifElement));
		m_propRate.setValue(0.0);
		m_propDuration.setValue(TimeInDay.TIME_0H);
		m_componentSlopeMap = new LinkedHashMap<JPanel, Slope>();
		// Slopes are added in the element's order, so its last slope becomes the row getLastSlope
		// reads.
		for (Iterator it = tarifElement.getSlopes().iterator(); it.hasNext();)
		{
			Slope slope = (Slope) it.next();
			addSlope(slope);
		}
		// Stored amounts are cents; for example 250 is shown as 2.50.
		m_flatRate.setValue((double) tarifElement.getFlatRateValue() / 100);
		m_minPayment.setValue((double) tarifElement.getMinPayment() / 100);
		m_maxPayment.setValue((double) tarifElement.getMaxPayment() / 100);
		m_overPayment.setValue((double) tarifElement.getOverPayment() / 100);
		m_debitBadge.setValue((double) tarifElement.getDebitBadge() / 100);
		m_tarifTypePanel.setEnabled(m_enabled);
		// Free is disabled here in every mode, as in implSetEditorMode.
		m_freeTarif.setEnabled(false);
		m_blockedTarif.setEnabled((m_enabled));
		m_trueBlockedTarif.setEnabled(m_enabled && m_bBlockedTariffIsEnabled && m_blockedTarif.isSelected());
		// Runs last, so enablement reflects the loaded type and slopes. It may overwrite loaded
		// amounts: for flat, minimum and debit badge take the flat rate, and for proportional
		// without a forfeit last slope, maximum takes the last slope's rate.
		updateTarifType();
	}

	protected void implSetEditorMode(int mask)
	{
		super.implSetEditorMode(mask);
		// Mask 1 means editable; any other value makes the editor read-only.
		m_enabled = (mask == 1);
		m_freeTarif.setEnabled(false);
		m_flatTarif.setEnabled(m_enabled);
		m_propTarif.setEnabled(m_enabled);
		m_blockedTarif.setEnabled((m_enabled));
		m_trueBlockedTarif.setEnabled(m_enabled && m_bBlockedTariffIsEnabled && m_blockedTarif.isSelected());
		m_flatRate.setEnabled(m_enabled);
		m_propRate.setEnabled(m_enabled && m_propTarif.isSelected());
		m_propDuration.setEnabled(m_enabled && m_propTarif.isSelected());
		m_addPropButton.setEnabled(m_enabled && m_propTarif.isSelected());
		m_minPayment.setEnabled(m_enabled && m_propTarif.isSelected());
		// Maximum is editable for flat, or for proportional only when the last slope has a null
		// duration. Otherwise it is derived from the last slope.
		m_maxPayment.setEnabled(m_enabled && (m_flatTarif.isSelected() || (m_propTarif.isSelected() && isLastSlopeAForfeit())));
		m_overPayment.setEnabled(m_enabled);
		m_debitBadge.setEnabled(m_enabled && m_propTarif.isSelected());
	}

	protected void implCheckData()
	{
		checkName();
		// Slope rules apply only to proportional tariffs.
		if (m_propTarif.isSelected())
		{
			// at least one slope
			if (m_orgPane.getComponentCount() == 0)
			{
				addError(new InputError(getMessage("error.atLeastOneSlope")));
			}
			Slope lastSlope = getLastSlope();
			// The comparison is in cents: a maximum of 2.00 gives 200, which is below a last rate
			// of 250 and raises an error.
			if (lastSlope != null && RoundedConversion.DoubleTodoubleX100((Double) m_maxPayment.getValue()) < lastSlope.getRate())
			{
				addError(new InputError(getMessage("error.max_lastSlope")));
			}
		}
		if (m_trueBlockedTarif.isSelected())
		{
			addWarning(new InputWarning(getMessage("warning.checkPnDversion")));
		}
		// check minimum, maximum, overpayment, debit badge
		double min = RoundedConversion.DoubleTodouble((Double) m_minPayment.getValue());
		double max = RoundedConversion.DoubleTodouble((Double) m_maxPayment.getValue());
		double over = RoundedConversion.DoubleTodouble((Double) m_overPayment.getValue());
		double debit = RoundedConversion.DoubleTodouble((Double) m_debitBadge.getValue());
		if (min > max)
		{
			addError(new InputError(getMessage("error.min_max")));
		}
		if (debit > max)
		{
			addError(new InputError(getMessage("error.debit_max")));
		}
		if (max > over)
		{
			addError(new InputError(getMessage("error.max_over")));
		}
	}

	private void displayErrorMessage(String messageKey)
	{
		// Shows one error dialog titled by error.boxTitle; only getSlope calls this, and only when
		// asked to report problems.
		PromptDialog promptDlg = new PromptDialog(getMessage("error.boxTitle"), getMessage(messageKey), 0);
		promptDlg.show();
	}

	public void applyChanges()
	{
		TarifElementPreparedConfig obj = getObject();
		// Without a loaded config object there is nothing to write into.
		if (null == obj)
		{
			return;
		}
		obj.setLabel(this.getName());
		obj.setLabelChanged(isTextModified());
		// tarif element
		TarifElement tarifElement = new TarifElement();
		if (m_freeTarif.isSelected())
		{
			// A free tariff stores only its type; slopes and amounts keep the new element's
			// defaults.
			tarifElement.setTarifType(0);
		}
		else
		{
			Double flat = (Double) m_flatRate.getValue();
			Slope slope = null;
			if (m_flatTarif.isSelected())
			{
				tarifElement.setTarifType(1);
				tarifElement.setFlatRateValue((long) RoundedConversion.DoubleTodoubleX100(flat));
			}
			else if (m_blockedTarif.isSelected())
			{
				tarifElement.setTarifType(3);
				tarifElement.setFlatRateValue(0);
				// Takes one slope from the proportional inputs without checks. While blocked is
				// selected, the type updates set those inputs to 0.01 and 0h, giving a 1-cent
				// slope at zero duration.
				slope = getSlope(false);
				if (slope == null)
				{
					return;
				}
				tarifElement.addSlope(slope);
			}
			else
			{
				// Slopes are saved in the order rows appear in m_orgPane, each looked up through
				// the map.
				Component components[] = m_orgPane.getComponents();
				for (int i = 0; i < components.length; i++)
				{
					slope = m_componentSlopeMap.get(components[i]);
					tarifElement.addSlope(slope);
				}
				tarifElement.setTarifType(2);
				tarifElement.setFlatRateValue(0);
			}
			Double min = (Double) m_minPayment.getValue();
			Double max = (Double) m_maxPayment.getValue();
			Double over = (Double) m_overPayment.getValue();
			Double debit = (Double) m_debitBadge.getValue();
			// Amounts go back to cents through RoundedConversion; for example 12.34 becomes 1234.
			tarifElement.setMinPayment((long) RoundedConversion.DoubleTodoubleX100(min));
			tarifElement.setMaxPayment((long) RoundedConversion.DoubleTodoubleX100(max));
			tarifElement.setOverPayment((long) RoundedConversion.DoubleTodoubleX100(over));
			tarifElement.setDebitBadge((long) RoundedConversion.DoubleTodoubleX100(debit));
		}
		obj.setTarifElement(tarifElement);
	}

	/*
	 * Get slope
	 */
	private Slope getSlope(boolean bDisplayErrorMessage)
	{
		// When reporting is on, an unreadable duration, a zero rate, a non-zero duration not after
		// the last slope's, or a rate not above the last one each show a dialog and return null.
		// When reporting is off, every check is skipped and an unreadable duration stays zero.
		Duration duration = new Duration(0);
		try
		{
			duration = m_propDuration.getDuration();
		}
		catch (InvalidTimeException e1)
		{
			if (bDisplayErrorMessage)
			{
				displayErrorMessage("error.durationIsNotValid");
				return null;
			}
		}
		int seconds = duration.getSeconds();
		double cents = RoundedConversion.DoubleTodoubleX100((Double) m_propRate.getValue());
		System.out.println("cents : " + cents);
		if ((cents == 0) && bDisplayErrorMessage)
		{
			displayErrorMessage("error.rateIsZero");
			return null;
		}
		Slope lastSlope = getLastSlope();
		if (lastSlope != null)
		{
			// A zero duration is exempt from the increasing-duration rule. After 1h at 200 cents,
			// 0:30 is rejected, and 2h at 150 or 200 fails the rate rule.
			if (seconds != 0 && ((!duration.after(lastSlope.getDuration())) && bDisplayErrorMessage))
			{
				displayErrorMessage("error.durationMustIncrease");
				return null;
			}
			if (cents <= lastSlope.getRate() && bDisplayErrorMessage)
			{
				displayErrorMessage("error.rateMustIncrease");
				return null;
			}
		}
		// The cents value is truncated to long here.
		return new Slope(duration, (long) cents);
	}

	private void addSlope(Slope slope)
	{
		// The row panel is the map key, which is how RemoveListener, getLastSlope and applyChanges
		// get back to the Slope.
		JPanel container = new JPanel(new BorderLayout());
		m_componentSlopeMap.put(container, slope);
		String durationStr = m_propDurationFormatter.valueToString(slope.getDuration());
		StringBuffer slopeStr = new StringBuffer();
		slopeStr.append(getMessage("slope.prop.duration.label"));
		slopeStr.append(durationStr);
		slopeStr.append("  /  " + getMessage("slope.prop.rate.label"));
		// The rate goes back to units first: 250 cents is passed to the subclass format as 2.5.
		slopeStr.append(m_decimalFormat.format((double) slope.getRate() / (double) 100));
		container.add(new JLabel(slopeStr.toString()), BorderLayout.CENTER);
		JButton remove = getTranslatableBundle().translate(new JButton("slope.prop.remove"));
		// The remove button takes the edit mode in force when the row is created.
		remove.setEnabled(m_enabled);
		remove.addActionListener(new RemoveListener(container));
		remove.setBorder(new CompoundBorder(BorderFactory.createEtchedBorder(), BorderFactory.createEmptyBorder(2, 2, 2, 2)));
		container.add(remove, BorderLayout.AFTER_LINE_ENDS);
		m_orgPane.add(container);
	}

	private boolean isTrueBlockedTarif(TarifElement tarif)
	{
		// True for type 3 with minimum, maximum, debit badge and flat rate all 0;
		// Double.valueOf(0.0).longValue() is 0. Overpayment is not checked.
		return (3 == tarif.getTarifType() && Double.valueOf(0.0).longValue() == tarif.getMinPayment()
				&& Double.valueOf(0.0).longValue() == tarif.getMaxPayment() && Double.valueOf(0.0).longValue() == tarif.getDebitBadge() && Double
				.valueOf(0.0).longValue() == tarif.getFlatRateValue());
	}

	private class ElementAdditionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// Passes true so invalid input shows a dialog and adds nothing.
			Slope slope = getSlope(true);
			if (slope != null)
			{
				addSlope(slope);
				// last slope update
				updateTarifOptions();
				updatePropTarif();
				// Once a zero-duration slope is in the list, no more slopes can be added until it
				// is removed.
				if (slope.getDuration().getSeconds() == 0)
				{
					m_addPropButton.setEnabled(false);
				}
				fireInputChanges();
			}
		}
	}

	/*
	 * Update tarif options (MinPayment, Maximum, DebitBadge).
	 */
	private void updateTarifOptions()
	{
		// For flat, minimum and debit badge copy the flat rate. For proportional without a forfeit
		// last slope, maximum follows the last rate, or 0 with no slopes; for example, last rate
		// 250 gives 2.50.
		if (m_flatTarif.isSelected())
		{
			Double val = (Double) m_flatRate.getValue();
			m_minPayment.setValue(val);
			m_debitBadge.setValue(val);
		}
		else if (m_propTarif.isSelected() && !isLastSlopeAForfeit())
		{
			Slope lastSlope = getLastSlope();
			if (lastSlope == null)
			{
				m_maxPayment.setValue((double) 0);
			}
			else
			{
				m_maxPayment.setValue((double) lastSlope.getRate() / (double) 100);
			}
		}
	}

	/*
	 * Get the last slope in panel.
	 * 
	 * @return The last slope or null if not exist.
	 */
	private Slope getLastSlope()
	{
		// Reads the last row shown in m_orgPane, not the map. After resetTarifType empties the
		// panel, this returns null even though the map still holds slopes.
		if (m_orgPane.getComponentCount() == 0)
		{
			return null;
		}
		Component lastComponent = m_orgPane.getComponent(m_orgPane.getComponentCount() - 1);
		return m_componentSlopeMap.get(lastComponent);
	}

	private class RemoveListener implements ActionListener
	{
		private JPanel m_container;

		public RemoveListener(JPanel container)
		{
			m_container = container;
		}

		public void actionPerformed(ActionEvent e)
		{
			// The row leaves both panel and map, so updatePropTarif will not restore it.
			m_orgPane.remove(m_container);
			Slope slope = m_componentSlopeMap.remove(m_container);
			// Removing the zero-duration slope allows adding again.
			if (slope.getDuration().getSeconds() == 0)
			{
				m_addPropButton.setEnabled(true);
			}
			// last slope update
			updateTarifOptions();
			updatePropTarif();
			fireInputChanges();
		}
	}

	class FlatRateChangeListener implements javax.swing.event.ChangeListener
	{
		public void stateChanged(javax.swing.event.ChangeEvent e)
		{
			// Recomputes the amounts derived from the flat rate before notifying.
			updateTarifOptions();
			fireInputChanges();
		}
	}

	class MyChangeListener implements javax.swing.event.ChangeListener
	{
		public void stateChanged(javax.swing.event.ChangeEvent e)
		{
			fireInputChanges();
		}
	}

	/*
	 * Getters
	 */
	public JRadioButton getFreeTarif()
	{
		// These getters return the editor's own control instances, not copies.
		return m_freeTarif;
	}

	public JRadioButton getFlatTarif()
	{
		return m_flatTarif;
	}

	public JRadioButton getPropTarif()
	{
		return m_propTarif;
	}

	public JRadioButton getBlockedTarif()
	{
		return m_blockedTarif;
	}

	public JCheckBox getTrueBlockedTarif()
	{
		return m_trueBlockedTarif;
	}

	public JSpinner getMinPayment()
	{
		return m_minPayment;
	}

	public JSpinner getMaxPayment()
	{
		return m_maxPayment;
	}

	public JSpinner getOverPayment()
	{
		return m_overPayment;
	}

	public JSpinner getDebitPayment()
	{
		return m_debitBadge;
	}

	public JSpinner getFlatRate()
	{
		return m_flatRate;
	}

	public JSpinner getPropRate()
	{
		return m_propRate;
	}

	public Map<JPanel, Slope> getComponentSlopeMap()
	{
		// Returns the live map; implSetObject swaps in a new instance, so a reference taken
		// earlier no longer matches the rows.
		return m_componentSlopeMap;
	}

	/**
	 * @return panel containing curve of the tarif
	 */
	private JPanel getvisualisationPanel()
	{
		JPanel visualisationPanel = new JPanel(new BorderLayout());
		// The visualisation receives this editor and is registered as a component listener on it,
		// so it gets this editor's component events.
		TarifElementVisualisation vis = new TarifElementVisualisation(this);
		vis.setTitle(getDescription());
		this.addComponentListener(vis);
		visualisationPanel.add(vis, BorderLayout.CENTER);
		return visualisationPanel;
	}

	public void graphNotAvailable()
	{
	}

	private void updateTarifType()
	{
		// Each helper acts only when its own type is selected, except updateBlockedTarif, which
		// also clears the true-blocked checkbox otherwise.
		updateFreeTarif();
		updateFlatTarif();
		updatePropTarif();
		updateBlockedTarif();
	}

	private void resetTarifType()
	{
		// Disables every type-dependent input and removes the slope rows from view; the map keeps
		// the slopes so updatePropTarif can restore them.
		m_trueBlockedTarif.setEnabled(false);
		m_flatRate.setEnabled(false);
		m_propRate.setEnabled(false);
		m_propDuration.setEnabled(false);
		m_addPropButton.setEnabled(false);
		m_minPayment.setEnabled(false);
		m_maxPayment.setEnabled(false);
		m_overPayment.setEnabled(false);
		m_debitBadge.setEnabled(false);
		m_orgPane.removeAll();
	}

	private void updateFreeTarif()
	{
		if (m_freeTarif.isSelected())
		{
			m_maxPayment.setEnabled(false);
		}
	}

	private void updateFlatTarif()
	{
		if (m_flatTarif.isSelected())
		{
			m_flatRate.setEnabled(m_enabled);
			m_minPayment.setEnabled(false);
			m_maxPayment.setEnabled(m_enabled);
			m_overPayment.setEnabled(m_enabled);
			m_debitBadge.setEnabled(false);
			// Minimum and debit badge stay disabled for flat because they are copied from the flat
			// rate.
			updateValueFlatTarif();
		}
	}

	private void updatePropTarif()
	{
		if (m_propTarif.isSelected())
		{
			m_propRate.setEnabled(m_enabled);
			m_propDuration.setEnabled(m_enabled);
			if (m_enabled)
			{
				// Restores rows that are in the map but missing from the panel, in map order.
				// Adding stays allowed only when no zero-duration slope exists.
				boolean nullSlopeExists = false;
				Vector<Component> vectOfComp = new Vector<Component>(Arrays.asList(m_orgPane.getComponents()));
				for (Map.Entry<JPanel, Slope> entry : m_componentSlopeMap.entrySet())
				{
					if (entry.getValue().getDuration().getSeconds() == 0)
					{
						nullSlopeExists = true;
					}
					if (!vectOfComp.contains(entry.getKey()))
					{
						m_orgPane.add(entry.getKey());
					}
				}
				m_addPropButton.setEnabled(!nullSlopeExists);
			}
			else
			{
				m_addPropButton.setEnabled(false);
			}
			m_minPayment.setEnabled(m_enabled);
			// Maximum is editable only after a forfeit slope; otherwise updateValuePropTarif sets
			// it from the last slope.
			m_maxPayment.setEnabled(m_enabled && isLastSlopeAForfeit());
			m_overPayment.setEnabled(m_enabled);
			m_debitBadge.setEnabled(m_enabled);
			updateValuePropTarif();
		}
	}

	private void updateBlockedTarif()
	{
		if (m_blockedTarif.isSelected())
		{
			m_trueBlockedTarif.setEnabled(m_enabled && m_bBlockedTariffIsEnabled && m_blockedTarif.isSelected());
			m_propRate.setEnabled(false);
			m_propDuration.setEnabled(false);
			m_addPropButton.setEnabled(false);
			// A true blocked tariff forces minimum, maximum and debit badge to zero and leaves
			// only overpayment editable. A plain blocked tariff keeps all four editable; both set
			// the slope inputs that applyChanges reads.
			if (m_trueBlockedTarif.isSelected())
			{
				m_minPayment.setEnabled(false);
				m_maxPayment.setEnabled(false);
				m_overPayment.setEnabled(m_enabled);
				m_debitBadge.setEnabled(false);
				updateValueTrueBlockedTarif();
			}
			else
			{
				m_minPayment.setEnabled(m_enabled);
				m_maxPayment.setEnabled(m_enabled);
				m_overPayment.setEnabled(m_enabled);
				m_debitBadge.setEnabled(m_enabled);
				updateValueBlockedTarif();
			}
		}
		else
		{
			m_trueBlockedTarif.setSelected(false);
		}
	}

	private void updateValueFlatTarif()
	{
		Double val = (Double) m_flatRate.getValue();
		m_minPayment.setValue(val);
		m_debitBadge.setValue(val);
	}

	private void updateValuePropTarif()
	{
		// With a forfeit last slope, maximum is left as the user set it.
		if (!isLastSlopeAForfeit())
		{
			Slope lastSlope = getLastSlope();
			if (lastSlope == null)
			{
				m_maxPayment.setValue((double) 0);
			}
			else
			{
				m_maxPayment.setValue((double) lastSlope.getRate() / (double) 100);
			}
		}
	}

	private boolean isLastSlopeAForfeit()
	{
		boolean ret = false;
		Slope lastSlope = getLastSlope();
		// A forfeit is a last slope whose duration reports isNull; with no rows this is false.
		if (lastSlope != null && lastSlope.getDuration().isNull())
		{
			ret = true;
		}
		return ret;
	}

	private void updateValueBlockedTarif()
	{
		m_propRate.setValue(0.01);
		m_propDuration.setValue(TimeInDay.TIME_0H);
	}

	private void updateValueTrueBlockedTarif()
	{
		m_minPayment.setValue((double) 0);
		m_maxPayment.setValue((double) 0);
		m_debitBadge.setValue((double) 0);
		m_propRate.setValue(0.01);
		m_propDuration.setValue(TimeInDay.TIME_0H);
	}

	/** listen changes in tarif type */
	private class TarifTypeListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// Reset runs first so the updates start from disabled inputs and an empty panel. For
			// example, switching to proportional with one slope of 200 cents: updateTarifOptions
			// finds no rows and sets maximum to 0, then updateTarifType restores the row and sets
			// maximum to 2.00. fireInputChanges runs before that final update.
			resetTarifType();
			updateTarifOptions();
			fireInputChanges();
			updateTarifType();
		}
	}
}
