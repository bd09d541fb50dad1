package com.lordevik.tt.genSrv.Modules.Supervisor;

import javax.swing.JComponent;
import javax.swing.event.ChangeListener;

/**
 * <p>Interface describing the display manager behaviour, i.e. the component in charge of dealing with the 
 * renderer selection.</p>
 */
public interface IDisplayManager {
	/**
	 * Message keys for the menu labels. JSelectorPanel compares against index 0 and index 2.
	 */
	public final static String[] IDI18N_MNU_LABEL = { "mnuLabelStatus", "mnuLabelAlarm", "mnuLabelIndic" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	
	/**
	 * Method used to get the JComponent attached to the display
	 * @return display component
	 */
	public JComponent getComponent();
	
	/**
	 * Method used to get renderer description
	 * @return renderer description
	 */
	public String getDescription();

	/**
	 * Method used to fire a renderer selected event
	 * @param selected whether this renderer is selected or not
	 */
	public void fireSelected(boolean selected);

	/**
	 * Method used to select a component
	 * @param cmp component to select
	 */
	public void selectComponent(SupervisionScreen<?> cmp);
	
	/**
	 * Method used to add a change listener on to manager
	 * @param listener listener to activate
	 */
	public void addChangeListener(ChangeListener listener);
	
	/**
	 * Method used to return the currently selected renderer index
	 * @return selcted component index
	 */
	public int getSelectedIndex();
	
}
