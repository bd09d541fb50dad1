/*
 * Builds the Swing editor for an email contact address: an email field, an optional subject inside
 * a bordered pane whose title is the subject checkbox, a prefix checkbox, and an acknowledgment
 * checkbox. setAddressImpl copies an address into these widgets, and getAddressImpl writes them
 * back into m_contactAddress. The subject checkbox's listener greys out or enables the subject
 * widgets, and setAddressImpl re-runs it after loading. checkDataImpl reports the error built in
 * initErrorsImpl when the email field is empty.
 */
package com.lordevik.tt.genSrv.Services.messageService.tm.email.ui;

import com.lordevik.tt.genSrv.Components.UIUtilities.ColorUtils;
import com.lordevik.tt.genSrv.Components.UIUtilities.border.CompTitledPane;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputError;
import com.lordevik.tt.genSrv.Components.UIUtilities.layoutmanager.StackLayout;
import com.lordevik.tt.genSrv.Components.UIUtilities.panels.Row;
import com.lordevik.tt.genSrv.Components.Utilities.JTextFieldEx;
import com.lordevik.tt.genSrv.Services.messageService.tm.email.EmailContactAddress;
import com.lordevik.tt.genSrv.Services.messageService.ui.AbstractContactAddressGUISwing;
import com.lordevik.tt.genSrv.Services.messageService.ui.IContactAddressFactoryHost;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

/**
 * Swing editor
 */
public class EmailContactAddressSwing extends AbstractContactAddressGUISwing<EmailContactAddress> {
	
	/**
	 * Message-bundle keys for the email label and for the missing-value error.
	 */
	private static final String I18N_GUI_EMAIL_LABEL = "msgContactAddressGUIMailLabel";
	private static final String I18N_ERROR_FIELD = "msgErrorFieldNull";
	
	/**
	 * checkDataImpl passes this object as is, so initErrorsImpl must have created it before any
	 * check runs.
	 */
	private InputError m_inputError;
	private JTextField m_fldEmail;
	private JCheckBox m_ckbSubject;
	private JTextField m_fldSubject;
	private JCheckBox m_jcbUsePrefix;
	private JCheckBox m_jcbAckR;
	/**
	 * Filled by implInit and handed out by getParametersComponent.
	 */
	private JPanel m_mailPanel;
	/**
	 * Kept in a field so that setAddressImpl can call the same subject-toggling logic directly.
	 */
	private ActionListener m_cblistener;
	
	public EmailContactAddressSwing(IContactAddressFactoryHost host) {
		// Both text fields are created here rather than in implInit, because implInit and the
		// listeners refer to them.
		m_fldEmail = new JTextFieldEx(200, 30);
		m_fldSubject = new JTextFieldEx(256, 40);
		init(host);
	}
	@Override
	protected void implInit() {
		m_mailPanel = new JPanel(new StackLayout());
		m_mailPanel.setOpaque(false);
		
		Row row = new Row();
		row.addInsets(20);
		row.addRight(m_messageBundle.translate(new JLabel(I18N_GUI_EMAIL_LABEL)));
		row.addInsets(10);
		m_fldEmail.setBackground(ColorUtils.IVORY);
		row.addRight(m_fldEmail);
		m_mailPanel.add(row);
		m_mailPanel.add(Box.createVerticalStrut(5));
		
		Row rowSubject = new Row();
		// The checkbox text is a bundle key that m_messageBundle replaces with its translation.
		m_ckbSubject = m_messageBundle.translate(new JCheckBox("msgSubject"));
		m_ckbSubject.setOpaque(false);
		m_cblistener = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if(m_ckbSubject.isSelected()){
					m_fldSubject.setBackground(ColorUtils.IVORY);
					m_fldSubject.setEditable(true);
					m_jcbUsePrefix.setEnabled(true);
				}else{
					m_fldSubject.setBackground(Color.lightGray);
					m_fldSubject.setEditable(false);
					m_jcbUsePrefix.setEnabled(false);
				}
			}
		};
		m_ckbSubject.addActionListener(m_cblistener);
		rowSubject.addRight(m_ckbSubject);
		rowSubject.addInsets(10);
		rowSubject.add(buildHelpButton("msgSubjectHlp.title", "msgSubjectHlp"));
		rowSubject.addInsets(5);
		rowSubject.setOpaque(false);

		// The rounded light-grey border uses the subject checkbox row as its title. The content
		// pane stacks the subject field above the prefix row.
		LineBorder b = new LineBorder(Color.lightGray, 1, true);
		CompTitledPane subjPane = new CompTitledPane(b, rowSubject);
		subjPane.setOpaque(false);
		subjPane.getContentPane().setOpaque(false);
		subjPane.getContentPane().setLayout(new StackLayout());
		
		Row rowSubj = new Row();
		rowSubj.addInsets(12);
		rowSubj.add(m_fldSubject);
		subjPane.getContentPane().add(rowSubj);
		
		Row rowPrefix = new Row();
		m_jcbUsePrefix = m_messageBundle.translate(new JCheckBox("ckbPrefix"));
		m_jcbUsePrefix.setOpaque(false);
		rowPrefix.addInsets(10);
		rowPrefix.addRight(m_jcbUsePrefix);
		rowPrefix.addInsets(10);
		rowPrefix.addRight(buildHelpButton("hlpSubject.title", "hlpSubject"));
		subjPane.getContentPane().add(rowPrefix);
		
		Row rowPane = new Row();
		rowPane.addInsets(20);
		rowPane.add(subjPane);
		m_mailPanel.add(rowPane);
		m_mailPanel.add(Box.createVerticalStrut(5));
		
		Row rowAckr = new Row();
		rowAckr.addInsets(20);
		m_jcbAckR=m_messageBundle.translate(new JCheckBox("ckbAkR"));
		m_jcbAckR.setOpaque(false);
		rowAckr.add(m_jcbAckR);
		rowAckr.addInsets(10);
		rowAckr.add(buildHelpButton("hlpAckr.title", "hlpAckr"));
		m_mailPanel.add(rowAckr);
	}
	@Override
	protected JComponent getParametersComponent() {
		return m_mailPanel;
	}

	@Override
	protected void setAddressImpl(EmailContactAddress addr) {
		m_fldEmail.setText(addr.getEmailAddress());
		m_fldSubject.setText(addr.getSubject());
		// getSubject() must not return null here. A non-empty subject ticks the box, for example
		// "Alert" gives checked and "" gives unchecked.
		m_ckbSubject.setSelected(addr.getSubject().length()>0);
		m_jcbUsePrefix.setSelected(addr.isSubjectAPrefix());
		m_jcbAckR.setSelected(addr.getRemoteSiteCanReply());
		// setSelected does not fire ActionEvents, so the listener is called by hand to bring the
		// enabled and colour state into line with the loaded subject.
		m_cblistener.actionPerformed(null);
	}
	@Override
	protected void getAddressImpl() {
		// When the subject box is unchecked, the subject is saved as null even if the field still
		// holds text. The prefix flag is saved either way.
		m_contactAddress.setEmailAddress(m_fldEmail.getText());
		if(m_ckbSubject.isSelected()){
			m_contactAddress.setSubject(m_fldSubject.getText());
		}else{
			m_contactAddress.setSubject(null);
		}
		m_contactAddress.setSubjectAPrefix(m_jcbUsePrefix.isSelected() );
		m_contactAddress.setRemoteSiteCanReply(m_jcbAckR.isSelected());
	}
	@Override
	protected void addComponentListenerImpl() {
        // Text edits reach m_docListener, and clicks on any of the three checkboxes call
        // fireInputChanges. m_ckbSubject therefore ends up with two action listeners.
        m_fldEmail.getDocument().addDocumentListener(m_docListener);
        m_fldSubject.getDocument().addDocumentListener(m_docListener);
        ActionListener listener = new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				fireInputChanges();;
			}};
        m_jcbAckR.addActionListener(listener);
        m_jcbUsePrefix.addActionListener(listener);
        m_ckbSubject.addActionListener(listener);
	}
	@Override
	protected void checkDataImpl() {
		// Only the email is validated, and only for null or "". A value of blank spaces passes.
		if (m_fldEmail.getText() == null || m_fldEmail.getText().equals("")) {
            addError(m_inputError);
        }
	}
	@Override
	protected void initErrorsImpl() {
		m_inputError = new InputError(getMessage(I18N_ERROR_FIELD));
	}
}
