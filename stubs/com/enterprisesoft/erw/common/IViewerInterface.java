// Stand-in for the outside report engine com.enterprisesoft.erw (not available; a renderer is not
// rebuilt): it keeps the data source, template and settings it is given, and reports that no
// report can be generated.
package com.enterprisesoft.erw.common;

/** A generated report, as handed to the client for viewing. */
public interface IViewerInterface {

  int getPageCount();
}
