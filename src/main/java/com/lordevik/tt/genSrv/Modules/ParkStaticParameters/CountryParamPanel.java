/*
 * Lets a user mark one park for sending to SSS and choose that park's country from the sorted ISO
 * two-letter country codes. initView builds the checkbox and the country combo; the combo is
 * enabled only while the box is ticked. view loads the flag and country for a park from the
 * viewer's global cache, and applyChanges writes them back. A user change to either control calls
 * propagateChange on the viewer and sets m_hasBeenModified, which hasBeenModified reports.
 * initView must run before view, applyChanges or setEnabled, because those methods use the
 * controls it creates.
 */
package com.lordevik.tt.genSrv.Modules.ParkStaticParameters;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.UIUtilities.ColorUtils;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributes;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Arrays;
import java.util.Locale;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel used to manage Country code preferences by packet.
 */
public class CountryParamPanel extends AbstractParameterPerParkPanel {

	private static final long serialVersionUID = 1L;
	// Constants ---------------------------------------------------------------
	/** id label. */
	private static final String ID_LABEL = "countryParam";

	// Attributes --------------------------------------------------------------
	/** Check box */
	private JCheckBox m_checkBox;
	/** combo box which contains the country defined in the park **/
	private JComboBox m_countryCombo;

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.lordevik.tt.genSrv.Modules.ParkStaticParameters.AbstractParameterPerParkPanel
	 * #initView(com.lordevik.tt.genSrv.Modules.ParkStaticParameters.
	 * AbstractAttributesViewer, com.lordevik.tt.genSrv.Components.Utilities.
	 * TranslatableBundle, com.lordevik.tt.genSrv.Skeleton.ModuleApplet)
	 */
	public void initView(AbstractAttributesViewer viewer, final TranslatableBundle messageBundle, final ModuleApplet parent) {
		// Runs before the controls are built: the code below relies on the inherited m_viewer and
		// m_bundle, which this class never assigns itself.
		super.initView(viewer, messageBundle, parent);
		
		m_checkBox = new JCheckBox( messageBundle.getMessage("SendToSSS"));
		m_checkBox.setSelected(false);
		// An ActionListener fires only when the user toggles the box, not on setSelected, so view
		// can restore the stored flag without marking the panel modified. The listener refers to
		// m_countryCombo before it is assigned below, which works because it can only run after
		// initView returns.
		m_checkBox.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				if (m_checkBox.isSelected()) {
					m_countryCombo.setEnabled(true);
				} else {
					m_countryCombo.setEnabled(false);
				}
				m_viewer.propagateChange();
				m_hasBeenModified = true;
			}
		});
		// Sorting puts the two-letter codes in alphabetical order in the combo, whatever order the
		// JDK returns them in.
		String[] countryPark = Locale.getISOCountries();
		Arrays.sort(countryPark);
		JLabel countryLab = new JLabel(messageBundle.getMessage("countryLab"));
		m_countryCombo = new JComboBox(countryPark);
		m_countryCombo.setBackground(ColorUtils.IVORY);
		m_countryCombo.addItemListener(new ItemListener() {
			/*
			 * (non-Javadoc)
			 * 
			 * @see
			 * java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent )
			 */
			public void itemStateChanged(final ItemEvent e) {
				// A selection change fires DESELECTED for the old item and SELECTED for the new
				// one, so reacting only to SELECTED counts each change once.
				if (e.getStateChange() == ItemEvent.SELECTED) {
					m_viewer.propagateChange();
					m_hasBeenModified = true;
				}
			}
		});
		// The combo starts disabled to match the unticked box, and view later sets both from the
		// stored values.
		m_countryCombo.setEnabled(false);
		m_checkBox.setSelected(false);

		final JLabel labLegende = new JLabel();
		labLegende.setText(m_bundle.getMessage("legendeCountry"));
		labLegende.setOpaque(true);
		labLegende.setBackground(new Color(255, 255, 200));

		JPanel topPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		topPanel.setOpaque(false);
		topPanel.add(countryLab);
		topPanel.add(m_countryCombo);

		add(countryLab);
		add(m_checkBox);
		add(m_countryCombo);
		add(labLegende);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lordevik.tt.genSrv.Modules.ParkStaticParameters.AbstractParameterPanel#
	 * view(com.lordevik.tt.genSrv.Services.TreeManager.parking.Park, boolean)
	 */
	public void view(final Park park, final boolean newMember) {
		m_park = park;
		try {
			// maintains an indication on whether values have been
			// modified since load
			m_hasBeenModified = false;

			// Defaults for a new park are country FR with sending switched off.
			String country = "FR";
			Boolean isSend = Boolean.valueOf(false);
			if (newMember) {
				// A new park counts as modified from the start, so its defaults stay pending until
				// applied.
				m_hasBeenModified = true;
			} else {
				// Both values come from the global cache, keyed by the park id as an Integer. A
				// null flag makes the unboxing below throw, which the catch only logs.
				isSend = m_viewer.getGlobalCache().isParkSendSSS(Integer.valueOf(m_park.getId()));
				country = m_viewer.getGlobalCache().getParkCountry(Integer.valueOf(m_park.getId()));
			}
			// This combo is not editable, so a code that is not in the list leaves the current
			// selection unchanged.
			m_countryCombo.setSelectedItem(country);
			m_checkBox.setSelected(isSend);
			// The enabled state is set here directly because setSelected does not fire the action
			// listener that normally keeps the combo and box in step.
			m_countryCombo.setEnabled(isSend);
		} catch (Exception ex) {
			m_viewer.getDebug().debug("Error while viewing country preferences", Log.EXCEPTION, this);
			m_viewer.getDebug().debug(ex, Log.EXCEPTION, this);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.lordevik.tt.genSrv.Modules.ParkStaticParameters.AbstractParameterPanel#getLabel
	 * ()
	 */
	public String getLabel() {
		// label identifying parameters
		return ID_LABEL;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.lordevik.tt.genSrv.Modules.ParkStaticParameters.AbstractParameterPerParkPanel
	 * #getAttributeClass()
	 */
	public Class<?> getAttributeClass() {
		return null; // not used
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.lordevik.tt.genSrv.Modules.ParkStaticParameters.AbstractParameterPerParkPanel
	 * #getAttribute()
	 */
	public IAttributes getAttribute() {
		return null; // not used
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.lordevik.tt.genSrv.Modules.ParkStaticParameters.AbstractParameterPanel#
	 * applyChanges()
	 */
	public boolean applyChanges(String actionId) {
		try {
			if (m_checkBox.isSelected()) {
				// The country is written only when sending is on; turning sending off clears the
				// flag and leaves the stored country as it was.
				m_viewer.getGlobalCache().saveParkCountry(Integer.valueOf(m_park.getId()), m_countryCombo.getSelectedItem().toString());
				m_viewer.getGlobalCache().setParkSendSSS(Integer.valueOf(m_park.getId()), true);
			} else {
				m_viewer.getGlobalCache().setParkSendSSS(Integer.valueOf(m_park.getId()), false);
			}

		} catch (Exception ex) {
			m_viewer.getDebug().debug("Error while applying country preferences", Log.EXCEPTION, this);
			m_viewer.getDebug().debug(ex, Log.EXCEPTION, this);
		}

		// Returns true even when the save threw and was only logged.
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.lordevik.tt.genSrv.Modules.ParkStaticParameters.AbstractParameterPanel#
	 * setEnabled(boolean)
	 */
	public void setEnabled(boolean bool) {
		// Only the combo is switched, so enabling here can enable it while the box is unticked.
		m_countryCombo.setEnabled(bool);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.lordevik.tt.genSrv.Modules.ParkStaticParameters.AbstractParameterPanel#
	 * cancelChanges()
	 */
	public void cancelChanges() {
		// reset screen
		view(m_park, false);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.lordevik.tt.genSrv.Modules.ParkStaticParameters.AbstractParameterPanel#
	 * getIcon()
	 */
	public Icon getIcon() {
		// not used
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.lordevik.tt.genSrv.Modules.ParkStaticParameters.AbstractParameterPanel#
	 * hasBeenModified()
	 */
	public boolean hasBeenModified() {
		return m_hasBeenModified;
	}
}
