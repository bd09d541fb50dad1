/*
 * JMock constraint that stores the actual SQL string in a shared Request, then requires every
 * recorded clause matcher to pass. The matchers read their clauses from that same Request.
 */
package com.lordevik.tt.genSrv.tools.databaseManagement;

import java.util.LinkedList;
import java.util.List;

import org.jmock.core.Constraint;

public class SqlRequestCatcher implements Constraint{
   private Request m_currentRequest = null;
   private List<ClauseMatcher> m_expectations = null;
   public SqlRequestCatcher(Request currentRequest) {
      m_currentRequest = currentRequest;
      m_expectations = new LinkedList<ClauseMatcher>();
   }
   public boolean eval(Object actual) {
      boolean res = true;
      // Must run before the matchers, which parse the stored SQL; with no matchers the result
      // stays true.
      m_currentRequest.setExpectedRequest((String)actual);
      for (ClauseMatcher clauseConstraint : m_expectations){
         // && stops calling matchers after the first failure.
         res = res && clauseConstraint.eval(actual);
      }
      return res;
   }
   public void recordANew(ClauseMatcherBuilder expectation) {
      ClauseMatcher expected = (ClauseMatcher)expectation;
      expected.setRequest(m_currentRequest);
      m_expectations.add(expected);
   }
   public Request getRequest(){
      return m_currentRequest;
   }
   public StringBuffer describeTo(StringBuffer buffer){
      return new StringBuffer("pas fait sqlrequestcatcher");
   }
}
