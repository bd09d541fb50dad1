package com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser;

/**
 * Interface to be imlemented by the Host of the HexaEditorControlPanel
 * defined by HexaEditorControlPanel.java
 */

public interface IHexaEditorControlPanelHost {
	
	/**
	 * Notifies Increments the Number of Columns in the Hexa Display
	 */
	public void notifyIncColNbReq();

	/**
	 * Notifies Decrements the Number of Columns in the Hexa Display
	 */
	public void notifyDecColNbReq();
	
	/**
	 * Parametrize display of ASCII Column
	 * @param doesIt Displays ASCII if True
	 */
	public void notifyShowASCIIReq(boolean doesIt);

	/**
	 * Parametrize display of Cursor Position (Offset)
	 * @param doesIt Displays Position if True
	 */	
	public void notifyShowOffsetReq(boolean doesIt);
	
	/**
	 * Parametrize display of Complet Help
	 * @param doesIt Displays Complet Help if True
	 */	
	public void notifyShowCTHelpReq(boolean doesIt);

	/**
	 * Parametrize display of Fragments Objects
	 * @param doesIt Displays Objects if True
	 */
	public void notifyShowObjectsReq(boolean doesIt);
	
	/**
	 * Parametrize display of Frame Analyse
	 * @param doesIt Displays Analyse if True
	 */
	public void notifyShowAnalyseReq(boolean doesIt);
}
