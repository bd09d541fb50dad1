/*
 * Maps a card collect between ColCardElem_t and CardCollectParams. The IDL record has three parts,
 * the collect header, the shared payment totals and the card-specific totals, each converted by
 * its own mapper: EnteteCollMapper, CommonPayWayMapper and PayCardMapper. toObjects merges the
 * three results into one CardCollectParams. toIdlEntities splits one CardCollectParams back into
 * the three parts.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance;

import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CashCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CollectHeader;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColCardElem_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColCardElem_tHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CommonPayWay_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.EnteteColl_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.PayCard_t;

import java.util.Collection;
import java.util.Collections;

public class ColCardElemMapper extends AbstractFinanceMapper {

	public Class<? extends PkgObject> getPkgObjectClass() {
		return CardCollectParams.class;
	}

	public String getHelperName() {
		return ColCardElem_tHelper.class.getName();
	}

	public Collection<CardCollectParams> toObjects(Object _idlEntities, IDeviceId _deviceId) throws Exception {
		ColCardElem_t colCardElem = (ColCardElem_t) _idlEntities;
		// The device id must be a PkgDeviceId or the cast throws.
		CardCollectParams cardCollectParams = new CardCollectParams((PkgDeviceId) _deviceId);
		// Each sub-mapper returns a collection and only its first element is used; an empty
		// collection would make next() throw NoSuchElementException.
		Collection<CollectHeader> enteteCollMapper = new EnteteCollMapper().toObjects(colCardElem.enteteColl, _deviceId);
		CollectHeader enteteColl = enteteCollMapper.iterator().next();
		Collection<CashCollectParams> commonPayWayMapper = new CommonPayWayMapper().toObjects(colCardElem.commonPayWay, _deviceId);
		CashCollectParams commonPayWay = commonPayWayMapper.iterator().next();
		Collection<CardCollectParams> payCardMapper = new PayCardMapper().toObjects(colCardElem.payCard, _deviceId);
		CardCollectParams payCard = payCardMapper.iterator().next();

		// The header object is stored as returned. The totals are copied value by value from the
		// two intermediate objects, which are then dropped.
		cardCollectParams.setHeader(enteteColl);
		cardCollectParams.setAmountPark(commonPayWay.getAmountPark());
		cardCollectParams.setTicketNbre(commonPayWay.getTicketNbre());
		cardCollectParams.setAmountReload(commonPayWay.getAmountReload());
		cardCollectParams.setReloadNbre(commonPayWay.getReloadNbre());
		cardCollectParams.setAmountFine(commonPayWay.getAmountFine());
		cardCollectParams.setFineNbre(commonPayWay.getFineNbre());
		cardCollectParams.setAmountRefund(commonPayWay.getAmountRefund());
		cardCollectParams.setNumberRefund(commonPayWay.getNumberRefund());
		cardCollectParams.setAmountCardReload(payCard.getAmountCardReload());
		cardCollectParams.setNbreCardReloaded(payCard.getNbreCardReloaded());
		cardCollectParams.setDebitNbre(payCard.getDebitNbre());
		cardCollectParams.setAmountRT(payCard.getAmountRT());
		cardCollectParams.setNumberRT(payCard.getNumberRT());
		// The card type comes from the PayCardMapper result, together with the other card-specific
		// totals.
		cardCollectParams.setCardType(payCard.getCardType());
		cardCollectParams.setNbreRefund(payCard.getNbreRefund());

		return Collections.singleton(cardCollectParams);
	}

	public Object toIdlEntities(ITDObject _obj, IDeviceId _deviceId) throws Exception {
		CardCollectParams cardCollectModule = (CardCollectParams) _obj;
		ColCardElem_t colCardElem = new ColCardElem_t();
		// Unlike CoinElemMapper, this method has no null check, so a null input fails at
		// getHeader().
		Object enteteCollMapper = new EnteteCollMapper().toIdlEntities(cardCollectModule.getHeader(), _deviceId);
		EnteteColl_t enteteColl = (EnteteColl_t) enteteCollMapper;
		// The same CardCollectParams is handed to both CommonPayWayMapper and PayCardMapper, and
		// each one builds its own part of the record from it.
		Object commonPayWayMapper = new CommonPayWayMapper().toIdlEntities(cardCollectModule, _deviceId);
		CommonPayWay_t commonPayWay = (CommonPayWay_t) commonPayWayMapper;
		Object payCardMapper = new PayCardMapper().toIdlEntities(cardCollectModule, _deviceId);
		PayCard_t payCard = (PayCard_t) payCardMapper;

		colCardElem.enteteColl = enteteColl;
		colCardElem.commonPayWay = commonPayWay;
		colCardElem.payCard = payCard;
		return colCardElem;
	}
}
