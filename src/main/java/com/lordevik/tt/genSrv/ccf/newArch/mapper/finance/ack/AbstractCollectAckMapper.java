/*
 * Shared by the collect acknowledgement mappers to translate between an array of CollectId_t union
 * values and the per-module collect numbers held in a CollectAckObject. Decoding sorts each union
 * element into periodic, coin, note, cheque or card collects. Encoding builds one union element
 * per stored number in that same module order, with card collects grouped by cap code.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.ack;

import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
import com.lordevik.tt.genSrv.ccf.Parking.object.CollectAckObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CollectId_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CollectId_tPackage.CollCard_t;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class AbstractCollectAckMapper extends AbstractFinanceAckMapper {

	/**
	 * Fill the CollectAckObject
	 */
	protected void collectModulesToObject(CollectId_t[] collectTbl, CollectAckObject collectAckObject) {
		// Modules copy (periodic, coin,...)
		CollectId_t collTest = new CollectId_t();
		// collTest is a scratch union: setting one branch on it exposes that branch's
		// discriminator, which is compared with each element's, so no discriminator value is
		// written into the code.
		for (int i = 0; i < collectTbl.length; i++) {
			// Each branch is set again on every pass because the previous setter, ending with
			// collCard, left the probe holding a different discriminator.
			collTest.numColPeriod((short) 0);
			if (collectTbl[i].discriminator() == collTest.discriminator()) {
				collectAckObject.addPeriodicCollect(TypeConversion.ushortToInt(collectTbl[i].numColPeriod()));
				continue;
			}
			collTest.numColCoin((short) 0);
			if (collectTbl[i].discriminator() == collTest.discriminator()) {
				collectAckObject.addCoinCollect(TypeConversion.ushortToInt(collectTbl[i].numColCoin()));
				continue;
			}
			collTest.numColNote((short) 0);
			if (collectTbl[i].discriminator() == collTest.discriminator()) {
				collectAckObject.addNoteCollect(TypeConversion.ushortToInt(collectTbl[i].numColNote()));
				continue;
			}
			collTest.numColCheque((short) 0);
			if (collectTbl[i].discriminator() == collTest.discriminator()) {
				collectAckObject.addChequeCollect(TypeConversion.ushortToInt(collectTbl[i].numColCheque()));
				continue;
			}
			// The card branch is set with a null value only to read its discriminator, and an
			// element matching none of the five branches is ignored.
			collTest.collCard(null);
			if (collectTbl[i].discriminator() == collTest.discriminator()) {
				// Card collects are stored under their cap code, with the count converted by
				// ushortToInt like the other modules.
				collectAckObject
						.addCardCollect(collectTbl[i].collCard().capCode, TypeConversion.ushortToInt(collectTbl[i].collCard().numColCard));
			}
		}
	}

	/**
	 * Fill the IDLEntity corresponding to the CollectAckObject
	 */
	protected CollectId_t[] collectModulesToIdlEntity(CollectAckObject collectAckObject) {
		// Modules copy (periodic, coin,...)
		List<CollectId_t> collectList = new ArrayList<CollectId_t>();
		Collection<Integer> collectNbs;
		CollectId_t collect;
		// Elements are emitted as periodic, coin, note, cheque and then card, so a round trip
		// regroups them by module even if the input mixed them.
		collectNbs = collectAckObject.getPeriodicCollects();
		for (Integer collectNb : collectNbs) {
			collect = new CollectId_t();
			// shortValue keeps only the low 16 bits, so a number above 32767 is stored with the
			// high bit set: 40000, for example, becomes -25536.
			collect.numColPeriod(collectNb.shortValue());
			collectList.add(collect);
		}
		collectNbs = collectAckObject.getCoinCollects();
		for (Integer collectNb : collectNbs) {
			collect = new CollectId_t();
			collect.numColCoin(collectNb.shortValue());
			collectList.add(collect);
		}
		collectNbs = collectAckObject.getNoteCollects();
		for (Integer collectNb : collectNbs) {
			collect = new CollectId_t();
			collect.numColNote(collectNb.shortValue());
			collectList.add(collect);
		}
		collectNbs = collectAckObject.getChequeCollects();
		for (Integer collectNb : collectNbs) {
			collect = new CollectId_t();
			collect.numColCheque(collectNb.shortValue());
			collectList.add(collect);
		}
		//Iterate on card cap codes
		Collection<Byte> cardCapCodes = collectAckObject.getCardCapCodes();
		// Card collects are emitted per cap code, in the order that getCardCapCodes returns the
		// codes.
		for (byte capCode : cardCapCodes) {
			//Iterate on card collects for this cap code
			collectNbs = collectAckObject.getCardCollects(capCode);
			for (Integer collectNb : collectNbs) {
				collect = new CollectId_t();
				collect.collCard(new CollCard_t(capCode, collectNb.shortValue()));
				collectList.add(collect);
			}
		}
		// An object with no collects yields a zero-length array.
		return collectList.toArray(new CollectId_t[0]);
	}
}
