/*
 * Declares a contract for views that can be exported through a writer and export helper, or
 * printed through a printer job.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.panels;

import com.lordevik.tt.genSrv.Components.Utilities.export.AbstractExportToFile;

import java.awt.print.PrinterJob;
import java.io.BufferedWriter;

/**
 * Global actions on views : export and print.
 */
public interface IGlobalActions {

  /**
   * Implementations may throw any Exception, so callers must handle export failures.
   */
  void exportViews(BufferedWriter bWriter, AbstractExportToFile export) throws Exception;

  /**
   * Print failures also reach the caller as a checked Exception.
   */
  void printViews(PrinterJob pj) throws Exception;

}
