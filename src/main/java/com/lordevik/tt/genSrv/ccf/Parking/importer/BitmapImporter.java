/*
 * Pushes bitmap status data from an importer session into the attribute manager service.
 * connectToService opens an AttributeManagerConnection and keeps it in a field, and
 * implImportObject relies on that connection to send updates. Each imported object is read as a
 * StatusObjectList. A BITMAP entry takes priority, and the BITMAP_10_USERS entry is checked only
 * when no BITMAP entry exists.
 */
package com.lordevik.tt.genSrv.ccf.Parking.importer;

import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.Services.AttributeManager.AttributeManagerConnection;
import com.lordevik.tt.genSrv.Services.StatusService.StatusObjectType;
import com.lordevik.tt.genSrv.ccf.Parking.object.StatusObjectList;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.BitmapObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.BitmapObjectNbUser;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.importer.IImporterSession;

public class BitmapImporter extends AbstractPKFServiceImporter
{

	/**
	 * Set by connectToService and used by implImportObject for every update.
	 */
	protected AttributeManagerConnection m_attributeManagerConnection;

	@Override
	protected ServiceConnectionBase connectToService()
	{
		// The connection is kept in the field as well as returned, so later imports reuse it.
		m_attributeManagerConnection = new AttributeManagerConnection(getServiceInstance(), getServiceListener());
		return m_attributeManagerConnection;
	}

	@Override
	protected void implImportObject(IImporterSession session, ITDObject obj) throws Exception
	{
		BitmapObject bitmap;
		// The object must be a StatusObjectList; when the BITMAP entry is present it is sent and
		// the per-user bitmap is ignored.
		bitmap = (BitmapObject) ((StatusObjectList) obj).get(StatusObjectType.BITMAP);
		if (null != bitmap) {
			debug("Insert bitmap in AttributeManager " + bitmap.toString());
			m_attributeManagerConnection.updateBitmap(bitmap);
		}
		else {
			// Reached only without a BITMAP entry; if BITMAP_10_USERS is also absent, nothing is
			// sent.
			BitmapObjectNbUser bitmapnbNbUser;
			bitmapnbNbUser = (BitmapObjectNbUser) ((StatusObjectList) obj).get(StatusObjectType.BITMAP_10_USERS);
			if (null != bitmapnbNbUser) {
				debug("Insert bitmapNbUser in AttributeManager " + bitmapnbNbUser.toString());
				m_attributeManagerConnection.updateBitmapNbUser(bitmapnbNbUser);
			}
		}
	}

}
