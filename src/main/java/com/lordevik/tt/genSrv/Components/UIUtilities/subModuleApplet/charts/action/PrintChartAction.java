/*
 * Prints the chart from a JChartView through the platform print service. The view itself is set as
 * the job's Printable, and the print dialog is shown. Printing runs only if the user confirms. Any
 * exception from the dialog or from printing goes to ApplicationContext.handleException instead of
 * propagating.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.action;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.JChartView;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Skeleton.ActionHandler;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.event.ActionEvent;
import java.awt.print.PrinterJob;

/**
 * Action used to print the chart.
 *
 */
public class PrintChartAction extends ActionHandler {

  /**
   * The generated serialVersionUID.
   */
  private static final long serialVersionUID = 2494568992086739460L;
  
  private static final String IDI18N_ACTION_PRINT = "action.print";

  private JChartView m_chartToPrint;

  /**
   * Constructor.
   *
   * @param parent ModuleApplet
   * @param chart JChartView
   */
  public PrintChartAction(ModuleApplet parent,
      JChartView chart) {
    // Uses access level 1 by default, the same as the export action.
    this(parent, chart, 1);
  }

  public PrintChartAction(ModuleApplet parent,
      JChartView chart,
      int accessLevel) {
    super(new TranslatableBundle(PrintChartAction.class), parent, IDI18N_ACTION_PRINT, accessLevel);
    m_chartToPrint = chart;
  }

  /**
   * {@inheritDoc}
   */
  public void actionPerformed(ActionEvent e) {
    // A new printer job is obtained each time the action fires.
    PrinterJob pj = PrinterJob.getPrinterJob();
    pj.setPrintable(m_chartToPrint);
    try {
      // Returns false when the user cancels, in which case nothing is printed.
      if (pj.printDialog()) {
        pj.print();
      }
    } catch (Exception pex) {
      ApplicationContext.handleException(pex);
    }
  }
}
