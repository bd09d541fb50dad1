package com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDU;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDUId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgEncodingVersion;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool.AnalyseResult;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool.AnalysisException;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool.DirChooserDialog;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool.IEditorHost;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool.PreferenceManager;

import java.io.Serializable;
import java.util.Collection;
import java.util.LinkedList;

import javax.swing.JOptionPane;

/** Class implementing GUI to edit an APDU object handle */
public class APDUEditorGUI extends DatagramEditorGUI {
   
    /**
     * Serial version kept fixed so serialised instances stay compatible.
     */
    private static final long serialVersionUID = -5270804750290020647L;

    /** the object edited */
	private DeviceAndApduWrapper m_obj;

	/** helper class to test all APDU Id, index in the list */
	private int m_apduIdIndex;

	/** helper class to test all APDU Id, list of APDU Ids to test */
	private PkgAPDUId[] m_testedAPDUIds;

	/** helper class to test all product versions, index in the list */
	private int m_encVersIndex;

	/** helper class to test all product versions, list of product versions to test */
	private int[] m_testedProdVersions;

	/** Localisation of export root folder for Apdu */
	private DirChooserDialog dirChooser;

	/** User preference manager handling the source localisation */
	private PreferenceManager prefManager;

	/** Exportation folder root key */
	private String m_exportFolderKey;

	/**
	 * Constructor
	 * 
	 * @param pr
	 *            Helper class to access to property file
	 * @param host
	 *            the Editor handling views
	 * @param iniFileName
	 *            ini File name used to reading user preferences
	 */
	public APDUEditorGUI(PropertyReader pr, IEditorHost host, String iniFileName) {
		super(pr, host, iniFileName);
		frameToolBox.setContext(3);
		prefManager = new PreferenceManager(iniFileName);
		PropertyReader tmpPr = prefManager.getPropertyReader();
		PropertyReader.PropertyGroup prGroups[] = tmpPr.getAsGroups("exporter");
		int i = 0;
		// Relies on the ini file declaring an APDUExporter exporter group; without it the index
		// runs past the array and throws.
		while ((prGroups[i].getMasterValue().compareTo(
		                                               "com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser.APDUExporter")) != 0) {
			i++;
		}
		// Key matches APDUExporter's exportFolderRoot property under that group, so both use the
		// same folder setting.
		m_exportFolderKey = prGroups[i].getKey() + ".exportFolderRoot";
		dirChooser = new DirChooserDialog(null, "Choose exportation root folder for APDUs :",
		                                  "User name : " + prefManager.getUserName());
	}

	/**
	 * @see com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool.AbstractObjectEditor#getHandledClassNames()
	 */
	public Collection getHandledClassNames() {
		LinkedList res = new LinkedList();
		res.add("com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser.DeviceAndApduWrapper");
		return res;
	}

	/**
	 * @see com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool.AbstractObjectEditor#setObject(Serializable)
	 */
	public void setObject(Serializable obj) {
		DeviceAndApduWrapper tmpObj = (DeviceAndApduWrapper) obj;
		/*
		 * Special case to deal with datagram : in the case a datagram has
		 * exactly 0 length (very rare situation but useful for diag and unit
		 * tests) a tricks is used to be able to edit it in the gui : a byte is
		 * added to the datagram before display in the GUI. By doing that, GUI
		 * will run correctly and user will be able to fill other fields.
		 */
		if (tmpObj.getAPDU().getData().getSize() == 0) {
			// The single added zero byte changes the wrapped APDU's data itself, so an edited
			// empty datagram comes back one byte long.
			byte b[] = { 0 };
			tmpObj.getAPDU().getData().initUp(b);
		}
		hexEdit.setData(tmpObj.getAPDU().getData());
		PkgEncodingVersion encVers = (PkgEncodingVersion) tmpObj.getAPDU().getEncodingVersion();
		apduToolBox.setProductVersion(encVers.getProdVersion());
		PkgAPDUId Id = (PkgAPDUId) tmpObj.getAPDU().getId();
		apduToolBox.setAPDUId(Id.getValue());
		contextHelpDscription.clear();
		objDescription.clear();
		analyseDescription.clear();
		// Stored after the GUI fields are set; notify methods ignore calls while m_obj is null.
		m_obj = (DeviceAndApduWrapper) obj;
		pack();
	}

	/**
	 * @see com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool.AbstractObjectEditor#setAnalyseResult(AnalyseResult)
	 */
	public void setAnalyseResult(AnalyseResult analyseRes) {
		DatagramAnalyseResult res = (DatagramAnalyseResult) analyseRes;
		// Only the first fragment's help and object description are shown, matching the single
		// whole-datagram fragment.
		String cth = res.getContextHelpAt(0);

		if (cth == null || cth.length() == 0) {
			cth = "No contextual help available";
		}
		contextHelpDscription.setText(cth);

		objDescription.setText(res.getObjectsDescritpionAt(0));

		String anDes;
		if (res.getGlobalValidity() == APDUAnalyser.APDU_VALID_CODE) {
			anDes = "APDU valid";
		} else {
			AnalysisException e = res.getGlobalException();
			// Any non-valid code reads the global exception, which the analyser always sets
			// together with invalid validity.
			anDes = "APDU not valid :" + "\n" + "Exception message : " + e.getMessage();
		}
		analyseDescription.setText(anDes);
	}

	/**
	 * @see com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool.AbstractObjectEditor#getObject()
	 */
	public Serializable getObject() {
		PkgAPDU apdu = new PkgAPDU();
		ProtocolBuffer data = hexEdit.getData();
		// Rewound so PkgAPDU.init takes the buffer from its start.
		data.setPos(0);
		apdu.init((PkgAPDUId) m_obj.getAPDU().getId(), (PkgEncodingVersion) m_obj.getAPDU()
		                                                                          .getEncodingVersion(), data);
		// A new wrapper is built each time, keeping the device Id and the APDU Id and version of
		// the previous object.
		DeviceAndApduWrapper newItem = new DeviceAndApduWrapper(m_obj.getDeviceId(), apdu);
		m_obj = newItem;
		return m_obj;
	}

	/**
	 * @see com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser.DatagramEditorGUI#notifyChangeAPDUIdReq(com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDUId)
	 */
	public void notifyChangeAPDUIdReq(PkgAPDUId apduId) {
		if (m_obj != null) {
			PkgAPDU apdu = new PkgAPDU();
			ProtocolBuffer data = m_obj.getAPDU().getData();
			PkgEncodingVersion encVers = (PkgEncodingVersion) m_obj.getAPDU().getEncodingVersion();
			IDeviceId devId = m_obj.getDeviceId();
			// The same buffer is reused in the new APDU, so edits to it are shared with the
			// previous wrapper.
			data.setPos(0);
			apdu.init(apduId, encVers, data);
			DeviceAndApduWrapper newItem = new DeviceAndApduWrapper(devId, apdu);
			m_obj = newItem;
			if (super.isDynamicAnalysisEnabled()) {
				setAnalyseResult(getHost().notifyAnalyseReq(newItem));
			}
			// to tell parent container that object has changed
			getHost().notifyObjectChange();
		}
	}

	/**
	 * @see com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser.DatagramEditorGUI#notifyChangeProductVersionReq(int)
	 */
	public void notifyChangeProductVersionReq(int prodVers) {
		if (m_obj != null) {
			PkgEncodingVersion encVers = (PkgEncodingVersion) m_obj.getAPDU().getEncodingVersion();
			// Only the product version changes; the application version is carried over.
			PkgEncodingVersion newEncVers = PkgEncodingVersion.getInstance(
			                                                               prodVers, encVers.getApplVersion());

			PkgAPDUId apduId = (PkgAPDUId) m_obj.getAPDU().getId();
			ProtocolBuffer data = m_obj.getAPDU().getData();
			data.setPos(0);
			PkgAPDU apdu = new PkgAPDU();
			apdu.init(apduId, newEncVers, data);

			DeviceAndApduWrapper newItem = new DeviceAndApduWrapper(m_obj.getDeviceId(), apdu);
			m_obj = newItem;
			if (super.isDynamicAnalysisEnabled()) {
				setAnalyseResult(getHost().notifyAnalyseReq(newItem));
			}
			// to tell parent container that object has changed
			getHost().notifyObjectChange();
		}
	}

	/**
	 * @see com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser.DatagramEditorGUI#notifyTestAllAPDUIdReq(com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDUId[])
	 */
	public void notifyTestAllAPDUIdReq(PkgAPDUId[] ids) {
		// Restarts the search at the first Id; notifyContinueTestAPDUIdReq resumes from
		// m_apduIdIndex on later calls.
		m_apduIdIndex = 0;
		m_testedAPDUIds = ids;
		notifyContinueTestAPDUIdReq();
	}

	/**
	 * @see com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser.DatagramEditorGUI#notifyTestAllProductVersionReq(int[])
	 */
	public void notifyTestAllProductVersionReq(int[] prodVers) {
		m_encVersIndex = 0;
		m_testedProdVersions = prodVers;
		notifyContinueTestProductVersionsReq();
	}

	/**
	 * @see com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser.DatagramEditorGUI#notifyContinueTestAPDUIdReq()
	 */
	public void notifyContinueTestAPDUIdReq() {
		AnalyseResult res;
		ProtocolBuffer data = m_obj.getAPDU().getData();
		PkgEncodingVersion encVers = (PkgEncodingVersion) m_obj.getAPDU().getEncodingVersion();
		IDeviceId devId = m_obj.getDeviceId();
		DeviceAndApduWrapper newItem;
		// Stops at the first valid Id or the end of the list; an empty list or an index already at
		// the end throws ArrayIndexOutOfBoundsException.
		do { // find first apdu with good validity
			PkgAPDU apdu = new PkgAPDU();
			data.setPos(0);
			apdu.init(m_testedAPDUIds[m_apduIdIndex], encVers, data);
			newItem = new DeviceAndApduWrapper(devId, apdu);
			res = getHost().notifyAnalyseReq(newItem);
			ApplicationContext.debug(Log.DEBUG.getMask(),
			                         "Test APDU Id list : Id " + m_testedAPDUIds[m_apduIdIndex] + " tested. Validity : " + res.getValidity());
			// The index points past the Id just tried, so continuing resumes after a found valid
			// Id rather than finding it again.
			m_apduIdIndex++;
		} while ((res.getValidity() == APDUAnalyser.APDU_INVALID_CODE)
		         && (m_apduIdIndex < m_testedAPDUIds.length));
		if (res.getValidity() == APDUAnalyser.APDU_VALID_CODE) {
			// setObject only gets the wrapper when it is valid; an invalid last try leaves the
			// shown object unchanged.
			setObject(newItem);
			setAnalyseResult(res);
		}
		// Reaching the end stops the toolbox test, even if the last Id was valid.
		if (m_apduIdIndex == m_testedAPDUIds.length) {
			apduToolBox.stopTestAllAPDUId();
		}
	}

	/**
	 * @see com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser.DatagramEditorGUI#notifyContinueTestProductVersionsReq()
	 */
	public void notifyContinueTestProductVersionsReq() {
		AnalyseResult res;
		ProtocolBuffer data = m_obj.getAPDU().getData();
		PkgAPDUId apduId = (PkgAPDUId) m_obj.getAPDU().getId();
		IDeviceId devId = m_obj.getDeviceId();
		PkgEncodingVersion encVers = (PkgEncodingVersion) m_obj.getAPDU().getEncodingVersion();
		int applVers = encVers.getApplVersion();
		DeviceAndApduWrapper newItem;
		// Same search as for APDU Ids, over product versions with the application version kept
		// fixed.
		do { // find first apdu with good validity
			PkgAPDU apdu = new PkgAPDU();
			PkgEncodingVersion newEncVers = PkgEncodingVersion.getInstance(
			                                                               m_testedProdVersions[m_encVersIndex], applVers);
			data.setPos(0);
			apdu.init(apduId, newEncVers, data);
			newItem = new DeviceAndApduWrapper(devId, apdu);
			res = getHost().notifyAnalyseReq(newItem);
			ApplicationContext.debug(Log.DEBUG.getMask(),
			                         "Test product version list : " + m_testedProdVersions[m_encVersIndex]
			                                                                               + " tested. Validity : " + res.getValidity());
			m_encVersIndex++;
		} while ((res.getValidity() == APDUAnalyser.APDU_INVALID_CODE)
		         && (m_encVersIndex < m_testedProdVersions.length));
		if (res.getValidity() == APDUAnalyser.APDU_VALID_CODE) {
			setObject(newItem);
			setAnalyseResult(res);
		}
		if (m_encVersIndex == m_testedProdVersions.length) {
			apduToolBox.stopTestAllProdVers();
		}
	}

	/**
	 * @see com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser.DatagramEditorGUI#notifyDataChanged()
	 */
	public void notifyDataChanged() {
		if (super.isDynamicAnalysisEnabled()) {
			// getObject rebuilds m_obj from the hex editor buffer, so every data change replaces
			// the wrapper.
			setAnalyseResult(getHost().notifyAnalyseReq(getObject()));
		}
	    // to tell parent container that object has changed
	    getHost().notifyObjectChange();
	}

	/** Empty implementation for unused method */
	public void notifyPositionChanged(int pos) {
	}

	/** Empty implementation for unused method */
	public void notifyLegendReq() {
	}

	/** Empty implementation for unused method */
	public void notifyFlipFribReq() {
	}

	/** Empty implementation for unused method */
	public void notifyMousePointerPositionChanged(int pos) {
	}

	/**
	 * Specific showing export dialog that allows exportation root folder
	 * modification
	 */
	protected void showExportDialog() {
		String s = prefManager.getProperty(m_exportFolderKey);
		int res = dirChooser.show(s);
		// if modification requested, the application must be restarted before
		// changes occurs
		if (res == 0) {
			prefManager.setProperty(m_exportFolderKey, dirChooser.getDir());
			prefManager.store();
			JOptionPane.showMessageDialog(this,
			                              "Exportation root folder modification saved. Will take effect on next application start up");
		}
	}
}
