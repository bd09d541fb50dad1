/*
 * Filters device-bearing objects by the device ids of the members in a MemberFDP, and builds an
 * SQL condition on the collect table's device id column. When the data accepts all, accept passes
 * every DeviceRetrievable and getWhereClause returns null. Otherwise the ids are sorted with
 * duplicates dropped, and each run of consecutive ids is written as a between range or an
 * equality, joined by or.
 */
package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdpResolver;
import com.lordevik.tt.genSrv.Components.filters.IFilter;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.financial.FinancialRepository;
import com.lordevik.tt.genSrv.pkf.DeviceRetrievable;

import java.util.Collection;
import java.util.Iterator;
import java.util.TreeSet;

public class MemberCollectFilter implements IFilter
{
	private MemberFDP m_fdp;

	@Override
	public void init(IFdp fdp, IFdpResolver resolver) throws Exception
	{
		m_fdp = (MemberFDP) fdp;
	}

	@Override
	public boolean accept(Object obj)
	{
		Collection<Member> filteredMembers = m_fdp.getMemberList();// single
		// device,
		// root...to
		// check
		if (obj instanceof DeviceRetrievable)
		{
			DeviceRetrievable deviceRetrievable = (DeviceRetrievable) obj;
			try
			{
				// Accept-all is checked before the loop, so it wins even when the member list is
				// empty.
				if (m_fdp.isAcceptAll())
					return true;
				Iterator<Member> iter = filteredMembers.iterator();
				while (iter.hasNext())
				{
					Member filteredMember = iter.next();
					// Integer.equals is true only when the device id is an Integer of the same
					// value; a NumberFormatException from parsing is reported below and counts as
					// no match.
					if ((Integer.valueOf(filteredMember.getId())).equals(deviceRetrievable.getUniqueDeviceId()))
						return true;
				}
				return false;
			}
			catch (NumberFormatException e)
			{
				ApplicationContext.handleException(e);
				return false;
			}
		}
		else
			return false;
	}

	@Override
	public String getWhereClause()
	{
		if (m_fdp.isAcceptAll())
			return null;

		StringBuffer clause = null;
		Collection<Member> members = m_fdp.getMemberList();
		TreeSet<Integer> tree = new TreeSet<Integer>();
		Iterator<Member> memberIt = members.iterator();
		Member m;
		while (memberIt.hasNext())
		{
			m = memberIt.next();
			// Null entries are skipped rather than stopping the clause.
			if (m == null)
				continue;
			tree.add(Integer.valueOf(m.getId()));
		}
		Iterator<Integer> memberIds = tree.iterator();
		// A member list that is empty or holds only nulls also returns null, just as accept-all
		// does.
		if (!memberIds.hasNext())
			return null;
		int memberId = memberIds.next();
		int startRange = memberId;
		int endRange = startRange;
		while (memberIds.hasNext())
		{
			memberId = memberIds.next();
			int curValue = memberId;
			// A gap of more than one closes the current run. For ids 3,4,5,9, the run 3 to 5 is
			// written when 9 arrives, and 9 starts a new run.
			if ((curValue - endRange) > 1)
			{
				if (clause == null)
					clause = new StringBuffer(" ");
				else
					clause.append(" or ");
				clause.append(FinancialRepository.PKFF_FS_COLLECT.DEVICE_ID.getIdentifier());
				if (startRange < endRange)
					clause.append(" between ").append(startRange).append(" and ").append(endRange).append(" ");
				else
					clause.append(" = ").append(startRange);
				startRange = curValue;
				endRange = curValue;
			}
			else
				endRange = curValue;
		}

		// The last run is never closed inside the loop, so it is written here. For 3,4,5,9 this
		// adds the equality for 9, giving the form ( col between 3 and 5 or col = 9 ).
		if (clause == null)
			clause = new StringBuffer(" ");
		else
			clause.append(" or ");
		clause.append(FinancialRepository.PKFF_FS_COLLECT.DEVICE_ID.getIdentifier());
		if (startRange < endRange)
			clause.append(" between ").append(startRange).append(" and ").append(endRange).append(" ");
		else
			clause.append(" = ").append(startRange);

		return "( " + clause.toString() + " ) ";
	}

}
