/*
 * Base for JMock constraints that each check one clause of a captured SQL request. Tests set
 * expectations through the chaining with methods, SqlRequestCatcher attaches the shared Request,
 * and subclasses fetch their clause from it and call eval(IClause).
 */
package com.lordevik.tt.genSrv.tools.databaseManagement;

import org.jmock.core.Constraint;

public abstract class ClauseMatcher implements Constraint, ClauseMatcherBuilder{
   private Request m_request = null;
   /**
    * -1 means no element count is expected.
    */
   private int m_expectedNumberOfElement = -1;
   private String m_condition = null;
   

   protected int getExpectedNumberOfElement(){return m_expectedNumberOfElement;}
   protected String getCondition(){return m_condition;}
   
   protected ClauseMatcher(){}
   
   protected void setRequest(Request currentRequest){
      m_request = currentRequest;
   }
   protected Request getRequest(){return m_request;}

   /**
    * The stub argument is not used; only the count is kept.
    */
   public ClauseMatcherBuilder with(int expected, SqlPartStub part) {
      m_expectedNumberOfElement = expected;
      return this;
   }

   public ClauseMatcherBuilder with(String condition) {
      m_condition = condition;
      return this;
   }

   public StringBuffer describeTo(StringBuffer buffer) {
      buffer.append(" should contains ");
      if (getCondition() != null){
         buffer.append(getCondition());
         buffer.append(", ");
      }
      if (getExpectedNumberOfElement() != -1){
         buffer.append(getExpectedNumberOfElement());
         buffer.append("fields");
      }
      return buffer;
   }

   /**
    * Passes if the count matches or the condition is found, and fails when neither is set.
    * Example: expecting 2 against a clause of 3 elements fails unless verifyContent accepts the
    * condition.
    */
   protected boolean eval(IClause clause){
      boolean res = false;
         if (getExpectedNumberOfElement() > -1){
            res = clause.getNbOfElement() == getExpectedNumberOfElement(); 
         }
         if (getCondition() != null){
            res = res || clause.verifyContent(getCondition());
         }
         System.out.println("=== and matcher returns " + (res?"true":"false") + " for " + getCondition() + " and " + getExpectedNumberOfElement());
      return res;
   }
}
