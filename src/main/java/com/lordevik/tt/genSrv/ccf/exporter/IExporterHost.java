/*
 * Host callback for exporters: besides the HostContext services, it hands out database
 * transactions and may throw SQLException.
 */
package com.lordevik.tt.genSrv.ccf.exporter;

import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;

import java.sql.SQLException;

public interface IExporterHost extends HostContext
{
  /**
   * get a database transaction.
   */
  Transaction getDbTransaction() throws SQLException;
}
