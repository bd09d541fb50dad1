/*
 * Routes each incoming object to plugin importers and spools the objects whose import fails. init
 * reads default retry and aborted spooler settings, then builds one ImporterContext per configured
 * importer; the importer registers classes or matchers through that context. importObject first
 * gives the object to every context registered for its class or a superclass, then lets the
 * remaining contexts test their matchers, so each context imports a given object at most once.
 * Failed imports go to the context's retry spooler when retryable and to its aborted spooler
 * otherwise. Aborted entries are replayed when a context initialises, and retries run when the
 * importer requests them.
 */
package com.lordevik.tt.genSrv.ccf.importer;

import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.ModuleLoadException;
import com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.pluginLoader.PluginContext;
import com.lordevik.tt.genSrv.Components.pluginLoader.PluginContextFactory;
import com.lordevik.tt.genSrv.Components.spool.SpoolEntry;
import com.lordevik.tt.genSrv.Components.spool.SpoolProcessor;
import com.lordevik.tt.genSrv.Components.spool.Spooler;
import com.lordevik.tt.genSrv.Components.spool.SpoolerConfig;
import com.lordevik.tt.genSrv.ccf.APDUHandler.DummySession;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.APDUHandler.ISession;
import com.lordevik.tt.genSrv.ccf.APDUHandler.ISessionStatus;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObjectMatcher;
import com.lordevik.tt.genSrv.ccf.util.SpoolPluginContext;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class PBSV2ImportManager implements IImportManager
{
   private static final String IDINI_IMPORTER = "importer";
   private static final String IDINI_RETRY_SPOOLER = "retrySpooler";
   private static final String IDINI_ABORTED_SPOOLER = "abortedSpooler";
   
   /** The host. */
   private IImportManagerHost m_host;
   
   /**
    * All importer contexts created by init; end sets this to null.
    */
   private Collection m_impContexts;
   /**
    * Maps a class to the contexts whose importer registered for it through
    * registerImporterForObject.
    */
   private MultiHashMap m_impContextsForClass = new MultiHashMap();
   
   /**
    * Defaults from the retrySpooler and abortedSpooler sections; each context passes them, with
    * its own section of the same name, to makeSpooler.
    */
   private SpoolerConfig m_dfltRetrySpoolerConfig;
   private SpoolerConfig m_dfltAbortedSpoolerConfig;
 
   public void init(IImportManagerHost host, PropertyReader rdr) throws Exception
   {
      m_host = host;
      // These must be set before any context's init runs, because ImporterContext.init reads them.
      m_dfltRetrySpoolerConfig = new SpoolerConfig(new PropertyReader(rdr, IDINI_RETRY_SPOOLER));
      m_dfltAbortedSpoolerConfig = new SpoolerConfig(new PropertyReader(rdr, IDINI_ABORTED_SPOOLER));
      
      try
      {
         m_impContexts = PluginContextFactory.createContexts(m_host, rdr, IDINI_IMPORTER,
                              new PluginContextFactory.Constructor() {
                                    
                                    public PluginContext createContext(HostContext hostCtx, String strArgs)
                                       throws Exception
                                    {
                                       return new ImporterContext(hostCtx, strArgs);
                                    }
                              });
      }
      catch (Exception ex)
      {
         // Logged here so the failure reaches the host's log before it is rethrown to the caller.
         logEvent(ex);
         throw ex;
      }
   }

   public void end()
   {
      PluginContextFactory.endAll(m_impContexts);
      m_impContexts = null;
   }
 
   public boolean importObject(ITDObject obj, ISession session)
   {
      boolean handled = false;

      debug("import: obj=" + obj + " sess=" + session);
      
      try
      {
         // Working copy of the contexts that have not yet received the object; a context leaves it
         // once served, so none imports the same object twice.
         Collection nonDoneCtxts = new TreeSet(m_impContexts);
         
         // importers registered for the object's class or a superclass first, then the matchers of the rest
         for (Class cls = obj.getClass();
              cls != null && !nonDoneCtxts.isEmpty();
              cls = cls.getSuperclass())
         {
            // Null when no importer registered for this exact class. The enclosing loop climbs the
            // superclass chain; for B extending A, contexts registered for B run before the
            // not-yet-served contexts registered for A.
            Collection clsCtxts = m_impContextsForClass.getCollection(cls);
            
            if (clsCtxts != null)
            {
               for (Iterator it = clsCtxts.iterator(); it.hasNext() && !nonDoneCtxts.isEmpty(); )
               {
                  ImporterContext ctxt = (ImporterContext)it.next();
                  
                  // remove returns false for a context already served at a subclass level, which
                  // skips it here.
                  if (nonDoneCtxts.remove(ctxt))
                  {
                     ctxt.importObject(obj, session);
                     // Set even when the importer threw an ImportException, since
                     // ImporterContext.importObject spools such failures instead of propagating
                     // them.
                     handled = true;
                  }
               }
            }
         }
         // Only contexts not served through class registration test their matchers.
         for (Iterator it = nonDoneCtxts.iterator(); it.hasNext(); )
         {
            ImporterContext ctxt = (ImporterContext)it.next();
            if (ctxt.importObjectIfMatches(obj, session))
               handled = true;
         }
         debug("done: handled = " + handled);
      }
      catch(Exception ex)
      {
         // Any other exception stops routing for this object; contexts not yet reached never
         // receive it, and handled reflects only those already served.
         logEvent(ex);
      }
      
      return handled;
   }

   public void onEndOfConnection(ISession session, ISessionStatus status)
   {
      debug("endOfSession: sess=" + session);
      for (Iterator iter = m_impContexts.iterator(); iter.hasNext(); )
      {
         ImporterContext ctxt = (ImporterContext)iter.next();

         // Each context catches and logs its importer's exception, so one failing importer does
         // not keep the rest from being notified.
         ctxt.onEndOfConnection(session, status);
      }
   }
   
   private void logEvent(Exception ex)
   {
      m_host.logEvent(ex);
   }
   
   private void debug(String s)
   {
      // Manager output uses debug mask 64; contexts set 128 for their own output.
      m_host.debug(64L, s);
   }
   
   /**
    * Wraps one loaded importer with its own matchers and its own retry and aborted spoolers. It
    * also acts as that importer's host, so registration and retry calls come back through it and
    * are checked against the wrapped importer.
    */
   class ImporterContext extends SpoolPluginContext implements IImporterHost
   {
      private IImporter _importer;
      private List _matchers = new ArrayList();
      private Spooler _retrySpooler, _abortSpooler;
      
      ImporterContext(HostContext host, String strArgs) throws ModuleLoadException
      {
         super(host);
         setDebugMask(128L);
         // strArgs selects what load builds; the result is cast to IImporter.
         _importer = (IImporter)load(strArgs, IImporter.class);
      }
      
      public void onEndOfConnection(ISession session, ISessionStatus status)
      {
         try
         {
            _importer.onEndOfConnection(new ImporterSession(session), status);
         }
         catch (Exception ex)
         {
            logEvent(ex);
         }
      }
      
      protected void init(PropertyReader r) throws Exception
      {  
         //config retry and aborted spoolers
         _retrySpooler = makeSpooler(PBSV2ImportManager.this.m_dfltRetrySpoolerConfig,
                                     new PropertyReader(r, IDINI_RETRY_SPOOLER));
         _abortSpooler = makeSpooler(PBSV2ImportManager.this.m_dfltAbortedSpoolerConfig,
                                     new PropertyReader(r, IDINI_ABORTED_SPOOLER));
         
         _importer.init(this, r);
         
         SpoolProcessor sp = new ImportSpoolProcessor();
                  
         //replay the aborted spooler through the import processor
         try
         {
            // The replay runs after the importer is initialised, because ImportSpoolProcessor
            // hands each entry back to it; an entry that fails permanently again is spooled as
            // aborted once more.
            _abortSpooler.unspool(null, true, sp);
         }
         catch (IOException ex)
         {
            // An IOException while replaying is only logged, and init still completes.
            logEvent(ex);
         }
      }
      
      protected void end()
      {
         _importer.end();
      }

      void importObject(ITDObject obj, ISession session)
      {
         try
         {
            // A fresh ImporterSession wraps the session on each call; its equals and hashCode
            // delegate to the session, so wrappers of one session compare equal.
            _importer.importObject(new ImporterSession(session), obj);
         }
         catch (ImportException ex)
         {
            ex.setRequest(session, obj);
            logEvent(ex);
            // The item captures the device id and session properties, so the import can be
            // replayed later without the original session.
            SpooledImport spoolItem = new SpooledImport(session, obj);
            
            // Retryable items are stored with their failure cause, which requestRetry(importer,
            // cause) can select on.
            if (ex.isRetryable())
               _retrySpooler.spool(spoolItem, ex.getFailureCause());
            else
               _abortSpooler.spool(spoolItem);
         }
      }

      boolean importObjectIfMatches(ITDObject obj, ISession session)
      {
         boolean matched = false;
         
         for (Iterator it = _matchers.iterator(); it.hasNext(); )
         {
            ITDObjectMatcher matcher = (ITDObjectMatcher)it.next();
            if (matcher.matches(obj))
            {
               // The object is imported once at the first matching matcher, so overlapping
               // matchers do not cause repeated imports.
               importObject(obj, session);
               matched = true;
               break;
            }
         }
         return matched;
      }

      public void addOutboundObject(ITDObject obj, IImporterSession session, PersistMode persistMode)
      {
         // The cast relies on the session being an ImporterSession created by this class; the host
         // receives the wrapped ISession.
         PBSV2ImportManager.this.m_host.addOutboundObject(obj, ((ImporterSession)session).getSession(), persistMode);
      }
      
      public void registerImporterForObject(IImporter importer, Class cls)
      {
         debugCtx("Register for class " + cls);
         // Only the importer this context wraps may register; any other importer gets an
         // IllegalArgumentException.
         checkInstance(importer);
         // If the map lists this context more than once for a class, importObject still imports
         // the object only once, because removal from its working set fails on later appearances.
         PBSV2ImportManager.this.m_impContextsForClass.put(cls, this);
      }

      public void registerImporterForObject(IImporter importer, ITDObjectMatcher matcher)
      {
         debugCtx("Register matcher " + matcher);
         checkInstance(importer);
         // Matchers are tried in registration order, and the first match wins.
         _matchers.add(matcher);
      }

      public void requestRetry(IImporter importer, IFailCause cause)
      {
         checkInstance(importer);
         // Replays only the entries spooled with this cause, through the same processor used for
         // the aborted replay.
         _retrySpooler.unspool(cause, new ImportSpoolProcessor());
      }

      public void requestRetry(IImporter importer)
      {
         checkInstance(importer);
         _retrySpooler.unspool(new ImportSpoolProcessor());
      }


      private void checkInstance(IImporter importer) throws IllegalArgumentException
      {
         if (!_importer.equals(importer))
            throw new IllegalArgumentException("bad importer " + importer.getName());
      }
      
      public Transaction getDbTransaction() throws SQLException
      {
         return getDb().getTransaction();
      }
      
      private class ImportSpoolProcessor implements SpoolProcessor
      {
         /**
          * Returns true for every entry, including entries moved to the aborted spooler; a
          * retryable ImportException is not caught and propagates out of process.
          */
         public boolean process(SpoolEntry entry) throws ImportException
         {
            SpooledImport item = (SpooledImport)entry.getItem();
            ITDObject obj = item.getObject();
            // The device id and properties come from the spooled item, because the item does not
            // keep the original session.
            ISession session = new UnspoolDummySession(item);
            try
            {
               _importer.importObject(new ImporterSession(session), obj);
            }
            catch (PermanentImportException ex)
            {
               ex.setRequest(session, obj);
               PBSV2ImportManager.this.logEvent(ex);
               _abortSpooler.spool(item);
            }
            return true;
         }
      }
   }

   /**
    * Gives importers only the importer-facing view of a session; getSession lets the context
    * recover the wrapped ISession.
    */
   public static class ImporterSession implements IImporterSession
   {
      private ISession _session;
      
      ImporterSession(ISession session)
      {
         _session = session;
      }
      
      public ISession getSession()
      {
         return _session;
      }

      /** True if underlying transport connection is alive */
      public boolean isOpen() {
         return _session.isOpen();
      }

      /** identifier for device */
      public IDeviceId getDeviceId() {
         return _session.getDeviceId();
      }
      
      /** call for named property */
      public Object getProperty(String name) {
         return _session.getProperty(name);
      }
      
      public boolean equals(Object obj)
      {
         // Two wrappers are equal when their sessions are equal, which matches hashCode.
         return _session.equals(((ImporterSession)obj).getSession());
      }

      public int hashCode()
      {
         return _session.hashCode();
      }
   }

   /**
    * A session rebuilt from a SpooledImport; property lookups read the map captured when the item
    * was spooled.
    */
   private static class UnspoolDummySession extends DummySession
   {
      private SpooledImport m_imp;

      UnspoolDummySession(SpooledImport imp)
      {
         super(imp.getDeviceId());
         m_imp = imp;
      }

      public Object getProperty(String key)
      {
         return m_imp.getProperties().get(key);
      }

      public Map getProperties()
      {
         return m_imp.getProperties();
      }
   }
}
