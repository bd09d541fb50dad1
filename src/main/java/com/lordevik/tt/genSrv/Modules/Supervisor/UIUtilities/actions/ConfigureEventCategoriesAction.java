package com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.actions;

import com.lordevik.tt.genSrv.Modules.Supervisor.ModifyEventsFrame;
import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.IStatusAndAlarmResultDisplayHost;
import com.lordevik.tt.genSrv.Skeleton.ActionHandler;

import java.awt.event.ActionEvent;

/**
 * Opens the event category editor for the host's result display, and builds a new frame on every
 * use.
 */
public class ConfigureEventCategoriesAction extends ActionHandler {

    /**
     * Serial Version UID.
     */
    private static final long serialVersionUID = 2772288922310239002L;

    /**
     * i18n key for action name.
     */
    private static final String IDI18N_EVENT_BUTTON = "event.button"; //$NON-NLS-1$

	/**
	 * The ModifyEventsFrame itself.
	 */
	private ModifyEventsFrame m_modifyEventsFrame;

	/**
	 * The host of the ResultTable object.
	 */
	private IStatusAndAlarmResultDisplayHost m_displayHost;

	/**
	 * Create an instance of ConfigureEventCategoriesAction with access level 1.
	 * @param host the host of the ResultTable object associated with the
	 * ModifyEventsFrame GUI.
	 */
	public ConfigureEventCategoriesAction(IStatusAndAlarmResultDisplayHost host) {
	    // Uses access level 1 when none is given.
	    this(host, 1);
	}
	
	/**
	 * Creates an instance of this action.
	 * @param host the host of the ResultTable object associated with the
	 * ModifyEventsFrame GUI.
     * @param accessLevel the access right level of the action.
	 */
	public ConfigureEventCategoriesAction(IStatusAndAlarmResultDisplayHost host, int accessLevel) {
		// The module applet is taken from the display host, so the host and its chain must not be
		// null.
		super (host.getHost().getHostModuleApplet(), IDI18N_EVENT_BUTTON, accessLevel);
		m_displayHost = host;
	}

	/**
	 * Shows the ModifyEventsFrame dialog.
	 * @param e gives information about the time the action occurred.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// The frame is built when the action runs, so it always uses the current message bundle.
		m_modifyEventsFrame = new ModifyEventsFrame(m_displayHost.getHost().
				getHostModuleApplet().getMessageBundle(), m_displayHost);
		m_modifyEventsFrame.show();
	}

}
