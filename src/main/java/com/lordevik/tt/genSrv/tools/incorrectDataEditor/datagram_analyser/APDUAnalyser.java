package com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.MissingPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ccf.APDU.IAPDU;
import com.lordevik.tt.genSrv.ccf.APDU.IAPDUMatcher;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IAPDUHandler;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.APDUHandler.ISession;
import com.lordevik.tt.genSrv.ccf.APDUHandler.ISessionStatus;
import com.lordevik.tt.genSrv.ccf.codec.ITDCodec;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool.AnalyseResult;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool.AnalyserProvider;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool.AnalysisException;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool.IObjectAnalyser;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Analyses PkgAPDU and DeviceAndApduWrapper objects by decoding them with a codec and filling a
 * DatagramAnalyseResult; the IAPDUHandler methods are all no-ops here.
 */
public class APDUAnalyser implements IObjectAnalyser, IAPDUHandler {
   
	/** default value meaning APDU is valid */
	public static final int APDU_VALID_CODE = 0;

	/** default value meaning APDU is invalid */
	public static final int APDU_INVALID_CODE = -1;

	/** the class list handled by this APDUAnalyser */
	public static final String[] HANDLED_CLASS_NAMES = { "com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDU",
	                                                     "com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser.DeviceAndApduWrapper" };

	/** APDU to object inverse transform */
	private CodecProvider m_codecProvider;

	/** Object analysers handler */
	private AnalyserProvider m_analyserProvider;

	/**
	 * Constructor
	 * 
	 * @param pr
	 *            Helper class to access to property file
	 * @param provider
	 *            the tool handling all analysers
	 */
	public APDUAnalyser(PropertyReader pr, AnalyserProvider provider) {
		init(pr, provider);
		String strDetail = new String("APDUAnalyser created\n  Handles :");
		for (int i = 0; i < HANDLED_CLASS_NAMES.length; i++) {
			strDetail += ("  " + HANDLED_CLASS_NAMES[i] + "\n");
		}
		ApplicationContext.debug(Log.DEBUG.getMask(), strDetail);
	}

	/**
	 * @see com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool.IObjectAnalyser#analyse(Object)
	 */
	public AnalyseResult analyse(Object obj) {
		// Any class other than the two handled names leaves apdu null, so analyse(apdu, devId)
		// then fails on apdu.getData().
		IDeviceId devId = null;
		IAPDU apdu = null;
		// the object is a PkgAPDU
		if (obj.getClass().getName().compareTo(HANDLED_CLASS_NAMES[0]) == 0) {
			// A bare PkgAPDU carries no device, so the codec is called with a null device Id.
			devId = null;
			apdu = (IAPDU) obj;
		} else {
			// the object is a DeviceAndApduWrapper
			if (obj.getClass().getName().compareTo(HANDLED_CLASS_NAMES[1]) == 0) {
				DeviceAndApduWrapper item = (DeviceAndApduWrapper) obj;
				apdu = item.getAPDU();
				devId = item.getDeviceId();
			}
		}
		// Class names are compared exactly, so subclasses of the handled classes fall through to
		// the null case.
		return analyse(apdu, devId);
	}

	/**
	 * Analyse an APDU and device Id, return an AnalyseResult based on
	 * DatagramAnalyseResult object
	 * 
	 * @param apdu
	 *            APDU to analyse
	 * @param devId
	 *            device Id. Value is null if not used
	 * @return the DatagramAnalyseResult
	 */
	public AnalyseResult analyse(IAPDU apdu, IDeviceId devId) {
		DatagramAnalyseResult res = new DatagramAnalyseResult();

		TypeFrag tFrag;
		// The whole datagram is one fragment: every frag added below spans len bytes, e.g. a 12
		// byte APDU gives frags of length 12.
		int len = apdu.getData().getSize();

		// initialise buffer position cursor
		if (apdu.getData().getSize() > 0) {
			// The codec reads from the current buffer position, so it is rewound first; an empty
			// buffer is left untouched.
			apdu.getData().setPos(0);
		}

		// fill typeFrag
		tFrag = new TypeFrag(6, len);
		res.addTypeFrag(tFrag);

		// fill help text if existing
		String cthText = DatagramContextHelpProvider.getAPDUHelp(apdu);
		if (cthText != null) {
			ContextHelpFrag cthFrag = new ContextHelpFrag(cthText, len);
			res.addCTHelpFrag(cthFrag);
		}

		// The static lookup is used here, not the m_codecProvider instance, so its init must have
		// run for codecs to be found.
		ITDCodec codec = CodecProvider.getCodec(apdu);
		// no codec found for the APDU
		if (codec == null) {
			String shortMsg = "no codec for an APDU";
			String msg = "No codec found to decode this apdu";
			setExceptionFrag(res, shortMsg, msg, len);
			// With no codec the result holds a type frag, an exception frag and an invalid
			// validity frag, but no ObjectsFrag.
			setValidity(false, res, len);
			return res;
		}
		// a codec is available to decode the APDU, try to decode it :
		else {
			Collection decodedObjects = null;
			boolean gotCodecException = false;
			try {
				// Any exception from the codec is caught below and recorded as an exception frag
				// rather than thrown to the caller.
				decodedObjects = codec.toObjects(apdu, devId);
				// add ObjectsFrag
				ObjectsFrag oFrag = new ObjectsFrag(decodedObjects, len);
				res.addObjectsFrag(oFrag);

			} catch (Exception e) {
				String shortMsg = "Exception thrown while decoding APDU";
				String msg = e.toString();
				setExceptionFrag(res, shortMsg, msg, len);
				gotCodecException = true;
			} // catch (Exception e)

			finally {
				// if codec returned something and no exception thrown,
				// APDU is valid
				if ((decodedObjects != null) && (decodedObjects.size() != 0) && !gotCodecException) {
					setValidity(true, res, len);
				}
				// no object returned or an exception (or both) occurred :
				// the APDU could not be successfully decoded
				else {
					// set values for analyse description
					if (!gotCodecException) {
						String shortMsg = "APDU not sucessfully decoded";
						String msg = "codec " + codec.getClass().getName()
						+ " didn't return any object for this APDU";
						setExceptionFrag(res, shortMsg, msg, len);
					}
					setValidity(false, res, len);
				} // not (validity)
			} // finally
		} // else (codec exists)
		return res;
	}

	/**
	 * Tell if two APDU objects contains same information content.
	 * 
	 * @param apdu1
	 *            First APDU
	 * @param apdu2
	 *            Second APDU
	 * @return true if both APDU contains same information content, false
	 *         otherwise
	 */
	public boolean hasSameContent(IAPDU apdu1, IAPDU apdu2) {
		AnalyseResult res1, res2;
		// Analysed directly as APDUs with no device Id, whatever their IAPDU class.
		res1 = analyse(apdu1, null);
		res2 = analyse(apdu2, null);
		List objFragList1 = ((DatagramAnalyseResult) res1).getObjectsFragList();
		List objFragList2 = ((DatagramAnalyseResult) res2).getObjectsFragList();
		LinkedList objList1 = new LinkedList();
		// Only a single ObjectsFrag is read; with none, e.g. on a decode failure, the list stays
		// empty.
		if (objFragList1.size() == 1) {
			ObjectsFrag oFrag = (ObjectsFrag) (objFragList1.get(0));
			for (Iterator it = oFrag.getObjects().iterator(); it.hasNext();) {
				objList1.add(it.next());
			}
		}
		LinkedList objList2 = new LinkedList();
		if (objFragList2.size() == 1) {
			ObjectsFrag oFrag = (ObjectsFrag) (objFragList2.get(0));
			for (Iterator it = oFrag.getObjects().iterator(); it.hasNext();) {
				objList2.add(it.next());
			}
		}
		// Two APDUs that both fail to decode give no objects, so their bytes are compared.
		if (objList1.isEmpty() && objList2.isEmpty()) {
			return Arrays.equals(apdu1.getData().getBytes(), apdu2.getData().getBytes());
		}
		// Set-like comparison: duplicates and order are ignored.
		return objList1.containsAll(objList2) && objList2.containsAll(objList1);
	}

	/**
	 * Set validity fragment of the analyse result
	 * 
	 * @param isValid
	 *            validity of the item
	 * @param res
	 *            DatagramAnalyseResult in which fragment is added
	 * @param len
	 *            Length of the frag
	 */
	private void setValidity(boolean isValid, DatagramAnalyseResult res, int len) {
		int code;
		if (isValid) {
			code = APDU_VALID_CODE;
		} else {
			code = APDU_INVALID_CODE;
		}
		// The validity frag always starts at offset 0 and covers the whole length.
		ValidityFrag vFrag = new ValidityFrag(code, 0, len);
		res.addValidityFrag(vFrag);
		res.setValidity(code);
	}

	/**
	 * Set exception fragment of the analyse result
	 * 
	 * @param res
	 *            DatagramAnalyseResult in which fragment is added
	 * @param shortMsg
	 *            Short description of exception
	 * @param msg
	 *            Add the exception text, to be displayed as TreeNode description
	 * @param len
	 *            Length of the frag
	 */
	private void setExceptionFrag(DatagramAnalyseResult res, String shortMsg, String msg, int len) {
		APDUAnalysisException analyseExc = new APDUAnalysisException(shortMsg, msg);
		// The same long message is stored twice: as a fragment exception with its short text and
		// as the result's global exception.
		AnalysisException globalExc = new AnalysisException(msg);
		ExceptionFrag eFrag = new ExceptionFrag(analyseExc, len);
		res.addExceptionFrag(eFrag);
		res.setGlobalException(globalExc);
	}

	/**
	 * @see com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool.IObjectAnalyser#
	 *      getHandledClassNames()
	 */
	public Collection getHandledClassNames() {
		LinkedList res = new LinkedList();
		for (int i = 0; i < HANDLED_CLASS_NAMES.length; i++) {
			res.add(HANDLED_CLASS_NAMES[i]);
		}
		return res;
	}

	/**
	 * Init analyser parameters
	 * 
	 * @param pr
	 *            Helper class to access to property file
	 */
	private void init(PropertyReader pr, AnalyserProvider provider) {
		m_analyserProvider = provider;
		// initialize codec provider
		try {
			// A missing key or unreadable ini file is reported and construction goes on, leaving
			// m_codecProvider null or uninitialised.
			PropertyReader codecPr = new PropertyReader(pr.getAsFileName("codecProvider.iniFile"));
			m_codecProvider = new CodecProvider();
			m_codecProvider.init(codecPr);
		} catch (MissingPropertyException e) {
			String s = new String(
					"can't find ini file referrence in main PropertyReader to initialize codecProvider : datagram analysis is impossible");
			ApplicationContext.handleException(e, s, 1);
		} catch (IOException e) {
			String s = new String(
					"can't open codecProvider.iniFile : datagram analysis is impossible");
			ApplicationContext.handleException(e, s, 1);
		}
		ApplicationContext.debug(Log.DEBUG.getMask(), "APDUAnalyser initialised");
	}

	/**
	 * @see com.lordevik.tt.genSrv.ccf.APDUHandler.IAPDUHandler#init(HostContext,
	 *      PropertyReader)
	 */
	public void init(HostContext host, PropertyReader pr) {
	}

	/**
	 * @see com.lordevik.tt.genSrv.ccf.APDUHandler.IAPDUHandler#notifyNewConnection(ISession,
	 *      boolean)
	 */
	public void notifyNewConnection(ISession session, boolean isRetrieving) {
		// do nothing
	}

	/**
	 * Overload without the retrieving flag; also a no-op.
	 */
	public void notifyNewConnection(ISession session) {
		// do nothing
	}

	/**
	 * @see com.lordevik.tt.genSrv.ccf.APDUHandler.IAPDUHandler#computeExportedObjects(ISession)
	 */
	public void computeExportedObjects(ISession session) {
		// do nothing
	}
    public void computeExportedObjects(ISession session,Long configsMaxSize) {
        // do nothing
    }
	/**
	 * @see com.lordevik.tt.genSrv.ccf.APDUHandler.IAPDUHandler#notifyInboundAPDU(ISession,
	 *      IAPDU)
	 */
	public boolean notifyInboundAPDU(ISession session, IAPDU apdu) {
		// Returning false means this analyser never takes an inbound APDU.
		return false;
	}

	/**
	 * @see com.lordevik.tt.genSrv.ccf.APDUHandler.IAPDUHandler#notifyEndOfConnection(ISession)
	 */
	public void notifyEndOfConnection(ISession session) {
		// do nothing
	}

	/**
	 * @see com.lordevik.tt.genSrv.ccf.APDUHandler.IAPDUHandler#getEffectiveAPDUMatcher()
	 */
	public IAPDUMatcher getEffectiveAPDUMatcher() {
		return null;
	}

	/**
	 * @see com.lordevik.tt.genSrv.ccf.APDUHandler.IAPDUHandler#end()
	 */
	public void end() {
		// do nothing
	}

	/**
	 * @see com.lordevik.tt.genSrv.ccf.APDUHandler.IAPDUHandler#getSessionStatus(com.lordevik.tt.genSrv.ccf.APDUHandler.ISession)
	 */
	public ISessionStatus getSessionStatus(ISession session) {
		return null;
	}
}
