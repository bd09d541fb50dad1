/*
 * Edits the maximum number of connected clients for one park with a spinner limited to 1..99. view
 * loads the value from the viewer's global cache; when none is stored it falls back to 20 and
 * marks the panel modified, so a save writes the default. applyChanges writes the spinner value
 * back to the cache and never requests a restart. Edits notify the viewer and set the shared
 * modified flag, and the spinner is enabled only with access right 14.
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

public class MaxClientPerParkPanel extends AbstractParameterPerParkPanel {

	private static final long serialVersionUID = 1L;

	private static final String ID_LABEL = "maxConnectedClientParam";
	private static final String ID_BUNDLE_NB_MAX = "maxConnectedClient";
	
	private JLabel m_nbClientLabel;
	private JSpinner m_nbClientSpinner;

	/**
	 * The spinner starts at 20 and steps by 1 between 1 and 99.
	 */
	private static Integer MAX_SELECTABLE_CLIENTS = 99;
	private static Integer INITIAL_MAX_CLIENTS = 20;
	private static Integer MIN_CLIENTS = 1;

	public void initView(AbstractAttributesViewer viewer,
			TranslatableBundle messageBundle, ModuleApplet parent) {
		super.initView(viewer, messageBundle, parent);
		m_nbClientLabel = new JLabel(m_bundle.getMessage(ID_BUNDLE_NB_MAX));
		m_nbClientSpinner = new JSpinner();
		m_nbClientSpinner.setModel(new SpinnerNumberModel(INITIAL_MAX_CLIENTS, MIN_CLIENTS, MAX_SELECTABLE_CLIENTS, new Integer(1)));
		
		// Every value change, including the one made by setValue in view, tells the viewer and
		// marks the panel modified.
		m_nbClientSpinner.addChangeListener(new ChangeListener() {

			public void stateChanged(ChangeEvent e) {
				m_viewer.propagateChange();
				m_hasBeenModified = true;
			}
		});
		
		
		add(m_nbClientLabel);
		add(m_nbClientSpinner);
		// 14: creation mode access right
		this.setEnabled(parent.checkAccessFor(14));
		
	}

	public String getLabel() {
		return ID_LABEL;
	}

	public Class<?> getAttributeClass() {
		return null;
	}
	

	/**
	 * Errors from the cache are logged and leave the spinner unchanged.
	 */
	public void view(Park park, boolean newMember) {
		m_park = park;
		try {
			Integer maxClientB = m_viewer.getGlobalCache().getMaxConnectedClientForPark(m_park.getUniqueDeviceId());
			int maxClient = INITIAL_MAX_CLIENTS;
			if (maxClientB != null) {
				maxClient = maxClientB; 
				m_hasBeenModified = false;
			} else {
				m_hasBeenModified = true;
			}
			// SpinnerNumberModel.setValue fires the listener only when the new value differs from
			// the one shown, and the listener then sets m_hasBeenModified to true after the
			// assignments above. Example: with the spinner at 20 and the cache returning 30, the
			// flag ends true.
			m_nbClientSpinner.getModel().setValue(maxClient);
		} catch (Exception ex) {
			m_viewer.getDebug().debug("Error while viewing creation mode preferences", Log.EXCEPTION, this);
			m_viewer.getDebug().debug(ex, Log.EXCEPTION, this);
		}

	}

	public IAttributes getAttribute() {
		return null;
	}

	/**
	 * The spinner value is an Integer because of its model. Failures are only logged, so the
	 * caller cannot tell a failed write from a successful one.
	 */
	public boolean applyChanges(String actionId) {
		try {
			Integer nbClient = (Integer) m_nbClientSpinner.getValue();
			Integer parkId = new Integer(m_park.getId());
			m_viewer.getGlobalCache().setMaxConnectedClientForPark(parkId, nbClient);
		} catch (Exception ex) {
			m_viewer.getDebug().debug("Error while applying creation mode preferences", Log.EXCEPTION, this);
			m_viewer.getDebug().debug(ex, Log.EXCEPTION, this);
		}
		return false;
	}

	/**
	 * The spinner is enabled only when bool is true and access right 14 is granted; the label is
	 * left untouched.
	 */
	public void setEnabled(boolean bool) {
		boolean creationModeRight = m_parent.checkAccessFor(14);
		if(! creationModeRight && bool) {
			bool = false;
		}
		m_nbClientSpinner.setEnabled(bool);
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
