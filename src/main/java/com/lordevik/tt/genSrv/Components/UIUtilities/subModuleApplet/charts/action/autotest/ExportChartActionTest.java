package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.action.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.ChartModel;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.DefaultChartModel;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.JChartView;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.action.ExportChartAction;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.Financial.autotest.ModuleAppletTestCase;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;

/**
 * Unit test class for {@link ExportChartAction}.
 * @see ExportChartAction
 */
@SuppressWarnings("boxing")
public class ExportChartActionTest extends ModuleAppletTestCase
{
    /** Translation bundle. */
    private TranslatableBundle m_bundle = new TranslatableBundle(ExportChartAction.class);

    /** Parent applet where a modal dialog will appear. */
    private ModuleApplet m_parent = useFinancialModuleApplet4Test();

    /** Chart view associated to the action to test. */
    private JChartView m_chartView = new JChartView(createDefaultChartModel());

    /** Action to test. */
    private ExportChartAction m_action;

    /**
     * Constructor with the test name.
     * @param name The test name.
     */
    public ExportChartActionTest(final String name)
    {
        super(name);
    }

    /**
     * Set up the test with the creation of the action.
     * @throws Exception If creation failed.
     * @see #tearDown()
     */  
    @Override
    public void setUp() throws Exception
    {
        super.setUp();
        // The action is rebuilt before every test, so each test sees a fresh instance bound to the
        // shared parent applet and chart view.
        m_action = new ExportChartAction(m_parent, m_chartView);
    }

    /**
     * Tear down the test with the release of the action.
     * @see #setUp()
     */ 
    @Override
    public void tearDown() throws Exception
    {
        m_action = null;
        super.tearDown();
    }

    /**
     * Test the constructor, initialisation of the name and icon.
     * @see ExportChartAction#ExportChartAction(ModuleApplet, JChartView)
     */
    public void testExportChartAction()
    {
        // The expected name comes from the same bundle key the action uses, so the check holds for
        // any locale the bundle resolves.
        assertEquals(m_bundle.getMessage("action.export"), m_action.getValue(AbstractAction.NAME));
        // Icons are compared through toString because two loads of the same icon are separate
        // objects with no value equality.
        assertEquals(m_bundle.getIcon("action.export").toString(), m_action.getValue(
                AbstractAction.SMALL_ICON).toString());
    }

    /**
     * Create a default <code>ChartModel</code> to use for action construction.
     * @return The created <code>DefaultChartModel</code>.
     * @see DefaultChartModel
     */
    private ChartModel createDefaultChartModel()
    {
        // Two series with distinct values and colours give the view a non-empty model; the keys of
        // the value map and the colour map must match for each series to get its colour.
        DefaultChartModel model = new DefaultChartModel();
        List<String> fieldPaths = new ArrayList<String>();
        fieldPaths.add("path-1");
        fieldPaths.add("path-2");
        Map<String, Object> nameToValue = new HashMap<String, Object>();
        // Values are boxed to Double, which is why boxing warnings are suppressed on the class.
        nameToValue.put("name-1", 22.0D);
        nameToValue.put("name-2", 5.0D);
        Map<String, Color> nameToColor = new HashMap<String, Color>();
        nameToColor.put("name-1", Color.BLUE);
        nameToColor.put("name-2", Color.RED);
        model.setDataName("dataName");
        model.setFieldName("filedName");
        model.setFieldPaths(fieldPaths);
        model.setSerieNameToValue(nameToValue);
        model.setSerieNameToColor(nameToColor);
        return model;
    }
}
