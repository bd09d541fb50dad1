/*
 * Placeholder JMock stub for WHERE elements; it ignores its request and returns null from invoke
 * and describeTo.
 */
package com.lordevik.tt.genSrv.tools.databaseManagement;

import org.jmock.core.Invocation;

public class WhereElementStub implements SqlPartStub {
   public WhereElementStub(Request currentRequest) {}

   public Object invoke(Invocation invocation) throws Throwable {
      return null;
   }

   public StringBuffer describeTo(StringBuffer buffer) {
      return null;
   }
}
