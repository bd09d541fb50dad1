package com.lordevik.tt.genSrv.Services.financial;

import com.lordevik.tt.genSrv.ServiceManager.ServiceMBean;

import java.util.Date;

/**
 * Management view of the financial server: dates of last activity and cumulative counters.
 */
public interface FinancialServerMBean extends ServiceMBean
{
  Date getLastTransactionDate();  
  Date getLastTBTransactionDate();  
  Date getLastNonTBTransactionDate();
  
  Date getLastCollectDate();
  int getCumulatedNbLostFinancialTbased();  
  int getCumulatedNbBoucleInfiniTbased();
  int getCumulatedWaitDB5MNTbased();
  /**
   * Counters accumulate until resetCounters is called.
   */
  int getCumulatedNbTruncateTransaction();  
  
  int getCumulatedNbTransactionsInserted();
  int getCumulatedNbTransactionsDoublons();
  int getCumulatedNbTransactionsRedondant();
  int getCumulatedNbTransactionsProcessed();
  
  // counters for tbased
  int getCumulatedNbFacadeInserted();
  int getCumulatedNbFacadeDoublons();
  int getCumulatedNbFacadeProcessed();
  /**
   * Returns one string per device rather than a single total.
   */
  String[] getCumulatedNbFacadeProcessedByDevice();  
  int getCumulatedNbFileReceived();
  int getCumulatedNbFileResend();
  int getCumulatedNbFileRedondant();
  int getCumulatedNbFileDoublons();
  int getCumulatedNbFileFacadeReceived();
  
  int getCumulatedNbTBAskForFileAck();
  
  /**
   * Sets the cumulative counters back to their starting values.
   */
  void resetCounters();
        
  /** Number of missing NSQUARE transactions. */
  int getCumulatedNbMissingNsquareTransactions();

  /** Number of missing transactions, the difference between last seq and previous last seq
   * in last files is greater than maximum number of transaction per file:
   * Some transaction files were deleted --> some transactions may not be processed.    */
  int getCumulatedNbMissingNeopsTransactions();
    
  /* number of tbased files */
  int getNbTBasedFileInQueue();
  
  /**
   * Durations are exposed as long values.
   */
  long getCollectCalculTime();
  
  long getSaleInsertionDuration();
  
  int getNbTransactionGroupInQueue();
  
  /**
   * Writes pool usage to the log instead of returning a value.
   */
  void logFinancialDbPoolUsage();
}
