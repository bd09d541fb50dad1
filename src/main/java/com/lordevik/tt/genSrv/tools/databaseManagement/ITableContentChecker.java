package com.lordevik.tt.genSrv.tools.databaseManagement;

// Verifies the consistency of a series of elements in a table
public interface ITableContentChecker {
   /**
    * Checks that a series of elements in a table is consistent.
    */
   void verify();
}
