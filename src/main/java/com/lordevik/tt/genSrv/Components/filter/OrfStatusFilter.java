/*
 * Keeps only ORFStatus objects whose status id is among the ids held by an OrfStatusFdp. It does
 * this both in memory, through accept, and as an SQL condition, through getWhereClause. init must
 * run before accept, since accept reads m_fdp without a null check; getWhereClause instead returns
 * null when there is no FDP.
 */
package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdpResolver;
import com.lordevik.tt.genSrv.Components.filters.IFilter;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ORFStatus;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigRepository;

import java.util.Collection;
import java.util.Iterator;

public class OrfStatusFilter implements IFilter {

	/** The FDP holding data about the filter. */
	private OrfStatusFdp m_fdp;

	/** @see com.lordevik.tt.genSrv.Components.filters.IFilter#init(com.lordevik.tt.genSrv.Components.filters.IFdp, com.lordevik.tt.genSrv.Components.filters.IFdpResolver)
	 */
	@Override
	public void init(IFdp fdp, IFdpResolver resolver) throws Exception {
		m_fdp = (OrfStatusFdp)fdp;
	}

	/** @see com.lordevik.tt.genSrv.Components.filters.IFilter#accept(java.lang.Object)
	 */
	@Override
	public boolean accept(Object obj) {
		Collection<Integer> filteredOrfStatusIds = m_fdp.getFilteredStatusTypeIds();

		if(obj instanceof ORFStatus) {
			ORFStatus status = ((ORFStatus) obj);
			// Any object that is not an ORFStatus is rejected. With an empty id collection every
			// status is rejected here too, while getWhereClause returns null for the same empty
			// case.
			for(Iterator<Integer> iter = filteredOrfStatusIds.iterator(); iter.hasNext();) {				
				int filteredTypeId = (iter.next()).intValue();
				if(filteredTypeId == status.getStatus().intValue()) {
					return true;
				}
			}
			return false;
		}
		return false;
	}

	/** @see com.lordevik.tt.genSrv.Components.filters.IFilter#getWhereClause()
	 */
	@Override
	public String getWhereClause() {
		if (m_fdp == null)
			return null;

		Collection<Integer> ids = m_fdp.getFilteredStatusTypeIds();
		if (ids.isEmpty())
			return null;

		StringBuffer sbWhere = new StringBuffer();
		sbWhere.append(RemoteConfigRepository.PKF_RCS_ORF_BACK_STATUS.STATUS_ID);

		// For example, ids {7} give "<STATUS_ID> = 7" and ids {3, 5} give "<STATUS_ID> IN (3, 5)";
		// the closing parenthesis is added after the last id.
		if (ids.size() == 1) {
			sbWhere.append(" = ");
			sbWhere.append(ids.iterator().next());
		}
		else {
			sbWhere.append(" IN (");
			for (Iterator<Integer> it = ids.iterator(); it.hasNext(); ) {
				Integer id = it.next();
				sbWhere.append(id);
				if (it.hasNext())
					sbWhere.append(", ");
				else
					sbWhere.append(")");
			}
		}
		return sbWhere.toString();
	}
}
