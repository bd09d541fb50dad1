/*
 * Reads and writes PaymentTypeThresholdValues records in the PKF_FS_COLLECT_THRESHOLDS table, each
 * an identifier with a low and a high constant. Only loadAll and update do real work; insert,
 * delete and load throw UnsupportedOperationException, so rows must already exist before this code
 * touches them. loadAll selects the three columns and builds one new value object per result row
 * in a ResultIterator callback. update writes all three columns back to the row whose
 * THRESHOLDS_ID equals the object's identifier, inside the transaction the caller passes in.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.SequenceNumberManager;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.entities.SimpleDBStorable;
import com.lordevik.tt.genSrv.Components.entities.StorableException;
import com.lordevik.tt.genSrv.Services.financial.FinancialRepository;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public class DBPaymentTypeThresholdValues extends SimpleDBStorable {

    /**
     * Shared instance, created on the first getInstance call and returned on every later call; the
     * public constructor still lets other code build separate instances.
     */
    private static DBPaymentTypeThresholdValues instance = null;


    public static DBPaymentTypeThresholdValues getInstance() {
        if (instance == null) {
            instance = new DBPaymentTypeThresholdValues();
        }
        return instance;
    }


    public DBPaymentTypeThresholdValues() {
        // Registers the table name and THRESHOLDS_ID as its key column with the SimpleDBStorable
        // base class.
        super("PKF_FS_COLLECT_THRESHOLDS",FinancialRepository.PKFF_FS_COLLECT_THRESHOLDS.THRESHOLDS_ID);
    }


    /**
     * Creating threshold rows is not supported through this class; every call fails with
     * UnsupportedOperationException.
     */
    @Override
    public Object insert(Object objectToInsert, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, HostContext hc) {
        throw (new UnsupportedOperationException());
    }


    @Override
    public void update(Object objectToUpdate, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, HostContext hc) throws StorableException {
        // The cast throws ClassCastException for any other argument type, before any SQL is built.
        PaymentTypeThresholdValues values = (PaymentTypeThresholdValues)objectToUpdate;
        QueryBuilder qbuilder = new QueryBuilder(hc);
        // Builds one UPDATE that sets the identifier and the low and high constants, and matches
        // the row by THRESHOLDS_ID equal to that same identifier, so the key column is rewritten
        // with its own value.
        String updateRequest = qbuilder.createUpdate("PKF_FS_COLLECT_THRESHOLDS",
                                                     new Object[] {FinancialRepository.PKFF_FS_COLLECT_THRESHOLDS.THRESHOLDS_ID,
                                                                   FinancialRepository.PKFF_FS_COLLECT_THRESHOLDS.THRESHOLD_LOW_CONSTANT,
                                                                   FinancialRepository.PKFF_FS_COLLECT_THRESHOLDS.THRESHOLD_HIGH_CONSTANT},
                                                     new Object[] {values.getIdentifier(),
                                                                   values.getLowConstant(),
                                                                   values.getHighConstant()},
                                                     FinancialRepository.PKFF_FS_COLLECT_THRESHOLDS.THRESHOLDS_ID,values.getIdentifier(),
                                                     8);
        try {
            // Runs in the caller's transaction, so commit or rollback is left to the caller; an
            // SQLException is rewrapped as a StorableException with an update message.
            dbTransaction.doUpdate(updateRequest);
           
        } catch (SQLException sqle) {
            StorableException se = new StorableException(sqle);
            se.setStorableMessage("update ERROR, unable to performed update");
            throw se;
        }
        // The state is set only after doUpdate returns, because a failed update throws first and
        // leaves the object's state as it was.
        values.setState(3);

    }


    @Override
    public Collection<Object> loadAll(HostContext hc) throws StorableException {
        // executeQuery receives this list, and the error message below reports its size at the
        // moment of failure, which shows how many rows were read before the error.
        final ArrayList<Object> result = new ArrayList<Object>();
        QueryBuilder qbuilder = new QueryBuilder(hc);
        String request = qbuilder.createEquals(new Object[]{FinancialRepository.PKFF_FS_COLLECT_THRESHOLDS.THRESHOLDS_ID, FinancialRepository.PKFF_FS_COLLECT_THRESHOLDS.THRESHOLD_LOW_CONSTANT, FinancialRepository.PKFF_FS_COLLECT_THRESHOLDS.THRESHOLD_HIGH_CONSTANT},
				"PKF_FS_COLLECT_THRESHOLDS",
				null,
                        null,
                        FinancialRepository.PKFF_FS_COLLECT_THRESHOLDS.THRESHOLDS_ID,
                        2);
        try {
            hc.getDb().executeQuery(request, result, new ResultIterator<Collection<Object>>() {
				
				@Override
				public boolean process(int iIndex, ResultSet resultOfQuery, Collection<Object> obj) throws SQLException {
					// Each row yields a fresh PaymentTypeThresholdValues filled from the three
					// selected columns, and every row is added with none skipped here.
					PaymentTypeThresholdValues values = new PaymentTypeThresholdValues();
					Integer id = FinancialRepository.PKFF_FS_COLLECT_THRESHOLDS.THRESHOLDS_ID.getAsInteger(resultOfQuery);
					Long lowThreshold = FinancialRepository.PKFF_FS_COLLECT_THRESHOLDS.THRESHOLD_LOW_CONSTANT.getAsLong(resultOfQuery);
					Long highThreshold = FinancialRepository.PKFF_FS_COLLECT_THRESHOLDS.THRESHOLD_HIGH_CONSTANT.getAsLong(resultOfQuery);
					values.setIdentifier(id);
					values.setLowConstant(lowThreshold);
					values.setHighConstant(highThreshold);
					obj.add(values);
					return true;
				}
			});
		} catch (Exception e) {
			StorableException se = new StorableException(e);
			se.setStorableMessage("loadAll ERROR, unable to performed load all ojects. " + result.size()
					+ "collect loaded!");
			throw se;
		}
		return result;
	}


	/**
	 * Deleting and loading a single row are unsupported here and always throw.
	 */
	@Override
	public void delete(Object obj, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, HostContext hc) {
		throw new UnsupportedOperationException();
	}


	@Override
	public Object load(Object id, HostContext hc) {
		throw new UnsupportedOperationException();
	}

    /**
     * Names exactly one sequence, the one on this table's THRESHOLDS_ID column, for the base class
     * to reset.
     */
    @Override
    protected Collection<SequenceNumberManager.SequenceIdentifier> getSequenceToReset() {
        ArrayList<SequenceNumberManager.SequenceIdentifier> listOfSequenceId = new ArrayList<SequenceNumberManager.SequenceIdentifier>();

        SequenceNumberManager.SequenceIdentifier seqId = new SequenceNumberManager.SequenceIdentifier("PKF_FS_COLLECT_THRESHOLDS",
                                                          FinancialRepository.PKFF_FS_COLLECT_THRESHOLDS.
                                                          THRESHOLDS_ID);
        listOfSequenceId.add(seqId);

        return listOfSequenceId;

    }
}
