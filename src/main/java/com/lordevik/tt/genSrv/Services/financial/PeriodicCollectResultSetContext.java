package com.lordevik.tt.genSrv.Services.financial;

import com.lordevik.tt.genSrv.Components.DbUtilities.AbstractResultSetContext;

/**
 * Context for periodic collect result sets.
 * The purpose of this class is solely to define a distinct class targeted as the generic parameter to
 * the {@link AbstractResultSetContext} class, hence it doesn't need any code.
 * 
 */
public class PeriodicCollectResultSetContext extends AbstractResultSetContext<Object> {
   
   private static final long serialVersionUID = 3256999939078109235L;

}
