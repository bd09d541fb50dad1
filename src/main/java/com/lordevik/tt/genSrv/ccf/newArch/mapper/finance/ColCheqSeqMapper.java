/*
 * Converts a whole sequence of cheque collections between ColCheqSeq_t and a CollectObjectList of
 * ChequeCollectParams, passing each cheque to ColCheqMapper. On the way in, the sequence-level
 * currency byte is set on every cheque and on the list, and the reset date is set on the list. On
 * the way out, currency and reset date are read back from the list only. Reset dates are seconds
 * in the IDL and millisecond Timestamps in the business object: 1000 seconds becomes 1,000,000 ms.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance;

import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.codec.SaoChildObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.CollectObjectList;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.ChequeCollectParams;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColCheqSeq_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColCheqSeq_tHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColCheq_t;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.CurrencyMapper;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ColCheqSeqMapper extends AbstractFinanceMapper {
  /**
   * {@inheritDoc}
   * @see com.lordevik.tt.genSrv.ccf.newArch.mapper.ITDObjectMapper#isRegistrable()
   */
  @Override
  public Boolean isRegistrable() {
    return Boolean.TRUE;
  }
  
  /**
   * {@inheritDoc}
   * @see com.lordevik.tt.genSrv.ccf.newArch.mapper.ITDObjectMapper#getPkgObjectClass()
   */
  @Override
  public Class<? extends PkgObject> getPkgObjectClass() {
    return CollectObjectList.class;
  }
  
  /**
   * {@inheritDoc}
   * @see com.lordevik.tt.genSrv.ccf.newArch.mapper.ITDObjectMapper#getHelperName()
   */
  @Override
  public String getHelperName() {
    return ColCheqSeq_tHelper.class.getName();
  }

  /**
   * {@inheritDoc}
   * @see com.lordevik.tt.genSrv.ccf.newArch.mapper.ITDObjectMapper#toObjects
   * (java.lang.Object, com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId)
   */
  @Override
  public Collection<CollectObjectList> toObjects(Object _idlEntities, IDeviceId _deviceId) throws Exception {
    // Seq des chèques collectés
    ColCheqSeq_t colCheqSeq = (ColCheqSeq_t)_idlEntities;
    // Objet métier final
    CollectObjectList collectObjectList = new CollectObjectList();

    // Parcours des éléments de collecte
    for (int i=0; i < colCheqSeq.colCheqSeq.length; i++) {
     // Récupération des chèques
     Collection<ChequeCollectParams> colCheqMapper = new ColCheqMapper().toObjects(colCheqSeq.colCheqSeq[i], _deviceId);       
     // ColCheqMapper returns a singleton, so taking the first element takes the whole result.
     ChequeCollectParams colCheq = colCheqMapper.iterator().next();         
      // ajout de la devise
     colCheq.setCurrency(CurrencyMapper.getCurrency(TypeConversion.ubyteToShort(colCheqSeq.currency)));
     // Cheques are added in sequence order, and toIdlEntities rebuilds the array in the list's
     // iteration order.
     collectObjectList.add(colCheq);
    }
        
    // ajout de la devise
    collectObjectList.setCurrency(CurrencyMapper.getCurrency(TypeConversion.ubyteToShort(colCheqSeq.currency)));
    // ajout de la date de reset
    collectObjectList.setResetDate(new Timestamp(TypeConversion.uintToLong(colCheqSeq.fullResetRamDate) * 1000));

    return Collections.singleton(collectObjectList);
  }

  /**
   * {@inheritDoc}
   * @see com.lordevik.tt.genSrv.ccf.newArch.mapper.ITDObjectMapper#toIdlEntities
   * (com.lordevik.tt.genSrv.ccf.codec.ITDObject, com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId)
   */
  @Override
  public Object toIdlEntities(ITDObject _obj, IDeviceId _deviceId) throws Exception {
    // récupération de l'objet principal
    CollectObjectList collectObjectList = (CollectObjectList)_obj;
    // création d'un itérateur sur la collection de paramètres de collecte
    Iterator<SaoChildObject> iterator = collectObjectList.getObjectList().iterator();
    // tab de chèques
    List<ColCheq_t> listColCheq = new ArrayList<>();
    // Récupération des paramètres de collecte
    while (iterator.hasNext()) {
     // A child that is not a ChequeCollectParams fails the cast, and any exception from
     // ColCheqMapper lands here too; either way the whole conversion returns null rather than a
     // partial sequence.
     try {       
         // Elément collecté
         ChequeCollectParams chequeCollectParams = (ChequeCollectParams) iterator.next();
         // conversion de cet élément
         Object colCheqMapper = new ColCheqMapper().toIdlEntities(chequeCollectParams, _deviceId);
         ColCheq_t colCheq = (ColCheq_t) colCheqMapper;         
         listColCheq.add(colCheq);    
      } catch (Exception e) {
           return null;
      }
    }
    
    // Seq des chèques collectés
    ColCheqSeq_t colCheqSeq = new ColCheqSeq_t();
    
    // An empty list gives an empty array, not null.
    colCheqSeq.colCheqSeq = listColCheq.toArray(new ColCheq_t[0]);
    // Milliseconds are divided by 1000 and truncated, so 1,500,999 ms becomes 1500 seconds; a null
    // reset date throws here, outside the try.
    colCheqSeq.fullResetRamDate = (int)(collectObjectList.getResetDate().getTime() / 1000);
    // The currency's ISO code is turned into its decimal code and narrowed to a byte, paired with
    // the ubyteToShort read in toObjects.
    colCheqSeq.currency = TypeConversion.intToByte(CurrencyMapper
         .getDecimalCode(collectObjectList.getCurrency().getIsoCode()));

    return colCheqSeq; 
  }
}
