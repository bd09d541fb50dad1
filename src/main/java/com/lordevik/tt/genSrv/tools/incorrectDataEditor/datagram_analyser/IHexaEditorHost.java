package com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser;

/**
 * Interface to be imlemented by the Host of the Hexadecimal Editor panel
 * defined by HexaPanel.java
 */

public interface IHexaEditorHost {
	
	/**
	 * Notification of change in heaxadecimal editor data
	 */
	public void notifyDataChanged();

	/**
	 * Notification of Offset change of current mouse pointer position 
	 * in heaxadecimal editor data
	 * @param position New Offset of current mouse pointer position
	 */
	public void notifyMousePointerPositionChanged(int position);

	/**
	 * Notification of Offset change of active position 
	 * in heaxadecimal editor data
	 * @param position New Offset of active position
	 */
    public void notifyPositionChanged(int position);    
}
