// Stand-in for the outside report engine com.enterprisesoft.erw (not available; a renderer is not
// rebuilt): it keeps the data source, template and settings it is given, and reports that no
// report can be generated.
package com.enterprisesoft.erw.engine.expreval;

import java.util.LinkedHashMap;
import java.util.Map;

/** Expression evaluator of the templates: keeps the user defined functions registered. */
public class RWEval {

  private final Map<String, String> m_udf = new LinkedHashMap<String, String>();

  public void RegisterUserDefinedFunction(String function, String className) {
    m_udf.put(function, className);
  }

  public String getUserDefinedFunction(String function) {
    return m_udf.get(function);
  }
}
