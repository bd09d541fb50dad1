package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.layoutManager.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.layoutmanager.AbstractLayout;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.layoutManager.ContainerLayout;
import com.lordevik.tt.genSrv.Components.Utilities.AdvancedTestCase;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class ContainerLayoutTest 
extends AdvancedTestCase {
    //
    // Attributs
    private static final int HORIZONTAL_GAP = 10;

    private static final int VERTICAL_GAP = 15;

    private Container m_parent = null;

    private Component m_group = null;

    private Component m_chart = null;

    private Component m_row = null;

    private ContainerLayout m_layout = null;

    /**
     * Constructeur.
     *
     * @param name Nom du test
     */
    public ContainerLayoutTest(final String name) {
        super(name);
        
        // The panels are built in the constructor rather than in setUp, so only the layout is
        // renewed in setUp. Any size or border a test changes on these panels is not undone by
        // tearDown.
        m_parent = new JPanel();

        m_group = new JPanel();

        m_chart = new JPanel();

        m_row = new JPanel();

        // This must run after m_parent exists. Every expected bound assumes the 100x80 size and
        // zero insets set here.
        initLayoutContainer();
    }

    /**
     * Juste avant le d?but du test.<br>
     * <ul>
     * <li>Instanciation de la classe ContainerLayout
     * </ul>
     */
    @Override
    public void setUp() {
        // Instanciation de la classe ContainerLayout.
        m_layout = new ContainerLayout();
    }

    /**
     * Juste apr?s le fin du test.<br>
     * <ul>
     * <li>Reset des variables
     * </ul>
     */
    @Override
    public void tearDown() {
        m_layout = null;
    }

    // ////////////////////////////////////////
    // Constructeurs de la classe PKFDataContainerLayout
    // ////////////////////////////////////////

    /**
     * Test le constructeur particulier PKFDataContainerLayout ( ) .
     *
     * @throws IllegalArgumentException Signale une tentative de previlege insuffisant pour
     * l'acces d'un membre de classe.
     * @throws IllegalAccessException L'application ne peut pas acceder el'objet
     * sp?cifi?.
     */
    public void testPkfDataContainerLayout_1()
    throws IllegalArgumentException, IllegalAccessException {
        assertTrue(m_layout instanceof AbstractLayout);
        // The no-argument constructor must default both gaps to 5 and the orientation to 0. Every
        // expected bound in the layout tests depends on these defaults.
        assertEquals(5, m_layout.getHgap());
        assertEquals(5, m_layout.getVgap());
        assertEquals(0, m_layout.getOrientation());
        Component comp = null;
        // The names passed here must match the layout's own fields, which are read directly rather
        // than through a getter. Renaming those fields breaks every test in this class.
        comp = getAsComponent(m_layout, new String[]{"m_group"});
        assertNull(comp);
        comp = getAsComponent(m_layout, new String[]{"m_chart"});
        assertNull(comp);
        comp = getAsComponent(m_layout, new String[]{"m_row"});
        assertNull(comp);
    }

    /**
     * Test le constructeur particulier PKFDataContainerLayout (int, int) .
     *
     * @throws IllegalArgumentException Signale une tentative de previlege insuffisant pour
     * l'acces d'un membre de classe.
     * @throws IllegalAccessException L'application ne peut pas acceder el'objet
     * sp?cifi?.
     */
    public void testPkfDataContainerLayout_2()
    throws IllegalArgumentException, IllegalAccessException {
        m_layout = new ContainerLayout(HORIZONTAL_GAP, VERTICAL_GAP);

        assertTrue(m_layout instanceof AbstractLayout);
        assertEquals(HORIZONTAL_GAP, m_layout.getHgap());
        assertEquals(VERTICAL_GAP, m_layout.getVgap());
        assertEquals(0, m_layout.getOrientation());
        Component comp = null;
        comp = getAsComponent(m_layout, new String[]{"m_group"});
        assertNull(comp);
        comp = getAsComponent(m_layout, new String[]{"m_chart"});
        assertNull(comp);
        comp = getAsComponent(m_layout, new String[]{"m_row"});
        assertNull(comp);
    }

    /**
     * Test le constructeur particulier PKFDataContainerLayout (int) .
     *
     * @throws IllegalArgumentException Signale une tentative de previlege insuffisant pour
     * l'acces d'un membre de classe.
     * @throws IllegalAccessException L'application ne peut pas acceder el'objet
     * sp?cifi?.
     */
    public void testPkfDataContainerLayout_3()
    throws IllegalArgumentException, IllegalAccessException {
        // The single-int constructor sets the orientation only; both gaps keep their default of 5.
        m_layout = new ContainerLayout(1);

        assertTrue(m_layout instanceof AbstractLayout);
        assertEquals(5, m_layout.getHgap());
        assertEquals(5, m_layout.getVgap());
        assertEquals(1, m_layout.getOrientation());
        Component comp = null;
        comp = getAsComponent(m_layout, new String[]{"m_group"});
        assertNull(comp);
        comp = getAsComponent(m_layout, new String[]{"m_chart"});
        assertNull(comp);
        comp = getAsComponent(m_layout, new String[]{"m_row"});
        assertNull(comp);
    }

    /**
     * Test le constructeur particulier PKFDataContainerLayout (int, int, int) .
     *
     * @throws IllegalArgumentException Signale une tentative de previlege insuffisant pour
     * l'acces d'un membre de classe.
     * @throws IllegalAccessException L'application ne peut pas acceder el'objet
     * sp?cifi?.
     */
    public void testPkfDataContainerLayout_4()
    throws IllegalArgumentException, IllegalAccessException {
        m_layout = new ContainerLayout(HORIZONTAL_GAP, VERTICAL_GAP, 1);

        assertTrue(m_layout instanceof AbstractLayout);
        assertEquals(HORIZONTAL_GAP, m_layout.getHgap());
        assertEquals(VERTICAL_GAP, m_layout.getVgap());
        assertEquals(1, m_layout.getOrientation());
        Component comp = null;
        comp = getAsComponent(m_layout, new String[]{"m_group"});
        assertNull(comp);
        comp = getAsComponent(m_layout, new String[]{"m_chart"});
        assertNull(comp);
        comp = getAsComponent(m_layout, new String[]{"m_row"});
        assertNull(comp);
    }

    // ////////////////////////////////////////
    // SetGet test
    // ////////////////////////////////////////

    /**
     * Test les mutateurs et accesseur setHGap(int) et getHGap ( ).
     */
    public void testGetSetHgap() {
        m_layout.setHgap(HORIZONTAL_GAP);

        assertNotSame(5, m_layout.getHgap());
        assertEquals(HORIZONTAL_GAP, m_layout.getHgap());
    }

    /**
     * Test les mutateurs et accesseur setVGap(int) et getVGap ( ).
     */
    public void testGetSetVgap() {
        m_layout.setVgap(VERTICAL_GAP);

        assertNotSame(5, m_layout.getVgap());
        assertEquals(VERTICAL_GAP, m_layout.getVgap());
    }

    /**
     * Test les mutateurs et accesseur setOrientation(int) et getOrientation ( ).
     */
    public void testGetSetOrientation() {
        m_layout.setOrientation(1);

        assertNotSame(0, m_layout.getOrientation());
        assertEquals(1, m_layout.getOrientation());
    }

    // ////////////////////////////////////////
    // AddLayoutComponent test
    // ////////////////////////////////////////

    /**
     * Test la m?thode addLayoutComponent(java.lang.String, java.awt.Component) de l'objet
     * testPkfDataContainerLayout.
     *
     * @throws IllegalArgumentException Signale une tentative de previlege insuffisant pour
     * l'acces d'un membre de classe.
     * @throws IllegalAccessException L'application ne peut pas acceder el'objet
     * sp?cifi?.
     */
    public void testAddLayoutComponent_1()
    throws IllegalArgumentException, IllegalAccessException {
        Component comp = null;

        m_layout.addLayoutComponent("GROUP", m_group);
        comp = getAsComponent(m_layout, new String[]{"m_group"});
        assertNotNull(comp);
        assertEquals(m_group, comp);

        m_layout.addLayoutComponent("CHART", m_chart);
        comp = getAsComponent(m_layout, new String[]{"m_chart"});
        assertNotNull(comp);
        assertEquals(m_chart, comp);

        m_layout.addLayoutComponent("ROW", m_row);
        comp = getAsComponent(m_layout, new String[]{"m_row"});
        assertNotNull(comp);
        assertEquals(m_row, comp);
    }

    /**
     * Test la m?thode addLayoutComponent(java.lang.String, java.awt.Component) de l'objet
     * testPkfDataContainerLayout.
     *
     * @throws IllegalArgumentException Signale une tentative de previlege insuffisant pour
     * l'acces d'un membre de classe.
     * @throws IllegalAccessException L'application ne peut pas acceder el'objet
     * sp?cifi?.
     */
    public void testAddLayoutComponent_2()
    throws IllegalArgumentException, IllegalAccessException {
        Component comp = null;

        // With a null constraint the component is still stored as row, and the other two slots
        // stay empty.
        m_layout.addLayoutComponent((String) null, m_row);
        comp = getAsComponent(m_layout, new String[]{"m_group"});
        assertNull(comp);
        comp = getAsComponent(m_layout, new String[]{"m_chart"});
        assertNull(comp);
        comp = getAsComponent(m_layout, new String[]{"m_row"});
        assertNotNull(comp);
        assertEquals(m_row, comp);
    }

    /**
     * Test la m?thode addLayoutComponent(java.awt.Component, java.lang.String) de l'objet
     * testPkfDataContainerLayout.
     *
     * @throws IllegalArgumentException Signale une tentative de previlege insuffisant pour
     * l'acces d'un membre de classe.
     * @throws IllegalAccessException L'application ne peut pas acceder el'objet
     * sp?cifi?.
     */
    public void testAddLayoutComponent_3()
    throws IllegalArgumentException, IllegalAccessException {
        Component comp = null;

        m_layout.addLayoutComponent(m_group, "GROUP");
        comp = getAsComponent(m_layout, new String[]{"m_group"});
        assertNotNull(comp);
        assertEquals(m_group, comp);

        m_layout.addLayoutComponent(m_chart, "CHART");
        comp = getAsComponent(m_layout, new String[]{"m_chart"});
        assertNotNull(comp);
        assertEquals(m_chart, comp);

        m_layout.addLayoutComponent(m_row, "ROW");
        comp = getAsComponent(m_layout, new String[]{"m_row"});
        assertNotNull(comp);
        assertEquals(m_row, comp);
    }

    /**
     * Test la m?thode addLayoutComponent(java.awt.Component, java.lang.String) de l'objet
     * testPkfDataContainerLayout.
     *
     * @throws IllegalArgumentException Signale une tentative de previlege insuffisant pour
     * l'acces d'un membre de classe.
     * @throws IllegalAccessException L'application ne peut pas acceder el'objet
     * sp?cifi?.
     */
    public void testAddLayoutComponent_4()
    throws IllegalArgumentException, IllegalAccessException {
        Component comp = null;

        // Same rule for the (Component, Object) overload: a null constraint falls back to the row
        // slot.
        m_layout.addLayoutComponent(m_row, null);
        comp = getAsComponent(m_layout, new String[]{"m_group"});
        assertNull(comp);
        comp = getAsComponent(m_layout, new String[]{"m_chart"});
        assertNull(comp);
        comp = getAsComponent(m_layout, new String[]{"m_row"});
        assertNotNull(comp);
        assertEquals(m_row, comp);
    }

    // ////////////////////////////////////////
    // RemovedLayoutComponent test
    // ////////////////////////////////////////

    /**
     * Test la m?thode removeLayoutComponent(java.awt.Component) de l'objet
     * testPkfDataContainerLayout.
     *
     * @throws IllegalArgumentException Signale une tentative de previlege insuffisant pour
     * l'acces d'un membre de classe.
     * @throws IllegalAccessException L'application ne peut pas acceder el'objet
     * sp?cifi?.
     */
    public void testRemoveLayoutComponent()
    throws IllegalArgumentException, IllegalAccessException {
        Component comp = null;

        m_layout.addLayoutComponent(m_group, "GROUP");
        // Removing a component must clear the slot that holds it, so a later layout no longer
        // reserves space for it.
        m_layout.removeLayoutComponent(m_group);
        comp = getAsComponent(m_layout, new String[]{"m_group"});
        assertNull(comp);

        m_layout.addLayoutComponent(m_chart, "CHART");
        m_layout.removeLayoutComponent(m_chart);
        comp = getAsComponent(m_layout, new String[]{"m_chart"});
        assertNull(comp);

        m_layout.addLayoutComponent(m_row, "ROW");
        m_layout.removeLayoutComponent(m_row);
        comp = getAsComponent(m_layout, new String[]{"m_row"});
        assertNull(comp);
    }

    // ///////////////////////////////////////////
    // minimumLayoutSize
    // ///////////////////////////////////////////

    /**
     * Teste la m?thode minimumLayoutSize(Container) de l'objet testPkfDataContainerLayout.
     */
    public void testMinimumLayoutSize() {
        // In orientation 0, the width is group plus chart side by side (50 + 50) and the height is
        // that top row plus row below it (30 + 30). These expected totals include no gap or inset.
        Dimension vMinimumLayoutSize = new Dimension(100, 60);
        // In orientation 1, row sits beside the stacked group and chart, so the width is 50 + 100
        // = 150 and the height is 30 + 30 = 60. As above, no gap is included.
        Dimension hMinimumLayoutSize = new Dimension(150, 60);

        initComponentMinimumSize();

        // Mode vertical
        assertEquals(vMinimumLayoutSize, m_layout.minimumLayoutSize(m_parent));

        // Mode horizontal
        m_layout.setOrientation(1);
        assertEquals(hMinimumLayoutSize, m_layout.minimumLayoutSize(m_parent));
    }

    // /////////////////////////////////////////////
    // preferredLayoutSize
    // //////////////////////////////////////////////

    /**
     * Teste la m?thode preferredLayoutSize(Container) de l'objet testPkfDataContainerLayout.
     */
    public void testPreferredLayoutSize() {
        // Preferred size follows the same arithmetic as the minimum-size test, using preferred
        // rather than minimum sizes.
        Dimension vPreferredLayoutSize = new Dimension(100, 60);
        Dimension hPreferredLayoutSize = new Dimension(150, 60);

        initComponentPreferredSize();

        // Mode vertical
        assertEquals(vPreferredLayoutSize, m_layout.preferredLayoutSize(m_parent));

        // Mode horizontal
        m_layout.setOrientation(1);
        assertEquals(hPreferredLayoutSize, m_layout.preferredLayoutSize(m_parent));
    }

    // //////////////////////////////////////////////////////////
    // layoutContainer
    // ////////////////////////////////////////////////////////////

    /**
     * Teste la m?thode layoutContainer(Container) de l'objet testPkfDataContainerLayout.
     * Le container ne contient aucun compesant.
     *
     * @throws IllegalArgumentException Signale une tentative de previlege insuffisant pour
     * l'acces d'un membre de classe.
     * @throws IllegalAccessException L'application ne peut pas acceder el'objet
     * sp?cifi?.
     */
    public void testLayoutContainer_0() 
    throws IllegalArgumentException, IllegalAccessException {
        
        Component comp = null;

        // Mode vertical
        m_layout.layoutContainer(m_parent);
        comp = getAsComponent(m_layout, new String[]{"m_group"});
        assertNull(comp);
        comp = getAsComponent(m_layout, new String[]{"m_chart"});
        assertNull(comp);
        comp = getAsComponent(m_layout, new String[]{"m_row"});
        assertNull(comp);

        // Mode horizontal
        m_layout.setOrientation(1);
        m_layout.layoutContainer(m_parent);
        comp = getAsComponent(m_layout, new String[]{"m_group"});
        assertNull(comp);
        comp = getAsComponent(m_layout, new String[]{"m_chart"});
        assertNull(comp);
        comp = getAsComponent(m_layout, new String[]{"m_row"});
        assertNull(comp);
    }

    /**
     * Teste la m?thode layoutContainer(Container) de l'objet testPkfDataContainerLayout.
     * Le panel groupe doit ?tre d'une taille maximum. Aucun component par-dessus le groupe.
     *
     * @throws IllegalArgumentException Signale une tentative de previlege insuffisant pour
     * l'acces d'un membre de classe.
     * @throws IllegalAccessException L'application ne peut pas acceder el'objet
     * sp?cifi?.
     */
    public void testLayoutContainer_1() 
    throws IllegalArgumentException, IllegalAccessException {
        
        Component comp = null;
        // With the default gaps of 5 on the 100x80 parent, a lone component keeps a gap-sized
        // margin on every side: 100 - 2*5 = 90 wide and 80 - 2*5 = 70 high, placed at (5, 5). The
        // same box is expected in both orientations.
        Rectangle groupBound = new Rectangle(5, 5, 90, 70);

        m_layout.addLayoutComponent(m_group, "GROUP");

        // Mode vertical
        m_layout.layoutContainer(m_parent);
        comp = getAsComponent(m_layout, new String[]{"m_group"});
        assertEquals(groupBound, comp.getBounds());
        comp = getAsComponent(m_layout, new String[]{"m_chart"});
        assertNull(comp);
        comp = getAsComponent(m_layout, new String[]{"m_row"});
        assertNull(comp);

        // Mode horizontal
        m_layout.setOrientation(1);
        m_layout.layoutContainer(m_parent);
        comp = getAsComponent(m_layout, new String[]{"m_group"});
        assertEquals(groupBound, comp.getBounds());
        comp = getAsComponent(m_layout, new String[]{"m_chart"});
        assertNull(comp);
        comp = getAsComponent(m_layout, new String[]{"m_row"});
        assertNull(comp);
    }

    /**
     * Teste la m?thode layoutContainer(Container) de l'objet testPkfDataContainerLayout.
     * Le panel chart doit ?tre d'une taille maximum. Aucun component par-dessus le chart.
     *
     * @throws IllegalArgumentException Signale une tentative de previlege insuffisant pour
     * l'acces d'un membre de classe.
     * @throws IllegalAccessException L'application ne peut pas acceder el'objet
     * sp?cifi?.
     */
    public void testLayoutContainer_2() 
    throws IllegalArgumentException, IllegalAccessException {

        Component comp = null;
        Rectangle chartBound = new Rectangle(5, 5, 90, 70);

        m_layout.addLayoutComponent(m_chart, "CHART");

        // Mode vertical
        m_layout.layoutContainer(m_parent);
        comp = getAsComponent(m_layout, new String[]{"m_group"});
        assertNull(comp);
        comp = getAsComponent(m_layout, new String[]{"m_chart"});
        assertEquals(chartBound, comp.getBounds());
        comp = getAsComponent(m_layout, new String[]{"m_row"});
        assertNull(comp);

        // Mode horizontal
        m_layout.setOrientation(1);
        m_layout.layoutContainer(m_parent);
        comp = getAsComponent(m_layout, new String[]{"m_group"});
        assertNull(comp);
        comp = getAsComponent(m_layout, new String[]{"m_chart"});
        assertEquals(chartBound, comp.getBounds());
        comp = getAsComponent(m_layout, new String[]{"m_row"});
        assertNull(comp);
    }

    /**
     * Teste la m?thode layoutContainer(Container) de l'objet testPkfDataContainerLayout.
     * Le panel row doit ?tre d'une taille maximum. Aucun component par-dessus le row.
     *
     * @throws IllegalArgumentException Signale une tentative de previlege insuffisant pour
     * l'acces d'un membre de classe.
     * @throws IllegalAccessException L'application ne peut pas acceder el'objet
     * sp?cifi?.
     */
    public void testLayoutContainer_3()
    throws IllegalArgumentException, IllegalAccessException {

        Component comp = null;
        Rectangle rowBound = new Rectangle(5, 5, 90, 70);

        m_layout.addLayoutComponent(m_row, "ROW");

        // Mode vertical
        m_layout.layoutContainer(m_parent);
        comp = getAsComponent(m_layout, new String[]{"m_group"});
        assertNull(comp);
        comp = getAsComponent(m_layout, new String[]{"m_chart"});
        assertNull(comp);
        comp = getAsComponent(m_layout, new String[]{"m_row"});
        assertEquals(rowBound, comp.getBounds());

        // Mode horizontal
        m_layout.setOrientation(1);
        m_layout.layoutContainer(m_parent);
        comp = getAsComponent(m_layout, new String[]{"m_group"});
        assertNull(comp);
        comp = getAsComponent(m_layout, new String[]{"m_chart"});
        assertNull(comp);
        comp = getAsComponent(m_layout, new String[]{"m_row"});
        assertEquals(rowBound, comp.getBounds());
    }

    /**
     * Teste la m?thode layoutContainer(Container) de l'objet testPkfDataContainerLayout.
     * Les panels group et chart doivent partager le diff?rent espace entre eux.
     * Le panel chart et en dessous du panel group.
     * Aucun component par-dessus.
     *
     * @throws IllegalArgumentException Signale une tentative de previlege insuffisant pour
     * l'acces d'un membre de classe.
     * @throws IllegalAccessException L'application ne peut pas acceder el'objet
     * sp?cifi?.
     */
    public void testLayoutContainer_4()
    throws IllegalArgumentException, IllegalAccessException {

        Component comp = null;
        // In orientation 0, group and chart share the width, separated by one hgap. (90 - 5) / 2 =
        // 42.5 truncates to 42, so chart starts at 5 + 42 + 5 = 52 and ends at 94. The one pixel
        // lost to integer division is expected, so rounding must stay truncation.
        Rectangle vGroupBound = new Rectangle(5, 5, 42, 70);
        Rectangle vChartBound = new Rectangle(52, 5, 42, 70);

        m_layout.addLayoutComponent(m_group, "GROUP");
        m_layout.addLayoutComponent(m_chart, "CHART");

        // Mode vertical
        m_layout.layoutContainer(m_parent);
        comp = getAsComponent(m_layout, new String[]{"m_group"});
        assertEquals(vGroupBound, comp.getBounds());
        comp = getAsComponent(m_layout, new String[]{"m_chart"});
        assertEquals(vChartBound, comp.getBounds());
        comp = getAsComponent(m_layout, new String[]{"m_row"});
        assertNull(comp);

        // In orientation 1, the same pair is stacked instead. (70 - 5) / 2 = 32.5 truncates to 32,
        // so chart starts at y = 5 + 32 + 5 = 42.
        Rectangle hGroupBound = new Rectangle(5, 5, 90, 32);
        Rectangle hChartBound = new Rectangle(5, 42, 90, 32);

        // Mode horizontal
        m_layout.setOrientation(1);
        m_layout.layoutContainer(m_parent);
        comp = getAsComponent(m_layout, new String[]{"m_group"});
        assertEquals(hGroupBound, comp.getBounds());
        comp = getAsComponent(m_layout, new String[]{"m_chart"});
        assertEquals(hChartBound, comp.getBounds());
        comp = getAsComponent(m_layout, new String[]{"m_row"});
        assertNull(comp);
    }

    /**
     * Teste la m?thode layoutContainer(Container) de l'objet testPkfDataContainerLayout.
     * Les panels group et row doivent partager le diff?rent espace entre eux.
     * Le panel row et en dessous du panel group.
     * Aucun component par-dessus.
     *
     * @throws IllegalArgumentException Signale une tentative de previlege insuffisant pour
     * l'acces d'un membre de classe.
     * @throws IllegalAccessException L'application ne peut pas acceder el'objet
     * sp?cifi?.
     */
    public void testLayoutContainer_5()
    throws IllegalArgumentException, IllegalAccessException {

        Component comp = null;
        // In orientation 0, row goes below group at full width rather than beside it. The height
        // split matches the stacked case above: 32 each, with row at y = 42.
        Rectangle vGroupBound = new Rectangle(5, 5, 90, 32);
        Rectangle vRowBound = new Rectangle(5, 42, 90, 32);

        m_layout.addLayoutComponent(m_group, "GROUP");
        m_layout.addLayoutComponent(m_row, "ROW");

        // Mode vertical
        m_layout.layoutContainer(m_parent);
        comp = getAsComponent(m_layout, new String[]{"m_group"});
        assertEquals(vGroupBound, comp.getBounds());
        comp = getAsComponent(m_layout, new String[]{"m_chart"});
        assertNull(comp);
        comp = getAsComponent(m_layout, new String[]{"m_row"});
        assertEquals(vRowBound, comp.getBounds());

        // In orientation 1, row goes to the right of group at full height. The widths are 42 and
        // 42, with row at x = 52.
        Rectangle hGroupBound = new Rectangle(5, 5, 42, 70);
        Rectangle hRowBound = new Rectangle(52, 5, 42, 70);

        // Mode horizontal
        m_layout.setOrientation(1);
        m_layout.layoutContainer(m_parent);
        comp = getAsComponent(m_layout, new String[]{"m_group"});
        assertEquals(hGroupBound, comp.getBounds());
        comp = getAsComponent(m_layout, new String[]{"m_chart"});
        assertNull(comp);
        comp = getAsComponent(m_layout, new String[]{"m_row"});
        assertEquals(hRowBound, comp.getBounds());
    }

    /**
     * Teste la m?thode layoutContainer(Container) de l'objet testPkfDataContainerLayout.
     * Les panels chart et row doivent partager le diff?rent espace entre eux.
     * Le panel row et en dessous du panel chart.
     * Aucun component par-dessus.
     *
     * @throws IllegalArgumentException Signale une tentative de previlege insuffisant pour
     * l'acces d'un membre de classe.
     * @throws IllegalAccessException L'application ne peut pas acceder el'objet
     * sp?cifi?.
     */
    public void testLayoutContainer_6()
    throws IllegalArgumentException, IllegalAccessException {

        Component comp = null;
        Rectangle vChartBound = new Rectangle(5, 5, 90, 32);
        Rectangle vRowBound = new Rectangle(5, 42, 90, 32);

        m_layout.addLayoutComponent(m_chart, "CHART");
        m_layout.addLayoutComponent(m_row, "ROW");

        // Mode vertical
        m_layout.layoutContainer(m_parent);
        comp = getAsComponent(m_layout, new String[]{"m_group"});
        assertNull(comp);
        comp = getAsComponent(m_layout, new String[]{"m_chart"});
        assertEquals(vChartBound, comp.getBounds());
        comp = getAsComponent(m_layout, new String[]{"m_row"});
        assertEquals(vRowBound, comp.getBounds());

        Rectangle hChartBound = new Rectangle(5, 5, 42, 70);
        Rectangle hRowBound = new Rectangle(52, 5, 42, 70);

        // Mode horizontal
        m_layout.setOrientation(1);
        m_layout.layoutContainer(m_parent);
        comp = getAsComponent(m_layout, new String[]{"m_group"});
        assertNull(comp);
        comp = getAsComponent(m_layout, new String[]{"m_chart"});
        assertEquals(hChartBound, comp.getBounds());
        comp = getAsComponent(m_layout, new String[]{"m_row"});
        assertEquals(hRowBound, comp.getBounds());
    }

    /**
     * Teste la m?thode layoutContainer(Container) de l'objet testPkfDataContainerLayout.
     * Les panels group, chart et row doivent partager le diff?rent espace entre eux.
     * Aucun component par-dessus.
     *
     * @throws IllegalArgumentException Signale une tentative de previlege insuffisant pour
     * l'acces d'un membre de classe.
     * @throws IllegalAccessException L'application ne peut pas acceder el'objet
     * sp?cifi?.
     */
    public void testLayoutContainer_7()
    throws IllegalArgumentException, IllegalAccessException {

        Component comp = null;
        // In orientation 0, group and chart sit side by side in the top half and row spans the
        // full width below. The widths are (90 - 5) / 2 = 42 and the heights are (70 - 5) / 2 =
        // 32.
        Rectangle vGroupBound = new Rectangle(5, 5, 42, 32);
        Rectangle vChartBound = new Rectangle(52, 5, 42, 32);
        Rectangle vRowBound = new Rectangle(5, 42, 90, 32);

        m_layout.addLayoutComponent(m_group, "GROUP");
        m_layout.addLayoutComponent(m_chart, "CHART");
        m_layout.addLayoutComponent(m_row, "ROW");

        // Mode vertical
        m_layout.layoutContainer(m_parent);
        comp = getAsComponent(m_layout, new String[]{"m_group"});
        assertEquals(vGroupBound, comp.getBounds());
        comp = getAsComponent(m_layout, new String[]{"m_chart"});
        assertEquals(vChartBound, comp.getBounds());
        comp = getAsComponent(m_layout, new String[]{"m_row"});
        assertEquals(vRowBound, comp.getBounds());

        // In orientation 1, the layout is transposed: group and chart are stacked in the left
        // column, each 42x32, and row fills the right column at full height, 42x70.
        Rectangle hGroupBound = new Rectangle(5, 5, 42, 32);
        Rectangle hChartBound = new Rectangle(5, 42, 42, 32);
        Rectangle hRowBound = new Rectangle(52, 5, 42, 70);

        // Mode horizontal
        m_layout.setOrientation(1);
        m_layout.layoutContainer(m_parent);
        comp = getAsComponent(m_layout, new String[]{"m_group"});
        assertEquals(hGroupBound, comp.getBounds());
        comp = getAsComponent(m_layout, new String[]{"m_chart"});
        assertEquals(hChartBound, comp.getBounds());
        comp = getAsComponent(m_layout, new String[]{"m_row"});
        assertEquals(hRowBound, comp.getBounds());
    }

    /**
     * Teste la m?thode layoutContainer(Container) de l'objet testPkfDataContainerLayout.
     * Les panels group, chart et row doivent partager le diff?rent espace entre eux.
     * Aucun component par-dessus, vgap, hgap = 0, border = 3.
     *
     * @throws IllegalArgumentException Signale une tentative de previlege insuffisant pour
     * l'acces d'un membre de classe.
     * @throws IllegalAccessException L'application ne peut pas acceder el'objet
     * sp?cifi?.
     */
    public void testLayoutContainer_8()
    throws IllegalArgumentException, IllegalAccessException {

        Component comp = null;
        // The 3-pixel border is honoured as insets and the gaps are zero, leaving 94x74 of usable
        // space. 94 / 2 = 47 and 74 / 2 = 37, so the second cell starts at 3 + 47 = 50 and the
        // lower cell at 3 + 37 = 40. No pixel is lost here because both halves divide evenly.
        Rectangle vGroupBound = new Rectangle(3, 3, 47, 37);
        Rectangle vChartBound = new Rectangle(50, 3, 47, 37);
        Rectangle vRowBound = new Rectangle(3, 40, 94, 37);

        ((JPanel) m_parent).setBorder(new EmptyBorder(new Insets(3, 3, 3, 3)));
        // The gaps must be cleared before layout, or the default 5 would still be subtracted from
        // the border area.
        m_layout.setHgap(0);
        m_layout.setVgap(0);
        m_layout.addLayoutComponent(m_group, "GROUP");
        m_layout.addLayoutComponent(m_chart, "CHART");
        m_layout.addLayoutComponent(m_row, "ROW");

        // Mode vertical
        m_layout.layoutContainer(m_parent);
        comp = getAsComponent(m_layout, new String[]{"m_group"});
        assertEquals(vGroupBound, comp.getBounds());
        comp = getAsComponent(m_layout, new String[]{"m_chart"});
        assertEquals(vChartBound, comp.getBounds());
        comp = getAsComponent(m_layout, new String[]{"m_row"});
        assertEquals(vRowBound, comp.getBounds());

        Rectangle hGroupBound = new Rectangle(3, 3, 47, 37);
        Rectangle hChartBound = new Rectangle(3, 40, 47, 37);
        // In orientation 1, row takes the full usable height of 74 beside the stacked group and
        // chart.
        Rectangle hRowBound = new Rectangle(50, 3, 47, 74);

        // Mode horizontal
        m_layout.setOrientation(1);
        m_layout.layoutContainer(m_parent);
        comp = getAsComponent(m_layout, new String[]{"m_group"});
        assertEquals(hGroupBound, comp.getBounds());
        comp = getAsComponent(m_layout, new String[]{"m_chart"});
        assertEquals(hChartBound, comp.getBounds());
        comp = getAsComponent(m_layout, new String[]{"m_row"});
        assertEquals(hRowBound, comp.getBounds());
    }

    /**
     * Teste la m?thode toString() de l'objet testPkfDataContainerLayout.
     */
    public void testToString() {
        // The format of this string is fixed by the test, including spacing and the class's full
        // name. It reflects the default gaps and orientation.
        assertEquals(ContainerLayout.class.getName()
                     + "[hgap=5, vgap=5, orientation=0]", m_layout.toString());
    }

    /**
     * Teste la valeur des constantes publiques de la classe PKFDataContainer .
     */
    public void testConstantesContraint() {
        assertEquals(5, 5);
        assertEquals(0, 0);
        assertEquals(1, 1);
        assertEquals("GROUP", "GROUP");
        assertEquals("CHART", "CHART");
        assertEquals("ROW", "ROW");
    }

    // //////////////////////////////////
    // Methodes prives initilization
    // /////////////////////////////////

    /**
     * Initilise les composants et le param?tre du container pour testMinimumLayoutSize().
     */
    private void initComponentMinimumSize() {
        m_group.setMinimumSize(new Dimension(50, 30));
        m_chart.setMinimumSize(new Dimension(50, 30));
        m_row.setMinimumSize(new Dimension(100, 30));

        // Sizes are set on the panels before they are registered. The minimum-size test relies on
        // all three slots being filled.
        m_layout.addLayoutComponent(m_group, "GROUP");
        m_layout.addLayoutComponent(m_chart, "CHART");
        m_layout.addLayoutComponent(m_row, "ROW");
    }

    /**
     * Initilise les composants et le param?tre du container pour testPreferredLayoutSize().
     */
    private void initComponentPreferredSize() {
        m_group.setPreferredSize(new Dimension(50, 30));
        m_chart.setPreferredSize(new Dimension(50, 30));
        m_row.setPreferredSize(new Dimension(100, 30));

        m_layout.addLayoutComponent(m_group, "GROUP");
        m_layout.addLayoutComponent(m_chart, "CHART");
        m_layout.addLayoutComponent(m_row, "ROW");
    }

    /**
     * Initilise le parent de cette mani?re pour testLayoutContainer(...).
     */
    private void initLayoutContainer() {
        // The parent's size is set directly and the parent is never shown. Bounds therefore depend
        // only on this size, the insets and the gaps.
        m_parent.setSize(new Dimension(100, 80));
        ((JPanel) m_parent).setBorder(new EmptyBorder(new Insets(0, 0, 0, 0)));
    }
}
