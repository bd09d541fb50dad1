/*
 * Converts one cheque collection record between the IDL ColCheq_t and the business
 * ChequeCollectParams. Both directions split the work the same way: EnteteCollMapper handles the
 * collection header, CommonPayWayMapper handles the shared amount and count fields, and only the
 * cheque count is handled here. In toObjects the payment fields come back in a separate
 * CashCollectParams and are copied field by field onto the cheque object.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance;

import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CashCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.ChequeCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CollectHeader;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColCheq_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColCheq_tHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CommonPayWay_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.EnteteColl_t;

import java.util.Collection;
import java.util.Collections;

public class ColCheqMapper extends AbstractFinanceMapper {

  /**
   * {@inheritDoc}
   * @see com.lordevik.tt.genSrv.ccf.newArch.mapper.ITDObjectMapper#getPkgObjectClass()
   */
  @Override
  public Class<? extends PkgObject> getPkgObjectClass() {
    return ChequeCollectParams.class;
  }
  
  /**
   * {@inheritDoc}
   * @see com.lordevik.tt.genSrv.ccf.newArch.mapper.ITDObjectMapper#getHelperName()
   */
  @Override
  public String getHelperName() {
    return ColCheq_tHelper.class.getName();
  }

  /**
   * {@inheritDoc}
   * @see com.lordevik.tt.genSrv.ccf.newArch.mapper.ITDObjectMapper#toObjects
   * (java.lang.Object, com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId)
   */
  @Override
  public Collection<ChequeCollectParams> toObjects(Object _idlEntities, IDeviceId _deviceId) throws Exception {
    // Objet idl
    ColCheq_t colCheq = (ColCheq_t)_idlEntities;

    // Création de l'objet final
    ChequeCollectParams chequeCollectParams = new ChequeCollectParams((PkgDeviceId) _deviceId);

    // Conversion de l'entête de collecte
    Collection<CollectHeader> enteteCollMapper = new EnteteCollMapper()
        .toObjects(colCheq.enteteColl, _deviceId);
    // Only the first element of each sub-mapper result is used; an empty result would make next()
    // throw NoSuchElementException.
    CollectHeader enteteColl =  enteteCollMapper.iterator().next();

    // Conversion du moyen de paiement
    Collection<CashCollectParams> commonPayWayMapper = new CommonPayWayMapper()
        .toObjects(colCheq.commonPayWay, _deviceId);
    CashCollectParams commonPayWay =  commonPayWayMapper.iterator().next();

    // Ajout des paramètres
    chequeCollectParams.setHeader(enteteColl);
    // Only these eight amount and count fields are taken from the converted payment object; the
    // rest of that CashCollectParams is discarded.
    chequeCollectParams.setAmountPark(commonPayWay.getAmountPark());
    chequeCollectParams.setTicketNbre(commonPayWay.getTicketNbre());
    chequeCollectParams.setAmountReload(commonPayWay.getAmountReload());
    chequeCollectParams.setReloadNbre(commonPayWay.getReloadNbre());
    chequeCollectParams.setAmountFine(commonPayWay.getAmountFine());
    chequeCollectParams.setFineNbre(commonPayWay.getFineNbre());
    chequeCollectParams.setAmountRefund(commonPayWay.getAmountRefund());
    chequeCollectParams.setNumberRefund(commonPayWay.getNumberRefund());
    // The IDL cheque count is read through ushortToInt, paired with the plain (short) narrowing
    // done in toIdlEntities.
    chequeCollectParams.setNbrechequePaid(TypeConversion.ushortToInt(colCheq.nbrCheques));

    return Collections.singleton(chequeCollectParams);
  }

  /**
   * {@inheritDoc}
   * @see com.lordevik.tt.genSrv.ccf.newArch.mapper.ITDObjectMapper#toIdlEntities
   * (com.lordevik.tt.genSrv.ccf.codec.ITDObject, com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId)
   */
  @Override
  public Object toIdlEntities(ITDObject _obj, IDeviceId _deviceId) throws Exception {
    // Objet métier 
    ChequeCollectParams chequeCollectParams = (ChequeCollectParams) _obj;

    // paramètres
    ColCheq_t colCheq = new ColCheq_t();
    // Declared before the header conversion and assigned right after it; its only use is the cast
    // to EnteteColl_t.
    Object enteteCollMapper;

    // ENTETE DE COLLECTE
    // Conversion de la partie entete    
    enteteCollMapper = new EnteteCollMapper()
            .toIdlEntities(chequeCollectParams.getHeader(), _deviceId);
        // The header is converted first and the payment part second; neither sub-conversion uses
        // the other's result.
        EnteteColl_t enteteColl = (EnteteColl_t) enteteCollMapper;
        
    // PAIEMENT PAR CHEQUE
    // Conversion du moyen de paiement
    Object commonPayWayMapper = new CommonPayWayMapper()
        .toIdlEntities(chequeCollectParams, _deviceId);
    // The cheque object itself is passed as the payment source, mirroring the field-by-field copy
    // made in toObjects.
    CommonPayWay_t commonPayWay = (CommonPayWay_t) commonPayWayMapper;

    colCheq.enteteColl = enteteColl;
    colCheq.commonPayWay = commonPayWay;
    // The cast keeps only the low 16 bits of the int, so a count of 65535 is stored as -1 and
    // 70000 as 4464.
    colCheq.nbrCheques = (short) chequeCollectParams.getNbrechequePaid();

    // Fields are assigned only after both sub-conversions return; an exception from either goes to
    // the caller and no partial record is produced.
    return colCheq;
  }
}
