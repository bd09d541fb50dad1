/*
 * Shows administrator messages in one dialog, with one tab per sender username holding a read-only
 * history pane and a reply box. The constructor builds a separate option pane around the tabbed
 * pane and creates its dialog once, so the same dialog is reused each time. appendMessage creates
 * the sender's tab on first use, then adds a timestamped line and brings that tab to the front.
 * showDialog shows the dialog again after each button press until the user closes it or clear()
 * removes the last tab. The username is both the tab title and the map key, which is how a tab is
 * matched to its panel.
 */
package com.lordevik.tt.genSrv.Skeleton;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Services.UserAdministrator.UserSessionInfo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.rmi.RemoteException;
import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * This class manages the display of the messages sent by the admin.
 */
public class AdminMessageDialog extends JOptionPane {

	/**
	 * Version serial Id.
	 */
	private static final long serialVersionUID = -6063228174826789322L;

	/**
	 * resource bundle key of the dialog title
	 */
	private static final String I18N_ADMIN_MESS_DIALOG = "adminMessDialog";
	/**
	 * Button labels in a fixed order: index 0 replies, 1 clears and 2 closes; showDialog matches
	 * on the first two indices.
	 */
	private Object[] m_options;
	
	private JOptionPane pane = null;
	private JDialog dialog = null;
	/**
	 * Keyed by sender username; each entry's panel is also added as a tab titled with that same
	 * username.
	 */
	private Map<String, JChatPanel> m_chatPanels = new HashMap<String, JChatPanel>();
	/**
	 * One shared attribute set for every insert; its foreground is changed just before each
	 * insert.
	 */
	private SimpleAttributeSet m_commonAttributes;
	private DateFormat m_dateFormat;
	private JTabbedPane m_tabbedPane = new JTabbedPane();

	public AdminMessageDialog(Component parentComponent, TranslatableBundle messageBundle) {
		super();
		m_tabbedPane.setPreferredSize(new Dimension(400, 250));
		m_dateFormat = DateFormat.getDateTimeInstance();
		
		m_commonAttributes = new SimpleAttributeSet();
		m_commonAttributes.addAttribute(StyleConstants.Foreground, Color.blue);
		m_commonAttributes.addAttribute(StyleConstants.FontSize, 11);
		m_commonAttributes.addAttribute(StyleConstants.FontFamily, "Monospaced");
		
		m_options = new Object[] { messageBundle.getMessage("btnReply"), messageBundle.getMessage("btnClear"), messageBundle.getMessage("btnClose") };
		// The pane shows the tabbed pane as its message, and the close label is the initial value.
		pane = new JOptionPane(m_tabbedPane, JOptionPane.INFORMATION_MESSAGE, JOptionPane.OK_CANCEL_OPTION, null, m_options, m_options[2]);
		dialog = pane.createDialog(parentComponent, messageBundle.getMessage(I18N_ADMIN_MESS_DIALOG));
		pane.selectInitialValue();
	}
	
	public void appendMessage(final UserSessionInfo senderSessionInfo, String line) {
		// Lookup by username, so later messages from the same user go to the existing tab.
		JChatPanel chatPanel = m_chatPanels.get(senderSessionInfo.getUsername());
		if (chatPanel == null) {
			chatPanel = new JChatPanel(senderSessionInfo);
			m_tabbedPane.add(senderSessionInfo.getUsername(), chatPanel);
			m_chatPanels.put(senderSessionInfo.getUsername(), chatPanel);
		}
	     
        Document areaDocument = chatPanel.getTextDisplay().getDocument();
        // PrintWriter.println adds the platform line separator, so each message ends its own line
        // in the history.
        StringWriter stringWriter = new StringWriter();
        PrintWriter writer = new PrintWriter(stringWriter);
        writer.print(line);
        writer.println();
        try {
        	// Blue timestamp first, then the text in black; the shared set must be switched back
        	// each time or the next timestamp would stay black.
        	m_commonAttributes.addAttribute(StyleConstants.Foreground, Color.BLUE);
        	areaDocument.insertString(areaDocument.getLength(), m_dateFormat.format(new Date()), m_commonAttributes);
        	
        	m_commonAttributes.addAttribute(StyleConstants.Foreground, Color.BLACK);
        	areaDocument.insertString(areaDocument.getLength(), " : "+stringWriter.toString() , m_commonAttributes);
            // Moving the caret to the end scrolls the history to the newest message.
            chatPanel.getTextDisplay().setCaretPosition(areaDocument.getLength());
        }catch (Exception ex){
            ApplicationContext.handleException(ex);
        }
        m_tabbedPane.setSelectedComponent(chatPanel);
	}

	public void showDialog() {
		boolean closeDialog = false;
		while (!closeDialog) {
			// The dialog from createDialog is modal, so this blocks until a button is pressed or
			// the window is closed.
			dialog.setVisible(true);

			// null when the dialog is closed from its window
			Object selectedValue = pane.getValue();
			if (m_options[0].equals(selectedValue)) {
				
				//get the chat panel of the selected tab
				String username = m_tabbedPane.getTitleAt(m_tabbedPane.getSelectedIndex());
				JChatPanel chatPanel = m_chatPanels.get(username);
				
				if (chatPanel != null) {
					JTextPane replyArea = chatPanel.getReplyArea();
					
					try {
						String reply = replyArea.getText();
						UserSessionInfo myUserSessionInfo = (UserSessionInfo) Main.g_login.getUserSessionInfo();
						// Sends the reply text from the current user's session to the session that
						// sent the tab's first message.
						Main.g_login.getUserAdministrator().sendMessageToUser(myUserSessionInfo, chatPanel.getSenderSessionInfo(), reply);

						// The reply box is emptied only after a send that did not throw.
						replyArea.setText("");

					} catch (RemoteException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} 
			} else if (m_options[1].equals(selectedValue)) {
				// Clearing closes the dialog only when it removed the last tab.
				closeDialog = clear();
			} else {
				// The close button and a null value from closing the window both end the loop.
				closeDialog = true;
			}
		}
	}
	
	/**
	 * Empties and removes the selected tab and its map entry, and returns true when no tabs
	 * remain.
	 */
	public boolean clear() {
		int selectedIndex = m_tabbedPane.getSelectedIndex();
		String username = m_tabbedPane.getTitleAt(selectedIndex);
		JTextPane textPane = m_chatPanels.get(username).getTextDisplay();
		if (textPane != null) {
	        Document areaDocument = textPane.getDocument();
	        try {
	            areaDocument.remove(0, areaDocument.getLength());
	        }
	        catch (Exception ex) {
	            ApplicationContext.handleException(ex);
	        }
	        m_tabbedPane.remove(selectedIndex);
	        m_chatPanels.remove(username);
		}
        return (m_tabbedPane.getTabCount() == 0);
    }
	
	private class JChatPanel extends JPanel {
		
		private JTextPane m_textDisplay;
		private JTextPane m_replyArea;
		private UserSessionInfo m_senderSessionInfo;
		
		public JChatPanel(UserSessionInfo senderSessionInfo) {
			super();
			m_senderSessionInfo = senderSessionInfo;
			super.setLayout(new BorderLayout());
			
			m_textDisplay = new JTextPane();
			m_textDisplay.setPreferredSize(new Dimension(400, 150));
			m_textDisplay.setEditable(false);
			JScrollPane scroll = new JScrollPane(m_textDisplay);
	    	super.add(scroll);
	    	
	    	m_replyArea = new JTextPane();
	    	m_replyArea.setPreferredSize(new Dimension(400, 50));

	    	JScrollPane scrollReply = new JScrollPane(m_replyArea);
	    	super.add(scrollReply, BorderLayout.SOUTH);
		}
		
		public UserSessionInfo getSenderSessionInfo() {
			return m_senderSessionInfo;
		}
		
		public JTextPane getTextDisplay() {
			return m_textDisplay;
		}
		
		public JTextPane getReplyArea() {
			return m_replyArea;
		}
	}
}
