package com.lordevik.tt.genSrv.ccf.Parking.unit_tst;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ccf.Parking.importer.AbstractPKFImporter;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.importer.IImporterSession;
import com.lordevik.tt.genSrv.ccf.importer.ImportException;
import com.lordevik.tt.genSrv.ccf.importer.PersistMode;

import java.util.Iterator;
import java.util.List;

/**
 * This importer sends each handled exchanged object back as an outbound object.
 * It can be configured to wait a random delay before doing so.
 */
public class SendBackImporter extends AbstractPKFImporter {

	private long m_maxDelay;
	
	/**
	 * The property identifier to define the maximum wait delay in milliseconds.
	 */
	private static final String IDINI_MAX_DELAY = "maxDelay";

	
    /**
     * {@inheritDoc}
     * 
     * @see com.lordevik.tt.genSrv.ccf.Parking.importer.AbstractPKFImporter#implInit(com.lordevik.tt.genSrv.Components.Utilities.PropertyReader)
     */
    @Override
    protected void implInit(final PropertyReader rdrProp) throws Exception {
         super.implInit(rdrProp);
         // maxDelay is required; zero or a negative value turns the wait off.
         m_maxDelay = rdrProp.getAsLong(IDINI_MAX_DELAY);
         
 		List classNames = rdrProp.getAsList("handleClass");
		for (Iterator it = classNames.iterator(); it.hasNext(); ) {
			final String strClassName = (String) it.next();
			// Each handleClass entry must name a loadable class, or init fails with the thrown
			// exception.
			Class c = Class.forName(strClassName);
			registerImporterForObject(c);
		}
    }
    
    
	/**
	 * Import an object in the current inbound session.
	 * 
	 * @param session The current session.
	 * @param obj     An object in the session.
	 * @exception ImportException If a error occured.
	 */
	public void implImportObject(IImporterSession session, ITDObject obj) throws ImportException {

		if (m_maxDelay > 0) {
			// The wait falls between 1 and maxDelay + 1 ms; for maxDelay 100, a draw of 0.5 gives
			// 1 + 50 = 51 ms.
			final long delay = 1 + Math.round((double)m_maxDelay * Math.random());
			debug("wait "+delay+" ms");
			try {
				Thread.sleep(delay);
			} catch (InterruptedException e) {
				debug("Thread interrupted!");
			}
		}
		debug("import object "+obj.getClass());
		addOutboundObject(obj, session, PersistMode.POST);
	}
   
    /** Tells if the importer requires a database (through a storage manager).
     * 
     * @return <code>true</code> if a storage manager is required.
     */
    public boolean requiresDb() {
        return false;
    }

}
