package com.lordevik.tt.genSrv.Services.messageService.tm.email;

import com.lordevik.tt.genSrv.Services.messageService.ContactAddressGuiContext;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * A simple EmailContactAddressGuiContext. It returns to the building components
 * of the gui, the summary component to display the SMTP address in several places.
 *
 */
public class EmailContactAddressGuiContext extends ContactAddressGuiContext<EmailContactAddress>
{
	/** The JLabel to be reused */	
	private JLabel m_jl = new JLabel();
	
	/**
	 * Builds a simple JLabel with the email address in it
	 * @return the summary JComponent for the specific delivery mean type
	 */
	public JComponent getSummaryComponent(EmailContactAddress addr)
	{
		// One label is reused for every address, so a component returned earlier shows whichever
		// address was rendered last.
		if(m_jl == null)
			m_jl = new JLabel();
		m_jl.setText(addr.getEmailAddress());
		return m_jl;
	}
}
