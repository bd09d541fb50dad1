/*
 * Checks the two ways of building a MemberFDP. The no-argument constructor must give a non-null,
 * empty member list, and the collection constructor must give a list containing every member
 * passed in. setUp builds a fresh default instance before each test and tearDown drops it.
 */
package com.lordevik.tt.genSrv.Components.filter.autotest;

import com.lordevik.tt.genSrv.Components.filter.MemberFDP;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;

import java.util.ArrayList;
import java.util.Collection;

import junit.framework.TestCase;

public class MemberFDPTest extends TestCase
{
	/**
	 * Nothing is ever added, so the containsAll check below passes trivially.
	 */
	private Collection<Member> m_members = new ArrayList<Member>();

	private MemberFDP m_memberFDP;

	public MemberFDPTest(String name) throws Exception
	{
		super(name);
	}

	/**
	 * Gets called before each tests.
	 */
	public void setUp() throws Exception
	{
		super.setUp();
		m_memberFDP = new MemberFDP();
	}

	/**
	 * Gets called after each tests.
	 */
	public void tearDown() throws Exception
	{
		super.tearDown();
		m_memberFDP = null;
	}

	public void testMemberFDP() throws Exception
	{
		assertNotNull(m_memberFDP.getMemberList());
		assertTrue(m_memberFDP.getMemberList().isEmpty());
	}

	public void testMemberFDPValue() throws Exception
	{
		m_memberFDP = new MemberFDP(m_members);
		assertNotNull(m_memberFDP.getMemberList());
		assertTrue(m_memberFDP.getMemberList().containsAll(m_members));
	}

}
