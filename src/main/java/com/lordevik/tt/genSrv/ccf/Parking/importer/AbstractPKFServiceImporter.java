/*
 * Base for Parking service importers that runs each import on a thread runner and registers itself
 * for the object classes named in configuration. preInit reads the service instance name and
 * builds the runner, and postInit loads the handled classes. importObject then hands each object
 * through the runner to the inherited service import logic.
 */
package com.lordevik.tt.genSrv.ccf.Parking.importer;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.importer.AbstractServiceImporter;
import com.lordevik.tt.genSrv.ccf.importer.IImporterSession;
import com.lordevik.tt.genSrv.ccf.importer.ImportException;

import java.util.Iterator;
import java.util.List;

/**
 * abstract class for all Parking specific service importers
 */
public abstract class AbstractPKFServiceImporter extends AbstractServiceImporter {

  private String m_strServiceInstance;

  private static final String IDINI_SERVICE_INSTANCE = "serviceInstance";
  private static final String IDINI_HANDLE_CLASSES = "handleClass";

  private InThreadRunnerImporter m_inThreadRunnerImporter;

  @Override
	protected void preInit(PropertyReader rdr) throws PropertyException {
	  // A missing serviceInstance property leaves the instance name null.
	  m_strServiceInstance = rdr.getAsString(IDINI_SERVICE_INSTANCE, null);
	  m_inThreadRunnerImporter = new InThreadRunnerImporter(this, rdr);
	}

  @SuppressWarnings("unchecked")
  @Override
  protected void postInit(PropertyReader rdr)
    throws ClassNotFoundException {
    
    // Each handleClass entry must name a loadable class. Class.forName throws
    // ClassNotFoundException on the first bad name, which aborts init after the earlier entries
    // have already been registered.
    List classNames = rdr.getAsList(IDINI_HANDLE_CLASSES);
    
    Iterator it = classNames.iterator();
    while (it.hasNext()) {
      String strClassName = (String) it.next();
      Class c = Class.forName(strClassName);
      // Register myself for future messages containing an object of this class
      registerImporterForObject(c);
    }
  }

  protected String getServiceInstance() {
    return m_strServiceInstance;
  }

  @Override
  public final void importObject(final IImporterSession session, 
                                 final ITDObject obj) throws ImportException {
    
    m_inThreadRunnerImporter.importObjectWithThreadRunner(session, obj, new InThreadRunnerImporter.ImportAction() {
      @Override
      public void reallyImportObject(IImporterSession session, ITDObject obj) throws Exception {
        importObjectInSuperClass(session, obj);
      }
    });
  }
  
  /**
   * Calls the inherited importObject rather than this final override, which would send the object
   * back into the thread runner and loop.
   */
  private void importObjectInSuperClass(IImporterSession session, ITDObject obj) throws ImportException {
    super.importObject(session, obj);

  }
}
