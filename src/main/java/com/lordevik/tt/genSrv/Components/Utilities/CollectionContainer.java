/*
 * Holds query data either as a ready collection or as a remote iterator, and turns it into one
 * ValuesSet on request. With an iterator, both retrieval methods pull pages until the iterator has
 * no more data or releaseProcess has been called, report progress to an optional listener, then
 * release the iterator and drop it. Later calls therefore take the collection path, which gives an
 * empty set for a container built from an iterator. The listener is transient, so it is not
 * carried across serialization.
 */
package com.lordevik.tt.genSrv.Components.Utilities;

import com.lordevik.tt.genSrv.Components.DbUtilities.IRemoteIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.ValuesSet;
import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.IProgressionListener;
import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.IreleasableObject;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Collection;

/**
 * Container for {@link Collection} elements, either given directly or
 * retrieved through a remote iterator.
 */
public class CollectionContainer<T> implements Serializable, IreleasableObject {

    private static final long  serialVersionUID    = 8535039926300674028L;
    private Collection<T> m_cQueryResult       = null;
    private IRemoteIterator<T> m_remoteIterator    = null;
    private boolean            m_isProcessNotRelease = true;
    /**Container progression on process*/
    private transient IProgressionListener m_progressionListener = null;

    /**
     * @param ri - IRemoteIterator< T> to retrieve data.
     */
    public CollectionContainer( IRemoteIterator< T> ri ) {
        m_remoteIterator = ri;
    }

    /**
     * @param cQueryResult - Collection to retrieve data.
     */
    public CollectionContainer( Collection<T> cQueryResult ) {
        m_cQueryResult = cQueryResult;
    }

    /**
     * Returns the collection itself when it is already a ValuesSet, otherwise a new ValuesSet copy
     * of it; a null collection gives an empty set.
     */
    private ValuesSet<T> getValues() {

        if ( m_cQueryResult instanceof ValuesSet ) {
            return ( ValuesSet )m_cQueryResult;
        }
        else {
            ValuesSet<T> vs = new ValuesSet<T>();
            if ( m_cQueryResult != null ) {
                vs.addAll(m_cQueryResult);
            }
            return vs;
        }
    }

    /**
     * @return {@link ValuesSet}< T> - check max number exceed and retrieve all data.
     */
    public ValuesSet<T> checkMaxNumberExceedAndRetrieveAllData() throws RemoteException {

        ValuesSet<T> result = new ValuesSet<T>();
        if ( m_remoteIterator != null ) {
            ValuesSet<T> values = null;
            do {
                values = m_remoteIterator.next();
                // Pages flagged as over the limit are not added, and the loop condition below
                // stops after such a page.
                if ( !values.isMaxNumberExceed() ) {
                    result.addAll(values);
                    if(m_progressionListener != null) {
                        m_progressionListener.setNumberOfStepsProceed(result.size());
                        // The total is the count gathered so far plus what the last page says
                        // remains; for example, a first page of 50 rows with 150 remaining gives
                        // 50 of 200.
                        m_progressionListener.setTotalNumberOfSteps(result.size()+values.getValuesRemaining());
                    }
                }
            } while ( m_remoteIterator.hasMoreData() && m_isProcessNotRelease
                    && !values.isMaxNumberExceed() );

            //value to true in case of a release.
            result.setMaxNumberExceed(values.isMaxNumberExceed() || !m_isProcessNotRelease);
            // The iterator is released and cleared after one full pass, so it is never read twice.
            m_remoteIterator.release();
            m_remoteIterator = null;
            // When the last page went over the limit, the rows gathered so far are dropped and the
            // caller gets a new empty set.
            if ( !values.isMaxNumberExceed() ) {
                return result;
            }
        }
        else {
            result = getValues();
            return result;
        }
        result = new ValuesSet<T>();
        return result;
    }

    /**
     * @return {@link ValuesSet}< T> - retrieve all data.
     */
    public ValuesSet<T> retrieveAllData() throws RemoteException {

        ValuesSet<T> result = new ValuesSet<T>();
        if ( m_remoteIterator != null ) {
            ValuesSet<T> values = null;
            do {
                values = m_remoteIterator.next();
                    // Unlike the checked variant, every page is added whatever its limit flag.
                    result.addAll(values);
                    if(m_progressionListener != null) {
                        m_progressionListener.setNumberOfStepsProceed(result.size());
                        m_progressionListener.setTotalNumberOfSteps(result.size()+values.getValuesRemaining());
                    }
            } while ( m_remoteIterator.hasMoreData() && m_isProcessNotRelease );

            //value to true in case of a release.
            result.setMaxNumberExceed(values.isMaxNumberExceed() || !m_isProcessNotRelease);
            m_remoteIterator.release();
            m_remoteIterator = null;
            return result;
        }
        else {
            result = getValues();
            return result;
        }
    }

    /** {@inheritDoc} */
    @Override
    public void releaseProcess() {
        // The retrieval loops test this flag after each page, so a release stops them after the
        // current page, and the result is then flagged as over the limit.
        m_isProcessNotRelease = false;
    }

    /**
     * @param progressionListener listener notified of the retrieval progression
     */
    public void setProgressionListener( IProgressionListener progressionListener ) {
        m_progressionListener = progressionListener;
        
    }
}
