/*
 * Stores and reads card collects, each split between a shared collect core row, handled by
 * DBCollectCore, and a PKF_FS_COLLECT_CARDS row keyed by the same collect id. Insert writes the
 * core first and reuses its identifier for the card row, while update rewrites the core and then
 * the card row. Loads read the card columns first, then attach the core, its status, the linked
 * collect id and, in the single-row load only, the history. Failures other than StorableException
 * are wrapped, and SQL errors are marked spoolable unless their SQLSTATE starts with the
 * integrity-constraint, bad-data or value-too-large prefix.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryExecutor;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.SequenceNumberManager;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.entities.StorableException;
import com.lordevik.tt.genSrv.Services.financial.FinancialRepository;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedIndexes;

import java.math.BigInteger;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public class DBACardsCollect extends DBCollectStorable {
    
    /**
     * Shared instance, created on the first getInstance call and reused after that.
     */
    private static DBACardsCollect instance = null;
    
    public DBACardsCollect(){
        // Hands the cards table name and its collect id key column to DBCollectStorable.
        super("PKF_FS_COLLECT_CARDS", FinancialRepository.PKFF_FS_COLLECT_CARDS.COLLECT_ID);
    }
    
    public static DBACardsCollect getInstance(){
        if(instance == null){
            instance = new DBACardsCollect();
                    
        }
        return instance;
    }
    
    
    @Override
    public Object insert(Object objectToInsert, Transaction dbTransaction, HostContext hc) throws StorableException {
        // The instanceof test is also false for null, so a null argument is rejected here with
        // this message.
        if(!(objectToInsert instanceof ACardsCollect)){
            throw new StorableException("Wrong object Type, not a ACardsCollect");
        }
        ACardsCollect cardsCollect = (ACardsCollect)objectToInsert;
        try{
            CollectCore core = cardsCollect.getCollectCore();
            
            // The core must be inserted first, because the identifier it receives becomes the key
            // of the card row, so both rows share one id.
            DBCollectCore.getInstance().insert(core, dbTransaction, hc);
            Integer commonID = core.getIdentifier();
            // Without a core id the card row could not be keyed, so this fails at once with the
            // spoolable flag set to false, the same flag the catch block below computes.
            if(commonID == null){
                throw new StorableException("Unable to insert a cards collect with no ID. Check collect core insertion", false);
            }
            // insert the CARDS specific part
            QueryBuilder qbuilder = new QueryBuilder(hc);
            // Names and values are matched by position, so both arrays must keep the same order.
            // When the card type is null, the cap code, type and wording columns are all written
            // as null.
            String insertRequest = qbuilder.createInsert(
                    "PKF_FS_COLLECT_CARDS", 
                    new Object[] {
                            FinancialRepository.PKFF_FS_COLLECT_CARDS.COLLECT_ID, 
                            FinancialRepository.PKFF_FS_COLLECT_CARDS.DEBIT_NB,
                            FinancialRepository.PKFF_FS_COLLECT_CARDS.RELOAD_AMOUNT,
                            FinancialRepository.PKFF_FS_COLLECT_CARDS.RELOAD_NUMBER,
                            FinancialRepository.PKFF_FS_COLLECT_CARDS.CAPCODE,                    
                            FinancialRepository.PKFF_FS_COLLECT_CARDS.CARD_TYPE,
                            FinancialRepository.PKFF_FS_COLLECT_CARDS.CARD_WORDING                    
                    }, 
                    new Object[] {
                            commonID,
                            cardsCollect.getDebitNumber(),
                            cardsCollect.getReloadAmount(),
                            cardsCollect.getReloadNumber(),
                            (cardsCollect.getCardType() == null ? null : Integer.valueOf(cardsCollect.getCardType().getCapCode())),
                            (cardsCollect.getCardType() == null ? null : cardsCollect.getCardType().getCardtype()),
                            (cardsCollect.getCardType() == null ? null : cardsCollect.getCardType().getWording())
                    },
                    8
                    );
            // The statement runs through the same transaction object that was handed to the core
            // insert.
            dbTransaction.doUpdate(insertRequest);
            // The identifier is set on the object only after the card row has been written.
            cardsCollect.setIdentifier(commonID);
        }catch(StorableException ex){
            // StorableException is rethrown unchanged so that the spoolable flag chosen by the
            // core insert or by the null-id check is kept.
            throw ex;
        }
        catch(Exception ex){
            hc.debug(Log.FATAL_ERROR.getMask(), "Exception raised call in DBACoinsCollect insert\n"+ex.getMessage());
            // Non-SQL exceptions stay non-spoolable. For an SQLException, a null SQLSTATE also
            // stays false, a state starting with one of the three listed prefixes gives false, and
            // any other state gives true.
            boolean spoolable = false;
            if(ex instanceof SQLException){
                SQLException sqlException = (SQLException)ex;
                String sqlState = sqlException.getSQLState();
                if((sqlState != null) && (
                    sqlState.startsWith(StorableException.SQL99_INTEGRITY_CONSTRAINT)||
                    sqlState.startsWith(StorableException.SQL99_BAD_DATA)||
                    sqlState.startsWith(StorableException.SQL99_VALUE_TOO_LARGE))){
                    spoolable = false;
                }
                else {
                    spoolable = true;
                }
            }
            throw new StorableException("Exception raised call in DBACardsCollect insert  : "+ex.getMessage(), spoolable);
        }finally{
            // Runs on success and on failure alike, so the object always ends with state 3, even
            // when the exception propagates.
            cardsCollect.setState(3);
        }
        return cardsCollect;
    }

    @Override
    public void update(Object objectToUpdate, Transaction dbTransaction, HostContext hc) throws StorableException {
        // Same type check as insert, and null is rejected the same way.
        if(!(objectToUpdate instanceof ACardsCollect)){
            throw new StorableException("Wrong object Type, not a ACardsCollect");
        }
        ACardsCollect cardsCollect = (ACardsCollect)objectToUpdate;
        try {
            CollectCore core = cardsCollect.getCollectCore();
            // The core is updated first, and its identifier is then used as the key of the card
            // row, so the core must already carry an id.
            DBCollectCore.getInstance().update(core, dbTransaction, hc);
            // update the CARDS specific part
            QueryBuilder qbuilder = new QueryBuilder(hc);
            // CARD_TYPE comes before CAPCODE here, the reverse of insert. Values still match names
            // by position, and COLLECT_ID is not in the set list because it is used as the row
            // key.
            String updateRequest = qbuilder.createUpdate(
                    "PKF_FS_COLLECT_CARDS",
                    new Object[] {
                            FinancialRepository.PKFF_FS_COLLECT_CARDS.DEBIT_NB,
                            FinancialRepository.PKFF_FS_COLLECT_CARDS.RELOAD_AMOUNT,
                            FinancialRepository.PKFF_FS_COLLECT_CARDS.RELOAD_NUMBER,
                            FinancialRepository.PKFF_FS_COLLECT_CARDS.CARD_TYPE,
                            FinancialRepository.PKFF_FS_COLLECT_CARDS.CAPCODE,
                            FinancialRepository.PKFF_FS_COLLECT_CARDS.CARD_WORDING
                    },
                    new Object[]{
                            cardsCollect.getDebitNumber(),
                            cardsCollect.getReloadAmount(),
                            cardsCollect.getReloadNumber(),
                            (cardsCollect.getCardType() == null ? null : cardsCollect.getCardType().getCardtype()),
                            (cardsCollect.getCardType() == null ? null : Integer.valueOf(cardsCollect.getCardType().getCapCode())),
                            (cardsCollect.getCardType() == null ? null : cardsCollect.getCardType().getWording())
                    },    
                    FinancialRepository.PKFF_FS_COLLECT_CARDS.COLLECT_ID,
                    core.getIdentifier(),
                    8
            );
            dbTransaction.doUpdate(updateRequest);
        }catch(StorableException ex){
            // Passed through unchanged so that the spoolable flag from the core update is kept.
            throw ex;
        }
        catch(Exception ex){
            hc.debug(Log.FATAL_ERROR.getMask(), "Exception raised call in DBACoinsCollect insert\n"+ex.getMessage());
            // Same spoolable classification as in insert, based on the SQLSTATE prefix.
            boolean spoolable = false;
            if(ex instanceof SQLException){
                SQLException sqlException = (SQLException)ex;
                String sqlState = sqlException.getSQLState();
                if((sqlState != null) && (
                    sqlState.startsWith(StorableException.SQL99_INTEGRITY_CONSTRAINT)||
                    sqlState.startsWith(StorableException.SQL99_BAD_DATA)||
                    sqlState.startsWith(StorableException.SQL99_VALUE_TOO_LARGE))){
                    spoolable = false;
                }
                else {
                    spoolable = true;
                }
            }
            throw new StorableException("Exception raised call in DBACardsCollect update  : "+ex.getMessage(), spoolable);
        } finally{
            // State 3 is set whether or not the update threw.
            cardsCollect.setState(3);
        }    
    }

    @Override
    public Collection<Object> loadAll(HostContext hc) throws StorableException {
    	  // Alias referenced from inside the anonymous row processor below.
    	  HostContext hcc = hc;

        ArrayList<Object> result = new ArrayList<Object>();
        QueryBuilder qbuilder = new QueryBuilder(hc);
        // Same column list as load, but with null in place of the key column and the value that
        // load passes as a filter.
        String request = qbuilder.createEquals(
                new Object[] {
                        FinancialRepository.PKFF_FS_COLLECT_CARDS.COLLECT_ID,
                        FinancialRepository.PKFF_FS_COLLECT_CARDS.DEBIT_NB,
                        FinancialRepository.PKFF_FS_COLLECT_CARDS.RELOAD_AMOUNT,
                        FinancialRepository.PKFF_FS_COLLECT_CARDS.RELOAD_NUMBER,
                        FinancialRepository.PKFF_FS_COLLECT_CARDS.CAPCODE,
                        FinancialRepository.PKFF_FS_COLLECT_CARDS.CARD_WORDING,
                        FinancialRepository.PKFF_FS_COLLECT_CARDS.CARD_TYPE
                },
                "PKF_FS_COLLECT_CARDS",
                null,
                null,
                FinancialRepository.PKFF_FS_COLLECT_CARDS.COLLECT_ID,
                2);
        try{
            // Each row becomes a new ACardsCollect with its core and linked id attached. The
            // processor returns true, whereas load and getIdForCollectNumber return false after
            // their first row.
            hc.getDb().executeQuery(request, result, new ResultIterator<Collection<Object>>(){    
            public boolean process(int iIndex, ResultSet resultOfQuery, Collection<Object> obj) throws SQLException {
                ACardsCollect collect = new ACardsCollect();
                dataCardCollect(resultOfQuery, collect);
                try{
                    // One core load and one linked-collect load run for each row. History is not
                    // loaded here, unlike in load.
                    CollectCore cc = (CollectCore) DBCollectCore.getInstance().load(collect, hcc);
                    collect.setStatus(cc.getStatus());
                    collect.setCollectCore(cc);
                    CollectLinked collectLinked = (CollectLinked) DBCollectLinked.getInstance().load(collect.getIdentifier(), hcc);  
                    if (collectLinked != null) {
                        collect.setCollectLinkedToId(collectLinked.getCollectLinkedToId());
                    }
                }
                catch(Exception e){
                    // Any failure is rewrapped as SQLException so it fits the signature of
                    // process. The outer catch then turns it into a StorableException.
                    throw new SQLException(e.getMessage());
                }
                obj.add(collect);
                return true;
                }
            }); 
            
        }catch(Exception e) {
            StorableException se = new StorableException(e);
            // The count is the number of collects added before the failure, so a failure on the
            // third row reports 2.
            se.setStorableMessage("loadAll ERROR, unable to performed load all ojects. "+result.size()+"collect loaded!");
            throw se;
        }
        return result;
    }

    /**
     * Delegates to the core storer, tagging the index update with the CARD_COLLECT_ID index type.
     */
    public void updateTBindex(TBasedCollection collection, HostContext hc) {
        DBCollectCore.getInstance().updateTBIndex(collection, TBasedIndexes.IndexType.CARD_COLLECT_ID, hc);
    }
    
    @Override
    public Integer getIdForCollectNumber(final Collect collect, Transaction trs) throws StorableException{
        // Built with a null host context, because this method only receives a transaction.
        QueryBuilder qbuilder = new QueryBuilder(null);
        // Joins the cards and collect tables on COLLECT_ID and matches collect number, date,
        // device id and cap code. The collect must be an ACardsCollect with a non-null card type
        // and device, otherwise the cast or a dereference throws before any query runs.
        @SuppressWarnings("unchecked")
		String request = qbuilder.createEquals(
                FinancialRepository.PKFF_FS_COLLECT_CARDS.COLLECT_ID,
                new Object []{"PKF_FS_COLLECT_CARDS", "PKF_FS_COLLECT"},
                new Object [] {
                        FinancialRepository.PKFF_FS_COLLECT_CARDS.COLLECT_ID,
                        FinancialRepository.PKFF_FS_COLLECT.COLLECT_NUMBER,
                        FinancialRepository.PKFF_FS_COLLECT.DATE,
                        FinancialRepository.PKFF_FS_COLLECT.DEVICE_ID,
                        FinancialRepository.PKFF_FS_COLLECT_CARDS.CAPCODE
                },
                
                new Object [] {
                        FinancialRepository.PKFF_FS_COLLECT.COLLECT_ID,
                        collect.getNumber(),
                        collect.getDate(),
                        collect.getDevice().getId(),
                        Integer.valueOf(((ACardsCollect)collect).getCardType().getCapCode())
                },
                true);
        ArrayList<Integer> processObj = new ArrayList<Integer>();
        try{
            // The query runs on the transaction's own connection instead of hc.getDb().
            QueryExecutor qe = new QueryExecutor(trs.getConnection());
            qe.executeQuery(request, processObj, new ResultIterator<ArrayList<Integer>>(){
                public boolean process(int iIndex, ResultSet resultOfQuery, ArrayList<Integer> obj) throws SQLException {
                    Integer id = FinancialRepository.PKFF_FS_COLLECT_CARDS.COLLECT_ID.getAsInteger(resultOfQuery);
                    obj.add(id);
                    // Returning false after the first row means at most one id is collected.
                    return false;
                    }
                });
                
            }catch(Exception e) {
                StorableException se = new StorableException(e);
                se.setStorableMessage("load ERROR, unable to performed find out id of ACardCollect object. ");
                throw se;
            }            
        // Returns the first matching id, or null when no card row matches.
        if(processObj.size() != 0){
            return processObj.get(0);        
        }
        return null;    
    }

    @Override
    public ACardsCollect load(Object id, HostContext hc) throws StorableException {
        QueryBuilder qbuilder = new QueryBuilder(hc);
        ACardsCollect result = null;
        // Filters on COLLECT_ID equal to the given id.
        String request = qbuilder.createEquals(
                new Object[] {
                        FinancialRepository.PKFF_FS_COLLECT_CARDS.COLLECT_ID,
                        FinancialRepository.PKFF_FS_COLLECT_CARDS.DEBIT_NB,
                        FinancialRepository.PKFF_FS_COLLECT_CARDS.RELOAD_AMOUNT,
                        FinancialRepository.PKFF_FS_COLLECT_CARDS.RELOAD_NUMBER,
                        FinancialRepository.PKFF_FS_COLLECT_CARDS.CAPCODE,
                        FinancialRepository.PKFF_FS_COLLECT_CARDS.CARD_WORDING,
                        FinancialRepository.PKFF_FS_COLLECT_CARDS.CARD_TYPE
                },
                "PKF_FS_COLLECT_CARDS",
                FinancialRepository.PKFF_FS_COLLECT_CARDS.COLLECT_ID,
                id,
                true);
        ArrayList<ACardsCollect> processObj = new ArrayList<ACardsCollect>();
        try{
            hc.getDb().executeQuery(request, processObj, new ResultIterator<ArrayList<ACardsCollect>>(){    
                public boolean process(int iIndex, ResultSet resultOfQuery, ArrayList<ACardsCollect> obj) throws SQLException {
                    ACardsCollect collect = new ACardsCollect();
                    dataCardCollect(resultOfQuery, collect);
                    obj.add(collect);
                    // Only the first matching row is taken.
                    return false;
                }
            });
        } catch (Exception ex) {
            StorableException se = new StorableException(ex);
            se.setStorableMessage("load ERROR, unable to performed load for ACoinsCollect object. ");
            throw se;
        }
        // Related data is attached only when a row was found. Otherwise result stays null and is
        // returned as null.
        if(processObj.size() != 0){
            result = processObj.get(0);    
            // The core is loaded using the card object just read, and its status is copied onto
            // the card collect.
            CollectCore cc = (CollectCore) DBCollectCore.getInstance().load(result, hc);
            result.setStatus(cc.getStatus());
            result.setCollectCore(cc);
            // History is loaded by the same id, which only this single-row load does.
            result.setHistory(new CollectHistoryCollection(DBCollectHistory.getInstance().loadAllForId(id, hc)));
            // The linked collect id stays unset when there is no linked record.
            CollectLinked collectLinked = (CollectLinked) DBCollectLinked.getInstance().load(id,hc);
            if(collectLinked != null){
                result.setCollectLinkedToId(collectLinked.getCollectLinkedToId());
            }

        }
        return result;
    }

    private void dataCardCollect(ResultSet resultOfQuery, ACardsCollect collect) throws SQLException{
        Integer id =         FinancialRepository.PKFF_FS_COLLECT_CARDS.COLLECT_ID.getAsInteger(resultOfQuery);
        Integer debitNumber= FinancialRepository.PKFF_FS_COLLECT_CARDS.DEBIT_NB.getAsInteger(resultOfQuery);
        // The reload amount is read as a primitive long and then turned into a BigInteger through
        // its decimal string, so 1500 becomes "1500" and then BigInteger 1500.
        long reloadAmount =  FinancialRepository.PKFF_FS_COLLECT_CARDS.RELOAD_AMOUNT.getAsLong(resultOfQuery);
        Integer reloadNumber=FinancialRepository.PKFF_FS_COLLECT_CARDS.RELOAD_NUMBER.getAsInteger(resultOfQuery);                    
        Integer capCode =    FinancialRepository.PKFF_FS_COLLECT_CARDS.CAPCODE.getAsInteger(resultOfQuery);                   
        String cardWording = FinancialRepository.PKFF_FS_COLLECT_CARDS.CARD_WORDING.getAsString(resultOfQuery);
        Integer cardType =   FinancialRepository.PKFF_FS_COLLECT_CARDS.CARD_TYPE.getAsInteger(resultOfQuery);                
                        
        collect.setIdentifier(id);
        collect.setDebitNumber(debitNumber);
        collect.setReloadAmount(new BigInteger(reloadAmount+""));
        collect.setReloadNumber(reloadNumber);
        // A new CardTypeParams is always attached, so a loaded collect never has a null card type,
        // even when all three card columns are null.
        CardTypeParams cardTypeParams  = new CardTypeParams();
        // A NULL CAPCODE column leaves the cap code unset. A value outside the short
        // range is truncated by shortValue.
        if(capCode != null){
            // For example, a stored 40000 becomes -25536, because 40000 - 65536 = -25536.
            cardTypeParams.setCapCode(capCode.shortValue());
        }
        cardTypeParams.setWording(cardWording);
        cardTypeParams.setCardType(cardType);
        collect.setCardType(cardTypeParams);
    }
    
    
    @Override
    protected Collection<SequenceNumberManager.SequenceIdentifier> getSequenceToReset() {
        ArrayList<SequenceNumberManager.SequenceIdentifier> listOfSequenceId = new ArrayList<SequenceNumberManager.SequenceIdentifier>();
        SequenceNumberManager.SequenceIdentifier seqId = new SequenceNumberManager.SequenceIdentifier("PKF_FS_COLLECT", FinancialRepository.PKFF_FS_COLLECT.COLLECT_ID);
        listOfSequenceId.add(seqId);
        return listOfSequenceId;
    }
}
