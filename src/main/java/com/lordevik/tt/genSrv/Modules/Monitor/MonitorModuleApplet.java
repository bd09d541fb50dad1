/*
 * Shows user sessions fetched from a remote user administration service, with details for a single
 * selected session and actions to message or disconnect the selected ones. init gets the service
 * proxy, loads the first sessions into a sorted set, builds the GUI and starts a one-minute timer
 * that reloads the set. The list model reads that shared set directly, so each change to it is
 * followed by fireSessionsChanged to redraw the list. Selection changes rebuild m_selectedClients,
 * which the send and disconnect actions read, and refresh the detail labels through
 * processSelection.
 */
package com.lordevik.tt.genSrv.Modules.Monitor;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.SectionPanel;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.ServiceManager.ProxyServiceConnection;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUserAdministrator;
import com.lordevik.tt.genSrv.Services.UserAdministrator.UserSessionInfo;
import com.lordevik.tt.genSrv.Services.UserAdministrator.event.UserConnectedEvent;
import com.lordevik.tt.genSrv.Services.UserAdministrator.event.UserDisconnectedEvent;
import com.lordevik.tt.genSrv.Skeleton.Main;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeSet;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.Timer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class MonitorModuleApplet extends ModuleApplet implements ListSelectionListener{
	private static final long serialVersionUID = 9015230686136196756L;

	private static final String I18N_MSG_USERNAME = "username";
	private static final String I18N_MSG_PRIVATEIP = "privateIP";
	private static final String I18N_MSG_PUBLICIP = "publicIP";
	private static final String I18N_MSG_LOGINDATE = "loginDate";
	private static final String I18N_MSG_LOGOUTDATE = "logoutDate";
	private static final String I18N_MSG_PINGDATE = "pingDate";
	private static final String I18N_MSG_SESSIONDURATION = "sessionDuration";
	private static final String I18N_MSG_SENDMESSAGEPANEL = "sendMessagePanel";
	private static final String I18N_MSG_SESSIONINFOPANEL = "sessionInfoPanel";

	/**
	 * Replaced by the listener's connected and reconnected callbacks, so later calls go to the
	 * current remote instance.
	 */
	private IUserAdministrator		m_adminServerProxy;
	/**
	 * Ordered by UserSessionInfo's natural ordering, and the list shows it in that order. Despite
	 * the name, setUserDisconnected keeps disconnected sessions in it; only the timer's full
	 * reload drops them.
	 */
	private TreeSet<UserSessionInfo>	m_allConnectedUsersSessionInfo;

	private InnerListModel			m_model;

	private Icon					m_connectedIcon;
	private Icon					m_disconnectedIcon;

	private JLabel					m_userNameField;
	private JLabel					m_privateClientHostField;
	private JLabel					m_publicClientHostField;
	private JLabel					m_loginDateField;
	private JLabel					m_logoutDateField;
	private JLabel					m_lastPingDateField;
	private JList         			m_clientHostList;
	private JLabel					m_sessionDurationField;

	private JPanel					m_sessionDetailPanel;

	private JPanel					m_messagePanel;
	private JButton					m_sendMessageButton;
	private JButton					m_disconnectUserButton;
	private JTextArea				m_textArea;
	
	/**
	 * Mirrors the current list selection; valueChanged rebuilds it, and sendMessage and
	 * disconnectUser read it.
	 */
	private ArrayList<UserSessionInfo>	m_selectedClients							= new ArrayList<UserSessionInfo>();

	private Icon					m_inactiveIcon;

	/**
	 * The order matters: the session set must exist before initGUI builds the model that reads it,
	 * and the timer starts last because its callback uses m_model.
	 */
	public void init() throws Exception {

		super.init();
		ProxyServiceConnection.ProxyServiceConnectionListener<IUserAdministrator> myListener = new ProxyServiceConnection.ProxyServiceConnectionListener<IUserAdministrator>() {

			public void userConnected(UserConnectedEvent event) {
				setUserConnected(event.getSessionInfo());
			}

			public void userDisconnected(UserDisconnectedEvent event) {
				setUserDisconnected(event.getSessionInfo());

			}

			@Override
			public void connected(IUserAdministrator remote, String instanceid) {
				m_adminServerProxy = remote;
			}

			@Override
			public void reconnected(IUserAdministrator remote, String instanceid) {
				m_adminServerProxy = remote;
			}
		};
		// The listener also receives user connect and disconnect events, which update single
		// entries between the timer's full reloads.
		m_adminServerProxy = new ProxyServiceConnection<IUserAdministrator>(IUserAdministrator.class, "", myListener).getProxy();
		m_allConnectedUsersSessionInfo = new TreeSet<UserSessionInfo>(m_adminServerProxy.getAllConnectedUsersSessionInfo());

		initGUI();

		new SessionStateChecker(60000).start();
	}

	/**
	 * Remove before add because a TreeSet keeps the element already stored when an equal one is
	 * added. Removing first lets the newer object, with its logout date and state, replace the old
	 * one.
	 */
	protected void setUserDisconnected(UserSessionInfo sessionInfo) {
		m_allConnectedUsersSessionInfo.remove(sessionInfo);
		m_allConnectedUsersSessionInfo.add(sessionInfo);

		m_model.fireSessionsChanged();
	}

	/**
	 * Same remove-then-add replacement as setUserDisconnected, so a reconnecting session's fresh
	 * data replaces the stale entry.
	 */
	protected void setUserConnected(UserSessionInfo sessionInfo) {
		m_allConnectedUsersSessionInfo.remove(sessionInfo);
		m_allConnectedUsersSessionInfo.add(sessionInfo);

		m_model.fireSessionsChanged();
	}

	private void initGUI() {
		m_connectedIcon = getImage("icon.online");
		m_disconnectedIcon = getImage("icon.offline");
		m_inactiveIcon = getImage("icon.inactive");

		m_model = new InnerListModel();
		// A JList fires no selection event when the already selected single row is clicked again.
		// This override catches that case: the row is refreshed from the server, and the detail
		// panel is redrawn from the refreshed object. Example: with row 2 alone selected,
		// setSelectionInterval(2, 2) sets reselect to true.
		m_clientHostList = new JList(m_model) {
			private static final long serialVersionUID = 1L;

			public void setSelectionInterval(int anchor, int lead) {
				// Computed before the super call, because afterwards getSelectedIndex would
				// already report the new lead.
				boolean reselect = anchor == lead && lead == getSelectedIndex();
				super.setSelectionInterval(anchor, lead);
				if (reselect) {
					updateClientSessionInfo((UserSessionInfo) m_model.getElementAt(anchor));
					processSelection();
				}
			}
		};
		m_clientHostList.setCellRenderer(new InnerListCellRenderer());

		JScrollPane listScrollPane = new JScrollPane(m_clientHostList);
		listScrollPane.setPreferredSize(new Dimension(150, 240));
		m_clientHostList.getSelectionModel().addListSelectionListener(this);
		JPanel listPanel = new JPanel(new BorderLayout());
		listPanel.add(listScrollPane, BorderLayout.CENTER);
		JButton selectAllButton = translate(new JButton("btn.selectAllUser"));
		listPanel.add(selectAllButton, BorderLayout.SOUTH);
		
		selectAllButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				selectAllSessionInfo();
			}
		});

		this.setLayout(new BorderLayout(8, 4));
		this.add(listPanel, BorderLayout.WEST);
		final JPanel rightPanel = createRightPanel();
		this.add(rightPanel, BorderLayout.CENTER);
	}

	protected void selectAllSessionInfo() {
		// Selects rows 0 through size-1, so valueChanged then fills m_selectedClients with every
		// listed session.
		m_clientHostList.setSelectionInterval(0, m_clientHostList.getModel().getSize()-1);
	}

	/**
	 * Fetches every session from the server and swaps in the one equal to the given session, so a
	 * later getElementAt returns fresh data. The list is not told of the change here. If no match
	 * is found, the set is left as it was.
	 */
	protected void updateClientSessionInfo(UserSessionInfo sessionInfo) {
		try {
			TreeSet<UserSessionInfo> sessions = new TreeSet<UserSessionInfo>(m_adminServerProxy.getAllConnectedUsersSessionInfo());

			for (Iterator<UserSessionInfo> iter = sessions.iterator(); iter.hasNext();) {
				UserSessionInfo session = iter.next();
				if (session.equals(sessionInfo)) {

					m_allConnectedUsersSessionInfo.remove(sessionInfo);
					m_allConnectedUsersSessionInfo.add(session);
				}
			}
		}
		catch (Exception ex) {
			// Any failure, including a remote one, is logged and passed to the application handler
			// rather than thrown, so the selection handling that follows still runs.
			handleException(ex, "Error while update list model for client : " + sessionInfo);
		}
	}

	/**
	 * Stacks four rows in column 0: the session details section, the disconnect button, the
	 * message section, and a glue filler. Each cell uses the same fill and insets.
	 */
	private JPanel createRightPanel() {
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(24, 24, 16, 16);
		JPanel panel = new JPanel(gridbag);
		panel.setOpaque(true);
		panel.setBackground(Color.WHITE);
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		m_sessionDetailPanel = getSessionDetailPanel();
		SectionPanel sessionPanel = new SectionPanel(getMessage(I18N_MSG_SESSIONINFOPANEL), m_sessionDetailPanel, true);
		sessionPanel.setBackground(Color.WHITE);
		panel.add(sessionPanel, c);
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;

		JPanel disconnectButtonPanel = new JPanel(new BorderLayout());
		m_disconnectUserButton = translate(new JButton("btn.disconnectUser"));
		m_disconnectUserButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				disconnectUser();
				
			}
		});
		disconnectButtonPanel.setOpaque(false);
		disconnectButtonPanel.add(m_disconnectUserButton, BorderLayout.EAST);
		panel.add(disconnectButtonPanel, c);
		
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		
		m_messagePanel = new JPanel(new BorderLayout(4, 4));
		m_messagePanel.setPreferredSize(new Dimension(500, 100));
		m_messagePanel.setMinimumSize(new Dimension(200, 100));
		m_messagePanel.setOpaque(false);
		m_textArea = new JTextArea();
		m_textArea.setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY));
		JScrollPane scroll = new JScrollPane(m_textArea);
		m_messagePanel.add(scroll, BorderLayout.CENTER);
		JPanel messageButtonPanel = new JPanel(new BorderLayout());
		m_sendMessageButton = translate(new JButton("btn.sendMessage"));
		m_sendMessageButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				sendMessage();
			}
		});
		messageButtonPanel.add(m_sendMessageButton,BorderLayout.EAST);
		messageButtonPanel.setOpaque(false);
		m_messagePanel.add(messageButtonPanel, BorderLayout.SOUTH);
		
		SectionPanel messageSectionPanel = new SectionPanel(getMessage(I18N_MSG_SENDMESSAGEPANEL), m_messagePanel, true);
		messageSectionPanel.setBackground(Color.WHITE);
		panel.add(messageSectionPanel, c);

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		
		// glue taking up the remaining space
		panel.add(Box.createGlue(), c);
		return panel;
	}

	/**
	 * Sends the key of each selected session in a single call, whether or not it is still
	 * connected. A RemoteException is only printed, so the user gets no feedback on failure.
	 */
	protected void disconnectUser() {
		String[] userKeysToDisconnect = new String[m_selectedClients.size()];
			for (int i = 0; i < m_selectedClients.size(); i++) {
				userKeysToDisconnect[i] = m_selectedClients.get(i).getKey();
			}

			try {
				m_adminServerProxy.cleanAndDisconnectClientData(userKeysToDisconnect);
			}
			catch (RemoteException e) {
				e.printStackTrace();
			}
		
	}

	/**
	 * Sends the text area's content to each selected session that is still connected, with the
	 * current login's session as sender. Each send has its own try, so one failure does not stop
	 * the rest. Disconnected selections are skipped silently.
	 */
	protected void sendMessage() {
		String messageToSend = m_textArea.getText();
		
		for (Iterator<UserSessionInfo> iter = m_selectedClients.iterator(); iter.hasNext();) {
			UserSessionInfo sessionInfo = iter.next();
			if (sessionInfo.isConnected()) {
				debug(getClass().getName() + " Sending message to user : " + sessionInfo.getUsername());
				try {
					m_adminServerProxy.sendMessageToUser((UserSessionInfo)Main.g_login.getUserSessionInfo(), sessionInfo, messageToSend);
				}
				catch (Exception ex) {
					handleException(ex, "Error while sending message to user : " + sessionInfo.getUsername() + " (" + sessionInfo.getPrivateClientAddress() + ")");
				}
			}
		}	
	}

	private JPanel getSessionDetailPanel() {
		FieldComponentPanel panel = new FieldComponentPanel(this);
		panel.setOpaque(false);
		m_userNameField = new JLabel();
		m_userNameField.setPreferredSize(new Dimension(400, 20));
		m_userNameField.setMinimumSize(new Dimension(250, 20));
		// The bold font is derived once from the username label and shared by all the value
		// labels.
		Font font = m_userNameField.getFont().deriveFont(Font.BOLD);
		m_userNameField.setFont(font);
		panel.setInsets(new Insets(4, 4, 4, 4));
		panel.addField(I18N_MSG_USERNAME, m_userNameField);

		m_privateClientHostField = new JLabel();
		m_privateClientHostField.setFont(font);
		panel.addField(I18N_MSG_PRIVATEIP, m_privateClientHostField);
		m_publicClientHostField = new JLabel();
		m_publicClientHostField.setFont(font);
		panel.addField(I18N_MSG_PUBLICIP, m_publicClientHostField);
		m_loginDateField = new JLabel();
		m_loginDateField.setFont(font);
		panel.addField(I18N_MSG_LOGINDATE, m_loginDateField);

		m_logoutDateField = new JLabel();
		m_logoutDateField.setFont(font);
		panel.addField(I18N_MSG_LOGOUTDATE, m_logoutDateField);


		m_lastPingDateField = new JLabel();
		m_lastPingDateField.setFont(font);
		panel.addField(I18N_MSG_PINGDATE, m_lastPingDateField);

		m_sessionDurationField = new JLabel();
		m_sessionDurationField.setFont(font);
		panel.addField(I18N_MSG_SESSIONDURATION, m_sessionDurationField);

		panel.setPreferredSize(new Dimension(500, 150));
		panel.setMinimumSize(new Dimension(200, 100));
		// Starts disabled. processSelection enables it only while exactly one session is selected.
		panel.setEnabled(false);
		return panel;
	}

	/**
	 * Writes the context message to the debug log, then forwards the exception to the
	 * application-wide handler under this class's name.
	 */
	private void handleException(Exception ex, String message) {
		debug(getClass().getName() + " : " + message);
		ApplicationContext.handleException(ex, getClass().getName());
	}

	/**
	 * A live view over the shared session set, without a copy of its own. Each change to the set
	 * must be followed by fireSessionsChanged, or the JList keeps showing stale rows.
	 */
	private class InnerListModel extends AbstractListModel {
		private static final long serialVersionUID = 644294080240046671L;

		public int getSize() {
			return m_allConnectedUsersSessionInfo.size();
		}

		public Object getElementAt(int index) {
			// Builds an array of the sorted set on every call, so index i is the i-th session in
			// set order. Each lookup costs time proportional to the number of sessions.
			return m_allConnectedUsersSessionInfo.toArray()[index];
		}

		public void fireSessionsChanged() {
			// Reports the whole current range as changed rather than single inserts or removals.
			// Example: 5 sessions give the range 0 to 4.
			fireContentsChanged(this, 0, m_allConnectedUsersSessionInfo.size() - 1);
		}
	}

	private class InnerListCellRenderer extends DefaultListCellRenderer {
		private static final long	serialVersionUID	= -3093190159037455064L;

		/**
		 * Uses the connected or disconnected icon, and the inactive icon overrides both. The text
		 * shows the user name followed by the private address in parentheses.
		 */
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			JLabel result = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

			if ((value != null) && (value instanceof UserSessionInfo)) {
				UserSessionInfo sessionInfo = (UserSessionInfo) value;
				result.setIcon(sessionInfo.isConnected() ? m_connectedIcon : m_disconnectedIcon);

				if (!sessionInfo.isActive()) {
					result.setIcon(m_inactiveIcon);
				}
				result.setText(sessionInfo.getUsername() + " (" + sessionInfo.getPrivateClientAddress() + ")");
			}
			return result;
		}

	}

	/**
	 * A Swing timer, so actionPerformed runs on the event dispatch thread and may touch the model
	 * safely. Example: a delay of 60000 ms means the set is reloaded once a minute.
	 */
	private class SessionStateChecker extends Timer implements ActionListener {
		private static final long	serialVersionUID	= 1L;

		SessionStateChecker(int delay) {
			super(delay, null);
			this.addActionListener(this);
		}

		public void actionPerformed(ActionEvent actionevent) {
			try {
				// Replaces the whole set with the server's view, dropping any entries added by the
				// event callbacks that the server no longer reports.
				m_allConnectedUsersSessionInfo = new TreeSet<UserSessionInfo>(m_adminServerProxy.getAllConnectedUsersSessionInfo());
				m_model.fireSessionsChanged();
			}
			catch (RemoteException ex) {
				// A RemoteException is only logged, so a temporarily unreachable service does not
				// raise an error every minute. Other exceptions go to the application handler.
				debug(getClass().getName() + " Error while requesting sessions from admin service");
				debug(ex.getMessage());
			}
			catch (Exception ex) {
				debug(getClass().getName() + " Error while requesting sessions from admin service");
				ApplicationContext.handleException(ex, getClass().getName());
			}
		}
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		m_selectedClients.clear();
		Object[] selectedValues = m_clientHostList.getSelectedValues();
		for (int i = 0; i < selectedValues.length; i ++) {
			m_selectedClients.add(((UserSessionInfo)selectedValues[i]));
		}
		processSelection();
	}

	/**
	 * With exactly one selection, the labels are filled from the list's selected value, which
	 * after a reselect is the refreshed object. With none or several selected, the labels are
	 * cleared and the send button is enabled, because sendMessage itself skips disconnected
	 * sessions.
	 */
	private void processSelection() {
		if (m_selectedClients.size() == 1) {

			final DateFormat dateFormat = DateFormat.getDateTimeInstance();
			UserSessionInfo sessionInfo = (UserSessionInfo) m_clientHostList.getSelectedValue();
			m_userNameField.setText(sessionInfo.getUsername());
			String address = sessionInfo.getPrivateClientAddress();
			m_privateClientHostField.setText(address);
			String publicAddress = sessionInfo.getPublicClientAddress();
			// An empty public address falls back to the private one, so the label is never blank
			// for a known session.
			if (publicAddress.equals("")) {
				publicAddress = address;
			}
			m_publicClientHostField.setText(publicAddress);
			m_loginDateField.setText(dateFormat.format(sessionInfo.getLoginDate()));
			// A session that is still open has no logout date, so the label is left empty instead
			// of formatting null.
			m_logoutDateField.setText(sessionInfo.getLogoutDate() == null ? "" : dateFormat.format(sessionInfo.getLogoutDate()));
			m_lastPingDateField.setText(dateFormat.format(sessionInfo.getPingDate()));
			m_sessionDurationField.setText(sessionInfo.getFormattedSessionLength());

			m_sessionDetailPanel.setEnabled(true);
			
			// Messaging a single session is allowed only while it is connected.
			m_sendMessageButton.setEnabled(sessionInfo.isConnected());
		}
		else {
			m_userNameField.setText(null);
			m_privateClientHostField.setText(null);
			m_publicClientHostField.setText(null);
			m_loginDateField.setText(null);
			m_logoutDateField.setText(null);
			m_lastPingDateField.setText(null);
			m_sessionDurationField.setText(null);
			
			m_sessionDetailPanel.setEnabled(false);
			
			m_sendMessageButton.setEnabled(true);
		}
		
	}
}
