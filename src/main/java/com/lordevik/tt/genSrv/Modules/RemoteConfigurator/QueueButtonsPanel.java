package com.lordevik.tt.genSrv.Modules.RemoteConfigurator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Panel with Queue and Clear buttons whose clicks call the owning DownloadScreen's
 * queueButtonPressed and clearButtonPressed. The button texts start as message keys and are
 * localized through the host's message bundle.
 */
public class QueueButtonsPanel extends JPanel {
	
	private static final long serialVersionUID = -4555416199287582497L;
	private DownloadScreen m_parent;
	private JButton m_queueButton;
	private JButton m_clearButton;
	
	public QueueButtonsPanel (final DownloadScreen parent){
		m_parent = parent;
		m_queueButton= new JButton("QueueButtonsPanel.buttons.queue");
		m_parent.getHost().getMessageBundle().translate(m_queueButton);
		m_clearButton= new JButton("QueueButtonsPanel.buttons.clear");
		m_parent.getHost().getMessageBundle().translate(m_clearButton);
		
		add(m_queueButton);
		add(m_clearButton);
		
		m_queueButton.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent e) {
				m_parent.queueButtonPressed();
			}
		});
		
		m_clearButton.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent e) {
				m_parent.clearButtonPressed();
			}
		});
	}
	
	/**
	 * Package-private toggle that lets the download screen enable one button without touching the
	 * other.
	 */
	void enableQueueButton (boolean enable){
		m_queueButton.setEnabled(enable);
	}
	
	void enableClearButton (boolean enable){
		m_clearButton.setEnabled(enable);
	}
	
	/**
	 * Enabling or disabling the panel applies the same state to both buttons, overriding any
	 * earlier individual settings.
	 */
	public void setEnabled (boolean enabled){
		super.setEnabled(enabled);
		m_clearButton.setEnabled(enabled);
		m_queueButton.setEnabled(enabled);
	}
}
