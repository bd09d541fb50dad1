package com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser;

/**
 * Interface to be imlemented by the Host of the FRIB Legend dialog
 * defined by FRIBLegendView.java
 */

public interface ILegendHost {
	
	/**
	 * Notification of change in FRIB Legend
	 */
	public void notifyLegendChanged();
}
