/*
 * Edits how many times a configuration send is retried for one park, using a spinner from 0 to 99
 * that starts at 0. view copies the count from the viewer's global cache into the spinner, and
 * applyChanges writes the spinner value back under the park's id without ever asking for a
 * restart. A value change notifies the viewer and sets the shared modified flag. initView passes
 * access right 11, but setEnabled also requires right 14.
 */
package com.lordevik.tt.genSrv.Modules.ParkStaticParameters;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributes;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class MaxConfigResendPerParkPanel extends AbstractParameterPerParkPanel {

	private static final long serialVersionUID = 1L;

	private static final String ID_LABEL = "configResendParam";
	private static final String ID_BUNDLE_NB_MAX = "configResend";
	
	private JLabel m_nbRetriesLabel;
	private JSpinner m_nbRetriesSpinner;

	/**
	 * The spinner runs from 0 to 99 in steps of 1, starting at 0.
	 */
	private static Integer INITIAL_RETRIES = 0;
	private static Integer MAX_SELECTABLE_RETRIES = 99;
	private static Integer MIN_RETRIES = 0;

	public void initView(AbstractAttributesViewer viewer,
			TranslatableBundle messageBundle, ModuleApplet parent) {
		super.initView(viewer, messageBundle, parent);
		m_nbRetriesLabel = new JLabel(m_bundle.getMessage(ID_BUNDLE_NB_MAX));
		m_nbRetriesSpinner = new JSpinner();
		m_nbRetriesSpinner.setModel(new SpinnerNumberModel(INITIAL_RETRIES, MIN_RETRIES, MAX_SELECTABLE_RETRIES, new Integer(1)));
		
		// Fires on every value change, including the ones made by view.
		m_nbRetriesSpinner.addChangeListener(new ChangeListener() {

			public void stateChanged(ChangeEvent e) {
				m_viewer.propagateChange();
				m_hasBeenModified = true;
			}
		});
		
		
		add(m_nbRetriesLabel);
		add(m_nbRetriesSpinner);
		// 11: access right needed to apply changes
		this.setEnabled(parent.checkAccessFor(11));
		
	}

	public String getLabel() {
		return ID_LABEL;
	}

	public Class<?> getAttributeClass() {
		return null;
	}
	

	/**
	 * If the cache returns null, SpinnerNumberModel.setValue throws IllegalArgumentException,
	 * which is caught and logged, and the spinner keeps its previous value. Unlike
	 * MaxClientPerParkPanel, this view never resets m_hasBeenModified.
	 */
	public void view(Park park, boolean newMember) {
		m_park = park;
		try {
			Integer maxRetriesDB = m_viewer.getGlobalCache().getNumberOfConfigSendRetriesForPark(m_park.getUniqueDeviceId());
			m_nbRetriesSpinner.getModel().setValue(maxRetriesDB);
		} catch (Exception ex) {
			m_viewer.getDebug().debug("Error while viewing creation mode preferences", Log.EXCEPTION, this);
			m_viewer.getDebug().debug(ex, Log.EXCEPTION, this);
		}

	}

	public IAttributes getAttribute() {
		return null;
	}

	/**
	 * Failures are logged and swallowed, so the false result only means that no restart is needed.
	 */
	public boolean applyChanges(String actionId) {
		try {
			Integer maxRetries = (Integer) m_nbRetriesSpinner.getValue();
			Integer parkId = new Integer(m_park.getId());
			m_viewer.getGlobalCache().setNumberOfConfigSendRetriesForPark(parkId, maxRetries);
		} catch (Exception ex) {
			m_viewer.getDebug().debug("Error while applying creation mode preferences", Log.EXCEPTION, this);
			m_viewer.getDebug().debug(ex, Log.EXCEPTION, this);
		}
		return false;
	}

	/**
	 * The spinner ends up enabled only when bool is true and right 14 is granted together; a false
	 * bool always disables it.
	 */
	public void setEnabled(boolean bool) {
		// 14: creation mode access right
		boolean creationModeRight = m_parent.checkAccessFor(14);
		if(! creationModeRight && bool) {
			bool = false;
		}
		m_nbRetriesSpinner.setEnabled(bool);
	}

	public void cancelChanges() {
		view(m_park, false);
	}

	public Icon getIcon() {
		// We do not have an associated icon
		return null;
	}

	public boolean hasBeenModified() {
		return m_hasBeenModified;
	}

}
