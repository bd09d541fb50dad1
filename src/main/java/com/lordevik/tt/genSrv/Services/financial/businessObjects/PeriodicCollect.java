/*
 * PeriodicCollect gathers one period's collection totals, split by payment medium: coins,
 * banknotes and cheques each have a CollectCore, and each card group carries its own CollectCore.
 * Coins and banknotes also keep a ChannelsCollection of per-channel quantities. The setters for
 * cores and card groups link each core back to this object as its parent. Three map builders walk
 * the same four sources and add up amounts or counts. They key the result either by payment medium
 * (1 coins, 2 notes, 3 cheques, 4 cards) or by operation type 1 to 6. A null core or a null card
 * group list is skipped, so it adds zero to every total.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.Services.financial.PeriodicCollectLine;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The date and number go to Collect through the two-argument constructor. The no-argument
 * constructor leaves them to Collect's own defaults.
 */
public class PeriodicCollect 
extends Collect
implements Serializable
{
    // Version of the Serializable interface.
    private static final long serialVersionUID = 7643055065645549928L;

    // Fields
    private Calendar m_startDate;

    /**
     * Null until setCoinsCollectCore is called, and every map builder skips it while null, so
     * coins then add nothing.
     */
    private CollectCore m_coinsCollectCore;
    /**
     * Created with the object, so addCoinsChannel and getCoinsChannels work on a new instance.
     * setCoinsChanel can replace it.
     */
    private ChannelsCollection m_coinsChanel = new ChannelsCollection();

    private CollectCore m_banknotesCollectCore;
    /**
     * Created eagerly like the coins collection, so banknote channels can be added straight after
     * construction.
     */
    private ChannelsCollection m_banknotesChanel = new ChannelsCollection();

    private CollectCore m_chequesCollectCore;

    private int m_chequesNumber;

    /**
     * The map builders call getCollectCore() on every group without a null check, so each group
     * stored here must have a core.
     */
    private ArrayList<PCardGroupCollect> m_cardGroups;

    /**
     * These per-slot lists are stored and returned by reference and no method in this class reads
     * them. A caller that keeps the list and changes it later changes what this object returns.
     */
    private ArrayList<Integer> m_mixtParkingNumber;
    private ArrayList<Integer> m_mixtReloadingNumber;
    private int m_mixtFineNumber;
    private int m_mixtRembNumber;
    private ArrayList<BigInteger> m_parkingPaidTime;
    private ArrayList<BigInteger> m_parkingRecuperationTime;
    private ArrayList<BigInteger> m_STRAmount;
    private ArrayList<Integer> m_STRNumber;
    private ArrayList<BigInteger> m_STRRecuperationAmount;
    private ArrayList<Integer> m_STRRecuperationNumber;
    private ArrayList<Integer> m_freeTicketNumber;
    private ArrayList<Integer> m_freeTimeNumber;
    private ArrayList<Integer> m_sliceTicketNumber;
    private ArrayList<BigInteger> m_totalParkingTime;
    private ArrayList<BigInteger> m_totalSTRRecuperationTime;

    public static final Integer DEACTIVATE  = 0;

    /**
     * Codes for the period length. getPeriodicType returns m_periodicType, which holds one of
     * these as a plain int.
     */
    public static final int MONTHLY = 1;
    public static final int WEEKLY  = 2;
    public static final int DAILY   = 3;

    private int m_periodicType;

    /**
     * Stays null until setPeriodicCollectLine is called.
     */
    private PeriodicCollectLine m_periodicCollectLine = null;
    /**
     * Boxed so it can stay null until setHistoryId is called.
     */
    private Integer m_historyId; 

    // Constructors
    public PeriodicCollect()
    {
    }


    /**
     * Only the inherited date and number are set here. All cores, card groups and per-slot lists
     * stay null until their setters run.
     */
    public PeriodicCollect(Calendar date, int number)
    {
        super(date, number);
    }

    /**
     * Order and content come from ChannelsCollection.getSortedChannels on the current banknote
     * collection, which setBanknotesChanel may have replaced.
     */
    public List<Channel> getBanknotesChannels(){
        return m_banknotesChanel.getSortedChannels();
    }
    

    /**
     * The quantity is unboxed with intValue(), so a null quantity throws NullPointerException
     * before any channel is added. The channel is created with its flag set to true.
     */
    public void addBanknotesChannels(String chanelDesc, Integer quantity, Integer value, PKFCurrency currency){
        Channel chanel = new Channel(chanelDesc, value, quantity.intValue(), currency, true);
        m_banknotesChanel.addChannel(chanel);
        
    }
    /**
     * Adds a ready-built channel as is, without the conversion done by the overload above.
     */
    public void addBanknotesChannels(Channel chanel){
        m_banknotesChanel.addChannel(chanel);
        
    }
    
    
    public CollectCore getBanknotesCollectCore() {
        return m_banknotesCollectCore;
    }

    /**
     * The core is linked back to this collect after assignment. Passing null clears the field and
     * skips the parent call.
     */
    public void setBanknotesCollectCore(CollectCore collectCore) {
        m_banknotesCollectCore = collectCore;
        if(collectCore != null){
            m_banknotesCollectCore.setParent(this);
        }
    }

    public ArrayList<PCardGroupCollect> getCardGroups() {
        return m_cardGroups;
    }
    public int getPeriodicType() {
        return m_periodicType;
    }


    /**
     * Each group's core gets this object as parent before the list is stored. A group whose
     * getCollectCore() returns null makes the call throw NullPointerException, and then the field
     * keeps its old value. A null list is stored without iteration.
     */
    public void setCardGroups(ArrayList<PCardGroupCollect> groups) {
        if(groups != null){
            Iterator<PCardGroupCollect> iter = groups.iterator();
            while(iter.hasNext()){
                PCardGroupCollect groupCollect = iter.next();
                groupCollect.getCollectCore().setParent(this);
            }
        }
        m_cardGroups = groups;
    }

    public PeriodicCollectLine getPeriodicCollectLine(){
        return m_periodicCollectLine;
    }


    public void setPeriodicCollectLine(PeriodicCollectLine pcl){
        this.m_periodicCollectLine = pcl;

    }

    public CollectCore getChequesCollectCore() {
        return m_chequesCollectCore;
    }

    /**
     * Same pattern as the banknote setter: assign, then set the parent only when non-null.
     */
    public void setChequesCollectCore(CollectCore collectCore) {
        m_chequesCollectCore = collectCore;
        if(collectCore != null){
            m_chequesCollectCore.setParent(this);
        }
    }
    public int getChequesNumber() {
        return m_chequesNumber;
    }

    public void setChequesNumber(int number) {
        m_chequesNumber = number;
    }
    
    public List<Channel> getCoinsChannels(){
        return m_coinsChanel.getSortedChannels();
    }

    /**
     * Mirrors addBanknotesChannels. A null quantity throws on unboxing, and the new channel is
     * built with the true flag.
     */
    public void addCoinsChannel(String channelDesc, Integer quantity, Integer value, PKFCurrency currency){
        Channel chanel = new Channel(channelDesc, value, quantity.intValue(), currency, true);
        m_coinsChanel.addChannel(chanel);
        
    }
    public void addCoinsChannel(Channel chanel){
        m_coinsChanel.addChannel(chanel);
        
    }

    public Calendar getStartDate(){
        return m_startDate;
    }

    /**
     * Assigning before setParent lets the getter return the new core even while the parent link is
     * being set up.
     */
    public void setCoinsCollectCore(CollectCore coinsCollectCore) {
        m_coinsCollectCore = coinsCollectCore;
        if(coinsCollectCore != null){
            m_coinsCollectCore.setParent(this);
        }
    }

    public CollectCore getCoinsCollectCore() {
        return m_coinsCollectCore;
    }

    public ArrayList<Integer> getFreeTicketNumber() {
        return m_freeTicketNumber;
    }

    public void setFreeTicketNumber(ArrayList<Integer> ticketNumber) {
        m_freeTicketNumber = ticketNumber;
    }

    public ArrayList<Integer> getFreeTimeNumber() {
        return m_freeTimeNumber;
    }

    public void setFreeTimeNumber(ArrayList<Integer> timeNumber) {
        m_freeTimeNumber = timeNumber;
    }


    public int getMixtFineNumber() {
        return m_mixtFineNumber;
    }

    public void setMixtFineNumber(int fineNumber) {
        m_mixtFineNumber = fineNumber;
    }

    public ArrayList<Integer> getMixtParkingNumber() {
        return m_mixtParkingNumber;
    }

    public void setMixtParkingNumber(ArrayList<Integer> parkingNumber) {
        m_mixtParkingNumber = parkingNumber;
    }

    public ArrayList<Integer> getMixtReloadingNumber() {
        return m_mixtReloadingNumber;
    }

    public void setMixtReloadingNumber(ArrayList<Integer> reloadingNumber) {
        m_mixtReloadingNumber = reloadingNumber;
    }

    public int getMixtRembNumber() {
        return m_mixtRembNumber;
    }

    public void setMixtRembNumber(int rembNumber) {
        m_mixtRembNumber = rembNumber;
    }

    public ArrayList<BigInteger> getParkingPaidTime() {
        return m_parkingPaidTime;
    }

    public void setParkingPaidTime(ArrayList<BigInteger> paidTime) {
        m_parkingPaidTime = paidTime;
    }

    public ArrayList<BigInteger> getParkingRecuperationTime() {
        return m_parkingRecuperationTime;
    }

    public void setParkingRecuperationTime(ArrayList<BigInteger> recuperationTime) {
        m_parkingRecuperationTime = recuperationTime;
    }

    public ArrayList<Integer> getSliceTicketNumber() {
        return m_sliceTicketNumber;
    }

    public void setSliceTicketNumber(ArrayList<Integer> ticketNumber) {
        m_sliceTicketNumber = ticketNumber;
    }

    public ArrayList<BigInteger> getSTRAmount() {
        return m_STRAmount;
    }

    public void setSTRAmount(ArrayList<BigInteger> amount) {
        m_STRAmount = amount;
    }

    public ArrayList<Integer> getSTRNumber() {
        return m_STRNumber;
    }

    public void setSTRNumber(ArrayList<Integer> number) {
        m_STRNumber = number;
    }

    public ArrayList<BigInteger> getSTRRecuperationAmount() {
        return m_STRRecuperationAmount;
    }

    public void setSTRRecuperationAmount(ArrayList<BigInteger> recuperationAmount) {
        m_STRRecuperationAmount = recuperationAmount;
    }

    public ArrayList<Integer> getSTRRecuperationNumber() {
        return m_STRRecuperationNumber;
    }

    public void setSTRRecuperationNumber(ArrayList<Integer> recuperationNumber) {
        m_STRRecuperationNumber = recuperationNumber;
    }

    public ArrayList<BigInteger> getTotalParkingTime() {
        return m_totalParkingTime;
    }

    public void setTotalParkingTime(ArrayList<BigInteger> parkingTime) {
        m_totalParkingTime = parkingTime;
    }

    public ArrayList<BigInteger> getTotalSTRRecuperationTime() {
        return m_totalSTRRecuperationTime;
    }

    public void setTotalSTRRecuperationTime(ArrayList<BigInteger> recuperationTime) {
        m_totalSTRRecuperationTime = recuperationTime;
    }

    /**
     * Starts from zero and adds each element with BigInteger.add. A null or empty list returns 0,
     * and a null element throws NullPointerException. For example, [100, 50] gives 150.
     */
    protected static BigInteger sumBigIntegers(ArrayList<BigInteger> listOfBigInts){
        BigInteger result = new BigInteger("0");
        if(listOfBigInts != null){
            Iterator<BigInteger> iter = listOfBigInts.iterator();
            while(iter.hasNext()){
                BigInteger bigInteger = iter.next();
                result = result.add(bigInteger);
            }
        }

        return result;
    }
    
    /**
     * Unlike sumBigIntegers, there is no null check on the list, so a null list throws
     * NullPointerException. A null element also throws when it is unboxed. The sum is built in
     * int, so it wraps on overflow before callers widen it to long. For example, [2, 3] gives 5.
     */
    protected static Integer sumIntegers(ArrayList<Integer> listOfInts){
        Integer result = Integer.valueOf(0);
        Iterator<Integer> iter = listOfInts.iterator();
        while(iter.hasNext()){
            Integer integer = iter.next();
            result = integer + result;
        }

        return result;
    }
    /**
     * Build a map containing <payment type id, amount> pairs
     * 
     * @param operationSet  the retained operations
     * @return              a map containing <payments type id, amount> pairs
     * @see       PeriodicCollectLine
     */
    public Map<Integer, BigInteger> getPaymentAmountMap(Set<Integer> operationSet){
        // LinkedHashMap keeps insertion order, so callers iterating the result see keys 1, 2, 3, 4
        // in that order.
        Map<Integer, BigInteger> paymentMap = new LinkedHashMap<Integer, BigInteger>();
        BigInteger coins   = new BigInteger("0");
        BigInteger notes   = new BigInteger("0");
        BigInteger cards   = new BigInteger("0");
        BigInteger cheques = new BigInteger("0");

        // Each operation code in the set adds one kind of amount into the four medium totals. Code
        // 1 adds the summed getAmount lists, 2 the reloading lists, 3 fines, 4 refunds, 5 card
        // reloads and 6 card recoveries. For example, with the set {1, 3}, a coins core with
        // amounts [100, 50] and fine 20 gives coins 170.
        if(operationSet.contains(Integer.valueOf(1))){
            if(this.getCoinsCollectCore() != null){
                coins  = coins.add(sumBigIntegers(this.getCoinsCollectCore().getAmount()));
            }
            if(this.getBanknotesCollectCore() != null){
                notes  = notes.add(sumBigIntegers(this.getBanknotesCollectCore().getAmount()));
            }
            if(this.getChequesCollectCore() != null){
                cheques  = cheques.add(sumBigIntegers(this.getChequesCollectCore().getAmount()));
            }
            if(this.getCardGroups() != null){
                Iterator<PCardGroupCollect> iter = this.getCardGroups().iterator();
                while(iter.hasNext()){
                    PCardGroupCollect cardGroup = iter.next();
                    cards = cards.add((sumBigIntegers(cardGroup.getCollectCore().getAmount())));
                }
            }
        }
        // Reloading amounts are lists, so they are summed first. A core with a null reloading list
        // adds zero.
        if(operationSet.contains(Integer.valueOf(2))){
            if(this.getCoinsCollectCore() != null){
                coins   = coins.add(sumBigIntegers(this.getCoinsCollectCore().getReloadingAmount()));
            }
            if(this.getBanknotesCollectCore() != null){
                notes   = notes.add(sumBigIntegers(this.getBanknotesCollectCore().getReloadingAmount()));
            }
            if(this.getChequesCollectCore() != null){
                cheques = cheques.add(sumBigIntegers(this.getChequesCollectCore().getReloadingAmount()));
            }
            if(this.getCardGroups() != null){
                Iterator<PCardGroupCollect> iter = this.getCardGroups().iterator();
                while(iter.hasNext()){
                    PCardGroupCollect cardGroup = iter.next();
                    cards = cards.add(sumBigIntegers(cardGroup.getCollectCore().getReloadingAmount()));
                }
            }
        }
        // Fine amounts are single BigInteger values added directly, so a null fine amount on a
        // present core throws NullPointerException.
        if(operationSet.contains(Integer.valueOf(3))){
            if(this.getCoinsCollectCore() != null){
                coins  = coins.add(this.getCoinsCollectCore().getFineAmount());
            }
            if(this.getBanknotesCollectCore() != null){
                notes  = notes.add(this.getBanknotesCollectCore().getFineAmount());
            }
            if(this.getChequesCollectCore() != null){
                cheques  = cheques.add(this.getChequesCollectCore().getFineAmount());
            }
            if(this.getCardGroups() != null){
                Iterator<PCardGroupCollect> iter = this.getCardGroups().iterator();
                while(iter.hasNext()){
                    PCardGroupCollect cardGroup = iter.next();
                    cards = cards.add(cardGroup.getCollectCore().getFineAmount());
                }
            }
        }
        // Refund amounts come from getRembAmount on each present core, with the same direct add as
        // fines.
        if(operationSet.contains(Integer.valueOf(4))){
            if(this.getCoinsCollectCore() != null){
                coins  = coins.add(this.getCoinsCollectCore().getRembAmount());
            }
            if(this.getBanknotesCollectCore() != null){
                notes  = notes.add(this.getBanknotesCollectCore().getRembAmount());
            }
            if(this.getChequesCollectCore() != null){
                cheques  = cheques.add(this.getChequesCollectCore().getRembAmount());
            }
            if(this.getCardGroups() != null){
                Iterator<PCardGroupCollect> iter = this.getCardGroups().iterator();
                while(iter.hasNext()){
                    PCardGroupCollect cardGroup = iter.next();
                    cards = cards.add(cardGroup.getCollectCore().getRembAmount());
                }
            }
        }
        // Codes 5 and 6 exist only on card groups, so they can only raise the cards total.
        if(operationSet.contains(Integer.valueOf(5))){
            if(this.getCardGroups() != null){
                Iterator<PCardGroupCollect> iter = this.getCardGroups().iterator();
                while(iter.hasNext()){
                    PCardGroupCollect cardGroup = iter.next();
                    cards = cards.add(cardGroup.getReloadAmount());
                }
            }
        }
        if(operationSet.contains(Integer.valueOf(6))){
            if(this.getCardGroups() != null){
                Iterator<PCardGroupCollect> iter = this.getCardGroups().iterator();
                while(iter.hasNext()){
                    PCardGroupCollect cardGroup = iter.next();
                    cards = cards.add(sumBigIntegers(cardGroup.getRecoverAmount()));
                }
            }
        }

        // All four keys are always present, holding zero when nothing matched. Cheques are key 3
        // and cards key 4.
        paymentMap.put(1, coins);
        paymentMap.put(2, notes);
        paymentMap.put(3, cheques);
        paymentMap.put(4, cards);

        return paymentMap;
    }
    /**
     * Build a map containing <Operation type, amount> pairs
     * 
     * @return              a map containing <operation, amount> pairs
     * @see       PeriodicCollectLine
     */
    public Map<Integer, BigInteger> getOperationAmountMap(){ // Int: idParam BigInteger:Montant
        // The keys match the operation codes accepted by getPaymentAmountMap. Summing this map's
        // values over a set of codes gives the same total as summing that method's four values for
        // the same set.
        Map<Integer, BigInteger> operationMap = new LinkedHashMap<Integer, BigInteger>(); 
        BigInteger parking          = new BigInteger("0");
        BigInteger debit2Reload     = new BigInteger("0");
        BigInteger fine             = new BigInteger("0");
        BigInteger refunding        = new BigInteger("0");
        BigInteger reloading        = new BigInteger("0");
        BigInteger recoverCaution   = new BigInteger("0");

        // For each present core, the same four quantities are added as in getPaymentAmountMap.
        // Here they are grouped by operation instead of by medium.
        if(this.getCoinsCollectCore() != null){
            parking         = parking.add(     sumBigIntegers(this.getCoinsCollectCore().getAmount()));
            debit2Reload    = debit2Reload.add(sumBigIntegers(this.getCoinsCollectCore().getReloadingAmount()));
            fine            = fine.add(                       this.getCoinsCollectCore().getFineAmount());
            refunding       = refunding.add(                  this.getCoinsCollectCore().getRembAmount());
        }
        if(this.getBanknotesCollectCore() != null){
            parking         = parking.add(     sumBigIntegers(this.getBanknotesCollectCore().getAmount()));
            debit2Reload    = debit2Reload.add(sumBigIntegers(this.getBanknotesCollectCore().getReloadingAmount()));
            fine            = fine.add(                       this.getBanknotesCollectCore().getFineAmount());
            refunding       = refunding.add(                  this.getBanknotesCollectCore().getRembAmount());
        }
        if(this.getChequesCollectCore() != null){
            parking         = parking.add(     sumBigIntegers(this.getChequesCollectCore().getAmount()));
            debit2Reload    = debit2Reload.add(sumBigIntegers(this.getChequesCollectCore().getReloadingAmount()));
            fine            = fine.add(                       this.getChequesCollectCore().getFineAmount());
            refunding       = refunding.add(                  this.getChequesCollectCore().getRembAmount());
        }
        // Reload and caution recovery amounts come only from card groups. Without card groups,
        // keys 5 and 6 stay zero.
        if(this.getCardGroups() != null){
            Iterator<PCardGroupCollect> iter = this.getCardGroups().iterator();
            while(iter.hasNext()){
                PCardGroupCollect cardGroup = iter.next();
                parking         = parking.add(       sumBigIntegers(cardGroup.getCollectCore().getAmount()));
                debit2Reload    = debit2Reload.add(  sumBigIntegers(cardGroup.getCollectCore().getReloadingAmount()));
                fine            = fine.add(                         cardGroup.getCollectCore().getFineAmount());
                refunding       = refunding.add(                    cardGroup.getCollectCore().getRembAmount());
                reloading       = reloading.add(                    cardGroup.getReloadAmount());
                recoverCaution  = recoverCaution.add(sumBigIntegers(cardGroup.getRecoverAmount()));
            }
        }

        // All six keys are always put, in order 1 to 6, even when their totals are zero.
        operationMap.put(1,                   parking);
        operationMap.put(2,                   debit2Reload);
        operationMap.put(3,                   fine);
        operationMap.put(4,                   refunding);
        operationMap.put(5,                   reloading);
        operationMap.put(6,                   recoverCaution);

        return operationMap;
    }

    /**
     * Build a map containing <Operation type, number> pairs
     * 
     * @return              a map containing <operation, number> pairs
     * @see       PeriodicCollectLine
     */
    public Map<Integer, Long> getOperationNumberMap(){
        // The accumulators are long, but each list is first summed in int by sumIntegers and only
        // then widened. Per-list totals therefore wrap at the int range. Unlike the amount
        // methods, a present core with a null ticket or reloading list throws here instead of
        // adding zero.
        Map<Integer, Long> operationMap = new LinkedHashMap<Integer, Long>(); 
        long parking          = 0;
        long debit2Reload     = 0;
        long fine             = 0;
        long refunding        = 0;
        long reloading        = 0;
        long recoverCaution   = 0;

        if(this.getCoinsCollectCore() != null){
            parking         += sumIntegers(this.getCoinsCollectCore().getTicketNumber()).longValue();
            debit2Reload    += sumIntegers(this.getCoinsCollectCore().getReloadingNumber()).longValue();
            // Fine and refund counts are single values per core, added without summing a list.
            fine            += this.getCoinsCollectCore().getFineNumber();
            refunding       += this.getCoinsCollectCore().getRembNumber();
        }
        if(this.getBanknotesCollectCore() != null){
            parking          += sumIntegers(this.getBanknotesCollectCore().getTicketNumber()).longValue();
            debit2Reload     += sumIntegers(this.getBanknotesCollectCore().getReloadingNumber()).longValue();
            fine             += this.getBanknotesCollectCore().getFineNumber();
            refunding        += this.getBanknotesCollectCore().getRembNumber();
        }
        if(this.getChequesCollectCore() != null){
            parking          += sumIntegers(this.getChequesCollectCore().getTicketNumber()).longValue();
            debit2Reload     += sumIntegers(this.getChequesCollectCore().getReloadingNumber()).longValue();
            fine             += this.getChequesCollectCore().getFineNumber();
            refunding        += this.getChequesCollectCore().getRembNumber();
        }
        if(this.getCardGroups() != null){
            Iterator<PCardGroupCollect> iter = this.getCardGroups().iterator();
            while(iter.hasNext()){
                PCardGroupCollect cardGroup = iter.next();
                // For example, a card group whose core has ticket numbers [3, 4] adds 7 to the
                // parking count.
                parking        +=            sumIntegers(cardGroup.getCollectCore().getTicketNumber()).longValue();
                debit2Reload   +=            sumIntegers(cardGroup.getCollectCore().getReloadingNumber()).longValue();
                fine           +=                        cardGroup.getCollectCore().getFineNumber();
                refunding      +=                        cardGroup.getCollectCore().getRembNumber();
                // The reload count is read from the group itself. The recover count on the next
                // line is read from the group's core, whereas the recover amount in
                // getOperationAmountMap comes from the group.
                reloading      +=                (long)  cardGroup.getReloadNumber();
                recoverCaution +=            sumIntegers(cardGroup.getCollectCore().getRecoverNumber()).longValue();
            }
        }
        
        // The six keys are filled in the same order as in getOperationAmountMap, so the two maps
        // line up key for key.
        operationMap.put(1,                   parking);
        operationMap.put(2,                   debit2Reload);
        operationMap.put(3,                   fine);
        operationMap.put(4,                   refunding);
        operationMap.put(5,                   reloading);
        operationMap.put(6,                   recoverCaution);

        return operationMap;
    }
    

    /**
     * @return the parking income
     */
    public BigInteger getIncome(){
        // Rebuilds the whole operation amount map on each call and returns key 1, which is never
        // null. For example, a coins core with amounts [10, 20] and a banknotes core with [5] give
        // 35.
        return getOperationAmountMap().get(1);
    }


    /**
     * @return the history id
     */
    public Integer getHistoryId() {
        return m_historyId;
    }


    /**
     * @param historyId the history id to set
     */
    public void setHistoryId(Integer historyId) {
        m_historyId = historyId;
    }


    /**
     * Returns the live collection, so channels added through it show up in getCoinsChannels.
     */
    public ChannelsCollection getCoinsChanel() {
        return m_coinsChanel;
    }


    /**
     * Replaces the collection used by addCoinsChannel and getCoinsChannels. Channels added earlier
     * stay with the old collection.
     */
    public void setCoinsChanel(ChannelsCollection coinsChanel) {
        m_coinsChanel = coinsChanel;
    }


    /**
     * Returns the live banknote collection rather than the sorted list given by
     * getBanknotesChannels.
     */
    public ChannelsCollection getBanknotesChanel() {
        return m_banknotesChanel;
    }


    /**
     * Replaces the collection behind addBanknotesChannels and getBanknotesChannels. Channels added
     * earlier stay with the old collection.
     */
    public void setBanknotesChanel(ChannelsCollection banknotesChanel) {
        m_banknotesChanel = banknotesChanel;
    }

    
}
