package com.lordevik.tt.genSrv.ccf.Parking.importer;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.importer.IImporterSession;

import java.util.Iterator;
import java.util.List;

/** Ignores the objects we don't want to handle
 */
public class TrashImporter extends AbstractPKFImporter
{
  /** constant for the INI file handle classes parameter */
  private static final String IDINI_HANDLE_CLASSES = "handleClass";



  /** process the objects
   */
  public void implImportObject(IImporterSession session, ITDObject obj)
  {
    // Throws NullPointerException when obj is null.
    debug("Object received by TrashImporter is ignored   /object=" + obj.toString());
  }

  /** initialise the classes to be trashed from the properties file */
  protected void implInit(PropertyReader reader) throws Exception
  {
    // initialise the parent
    super.implInit(reader);
    // initialise the handle classes
    List<String> classNames = reader.getAsList(IDINI_HANDLE_CLASSES);
    Iterator<String> it = classNames.iterator();
    while (it.hasNext())
    {
      // register each class name
      String strClassName = it.next();
      // An unknown class name throws here and fails the initialisation; classes listed before it
      // are already registered.
      Class<?> c = Class.forName(strClassName);
      registerImporterForObject(c);
    }
  }

  public boolean requiresDb()
  {
    // Ignored objects are never stored, so no database is needed.
    return false;
  }
}
