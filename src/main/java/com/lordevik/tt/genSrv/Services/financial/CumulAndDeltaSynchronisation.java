/*
 * Keeps the delta collect tables and the cumulated collect tables in step on collect ids.
 * getCommonIdForInsertion draws ids from both id generators until they reach the same value, so
 * one id can key a new row on both sides. updateCumulatedCollectIdWhenCollectCorrected moves every
 * cumulated row from one collect_id to another inside a single transaction. It copies the rows of
 * seven tables under the new id with INSERT ... SELECT, deletes the old rows in reverse table
 * order, then commits. On an SQLException it rolls back and rethrows the error as a
 * StorableException.
 */
package com.lordevik.tt.genSrv.Services.financial;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.entities.StorableException;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Collect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CumulatedCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DBCCollectCore;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DBCollectCore;

import java.sql.SQLException;

public class CumulAndDeltaSynchronisation {

	/**
	 * Returns an id that both the delta generator (DBCollectCore) and the cumulated generator
	 * (DBCCollectCore) have reached. Each generator is asked once, then the one that lagged is
	 * called again, once per missing step, so its counter catches up to the larger value. Example,
	 * if each call hands out the next integer: delta gives 10 and cumulated gives 7, so the max is
	 * 10. The first loop runs zero times, and the second runs for i = 7, 8, 9 and draws 8, 9, 10,
	 * so 10 is returned and both generators have handed it out. Equal starting values skip both
	 * loops.
	 */
	public static int getCommonIdForInsertion(HostContext hc) throws Exception {
		int availableDeltaId = DBCollectCore.getInstance().getNextCollectId(hc);
		int availableCumulatedId = DBCCollectCore.getInstance().getNextCollectId(hc);
		int maxAvailableId = Math.max(availableDeltaId, availableCumulatedId);
		// Runs only when the delta generator lagged; each call's result is dropped, because only
		// the call's advancing of the generator matters.
		for(int i = availableDeltaId; i < maxAvailableId; i++) {
			DBCollectCore.getInstance().getNextCollectId(hc);
		}
		for(int i = availableCumulatedId; i < maxAvailableId; i++) {
			DBCCollectCore.getInstance().getNextCollectId(hc);
		}
		return maxAvailableId;
	}
	
	/**
	 * Use when a delta collect has been corrected by an other. 
	 * So the collect_id is not the same anymore for the same set of data. 
	 * The cumulated collect tables still hold the data under the old collect_id;
	 * this function replaces the old id by the new one in those tables.
	 * @param oldId
	 * 		the collect_id to replace
	 * @param newId
	 * 		the collect_id replacing it
	 * @param hc
	 * @throws StorableException
	 */
	public static void updateCumulatedCollectIdWhenCollectCorrected(int oldId, int newId, HostContext hc) throws StorableException {
		QueryBuilder qbuilder = new QueryBuilder(hc);
    	ObservableConnection connection = hc.getDb();
    	try {
       		/////////////////////////////////////////////////////////////////////////////
        	//Copy the rows of the old id into new rows of the new id, then delete the old rows
        	/////////////////////////////////////////////////////////////////////////////
        	connection.initTransaction();
        	
        	// The transaction opened above spans every copy and delete below, so an SQLException
        	// part way is rolled back instead of leaving rows under both ids or a half-moved
        	// collect. The selected items start with newId, so each copied row gets the new
        	// COLLECT_ID, while the other columns come from rows whose COLLECT_ID equals oldId.
        	String selectQueryWithOldId = qbuilder.createEquals(new Object[]{newId,
        			 FinancialRepository.PKFF_FS_COLLECT_C.DEVICE_ID,
        			 FinancialRepository.PKFF_FS_COLLECT_C.COLLECT_NUMBER,
        			 FinancialRepository.PKFF_FS_COLLECT_C.DATE,
        			 FinancialRepository.PKFF_FS_COLLECT_C.UPDATE_DATE,
        			 FinancialRepository.PKFF_FS_COLLECT_C.FINE_AMOUNT,
        			 FinancialRepository.PKFF_FS_COLLECT_C.FINE_NUMBER,
        			 FinancialRepository.PKFF_FS_COLLECT_C.REMB_AMOUNT,
        			 FinancialRepository.PKFF_FS_COLLECT_C.REMB_NUMBER,
        			 FinancialRepository.PKFF_FS_COLLECT_C.CURRENCY,
        			 FinancialRepository.PKFF_FS_COLLECT_C.RESET_RAM_DATE,
        			 FinancialRepository.PKFF_FS_COLLECT_C.COLLECT_STATUS
        			 },"PKF_FS_COLLECT_C",FinancialRepository.PKFF_FS_COLLECT_C.COLLECT_ID,oldId, true);
        	// The SELECT text is appended after the column list, which makes an INSERT ... SELECT
        	// that copies inside the database. Its items must line up one-to-one with these
        	// columns, so adding a column means adding it at the same position in both lists.
        	String query = "INSERT INTO  PKF_FS_COLLECT_C ("+FinancialRepository.PKFF_FS_COLLECT_C.COLLECT_ID + ", "+ 
							 FinancialRepository.PKFF_FS_COLLECT_C.DEVICE_ID +", "+
							 FinancialRepository.PKFF_FS_COLLECT_C.COLLECT_NUMBER +", "+
							 FinancialRepository.PKFF_FS_COLLECT_C.DATE +", "+
							 FinancialRepository.PKFF_FS_COLLECT_C.UPDATE_DATE +", "+
							 FinancialRepository.PKFF_FS_COLLECT_C.FINE_AMOUNT +", "+
							 FinancialRepository.PKFF_FS_COLLECT_C.FINE_NUMBER +", "+
							 FinancialRepository.PKFF_FS_COLLECT_C.REMB_AMOUNT +", "+
							 FinancialRepository.PKFF_FS_COLLECT_C.REMB_NUMBER +", "+
							 FinancialRepository.PKFF_FS_COLLECT_C.CURRENCY +", "+
							 FinancialRepository.PKFF_FS_COLLECT_C.RESET_RAM_DATE +", "+ 
							 FinancialRepository.PKFF_FS_COLLECT_C.COLLECT_STATUS +") "+ selectQueryWithOldId;
        	// PKF_FS_COLLECT_C is copied first and the detail tables follow; their old rows are
        	// deleted before the old PKF_FS_COLLECT_C rows.
        	connection.doUpdate(query);

        	
        	selectQueryWithOldId = qbuilder.createEquals(new Object[] {newId, 
        		  FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL_C.USER_NB,
          		  FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL_C.PARK_AMOUNT,
        		  FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL_C.PARK_NUMBER,
        		  FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL_C.RELOAD_AMOUNT,
        		  FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL_C.RELOAD_NUMBER,
        		  FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL_C.STR_AMOUNT,
        		  FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL_C.STR_NUMBER},
        		  "PKF_FS_COLLECT_USER_DETAIL_C", FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL_C.COLLECT_ID,oldId, true);
        	 
        	query = "INSERT INTO  PKF_FS_COLLECT_USER_DETAIL_C ("+FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL_C.COLLECT_ID + ", "+ 
			 			FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL_C.USER_NB +", "+
         				FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL_C.PARK_AMOUNT +", "+
         				FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL_C.PARK_NUMBER +", "+
         				FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL_C.RELOAD_AMOUNT +", "+
         				FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL_C.RELOAD_NUMBER +", "+
         				FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL_C.STR_AMOUNT +", "+
         				FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL_C.STR_NUMBER +") "+selectQueryWithOldId;
        	connection.doUpdate(query);
        	
        	// For coins, and for banknotes below, both the select list and the insert column list
        	// hold just the id, giving one new row per old row.
        	selectQueryWithOldId = qbuilder.createEquals(new Object[]{newId}, "PKF_FS_COLLECT_COINS_C",FinancialRepository.PKFF_FS_COLLECT_COINS_C.COLLECT_ID,oldId, true);
        			 
        	
        	query = "INSERT INTO  PKF_FS_COLLECT_COINS_C ("+FinancialRepository.PKFF_FS_COLLECT_COINS_C.COLLECT_ID + ") " +selectQueryWithOldId;
        	connection.doUpdate(query);
        	
        	selectQueryWithOldId = qbuilder.createEquals(new Object[]{newId}, "PKF_FS_COLLECT_BANKNOTES_C",FinancialRepository.PKFF_FS_COLLECT_BANKNOTES_C.COLLECT_ID,oldId, true);
	
			query = "INSERT INTO  PKF_FS_COLLECT_BANKNOTES_C ("+ FinancialRepository.PKFF_FS_COLLECT_BANKNOTES_C.COLLECT_ID + ") " + selectQueryWithOldId;
					connection.doUpdate(query);
					
			selectQueryWithOldId = qbuilder.createEquals(new Object[]{newId, FinancialRepository.PKFF_FS_COLLECT_CHEQUES_C.CHEQUES_NB}, "PKF_FS_COLLECT_CHEQUES_C",FinancialRepository.PKFF_FS_COLLECT_CHEQUES_C.COLLECT_ID,oldId, true);
			
			query = "INSERT INTO  PKF_FS_COLLECT_CHEQUES_C ("+FinancialRepository.PKFF_FS_COLLECT_CHEQUES_C.COLLECT_ID + ", "+
														FinancialRepository.PKFF_FS_COLLECT_CHEQUES_C.CHEQUES_NB +") " + selectQueryWithOldId;
					connection.doUpdate(query);
			
					
			selectQueryWithOldId = qbuilder.createEquals(new Object[]{newId, 
					 FinancialRepository.PKFF_FS_COLLECT_CARDS_C.DEBIT_NB,
					 FinancialRepository.PKFF_FS_COLLECT_CARDS_C.RELOAD_AMOUNT,
					 FinancialRepository.PKFF_FS_COLLECT_CARDS_C.RELOAD_NUMBER,
					 FinancialRepository.PKFF_FS_COLLECT_CARDS_C.CAPCODE,
					 FinancialRepository.PKFF_FS_COLLECT_CARDS_C.CARD_WORDING}, "PKF_FS_COLLECT_CARDS_C",FinancialRepository.PKFF_FS_COLLECT_CARDS_C.COLLECT_ID, oldId, true);
			query = "INSERT INTO  PKF_FS_COLLECT_CARDS_C ("+FinancialRepository.PKFF_FS_COLLECT_CARDS_C.COLLECT_ID + ", "+
												FinancialRepository.PKFF_FS_COLLECT_CARDS_C.DEBIT_NB + ", "+
												FinancialRepository.PKFF_FS_COLLECT_CARDS_C.RELOAD_AMOUNT + ", "+
												FinancialRepository.PKFF_FS_COLLECT_CARDS_C.RELOAD_NUMBER + ", "+
												FinancialRepository.PKFF_FS_COLLECT_CARDS_C.CAPCODE + ", "+
												FinancialRepository.PKFF_FS_COLLECT_CARDS_C.CARD_WORDING +") " + selectQueryWithOldId;
					connection.doUpdate(query);
					
					
			selectQueryWithOldId = qbuilder.createEquals(new Object[]{newId,
					FinancialRepository.PKFF_FS_COLLECT_CH_NB_C.CHANNEL_DESC,
					FinancialRepository.PKFF_FS_COLLECT_CH_NB_C.QUANTITY,
					FinancialRepository.PKFF_FS_COLLECT_CH_NB_C.VALUE,
					FinancialRepository.PKFF_FS_COLLECT_CH_NB_C.CURRENCY}, "PKF_FS_COLLECT_CH_NB_c",FinancialRepository.PKFF_FS_COLLECT_CH_NB_C.COLLECT_ID, oldId,true);
			query = "INSERT INTO  PKF_FS_COLLECT_CH_NB_c ("+FinancialRepository.PKFF_FS_COLLECT_CH_NB_C.COLLECT_ID + ", "+
												FinancialRepository.PKFF_FS_COLLECT_CH_NB_C.CHANNEL_DESC + ", "+
												FinancialRepository.PKFF_FS_COLLECT_CH_NB_C.QUANTITY + ", "+
												FinancialRepository.PKFF_FS_COLLECT_CH_NB_C.VALUE + ", "+
												FinancialRepository.PKFF_FS_COLLECT_CH_NB_C.CURRENCY +") " + selectQueryWithOldId;
					connection.doUpdate(query);
					
		
		 // Deletes run only after all copies, because the old rows are the source of every INSERT
		 // ... SELECT above. They go in the reverse of the copy order, detail tables first and
		 // PKF_FS_COLLECT_C last.
		 String query1 = qbuilder.createDelete("PKF_FS_COLLECT_CH_NB_c", FinancialRepository.PKFF_FS_COLLECT_CH_NB_C.COLLECT_ID, oldId);
		 String query2 = qbuilder.createDelete("PKF_FS_COLLECT_CARDS_C", FinancialRepository.PKFF_FS_COLLECT_CARDS_C.COLLECT_ID, oldId);
		 String query3 = qbuilder.createDelete("PKF_FS_COLLECT_CHEQUES_C", FinancialRepository.PKFF_FS_COLLECT_CHEQUES_C.COLLECT_ID, oldId);
		 String query4 = qbuilder.createDelete("PKF_FS_COLLECT_BANKNOTES_C", FinancialRepository.PKFF_FS_COLLECT_BANKNOTES_C.COLLECT_ID, oldId);
		 String query5 = qbuilder.createDelete("PKF_FS_COLLECT_COINS_C", FinancialRepository.PKFF_FS_COLLECT_COINS_C.COLLECT_ID, oldId);
		 String query6 = qbuilder.createDelete("PKF_FS_COLLECT_USER_DETAIL_C", FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL_C.COLLECT_ID, oldId);
		 String query7 = qbuilder.createDelete("PKF_FS_COLLECT_C", FinancialRepository.PKFF_FS_COLLECT_C.COLLECT_ID, oldId);
		 String[] queries = new String[]{query1,query2,query3,query4,query5,query6,query7};
		 for(int i = 0; i < queries.length; i++) {
			 connection.doUpdate(queries[i]);
		 }
		 // Commit comes only after all seven deletes; until then the old and new rows exist side
		 // by side inside the transaction.
		 connection.commit();
    	} catch (SQLException sqle) {
    		// The SQL error is wrapped with both ids in its message. Only SQLException leads to
    		// this rollback.
    		StorableException se = new StorableException(sqle);
    		se.setStorableMessage("ERROR, unable to performed switch cumulated collect id from "+oldId+" to "+newId);
    		try {
    			connection.rollback();
    		} catch (SQLException e) {
    			// If the rollback itself fails, this exception is thrown in place of se, so se is
    			// never thrown.
    			StorableException ste = new StorableException(e);
    			ste.setStorableMessage("rollback ERROR, unable to performed rollback");
    			throw ste;
    		}
    		throw se; 
    	}
	}

	public static void correctIdInCumulatedCollectWhenCollectSplit(CumulatedCollect cumul, Collect oldDelta, Collect newDelta){
				
	}
}
