/*
 * Takes the attack detection entry out of an imported status list and records it in the attribute
 * manager, through the connection that connectToService opens.
 */
package com.lordevik.tt.genSrv.ccf.Parking.importer;

import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.Services.AttributeManager.AttributeManagerConnection;
import com.lordevik.tt.genSrv.Services.StatusService.StatusObjectType;
import com.lordevik.tt.genSrv.ccf.Parking.object.StatusObjectList;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.AttackDetectionObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.importer.IImporterSession;

/**
 * Attack detection importer
 */
public class AttackImporter extends AbstractPKFServiceImporter {

	protected AttributeManagerConnection m_attributeManagerConnection;

	@Override
	protected ServiceConnectionBase connectToService() {

		m_attributeManagerConnection = new AttributeManagerConnection(getServiceInstance(), getServiceListener());
		return m_attributeManagerConnection;
	}

	@Override
	protected void implImportObject(IImporterSession session, ITDObject obj) throws Exception
  {
    StatusObjectList statusList = (StatusObjectList) obj;
    // A status list without an ATTACK_DETECTION entry yields null and is skipped. The object must
    // be a StatusObjectList and the entry an AttackDetectionObject, or a ClassCastException is
    // thrown.
    AttackDetectionObject attack = (AttackDetectionObject) statusList.get(StatusObjectType.ATTACK_DETECTION );

    if (attack != null)
    {
      debug("Insert attack detection in AttributeManager");
      m_attributeManagerConnection.updateAttackDetection(attack );
    }
  }
}
