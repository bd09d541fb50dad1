/*
 * Maps a coin collect between CoinElem_t and CoinNoteCollectParams. The shared payment totals go
 * through CommonPayWayMapper. The per-channel counts in nbrCan are converted directly between
 * unsigned shorts and ints.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance;

import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CashCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CoinNoteCollectParams;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CoinElem_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CoinElem_tHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CommonPayWay_t;

import java.util.Collection;
import java.util.Collections;

public class CoinElemMapper extends AbstractFinanceMapper {

	public Class<? extends PkgObject> getPkgObjectClass() {
		return CoinNoteCollectParams.class;
	}

	public String getHelperName() {
		return CoinElem_tHelper.class.getName();
	}

	public Collection<CoinNoteCollectParams> toObjects(Object _idlEntities, IDeviceId _deviceId) throws Exception {
		CoinElem_t coinElem = (CoinElem_t) _idlEntities;
		// The device id must be a PkgDeviceId; any other IDeviceId implementation fails this cast.
		CoinNoteCollectParams coinNoteCollectParams = new CoinNoteCollectParams((PkgDeviceId) _deviceId);
		// Only the first CashCollectParams that CommonPayWayMapper returns is used, and its
		// amounts and counts are copied field by field.
		Collection<CashCollectParams> commonPayWayMapper = new CommonPayWayMapper().toObjects(coinElem.commonPayWay, _deviceId);
		CashCollectParams commonPayWay =commonPayWayMapper.iterator().next();
		coinNoteCollectParams.setModtype(32); // modtype n'est pas transporté par l'idl : valeur fixe
		coinNoteCollectParams.setAmountPark(commonPayWay.getAmountPark());
		coinNoteCollectParams.setTicketNbre(commonPayWay.getTicketNbre());
		coinNoteCollectParams.setAmountReload(commonPayWay.getAmountReload());
		coinNoteCollectParams.setReloadNbre(commonPayWay.getReloadNbre());
		coinNoteCollectParams.setAmountFine(commonPayWay.getAmountFine());
		coinNoteCollectParams.setFineNbre(commonPayWay.getFineNbre());
		coinNoteCollectParams.setAmountRefund(commonPayWay.getAmountRefund());
		coinNoteCollectParams.setNumberRefund(commonPayWay.getNumberRefund());

		// nbrCan values are read as unsigned shorts, so a stored -1 becomes 65535.
		coinNoteCollectParams.setUnitValueBillsCoinsPerChanels(TypeConversion.ushortArrayToIntArray(coinElem.nbrCan));

		return Collections.singleton(coinNoteCollectParams);
	}

	public Object toIdlEntities(ITDObject _obj, IDeviceId _deviceId) throws Exception {
		CoinNoteCollectParams coinNoteCollectParams = (CoinNoteCollectParams) _obj;
		CommonPayWay_t commonPayWay = null;
		CoinElem_t coinElem = null;
		// A null input returns null rather than an empty CoinElem_t, and CommonPayWayMapper is not
		// called.
		if (coinNoteCollectParams != null) {
			coinElem = new CoinElem_t();
			// The coin collect params object is passed to CommonPayWayMapper as a whole, and the
			// result becomes the shared-totals part of the IDL record.
			Object commonPayWayMapper = new CommonPayWayMapper().toIdlEntities(coinNoteCollectParams, _deviceId);
			commonPayWay = (CommonPayWay_t) commonPayWayMapper;
			coinElem.commonPayWay = commonPayWay;
			coinElem.nbrCan = TypeConversion.intArrayToShortArray(coinNoteCollectParams.getUnitValueBillsCoinsPerChanels());
		}
		return coinElem;
	}
}
