/*
 * Shows a line chart built from a tariff editor's input, or a grey "not available" message when no
 * chart can be made. The constructor builds both views. refreshValue then asks TarifGraphGenerator
 * to refill the shared dataset from the editor. Its boolean result decides which view fills the
 * centre of this panel. inputChanged runs the same refresh whenever the watched input changes.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Tarif;

import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputComponentListener;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.RemoteConfigurator;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.StandardXYItemRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.xy.DefaultTableXYDataset;
import org.jfree.ui.RectangleInsets;

public class TarifElementVisualisation extends JPanel implements InputComponentListener
{
	private static final long serialVersionUID = 7356075733888040225L;

	private TarifElementConfigEditor m_screen;

	private Dimension dimension = new Dimension(250, 250);

	/**
	 * Dataset owned by this panel. The plot reads it, and TarifGraphGenerator refills it on each
	 * refresh, so the chart redraws without being rebuilt.
	 */
	private DefaultTableXYDataset m_data;
	
	/**
	 * Static lock shared by every instance, so only one graph generation runs at a time across all
	 * visualisations.
	 */
	private static Object m_graphGenerationBlock = new Object();

	private static Color MY_BLUE = new Color(85,68,255);
	
	private JPanel m_visuPanel;
	private JPanel m_notAvailablePanel;

	/**
	 * 
	 * @param screen
	 */
	public TarifElementVisualisation( TarifElementConfigEditor screen)
	{
		m_screen = screen;
		setSize( dimension);
		
		m_data = new DefaultTableXYDataset();

		buildUI();

		// The graph is generated once buildUI has created the panels, so the available and
		// not-available switches apply on this first pass.
		refreshValue();
	}

	/**
	 * Graph regeneration
	 */
	public void refreshValue()
	{
		try
		{
			synchronized( m_graphGenerationBlock)
			{
				// True means the dataset now holds data to show. False means nothing could be
				// drawn for the current input.
				if( TarifGraphGenerator.generateGraph( m_data, m_screen))
				{
					visuAvailable();
				}
				else
				{
					visuNotAvailable();
				}
			}
		}
		catch( Exception e)
		{
			// On failure the panel keeps whichever view it showed before, and the exception is
			// only logged.
			RemoteConfigurator.getDefaultInstance().debug("Exception in tarif element visualisation");
			RemoteConfigurator.getDefaultInstance().logEvent( e);
		}
	}
	
	public void buildUI()
	{
		// Replaces the 250x250 size that the constructor set just before this call.
		setSize( 350, 350);

		Calendar cal = Calendar.getInstance();
		try
		{
			Date ref = new SimpleDateFormat("dd/MM/yyyy HH:mm").parse("01/01/2000 00:00");
			cal.setTime( ref);
		}
		catch (ParseException e){}

		m_visuPanel = new JPanel( new BorderLayout());
		m_visuPanel.setOpaque( false);
		
		// Axis titles come from the editor's message bundle, so they follow its language.
		DateAxis xAxis  = new DateAxis( m_screen.getMessage("graph.xAxis.title"));
		xAxis.setAutoRange( true);
		xAxis.setLowerMargin( 0.005);
		xAxis.setUpperMargin( 0.005);
		
		NumberAxis yAxis = new NumberAxis( m_screen.getMessage("graph.yAxis.title"));
		yAxis.setAutoRangeIncludesZero( true);
		yAxis.setLowerMargin( 1/1);
		yAxis.setUpperMargin( 1/1);
		
		// Series are drawn in blue with a 2-pixel stroke, and tooltips are turned off.
		XYItemRenderer renderer = new StandardXYItemRenderer( 2);
		renderer.setPaint( MY_BLUE);
		renderer.setStroke( new BasicStroke( 2f));
		renderer.setToolTipGenerator( null);
		
		XYPlot plot = new XYPlot( m_data, xAxis, yAxis, renderer);
		plot.setInsets( new RectangleInsets( 10.0, 0.0, 0.0, 20.0));
		plot.setRangeGridlinePaint( plot.getRangeCrosshairPaint());
		plot.setRangeGridlinesVisible( true);
		plot.setDomainGridlinePaint( plot.getRangeCrosshairPaint());
		plot.setDomainGridlinesVisible( true);
		JFreeChart chart = new JFreeChart( null, JFreeChart.DEFAULT_TITLE_FONT, plot, false);

		// A fully transparent background, together with the non-opaque panels, lets the
		// container's background show through.
		chart.setBackgroundPaint( new Color( 0, 0, 0, 0));

		ChartPanel chartPanel = new ChartPanel( chart);
		chartPanel.setOpaque( false);
		
		// The message panel gets the same preferred size below, so swapping the two views does not
		// change the layout.
		Dimension preferredSize = new Dimension( 450,270);
		chartPanel.setPreferredSize( preferredSize);
		
		m_notAvailablePanel = new JPanel();
		
		JLabel l = new JLabel("<html><font color=gray><i>(" + m_screen.getMessage("graph.notAvailable") + ")</i></font></html>");
		l.setHorizontalAlignment( JLabel.CENTER);
		l.setVerticalAlignment( JLabel.CENTER);
		m_notAvailablePanel.add( l);
		
		m_visuPanel.add( chartPanel, BorderLayout.CENTER);

		setLayout(new BorderLayout());
		// The message panel is shown first, and visuAvailable swaps the chart in once a graph
		// exists.
		add( m_notAvailablePanel, BorderLayout.CENTER);
		
		l = new JLabel("<html><font color=gray><i>(" + m_screen.getMessage("graph.warning") + ")</i></font></html>");
		l.setHorizontalAlignment( JLabel.CENTER);
		l.setVerticalAlignment( JLabel.CENTER);
		// The warning text sits under the chart, so it is only visible together with the chart.
		m_visuPanel.add( l, BorderLayout.SOUTH);

		m_notAvailablePanel.setPreferredSize( preferredSize);
		
		setOpaque( false);
	}

	
	public void setTitle( String title)
	{
		setBorder( BorderFactory.createTitledBorder( title));
	}
	
	@Override
	public void inputChanged()
	{
		// Callback from the watched input component; every change regenerates the graph.
		refreshValue();
	}

	/**
	 * Does nothing until buildUI has run.
	 */
	public void visuNotAvailable()
	{
		if ( m_visuPanel != null)
		{
			// Removing a component that is not a child does nothing, so repeated calls are
			// harmless. Adding at CENTER takes over the BorderLayout slot, and revalidate plus
			// repaint make the swap visible.
			remove( m_visuPanel);
			add( m_notAvailablePanel, BorderLayout.CENTER);
			revalidate();
			repaint();
		}
	}

	/**
	 * Does nothing until buildUI has run.
	 */
	public void visuAvailable()
	{
		if ( m_notAvailablePanel != null)
		{
			remove( m_notAvailablePanel);
			// This mirrors visuNotAvailable: the chart panel takes the CENTER slot from the
			// message panel.
			add( m_visuPanel, BorderLayout.CENTER);
			revalidate();
			repaint();
		}
	}
}
