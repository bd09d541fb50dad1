/*
 * Keeps jobs (a filter plus recipient and retry settings) and stand-alone filters in storage
 * through a configurable storer, and mirrors both in in-memory caches. It also pushes added,
 * modified and removed events to remote clients through a remote event dispatcher. init reads the
 * configuration and builds the storer, transformers, filter resolver and factory list, then loads
 * the filter cache before the job cache, because job indexing reads the filter display-name map.
 * Save and delete calls write through the storer first, then update the caches and notify clients.
 * filterAndDispatch matches an incoming object against each active job and sends the resulting
 * requests to the message dispatcher, deferring them on background threads while that dispatcher
 * is not connected.
 */
package com.lordevik.tt.genSrv.Services.filterService;

import com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId;
import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy;
import com.lordevik.tt.genSrv.Components.RmiUtilities.RemoteEventDispatcher;
import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.OldDataException;
import com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.filters.CompositeFdp;
import com.lordevik.tt.genSrv.Components.filters.FdpResolutionException;
import com.lordevik.tt.genSrv.Components.filters.FilterResolver;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdpRef;
import com.lordevik.tt.genSrv.Components.filters.ui.IFdpFactory;
import com.lordevik.tt.genSrv.Components.identifiable.IdManipulator;
import com.lordevik.tt.genSrv.Components.identifiable.IdentComposite;
import com.lordevik.tt.genSrv.Components.persist.IStorer;
import com.lordevik.tt.genSrv.Components.persist.ojb.OjbStorer;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.ProxyServiceConnection;
import com.lordevik.tt.genSrv.ServiceManager.RemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceContext;
import com.lordevik.tt.genSrv.ServiceManager.ServiceInitialisationException;
import com.lordevik.tt.genSrv.Services.filterService.event.FsFilterAddedEvent;
import com.lordevik.tt.genSrv.Services.filterService.event.FsFilterEvent;
import com.lordevik.tt.genSrv.Services.filterService.event.FsFilterModifiedEvent;
import com.lordevik.tt.genSrv.Services.filterService.event.FsFilterRemovedEvent;
import com.lordevik.tt.genSrv.Services.filterService.event.JobAddedEvent;
import com.lordevik.tt.genSrv.Services.filterService.event.JobEvent;
import com.lordevik.tt.genSrv.Services.filterService.event.JobModifiedEvent;
import com.lordevik.tt.genSrv.Services.filterService.event.JobRemovedEvent;
import com.lordevik.tt.genSrv.Services.filterService.transformer.ITransformer;
import com.lordevik.tt.genSrv.Services.messageDispatcher.IMsgDispatcher;
import com.lordevik.tt.genSrv.Services.messageDispatcher.Request;
import com.lordevik.tt.genSrv.Services.messageDispatcher.RetryPolicy;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The filter service manage 2 kind of objects.
 * <ul><li> The Job, which wrap a filter(Fdp) with destination informations. </li>
 * <li> the FsFilter, which hold just a filter for better management. </li></ul>
 * 
 * <p>This filter service is inherited from remoteService and directly agrafed on RMI 
 * </p>
 */
public class FilterService extends RemoteService implements IFilterService, Serializable {

	/** Serial Version UID. */
	private static final long serialVersionUID = -5879448472422485997L;

	/** Flag for guiadmin log settings for this class. */
	public static final long DEBUG_LEVEL = 0x01L;

	/**
	 * Configuration keys read by initImpl: grouped transformer classes, the storer class name
	 * (with its default) and the scope of the storer's own settings, the filter map root for the
	 * resolver, and a list of fdp factory class names.
	 */
	public static final String IDINI_TRANSFORMER = "transformer";
	public static final String IDINI_PERSIST_STORER = "persistStorer";
	public static final String PERSIST_STORER_DEFAULT = "com.lordevik.tt.genSrv.Components.persist.ojb.OjbStorer";
	public static final String IDINI_FILTERMAP_ROOT = "filterMap";
	public static final String IDINI_FDP_FACTORY_ROOT = "fdpFactory";
	

	/** The object which perform persistence operation. Create at startup time */
	private IStorer m_storer;
	/** The default transformer, create at startup time */
	private ITransformer m_defaultTransformer;
	/** The list of transformer */
	private List<ITransformer> m_lTransformers = new LinkedList<ITransformer>();
	/** The connection with the Message Dispatcher for sending message */
	private IMsgDispatcher m_msgDispatcher;
	/** The object who resolve if the object correspond to the FDP*/
	private FilterResolver m_filterResolver;
	/** The collection of ui ui factories which is used to get the list up available fdp.*/
	private Collection m_colAvGuiFactories;

	/** The cache of job. The Key is the id of job. The values are job. Lazy loaded */
	private Map m_mapCacheJobIdToJob;
	/** The cache of FDP of Jobs. Associate the FdpId to the collection of job using this filter.
	 * It is maintain as any FDp is registered.
	 * The key is the OID of FDP. The value is a collection of job which use this FDP.*/
	private MultiHashMap m_mapFdpIdToColJob;
	/** The cache of fsfilter. lazy loaded. Associate FsFilterId to fsFilter */
	private Map m_mapCacheFsFIdToFsFilter;
	/** The cache of display name of fdp for GUI. Associate the FDP id to the display name*/
	private Map m_mapFdpIdToDispName;

	/** Object used to wait MsgDispatcher connection when none could be found yet at filtering request time */
	private final Object m_waitMsgDispatcherConnected = new Object();
	
	/** The dispatcher of the event to update the client.*/
	private RemoteEventDispatcher m_EventDispatcher;


	/** Constructs a filter service.
	 */
	public FilterService() throws RemoteException{}

	/**
	 * Builds the service id from the first startup argument, so args {"2"} give "FILTER_SERVICE2"
	 * and no args give "FILTER_SERVICE". The id is set before super.init, and a failure in
	 * initImpl is logged and rethrown as ServiceInitialisationException carrying that id.
	 */
	public void init(ServiceContext context, RemoteService parent) throws ServiceInitialisationException {
		String[] strArgs = context.getArgs();
		StringBuffer sbId = new StringBuffer("FILTER_SERVICE");
		if(strArgs.length>0){
			sbId.append(strArgs[0]);
		}else{
			sbId.append("");
		}
		setId(sbId.toString());
		super.init(context, parent);
		try{
			initImpl(context, parent);
		}catch(Exception ex){
			logEvent(ex);
			throw new ServiceInitialisationException(getId(), ex);
		}
	}

	/** implementation of init*/
	private void initImpl(ServiceContext context, RemoteService parent) throws Exception{
		m_storer = new OjbStorer();
		Class c;
		PropertyReader rdr = getPropertyReader();
		// The storer class named in configuration is loaded and created through its no-argument
		// constructor; a missing class or one that is not an IStorer makes init fail.
		c = Class.forName(rdr.getAsString(IDINI_PERSIST_STORER, PERSIST_STORER_DEFAULT));
		m_storer = (IStorer)c.newInstance();

		// The storer receives a reader scoped to the persistStorer key together with this service.
		m_storer.initPersist(new PropertyReader(rdr, IDINI_PERSIST_STORER), this);

		debug("initing transformer list");
		// getTransformer falls back to this transformer when no configured one accepts an object.
		m_defaultTransformer = new NullTransformer();
		PropertyReader.PropertyGroup grp[] = rdr.getAsGroups(IDINI_TRANSFORMER);

		// Transformers are added in configuration order, and that order matters because
		// getTransformer returns the first one that accepts.
		for (int i=0; i<grp.length; i++){
			Class cl = grp[i].getMasterValueAsClass();
			ITransformer tr = (ITransformer)cl.newInstance();
			tr.init(grp[i].getPropertyReader(), this);
			m_lTransformers.add(tr);
			debug("adding Transformer: "+cl.getName());
		}

		// setup connection to message dispatcher
		new ProxyServiceConnection<IMsgDispatcher>(IMsgDispatcher.class, "", new ProxyServiceConnection.ProxyServiceConnectionListener<IMsgDispatcher>() {

			/* (non-Javadoc)
			 * @see com.lordevik.tt.genSrv.ServiceManager.ProxyServiceConnection.ProxyServiceConnectionListener#connected(java.lang.Object, java.lang.String)
			 */
			public void connected(IMsgDispatcher msgDispatcher, String instanceId) {
				// Publishes the dispatcher first, then wakes any threads started by
				// filterAndDispatch that are waiting for it, so they find the field set when they
				// recheck it.
				m_msgDispatcher = msgDispatcher;
				synchronized(m_waitMsgDispatcherConnected) {
					m_waitMsgDispatcherConnected.notifyAll();
				}
			}
			/* (non-Javadoc)
			 * @see com.lordevik.tt.genSrv.ServiceManager.ProxyServiceConnection.ProxyServiceConnectionListener#reconnected(java.lang.Object, java.lang.String)
			 */
			public void reconnected(IMsgDispatcher remote, String instanceId) {
			}
		});
		
		// The resolver decides in filterAndDispatch whether an object satisfies a job's fdp.
		m_filterResolver = new FilterResolver(rdr, IDINI_FILTERMAP_ROOT);

		// create all the available Factories
		m_colAvGuiFactories = new LinkedList();
		for (Iterator iter = rdr.getAsList(IDINI_FDP_FACTORY_ROOT).iterator(); iter.hasNext();) {
			c = Class.forName((String)iter.next());

			// Every configured factory class must implement IFdpFactory, otherwise init stops with
			// a ServiceInitialisationException naming the class.
			if( ! IFdpFactory.class.isAssignableFrom( c ) ){
				throw new ServiceInitialisationException(getId(), "Class "+c+" is not inherited from IFdpFactory");
			}
			
			m_colAvGuiFactories.add(c.newInstance());
		}

		m_EventDispatcher = new RemoteEventDispatcher(this, DEBUG_LEVEL);

		// The migration steps run on stored data before the caches are filled, so the caches load
		// the migrated state.
		MigrationV13g mig = new MigrationV13g(this, m_storer);
		mig.doDeletionOrFdp();
		mig.doDeletionSMS();
		mig.inactiveJobWithoutAddress();
		
		// fill the caches now: saving a job relies on them being loaded (see saveJob)
		getFilters();
		getJobs();
	}


	// ==========================================================
	// terminate
	// ==========================================================

	public void end() {
		// The storer and event dispatcher are checked for null because init may have failed before
		// creating them.
		debug("stopping FilterService");
		if (m_storer != null) {
			m_storer.end();
		}
		if( m_EventDispatcher != null){
			m_EventDispatcher.end();
		}
		
		super.end();
	}

	// ==========================================================
	// getter
	// ==========================================================


	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Services.filterService.IFilterService#getDispatcherProxy()
	 */
	public IRemoteEventDispatcherProxy getDispatcherProxy() throws RemoteException {
		// Depends on init having created the event dispatcher.
		return m_EventDispatcher.getProxy();
	}

	public Collection/*(IFdpFactory)*/ getAvailableFdpFactories()
			throws RemoteException{
		// Returns the internal collection of factory instances itself, not a copy.
		return m_colAvGuiFactories;
	}

	public synchronized Collection/*(FsFilter)*/ getFilters() throws RemoteException, FailedRequestException {
		return getFilters(null);
	}

	/**
	 * Reads every filter from the storer only on the first call, then always answers from the
	 * cache, returning a new ArrayList so callers cannot alter the cache. Clearing this caller's
	 * polling queue of filter events means a client that just received the full list does not
	 * replay older filter events; the no-argument overload passes a null callback id. Any failure
	 * is logged and wrapped in FailedRequestException.
	 */
	public synchronized Collection/*(FsFilter)*/ getFilters(CallbackId callbackId) 
	throws RemoteException, FailedRequestException{
		try{
			Collection col;
			if( m_mapCacheFsFIdToFsFilter == null ){
				col = m_storer.getAll(FsFilter.class);
				cacheFilters(col);
			}
			col = new ArrayList(m_mapCacheFsFIdToFsFilter.values());

			m_EventDispatcher.clearPollingQueue(callbackId, FsFilterEvent.class);
			return col;

		}catch(Exception e){
			logEvent(e);
			throw new FailedRequestException(e.toString());
		}
	}
	/**
	 * Replaces both the filter cache and the fdp display-name cache with maps sized to the loaded
	 * collection, without refreshing jobs.
	 */
	private void cacheFilters(Collection colFilters) 
	throws FailedRequestException{

		m_mapCacheFsFIdToFsFilter = new HashMap(colFilters.size());
		m_mapFdpIdToDispName = new HashMap(colFilters.size());
		for (Iterator iter = colFilters.iterator(); iter.hasNext();) {
			FsFilter fsf = (FsFilter) iter.next();
			cacheFilter(fsf, false);
		}
	}
	/**
	 * Indexes a filter by its own OID and records its fdp's display name under the fdp OID. That
	 * display-name map is also what cacheJob checks to decide which fdp OIDs belong to stored
	 * filters.
	 */
	private void cacheFilter(FsFilter fsf, boolean updateJobCache) 
	throws FailedRequestException{

		m_mapCacheFsFIdToFsFilter.put(fsf.getOID(), fsf);
		m_mapFdpIdToDispName.put(((IdentComposite)fsf.getFdp()).getOID(), fsf.getFdp().getDisplayName());

		// Runs only when requested and once the job cache exists: the jobs indexed under this
		// filter's fdp are reloaded from storage so that they carry the new fdp definition.
		if( updateJobCache && m_mapCacheJobIdToJob != null ){
			//update the job who use the modified filter.
			// the job cache must be reloaded to resolve fdp, and notify clients.
			IdentComposite fdp = (IdentComposite)fsf.getFdp();
			Integer mapKey = fdp.getOID();
			Collection jobs = (Collection) m_mapFdpIdToColJob.getCollection(mapKey);
			if( jobs != null && jobs.size() > 0){
				try {
					LinkedList newJobs = new LinkedList();
					for (Iterator iter = jobs.iterator(); iter.hasNext();) {
						int oid = ((Job) iter.next()).getOID();
						newJobs.add(m_storer.getByOid(Job.class, oid));
					}
					// clear old jobs references
					jobs.clear();

					// update the list of affected jobs using the new fsFilter.
					for (Iterator it = newJobs.iterator(); it.hasNext();) {
						Job j = (Job) it.next();
						// With isNew false, cacheJob unindexes the previously cached instance of
						// the job, then stores and indexes the reloaded one; each affected job
						// produces one modified event for clients.
						cacheJob(j, false);
						m_EventDispatcher.dispatchEvent(new JobModifiedEvent(j));
					}
				} catch(Exception e){
					logEvent(e);
					throw new FailedRequestException(e.toString());
				}
			}
		}
	}
	/**
	 * Every id must be in the filter cache, otherwise f is null. Both fdp-keyed maps lose the
	 * filter's fdp entry.
	 */
	private void uncacheFilters(int[] ids){
		for (int i = 0; i < ids.length; i++) {
			FsFilter f = (FsFilter)m_mapCacheFsFIdToFsFilter.remove(ids[i]);
			Integer fdpId = ((IdentComposite)f.getFdp()).getOID(); 

			m_mapFdpIdToColJob.remove(fdpId);
			m_mapFdpIdToDispName.remove(fdpId);
		}
	}

	/** The object is linked to the cache of fdpDisplyname
	 * the object is modified,  */
	private void setFdpDisplayNameForjob(Job job)
	throws FailedRequestException, RemoteException{
		// Writes the computed name back into the job's own fdp object, so the cached job carries a
		// display name for clients.
		IFdp fdp = job.getFdp();
		String name = getFdpDisplayName(fdp);
		fdp.setDisplayName(name);
	}

	/**
	 * Uses the name cached for a stored filter's fdp when there is one. Otherwise it builds a name
	 * for a composite recursively from its members, joined by the composite's operation name, with
	 * nested composites in parentheses; an uncached fdp without members yields null. For example,
	 * members A (cached "A") and an inner composite of B and C give "A <op> (B <op2> C)".
	 */
	private String getFdpDisplayName(IFdp fdp)
	throws FailedRequestException, RemoteException{

		IdentComposite fdpBase = (IdentComposite)fdp;
		Integer fdpId = fdpBase.getOID();
		String name = (String)m_mapFdpIdToDispName.get(fdpId);
		if( name == null){

			List memb = fdpBase.getMembers();
			if(memb == null){
				return null;
			}

			// The cast assumes that any fdp with a non-null member list is a CompositeFdp.
			CompositeFdp cf = (CompositeFdp) fdpBase;

			StringBuffer sb = new StringBuffer();
			for (Iterator iter = memb.iterator(); iter.hasNext();) {
				IFdp fdpM = (IFdp) iter.next();
				boolean needParenthesis = fdpM instanceof CompositeFdp;
				if( needParenthesis){
					sb.append('(');
				}
				String tmp = getFdpDisplayName(fdpM);
				sb.append(tmp);
				if( needParenthesis){
					sb.append(')');
				}

				// The separator goes only between members, so a single member yields just its own
				// name.
				if (iter.hasNext()) {
					sb.append(" ");
					cf.appendOperationName(sb);
					sb.append(" ");
				}
			}
			name = sb.toString();
		}

		return name;

	}

	public synchronized Collection/*(Job)*/ getJobs() throws RemoteException, FailedRequestException {
		return getJobs(null);
	}

	/**
	 * Same lazy load and snapshot as getFilters, applied to jobs. filterAndDispatch relies on this
	 * snapshot, so jobs saved during a dispatch do not affect the loop.
	 */
	public synchronized Collection/*(Job)*/ getJobs(CallbackId callbackId) throws RemoteException, FailedRequestException {
		try{
			Collection col;
			if( m_mapCacheJobIdToJob==null){
				col = m_storer.getAll(Job.class);
				cacheJobs(col);
			}

			col = new ArrayList(m_mapCacheJobIdToJob.values());

			m_EventDispatcher.clearPollingQueue(callbackId, JobEvent.class);

			return col;
		}catch(Exception e){
			logEvent(e);
			throw new FailedRequestException(e.toString());
		}
	}
	/**
	 * Rebuilds the job cache and the fdp-to-job index together, and indexes each job as new
	 * because no earlier entry exists.
	 */
	private void cacheJobs(Collection colJob)
	throws RemoteException, FailedRequestException {
		m_mapCacheJobIdToJob = new HashMap(colJob.size());
		m_mapFdpIdToColJob = new MultiHashMap(colJob.size());
		for (Iterator iter = colJob.iterator(); iter.hasNext();) {
			Job job = (Job) iter.next(); 
			cacheJob(job, true);
		}
	}

	/**
	 * Keeps m_mapFdpIdToColJob consistent with the job cache. For an update, the previously cached
	 * instance is unindexed first, and a job absent from the cache makes oldJob null. The job then
	 * gets its display name, replaces its cache entry, and is indexed under each OID of its fdp
	 * tree that is a stored filter's fdp. For example, a tree with OIDs 10, 11 and 12, where only
	 * 11 belongs to a stored filter, is indexed under 11 only.
	 */
	private void cacheJob(Job job, boolean isNew)
	throws RemoteException, FailedRequestException {
		if( ! isNew){
			// update
			Job oldJob = (Job) m_mapCacheJobIdToJob.get(job.getOID());
			int[] oids = IdManipulator.getOIds((IdentComposite)oldJob.getFdp());
			for (int i = 0; i < oids.length; i++) {
				Integer iI = oids[i]; 
				if( m_mapFdpIdToDispName.get(iI) != null){
					m_mapFdpIdToColJob.remove(iI, oldJob);
				}
			}
		}

		setFdpDisplayNameForjob(job);


		m_mapCacheJobIdToJob.put(job.getOID(), job);
		int[] oids = IdManipulator.getOIds((IdentComposite)job.getFdp());
		for (int i = 0; i < oids.length; i++) {
			Integer iI = oids[i]; 
			if( m_mapFdpIdToDispName.get(iI) != null){
				m_mapFdpIdToColJob.put(iI, job);
			}
		}
	}

	/**
	 * Every id must be cached. The check on the display-name map mirrors cacheJob, so exactly the
	 * index keys that were added are removed.
	 */
	private void uncacheJobs(int[] jobIds){
		for (int i = 0; i < jobIds.length; i++) {
			Job job = (Job)m_mapCacheJobIdToJob.remove(jobIds[i]);
			int[] oids = IdManipulator.getOIds((IdentComposite)job.getFdp());
			for (int j = 0; j < oids.length; j++) {
				Integer iI = oids[j]; 
				if( m_mapFdpIdToDispName.get(iI) != null){
					m_mapFdpIdToColJob.remove(iI, job);
				}
			}
		}
	}

	// ==========================================================
	// setter
	// ==========================================================

	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Services.filterService.IFilterService#setCategoryForFilters(java.lang.String, int[])
	 */
	public synchronized void setCategoryForFilters(String categ, int[] ids)
			throws RemoteException, FailedRequestException {
		// Reads the filters from storage rather than the cache, then saves each one without the
		// dependent-job refresh; each save still dispatches a modified event.
		Collection col = null;
		try {
			col = m_storer.getByOids(FsFilter.class, ids);
		} catch (Exception e) {
			logEvent(e);
			throw new FailedRequestException(e.toString());
		}
		for (Iterator it = col.iterator(); it.hasNext();) {
			FsFilter fs = (FsFilter) it.next();
			fs.setCategory(categ);
			saveFilter(fs, false); 
		}
	}



	public synchronized int[] saveFilter(FsFilter f) throws RemoteException, FailedRequestException {
		return saveFilter(f, true);
	}

	public synchronized int[] saveFilter(FsFilter f, CallbackId callbackId) 
			throws RemoteException, FailedRequestException, OldDataException {
		// Rejects the save when the event dispatcher reports this client's copy as outdated for
		// the callback id.
		if(m_EventDispatcher.isOldObject(callbackId, f))
			throw new OldDataException("Old event", this);		
		return saveFilter(f, true);
	}
	
	private int[] saveFilter(FsFilter f, boolean enableUpdateJobCache) throws RemoteException, FailedRequestException {
		try{
			debug("saving FsFilter:"+f);
			// The zero-OID test must come before saving, because the save gives a new filter its
			// OID. The job refresh in cacheFilter runs only for existing filters and only when
			// requested.
			boolean newF = f.getOID() == 0;
			
			int[] oids = savePersist(f);
			cacheFilter(f, enableUpdateJobCache && ! newF );

			if( newF ){
				m_EventDispatcher.dispatchEvent(new FsFilterAddedEvent(f));
			}else{
				m_EventDispatcher.dispatchEvent(new FsFilterModifiedEvent(f));
			}
			return oids;
		}catch (Exception ex) {
			logEvent(ex);
			return null;
		}
	}


	public synchronized int[] saveJob(Job job) throws RemoteException, FailedRequestException {
		try {
			return saveJob(job, null);
		} catch (OldDataException e) {
			throw new FailedRequestException(e.toString());
		}
	}
	
	public synchronized int[] saveJob(Job job, CallbackId callbackId) 
			throws RemoteException, FailedRequestException, OldDataException {
		
		if(m_EventDispatcher.isOldObject(callbackId, job))
			throw new OldDataException("Old event", this);

		debug("saving Job:"+job);
		// The new-job flag is read before savePersist for the same reason. cacheJob uses it to
		// decide whether an old cached instance has to be unindexed.
		boolean newJob = job.getOID() == 0;

		int[] oids = savePersist(job);
		
		if( newJob ){
			m_EventDispatcher.dispatchEvent(new JobAddedEvent(job));
		}else{
			m_EventDispatcher.dispatchEvent(new JobModifiedEvent(job));
		}

		cacheJob(job, newJob);	
		return oids;
	}
	/**
	 * The argument must also be an IFdpRef. Returns the object's OID followed by the OIDs of its
	 * fdp tree: getOIds is asked for one leading slot, which is then filled with the object's own
	 * OID. For example, a job with OID 7 whose fdp tree holds 20 and 21 yields {7, 20, 21}.
	 */
	private int[] savePersist(IdentComposite f)
	throws FailedRequestException {
		try {
			m_storer.save(f);
		} catch (Exception e) {
			logEvent(e);
			throw new FailedRequestException(e.toString());
		}
		int[] oids = IdManipulator.getOIds((IdentComposite)((IFdpRef)f).getFdp(), 1);
		oids[0] = f.getOID();
		return oids;
	}

	public synchronized int[] deleteFilters(int[] filterIds) throws RemoteException, FailedRequestException {
		try {
			return deleteFilters(filterIds, null);
		} catch (OldDataException e) {
			throw new FailedRequestException(e.toString());
		}
	}
	
	public synchronized int[] deleteFilters(int[] filterIds, CallbackId callbackId) 
			throws RemoteException, FailedRequestException, OldDataException {

		boolean isOldObject = false;
		// Each id is wrapped in a temporary FsFilter only to carry the OID for the outdated-data
		// check; one outdated id rejects the whole call.
		for(int fId : filterIds){
			FsFilter filter = new FsFilter();
			filter.setOID(fId);
			isOldObject = m_EventDispatcher.isOldObject(callbackId, filter);
			if(isOldObject)
				throw new OldDataException("Old event", this);
		}
		
		// test of every job if they use selected fsf if not -> remove a persistence
		int[] goodIds = new int[filterIds.length];
		int[] badIds = new int[filterIds.length];
		int nbBad = 0;
		int nbGood = 0;

		// Every id must be in the filter cache. A filter whose fdp still has any entry in the job
		// index is kept and returned; the others are deleted, announced in one removed event and
		// removed from the caches. For example, ids {4, 5} where only filter 5's fdp is used by a
		// job deletes 4 and returns {5}.
		for (int i = 0; i < filterIds.length; i++) {
			Integer iI = filterIds[i];
			FsFilter fsf = (FsFilter) m_mapCacheFsFIdToFsFilter.get(iI);
			Integer fdpId = ((IdentComposite)fsf.getFdp()).getOID();
			if( m_mapFdpIdToColJob.get(fdpId)  != null){
				badIds[nbBad++] = filterIds[i];
			}else{
				goodIds[nbGood++] = filterIds[i];
			}
		}

		Collection col = deletePersist(goodIds, FsFilter.class);
		m_EventDispatcher.dispatchEvent( new FsFilterRemovedEvent(col, subArray(goodIds, 0, nbGood)));
		uncacheFilters(subArray(goodIds, 0, nbGood));

		return subArray(badIds, 0, nbBad);
	}

	/**
	 * An outdated-data rejection is only logged in this overload, so the caller receives no
	 * exception for it.
	 */
	public synchronized void deleteJobs(int[] jobIds)
	throws RemoteException, FailedRequestException {
		try {
			deleteJobs(jobIds, null);
		} catch (OldDataException e) {
			logEvent(e);
		}
	}
	
	public synchronized void deleteJobs(int[] jobIds, CallbackId callbackId) 
			throws RemoteException, FailedRequestException, OldDataException { 

		// The same temporary-object check as in deleteFilters is applied to jobs. The jobs must be
		// cached because uncacheJobs reads each one back.
		for(int fId : jobIds){
			Job job = new Job();
			job.setOID(fId);
			if(m_EventDispatcher.isOldObject(callbackId, job))
				throw new OldDataException("Old event", this);
		}

		Collection col = deletePersist(jobIds, Job.class);
		m_EventDispatcher.dispatchEvent( new JobRemovedEvent(col, jobIds));
		uncacheJobs(jobIds);
	}

	/**
	 * Storer failures are logged and rethrown as FailedRequestException.
	 */
	private Collection deletePersist(int[] id, Class cl)
	throws FailedRequestException {
		try {
			return m_storer.deleteByOids(cl, id);
		}catch(Exception e){
			logEvent(e);
			throw new FailedRequestException(e.toString());
		}
	}

	// ==========================================================
	// filtrering
	// ==========================================================

	public void filterAndDispatch(Object objToDispatch)
	throws RemoteException, FailedRequestException{
		// This method is not synchronized and works on the getJobs snapshot. For each job whose
		// activate flag is 1 and whose fdp accepts the object, the first accepting transformer
		// builds a Request. The request is addressed to the job's recipient and given a retry
		// policy in which the expiry timeout is multiplied by 1000, so 30 becomes 30000. A
		// resolution error is logged and skips only that job.
		debug("Filtering object "+objToDispatch);

		Collection colJobs = getJobs();

		Collection<Request> requestList = new LinkedList<Request>();
		
		// Filter the object.
		for (Iterator iter = colJobs.iterator(); iter.hasNext();) {
			Job job = (Job) iter.next();
			if( job.getActivate() == 1 ){
				IFdp fdp = job.getFdp();
				try {
					if(m_filterResolver.isAccepted(objToDispatch, fdp)){
						debug("accepting job:"+job);
						ITransformer trans = getTransformer(objToDispatch, job);

				    	Request req = trans.transform(objToDispatch, job);
				    	req.setDestinationName(job.getRecipientName());
				    	req.setContactAddressID(job.getRecipientAddrId());
						RetryPolicy retry = new RetryPolicy(job.getNbRetryMax(), job.getExpirTimeout()*1000);
				    	req.setRetryPolicy(retry);
				    	requestList.add(req);
					}
				} catch (FdpResolutionException e) {
					logEvent(e);
				}
			}
		}

		// Send result to Message Dispatcher, if available
		for(final Request request : requestList) {
			// Each request is sent on its own, so an exception for one is logged and the rest are
			// still sent. While the dispatcher is not connected, a named thread per request blocks
			// on m_waitMsgDispatcherConnected until the connected callback sets the field and
			// calls notifyAll.
			try {
				if(m_msgDispatcher != null) {
					m_msgDispatcher.send(request, ProxyServiceConnection.getCallBackId(m_msgDispatcher));
				}
				else {
					debug("MsgDispatcher not already connected, wait to send request : (" + request + ")");
					
					// We have the candidate but MsgDispatcher is not already connected
					// Run a thread which will wait the connection notification to send the request
					Thread thread = new Thread(new Runnable() {
						public void run() {
							synchronized(m_waitMsgDispatcherConnected) {
								try {
									// The loop rechecks the field after every wake-up, which
									// covers spurious wake-ups and a connection that happened
									// before this thread started waiting.
									while(m_msgDispatcher == null) {
										m_waitMsgDispatcherConnected.wait();
									}
								} catch (InterruptedException e) {
									debug("Waiting MsgDispatcher connection failed : " + e);
								}
							}
							debug("MsgDispatcher finally connected then send request : (" + request + ")");
							try {
								m_msgDispatcher.send(request, ProxyServiceConnection.getCallBackId(m_msgDispatcher));
							} catch (Exception e) {
								logEvent(e);
							}
						}
					}, "FilterServiceWaitMsgDispatcher");
					thread.start();
				}
			} catch (Exception e) {
				logEvent(e);
			}
        }
	}

	/**
	 * Returns the first transformer in configuration order that accepts the object and job,
	 * otherwise the default NullTransformer.
	 */
	private ITransformer getTransformer(Object object, Job job){
		for (Iterator iter = m_lTransformers.iterator(); iter.hasNext();) {
			ITransformer trans = (ITransformer)iter.next();
			if( trans.accept(object, job)){
				return trans;
			}
		}
		return m_defaultTransformer;

	}

	// ==========================================================
	// log and errors
	// ==========================================================
	protected void debug(String s){
		// Routes this class's messages through its DEBUG_LEVEL flag.
		debug(DEBUG_LEVEL, s);
	}

	/**
	 * Builds a new array of length end minus begin. The callers here always pass begin 0, so
	 * subArray({4, 9, 0}, 0, 2) gives {4, 9}.
	 */
	private static int[] subArray(int[] src, int begin, int end){
		int[] ret = new int[end - begin];
		for (int i = begin; i < end; i++) {
			ret[i] = src[i];
		}
		return ret;
	}
}
