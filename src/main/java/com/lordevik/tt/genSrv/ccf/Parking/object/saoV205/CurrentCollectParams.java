/*
 * Holds one device's current periodic collection: its date and sequence number, coin, banknote,
 * cheque and card-group sub-collects, mixed payment, parking durations, real-time parking, free
 * time and ticket slot counters. It is a child object, and toObject flattens it into a
 * CPeriodicCollect business object. Both constructors run Init, so the park-duration, ticket-slot
 * and total-duration holders exist before any setter is called, and toObject, equals and hashCode
 * read them without null checks. The other sub-collects are optional: each is skipped when null.
 * addtoParent attaches the object to its parent only for module type 64.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.saoV205;

import com.lordevik.tt.genSrv.Components.entities.BusinessObject;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACBanknotesCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACCardsCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACChequesCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACCoinsCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CPeriodicCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Channel;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.PCCardGroupCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.PCardGroupCollect;
import com.lordevik.tt.genSrv.ccf.Parking.codec.SaoChildObject;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.sao.ISaoHandleChild;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;

import java.math.BigInteger;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Objects;

public class CurrentCollectParams extends SaoChildObject {
	private static final long serialVersionUID = -2141739368012430953L;

	/**
	 * Must be set before toObject, equals or hashCode is called, because each of them dereferences
	 * it directly.
	 */
	private Timestamp m_date;

	private int m_number;

	private CoinNoteCollectParams m_coincollect;

	private CoinNoteCollectParams m_billnotecollect;

	private ChequeCollectParams m_chequecollect;

	/**
	 * Elements may be null. toObject drops null elements, and equals and hashCode treat the array
	 * element by element.
	 */
	private CardCollectParams m_cardgroupcollect[];

	private MixPaiementCollect m_mixpayment;

	private ParkingDurationCollect m_parkDuration;

	private RealTimeParkingCollect m_rtParking;

	private FreeTimeCollect m_freetime;

	private TicketSlotPaiementsCollect m_ticketslots;

	private TotalParkingDurationCollection m_totalParkingDuration;

	public CurrentCollectParams(PkgDeviceId deviceId, ISaoHandleChild parent) {
		super(deviceId, parent);
		// Fills the three holders that the conversion methods read unconditionally.
		Init();
	}

	public CurrentCollectParams(PkgDeviceId deviceId) {
		super(deviceId, null);
		Init();
	}

	/**
	 * Registers this object as the parent's current module only when getModtype returns 64, and
	 * does nothing for any other type. The single-argument constructor passes a null parent, so
	 * the type-64 path needs the two-argument form.
	 */
	public void addtoParent() {
		switch (getModtype()) {
		case 64:
			getParent().setSaoCurrentModule(this);
			break;
		default:
			break;
		}
	}

	@Override
	public String getDescription() {
		return null;
	}

	public ChequeCollectParams getChequecollect() {
		return m_chequecollect;
	}

	public void setChequecollect(ChequeCollectParams chequecollect) {
		this.m_chequecollect = chequecollect;
	}

	public CoinNoteCollectParams getBillnotecollect() {
		return m_billnotecollect;
	}

	public void setBillnotecollect(CoinNoteCollectParams billnotecollect) {
		// Tags the incoming object with module type 34, which separates it from a coin collect of
		// the same class. A null argument just clears the field.
		if (billnotecollect != null)
			billnotecollect.setModtype(34);
		this.m_billnotecollect = billnotecollect;
	}

	public CoinNoteCollectParams getCoincollect() {
		return m_coincollect;
	}

	public void setCoincollect(CoinNoteCollectParams coincollect) {
		// Coin collects are tagged 32. The same CoinNoteCollectParams class serves both coins and
		// notes, and the tag tells them apart.
		if (coincollect != null)
			coincollect.setModtype(32);
		this.m_coincollect = coincollect;
	}

	public java.sql.Timestamp getDate() {
		return m_date;
	}

	public void setDate(java.sql.Timestamp date) {
		this.m_date = date;
	}

	public int getNumber() {
		return m_number;
	}

	public void setNumber(int number) {
		this.m_number = number;
	}

	public CardCollectParams[] getCardgroupcollect() {
		return m_cardgroupcollect;
	}

	public void setCardgroupcollect(CardCollectParams[] cardgroupcollect) {
		this.m_cardgroupcollect = cardgroupcollect;
	}

	public FreeTimeCollect getFreetime() {
		return m_freetime;
	}

	public void setFreetime(FreeTimeCollect freetime) {
		this.m_freetime = freetime;
	}

	// Mixed payment
	public MixPaiementCollect getMixpayment() {
		return m_mixpayment;
	}

	public void setMixpayment(MixPaiementCollect mixpayment) {
		this.m_mixpayment = mixpayment;
	}

	public ParkingDurationCollect getParkDuration() {
		return m_parkDuration;
	}

	public void setParkDuration(ParkingDurationCollect parkDuration) {
		this.m_parkDuration = parkDuration;
	}

	public RealTimeParkingCollect getRtParking() {
		return m_rtParking;
	}

	public void setRtParking(RealTimeParkingCollect rtParking) {
		this.m_rtParking = rtParking;
	}

	public TicketSlotPaiementsCollect getTicketslots() {
		return m_ticketslots;
	}

	public void setTicketslots(TicketSlotPaiementsCollect ticketslots) {
		this.m_ticketslots = ticketslots;
	}

	public TotalParkingDurationCollection getTotalParkingDuration() {
		return m_totalParkingDuration;
	}

	public void setTotalParkingDuration(TotalParkingDurationCollection totalParkingDuration) {
		this.m_totalParkingDuration = totalParkingDuration;
	}

	/**
	 * After construction these three fields are non-null. Setting any of them to null later makes
	 * toObject, equals and hashCode throw NullPointerException.
	 */
	private void Init() {
		m_parkDuration = new ParkingDurationCollect();
		m_ticketslots = new TicketSlotPaiementsCollect();
		m_totalParkingDuration = new TotalParkingDurationCollection();
	}

	@Override
	public BusinessObject toObject() {
		// Builds the result in a fixed order: date and number, then cash sub-collects, card
		// groups, per-user counters, and finally ticket slots and total durations. Optional parts
		// left null here leave the matching fields of the result unset, except the card group
		// list, which is always set.
		CPeriodicCollect m_periodicCollect = new CPeriodicCollect();

		// Copies the timestamp's milliseconds into a calendar. The cast requires
		// Calendar.getInstance to return a GregorianCalendar, and a null date throws here.
		GregorianCalendar dateCal = (GregorianCalendar) Calendar.getInstance();
		dateCal.setTime(new Date(this.getDate().getTime()));
		m_periodicCollect.setDate(dateCal);

		m_periodicCollect.setNumber(this.getNumber());
		Channel tempChannel;

		// Each coin channel is re-added with its encashed quantity converted through getAsInteger,
		// together with its description, unit value and currency.
		if (this.getCoincollect() != null) {
			ACCoinsCollect m_acCoins = (ACCoinsCollect) this.getCoincollect().toObject();
			m_periodicCollect.setCoinsCollectCore(m_acCoins.getCollectCore());
			Iterator<Channel> chanelsIt = m_acCoins.getChannels().iterator();
			while (chanelsIt.hasNext()) {
				tempChannel = chanelsIt.next();
				m_periodicCollect.addCoinsChannel(tempChannel.getChannelDesc(), tempChannel.getQtyEncashed().getAsInteger(),
						tempChannel.getChannelUnitValue(), tempChannel.getCurrency());
			}
		}

		if (this.getBillnotecollect() != null) {
			ACBanknotesCollect m_acBillCoins = (ACBanknotesCollect) this.getBillnotecollect().toObject();
			m_periodicCollect.setBanknotesCollectCore(m_acBillCoins.getCollectCore());
			Iterator<Channel> chanelsIt = m_acBillCoins.getChannels().iterator();
			while (chanelsIt.hasNext()) {
				tempChannel = chanelsIt.next();
				m_periodicCollect.addBanknotesChannels(tempChannel.getChannelDesc(), tempChannel.getQtyEncashed().getAsInteger(),
						tempChannel.getChannelUnitValue(), tempChannel.getCurrency());
			}
		}

		if (this.getChequecollect() != null) {
			ACChequesCollect m_acCheque = (ACChequesCollect) this.getChequecollect().toObject();
			m_periodicCollect.setChequesCollectCore(m_acCheque.getCollectCore());
			m_periodicCollect.setChequesNumber(m_acCheque.getChequesNumber());
		}

		// Produces one PCCardGroupCollect per non-null array element. An array of three with a
		// null middle entry yields a list of two, so list positions need not match array indexes.
		ArrayList<PCardGroupCollect> cardgroups = new ArrayList<PCardGroupCollect>();

		if (this.getCardgroupcollect() != null) {
			for (int i = 0; i < this.getCardgroupcollect().length; i++) {
				PCCardGroupCollect pccardgroup = new PCCardGroupCollect();
				if (this.getCardgroupcollect()[i] != null) {
					ACCardsCollect accCardCollect = (ACCardsCollect) this.getCardgroupcollect()[i].toObject();

					pccardgroup.setCollectCore(accCardCollect.getCollectCore());
					pccardgroup.setDebitNumber(accCardCollect.getDebitNumber());
					// The recover lists come from the collect core when one exists. Otherwise they
					// are set to empty lists, so a group never carries null recover lists.
					if (accCardCollect.getCollectCore() != null) {
						pccardgroup.setRecoverAmount(accCardCollect.getCollectCore().getRecoverAmount());
						pccardgroup.setRecoverNumber(accCardCollect.getCollectCore().getRecoverNumber());
					} else {
						pccardgroup.setRecoverAmount(new ArrayList<>());
						pccardgroup.setRecoverNumber(new ArrayList<>());
					}
					pccardgroup.setReloadAmount(accCardCollect.getReloadAmount());
					pccardgroup.setReloadNumber(accCardCollect.getReloadNumber());
					pccardgroup.setCardType(accCardCollect.getCardType());

					((ArrayList) cardgroups).add(pccardgroup);
				}
			}
		}

		// Always set, even when empty or when no card group array exists.
		m_periodicCollect.setCardGroups(cardgroups);

		ArrayList<Integer> numberMixPark = new ArrayList<Integer>();
		ArrayList<Integer> nbreReloadMix = new ArrayList<Integer>();

		// Copies per-user counters for indexes 0 to MAX_USERS-1. Every mixed-payment array must
		// hold at least MAX_USERS entries, or indexing throws.
		if (this.getMixpayment() != null) {
			for (int i = 0; i < CashCollectParams.MAX_USERS; i++) {
				numberMixPark.add(this.getMixpayment().getNbreMixPark()[i]);
				nbreReloadMix.add(this.getMixpayment().getNbreReloadMixPark()[i]);
			}
			m_periodicCollect.setMixtFineNumber(this.getMixpayment().getNbreMixFine());
			m_periodicCollect.setMixtRembNumber(this.getMixpayment().getNbreMixRefund());
			m_periodicCollect.setMixtParkingNumber(numberMixPark);
			m_periodicCollect.setMixtReloadingNumber(nbreReloadMix);
		}

		ArrayList<BigInteger> parkingPaidTime = new ArrayList<BigInteger>();
		ArrayList<BigInteger> parkingRecuperationTime = new ArrayList<BigInteger>();

		// Runs unconditionally, because Init guarantees the duration holder. Each long is turned
		// into a BigInteger through its decimal string: for example, 3600 becomes BigInteger 3600.
		for (int i = 0; i < CashCollectParams.MAX_USERS; i++) {
			parkingPaidTime.add(new BigInteger(Long.toString(this.getParkDuration().getTimeParkPaid()[i])));
			parkingRecuperationTime.add(new BigInteger(Long.toString(this.getParkDuration().getTimeParkRecup()[i])));
		}
		m_periodicCollect.setParkingPaidTime(parkingPaidTime);
		m_periodicCollect.setParkingRecuperationTime(parkingRecuperationTime);

		ArrayList<BigInteger> STRAmount = new ArrayList<BigInteger>();
		ArrayList<BigInteger> totalDepotCaution = new ArrayList<BigInteger>();
		ArrayList<Integer> strNumber = new ArrayList<Integer>();
		ArrayList<Integer> strRecupnumber = new ArrayList<Integer>();
		if (this.getRtParking() != null) {
			for (int i = 0; i < CashCollectParams.MAX_USERS; i++) {
				// Each index reads four parallel arrays of the real-time holder. All four must
				// have at least MAX_USERS entries.
				STRAmount.add(new BigInteger(Long.toString(this.getRtParking().getAmountSTRRecup()[i])));
				totalDepotCaution.add(new BigInteger(Long.toString(this.getRtParking().getTotalDepotCaution()[i])));
				strNumber.add(Integer.valueOf(this.getRtParking().getNbrDepotCaution()[i]));
				strRecupnumber.add(Integer.valueOf(this.getRtParking().getNbreSTRRecup()[i]));
			}
			// The STR amount receives the deposit totals and the recuperation amount receives the
			// amountSTRRecup values. The STR number takes the deposit count, and the recuperation
			// number takes nbreSTRRecup.
			m_periodicCollect.setSTRAmount(totalDepotCaution);
			m_periodicCollect.setSTRRecuperationAmount(STRAmount);
			m_periodicCollect.setSTRNumber(strNumber);
			m_periodicCollect.setSTRRecuperationNumber(strRecupnumber);
		}

		ArrayList<Integer> freeTicketNumber = new ArrayList<Integer>();
		ArrayList<Integer> freeTimeNumber = new ArrayList<Integer>();
		if (this.getFreetime() != null) {
			for (int i = 0; i < CashCollectParams.MAX_USERS; i++) {
				// Free-ticket counts are boxed with Integer.valueOf, while free-time periods are
				// added directly.
				freeTicketNumber.add(Integer.valueOf(this.getFreetime().getFreeTickets()[i]));
				freeTimeNumber.add(this.getFreetime().getNbreFreeTimePeriod()[i]);
			}
			m_periodicCollect.setFreeTicketNumber(freeTicketNumber);
			m_periodicCollect.setFreeTimeNumber(freeTimeNumber);
		}

		ArrayList<Integer> sliceTicketNumber = new ArrayList<Integer>();
		// Ticket slots use a fixed 10 entries, independent of MAX_USERS, so the slot array must
		// hold at least 10 values.
		for (int i = 0; i < 10; i++)
			sliceTicketNumber.add(this.getTicketslots().getNbreTicketsSlots()[i]);

		m_periodicCollect.setSliceTicketNumber(sliceTicketNumber);
		ArrayList<BigInteger> totalParkingTime = new ArrayList<BigInteger>();
		ArrayList<BigInteger> strRecupTime = new ArrayList<BigInteger>();
		// Total parking time and total STR recuperation time are converted per user, in the same
		// way as the paid and recuperation times above.
		for (int i = 0; i < CashCollectParams.MAX_USERS; i++) {
			totalParkingTime.add(new BigInteger(Long.toString(this.getTotalParkingDuration().getTimePark()[i])));
			strRecupTime.add(new BigInteger(Long.toString(this.getTotalParkingDuration().getTimeSTRRecTot()[i])));
		}
		m_periodicCollect.setTotalParkingTime(totalParkingTime);
		m_periodicCollect.setTotalSTRRecuperationTime(strRecupTime);

		return m_periodicCollect;
	}

	@Override
	public String toString() {
		// The card group array goes through Arrays.asList so its elements are printed rather than
		// the array reference.
		StringBuffer buffer = new StringBuffer();
		buffer.append("CurrentCollectParams[");
		buffer.append("m_date = ").append(m_date);
		buffer.append(", m_number = ").append(m_number);

		buffer.append(", m_coincollect = ").append(m_coincollect);
		buffer.append(", m_billnotecollect = ").append(m_billnotecollect);
		buffer.append(", m_chequecollect = ").append(m_chequecollect);
		if (m_cardgroupcollect == null)
			buffer.append(", m_cardgroupcollect = ").append("null");
		else
			buffer.append(", m_cardgroupcollect = ").append(java.util.Arrays.asList(m_cardgroupcollect).toString());
		buffer.append(", m_mixpayment = ").append(m_mixpayment);
		buffer.append(", m_parkDuration = ").append(m_parkDuration);
		buffer.append(", m_rtParking = ").append(m_rtParking);
		buffer.append(", m_freetime = ").append(m_freetime);
		buffer.append(", m_ticketslots = ").append(m_ticketslots);
		buffer.append(", m_totalParkingDuration = ").append(m_totalParkingDuration);
		buffer.append("]");

		return buffer.toString();
	}

	@Override
	public boolean equals(Object o) {
		// Date and number must match, and a null date on this side throws. An optional sub-collect
		// is compared only when both sides hold one, so null on one side and a value on the other
		// does not make the objects unequal. m_ticketslots takes no part in the comparison.
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (o instanceof CurrentCollectParams) {
			CurrentCollectParams obj = (CurrentCollectParams) o;
			boolean res = getDate().equals(obj.getDate());
			if (res == false)
				return res;
			res = (getNumber() == obj.getNumber());
			if (res == false)
				return res;
			if (getCoincollect() != null && obj.getCoincollect() != null) {
				res = (getCoincollect().equals((obj.getCoincollect())));
				if (res == false)
					return res;
			}

			if (getBillnotecollect() != null && obj.getBillnotecollect() != null) {
				res = (getBillnotecollect().equals((obj.getBillnotecollect())));
				if (res == false)
					return res;
			}

			if (getChequecollect() != null && obj.getChequecollect() != null) {
				res = (getChequecollect().equals((obj.getChequecollect())));
				if (res == false)
					return res;
			}

			// Arrays.equals treats two null arrays as equal and otherwise compares length and each
			// element in order.
			res = Arrays.equals(getCardgroupcollect(), obj.getCardgroupcollect());
			if (res == false)
				return res;

			if (getMixpayment() != null && obj.getMixpayment() != null) {
				res = (getMixpayment().equals((obj.getMixpayment())));
				if (res == false)
					return res;
			}

			if (getRtParking() != null && obj.getRtParking() != null) {
				res = (getRtParking().equals((obj.getRtParking())));
				if (res == false)
					return res;
			}

			if (getFreetime() != null && obj.getFreetime() != null) {
				res = (getFreetime().equals((obj.getFreetime())));
				if (res == false)
					return res;
			}

			// The two duration holders are compared without null checks, relying on Init having
			// created them.
			res = getParkDuration().equals(obj.getParkDuration());
			if (res == false)
				return res;

			res = getTotalParkingDuration().equals(obj.getTotalParkingDuration());
			return res;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// The sum may overflow and wrap, which is harmless for a hash. It throws
		// NullPointerException when the date is null; a null sub-collect or a null card group
		// array hashes as zero, and the card group array is hashed element by element.
		return (int) getDate().getTime() + getNumber() + Objects.hashCode(getCoincollect()) + Objects.hashCode(getBillnotecollect()) + Objects.hashCode(getChequecollect())
				+ Arrays.hashCode(getCardgroupcollect()) + Objects.hashCode(getMixpayment()) + Objects.hashCode(getRtParking()) + Objects.hashCode(getFreetime())
				+ getParkDuration().hashCode() + getTotalParkingDuration().hashCode();
	}
}
