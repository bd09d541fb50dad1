package com.lordevik.tt.genSrv.ccf.importer;

import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObjectMatcher;

import java.sql.SQLException;

/**
 * Extends HostContext to allow importers to add outbound objects.
 * The implementor is PBSV2ImportManager.ImporterContext.
 */
public interface IImporterHost extends HostContext {

   /**
    * Add an outbound object.
    * @param obj - the object to add.
    * @param session - the importer session, created in the importManager.
    * @param persistMode - whether we want the object to be persisted.
    */
   public void addOutboundObject(ITDObject obj, IImporterSession session, PersistMode persistMode);
   
   /** Register the importer for objects of this type */
   public void registerImporterForObject(IImporter importer, Class objClass);

   /** Register the importer for objects that match
    * the supplied criterion. */
   public void registerImporterForObject(IImporter importer, ITDObjectMatcher predicate);

   /** Ask for the objects in the retry spooler to be re-imported */
   void requestRetry(IImporter importer);

   /** Ask for the objects in the retry spooler with the given failure cause to be re-imported */
   void requestRetry(IImporter importer, IFailCause cause);


   /**
    * Opens the database transaction for this importer's plugin context. Callers must handle
    * SQLException, which surfaces when no transaction can be obtained.
    */
   public Transaction getDbTransaction() throws SQLException;
}
