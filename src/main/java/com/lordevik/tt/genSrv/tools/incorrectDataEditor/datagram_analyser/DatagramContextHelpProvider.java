package com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.MissingPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ccf.APDU.IAPDU;
import com.lordevik.tt.genSrv.ccf.APDU.IAPDUMatcher;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDUId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgEncodingVersion;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * stores contextHelp messages obtained from iniFile,<br>
 * returns it to users passing them the key to access it....
 */

public class DatagramContextHelpProvider {

	/**
	 * Key in the main ini file naming the separate context help file.
	 */
	public static final String CONTEXT_HELP_FILE_KEY = "contextHelpFile";

	/**
	 * Shared by all instances and rebuilt by each constructor, so the last instance built decides
	 * what getAPDUHelp returns.
	 */
	private static HashMap m_apduMatcherMap; // stores the mapping

	// <key> = IAPDUMatcher (depending on APDU id - encoding version)
	// <value> = String contextHelp description

	public static final String F5_HELP_KEY = "F5_frame";
	public static final String F6_HELP_KEY = "F6_frame";
	/**
	 * Static and set only by the constructor; getFrameHelp needs it set first.
	 */
	private static PropertyReader m_pr = null; // needed to read the generic
												// help in case of NON STANDARD
												// or exception frame

	/**
	 * setup initial config to start messages decoding
	 * 
	 * @param pr
	 *            PropertyReader instantiated with the apropriate ini file
	 */

	public DatagramContextHelpProvider(PropertyReader pr) {
		// On a missing key or unreadable file the error is handled and the map stays as before, so
		// getAPDUHelp may return null.
		try {
			String fileName = pr.getAsFileName(CONTEXT_HELP_FILE_KEY);
			m_pr = new PropertyReader(fileName);
			setAPDUMatchersMap();
		} catch (MissingPropertyException e) {
			ApplicationContext.handleException(e,
					"can't find initialisation filename for contextHelp Provider",
					1);
		} catch (IOException e) {
			ApplicationContext
					.handleException(
							e,
							"can't instantiate PropertyReader for helpProvider from filename given in main iniFile",
							1);
		}
	}

	// method called to setup rules for matching APDU with the appropriate key
	private void setAPDUMatchersMap() {
		m_apduMatcherMap = new HashMap();
		PropertyReader.PropertyGroup[] prGroups = m_pr.getAsGroups("apdu");
		for (int i = 0; i < prGroups.length; i++) {
			PropertyReader subPr = prGroups[i].getPropertyReader();
			// The help text stored is the group master value. A matcher that failed to build is
			// skipped.
			IAPDUMatcher matcher = getAPDUMatcher(subPr);
			if (matcher != null)
				m_apduMatcherMap.put(matcher, prGroups[i].getMasterValue());
		}
	}

	private IAPDUMatcher getAPDUMatcher(PropertyReader subPr) {
		MyAPDUMatcher res = null;
		try {
			String encVersListString = subPr.getAsString("encodingVersionsList");
			List encVersList = initList(encVersListString);
			String apduIdListString = subPr.getAsString("apduIdList");
			List apduIdList = initList(apduIdListString);
			res = new MyAPDUMatcher(apduIdList, encVersList);
		} catch (PropertyException e) {
			ApplicationContext.handleException(e);
		}

		return res;
	}

	/**
	 * gets the help string related to the APDU given in the argument
	 * 
	 * @param apdu
	 *            the APDU which we need help for
	 */
	public static String getAPDUHelp(IAPDU apdu) 
	{
		// Returned when the map exists but no matcher accepts the APDU; null is returned if the
		// map was never built.
		String res = "No help available for this APDU";
		if (m_apduMatcherMap == null)
			return null;
		// Matchers are tried in HashMap key order, so if several accept an APDU, which one wins is
		// not fixed.
		LinkedList keys = new LinkedList(m_apduMatcherMap.keySet());
		Iterator it = keys.iterator();
		IAPDUMatcher matcher = null;
		boolean keyFound = false;
		while (it.hasNext() && !keyFound) 
		{
			matcher = (IAPDUMatcher) it.next();
			keyFound = matcher.matches(apdu);
		}
		if (keyFound)
		{
			res = (String) m_apduMatcherMap.get(matcher);
		}
		return res;
	}

	public static String getFrameHelp(String s) {
		// Only the two frame keys are looked up; any other string gives an empty help text.
		if (F5_HELP_KEY.equals(s))
			return m_pr.getAsString(F5_HELP_KEY, "");
		if (F6_HELP_KEY.equals(s))
			return m_pr.getAsString(F6_HELP_KEY, "");
		return "";
	}

	/**
	 * Matches when the APDU's production encoding version and its id each appear in the configured
	 * lists; the version is checked first.
	 */
	private class MyAPDUMatcher implements IAPDUMatcher {
		private List m_APDUIdList;
		private List m_encVersionList;

		public MyAPDUMatcher(List apduIdList, List encVersList) {
			m_APDUIdList = apduIdList;
			m_encVersionList = encVersList;
		}

		/**
		 * Tests if the given APDU matches the matcher's conditions.
		 * 
		 * @param apdu
		 *            the APDU to test.
		 */
		public boolean matches(IAPDU apdu) {
			boolean res = false;
			// The casts need Parking frame APDUs; other IAPDU types throw ClassCastException.
			PkgEncodingVersion encVers = (PkgEncodingVersion) apdu
					.getEncodingVersion();
			Iterator it1 = m_encVersionList.iterator();
			Integer listedEncVers;
			boolean encVersIsInList = false;
			while (it1.hasNext() && !encVersIsInList) {
				listedEncVers = (Integer) it1.next();
				encVersIsInList = listedEncVers.intValue() == encVers
						.getProdVersion();
			}
			if (encVersIsInList) {
				PkgAPDUId apduId = (PkgAPDUId) apdu.getId();
				Iterator it = m_APDUIdList.iterator();
				Integer id;
				boolean IdisInList = false;
				while (it.hasNext() && !IdisInList) {
					id = (Integer) it.next();
					IdisInList = apduId.getValue() == id.intValue();
				}
				res = IdisInList;
			}
			return res;
		}
	}

	/**
	 * Returns a list of Integer filled with the values reported by the string
	 * passed as argument.
	 * 
	 * @param strList
	 *            The string describing the list. Ex: <br>
	 *            1-7;9;11;12;14;20 will return a list filled with <br>
	 *            {1,2,3,4,5,6,7,9,11,12,14,20}
	 * @returns the list filled with Integers
	 */
	public static List initList(String strList) {
		// Format: items split by ";", each a single number or a "min-max" range with both ends
		// included. Example: "3-5;9" gives {3,4,5,9}. Non-numeric text throws
		// NumberFormatException.
		List result = new ArrayList();

		StringTokenizer globTok = new StringTokenizer(strList, ";");
		while (globTok.hasMoreTokens()) {
			StringTokenizer unitTok = new StringTokenizer(globTok.nextToken(),
					"-");
			// Empty items such as in "1;;2" are skipped.
			if (unitTok.countTokens() == 0) {
				continue;
			}
			if (unitTok.countTokens() == 1) // the APDU Id's are described one
											// per one
			{
				Integer val = Integer.valueOf(unitTok.nextToken());
				result.add(val);
			} else if (unitTok.countTokens() == 2) {
				int minVal = (Integer.parseInt(unitTok.nextToken())), maxVal = (Integer
						.parseInt(unitTok.nextToken()));
				// A range with min greater than max adds nothing.
				for (int i = minVal; i <= maxVal; i++) {
					result.add(Integer.valueOf(i));
				}
			} else {
				// Items with more than one "-" are logged and skipped, and the rest of the list is
				// still read.
				ApplicationContext.debug(Log.DEBUG.getMask(),
						"ERROR in list definition: " + strList);
			}
		}
		return result;
	}

}
