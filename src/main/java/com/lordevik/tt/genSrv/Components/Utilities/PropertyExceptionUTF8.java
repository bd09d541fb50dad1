package com.lordevik.tt.genSrv.Components.Utilities;

import com.lordevik.tt.genSrv.Components.LogEvent.LoggableException;

/**
 * exception generee lors de la lecture des proprietes quand il manque une
 * section obligatoire ou mal formee
 */
public class PropertyExceptionUTF8 extends LoggableException {

	public PropertyExceptionUTF8(PropertyReaderUTF8 reader, String strKey, String strType, String strReason) {
		super(PropertyReaderUTF8.getEventFactory(),
				reader.toString() + " : " + strKey + "(" + strType + ") " + strReason);
		// Event type is set to 3 after the super call, replacing whatever the parent set.
		m_iEventType = 3;
	}

}
