/*
 * Shows a preview of a user day tariff as either a time line or a cumulated JFreeChart chart,
 * switched by two radio buttons. The hosting config editor supplies the tariff elements and the
 * message bundle. Container, date and button events all lead to refreshValue, which waits 250 ms
 * on a java.util.Timer thread and then rebuilds the center panel on the Swing event thread. While
 * a refresh is pending, further requests are dropped, with m_timer acting as the pending flag. The
 * cumulated chart reads two datasets that TarifGraphGenerator fills in place: a blue line and a
 * translucent red warning area.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Tarif;

import com.lordevik.tt.genSrv.Components.UIUtilities.TimeLine.TimeLine;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.DateListener;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.InvalidTimeException;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.JShortTimeEditor;
import com.lordevik.tt.genSrv.Components.Utilities.Time.ShortTime;
import com.lordevik.tt.genSrv.Components.Utilities.Time.TimeInDay;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.RemoteConfigurator;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Paint;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.annotations.XYAnnotation;
import org.jfree.chart.annotations.XYTextAnnotation;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.Marker;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.StandardXYItemRenderer;
import org.jfree.chart.renderer.xy.XYAreaRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.xy.DefaultTableXYDataset;
import org.jfree.ui.RectangleInsets;

public class TarifUserDayVisualisation extends JPanel implements ContainerListener, DateListener, ActionListener {

    /**
     * Colour of the cumulated line; the warning area uses translucent red instead.
     */
    private static Color BLUE = new Color(0x55, 0x44, 0xff);
    private static final long serialVersionUID = 1056913879028587146L;
    private JRadioButton m_cumulatedGraph;
    /**
     * Line series of the cumulated chart, filled by TarifGraphGenerator; every generated plot
     * reads this same dataset instance.
     */
    private DefaultTableXYDataset m_lineData;
    private TarifUserDayConfigEditor m_screen;
    private JShortTimeEditor m_timeEditor;
    /**
     * Second dataset of the plot, drawn as a red area at alpha 64 out of 255 and filled by the
     * same generator call as m_lineData.
     */
    private DefaultTableXYDataset m_warningArea;
    /**
     * Non-null only from the refreshValue call that schedules a rebuild until that rebuild ends;
     * while it is set, later refreshValue calls return at once.
     */
    private Timer m_timer = null;
    private ChartPanel m_chartPanel;
    private JLabel m_hourLabel;
    private TranslatableBundle m_translatableBundle;
    private JPanel m_centerPanel;
    /**
     * Holds the translated wait label; it sits in m_centerPanel at start-up and, on request, while
     * a refresh is pending.
     */
    private JPanel m_progressPanel;
    private JRadioButton m_stdGraph;

    /**
     * Main constructor.
     * 
     * @param screen Screen containing this visualisation.
     */
    public TarifUserDayVisualisation(TarifUserDayConfigEditor screen) {
        m_screen = screen;
        setSize(new Dimension(375, 375));
        // Both datasets are created before buildUI because generateChart binds these instances to
        // the plot, and later refreshes fill them in place.
        m_lineData = new DefaultTableXYDataset(true);
        m_warningArea = new DefaultTableXYDataset(true);
        buildUI();
        // The first real display appears about 250 ms later; until then the center shows the wait
        // panel added by buildUI.
        refreshValue(false);
    }

    /**
     * Called when the user click on a radio button
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // The arrival time editor and its label apply only to the cumulated graph, so they are
        // enabled only while that button is selected; either button then schedules a redraw
        // without the wait panel.
        m_timeEditor.setEnabled(m_cumulatedGraph.isSelected());
        m_hourLabel.setEnabled(m_cumulatedGraph.isSelected());
        refreshValue(false);
    }

    /**
     * This helper will build the display with the help of swing Layout Manager.
     */
    public void buildUI() {
        // Must be set before generateChart runs, because both axis titles come from this bundle.
        m_translatableBundle = m_screen.getMessageBundle();

        JFreeChart chart = generateChart();
        m_chartPanel = new ChartPanel(chart);
        m_chartPanel.setPreferredSize(new Dimension(450, 270));

        JPanel mainPanel = new JPanel(new BorderLayout());

        JPanel butpanel = new JPanel();
        m_stdGraph = m_translatableBundle.translate(new JRadioButton("graph.std"));
        // The standard graph is the default, so the time editor and its label start disabled, with
        // the time at 0.
        m_stdGraph.setSelected(true);
        m_stdGraph.addActionListener(this);
        m_cumulatedGraph = m_translatableBundle.translate(new JRadioButton("graph.cumul"));
        m_cumulatedGraph.addActionListener(this);
        ButtonGroup grp = new ButtonGroup();
        grp.add(m_stdGraph);
        grp.add(m_cumulatedGraph);
        butpanel.add(m_stdGraph);
        butpanel.add(m_cumulatedGraph);
        m_timeEditor = new JShortTimeEditor();
        m_timeEditor.addDateListener(this);
        m_timeEditor.setEnabled(false);
        m_timeEditor.setTime(0);
        m_hourLabel = m_translatableBundle.translate(new JLabel("graph.arrivingTime"));
        m_hourLabel.setEnabled(false);
        butpanel.add(m_hourLabel);
        butpanel.add(m_timeEditor);
        mainPanel.add(butpanel, BorderLayout.NORTH);
        // The warning text is fetched directly and wrapped in HTML so it shows grey, italic and in
        // parentheses under the chart.
        JLabel l = new JLabel("<html><font color=gray><i>(" + m_screen.getMessage("graph.warning") + ")</i></font></html>");
        l.setHorizontalAlignment(SwingConstants.CENTER);
        l.setVerticalAlignment(SwingConstants.CENTER);
        mainPanel.add(l, BorderLayout.SOUTH);
        m_centerPanel = new JPanel(new BorderLayout());

        m_progressPanel = new JPanel();
        m_progressPanel.setOpaque(false);
        JLabel label = m_screen.getMessageBundle().translate(new JLabel("graph.wait"));
        label.setHorizontalAlignment(SwingConstants.CENTER);
        label.setVerticalAlignment(SwingConstants.CENTER);
        m_progressPanel.add(label);
        m_progressPanel.setPreferredSize(new Dimension(180, 180));
        // The center starts with the wait panel; the first rebuild replaces it with the chart or
        // the time line.
        m_centerPanel.add(m_progressPanel, BorderLayout.CENTER);
        m_centerPanel.setBorder(BorderFactory.createEmptyBorder());
        mainPanel.add(m_centerPanel, BorderLayout.CENTER);
        add(mainPanel);
        setOpaque(false);
        mainPanel.setOpaque(false);
        butpanel.setOpaque(false);
        m_chartPanel.setOpaque(false);

    }

    private JFreeChart generateChart() {
        // Both null arguments make the two-argument version skip its annotation and marker loops.
        return generateChart(null, null);
    }

    /**
     * Builds a new chart around the shared datasets: dataset 0 (m_lineData) as 2-pixel blue lines
     * and dataset 1 (m_warningArea) as a translucent red area. It uses HH:mm time ticks, a y axis
     * whose auto range includes zero, no legend and a transparent background.
     */
    private JFreeChart generateChart(ArrayList<XYAnnotation> annotations, ArrayList<Marker> markers) {
        DateAxis xAxis = new DateAxis(m_translatableBundle.getMessage("graph.xAxis.title"));

        xAxis.setVerticalTickLabels(true);
        xAxis.setDateFormatOverride(new SimpleDateFormat("HH:mm"));
        // Margins of 0.5 % on each side keep the first and last points off the plot edges.
        xAxis.setLowerMargin(0.005);
        xAxis.setUpperMargin(0.005);
        xAxis.setTickMarkPosition(xAxis.getTickMarkPosition());

        NumberAxis yAxis = new NumberAxis(m_translatableBundle.getMessage("graph.yAxis.title"));

        yAxis.setAutoRangeIncludesZero(true);
        yAxis.setAutoRange(true);

        XYItemRenderer renderer = new StandardXYItemRenderer(StandardXYItemRenderer.LINES);

        renderer.setPaint(BLUE);
        renderer.setStroke(new BasicStroke(2));
        renderer.setToolTipGenerator(null);

        XYAreaRenderer rend = new XYAreaRenderer();
        rend.setPaint(new Color(0xff, 0, 0, 64));
        XYPlot plot = new XYPlot(m_lineData, xAxis, yAxis, renderer);
        plot.setDataset(1, m_warningArea);

        plot.setRenderer(1, rend);
        plot.setInsets(new RectangleInsets(10, 0, 0, 20));

        // Grid lines in both directions reuse the plot's crosshair paint.
        Paint p = plot.getRangeCrosshairPaint();
        plot.setRangeGridlinePaint(p);
        plot.setRangeGridlinesVisible(true);
        plot.setDomainGridlinePaint(p);
        plot.setDomainGridlinesVisible(true);

        if (annotations != null) {
            for (XYAnnotation annotation : annotations) {
                if (annotation instanceof XYTextAnnotation) {
                    XYTextAnnotation an = (XYTextAnnotation) annotation;
                    // Text annotations are placed down from the top of the y range by 0.03 units
                    // per character; for example, a 10-character label gets y = upper bound - 0.3.
                    an.setY(yAxis.getUpperBound() - an.getText().length() * 0.03);
                    plot.addAnnotation(an);
                } else {
                    plot.addAnnotation(annotation);
                }
            }
        }

        if (markers != null) {
            for (Marker marker : markers) {
                plot.addDomainMarker(marker);
            }
        }

        // The false argument turns the legend off, and the null title leaves the chart untitled.
        JFreeChart chart = new JFreeChart(null, JFreeChart.DEFAULT_TITLE_FONT, plot, false);
        chart.setBackgroundPaint(new Color(0, 0, 0, 0));
        return chart;
    }

    /**
     * Something happen in the config screen
     */
    @Override
    public void componentAdded(ContainerEvent e) {
        refreshValue(false);
    }

    @Override
    public void componentRemoved(ContainerEvent e) {
        // Removals show the wait panel during the delay, unlike additions.
        refreshValue(true);
    }

    @Override
    public void dateChanged() {
        // Only a time that parses triggers a refresh; while the entered time is invalid, the
        // change is ignored and the previous display stays.
        try {
            m_timeEditor.getTimeInDay();
        } catch (InvalidTimeException e) {
            return;
        }
        refreshValue(false);
    }

    /**
     * Schedules a refresh of the display: the cumulated graph if #m_cumulatedGraph is selected, the time line otherwise.
     * Does nothing while a refresh is already pending.
     * 
     * @param showWaitingPanel whether the centered panel should be displayed while waiting
     */
    public void refreshValue(boolean showWaitingPanel) {
        // The first call in a quiet period starts a 250 ms timer, and each call made before that
        // rebuild finishes returns here without effect.
        if (m_timer == null) {
            m_timer = new Timer();
        } else {
            return;
        }
        // m_centerPanel is null only before buildUI has run; the wait panel replaces whatever is
        // shown until the rebuild swaps the content again.
        if (m_centerPanel != null && showWaitingPanel) {
            m_centerPanel.removeAll();
            m_centerPanel.add(m_progressPanel, BorderLayout.CENTER);
        }
        // The rebuild and the clearing of m_timer run on the Swing event thread, where the
        // refresh events also come, so no refresh is lost while a rebuild runs.
        final Runnable rebuild = new Runnable() {

            @Override
            public void run() {
                try {
                    if (m_cumulatedGraph != null && m_cumulatedGraph.isSelected()) {
                        m_chartPanel.getChart().setNotify(true);
                        // If the editor holds no valid time, the error is logged and the generator
                        // receives null as the arrival time.
                        ShortTime arrivingTime = null;
                        try {
                            arrivingTime = m_timeEditor.getTimeInDay();
                        } catch (InvalidTimeException e1) {
                            RemoteConfigurator.getDefaultInstance().debug("Error in TarifUserDayVisualisation : " + e1);
                            RemoteConfigurator.getDefaultInstance().logEvent(e1);
                            // do nothing more
                        }
                        TarifGraphGenerator.generateCumulatedGraph(m_screen.getTarifElementsList(), m_lineData, m_warningArea, arrivingTime);
                        // A new chart is built on each refresh, over the same datasets, and
                        // installed in the existing ChartPanel.
                        m_chartPanel.setChart(generateChart());

                        m_centerPanel.removeAll();
                        m_centerPanel.add(m_chartPanel, BorderLayout.CENTER);
                    } else {
                        TimeLine displayer = generateTimeLine();
                        m_centerPanel.removeAll();
                        m_centerPanel.add(displayer, BorderLayout.CENTER);
                    }
                } catch (Exception e) {
                    RemoteConfigurator.getDefaultInstance().debug("Error in TarifUserDayVisualisation : " + e);
                    RemoteConfigurator.getDefaultInstance().logEvent(e);
                    // do nothing more
                } finally {
                    // Cancelled and cleared in finally so that the timer's thread ends after this
                    // single task and a failure in the task never blocks all later refreshes.
                    m_timer.cancel();
                    m_timer = null;
                }
            }
        };
        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                // The timer thread only hands the rebuild to the Swing event thread, where all
                // component changes are made.
                SwingUtilities.invokeLater(rebuild);
            }
        };
        // The 250 ms delay means a burst of events within that window causes a single rebuild.
        m_timer.schedule(task, 250);
    }

    private TimeLine generateTimeLine() {
        // The time line is built anew from the current tariff elements each time and does not use
        // the arrival time editor.
        return TarifGraphGenerator.generateTimeLine(m_screen.getTarifElementsList(), m_translatableBundle);
    }

    /**
     * Restores the default view: standard graph, arrival time 0h and a disabled time editor; it
     * does not schedule a refresh itself.
     */
    public void reset() {
        m_timeEditor.setTime(TimeInDay.TIME_0H);
        m_cumulatedGraph.setSelected(false);
        m_timeEditor.setEnabled(false);
        m_stdGraph.setSelected(true);
    }
}
