/*
 * Stores banknote collects across three kinds of rows: a shared collect core row handled by
 * DBCCollectCore, one detail row per channel, and a row in the banknotes collect table keyed by
 * the core's identifier. Insert writes the core first to get that identifier, then the channel
 * details, then the banknotes row. Load reads the banknotes row, then attaches the core and
 * channel details. Delete removes the details, the banknotes row and finally the core, all within
 * the caller's transaction. The lookup methods join the banknotes and common collect tables on
 * device, reset RAM date and number or status to find existing or neighbouring collects.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.SequenceNumberManager;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.entities.StorableException;
import com.lordevik.tt.genSrv.Services.financial.FinancialRepository;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.CurrencyMapper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public class DBACBanknotesCollect extends DBCumulCollect {

 
  /**
   * Shared instance returned by getInstance; it stays null until the first call creates it, and
   * that one object is then reused.
   */
  private static DBACBanknotesCollect instance = null;
  
/**
   * Constructor for the banknotes collect storage.
   * Binds it to the banknotes collect table and its collect identifier.
   */
  public DBACBanknotesCollect() {
    super("PKF_FS_COLLECT_BANKNOTES_C",
          FinancialRepository.PKFF_FS_COLLECT_BANKNOTES_C.COLLECT_ID);
  }
  
  /**
   * Lazily creates the shared instance on first use, so later calls get the same object.
   */
  public static DBACBanknotesCollect getInstance(){
    if (instance == null){
      instance = new DBACBanknotesCollect();
    }
    return instance;
    
  }

  /**
   * Insert an attribute of the banknotes collect in the database.
   * @param objectToInsert (Object) - banknotes collect
   * @param dbTransaction - the transaction used for the insertion.
   * @param hc (HostContext) - the host context
   * @throws StorableException error return if fail to insert banknotes collect
   * @return banknotes collect inserted
   */
  @Override
  public Object insert(Object objectToInsert, Transaction dbTransaction, HostContext hc) throws StorableException {
    // Rejects any other type before the cast below, so a wrong argument gives a StorableException
    // rather than a ClassCastException.
    if (!(objectToInsert instanceof ACBanknotesCollect)) {
      throw new StorableException("Wrong object Type, not a ACBanknotesCollect");
    }
    ACBanknotesCollect banknotesCollect = (ACBanknotesCollect)objectToInsert;
    CollectCore core = banknotesCollect.getCollectCore();
    // The core must be inserted first because that insertion sets the core identifier, which keys
    // both the channel details and the banknotes row.
    DBCCollectCore.getInstance().insert(core, dbTransaction, hc);
    Integer commonID = core.getIdentifier();
    
    // Channel details are written through the coins collect storage's static helper, keyed by the
    // same identifier as the core.
    DBACCoinsCollect.insertChannelDetails(commonID, banknotesCollect.getChannels(), dbTransaction, hc);
    
    // A null identifier means the core insertion assigned no key, and the banknotes row cannot be
    // keyed without one.
    if (commonID == null) {
      throw new StorableException("Unable to insert a banknotes collect with no ID. Check collect core insertion");
    }

    QueryBuilder qbuilder = new QueryBuilder(hc);
    // The banknotes table holds only the collect identifier column; every other collect value
    // lives in the core and channel tables.
    String insertRequest = qbuilder.createInsert("PKF_FS_COLLECT_BANKNOTES_C",
                                                 new Object[]{FinancialRepository.PKFF_FS_COLLECT_BANKNOTES_C.COLLECT_ID},
                                                 new Object[]{commonID},
                                                 8
                                                 );

    
    try {
      dbTransaction.doUpdate(insertRequest);
    }
    catch (SQLException sqle) {
      // Wraps the SQL failure so callers deal with a single StorableException type, with a message
      // that names the failed step.
      StorableException se = new StorableException(sqle);
      se.setStorableMessage("insertion ERROR, unable to performed insert");
      throw se;
    }
    // Copies the core's identifier onto the returned object and sets its state to 3 before handing
    // it back.
    banknotesCollect.setIdentifier(commonID);
    banknotesCollect.setState(3);
    return banknotesCollect;
  }

  @Override
  public void update(Object objectToUpdate, Transaction dbTransaction, HostContext hc) {
    
  }
    
  /**
   * Loading all banknotes collects is not supported.
   * @param hc (HostContext) - the host context.
   * @return always null
   */
  @Override
  public Collection<Object> loadAll(HostContext hc) {    
    return null;
  }
  
  /**
   * Retrives a banknotes collect from the database.
   * @param id (Object) -  an identifier for the banknotes collect
   * @param hc (HostContext) - the host context
   * @return banknotes collect which corresponde with his identifier in parameter
   * @throws StorableException
   */
  @Override
  public Object load(Object id, HostContext hc) throws StorableException {
    // Builds a select for the collect identifier column, filtered on that same column equal to the
    // given id.
    QueryBuilder qbuilder = new QueryBuilder(hc);
    ACBanknotesCollect result = null;
    String request = qbuilder.createEquals(new Object[]{FinancialRepository.PKFF_FS_COLLECT_BANKNOTES_C.COLLECT_ID},
                                           "PKF_FS_COLLECT_BANKNOTES_C",
                                           FinancialRepository.PKFF_FS_COLLECT_BANKNOTES_C.COLLECT_ID,
                                           id,
                                           true);

    ArrayList<ACBanknotesCollect> processObj = new ArrayList<ACBanknotesCollect>();
    try {
      // Each result row becomes a new collect that holds only its identifier; the core and
      // channels are filled in after the query.
      hc.getDb().executeQuery(request, processObj, new ResultIterator<ArrayList<ACBanknotesCollect>>() {

        @Override
        public boolean process(int iIndex, ResultSet resultOfQuery, ArrayList<ACBanknotesCollect> obj) throws SQLException {
          ACBanknotesCollect collect = new ACBanknotesCollect();
          Integer identifier = FinancialRepository.PKFF_FS_COLLECT_BANKNOTES_C.COLLECT_ID.getAsInteger(resultOfQuery);
          collect.setIdentifier(identifier);
          obj.add(collect);
          return false;
        }
        
      });
    }
    catch (Exception e) {
      StorableException se = new StorableException(e);
      se.setStorableMessage("load ERROR, unable to performed load for ACCardsCollect object. ");
      throw se;
    }
    // When no row matches, result stays null, so a missing id gives null instead of an exception.
    if(processObj.size() != 0){
      result = processObj.get(0);
      // The core is loaded using the collect that was just built, which already carries the
      // identifier read from the row; the channel details are added afterwards.
      CollectCore cc = (CollectCore)DBCCollectCore.getInstance().load(result, hc);
      result.setCollectCore(cc);
      setChannelDetail(result, hc);
    }
    
    return result;
  }
  
  
  
  /**
   * delete banknotes collect in parameter from the database
   * @param ObjectToDelete (Object) - banknotes collect
   * @param dbTransaction - the transaction used for the deletion.
   * @param hc (HostContext) - the host context
   * @throws StorableException
   */
  @Override
  public void delete(Object ObjectToDelete, Transaction dbTransaction, HostContext hc) throws StorableException {
    if (!(ObjectToDelete instanceof ACBanknotesCollect)) {
      StorableException se = new StorableException("Wrong Object Type, not an ACBanknotesCollect");
      se.setStorableMessage("delete ERROR");
      throw se;
    }
    
    // One identifier keys all three kinds of rows deleted below.
    Integer id = ((ACBanknotesCollect)ObjectToDelete).getIdentifier();
    
    QueryBuilder qbuilder = new QueryBuilder(hc);
    String deleteChanDetail = qbuilder.createDelete("PKF_FS_COLLECT_CH_NB_c", 
                                                    FinancialRepository.PKFF_FS_COLLECT_CH_NB_C.COLLECT_ID, id);
    
    String deleteRequest = qbuilder.createDelete("PKF_FS_COLLECT_BANKNOTES_C", 
                                                 FinancialRepository.PKFF_FS_COLLECT_BANKNOTES_C.COLLECT_ID, id);
    
    
    // Deletes in reverse of the insert order: channel details and the banknotes row first, then
    // the core they are keyed by.
    try {
      dbTransaction.doUpdate(deleteChanDetail);
      dbTransaction.doUpdate(deleteRequest);
      // The core deletion runs in the same transaction, so all three deletions belong to the
      // caller's unit of work.
      DBCCollectCore.getInstance().delete(((ACBanknotesCollect)ObjectToDelete).getCollectCore(), 
                                          dbTransaction, hc);
      
    }catch (SQLException sqle) {
      StorableException se = new StorableException(sqle);
      se.setStorableMessage("deletion ERROR, unable to performed delete");
      throw se;
    }
  }



  @Override
  public Boolean existsCumulatedCollect(HostContext hc, CumulatedCollect obj) throws Exception{
    QueryBuilder qbuilder = new QueryBuilder(hc);
    // The cast is unchecked; any CumulatedCollect that is not a banknotes collect throws
    // ClassCastException here.
    ACBanknotesCollect collect = (ACBanknotesCollect)obj;
  
    // Joins the banknotes and common collect tables on collect identifier and matches the device
    // id, the valid reset RAM dates derived from the collect's date, and the collect number.
    String query = qbuilder.createEquals(new Object[]{FinancialRepository.PKFF_FS_COLLECT_C.COLLECT_ID}, 
                                         new Object[]{"PKF_FS_COLLECT_BANKNOTES_C",
                                                      "PKF_FS_COLLECT_C"},
                                         new Object[]{FinancialRepository.PKFF_FS_COLLECT_BANKNOTES_C.COLLECT_ID,
                                                      FinancialRepository.PKFF_FS_COLLECT_C.DEVICE_ID,
                                                      FinancialRepository.PKFF_FS_COLLECT_C.RESET_RAM_DATE,
                                                      FinancialRepository.PKFF_FS_COLLECT_C.COLLECT_NUMBER},
                                         new Object[]{FinancialRepository.PKFF_FS_COLLECT_C.COLLECT_ID,
                                                      collect.getDevice().getId(),
                                                      this.getValidRazDates(collect.getResetRamDate()),
                                                      collect.getNumber()},
                                                      false);
    
    // With no accumulator and no iterator, only the returned count is used; for example, a device
    // whose collect 12 is already stored gives nb = 1, and the method returns true.
    int nb = hc.getDb().executeQuery(query,null, null);
    
    return nb > 0 ? true : false;
    
  }


  
  /**
   * Returns the first collect, by descending collect number, of the same device, reset Ram date and status
   * whose collect number compares to the given one with the operator in parameter
   * @param hc (HostContext) - the host context
   * @param collect (CumulatedCollect) - object that can contain the number of collect
   * @param Op (String) - operator use to compare
   * @return the matching Cumulated Collect, or null if none
   * @throws StorableException
   */
  @Override
  protected CumulatedCollect getCumulatedCollect(HostContext hc, CumulatedCollect collect, String Op)
      throws StorableException {
    
    QueryBuilder qbuilder = new QueryBuilder(hc);
    // Same unchecked cast as in existsCumulatedCollect, so only banknotes collects are accepted.
    ACBanknotesCollect caller = (ACBanknotesCollect)collect;
    CumulatedCollect result = null;
    // Selects identifier and number from the joined tables for the same device, reset RAM dates
    // and status, keeps the rows whose number compares to the caller's number using Op, and orders
    // them by collect number. For example, with caller number 10, Op "<" and stored numbers 7 and
    // 9, the rows come back as 9 then 7.
    String request = qbuilder.createCompare(new Object[]{FinancialRepository.PKFF_FS_COLLECT_BANKNOTES_C.COLLECT_ID,FinancialRepository.PKFF_FS_COLLECT_C.COLLECT_NUMBER},
                                            new Object[]{"PKF_FS_COLLECT_BANKNOTES_C",
                                                         "PKF_FS_COLLECT_C"},
                                            new Object[]{FinancialRepository.PKFF_FS_COLLECT_BANKNOTES_C.COLLECT_ID,
                                                         FinancialRepository.PKFF_FS_COLLECT_C.DEVICE_ID,
                                                         FinancialRepository.PKFF_FS_COLLECT_C.RESET_RAM_DATE,
                                                         FinancialRepository.PKFF_FS_COLLECT_C.COLLECT_STATUS},
                                            new Object[]{FinancialRepository.PKFF_FS_COLLECT_C.COLLECT_ID,
                                                         caller.getDevice().getId(),
                                                         this.getValidRazDates(caller.getResetRamDate()),
                                                         caller.getStatus()},
                                                         FinancialRepository.PKFF_FS_COLLECT_C.COLLECT_NUMBER,
                                                         caller.getNumber(),
                                                         Op,
                                                         false,
                                                         FinancialRepository.PKFF_FS_COLLECT_C.COLLECT_NUMBER);
    
    // Appending Desc relies on the built request ending with the order-by column, so the highest
    // matching number comes first.
    request = request + " Desc";

    ArrayList<Integer> processObj = new ArrayList<Integer>();
    try {
      hc.getDb().executeQuery(request, processObj, new ResultIterator<ArrayList<Integer>>() {

        @Override
        public boolean process(int iIndex, ResultSet resultOfQuery, ArrayList<Integer> obj) throws SQLException {
          Integer collectID = FinancialRepository.PKFF_FS_COLLECT_BANKNOTES_C.COLLECT_ID.getAsInteger(resultOfQuery);
          obj.add(collectID);
          return false;
        }
        
      });
    }
    catch (Exception e) {
      StorableException se = new StorableException(e);
      se.setStorableMessage("load ERROR, unable to performed load for ACCardsCollect object. ");
      throw se;
    }
    // Only the first, highest numbered identifier is used, and it is passed to load so the result
    // comes back with its core and channels attached.
    if(processObj.size() != 0){
      Integer collectID = processObj.get(0);
      result = (CumulatedCollect)this.load(collectID, hc);
    }
    
    return result;
  }

  
  /**
   * Add channel detail in banknotes collect
   * @param collectToSet (ACBanknotesCollect) - banknotes collect
   * @param hc (HostContext) - the host context
   * @throws StorableException throw if execution error
   */
  private void setChannelDetail(ACBanknotesCollect collectToSet, HostContext hc) throws StorableException {
    
    // Reads every channel row stored under the collect's identifier: description, quantity, value
    // and currency code.
    QueryBuilder qbuilder = new QueryBuilder(hc);
    Object[] fields = {FinancialRepository.PKFF_FS_COLLECT_CH_NB_C.COLLECT_ID,
                       FinancialRepository.PKFF_FS_COLLECT_CH_NB_C.CHANNEL_DESC, FinancialRepository.PKFF_FS_COLLECT_CH_NB_C.QUANTITY,
                       FinancialRepository.PKFF_FS_COLLECT_CH_NB_C.VALUE, FinancialRepository.PKFF_FS_COLLECT_CH_NB_C.CURRENCY};
    
    String request = qbuilder.createEquals(fields,
                                           "PKF_FS_COLLECT_CH_NB_c", 
                                           FinancialRepository.PKFF_FS_COLLECT_CH_NB_C.COLLECT_ID, collectToSet.getIdentifier(),
                                           true);
    
    try {
      // The collect itself is passed as the accumulator, so each row adds one channel directly to
      // it.
      hc.getDb().executeQuery(request, collectToSet, new ResultIterator<Object>() {

        @Override
        public boolean process(int iIndex, ResultSet resultOfQuery, Object obj) throws SQLException {
          String chanelDesc = FinancialRepository.PKFF_FS_COLLECT_CH_NB_C.CHANNEL_DESC.getAsString(resultOfQuery);
          Integer quantity = FinancialRepository.PKFF_FS_COLLECT_CH_NB_C.QUANTITY.getAsInteger(resultOfQuery);
          Integer value = FinancialRepository.PKFF_FS_COLLECT_CH_NB_C.VALUE.getAsInteger(resultOfQuery);
          String currencyCode = FinancialRepository.PKFF_FS_COLLECT_CH_NB_C.CURRENCY.getAsString(resultOfQuery);
          // The stored currency code is first mapped to a decimal code and then to a currency
          // object before the channel is added.
          try{
            ((ACBanknotesCollect)obj).addChannel(chanelDesc, quantity,value,CurrencyMapper.getCurrency(CurrencyMapper.getDecimalCode(currencyCode)));  
          }catch (IllegalArgumentException argExecption) {
            hc.debug(Log.EXCEPTION.getMask(), this.getClass().getName() + ": " + argExecption.getMessage());
          }
          return true;
        }
        
      });
    }
    catch (Exception e) {
      StorableException se = new StorableException(e);
      se.setStorableMessage("load ERROR, unable to performed load for ACCardsCollect object. ");
      throw se;
    }
  }

  
  
  @Override
  protected Collection<SequenceNumberManager.SequenceIdentifier> getSequenceToReset() {
    // Gives the base class two sequences to reset: the channel detail table's description column
    // and the common collect table's identifier column.
    ArrayList<SequenceNumberManager.SequenceIdentifier> listOfSequenceId = new ArrayList<SequenceNumberManager.SequenceIdentifier>();
    SequenceNumberManager.SequenceIdentifier seqId = new SequenceNumberManager.SequenceIdentifier("PKF_FS_COLLECT_CH_NB_c",
                                                           FinancialRepository.PKFF_FS_COLLECT_CH_NB_C.CHANNEL_DESC);
    listOfSequenceId.add(seqId);
    
    
    seqId = new SequenceNumberManager.SequenceIdentifier("PKF_FS_COLLECT_C",
                                                         FinancialRepository.PKFF_FS_COLLECT_C.COLLECT_ID);
    listOfSequenceId.add(seqId);
    
    return listOfSequenceId;
  }
}
