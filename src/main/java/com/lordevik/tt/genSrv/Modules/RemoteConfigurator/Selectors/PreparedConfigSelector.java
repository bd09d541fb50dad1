/*
 * Offers a combo box of prepared configs, leaving out any marked hidden, and reports the selected
 * one as the chosen config. The first entry is always a String, either a prompt or a "none
 * defined" message, and a String selection means nothing is chosen: getConfig returns null and
 * isValid adds an error. On each selection the listener loads the saved copy of a
 * TarifUKPreparedConfig and shows a warning label when it has 8 daily tables. init must be called
 * before any other method, since it creates the combo and the label.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Selectors;

import com.lordevik.tt.genSrv.Components.UIUtilities.layoutmanager.StackLayout;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.IConfigChooser;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.RemoteConfigurator;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TarifUK.TarifUKPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ISimpleConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ParamType;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.SimpleConfig;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class PreparedConfigSelector extends JPanel implements IConfigChooser {

	private static final long serialVersionUID = -7032475930757849431L;
	private TranslatableBundle m_messageBundle;
	/**
	 * Holds String message entries and SimpleConfig items together; the code tells them apart with
	 * instanceof String.
	 */
	private JComboBox m_combo;
	private JLabel m_jlbWarning;;
	/**
	 * Key used for both the warning icon and its text.
	 */
	protected static final String I18N_MAX_NB_UK_TABLES_WARNING = "PreparedConfigSelector.MaxNbUKTablesWarning";

	public PreparedConfigSelector() {
		super();
		m_messageBundle = new TranslatableBundle(PreparedConfigSelector.class);
	}

	public void init(List<ISimpleConfig> configs) {

		setLayout(new StackLayout());

		List<ISimpleConfig> notHiddenConfig = new ArrayList<ISimpleConfig>();
		if (configs != null) {
			Iterator<ISimpleConfig> iter = configs.iterator();
			while (iter.hasNext()) {
				// Every element is cast to SimpleConfig, so an ISimpleConfig of another class in
				// the list throws ClassCastException here.
				SimpleConfig element = (SimpleConfig) iter.next();
				// Null entries are skipped.
				if (element != null) {
					if (element.isHidden() == false) {
						notHiddenConfig.add(element);
					}
				}
			}
		}
		Object[] comboValues;
		// Example: three configs with one hidden give the prompt string followed by the two
		// visible configs.
		if (!notHiddenConfig.isEmpty()) {
			List<Object> values = new ArrayList<Object>();
			values.add(getMessage("PreparedConfigSelector.choosePreparedConfig"));
			values.addAll(notHiddenConfig);
			comboValues = values.toArray();
		} else {
			// With nothing visible the combo holds only this message, so getConfig returns null
			// and isValid fails.
			comboValues = new String[] { getMessage("PreparedConfigSelector.noConfigDefined") };
		}

		m_combo = new JComboBox(comboValues);
		m_combo.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				if (m_combo.getSelectedItem() instanceof String) {
					// Picking the prompt string clears any earlier warning.
					m_jlbWarning.setIcon(null);
					m_jlbWarning.setText("");
					return;
				} else {
					SimpleConfig simpleConfig = (SimpleConfig) m_combo.getSelectedItem();
					Class<? extends ISimpleConfig> configClass = simpleConfig.getParamType().getConfigClass();
					// Compared by class name; other config classes leave the label as it was.
					if (configClass.getName().equals(TarifUKPreparedConfig.class.getName())) {
						try {
							TarifUKPreparedConfig config = (TarifUKPreparedConfig) RemoteConfigurator
									.getDefaultInstance().getSavedPreparedConfig(simpleConfig);

							int nbTables = config.getNbTableDaily();
							if (nbTables == 8) {
								m_jlbWarning.setIcon(m_messageBundle.getIcon(I18N_MAX_NB_UK_TABLES_WARNING));
								m_jlbWarning.setText(getMessage(I18N_MAX_NB_UK_TABLES_WARNING));
								m_jlbWarning.setForeground(Color.DARK_GRAY);
							} else {
								m_jlbWarning.setIcon(null);
								m_jlbWarning.setText("");
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				}
				// Revalidate and repaint so the label's new text and icon get their space in the
				// layout.
				PreparedConfigSelector.this.revalidate();
				PreparedConfigSelector.this.repaint();
			}
		});
		// Assigned after the listener is registered but before any user selection can reach it.
		m_jlbWarning = new JLabel();
		add(m_combo);
		add(m_jlbWarning);
	}

	@Override
	public JPanel getPanel() {
		return this;
	}

	@Override
	public ISimpleConfig getConfig() {
		Object value = m_combo.getSelectedItem();
		if (value instanceof String) {
			return null;
		}
		return (ISimpleConfig) m_combo.getSelectedItem();
	}

	public void setConfig(Object objectSelected) {
		// On this non-editable combo an object that is not among the items leaves the selection
		// unchanged; a real change fires the listener and updates the warning.
		m_combo.setSelectedItem(objectSelected);
	}

	@Override
	public boolean isValid(List<String> errors) {
		if (!(m_combo.getSelectedItem() instanceof String)) {
			return true;
		} else {
			errors.add(getMessage("PreparedConfigSelector.noConfigSelected"));
			return false;
		}
	}

	protected String getMessage(String i18nKey) {
		return m_messageBundle.getMessage(i18nKey);
	}

	/**
	 * These setters do nothing in this selector.
	 */
	@Override
	public void setParamType(ParamType paramType) {
	}

	@Override
	public void setElementId(Integer elementId) {
	}

}
