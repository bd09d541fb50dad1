/*
 * Supplies a button bound to a given DownloadScreen.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator;

import javax.swing.JButton;

public interface ICallBackPlugin
{
	JButton getCallBackButton(DownloadScreen host);
}
