// Stand-in for the outside report engine com.enterprisesoft.erw (not available; a renderer is not
// rebuilt): it keeps the data source, template and settings it is given, and reports that no
// report can be generated.
package com.enterprisesoft.erw.engine;

import com.enterprisesoft.erw.common.IViewerInterface;
import com.enterprisesoft.erw.datasrcmgrs.jdbcdatasrc.JDBCHandler;
import com.enterprisesoft.erw.engine.expreval.RWEval;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.SQLException;
import java.util.List;
import java.util.Vector;

/** The report engine: data source, template and evaluator of one report. */
public class ERW {

  private JDBCHandler m_dataSource;

  /** The template read, empty in a new engine (a new report). */
  private String m_template = "";

  private final TemplateManager m_templateManager = new TemplateManager();

  private final RWEval m_evaluater = new RWEval();

  public void setDataSource(JDBCHandler ds) {
    m_dataSource = ds;
  }

  public void disconnect() throws SQLException {
    if (m_dataSource != null) {
      m_dataSource.Disconnect();
    }
  }

  public TemplateManager getTemplateManager() {
    return m_templateManager;
  }

  public RWEval getEvaluater() {
    return m_evaluater;
  }

  /**
   * Reads the template file; its sections are its lines of the form "[name]".
   */
  public void readTemplate(String file) throws IOException {
    List<String> lines = Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8);
    Vector<String> sections = new Vector<String>();
    for (String l : lines) {
      String t = l.trim();
      if (t.startsWith("[") && t.endsWith("]")) {
        sections.add(t.substring(1, t.length() - 1));
      }
    }
    m_template = String.join("\n", lines);
    m_templateManager.setSections(sections);
  }

  /** Writes the template back to the file, creating its folder. */
  public void writeTemplate(String file, int version) throws IOException {
    if (Paths.get(file).getParent() != null) {
      Files.createDirectories(Paths.get(file).getParent());
    }
    Files.write(Paths.get(file), m_template.getBytes(StandardCharsets.UTF_8));
  }

  /** The rendering engine is not available: no report can be generated. */
  public IViewerInterface generateReport() throws Exception {
    throw new UnsupportedOperationException("The ERW report engine is not available");
  }
}
