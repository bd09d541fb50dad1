// Stand-in for the outside report engine com.enterprisesoft.erw (not available; a renderer is not
// rebuilt): it keeps the data source, template and settings it is given, and reports that no
// report can be generated.
package com.enterprisesoft.erw.engine;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/** Sections of the template read, each with its WHERE clause. */
public class TemplateManager {

  private final Vector<String> m_sections = new Vector<String>();

  private final Map<Object, String> m_where = new HashMap<Object, String>();

  void setSections(Vector<String> sections) {
    m_sections.clear();
    m_sections.addAll(sections);
    m_where.clear();
  }

  /** @return the data sections of the template; the flags choose nothing in this stand-in. */
  public Vector collapseTemplate(boolean b1, boolean b2, boolean b3, boolean b4, boolean b5,
      boolean b6, boolean b7, boolean b8, boolean b9) {
    return new Vector<String>(m_sections);
  }

  public String getWHEREClause(Object section) {
    String s = m_where.get(section);
    return s == null ? "" : s;
  }

  public void setWHEREClause(Object section, String where) {
    m_where.put(section, where);
  }
}
