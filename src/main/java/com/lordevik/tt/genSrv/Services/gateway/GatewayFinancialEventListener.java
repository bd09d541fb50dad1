/*
 * Publishes sale and collection events to the message broker through pub2RabbitMq. Each event must
 * name a device whose park m_parkFinder can find, which gives the routing key and the message.
 * Each handler keeps a StringBuffer trail of its progress as it goes. Any exception, including a
 * missing device or park, is caught and logged with that trail, so a failed event is dropped
 * rather than passed back to the caller. A collection carries its common counters plus a payments
 * block shaped by its subtype, and addChannels builds the channel lists.
 */
package com.lordevik.tt.genSrv.Services.gateway;

import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.financial.IFinancialEventListener;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ABanknotesCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACChequesCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACardsCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACoinsCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Channel;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Sale;

import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * Built from an existing RabbitEventListener through the base constructor, it uses the inherited
 * m_parkFinder, key, pub2RabbitMq and logging helpers.
 */
public class GatewayFinancialEventListener extends RabbitEventListener implements IFinancialEventListener {

	public GatewayFinancialEventListener(RabbitEventListener clone) {
		super(clone);
	}

	@Override
	public void saleAdded(Sale sale, Integer id) {
		// The trail only grows as steps succeed, so when the catch logs it, its last entry shows
		// how far the sale got before failing.
		StringBuffer st = new StringBuffer();
		try {
			st.append("[saleAdded] post sale " + sale + " id " + id);
			Device d = sale.getDevice();
			if (d == null)
				throw new Exception("--No device on sale--");
			Park p = m_parkFinder.getParkOfDevice(d);
			if (p == null)
				throw new Exception("--No park found for the device--" + d);
			// The key joins the action post, the park, the entity sale, the device code and the id
			// argument as a string, so id 42 goes in as "42"; the exact layout is up to the
			// inherited key method.
			String key = key("post", p, "sale", d.getCode(), "" + id);
			st.append("-key " + key);
			RabbitMessage m = new RabbitMessage(key, p, d);
			JsonFrameSale jss = new JsonFrameSale();
			if (m != null && m.getRoutingKey() != null) {
				st.append("-park " + p + " -device " + d);
				// The whole sale payload comes from JsonFrameSale, which also gets the message,
				// park and device; it is set before publishing so the sent message carries it.
				m.setData(jss.getSaleJson(m, sale, p, d));
				pub2RabbitMq(m);
				logMessage("[saleAdded] post sale " + sale + ", id= " + id + ", key= " + key + ", json= "
						+ m.getData().toString());
			}
		} catch (Exception ex) {
			// Both the trail and the exception are logged and nothing is rethrown, so the event
			// source never learns of the failure.
			logException(" -saleAdded- " + st.toString());
			logExceptionDuringFormating(ex);
		}

	}

	@Override
	public void collectionAdded(ACollect collect) {
		StringBuffer st = new StringBuffer();
		try {
			st.append("[collectionAdded] post collection " + collect);
			Device d = collect.getDevice();
			if (d == null)
				throw new Exception("--No device on collect--");
			Park p = m_parkFinder.getParkOfDevice(d);
			if (p == null)
				throw new Exception("--No park found for the device --" + d);
			// The collection's identifier ends the routing key, and the same identifier is also
			// sent as collect_id in the body.
			RabbitMessage m = new RabbitMessage(key("post", p, "collection", d.getCode(), "" + collect.getIdentifier()),
					p, d);
			if (m != null && m.getRoutingKey() != null) {
				st.append("-park " + p + " -device " + d);
				m.put("collect_id", collect.getIdentifier());
				st.append("-collect_id " + collect.getIdentifier());
				m.put("device_id", collect.getUniqueDeviceId());
				st.append("-device_id " + collect.getUniqueDeviceId());
				m.put("collect_number", collect.getNumber());
				st.append("-collect_number " + collect.getNumber());
				m.put("collect_start_number", collect.getReconstitutedStartCollectNumber());
				st.append("-collect_start_number " + collect.getReconstitutedStartCollectNumber());
				m.put("collect_grouped", collect.isReconstituted());
				st.append("-collect_grouped " + collect.isReconstituted());
				m.put("collect_status", collect.getStatus());
				st.append("-collect_status " + collect.getStatus());
				m.put("collect_linked_to_id", collect.getCollectLinkedToId());
				st.append("-collect_linked_to_id " + collect.getCollectLinkedToId());
				// Every amount, count and range field below comes from the collect core; when the
				// core is null none of them is sent and only the identity and status fields above
				// remain.
				if (collect.getCollectCore() != null) {
					if (collect.getCollectCore().getCollectDate() != null) {
						// The date goes through the message's iso8601 helper as milliseconds; a
						// null date leaves collect_date out.
						m.put("collect_date", m.iso8601(collect.getCollectCore().getCollectDate().getTime()));
						st.append("-collect_date "
								+ m.iso8601(collect.getCollectCore().getCollectDate().getTime()));
					}
					m.put("total_amount", collect.getCollectCore().getTotalAmount());
					st.append("-total_amount " + collect.getCollectCore().getTotalAmount());
					m.put("total_number", collect.getCollectCore().getTotalNumber());
					st.append("-total_number " + collect.getCollectCore().getTotalNumber());
					// Only the currency's ISO code is sent, and the key is left out when the core
					// has no currency.
					if (collect.getCollectCore().getCurrency() != null) {
						m.put("currency", collect.getCollectCore().getCurrency().getIsoCode());
						st.append("-currency " + collect.getCollectCore().getCurrency().getIsoCode());
					}
					m.put("fine_amount", collect.getCollectCore().getFineAmount());
					st.append("-fine_amount " + collect.getCollectCore().getFineAmount());
					m.put("fine_number", collect.getCollectCore().getFineNumber());
					st.append("-fine_number " + collect.getCollectCore().getFineNumber());
					m.put("remb_amount", collect.getCollectCore().getRembAmount());
					st.append("-remb_amount " + collect.getCollectCore().getRembAmount());
					m.put("remb_number", collect.getCollectCore().getRembNumber());
					st.append("-remb_number " + collect.getCollectCore().getRembNumber());
					m.put("recover_amount", collect.getCollectCore().getRecoverAmount());
					st.append("-recover_amount " + collect.getCollectCore().getRecoverAmount());
					m.put("recover_number", collect.getCollectCore().getRecoverNumber());
					st.append("-recover_number " + collect.getCollectCore().getRecoverNumber());
					m.put("reloading_amount", collect.getCollectCore().getReloadingAmount());
					st.append("-reloading_amount " + collect.getCollectCore().getReloadingAmount());
					m.put("reloading_number", collect.getCollectCore().getReloadingNumber());
					st.append("-reloading_number " + collect.getCollectCore().getReloadingNumber());
					// parking_amount and parking_number are filled from the core's plain amount
					// and ticket number.
					m.put("parking_amount", collect.getCollectCore().getAmount());
					st.append("-parking_amount" + collect.getCollectCore().getAmount());
					m.put("parking_number", collect.getCollectCore().getTicketNumber());
					st.append("-parking_number " + collect.getCollectCore().getTicketNumber());
					m.put("chrono_id", collect.getCollectCore().getChronoId());
					st.append("-chrono_id " + collect.getCollectCore().getChronoId());
					m.put("batch_id", collect.getCollectCore().getBatchId());
					st.append("-batch_id " + collect.getCollectCore().getBatchId());
					m.put("from_id", collect.getCollectCore().getFromId());
					st.append("-from_id " + collect.getCollectCore().getFromId());
					m.put("to_id", collect.getCollectCore().getToId());
					st.append("-to_id " + collect.getCollectCore().getToId());
					m.put("amount_pnd", collect.getCollectCore().getAmountPnd());
					st.append("-amount_pnd " + collect.getCollectCore().getAmountPnd());
					m.put("from_id_pnd", collect.getCollectCore().getFromIdPnd());
					st.append("-from_id_pnd " + collect.getCollectCore().getFromIdPnd());
					m.put("to_id_pnd", collect.getCollectCore().getToIdPnd());
					st.append("-to_id_pnd " + collect.getCollectCore().getToIdPnd());
					// The key is spelled remainning_funds, so changing this string changes the
					// published field name.
					m.put("remainning_funds", collect.getCollectCore().getRemainingFunds());
					st.append("-remainning_funds " + collect.getCollectCore().getRemainingFunds());
					m.put("comments", collect.getCollectCore().getComments());
					st.append("-comments " + collect.getCollectCore().getComments());
				}
				// pays holds the payment details. The subtype checks below run in order and the
				// first match fills it. A collection of none of these types leaves it empty, so no
				// payments key is sent.
				JSONObject pays = new JSONObject();
				JSONArray jspayments = new JSONArray();

				if (collect instanceof ACardsCollect) {
					pays.put("payment_mean", "CARD");
					if (((ACardsCollect) collect).getCardType() != null) {
						pays.put("capcode", ((ACardsCollect) collect).getCardType().getCapCode());
						pays.put("card_type", ((ACardsCollect) collect).getCardType().getCardtype());
						pays.put("card_wording", ((ACardsCollect) collect).getCardType().getWordingOrCapcode());
					}
					// Card type details are optional, but debit and reload counters are sent for
					// every card collection.
					pays.put("debit_nb", ((ACardsCollect) collect).getDebitNumber());
					pays.put("reload_amount", ((ACardsCollect) collect).getReloadAmount());
					pays.put("reload_number", ((ACardsCollect) collect).getReloadNumber());
				} else if (collect instanceof ACoinsCollect) {
					pays.put("payment_mean", "COIN");
					if (((ACoinsCollect) collect).getKeyCard() != null) {
						pays.put("key_card", ((ACoinsCollect) collect).getKeyCard().getNum());

					}
					if (((ACoinsCollect) collect).getKeyCoin() != null) {
						pays.put("key_coin", ((ACoinsCollect) collect).getKeyCoin().getNum());
					}
					if (((ACoinsCollect) collect).getMCBused() != null) {
						pays.put("new_mcb", ((ACoinsCollect) collect).getMCBused().getNewMcb());
						pays.put("old_mcb", ((ACoinsCollect) collect).getMCBused().getOldMcb());

						pays.put("number_new_mcb", ((ACoinsCollect) collect).getMCBused().getNewMcb().getNumber());
						pays.put("number_old_mcb", ((ACoinsCollect) collect).getMCBused().getOldMcb().getNumber());
					}
					// Channels are converted only when the list is present and non-empty, and
					// COINS is attached only if the conversion produced entries.
					if (((ACoinsCollect) collect).getChannels() != null
							&& !((ACoinsCollect) collect).getChannels().isEmpty()) {
						jspayments = addChannels(((ACoinsCollect) collect).getChannels());
						if (!jspayments.isEmpty())
							pays.put("COINS", jspayments);
					}
				} else if (collect instanceof ABanknotesCollect) {
					pays.put("payment_mean", "NOTE");
					if (((ABanknotesCollect) collect).getChannels() != null
							&& !((ABanknotesCollect) collect).getChannels().isEmpty()) {
						// Same rule as for coins, with the array placed under NOTE.
						jspayments = addChannels(((ABanknotesCollect) collect).getChannels());
						if (!jspayments.isEmpty())
							pays.put("NOTE", jspayments);
					}

				} else if (collect instanceof ACChequesCollect) {
					pays.put("payment_mean", "CHECK");
					// Cheque collections carry only their cheque count besides the payment mean.
					pays.put("cheque_number", ((ACChequesCollect) collect).getChequesNumber());
				}
				if (!pays.isEmpty()) {
					m.put("payments", pays);
					st.append("-payments " + pays);
				}
				// Publishing happens only inside the routing-key check; the log line after it
				// reuses the key and the final JSON body.
				pub2RabbitMq(m);
				logMessage("[collectionAdded] post collection " + collect + ", key=" + m.getRoutingKey() + ", json= "
						+ m.getData().toString());
			}
		} catch (Exception ex) {
			logException(" -collectionAdded- " + st.toString());
			logExceptionDuringFormating(ex);
		}

	}

	/**
	 * Turns each channel into one JSON object in list order; an empty list gives an empty array.
	 */
	private JSONArray addChannels(List<Channel> payments) {
		JSONArray jspayments = new JSONArray();
		for (Channel pa : payments) {
			JSONObject jsch = new JSONObject();
			// Each quantity is sent as its string form with every '+' removed, so a value printed
			// as "+3" goes out as "3". Each quantity must be non-null, since toString is called on
			// it.
			jsch.put("qty_inserted", pa.getQtyInserted().toString().replace("+", ""));
			jsch.put("qty_rendered", pa.getQtyRendered().toString().replace("+", ""));
			jsch.put("qty_recycled", pa.getQtyRecycled().toString().replace("+", ""));
			jsch.put("qty_encashed", pa.getQtyEncashed().toString().replace("+", ""));
			jsch.put("channeldesc", pa.getChannelDesc());
			// Currency is optional per channel, and only its ISO code is sent.
			if (pa.getCurrency() != null)
				jsch.put("currency", pa.getCurrency().getIsoCode());

			jsch.put("channelvalue", pa.getChannelUnitValue());
			jsch.put("paidamount", pa.getAmountPaid());
			jspayments.add(jsch);
		}
		return jspayments;
	}
}
