/*
 * Converts cheque collection data between the MMS layout and the plain ColCheqSeq_t, and leaves
 * the business conversion to ColCheqSeqMapper both ways. In the MMS layout currency and reset date
 * live in identityCheq.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance;

import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.CollectObjectList;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColCheqSeq_MMS_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColCheqSeq_MMS_tHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColCheqSeq_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.EnteteIdentity_t;

import java.util.Collection;

public class ColChequeSeq4MmsMapper extends AbstractFinanceMapper {

  @Override
  public Class<? extends PkgObject> getPkgObjectClass() {
    return CollectObjectList.class;
  }

  @Override
  public String getHelperName() {
    return ColCheqSeq_MMS_tHelper.class.getName();
  }
 
  @Override
  public Boolean isRegistrable() {
    return Boolean.TRUE;
  }

  @Override
  public Collection<CollectObjectList> toObjects(Object idlEntities, IDeviceId deviceId) throws Exception {
    ColCheqSeq_t data = new ColCheqSeq_t();
    ColCheqSeq_MMS_t temp = (ColCheqSeq_MMS_t)idlEntities;
    // conversion entre MMS et IDL
    data.colCheqSeq = temp.colCheqSeq;
    // Only currency and reset date are taken from identityCheq; the MMS signature fields are not
    // read.
    data.currency = temp.identityCheq.currency;
    data.fullResetRamDate = temp.identityCheq.fullResetRamDate;
    return new ColCheqSeqMapper().toObjects(data, deviceId);
  }

  @Override
  public Object toIdlEntities(ITDObject obj, IDeviceId deviceId) throws Exception {
    CollectObjectList data = (CollectObjectList)obj;
    // ColCheqSeqMapper returns null when a child is not a cheque or fails to convert, and that
    // null is returned unchanged.
    ColCheqSeq_t content = (ColCheqSeq_t)new ColCheqSeqMapper().toIdlEntities(data, deviceId);
    if (content == null) {
      return null;
    }
    // conversion entre MMS et IDL
    ColCheqSeq_MMS_t res = new ColCheqSeq_MMS_t();
    // The cheque array is shared by reference with the delegate's result, not copied.
    res.colCheqSeq = content.colCheqSeq;
    res.identityCheq = new EnteteIdentity_t(content.fullResetRamDate, content.currency);
    // Both signature fields get new 8-byte arrays.
    res.identitySign = new byte[8];
    res.colCheqSeqSign = new byte[8];
    return res;
  }
}
