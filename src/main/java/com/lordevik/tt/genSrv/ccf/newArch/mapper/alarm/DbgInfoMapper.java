/*
 * Converts debug-information records between the IDL sequence DbgInfoSeq_t and a DbgInfoObjectList
 * by copying code, number and date field by field, with no change to their values. Both directions
 * keep iteration order, mapping one object per IDL element on the way in and one IDL element per
 * listed object on the way out.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.alarm;

import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.DbgInfoObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.DbgInfoObjectList;
import com.lordevik.tt.genSrv.ccf.Parking.object.IDbgInfoObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.DbgInfoSeq_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.DbgInfoSeq_tHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.DbgInfo_t;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;

public class DbgInfoMapper extends AbstractAlarmMapper{

    public Class<? extends PkgObject> getPkgObjectClass()
    {
	return DbgInfoObjectList.class;
    }

    public String getHelperName()
    {
	return DbgInfoSeq_tHelper.class.getName();
    }

    /**
     * Returns a one-element collection, which holds an empty list when the sequence is empty.
     * deviceId must be a PkgDeviceId, or the cast throws on the first element.
     */
    public Collection<DbgInfoObjectList> toObjects(Object idlEntities, IDeviceId deviceId) throws Exception
    {
	DbgInfo_t[] dbgInfoArr = ((DbgInfoSeq_t)idlEntities).dbgInfo_seq;
	DbgInfoObjectList dbgInfoList = new DbgInfoObjectList();
	for (int i=0; i < dbgInfoArr.length; i++) {
	    DbgInfoObject dbgInfo = new DbgInfoObject((PkgDeviceId)deviceId);
	    dbgInfo.setCode(dbgInfoArr[i].code);
	    dbgInfo.setNumber(dbgInfoArr[i].number);
	    dbgInfo.setDate(dbgInfoArr[i].date);
	    dbgInfoList.add(dbgInfo);
	}
	return Collections.singleton(dbgInfoList);
    }

    public Object toIdlEntities(ITDObject obj, IDeviceId deviceId) throws Exception
    {
	DbgInfoObjectList dbgInfoList = (DbgInfoObjectList)obj;
	// Every listed entry must be a DbgInfoObject, since the cast below throws ClassCastException
	// for any other IDbgInfoObject.
	Iterator<IDbgInfoObject> it = dbgInfoList.getDbgInfoObjectList().iterator();
	Collection<DbgInfo_t> idlEntityList = new LinkedList<DbgInfo_t>();
	while (it.hasNext()) {
	    DbgInfoObject dbgInfo = (DbgInfoObject)it.next();
	    DbgInfo_t dbgInfo_t = new DbgInfo_t(dbgInfo.getCode(), dbgInfo.getNumber(), dbgInfo.getDate());
	    idlEntityList.add(dbgInfo_t);
	}
	// An empty list yields an empty sequence; the zero-length array only fixes the element type.
	return new DbgInfoSeq_t(idlEntityList.toArray(new DbgInfo_t[0]));
    }

}
