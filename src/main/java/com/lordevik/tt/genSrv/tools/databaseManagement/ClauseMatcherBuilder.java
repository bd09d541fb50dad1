/*
 * Chaining setters for a clause matcher's expected count or condition.
 */
package com.lordevik.tt.genSrv.tools.databaseManagement;

public interface ClauseMatcherBuilder {
   ClauseMatcherBuilder with(int number, SqlPartStub stub);
   ClauseMatcherBuilder with(String condition);
}
