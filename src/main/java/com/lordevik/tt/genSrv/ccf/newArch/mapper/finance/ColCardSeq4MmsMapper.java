/*
 * Converts card collection data between its MMS layout and the plain ColCardSeq_t layout, and
 * leaves the business conversion to ColCardSeqMapper in both directions. In the MMS layout each
 * card carries only a cardNb, which indexes the shared identityCard.cardType array. Currency and
 * reset date sit in identityCard.identityNote. This mapper resolves that indirection before
 * calling the delegate, or rebuilds it after.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance;

import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.CollectObjectList;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CardType_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColCardIdentity_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColCardSeq_MMS_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColCardSeq_MMS_tHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColCardSeq_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColCard_MMS_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColCard_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.EnteteIdentity_t;

import java.util.Collection;

public class ColCardSeq4MmsMapper extends AbstractFinanceMapper {

  @Override
  public Class<? extends PkgObject> getPkgObjectClass() {
    return CollectObjectList.class;
  }

  @Override
  public String getHelperName() {
    return ColCardSeq_MMS_tHelper.class.getName();
  }

  @Override
  public Boolean isRegistrable() {
    return Boolean.TRUE;
  }

  @Override
  public Collection<CollectObjectList> toObjects(Object idlEntities, IDeviceId deviceId) throws Exception {
    // conversion entre MMS et IDL
    ColCardSeq_t data = new ColCardSeq_t();
    ColCardSeq_MMS_t temp = (ColCardSeq_MMS_t)idlEntities;
    ColCard_t[] card_t = new ColCard_t[temp.colCardSeq.length];
    for (int i = 0; i < temp.colCardSeq.length; i++) {
      ColCard_MMS_t el = temp.colCardSeq[i];
      card_t[i] = new ColCard_t();
      // cardNb must be a valid index into identityCard.cardType, or this access throws; two cards
      // with the same cardNb get the same type.
      card_t[i].cardType = temp.identityCard.cardType[el.cardNb];
      card_t[i].colCardElemSeq = el.colCardElemSeq;
    }
    data.colCardSeq = card_t;
    data.currency = temp.identityCard.identityNote.currency;
    data.fullResetRamDate = temp.identityCard.identityNote.fullResetRamDate;
    // The result is what ColCardSeqMapper builds: a single CollectObjectList with one
    // CardCollectParams per collected element.
    return new ColCardSeqMapper().toObjects(data, deviceId);
  }

  @Override
  public Object toIdlEntities(ITDObject obj, IDeviceId deviceId) throws Exception {
    CollectObjectList data = (CollectObjectList)obj;
    ColCardSeq_t content = (ColCardSeq_t)new ColCardSeqMapper().toIdlEntities(data, deviceId);
    // ColCardSeqMapper returns null when a child of the list is not a CardCollectParams or an
    // element fails to convert, and that null is passed on unchanged.
    if (content == null) {
      return null;
    }
    // conversion entre MMS et IDL

    ColCardSeq_MMS_t res = new ColCardSeq_MMS_t();
    res.identityCard = new ColCardIdentity_t();
    res.identityCard.cardType = new CardType_t[content.colCardSeq.length];

    ColCard_MMS_t[] card_t = new ColCard_MMS_t[content.colCardSeq.length];
    for (int i = 0; i < content.colCardSeq.length; i++) {
      ColCard_t el = content.colCardSeq[i];
      card_t[i] = new ColCard_MMS_t();
      card_t[i].colCardSeqSign = new byte[8];
      card_t[i].colCardElemSeq = el.colCardElemSeq;
      // Cards come back in the order their capCode first appeared in the list, and each gets its
      // position as cardNb: with three cards cardNb is 0, 1, 2, and cardType[1] holds the second
      // card's type, which matches the lookup in toObjects.
      card_t[i].cardNb = (byte)i;
      res.identityCard.cardType[i] = el.cardType;
    }
    res.colCardSeq = card_t; 
    res.identityCard.identityNote = new EnteteIdentity_t(content.fullResetRamDate, content.currency);
    res.identitySign = new byte[8];
    return res;
  }
}
