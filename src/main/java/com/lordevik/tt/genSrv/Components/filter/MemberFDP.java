/*
 * Collects the device members a member filter tests against, expanding each added member into its
 * devices. Adding a Root switches accept-all on instead of listing devices. Adding any other
 * member appends its devices and switches accept-all off, as replacing the list does. Devices are
 * looked up through GlobalCache when Main.g_login is set, otherwise through a
 * TreeManagerConnection. Both helpers are created lazily and are transient, so they are rebuilt
 * after deserialization.
 */
package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.filters.IFilter;
import com.lordevik.tt.genSrv.Modules.CachesModule.GlobalCache;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeManagerConnection;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Root;
import com.lordevik.tt.genSrv.Skeleton.Main;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class MemberFDP extends AbstractPkfFdp
{
	
	
	private static final long serialVersionUID	= 2260589687051784026L;
	public static final String NAME_PREFIX = "MEMBER";
	
	private List<Member> m_memberList;
	//Recreated when needed -> no serialization
	private transient GlobalCache m_globalCache;
	private transient TreeManagerConnection m_treeCnx;
	
	private boolean m_isAcceptAll = false;

	public MemberFDP()
	{
		super();
		m_memberList = new ArrayList<Member>();
	}

	public MemberFDP(Collection<Member> members)
	{
		this();
		// Unlike add, this constructor expands every member, Root included, and never sets
		// accept-all.
		for (Iterator<Member> iter = members.iterator(); iter.hasNext();)
		{
			Member element = iter.next();
			m_memberList.addAll(getDeviceChildren(element));
		}
	}

	public void add(Member m)
	{
		if (m != null)
		{
			if (m.isA(Root.class))
			{
				// The member list is left unchanged here.
				setAcceptAll(true);
			}
			else
			{
				m_memberList.addAll(getDeviceChildren(m));
				setAcceptAll(false);
			}
		}
	}

	public List<Member> getMemberList()
	{
		return m_memberList;
	}

	private Collection<Member> getDeviceChildren(Member m)
	{
		// A device stands for itself and needs no lookup.
		if (m.isA(Device.class))
			return Collections.singleton(m);
		
		try
		{
			// Only the helper for the current mode is created, and it is kept for later calls; if
			// creating it fails, the member yields no devices.
			if(m_globalCache == null && Main.g_login != null)
			{
				m_globalCache = getGlobalCache();
			}
			else if(m_treeCnx == null && Main.g_login == null)
			{
				m_treeCnx = getTreeCnx();
			}
		}
		catch (Exception e)
		{
			return new ArrayList<Member>();
		}
		
		if(Main.g_login != null)
		{
			try
			{
				// An IllegalStateException gives an empty result silently; any other failure is
				// reported and also gives an empty result.
				return new ArrayList<Member>(m_globalCache.getDevicesOfMember(m));
			}
			catch (IllegalStateException ise)
			{
				return new ArrayList<Member>();
			}
			catch (Exception ex)
			{
				ApplicationContext.handleException(ex);
				return new ArrayList<Member>();
			}
		}
		else
		{
			try
			{
				// Uses the same error handling as the cache branch.
				return new ArrayList<Member>(m_treeCnx.getMemberList(new AcceptAllFdp(), "PARK",m.getClass(), m.getId(), Device.class));
			}
			catch (IllegalStateException ise)
			{
				return new ArrayList<Member>();
			}
			catch (Exception ex)
			{
				ApplicationContext.handleException(ex);
				return new ArrayList<Member>();
			}
		}
	}
	
	private GlobalCache getGlobalCache() throws Exception
	{
		try
		{
			return GlobalCache.getInstance();
		}
		catch (Exception e)
		{
			throw new Exception("Unable to instantiate global cache!!\n"+e.getMessage());
		}
	}
	
	private TreeManagerConnection getTreeCnx() throws Exception
	{
		try
		{
			return new TreeManagerConnection();
		}
		catch (Exception e)
		{
			throw new Exception("Unable to instantiate global cache!!\n"+e.getMessage());
		}
	}
	
	public Collection<Member> getGroupMemberList()
	{
		return m_memberList;
	}

	@Override
	public Class<? extends IFilter> getDefaultImplementation()
	{
		return MemberFilter.class;
	}

	public void setMemberList(List<Member> memberList)
	{
		this.m_memberList = memberList;
		// Replacing the list always clears accept-all, while addMemberList and clear leave the
		// flag as it is.
		setAcceptAll(false);
	}

	public void addMemberList(Collection<Member> memberList)
	{
		this.m_memberList.addAll(memberList);
	}
	public void clear()
	{
		m_memberList.clear();
	}
	public boolean isAcceptAll()
	{
		return m_isAcceptAll;
	}

	public void setAcceptAll(boolean acceptAll)
	{
		m_isAcceptAll = acceptAll;
	}
}
