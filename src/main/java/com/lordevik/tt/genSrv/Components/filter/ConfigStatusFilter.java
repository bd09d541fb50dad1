package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdpResolver;
import com.lordevik.tt.genSrv.Components.filters.IFilter;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigStatus;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigRepository;

import java.util.Collection;
import java.util.Iterator;

/**
 * Database like filter for all the remote configurations.
 * Filters on basis on status Ids, which can be passed to it as filter value.
 * 
 */
public class ConfigStatusFilter implements IFilter {

    /** Filter data provider. */
    private ConfigStatusFdp m_fdp;

    /**
     * {@inheritDoc}
     */
    public void init(final IFdp fdp, final IFdpResolver resolver) throws Exception {
        m_fdp = (ConfigStatusFdp) fdp;
    }

    /**
     * {@inheritDoc}
     */
    public boolean accept(final Object obj) {
        // An object passes only when it is a config status and one of the ids matches its download
        // or verification status.
        Collection<Integer> filteredConfigStatusIds = m_fdp.getFilteredStatusTypeIds();
        
        if (obj instanceof ConfigStatus) {
            // Get the config status
            ConfigStatus status = (ConfigStatus) obj;
            // run through filtered status ids
            Iterator<Integer> iter = filteredConfigStatusIds.iterator();
            while (iter.hasNext()) {
                // get status type ID
                int filteredTypeId = iter.next();
                // compare with the download and verification status ids
                if (status!=null    
                    && status.getDownloadStatus()!= null    
                    && status.getVerificationStatus() != null
                    && (   filteredTypeId == status.getDownloadStatus().getStatusId()
                        || filteredTypeId == status.getVerificationStatus().getStatusId())) {
                    return true;
                }                 
            }
            // nothing has been found in the loop, ie no type Id matches, return FALSE
            return false;            
        }
        // In other cases return false.
        return false;
    }

    /**
     * {@inheritDoc}
     */
    public String getWhereClause() {
        if (m_fdp == null) {
            return null;
        }
        Collection<Integer> ids = m_fdp.getFilteredStatusTypeIds();
        // No ids means no condition, so every row is selected by the query, while accept rejects
        // every object.
        if (ids.isEmpty()) {
            return null;
        }
        StringBuffer sbWhere = new StringBuffer();

        // just one ID collected return WHERE clause
        if (ids.size() == 1) {
            sbWhere.append(" = ");
            sbWhere.append(ids.iterator().next());
            return matchDownloadOrVerification(sbWhere);
        }
        
        // more than one ID, loop through all IDs
        sbWhere.append(" IN (");
        Iterator<Integer> it = ids.iterator();
        // Separators go between the ids and the closing parenthesis after the last one. Example:
        // "IN (1, 4)".
        while (it.hasNext()) {
            Integer id = it.next();
            sbWhere.append(id);
            if (it.hasNext()) {
                sbWhere.append(", ");
            } else {
                sbWhere.append(")");
            }
        }
        return matchDownloadOrVerification(sbWhere);
          
    }

    /**
     * Applies the condition to the download and to the verification status, as accept does, in
     * parentheses so that it stays whole inside an AND filter.
     */
    private static String matchDownloadOrVerification(StringBuffer condition) {
        return "(" + RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.DOWNLOAD_STATUS_ID + condition
            + " OR " + RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.VERIFICATION_STATUS_ID + condition + ")";
    }
}
