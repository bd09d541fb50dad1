/*
 * Exercises the four JGroupView constructors, its title and model accessors, and moving a
 * GroupViewUserProfile in both directions between the view and a StandardGroupingViewer. The
 * constructor builds one GenericTableModel per test instance from ForTestColumnFactory. setUp
 * gives each test a default JGroupView, which tests replace when they need another constructor.
 * assertAttributes then checks the title and model together.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.groups.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.GroupViewUserProfile;
import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.StandardGroupingViewer.StandardGroupingViewer;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.groups.JGroupView;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.manutest.views.tables.ForTestColumnFactory;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.GenericTableModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import junit.framework.TestCase;

public class JGroupViewTest extends TestCase {
    /**
     * Title passed to the named constructor and to setTitle. The unnamed constructors must instead
     * give an empty string, not null.
     */
    private static final String g_JGroupViewName = "ForTest-JGroupView";

    private TableModel m_dataModel    = null;
    
    private JGroupView m_view         = null;


    public JGroupViewTest(String name) {
        super(name);    

        // Built with null as its second argument. The tests expect a view given this model to
        // report it back unchanged.
        this.m_dataModel = new GenericTableModel(new ForTestColumnFactory(), null);
    }


    public void setUp() {
        this.m_view = new JGroupView();
    }
    

    public void tearDown() {
        this.m_view = null;
    }


    /**
     * With no model supplied, the view must create its own DefaultTableModel, so the
     * assertAttributes check compares the view with its own model and only the empty title is
     * really tested.
     */
    public void testJGroupView_1() {
        assertNotNull(this.m_view.getModel());
        assertTrue(this.m_view.getModel() instanceof DefaultTableModel);
        assertAttributes("", this.m_view.getModel(), this.m_view);
    }
    

    public void testJGroupView_2() {
        this.m_view = new JGroupView(g_JGroupViewName);

        assertNotNull(this.m_view.getModel());
        assertTrue(this.m_view.getModel() instanceof DefaultTableModel);
        assertAttributes(g_JGroupViewName, this.m_view.getModel(), this.m_view);
    }
    

    /**
     * No DefaultTableModel check here, because the supplied model is a GenericTableModel and the
     * view must return exactly that one.
     */
    public void testJGroupView_3() {
        this.m_view = new JGroupView(this.m_dataModel);
        assertAttributes("", this.m_dataModel, this.m_view);
    }
    

    public void testJGroupView_4() {
        this.m_view = new JGroupView(this.m_dataModel, g_JGroupViewName);
        assertAttributes(g_JGroupViewName, this.m_dataModel, this.m_view);
    }
    
    
    public void testSetGetTitle() {
        this.m_view.setTitle(g_JGroupViewName);
        assertEquals(g_JGroupViewName, this.m_view.getTitle());
    }
    
    
    public void testSetGetModel() {
        this.m_view.setModel(this.m_dataModel);
        assertEquals(this.m_dataModel, this.m_view.getModel());
    }
    

    /**
     * Sets each viewer setting, then reads it back through the profile that getUserProfile builds:
     * chart column 1, the list [1] as both column order and grouping hierarchy, and show-null
     * value 0.
     */
    public void testGetUserProfile() {
        List<Integer> listInteger = new ArrayList<>();
        listInteger.add(Integer.valueOf(1));
        
        this.m_view.setModel(this.m_dataModel);
        
        this.m_view.setViewer(new StandardGroupingViewer());
        this.m_view.getViewer().setChartColumnId(1);
        this.m_view.getViewer().setColumnsAndOrder(listInteger);
        this.m_view.getViewer().setGroupingHierarchy(listInteger);
        this.m_view.getViewer().setShowNullValue(0);
        
        Serializable userProfile = this.m_view.getUserProfile();
        
        assertTrue(userProfile instanceof GroupViewUserProfile);

        GroupViewUserProfile groupViewUserProfile = (GroupViewUserProfile)userProfile;
        
        assertEquals(Integer.valueOf(1), groupViewUserProfile.getChartColumnId());
        assertEquals(listInteger, groupViewUserProfile.getColumnOrders());
        assertEquals(listInteger, groupViewUserProfile.getGroupHierarchies());
        assertEquals(0, groupViewUserProfile.getShowNullValue());
    }
    
    
    /**
     * Works the other way round: a profile is pushed into the viewer, which must then report chart
     * column 1 and show-null value 1.
     */
    public void testSetUserProfile() throws Exception {
        List<Integer> listInteger = new ArrayList<>();
        listInteger.add(Integer.valueOf(1));
        
        this.m_view.setModel(this.m_dataModel);
        
        this.m_view.setViewer(new StandardGroupingViewer());
        
        // The chart column id is set separately, so the show-null value of 1 expected below can
        // only come from this constructor's first argument.
        GroupViewUserProfile groupViewUserProfile = new GroupViewUserProfile(1, listInteger, listInteger);
        groupViewUserProfile.setChartColumnId(1);

        this.m_view.setUserProfile(groupViewUserProfile);
        assertEquals(Integer.valueOf(1), this.m_view.getViewer().getChartColumnId()); 
        assertEquals(1, this.m_view.getViewer().getShowNullValue());
    }
   
    
    /**
     * Compares both values with equals. Callers pass the view's own model for the default
     * constructors and the shared test model otherwise.
     */
    private void assertAttributes(String title, TableModel dataModel, JGroupView view) {
        assertEquals(title, view.getTitle());
        assertEquals(dataModel, view.getModel());
    }
}
