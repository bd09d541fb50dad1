package com.lordevik.tt.genSrv.Modules.Financial.collectScreen;

import com.lordevik.tt.genSrv.Modules.CachesModule.GlobalCache;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACollect;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * This class is used when a old collect is processed a new collect is created. <br>
 * The first collect is not deleted, but just a delta in therm of channel is gigen in the creation screen.
 * 
 */
public class CollectModel4Split extends CollectModel {

        /**
         * The old created collect
         */
        private CollectModel m_oldCollect = null;

        /**
         * Constructor
         * 
         * @param collectToSplit
         *            to set as old collect
         */
        public CollectModel4Split(CollectModel collectToSplit) {
                // The old collect is kept by reference, so clear and fillModelWithCollect on this
                // object also change the collect that was passed in.
                super();
                m_oldCollect = collectToSplit;
                setDevice(collectToSplit.getDevice());
                try {
                        // The device id must parse as an int; if parsing or the cache lookup
                        // throws, the currency of the old collect is used instead.
                        setCurrency(GlobalCache.getInstance().
                                                getPkfCurrencyForDevice(Integer.parseInt(collectToSplit.getDevice().getId())));
                } catch (Exception e) {
                		setCurrency(collectToSplit.getCurrency());
                }
                setCollectNumber(collectToSplit.getCollectNumber());

                setCollectDate(collectToSplit.getCollectDate());
                setPaymentType(collectToSplit.getPaymentType());
                // Only a payment type of -2 carries a card type; for any other type the card type
                // is left unset.
                if (collectToSplit.getPaymentType().getType() == -2)
                        setCardType(collectToSplit.getCardType());
                setModuleApplet(collectToSplit.getModuleApplet());
                // initialise the channels
                ArrayList<ChannelDetail> chans = m_oldCollect.getChannels();
                // Each channel is copied with the same currency and amount but a new object, so
                // editing this collect's channels never touches the old collect's channels.
                Iterator<ChannelDetail> itChans = chans.iterator();
                while (itChans.hasNext()) {
                        ChannelDetail chan = itChans.next();
                        // initialise the new collect channel with old collect value
                        ChannelDetail newChan = new ChannelDetail(chan.getCurrency());
                        newChan.setAmount(chan.getAmount());
                        addChannel(newChan);
                }

                // Marks the channels as added by hand only when the old collect had at least one
                // channel; an empty old collect leaves the flag unset.
                if (chans.size() > 0)
                        setChannelManuallyAdded(true);

                //	 initialize AmountNumber
                ArrayList<AmountNumber> amountForParkingByUser = m_oldCollect.getUserForParking();
                // One zeroed entry is added per old parking user, to each of the parking,
                // real-time parking and reloading lists, so all three lists have the same length
                // as the old parking list.
                Iterator<AmountNumber> itAmount = amountForParkingByUser.iterator();
                while (itAmount.hasNext()) {
                        itAmount.next();
                        // Each list gets its own AmountNumber instance so that editing one list
                        // never changes the others.
                        AmountNumber newAmountNumber = new AmountNumber(0L, 0L);
                        addUserForParking(newAmountNumber);
                        newAmountNumber = new AmountNumber(0L, 0L);
                        addUserForRealTimeParking(newAmountNumber);
                        newAmountNumber = new AmountNumber(0L, 0L);
                        addUserForReloading(newAmountNumber);

                }
        }

        /**
         * Overrides the clear method in order to clear the old created colect as well.
         */
        @Override
        public void clear() {
                super.clear();
                // The old collect is null only if a subclass or clone path leaves it unset; the
                // constructor always sets it.
                if (m_oldCollect != null)
                        m_oldCollect.clear();
        }

        /**
         * Overrides the clone method in order to clone the old created colect as well.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
                // The old collect is cloned as well, so the clone and the original never share the
                // same old collect.
                CollectModel4Split newCollectClone = (CollectModel4Split) super.clone();
                if (m_oldCollect != null) {
                        CollectModel OldCollectclone = (CollectModel) m_oldCollect.clone();
                        newCollectClone.m_oldCollect = OldCollectclone;
                }
                return newCollectClone;
        }

        /**
         * Reset the collect content in filling it with a ACOllect info
         * 
         * @param c
         *            the ACollect to use to fill the collect content
         */
        @Override
        public void fillModelWithCollect(ACollect c) {
                // Loads the data into the old collect and then empties this one, so the split part
                // starts again from zero.
                if (m_oldCollect != null)
                        m_oldCollect.fillModelWithCollect(c);
                super.clear();
        }

        /**
         * Get a new instance of Collect representing the previous created one, minus the value of this object.
         * 
         * @return the new collect object containing the difference between old created collect and this collect.
         */
        public CollectModel buildDiff() {
                // prepare the result
                CollectModel result = new CollectModel();

                // The result number is one below the old collect number; it is marked
                // reconstituted when that number differs from the start collect number. For
                // example, old 12 with start 11 gives 11 and is not reconstituted.
                result.setCollectNumber(m_oldCollect.getCollectNumber() - 1);
                result.setStartCollectNumber(m_oldCollect.getStartCollectNumber());
                result.setIsCollectReconstituted(result.getCollectNumber() != result.getStartCollectNumber());
                result.setCollectDate(m_oldCollect.getCollectDate());
                result.setDevice(m_oldCollect.getDevice());
                result.setPaymentType(m_oldCollect.getPaymentType());
                // Same device currency lookup with fallback as in the constructor.
                try {
                        result.setCurrency(GlobalCache.getInstance().
                                                getPkfCurrencyForDevice(Integer.parseInt(m_oldCollect.getDevice().getId())));
                } catch (Exception e) {
                        result.setCurrency(m_oldCollect.getCurrency());
                }

                // fisrt, compute the channel details
                result.setCurrency(m_oldCollect.getCurrency());
                ArrayList<ChannelDetail> oldChannelDetail = m_oldCollect.getChannels();
                ArrayList<ChannelDetail> newChannelDetail = getChannels();

                Iterator<ChannelDetail> oldValues = oldChannelDetail.iterator();
                Iterator<ChannelDetail> newValues = newChannelDetail.iterator();
                ChannelDetail olddetail = null;
                ChannelDetail newDetail = null;
                // Channels are paired by position, and pairing stops at the shorter list. The
                // amount is kept from the old channel while the number is old minus new, e.g. 10
                // coins minus 4 gives 6.
                while (oldValues.hasNext() && newValues.hasNext()) {
                        olddetail = oldValues.next();
                        newDetail = newValues.next();
                        ChannelDetail newChanDetail = new ChannelDetail(olddetail.getCurrency());
                        newChanDetail.setAmount(olddetail.getAmount());
                        newChanDetail.setNumber(olddetail.getNumber() - newDetail.getNumber());
                        result.addChannel(newChanDetail);
                }

                // and now the rest !

                // number and amount for user parking
                ArrayList<AmountNumber> oldUserForParking = m_oldCollect.getUserForParking();
                ArrayList<AmountNumber> newUserForParking = getUserForParking();
                Iterator<AmountNumber> itOldValues = oldUserForParking.iterator();
                Iterator<AmountNumber> itNewValues = newUserForParking.iterator();
                AmountNumber oldAmountNumber = null;
                AmountNumber newAmountNumber = null;
                // Each entry is old minus new for both number and amount. For example, (5, 500)
                // minus (2, 200) gives (3, 300). A result can be negative if this collect holds
                // more than the old one.
                while (itOldValues.hasNext() && itNewValues.hasNext()) {
                        oldAmountNumber = itOldValues.next();
                        newAmountNumber = itNewValues.next();
                        AmountNumber computeAmountNumber = new AmountNumber(oldAmountNumber.getNumber() - newAmountNumber.getNumber(),
                                                                            oldAmountNumber.getAmount() - newAmountNumber.getAmount());
                        result.addUserForParking(computeAmountNumber);
                }

                // number and amount for user reloading
                ArrayList<AmountNumber> oldUserForReloading = m_oldCollect.getUserForReloading();
                ArrayList<AmountNumber> newUserForReloading = getUserForReloading();
                itOldValues = oldUserForReloading.iterator();
                itNewValues = newUserForReloading.iterator();
                while (itOldValues.hasNext() && itNewValues.hasNext()) {
                        oldAmountNumber = itOldValues.next();
                        newAmountNumber = itNewValues.next();
                        AmountNumber computeAmountNumber = new AmountNumber(oldAmountNumber.getNumber() - newAmountNumber.getNumber(),
                                                                            oldAmountNumber.getAmount() - newAmountNumber.getAmount());
                        result.addUserForReloading(computeAmountNumber);
                }

                // number and amount for subscriptions fees
                AmountNumber oldFee = m_oldCollect.getFee();
                AmountNumber newFee = getFee();
                // The fee, refund and total are updated in place on the result's own AmountNumber
                // objects, using the same old-minus-new rule.
                result.getFee().setAmount(oldFee.getAmount() - newFee.getAmount());
                result.getFee().setNumber(oldFee.getNumber() - newFee.getNumber());

                // number and amount for subscriptions refund
                AmountNumber oldRefund = m_oldCollect.getRefund();
                AmountNumber newRefund = getRefund();
                result.getRefund().setAmount(oldRefund.getAmount() - newRefund.getAmount());
                result.getRefund().setNumber(oldRefund.getNumber() - newRefund.getNumber());

                // number and amount for total
                AmountNumber oldTotal = m_oldCollect.getTotal();
                AmountNumber newTotal = getTotal();
                result.getTotal().setAmount(oldTotal.getAmount() - newTotal.getAmount());
                result.getTotal().setNumber(oldTotal.getNumber() - newTotal.getNumber());

                // and now the realtime parking !
                ArrayList<AmountNumber> oldRealTimeParking = m_oldCollect.getRealTimeParking();
                ArrayList<AmountNumber> newRealTimeParking = getRealTimeParking();
                itOldValues = oldRealTimeParking.iterator();
                itNewValues = newRealTimeParking.iterator();
                while (itOldValues.hasNext() && itNewValues.hasNext()) {
                        oldAmountNumber = itOldValues.next();
                        newAmountNumber = itNewValues.next();
                        AmountNumber computeAmountNumber = new AmountNumber(oldAmountNumber.getNumber() - newAmountNumber.getNumber(),
                                                                            oldAmountNumber.getAmount() - newAmountNumber.getAmount());
                        result.addUserForRealTimeParking(computeAmountNumber);
                }

                // ok now the result is finish
                // set the comment
                result.setComments(m_oldCollect.getComments());
                result.setModuleApplet(m_oldCollect.getModuleApplet());
                result.setCardType(m_oldCollect.getCardType());
                result.setHistory(m_oldCollect.getHistory());
                return result;
        }

        /**
         * Get the old collect object that was processes to its final user
         * 
         * @return old the old collect object that was processes to its final user
         */
        protected CollectModel getCumulatedCollectModel() {
                return m_oldCollect;
        }

}
