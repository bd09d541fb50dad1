package com.lordevik.tt.genSrv.Modules.RemoteConfigurator;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

/**
 * 
 * Customization of AbstractStatusesFilterPanel for Verification.
 * 
 */
public class VerificationStatusesFilterPanel extends AbstractStatusesFilterPanel
{
	/**
	 * Binds the base statuses filter panel to the "Verification" parameter type.
	 */
	private static final long serialVersionUID = -909275134518780848L;

	/**
	 * the parameter type
	 */
	private static final String m_type = "Verification";

	/**
	 * Constructor
	 * 
	 * @param _screen
	 *            verify screen
	 * @param _bundle
	 *            the translation bundle
	 * @param _help
	 *            the title
	 */
	public VerificationStatusesFilterPanel(VerifyScreen _screen, TranslatableBundle _bundle, String _help)
	{
		// The type string is fixed here, so callers only pass the screen, bundle and title.
		super(_screen, m_type, _bundle, _help);
	}

}
