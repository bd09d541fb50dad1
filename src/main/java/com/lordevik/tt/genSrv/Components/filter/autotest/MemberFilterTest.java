/*
 * Tests MemberFilter's accept check and the SQL where clause it builds from a list of member ids.
 * Every filter comes from getMemberFilter, which fills a MemberFDP either with the accept-all flag
 * or with stub Member objects whose getId returns each id as a decimal string, then calls init.
 * The static list MEMBERS_0_TO_29_BUT_NOT_16_27_28 is shared by most tests and is rebuilt by the
 * constructor and by the public static factory. The where clause expectations show the rule under
 * test: a run of two or more consecutive ids becomes a parenthesised "between" term, a lone id
 * becomes "DEVICE_ID = n", and terms are joined with "or" in ascending order.
 */
package com.lordevik.tt.genSrv.Components.filter.autotest;

import com.lordevik.tt.genSrv.Components.filter.MemberFDP;
import com.lordevik.tt.genSrv.Components.filter.MemberFilter;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.pkf.DeviceRetrievable;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

/**
 * Tests for MemberFilter.
 */
public class MemberFilterTest extends TestCase {

    /** Expected SQL where clause for MEMBERS_0_TO_29_BUT_NOT_16_27_28. */
    public static final String WHERECLAUSE_0_TO_29 = "((DEVICE_ID between 0 and 15) or (DEVICE_ID between 17 and 26) or DEVICE_ID = 29)";

    /** List for use in tests. */
    public static List<Integer> MEMBERS_0_TO_29_BUT_NOT_16_27_28;

    /**
     * Ctor.
     */
    public MemberFilterTest() {
        // Fills the shared static list before any test method reads it; without this it would stay
        // null unless the static factory had run first.
        createMemberList();
    }

    /**
     *
     * Test filter initialised with members "acceptAll".
     *
     */
    public void testAcceptTrue1() {
        MemberFilter filter = null;

        /*
         * init
         */
        try {
            // In accept-all mode getMemberFilter ignores the id list and only sets the flag on the
            // FDP.
            filter = getMemberFilter(true, MEMBERS_0_TO_29_BUT_NOT_16_27_28);
        }
        catch (Exception e) {
            fail("testAcceptTrue1 : pb in init of MemberFilter");
            return;
        }

        DeviceRetrievable ret;
        // Covers ids 0 to 14 only; each must be accepted because the flag is set, not because it
        // appears in a list.
        for (int i = 0; i < 15; i++) {
            // The loop variable changes on each pass, so it is copied to an effectively final
            // local that the anonymous class can capture.
            int j = i;
            ret = new DeviceRetrievable() {
                public Integer getUniqueDeviceId() {
                    return j;
                }
            };
            assertTrue("Test accept all (deviceretreivable)", filter.accept(ret));
        }

    }

    /**
     *
     * Test filter accepts a listed member.
     *
     */
    public void testAcceptTrue2() {
        MemberFilter filter = null;

        /*
         * init
         */
        try {
            filter = getMemberFilter(false, MEMBERS_0_TO_29_BUT_NOT_16_27_28);
        }
        catch (Exception e) {
            fail("testAcceptTrue2 : pb in init of MemberFilter");
            return;
        }

        // Id 10 is in the shared list, so the filter built from explicit members must accept it.
        DeviceRetrievable ret = new DeviceRetrievable() {
            public Integer getUniqueDeviceId() {
                return 10;
            }
        };
        assertTrue("Test accept a deviceretreivable", filter.accept(ret));

    }

    /**
     * Test filter accept false.
     *
     */
    public void testAcceptFalse1() {
        MemberFilter filter = null;

        /*
         * init
         */
        try {
            filter = getMemberFilter(false, MEMBERS_0_TO_29_BUT_NOT_16_27_28);
        }
        catch (Exception e) {
            fail("testAcceptFalse1 : pb in init of MemberFilter");
            return;
        }

        // Id 16 is one of the three ids left out of the shared list, so the filter must reject it.
        DeviceRetrievable ret = new DeviceRetrievable() {
            public Integer getUniqueDeviceId() {
                return 16;
            }
        };
        assertFalse("Test do not accept a deviceretreivable", filter.accept(ret));

    }

    /**
     * Test filter accept false.
     *
     */
    public void testAcceptFalse2() {
        MemberFilter filter = null;

        /*
         * init
         */
        try {
            filter = getMemberFilter(false, MEMBERS_0_TO_29_BUT_NOT_16_27_28);
        }
        catch (Exception e) {
            fail("testAcceptFalse2 : pb in init of MemberFilter");
            return;
        }

        // Dummy has a getUniqueDeviceId method with a listed id (10) but does not implement
        // DeviceRetrievable; the filter is expected to reject it by type, whatever the id.
        Dummy dummy = new Dummy(10);
        assertFalse("Test do not accept a non deviceretreivable", filter.accept(dummy));

    }

    /**
     *
     * Test getWhereClause for one member 1.
     *
     */
    public void testGetWhereClause1() {
        List<Integer> members = new ArrayList<Integer>();
        members.add(1);
        // A lone id gets no inner parentheses; only the outer pair wraps the clause.
        String whereClause = "(DEVICE_ID = 1)";
        assertMembersHaveWhereClause(members, whereClause);
    }

    /**
     *
     * Test getWhereClause for 15 consecutive members.
     *
     */
    public void testGetWhereClause2() {
        List<Integer> members = new ArrayList<Integer>();
        for (int i = 1; i <= 15; i++) {
            members.add(i);
        }
        // Ids 1 to 15 form one run, so the clause holds a single parenthesised "between" term
        // inside the outer parentheses.
        String whereClause = "((DEVICE_ID between 1 and 15))";
        assertMembersHaveWhereClause(members, whereClause);
    }

    /**
     *
     * Test getWhereClause for 3 non consecutive members.
     *
     */
    public void testGetWhereClause3() {
        List<Integer> members = new ArrayList<Integer>();
        members.add(1);
        members.add(4);
        members.add(10);
        // No two ids are adjacent, so each becomes its own equality term.
        String whereClause = "(DEVICE_ID = 1 or DEVICE_ID = 4 or DEVICE_ID = 10)";
        assertMembersHaveWhereClause(members, whereClause);
    }

    /**
     *
     * Test getWhereClause for 5 then 3 consecutive members.
     *
     */
    public void testGetWhereClause4() {
        List<Integer> members = new ArrayList<Integer>();
        for (int i = 1; i <= 5; i++) {
            members.add(i);
        }
        for (int i = 7; i <= 9; i++) {
            members.add(i);
        }
        // The missing id 6 splits the list into two runs, 1 to 5 and 7 to 9, giving two "between"
        // terms.
        String whereClause = "((DEVICE_ID between 1 and 5) or (DEVICE_ID between 7 and 9))";
        assertMembersHaveWhereClause(members, whereClause);
    }

    /**
     *
     * Test getWhereClause for members 0_TO_29_BUT_NOT_16_27_28.
     *
     */
    public void testGetWhereClause5() {
        assertMembersHaveWhereClause(MEMBERS_0_TO_29_BUT_NOT_16_27_28, WHERECLAUSE_0_TO_29);
    }

    /**
     *
     * Test getWhereClause for a mix of single members and ranges.
     *
     */
    public void testGetWhereClause6() {
        List<Integer> members = new ArrayList<Integer>();
        members.add(1);
        members.add(8);
        for (int i = 12; i <= 29; i++) {
            members.add(i);
        }
        // remove(Integer) removes by value; remove(int) would remove by position. After the four
        // removals the list is 1, 8, 12 to 13, 15 to 18, 20 and 23 to 29.
        members.remove(Integer.valueOf(14));
        members.remove(Integer.valueOf(19));
        members.remove(Integer.valueOf(21));
        members.remove(Integer.valueOf(22));
        // Even a two-element run such as 12 to 13 is written in the "between" form, while the lone
        // 20 is an equality term.
        String whereClause = "(DEVICE_ID = 1 or DEVICE_ID = 8 or (DEVICE_ID between 12 and 13) or (DEVICE_ID between 15 and 18) or DEVICE_ID = 20 or (DEVICE_ID between 23 and 29))";
        assertMembersHaveWhereClause(members, whereClause);
    }

    /**
     *
     * Test filter accepts listed members and rejects the others.
     *
     */
    public void testAccept1() {
        MemberFilter filter = null;

        /*
         * init
         */
        try {
            filter = getMemberFilter(false, MEMBERS_0_TO_29_BUT_NOT_16_27_28);
        }
        catch (Exception e) {
            fail();
            return;
        }

        DeviceRetrievable ret;
        for (int i = 0; i < 30; i++) {
            int j = i;
            ret = new DeviceRetrievable() {
                public Integer getUniqueDeviceId() {
                    return j;
                }
            };
            // These three ids match the ones createMemberList leaves out, so every other id from 0
            // to 29 must be accepted.
            if (i != 16 && i != 28 && i != 27) {
                assertTrue(filter.accept(ret));
            }
            else {
                assertFalse(filter.accept(ret));
            }
        }

    }

    /**
     * This method assert the whereClause for the given list.
     *
     * @param membersIds
     * @param whereClause
     */
    private void assertMembersHaveWhereClause(List<Integer> membersIds, String whereClause) {

        MemberFilter filter = null;

        /*
         * init
         */
        try {
            filter = getMemberFilter(false, membersIds);
            // The assertion sits inside the try, but a failed assertEquals throws an Error, not an
            // Exception, so the catch does not swallow it.
            assertEquals(whereClause, filter.getWhereClause());
        }
        catch (Exception e) {
            fail();
            return;
        }

    }

    /**
     * Return an initialised MemberFilter instance.
     *
     * @return an initialised object of type MemberFilter.
     * @param isAcceptAll Flag indicating whether the filter uses MemberFdp for AcceptAll.
     * @param memberIdList A list of integers representing the id of the members.
     * @exception Exception  if anything goes wrong...
     */
    private static MemberFilter getMemberFilter(boolean isAcceptAll, List<Integer> memberIdList)
        throws Exception {

        MemberFilter filter = new MemberFilter();

        // contruct & init a MemberFilter
        final MemberFDP fdp = new MemberFDP();
        // Either the accept-all flag or the member list is set, never both; with the flag set,
        // memberIdList is not read.
        if (!isAcceptAll) {
            ArrayList<Member> members = new ArrayList<Member>();
            for (final Integer i: memberIdList) {
                final Integer j = i;
                // Only getId matters to these tests; the other methods of the stub return false or
                // null.
                members.add(new Member() {

                    private static final long serialVersionUID = 1L;

                    public boolean isA(@SuppressWarnings("rawtypes") Class type) {
                        return false;
                    }

                    public boolean equals(@SuppressWarnings("rawtypes") Class type, String id) {
                        return false;
                    }

                    public String getIconName() {
                        return null;
                    }

                    public String getLabel() {
                        return null;
                    }

                    public String getId() {
                        return j.toString();
                    }

                    public void setLabel(String label) {
                    }
                });
            }
            // The whole list is handed to the FDP at once, after every stub has been built.
            fdp.addMemberList(members);
        }
        else {
            fdp.setAcceptAll(isAcceptAll);
        }
        try {
            // The filter reads its settings from the FDP during init; the second argument is
            // passed as null.
            filter.init(fdp, null);
            return filter;
        }
        catch (Exception e) {
            throw e;
        }
    }

    /**
     * Return an initialised MemberFilter instance.
     *
     * @return an initialised object of type MemberFilter.
     * @exception Exception  if anything goes wrong...
     */
    public static MemberFilter instanceWithMembers0_29Without16_28_27() throws Exception {
        // Rebuilds the shared list first, so callers outside this test class get a filled list
        // even if no test instance has been created.
        createMemberList();
        return getMemberFilter(false, MEMBERS_0_TO_29_BUT_NOT_16_27_28);
    }

    /**
     * createMemberList.
     */
    private static void createMemberList() {
        // A new list replaces the old one, so repeated calls never leave duplicate ids behind.
        MEMBERS_0_TO_29_BUT_NOT_16_27_28 = new ArrayList<Integer>();
        for (int i = 0; i < 30; i++) {
            if (i != 16 && i != 28 && i != 27) {
                MEMBERS_0_TO_29_BUT_NOT_16_27_28.add(i);
            }
        }
    }

    /**
     *
     * Dummy object with a device id that is not a DeviceRetrievable.
     *
     */
    class Dummy {
        /**
         * Holds the id returned by the method whose name matches the interface's, without
         * implementing it.
         */
        Integer id;

        public Dummy(int i) {
            id = i;
        }

        public Integer getUniqueDeviceId() {
            return id;
        }

    }

}
