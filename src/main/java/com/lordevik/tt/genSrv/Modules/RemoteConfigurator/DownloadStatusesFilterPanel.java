/*
 * Status filter panel that passes the fixed type "Download", together with the caller's screen,
 * bundle and title, to AbstractStatusesFilterPanel.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

public class DownloadStatusesFilterPanel extends AbstractStatusesFilterPanel
{
	private static final long	serialVersionUID	= -8565258627970345978L;
	private static final String m_type = "Download";
	
	/**
	 * Constructeur
	 */
	public DownloadStatusesFilterPanel(VerifyScreen verifyScreen, TranslatableBundle downloadScreenMessageBundle, String title)
	{
		super(verifyScreen, m_type, downloadScreenMessageBundle, title);
	}
}
