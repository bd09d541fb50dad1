/*
 * Builds an external source from properties: a source name plus an ordered list of acceptors read
 * from keys acceptor.1, acceptor.2 and so on, after which it registers itself with the given
 * transport mode. For each message, accept asks the acceptors in load order and keeps the first
 * codec alias returned. getCodecAliasAccepted reports that alias until the next accept call.
 */
package com.lordevik.tt.genSrv.Services.messageService;

import com.lordevik.tt.genSrv.Components.Utilities.InvalidPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.MissingPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ExternalSource	implements IExternalSource {

	private final String IDINI_SOURCE_NAME = "sourceName";
	private final String IDINI_ACCEPTOR_ROOT = "acceptor";
	private final String DEFAULT_ACCEPTOR = "default";

	private String m_strSrcName = "";
	private String m_strCodecAliasAccepted ;
	private List m_lAcceptor = new LinkedList ();


	public void init (PropertyReader rdr, ITransportMode tm) throws Exception {

		m_strSrcName = rdr.getAsString (IDINI_SOURCE_NAME);

		// Keys are read from index 1 upward and must have no gaps; for example, with acceptor.1
		// and acceptor.2 present and acceptor.3 absent, two acceptors load and the loop stops.
		int i = 1;
		//load acceptors
		try {
			while (true) {
				String strRoot = IDINI_ACCEPTOR_ROOT + "." + i;
				String strParam = rdr.getAsString (strRoot);

				Class accClass;
				if (strParam.equals (DEFAULT_ACCEPTOR)) {
					accClass = tm.getDefaultAcceptorClass ();
				} else {
					try {
						accClass = Class.forName (strParam);
					} catch (ClassNotFoundException ex) {
						throw new InvalidPropertyException (rdr, strRoot, "ClassName", strParam);
					}
				}

				// The class needs a public no-argument constructor and must implement
				// IExternalSourceAcceptor, or this line throws.
				IExternalSourceAcceptor acc = (IExternalSourceAcceptor) accClass.newInstance ();
				acc.init (new PropertyReader (rdr, strRoot), tm);
				m_lAcceptor.add (acc);

				i++;
			}
		} catch (MissingPropertyException ex) {
			// Only a missing first key is an error, so a source needs at least one acceptor.
			if (i == 1) {
				throw ex;
			}
		}

		//register myself
		tm.addExternalSource (this);
	}


	public String accept (Object message) {

		// Reset here so that a message no acceptor takes leaves null behind.
		m_strCodecAliasAccepted = null;

		String codecAlias;

		for (Iterator iter = m_lAcceptor.iterator (); iter.hasNext ();) {
			IExternalSourceAcceptor aAcc = (IExternalSourceAcceptor) iter.next ();
			if ((codecAlias = aAcc.accept (message)) != null) {
				m_strCodecAliasAccepted = codecAlias;
				return codecAlias;
			}
		}

		return null;
	}


	public String getCodecAliasAccepted () {
		return m_strCodecAliasAccepted;
	}


	public String getSourceName () {
		return m_strSrcName;
	}

	public String toString () {

		StringBuffer sb = new StringBuffer ("ExternalSource: name= ");
		String lineSep = System.getProperty ("line.separator");
		sb.append (m_strSrcName).
			append (", acceptors =");

		for (Iterator iter = m_lAcceptor.iterator (); iter.hasNext ();) {
			sb.append (iter.next ()).append (lineSep);
		}
		sb.append (";");

		return sb.toString ();
	}

}
