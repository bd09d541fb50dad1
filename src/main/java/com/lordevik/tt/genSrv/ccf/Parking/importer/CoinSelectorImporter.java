package com.lordevik.tt.genSrv.ccf.Parking.importer;

import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.Services.AttributeManager.AttributeManagerConnection;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.VersionObjectList;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.importer.IImporterSession;

import java.util.Map;

/**
 * Imports the coin selector symbol from the versions of peripherals and
 * updates it through the attribute manager.
 */
public class CoinSelectorImporter extends AbstractPKFServiceImporter
{
	/**
	 * Attribute Manager connection use to update the attribute
	 */
	private AttributeManagerConnection m_attributeManagerConnection;
	
	// ---------------------------------------------------------
	// Methods
	// ---------------------------------------------------------

	/**
	 * Create a new attribute manager connection
	 */
	@Override
	protected ServiceConnectionBase connectToService() throws Exception
	{
		// The connection is kept in a field so that implImportObject can call the attribute
		// manager directly; it is also returned to the base class as the service connection.
		m_attributeManagerConnection = new AttributeManagerConnection(getServiceInstance(), getServiceListener());
		return m_attributeManagerConnection;
	}

	/**
	 * Import object and store it
	 * @param session Session that received the object
	 * @param obj Object received
	 */
	@Override
	protected void implImportObject(IImporterSession session, ITDObject obj)throws Exception 
	{
		VersionObjectList codeObject = (VersionObjectList)obj;
		Map<String,String> versionList = codeObject.getVersionsOfPeripherals();
		// A missing key leaves symbol null, which the check below turns into "-".
		String symbol = versionList.get("SEL-SYMBOL");
		
		// Get device id from session
		IDeviceId deviceId = session.getDeviceId();

        // If code not correct update with -
		if ((symbol == null) || (symbol.startsWith("------")))
		{
			// A null symbol or one starting with six dashes is stored as a single "-", so the
			// attribute is always updated, even when the selector reports nothing usable.
			symbol = "-";
		}
		
		// Update symbol in database
		m_attributeManagerConnection.updateCoinSelectorSymbol(deviceId, symbol);
		
	}

}
