/*
 * Holds a count of transactions with their summed parking duration as a serializable pair of
 * values. Both start at zero and are replaced together, either by the two-argument constructor or
 * by setValues, and are then read back through the getters.
 */
package com.lordevik.tt.genSrv.Components.Utilities;

import java.io.Serializable;

  /**
   * Number of transactions and their total parking duration.
   */
  public class TransactionsNbAndDuration implements Serializable {
    
    private static final long serialVersionUID = 1L;
    
    /**
     * Number of transactions.
     */
    private int   nbOfTransactions = 0;
    
    private long  totalDurationOfParking = 0;
    
    public TransactionsNbAndDuration(){
      
    }
    
    public TransactionsNbAndDuration(int nb, long totalDuration){
      nbOfTransactions = nb;
      totalDurationOfParking = totalDuration;
      
    }
    
    /**
     * Overwrites both fields rather than adding to them, so a caller that wants a running total
     * must add to the current values itself.
     */
    public void setValues(int nb, long totalDuration){
      nbOfTransactions = nb;
      totalDurationOfParking = totalDuration;      
    }
      
    public int getNbOfTransactions() {
      return nbOfTransactions;
    }

    public long getTotalDurationOfParking() {
      return totalDurationOfParking;
    }

    
  };
