/*
 * Builds CORBA system exceptions that carry a reason message and the underlying exception as
 * cause, so checked I/O and encoding failures leave the stream methods as unchecked CORBA errors.
 */
package com.lordevik.tt.genSrv.Components.Utilities.CDR;

import org.omg.CORBA.DATA_CONVERSION;
import org.omg.CORBA.INTERNAL;

class Helpers
{
	static INTERNAL createCorbaInternalException(String reason, Throwable cause)
	{
		INTERNAL ex = new INTERNAL(reason);
		ex.initCause(cause);
		return ex;
	}

	static DATA_CONVERSION createCorbaDataConversionException(String reason, Throwable cause)
	{
		DATA_CONVERSION ex = new DATA_CONVERSION(reason);
		ex.initCause(cause);
		return ex;
	}
}
