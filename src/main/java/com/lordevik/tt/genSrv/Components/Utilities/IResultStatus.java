package com.lordevik.tt.genSrv.Components.Utilities;

/**
 * Enables to query the state of a results.
 */
public interface IResultStatus {
   /**
    * True when more data is available beyond what was returned.
    */
   public boolean isMoreData();
}
