package com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser;

/**
 * Interface to be imlemented by the Host of the HexaFrameToolBox
 * defined by HexaFrameToolBox.java
 */

public interface IFrameToolBoxHost {
	
	/**
	 * Notification of FRIB Legend Request
	 */
	public void notifyLegendReq();

	/**
	 * Notification of FRIB Flipping Request
	 */
	public void notifyFlipFribReq();
}
