/*
 * Lets the user pick one of a terminal's stored phone numbers and ask the download manager
 * connection to place a call request to it, showing progress in a modal dialog. callRequest opens
 * PhoneSelectDialog, which reads the call-request timeout and the compatible networks from the
 * connection and the terminal's address attributes from the global cache, then filters and sorts
 * those addresses into a read-only table. Pressing Call disposes that dialog and runs call, which
 * starts LaunchCallRequestThread and then shows a ConnexionDialog. The worker thread and the
 * dialog's timer race: whichever finishes first cancels the timer, writes the status text and
 * re-enables the dialog so the user can close it.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Debug.LogLevel;
import com.lordevik.tt.genSrv.Components.UIUtilities.I18NUtils;
import com.lordevik.tt.genSrv.Components.Utilities.Time.DateAndTimeFormatter;
import com.lordevik.tt.genSrv.Modules.CachesModule.GlobalCache;
import com.lordevik.tt.genSrv.Services.AttributeManager.MixAddressParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.MixParamAttr;
import com.lordevik.tt.genSrv.Services.DownloadManager.DownloadManagerConnection;
import com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.CgsNetworkType;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Skeleton.MainFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

public class CallRequestMgr {

	private MainFrame m_mainFrame;
	private RemoteConfiguratorHostContext m_host;
	/**
	 * Failure text, read once in the constructor and shared by the failure paths in call, in the
	 * worker thread and in PhoneSelectDialog.
	 */
	private String m_koMess;
	private DateAndTimeFormatter dateFormatter = DateAndTimeFormatter.getDefaultInstance();

	public CallRequestMgr(MainFrame mainFrame, RemoteConfiguratorHostContext host) {
		m_mainFrame = mainFrame;
		m_host = host;
		m_koMess = m_host.getMessage("DownloadScreen.callRequest.fail");
	}

	/**
	 * The dialog is modal, so setVisible blocks this caller until the dialog is disposed.
	 */
	public void callRequest(Device terminal) {
		PhoneSelectDialog phoneDialog = new PhoneSelectDialog(terminal);
		phoneDialog.setVisible(true);
	}

	/**
	 * The worker thread is started before setVisible because the modal dialog blocks this thread
	 * until it is closed; starting it afterwards would hold back the request until the user closed
	 * the dialog. If anything throws, the failure text goes into the dialog when it was already
	 * built, and into a plain message box otherwise.
	 */
	private void call(int timeout, Member terminal, String phoneNumb, CgsNetworkType network) {
		ConnexionDialog conDialog = null;
		Thread launchingTh = null;

		try {
			String title = m_host.getMessage("DownloadScreen.callRequest.dialogTitle") + " " + terminal.getLabel()
					+ ", " + m_host.getMessage("DownloadScreen.callRequest.num") + " " + phoneNumb + ", "
					+ m_host.getMessage("DownloadScreen.callRequest.network") + " " + network.toString();
			// The constructor already arms the timeout timer, so the countdown starts before the
			// worker thread does.
			conDialog = new ConnexionDialog(title, timeout);
			launchingTh = new LaunchCallRequestThread(conDialog, terminal, phoneNumb, network);
			launchingTh.start();
			conDialog.setVisible(true);
		} catch (Exception e) {
			debug(e.getMessage(), Log.EXCEPTION, this);
			logEvent(e);
			if (conDialog != null) {
				conDialog.setText(m_koMess);
				conDialog.setEnabled(true);
			} else
				JOptionPane.showMessageDialog(m_mainFrame, m_koMess);
		}
	}

	private void debug(String s, LogLevel level, Object caller) {
		m_host.debug(s, level, caller);
	}

	private void logEvent(Exception e) {
		m_host.logEvent(e);
	}

	/**
	 * Modal status dialog centred on the main frame. It starts disabled, so it cannot be closed
	 * and OK is inactive, and it arms a timer of timeout milliseconds. It is enabled again by the
	 * worker thread or by OnTimeoutTask, whichever runs first.
	 */
	private class ConnexionDialog extends JDialog {

		private static final long serialVersionUID = 3761971566363488307L;
		Timer m_Timer;
		JLabel m_Status;
		JButton m_okButton;

		public ConnexionDialog(String title, int timeout) {
			super(m_mainFrame, title, true);
			// The label is built with a message key as its text, and the message bundle translates
			// it.
			m_Status = m_host.getMessageBundle().translate(new JLabel("DownloadScreen.callRequest.connexion"));
			JPanel statusPanel = new JPanel(new BorderLayout());
			statusPanel.setPreferredSize(new Dimension(550, 60));
			statusPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), m_host
					.getMessage("DownloadScreen.callRequest.status")));
			statusPanel.add(m_Status, BorderLayout.CENTER);
			m_okButton = new JButton("OK");
			m_okButton.setAlignmentX(I18NUtils.returnComponentTrailingAlignment(this));
			m_okButton.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					ConnexionDialog.this.dispose();
				}
			});
			getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));
			getContentPane().add(Box.createRigidArea(new Dimension(0, 10)));
			getContentPane().add(statusPanel);
			getContentPane().add(Box.createRigidArea(new Dimension(0, 10)));
			getContentPane().add(m_okButton);
			pack();

			// Centres the dialog on the frame, for example frame x 100 and width 800 with dialog
			// width 600 gives 100 + 400 - 300 = 200.
			int posx = m_mainFrame.getX() + m_mainFrame.getWidth() / 2 - this.getWidth() / 2;
			int posy = m_mainFrame.getY() + m_mainFrame.getHeight() / 2 - this.getHeight() / 2;
			setLocation(posx, posy);
			// Goes through the override below, so the close button does nothing and OK stays
			// disabled while the request is pending.
			setEnabled(false);
			m_Timer = new Timer();
			m_Timer.schedule(new OnTimeoutTask(), timeout);
		}

		public void setText(String text) {
			m_Status.setText(text);
		}

		@Override
		public void setEnabled(boolean enable) {
			super.setEnabled(enable);
			if (enable)
				this.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
			else
				this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
			m_okButton.setEnabled(enable);
		}

		/**
		 * Runs on the Timer's own thread once the delay passes. It cancels the timer so the timer
		 * thread ends, shows the failure text and lets the user close the dialog.
		 */
		class OnTimeoutTask extends TimerTask {

			@Override
			public void run() {
				m_Timer.cancel();
				setText(m_host.getMessage("DownloadScreen.callRequest.fail"));
				setEnabled(true);
			}
		}
	}

	/**
	 * Runs the connection's call request off the thread that shows the modal dialog. It then
	 * reports the outcome in that dialog.
	 */
	private class LaunchCallRequestThread extends Thread {

		ConnexionDialog m_conDialog;
		String m_phoneNumb;
		Member m_terminal;
		CgsNetworkType m_network;

		public LaunchCallRequestThread(ConnexionDialog conDialog, Member terminal, String phoneNumb,
				CgsNetworkType network) {
			m_terminal = terminal;
			m_conDialog = conDialog;
			m_phoneNumb = phoneNumb;
			m_network = network;
		}

		@Override
		public void run() {
			try {
				// A true result shows the success text, and false shows the failure text. Every
				// branch cancels the timer first, so a timeout that has not yet fired cannot
				// overwrite the result.
				if (m_host.getDownloadManagerConnection().callRequest(m_terminal, m_phoneNumb,
						m_network)) {
					m_conDialog.m_Timer.cancel();
					m_conDialog.setText(m_host.getMessage("DownloadScreen.callRequest.ok"));
					m_conDialog.setEnabled(true);
				} else {
					m_conDialog.m_Timer.cancel();
					m_conDialog.setText(m_koMess);
					m_conDialog.setEnabled(true);
				}
			} catch (Exception e) {
				m_conDialog.m_Timer.cancel();
				debug(e.getMessage(), Log.EXCEPTION, this);
				logEvent(e);
				m_conDialog.setText(m_koMess);
				m_conDialog.setEnabled(true);
			}
		}
	}

	/**
	 * Modal dialog listing the terminal's candidate numbers; the constructor loads the data and
	 * initUI builds the table from it.
	 */
	private class PhoneSelectDialog extends JDialog {

		private static final long serialVersionUID = 3258129167617831473L;
		private Device m_terminal;
		private JTable m_table;
		private JButton m_ButtonCall;
		private DefaultTableModel model;

		public PhoneSelectDialog(Device terminal) {
			super(m_mainFrame, true);
			m_terminal = terminal;

			try {
				DownloadManagerConnection downMgrCon = m_host.getDownloadManagerConnection();
				int timeout = downMgrCon.getCallRequestTimeout();
				// Adds a 2000 ms margin to the connection's call-request timeout, so 30000 gives a
				// dialog timeout of 32000.
				timeout += 2000;
				List<String> compNetworks = downMgrCon.getCompatibleNetworks();

				GlobalCache globalCache = GlobalCache.getInstance();
				// The attributes are looked up by terminal and by the string form of the
				// MixParamAttr class. A lookup or cast failure is handled by the catch below.
				MixParamAttr attributes = (MixParamAttr) globalCache.getAttributes(terminal,
						MixParamAttr.class.toString());
				List<MixAddressParamAttr> mixAddressParamAttrList = attributes.getAddressFieldList();
				initUI(mixAddressParamAttrList, compNetworks, timeout);
			} catch (Exception e) {
				debug(e.getMessage(), Log.EXCEPTION, this);
				logEvent(e);
				JOptionPane.showMessageDialog(m_mainFrame, m_koMess);
			}
		}

		/**
		 * The column order is number, network, origin and update date. The Call listener reads
		 * columns 0 and 1, so it depends on this order.
		 */
		private void initUI(List<MixAddressParamAttr> addresslist, List<String> compNetworks, int timeout) {
			setTitle(m_host.getMessage("DownloadScreen.callRequest.selectTitle") + " : " + m_terminal.getLabel());

			model = new DefaultTableModel();
			model.addColumn(m_host.getMessage("DownloadScreen.callRequest.num"));
			model.addColumn(m_host.getMessage("DownloadScreen.callRequest.network"));
			model.addColumn(m_host.getMessage("DownloadScreen.callRequest.origin"));
			model.addColumn(m_host.getMessage("DownloadScreen.callRequest.update"));
			for (MixAddressParamAttr mix : filterAndSortList(addresslist, compNetworks)) {
				String[] row = new String[] { mix.getNetworkAddress(), mix.getNetworkType(), mix.getOrigin(),
						dateFormatter.formatDate(mix.getReceivedParamDate()) };
				model.addRow(row);
			}

			// Cells are never editable, so the table serves only for row selection.
			m_table = new JTable(model) {

				private static final long serialVersionUID = 3689915071870415668L;

				@Override
				public boolean isCellEditable(int rowIndex, int vColIndex) {
					return false;
				}
			};

			m_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			m_table.setColumnSelectionAllowed(false);
			m_table.setRowSelectionAllowed(true);
			m_table.getTableHeader().setReorderingAllowed(false);
			m_table.getTableHeader().setResizingAllowed(false);
			JScrollPane scrollPan = new JScrollPane(m_table);
			scrollPan.setPreferredSize(new Dimension(400, 100));

			m_ButtonCall = m_host.getMessageBundle().translate(new JButton("DownloadScreen.callRequest.callButton"));
			JButton m_ButtonCancel = m_host.getMessageBundle().translate(new JButton("filter.cancel"));
			JPanel buttonsPanel = new JPanel();
			buttonsPanel.setLayout(new FlowLayout(FlowLayout.TRAILING));

			buttonsPanel.add(m_ButtonCancel);
			buttonsPanel.add(m_ButtonCall);
			buttonsPanel.setMaximumSize(new Dimension(800, m_ButtonCall.getHeight()));
			// Call stays disabled until the selection listener sees a selected row.
			m_ButtonCall.setEnabled(false);

			m_ButtonCall.addActionListener(new ActionListener() {
				@Override
                public void actionPerformed(ActionEvent event) {
					// The row is read before dispose, and the table model is still read afterwards
					// to get the number and network text.
					int selectedRow = m_table.getSelectedRow();
					dispose();
					String phoneNumb = (String) model.getValueAt(selectedRow, 0);
					CgsNetworkType network = CgsNetworkType.retrieve((String) model.getValueAt(
							selectedRow, 1));
					try {
						m_host.debug("call request to P&D " + m_terminal.getLabel() + ", tel " + phoneNumb
								+ ", network " + network, Log.DEBUG_METHOD, this);
						// The selection dialog is already disposed, and call blocks here until the
						// ConnexionDialog is closed.
						call(timeout, m_terminal, phoneNumb, network);
					} catch (IllegalArgumentException e) {
						JOptionPane.showMessageDialog(m_mainFrame, m_host
								.getMessage("DownloadScreen.callRequest.wrongNet"));
					}
				}
			});

			m_ButtonCancel.addActionListener(new ActionListener() {
				@Override
                public void actionPerformed(ActionEvent event) {
					dispose();
				}
			});

			m_table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
                public void valueChanged(ListSelectionEvent e) {
					// The listener only ever enables Call, and once a row is chosen the
					// single-selection mode always keeps one row selected.
					if (m_table.getSelectedRow() != -1)
						m_ButtonCall.setEnabled(true);
				}
			});
			getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.PAGE_AXIS));
			getContentPane().add(scrollPan);
			getContentPane().add(buttonsPanel);
			pack();

			int posx = m_mainFrame.getX() + m_mainFrame.getWidth() / 2 - this.getWidth() / 2;
			int posy = m_mainFrame.getY() + m_mainFrame.getHeight() / 2 - this.getHeight() / 2;
			setLocation(posx, posy);
		}

		/**
		 * Keeps the entries that isArrowAcceptable accepts and sorts them by received date, oldest
		 * first. The cut-off date is now minus getMaxDelayPhoneUpdate days, so a value of 7 gives
		 * the same time one week ago.
		 */
		private LinkedList<MixAddressParamAttr> filterAndSortList(List<MixAddressParamAttr> mixAddrlist,
				List<String> compNetworks) {
			LinkedList<MixAddressParamAttr> newlist = new LinkedList<MixAddressParamAttr>();

			Calendar calMini = Calendar.getInstance();
			calMini.add(Calendar.DAY_OF_YEAR, (m_host.getMaxDelayPhoneUpdate() * -1));
			Date dateMini = calMini.getTime();

			for (MixAddressParamAttr mix : mixAddrlist) {
				if (isArrowAcceptable(mix, compNetworks, dateMini))
					newlist.add(mix);
			}

			// Returns 1 when the first entry was received later and -1 otherwise, which gives
			// ascending date order.
			Collections.sort(newlist, new Comparator<MixAddressParamAttr>() {
				@Override
                public int compare(MixAddressParamAttr mixAtt1, MixAddressParamAttr mixAtt2) {
					if (mixAtt1.getReceivedParamDate().after(mixAtt2.getReceivedParamDate()))
						return 1;
					else
						return -1;
				}
			});

			return newlist;
		}

		/**
		 * Accepts an entry whose network type equals one of compNetworks, unless its origin is "A"
		 * and it was received before dateMin. With a 7-day limit, an origin "A" entry from 10 days
		 * ago is rejected, while an entry of the same age from another origin is kept. An empty
		 * compNetworks list rejects every entry, which leaves the table empty.
		 */
		private boolean isArrowAcceptable(MixAddressParamAttr mix, List<String> compNetworks,
				Date dateMin) {
			String network = mix.getNetworkType();
			boolean ret = false;
			for (String compNet : compNetworks) {
				if (network.equals(compNet)) {
					if (!(mix.getOrigin().equals("A") && (mix.getReceivedParamDate().before(dateMin)))) {
						ret = true;
					}
				}
			}
			return ret;
		}
	}
}
