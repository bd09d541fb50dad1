/*
 * Default filter for MemberFDP. accept passes a DeviceRetrievable whose device id matches a listed
 * member, or every one when the data accepts all. getWhereClause builds an SQL condition on the
 * current alarm events device id column: it sorts and deduplicates the ids, then the helper
 * methods write each run of consecutive ids as an equality or a between range, joined by or inside
 * parentheses.
 */
package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdpResolver;
import com.lordevik.tt.genSrv.Components.filters.IFilter;
import com.lordevik.tt.genSrv.Services.AlarmServer.AlarmRepository;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.pkf.DeviceRetrievable;

import java.util.Collection;
import java.util.Iterator;
import java.util.TreeSet;

public class MemberFilter implements IFilter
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
				if (m_fdp.isAcceptAll())
					return true;
				Iterator<Member> iter = filteredMembers.iterator();
				while (iter.hasNext())
				{
					Member filteredMember = iter.next();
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
		for (Member m : members)
		{
			tree.add(Integer.valueOf(m.getId()));
		}

		// No ids means no condition, so null is returned, as with accept-all.
		if (!tree.iterator().hasNext())
			return null;

		int startRange = tree.iterator().next();
		int endRange = startRange;

		for (Integer memberId : tree)
		{
			// This case has been managed before the loop.
			if (tree.first() == memberId)
				continue;

			// Consecutive ids extend the run, and a gap closes it. For 3,4,5,9, ids 4 and 5 extend
			// the run from 3 to 5, then 9 closes it and starts a run of its own.
			if (memberId == endRange + 1)
				endRange = memberId;
			else
			{
				clause = appendClauseElement(clause, startRange, endRange);
				startRange = memberId;
				endRange = memberId;
			}
		}
		// Closes the last run. For 3,4,5,9 the buffer becomes ((col between 3 and 5) or col = 9
		// before the closing parenthesis is added.
		clause = appendClauseElement(clause, startRange, endRange);

		if (clause == null)
			return null;

		return clause.append(")").toString();
	}

	private StringBuffer appendClauseElement(StringBuffer clause, int startRange, int endRange)
	{
		if (startRange == endRange)
			clause = appendOrCreate(clause).append(AlarmRepository.PKF_AS_EVENTS_CURRENT.DEVICE_ID.getField()).append(" = ").append(startRange);
		else
			clause = appendBetween(clause, startRange, endRange);

		return clause;
	}

	private StringBuffer appendBetween(StringBuffer clause, int startRange, int endRange)
	{
		clause = appendOrCreate(clause).append("(").append(AlarmRepository.PKF_AS_EVENTS_CURRENT.DEVICE_ID.getField()).append(" between ").append(startRange).append(" and ").append(endRange).append(")");

		return clause;
	}

	private StringBuffer appendOrCreate(StringBuffer clause)
	{
		// The first element opens the outer parenthesis that getWhereClause closes; later elements
		// are joined with or.
		if (clause == null)
			clause = new StringBuffer("(");

		else
			clause.append(" or ");

		return clause;
	}
}
