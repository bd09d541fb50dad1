// Stand-in for the outside report engine com.enterprisesoft.erw (not available; a renderer is not
// rebuilt): it keeps the data source, template and settings it is given, and reports that no
// report can be generated.
package com.enterprisesoft.erw.client;

import com.enterprisesoft.erw.common.IViewerInterface;

import java.awt.Component;

/** Viewer of a generated report: pages, zoom and exports. */
public class ERWClient {

  private IViewerInterface m_report;

  private int m_activePage = 0;

  private int m_zoom = 100;

  private final OD_Preview m_preview = new OD_Preview(this);

  public Component getPreviewDevice() {
    return m_preview;
  }

  public void setReportData(IViewerInterface report, Object options) {
    m_report = report;
    m_activePage = 0;
  }

  public int prv_getPageCount() {
    return m_report == null ? 0 : m_report.getPageCount();
  }

  public int prv_getActivePage() {
    return m_activePage;
  }

  public void prv_setActivePage(int page) {
    if (page >= 0 && page < prv_getPageCount()) {
      m_activePage = page;
      m_preview.regenerateReport();
    }
  }

  public void prv_setZoom(int percent) {
    m_zoom = percent;
  }

  public int prv_getZoom() {
    return m_zoom;
  }

  /** Printing needs the rendering engine: nothing is printed. */
  public void generatePRINTOUT(boolean dialog, Object pages, boolean b1, boolean b2) {
  }

  /** Exports need the rendering engine: nothing is written. */
  public void generateHTML(String file, Object pages, boolean b1, boolean b2, boolean b3, boolean toc) {
  }

  public void generateCSV(String file, Object pages, String separator) {
  }
}
