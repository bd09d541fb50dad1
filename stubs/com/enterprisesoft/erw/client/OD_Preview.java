// Stand-in for the outside report engine com.enterprisesoft.erw (not available; a renderer is not
// rebuilt): it keeps the data source, template and settings it is given, and reports that no
// report can be generated.
package com.enterprisesoft.erw.client;

import java.awt.BorderLayout;
import java.awt.Label;
import java.awt.Panel;

/** Preview device of the client: shows the page count of the report data it is given. */
public class OD_Preview extends Panel {

  private static final long serialVersionUID = 1L;

  private final Label m_label = new Label("", Label.CENTER);

  private final ERWClient m_client;

  OD_Preview(ERWClient client) {
    super(new BorderLayout());
    m_client = client;
    add(m_label, BorderLayout.CENTER);
  }

  public void regenerateReport() {
    m_label.setText(m_client.prv_getPageCount() == 0 ? "" :
        (m_client.prv_getActivePage() + 1) + " / " + m_client.prv_getPageCount());
  }
}
