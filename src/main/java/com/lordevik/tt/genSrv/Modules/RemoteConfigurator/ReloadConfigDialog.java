package com.lordevik.tt.genSrv.Modules.RemoteConfigurator;

import com.lordevik.tt.genSrv.Components.ComponentPanel.LabeledComponentPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.JDialogCentered;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.InvalidDateException;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.JDateAndTimeEditor;
import com.lordevik.tt.genSrv.Components.UIUtilities.layoutmanager.StackLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Modal dialog that asks for the date to reload the configuration; show returns that date, or null
 * when cancelled.
 */
public class ReloadConfigDialog extends JDialogCentered
{
    private static final long serialVersionUID = 3906087841032320055L;

    // Identifiants I18N pour le panneau de la date d'application
    private static final String IDI18N_APPLICATION_DATE_LABEL = "ReloadConfigDialog.applicationDateLabel";

    private static final String IDI18N_APPLICATION_DATE_TITLE = "ReloadConfigDialog.applicationDateTitle";

    // Identifiant I18N pour le boutton Annuler du panel de bouton
    private static final String IDI18N_CANCEL_BUTTON = "ReloadConfigDialog.buttons.cancel";

    // Identifiant I18N pour le boutton Mettre en queue ... du panel de bouton
    private static final String IDI18N_QUEUE_BUTTON = "ReloadConfigDialog.buttons.queue";

    private RemoteConfiguratorHostContext m_host;
    private JDateAndTimeEditor m_applicationDate;
    private boolean m_changesValidated;

    public ReloadConfigDialog(RemoteConfiguratorHostContext host) {
		super(host.getModuleApplet().getLabel());

        m_host = host;

        JPanel mainPanel = new JPanel(new StackLayout());

		mainPanel.add(getDateApplicationPanel());
		mainPanel.add(getButtonPanel());

        mainPanel.setBorder(BorderFactory.createEtchedBorder());

        Container cp = getContentPane();

        cp.setLayout(new BorderLayout());
        cp.add(mainPanel);

		pack();	
	}

    /**
     * <p>
     * This method returns the panel containing the application date editor.
     * 
     * @return a Component
     */
    private Component getDateApplicationPanel()
    {
        m_applicationDate = new JDateAndTimeEditor(0);

		LabeledComponentPanel dateApplicationPanel = new LabeledComponentPanel(
                m_host.getMessage(ReloadConfigDialog.IDI18N_APPLICATION_DATE_TITLE));

		dateApplicationPanel.addField(m_host
                .getMessage(ReloadConfigDialog.IDI18N_APPLICATION_DATE_LABEL), m_applicationDate);

        return dateApplicationPanel;
    }

    /**
     * <p>
     * This method creates the panel handling the dialog buttons.
     * </p>
     * <p>
     * Two buttons :
     * <ul>
     * <li><b>Queue</b> validates the dialog if the application date is valid,</li>
     * <li><b>Cancel</b> closes the dialog without validating</li>
     * </ul>
     * </p>
     * 
     * @return a JPanel
     */
    private JPanel getButtonPanel()
    {
        // The button is created with the message key as its text, and translate replaces it with
        // the localized label.
        JButton queueButton = new JButton(ReloadConfigDialog.IDI18N_QUEUE_BUTTON);
        m_host.getMessageBundle().translate(queueButton);

        JButton clearButton = new JButton(ReloadConfigDialog.IDI18N_CANCEL_BUTTON);
        m_host.getMessageBundle().translate(clearButton);

        JPanel buttonPanel = new JPanel();
        buttonPanel.add(queueButton);
        buttonPanel.add(clearButton);

        queueButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                try {

                    // Read only to check the date; if it cannot be read the dialog stays open and
                    // nothing is reported.
                    m_applicationDate.getDate();
                    m_changesValidated	= true;
                    setVisible(false);                    

                }catch (InvalidDateException e1) {
                }

            }
        });

        clearButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
				m_changesValidated = false;
                setVisible(false);
            }
        });

        return buttonPanel;
    }







    /**
     * Fills the editor with the given date and blocks until the dialog is hidden. Returns the
     * chosen date, or null on cancel or when the date cannot be read.
     */
    public Date show(Date date) {

		m_applicationDate.setDate(date);

		setVisible(true);
		
		// The dialog is disposed before the editor is read, so each dialog is shown only once.
		dispose();
		try {
			if (!m_changesValidated) {
				return null;
			} else {
				return m_applicationDate.getDate();
			}
		} catch (InvalidDateException e) {
			return null;
		}
	}
}
