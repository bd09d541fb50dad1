package com.lordevik.tt.genSrv.ccf.Parking.importer;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.importer.AbstractImporter;
import com.lordevik.tt.genSrv.ccf.importer.IImporterSession;
import com.lordevik.tt.genSrv.ccf.importer.ImportException;

/**
 * abstract class for all project specific importers that have handler class in a thread runner
 */
public abstract class AbstractPKFImporter extends AbstractImporter {

  private InThreadRunnerImporter m_inThreadRunnerImporter;
  
  
  /**
   * The runner is built from the same properties during init; importObject fails until implInit
   * has run.
   */
  @Override
  protected void implInit(PropertyReader rdr) throws Exception {
    m_inThreadRunnerImporter = new InThreadRunnerImporter(this, rdr);
  }
  
  
  /**
   * Final so every import goes through the thread runner; subclasses put their work in
   * implImportObject instead.
   */
  @Override
  public final void importObject(final IImporterSession session, final ITDObject obj) throws ImportException {
    m_inThreadRunnerImporter.importObjectWithThreadRunner(session, obj, new InThreadRunnerImporter.ImportAction() {
      @Override
      public void reallyImportObject(IImporterSession session, ITDObject obj) throws Exception {
        implImportObject(session, obj);
      }
    });
    

    
  }
  
  /**
   * importer point where all the work needed on the object should be done. 
   * @param session
   * @param obj
   * @throws Exception
   */
  protected abstract void implImportObject(IImporterSession session, ITDObject obj) throws Exception;
}
