/*
 * Stores cheque collects as two linked rows: a core row handled by DBCollectCore and a row in
 * PKF_FS_COLLECT_CHEQUES that holds the cheque count under the same collect ID. Writes go through
 * the caller's transaction, with the core row written first so its identifier can key the cheques
 * row. Reads fetch the cheques row, then load the core from DBCollectCore, and for a single load
 * the history from DBCollectHistory. getIdForCollectNumber joins both tables to find an ID by
 * number, date and device.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryExecutor;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.SequenceNumberManager;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.entities.StorableException;
import com.lordevik.tt.genSrv.Services.financial.FinancialRepository;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public class DBAChequesCollect extends DBCollectStorable{
    /**
     * Shared instance created on the first getInstance call; the constructor stays public, so
     * separate instances can still be made.
     */
    private static DBAChequesCollect instance = null;

    public DBAChequesCollect() {
        // Gives the superclass the cheques table and its key column, which is the same collect ID
        // used by the core row.
        super("PKF_FS_COLLECT_CHEQUES", FinancialRepository.PKFF_FS_COLLECT_CHEQUES.COLLECT_ID);
    }

    public static DBAChequesCollect getInstance() {
        if (instance == null) {
            instance = new DBAChequesCollect();
        }
        return instance;
    }

    @Override
    public Object insert(Object objectToInsert, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, HostContext hc) throws StorableException {
        // The signature accepts any Object, so anything that is not an AChequesCollect is rejected
        // before the cast.
        if (!(objectToInsert instanceof AChequesCollect)) {
            throw new StorableException("Wrong object Type, not a AChequesCollect");
        }
        
        AChequesCollect chequesCollect = (AChequesCollect) objectToInsert;
        
        CollectCore core = chequesCollect.getCollectCore();
        // The core is inserted inside the same transaction as the cheques row below, so both are
        // committed or rolled back together.
        DBCollectCore.getInstance().insert(core, dbTransaction, hc);
        
        // The core insert is what gives the collect its identifier; if it is still null, the
        // cheques row would have no key, so insertion stops here.
        Integer commonID = core.getIdentifier();
        if (commonID == null) {
            throw new StorableException("Unable to insert a cheques collect with no ID. Check collect core insertion");
        }

        // Prepare Sql Query
        QueryBuilder qbuilder = new QueryBuilder(hc);
        // Column and value arrays are matched by position: COLLECT_ID gets the core's ID and
        // CHEQUES_NB gets the cheque count.
        String insertRequest = qbuilder.createInsert(
            "PKF_FS_COLLECT_CHEQUES",
            new Object[] {
                FinancialRepository.PKFF_FS_COLLECT_CHEQUES.COLLECT_ID,
                FinancialRepository.PKFF_FS_COLLECT_CHEQUES.CHEQUES_NB },
            new Object[] { commonID, chequesCollect.getChequesNumber() }, 8);

        // perform Insertion
        try {
            // A failure here comes after the core row was already written in this transaction, so
            // undoing it is left to whoever owns the transaction.
            dbTransaction.doUpdate(insertRequest);
        } catch (SQLException sqle) {
            StorableException se = new StorableException(sqle);
            se.setStorableMessage("insertion ERROR, unable to performed insert");
            throw se;
        }
        // everything is succesfull, set id for our collect object
        chequesCollect.setIdentifier(commonID);
        // Set only after both writes succeed, using the same state value that update sets.
        chequesCollect.setState(3);

        return chequesCollect;
    }

    @Override
    public void update(
        Object objectToUpdate,
        com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction,
        HostContext hc) throws StorableException {
        if (!(objectToUpdate instanceof AChequesCollect)) {
            throw new StorableException("Wrong object Type, not a AChequesCollect");
        }
        
        AChequesCollect chequesCollect = (AChequesCollect) objectToUpdate;

        CollectCore core = chequesCollect.getCollectCore();
        // The core is updated first; if the cheques update below fails, the core change is still
        // pending in the same transaction.
        DBCollectCore.getInstance().update(core, dbTransaction, hc);

        QueryBuilder qbuilder = new QueryBuilder(hc);
        // Only CHEQUES_NB is rewritten, on the row whose COLLECT_ID equals the collect's current
        // identifier.
        String updateRequest = qbuilder.createUpdate(
            "PKF_FS_COLLECT_CHEQUES",
            FinancialRepository.PKFF_FS_COLLECT_CHEQUES.CHEQUES_NB, chequesCollect.getChequesNumber(),
            FinancialRepository.PKFF_FS_COLLECT_CHEQUES.COLLECT_ID, chequesCollect.getIdentifier(),
            8);

        // perform update
        try {
            dbTransaction.doUpdate(updateRequest);
        } catch (SQLException sqle) {
            StorableException se = new StorableException(sqle);
            se.setStorableMessage("insertion ERROR, unable to performed update");
            throw se;
        }
        // everything is succesfull, mark the collect as loaded
        chequesCollect.setState(3);

    }

    @Override
    public Collection<Object> loadAll(HostContext hc) throws StorableException {
    	// Final copy of the host context, captured by the anonymous iterator so it can load each
    	// core.
    	final HostContext hcc =hc;
        ArrayList<Object> result = new ArrayList<Object>();
        QueryBuilder qbuilder = new QueryBuilder(hc);
        String request =
            qbuilder.createEquals(
                new Object[] {
                    FinancialRepository.PKFF_FS_COLLECT_CHEQUES.COLLECT_ID,
                    FinancialRepository.PKFF_FS_COLLECT_CHEQUES.CHEQUES_NB },
                "PKF_FS_COLLECT_CHEQUES",
                null,
                null,
                FinancialRepository.PKFF_FS_COLLECT_CHEQUES.COLLECT_ID,
                2);
        try {
            hc.getDb().executeQuery(
                request,
                result,
                new ResultIterator<Collection<Object>>() {
                    // Returns true after every row, whereas the single-row lookups below return
                    // false after the first row.
                    public boolean
                        process(
                            int iIndex,
                            ResultSet resultOfQuery,
                            Collection<Object> obj)
                            throws SQLException {
                        // build a cheques collect for each line
                    	AChequesCollect collect = new AChequesCollect();
                        Integer  id = FinancialRepository.PKFF_FS_COLLECT_CHEQUES.COLLECT_ID.getAsInteger(resultOfQuery);
                        collect.setIdentifier(id);
                        Integer cheques_number = FinancialRepository.PKFF_FS_COLLECT_CHEQUES.CHEQUES_NB.getAsInteger(resultOfQuery);
                        collect.setChequesNumber(cheques_number);
                        try {
                        	// One extra core query is made for each cheques row. Failures are
                        	// rethrown as SQLException because process can only throw that type,
                        	// and only the message is kept.
                        	CollectCore cc = (CollectCore) DBCollectCore.getInstance().load(collect, hcc);
                        	collect.setStatus(cc.getStatus());
                        	collect.setCollectCore(cc);
                        }
                        catch(Exception e) {
                        	throw new SQLException(e.getMessage());
                        }

                        obj.add(collect);
                        return true;
                    }

                });
        } catch (Exception e) {
            StorableException se = new StorableException(e);
            // The message reports how many collects were added to the result before the failure.
            se.setStorableMessage("loadAll ERROR, unable to performed load all ojects. "+result.size()+"collect loaded!");
            throw se;
        }
        return result;
    }

    @Override
    public Integer getIdForCollectNumber(Collect collect, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction trs) throws StorableException{
        // No host context is available here, only the transaction, so the builder is created with
        // null.
        QueryBuilder qbuilder = new QueryBuilder(null);
        // The first column/value pair joins the cheques ID to the core COLLECT_ID; the others
        // filter on the collect's number, date and device id.
        String request =
            qbuilder.createEquals(
                FinancialRepository.PKFF_FS_COLLECT_CHEQUES.COLLECT_ID,
                new Object[] {
                    "PKF_FS_COLLECT_CHEQUES",
                    "PKF_FS_COLLECT" },
                new Object[] {
                    FinancialRepository.PKFF_FS_COLLECT_CHEQUES.COLLECT_ID,
                    FinancialRepository.PKFF_FS_COLLECT.COLLECT_NUMBER,
                    FinancialRepository.PKFF_FS_COLLECT.DATE,
                    FinancialRepository.PKFF_FS_COLLECT.DEVICE_ID
                },
                new Object[] {
                    FinancialRepository.PKFF_FS_COLLECT.COLLECT_ID,
                    collect.getNumber(),
                    collect.getDate(),
                    collect.getDevice().getId() },
                true);

        ArrayList<Integer> processObj = new ArrayList<Integer>();

        try {
            // Runs on the transaction's own connection, so rows written earlier in the same
            // uncommitted transaction can be found.
            QueryExecutor qe = new QueryExecutor(trs.getConnection());
            qe.executeQuery(
                request,
                processObj,
                new ResultIterator<ArrayList<Integer>>() {
                    public boolean
                        process(
                            int iIndex,
                            ResultSet resultOfQuery,
                            ArrayList<Integer> obj)
                            throws SQLException {
                        Integer id = FinancialRepository.PKFF_FS_COLLECT_CHEQUES.COLLECT_ID.getAsInteger(resultOfQuery);
                        obj.add(id);
                        // Only the first matching ID is needed.
                        return false;
                    }
                });

        } catch (Exception e) {
            StorableException se = new StorableException(e);
            se.setStorableMessage("load ERROR, unable to performed find out id of AChequeCollect object. ");
                throw se;
        }
        // Returns null when no row matches, for example before the collect is stored.
        if (processObj.size() != 0) {
            return processObj.get(0);
        }
        return null;              
    }
    

    @Override
    public AChequesCollect load(Object id, HostContext hc) throws StorableException {
        QueryBuilder qbuilder = new QueryBuilder(hc);
        AChequesCollect result = null;
        // Selects the cheques row whose COLLECT_ID equals the given id.
        String request =
            qbuilder.createEquals(new Object[]{
                  FinancialRepository.PKFF_FS_COLLECT_CHEQUES.COLLECT_ID,
                  FinancialRepository.PKFF_FS_COLLECT_CHEQUES.CHEQUES_NB
              },
              "PKF_FS_COLLECT_CHEQUES",
              FinancialRepository.PKFF_FS_COLLECT_CHEQUES.COLLECT_ID,
              id, true);
                
        ArrayList<AChequesCollect> processObj = new ArrayList<AChequesCollect>();

        try {
            hc.getDb().executeQuery(request, processObj, new ResultIterator<ArrayList<AChequesCollect>>() {
                public boolean process(int iIndex, ResultSet resultOfQuery, ArrayList<AChequesCollect> obj) throws SQLException {
                    AChequesCollect collect = new AChequesCollect();
                    // set collect id
                    Integer identifier = FinancialRepository.PKFF_FS_COLLECT_CHEQUES.COLLECT_ID.getAsInteger(resultOfQuery);
                    collect.setIdentifier(identifier);
                    // Unlike loadAll, which uses getAsInteger, the count is read here as a
                    // primitive int.
                    int cheqNum = FinancialRepository.PKFF_FS_COLLECT_CHEQUES.CHEQUES_NB.getAsInt(resultOfQuery);
                    collect.setChequesNumber(cheqNum);
                    obj.add(collect);
                    return false;
                }
            });
        } catch (Exception e) {
            StorableException se = new StorableException(e);
            se.setStorableMessage("load ERROR, unable to performed load for AChequesCollect object. ");
            throw se;
        }
        // Build result object
        if (processObj.size() != 0) {
        	result = processObj.get(0);
            // Now get the collect core part
            CollectCore cc = (CollectCore) DBCollectCore.getInstance().load(result,hc);
            result.setStatus(cc.getStatus());
            result.setCollectCore(cc);
            // now update collect object with its history
            result.setHistory(new CollectHistoryCollection(DBCollectHistory.getInstance().loadAllForId(id, hc)));                
        }
        return result;
    }
    
    @Override
    protected Collection<SequenceNumberManager.SequenceIdentifier> getSequenceToReset() {
        // Only the PKF_FS_COLLECT sequence is listed, because cheques rows take their ID from the
        // core row and have no sequence of their own.
        ArrayList<SequenceNumberManager.SequenceIdentifier> listOfSequenceId =  new ArrayList<SequenceNumberManager.SequenceIdentifier>();
        SequenceNumberManager.SequenceIdentifier seqId = new SequenceNumberManager.SequenceIdentifier(
				"PKF_FS_COLLECT",
				FinancialRepository.PKFF_FS_COLLECT.COLLECT_ID);
        listOfSequenceId.add(seqId);
        return listOfSequenceId;
    }

}
