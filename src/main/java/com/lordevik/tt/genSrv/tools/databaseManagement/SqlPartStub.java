/*
 * Marker type grouping JMock stubs for SQL parts; adds nothing to Stub.
 */
package com.lordevik.tt.genSrv.tools.databaseManagement;

import org.jmock.core.Stub;

public interface SqlPartStub extends Stub{
   
}
