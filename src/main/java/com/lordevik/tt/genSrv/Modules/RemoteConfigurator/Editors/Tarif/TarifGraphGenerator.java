package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Tarif;

import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.OldDataException;
import com.lordevik.tt.genSrv.Components.UIUtilities.TimeLine.TimeLine;
import com.lordevik.tt.genSrv.Components.UIUtilities.VTextIcon;
import com.lordevik.tt.genSrv.Components.Utilities.Time.Duration;
import com.lordevik.tt.genSrv.Components.Utilities.Time.ShortTime;
import com.lordevik.tt.genSrv.Components.Utilities.Time.TimeInDay;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.RemoteConfigurator;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Tarif.TarifElementPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.SimpleConfig;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.Slope;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Paint;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.JLabel;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.annotations.XYAnnotation;
import org.jfree.chart.annotations.XYTextAnnotation;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.Marker;
import org.jfree.chart.plot.ValueMarker;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.StandardXYItemRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.xy.DefaultTableXYDataset;
import org.jfree.data.xy.XYDataItem;
import org.jfree.data.xy.XYSeries;
import org.jfree.ui.RectangleInsets;

/**
 * Component for the tariff visualisation in graph, using JFreeChart. there is several method to generate graph and calculate
 * parameters for graph : Annotations, marker, serie point ...
 */
public class TarifGraphGenerator {

	/**
	 * Map to store prepared tariff.
	 */
	private static HashMap<SimpleConfig, TarifElementPreparedConfig> configMap = new HashMap<SimpleConfig, TarifElementPreparedConfig>();
	private static Object m_mutex = new Object();
	
	
	/**
	 * Add a point to a serie. If a point already exists at this time, the new
	 * point is shifted by a tiny offset. Else, the value is simply added to the serie
	 * 
	 * @param timeInMillis
	 *        Time of the point
	 * @param value
	 *        Value of the point
	 * @param serie
	 *        Serie where the point is added.
	 */
	public static void addPoint(double timeInMillis, double value, XYSeries serie)
	{
		// Linear scan per insert, so building a series of n points costs O(n²) comparisons; exact
		// double equality is used, so only identical X values count as clashes.
		for (int i = 0; i < serie.getItemCount(); i++)
		{
			XYDataItem item = (XYDataItem) serie.getItems().get(i);
			if (item.getX().doubleValue() == timeInMillis)
			{
				// A duplicate X is nudged by 0.0001 ms and retried, so the series never holds two
				// points at one X; repeated clashes keep shifting until a free X is found. This
				// lets vertical steps (same instant, two prices) be drawn.
				addPoint(timeInMillis + 0.0001, value, serie);
				return;
			}
		}
		serie.add(timeInMillis, value);
	}


	

	/**
	 * Generate an jfreeChart graph representing a property tariff element, in
	 * a complete panel.
	 * 
	 * @param element
	 *        The element to display.
	 * @return A jfreechart panel containing different series and a graph
	 */
	private static ChartPanel generateChart(TarifUserDayConfigEditor.TarifDayElement element, TranslatableBundle bundle)
	{
		ArrayList<XYSeries> lineSeries = new ArrayList<XYSeries>(); // Liste
																											// des
																											// séries
																											// du
																											// graphe
		TarifGraphGenerator.generateSeriesForTarifElement(lineSeries, element); // Remplissage
																																	// de
																																	// la
																																	// liste
		// avec les différentes
		// séries

		DefaultTableXYDataset dataset = new DefaultTableXYDataset();

		// On ajoute les séries.
		for (XYSeries s : lineSeries)
			dataset.addSeries(s);

		// Mise en forme des axes
		/*
		 * axe X
		 */
		DateAxis xAxis = new DateAxis(bundle.getMessage("graph.xAxis.title"));
		xAxis.setVerticalTickLabels(true);
		xAxis.setDateFormatOverride(new SimpleDateFormat("HH:mm"));
		xAxis.setLowerMargin(0.005);
		xAxis.setUpperMargin(0.005);
		xAxis.setTickMarkPosition(xAxis.getTickMarkPosition());
		/*
		 * axeY
		 */
		NumberAxis yAxis = new NumberAxis(bundle.getMessage("graph.yAxis.title"));
		yAxis.setAutoRangeIncludesZero(true);
		yAxis.setAutoRange(true);
		/*
		 * Mise en forme des lignes
		 */
		XYItemRenderer renderer = new StandardXYItemRenderer(StandardXYItemRenderer.LINES);
		renderer.setPaint(Color.BLUE);
		renderer.setStroke(new BasicStroke(2f));
		renderer.setToolTipGenerator(null);

		// Ajout de la série au tracé
		XYPlot plot = new XYPlot(dataset, xAxis, yAxis, renderer);
		plot.setInsets(new RectangleInsets(10, 0, 0, 20));
		Paint p = plot.getRangeCrosshairPaint();
		plot.setRangeGridlinePaint(p);
		plot.setRangeGridlinesVisible(true);

		// Création du graph
		JFreeChart chart = new JFreeChart(null, JFreeChart.DEFAULT_TITLE_FONT, plot, false);
		chart.setBackgroundPaint(new Color(0, 0, 0, 0));

		// Mise en forme et affichage du graphe dans un panel.

		ChartPanel result = new ChartPanel(chart);
		result.setPreferredSize(new Dimension(150, 100));
		result.setOpaque(false);

		// Return.
		return result;
	}

	/**
	 * Generate an global serie in order to make an uniq graph for all tariff of
	 * one day
	 * 
	 * @param tarifList
	 *        A collection of tariff element, ordonate by its begin time.
	 * @param lineData
	 *        The table where the result is presented (data and series)
	 */
	public static void generateCumulatedGraph(Collection<TarifUserDayConfigEditor.TarifDayElement> tarifList,
											  DefaultTableXYDataset lineData,
											  DefaultTableXYDataset warningData, ShortTime arrivingTime)
	{
		Calendar cal = TarifGraphGenerator.getCalendar();
		long paiement = 0;
		double maxPaiement = -1;
		double currentPrice = 0;
		XYSeries lineSerie = new XYSeries("", true, false);
		lineSerie.setNotify(false);
		XYSeries warnSerie = new XYSeries("", true, false);
		warnSerie.setNotify(false);
		// The loop stops as soon as the warning series gets a point: after an undefined or
		// overflowing period nothing later is plotted.
		for (Iterator<TarifUserDayConfigEditor.TarifDayElement> iterator = tarifList.iterator(); iterator.hasNext()
																								 && warnSerie.getItemCount() == 0; )
		{
			TarifUserDayConfigEditor.TarifDayElement element = iterator.next();
			ShortTime begin = element.getBeginTime();
			ShortTime end = element.getEndTime();
			SimpleConfig tarifElement = element.getTarifElement();
			if (arrivingTime.before(end))
			{
				TarifElementPreparedConfig tarifElementPreparedConfig = TarifGraphGenerator
						.getPreparedConfig(tarifElement);
				ShortTime beginReal;
				if (arrivingTime.after(begin))
					beginReal = arrivingTime;
				else
					beginReal = begin;
				// Maximum payment is taken from the first reached element whose type is not 0 and
				// is never updated afterwards; -1 means no maximum was found. Amounts are stored
				// in hundredths, so 1500 becomes 15.0.
				if (maxPaiement == -1 && tarifElementPreparedConfig.getTarifElement().getTarifType() != 0)
				{
					maxPaiement = tarifElementPreparedConfig.getTarifElement().getMaxPayment() / 100.0;
				}
				if (tarifElementPreparedConfig.getTarifElement().getTarifType() == 2) // progressive tariff (slopes)
				{
					currentPrice = TarifGraphGenerator.generateSerieForSlopes(currentPrice, lineSerie, warnSerie, element, beginReal);// On
																															// génére
																															// la
					// série
				}
				else if (tarifElementPreparedConfig.getTarifElement().getTarifType() == 1)
				{
					// Flat rates are added to the running price, so two flat periods of 200 and
					// 300 give a step at 2.0 then at 5.0.
					paiement = tarifElementPreparedConfig.getTarifElement().getFlatRateValue();
					currentPrice += paiement / 100.0;
					TarifGraphGenerator.addPoint(
							cal.getTimeInMillis() + beginReal.getSeconds() * 1000, currentPrice,
							lineSerie);// On est dans le cas d'un tarif plat.
					TarifGraphGenerator.addPoint(cal.getTimeInMillis() + end.getSeconds() * 1000,
												 currentPrice, lineSerie);
				} else if (tarifElementPreparedConfig.getTarifElement().getTarifType() == 0)
				{
					TarifGraphGenerator.addPoint(
							cal.getTimeInMillis() + beginReal.getSeconds() * 1000, currentPrice,
							lineSerie);
					TarifGraphGenerator.addPoint(cal.getTimeInMillis() + end.getSeconds() * 1000,
												 currentPrice, lineSerie);
				} else
				{
					// Any other type is drawn as a warning band from the start to 24:00, 20% above
					// the price reached so far, or at 2 when nothing has been paid yet; e.g. 10.0
					// becomes 12.0.
					double priceToDisplay;
					if (currentPrice == 0)
						priceToDisplay = 2;
					else
						priceToDisplay = currentPrice * 120 / 100.0;

					TarifGraphGenerator.addPoint(
							cal.getTimeInMillis() + beginReal.getSeconds() * 1000, priceToDisplay,
							warnSerie);// On
																		// est
																		// dans
																		// le
																		// cas
																		// d'un
																		// tarif
																		// libre.
					TarifGraphGenerator.addPoint(cal.getTimeInMillis()
														 + TimeInDay.TIME_24H.getSeconds() * 1000,
												 priceToDisplay, warnSerie);
				}
			}
		}
		// Must run after all elements are added: it cuts the line where it first crosses the
		// maximum and replaces the warning band from there.
		TarifGraphGenerator.addMaxPaiement(lineSerie, warnSerie, maxPaiement);
		lineData.removeAllSeries();
		lineData.addSeries(lineSerie);
		warningData.removeAllSeries();
		warningData.addSeries(warnSerie);

		System.err.println("Cumulated graph done");
	}// /GenerateCumulatedGraph

	/**
	 * Representation of a property tariff into a graph. Also test if results
	 * can be displayed.
	 * 
	 * @param dataset
	 *        The table where the result is presented (data and series).
	 * @param screen
	 *        The tariff screen container
	 * @return <code>true</code> if operation is ok, <code>false</code> else.
	 */
	public static boolean generateGraph(DefaultTableXYDataset dataset, TarifElementConfigEditor screen)
	{
		Calendar cal = TarifGraphGenerator.getCalendar();
		dataset.removeAllSeries();
		// Four hours in milliseconds: 4 * 60 * 60 * 1000 = 14 400 000, the span drawn for a flat
		// rate.
		long vmax = 4 * 60 * 60 * 1000;// temps limite pour la
													// représentation graphique
		XYSeries serie = new XYSeries("", true, false);
		serie.setNotify(false);
		serie.clear();
		Object montant;
		if (screen.getFlatTarif().isSelected())
		{
			montant = screen.getFlatRate().getValue();
			double d = Double.valueOf(montant.toString());
			serie.add(cal.getTimeInMillis(), d);
			serie.add(cal.getTimeInMillis() + vmax, d);
		} else if (screen.getPropTarif().isSelected())
		{
			// Minimum payment is typed in currency units and converted to hundredths to compare
			// with slope rates; it is divided by 100 again when plotted.
			double minPaiement = Double.parseDouble(screen.getMinPayment().getValue().toString()) * 100;
			double lastPaiement = 0;
			Duration lastDuration = new Duration(0);
			List<Slope> slopeCol = new ArrayList<Slope>();
			slopeCol.addAll(screen.getComponentSlopeMap().values());
			if (slopeCol.size() > 0)
			{
				// Slopes must be in ascending order for the line to run left to right; the order
				// comes from Slope's natural ordering.
				Collections.sort(slopeCol);
				double inter;
				long paiement;

				serie.add(cal.getTimeInMillis(), minPaiement / 100.0);
				for (Iterator<Slope> iterator = slopeCol.iterator(); iterator.hasNext(); )
				{
					Slope slope = iterator.next();
					Duration duration = slope.getDuration();
					paiement = slope.getRate();
					// The three branches cover staying at the minimum, staying above it, and
					// crossing it upward, where the crossing time is interpolated. A rate that
					// falls from above the minimum to at or below it reaches the exception.
					if (lastPaiement <= minPaiement && paiement <= minPaiement)
						serie.add(cal.getTimeInMillis() + duration.getSeconds() * 1000, minPaiement / 100);
					else if (lastPaiement >= minPaiement && paiement > minPaiement)
						serie.add(cal.getTimeInMillis() + duration.getSeconds() * 1000, paiement / 100.0);
					else if (lastPaiement < minPaiement && paiement > minPaiement)
					{
						// Crossing point between the previous and current slope ends, e.g. (0 s,
						// 0) and (3600 s, 400) with minimum 200 give 1800 s.
						inter = getInter(lastDuration.getSeconds(), lastPaiement, duration.getSeconds(),
										 paiement, minPaiement);
						serie.add(cal.getTimeInMillis() + inter * 1000, minPaiement / 100);
						serie.add(cal.getTimeInMillis() + duration.getSeconds() * 1000, paiement / 100.0);
					} else
						throw new RuntimeException("Unexpected proportionnal tarif");

					lastPaiement = paiement;
					lastDuration = duration;
				}
			}
		} else if (screen.getFreeTarif().isSelected())
		{
			return false;
		} else
			return false;
		// Notifications were off while points were added; they are re-enabled and fired once so
		// the chart redraws a single time.
		serie.setNotify(true);
		dataset.addSeries(serie);
		serie.fireSeriesChanged();
		return true;
	}

	/**
	 * Method wich generate all data for the serie which reprensent a
	 * progressive tariff (slopes)
	 * 
	 * @param lineSerie
	 *        The Series in which data are add
	 * @param tarifElement
	 *        The related tarif element
	 * @param beginReal
	 *        The time of arriving in the parking (only use for tariff for
	 *        cumulated graph)
	 */
	private static double generateSerieForSlopes(double currentPrice, XYSeries lineSerie, XYSeries warnSerie,
												 TarifUserDayConfigEditor.TarifDayElement tarifElement,
												 ShortTime beginReal)
	{
		Calendar cal = TarifGraphGenerator.getCalendar();
		ShortTime end = tarifElement.getEndTime();
		TarifElementPreparedConfig tarifElementPreparedConfig = TarifGraphGenerator.getPreparedConfig(tarifElement
																															 .getTarifElement());
		List<Slope> result = tarifElementPreparedConfig.getTarifElement().getSlopes();
		double lastPaiement = 0;
		Duration lastDuration = new Duration(0);
		long paiement, minPaiement = tarifElementPreparedConfig.getTarifElement().getMinPayment();
		double inter;
		int tempdur = beginReal.getSeconds();
		Iterator<Slope> iter = result.iterator();
		// The curve starts at whichever is higher, the running price or the minimum payment of
		// this element.
		if (currentPrice < minPaiement / 100.0)
			TarifGraphGenerator.addPoint(cal.getTimeInMillis() + beginReal.getSeconds() * 1000,
										 minPaiement / 100.0, lineSerie);
		else
			TarifGraphGenerator
					.addPoint(cal.getTimeInMillis() + beginReal.getSeconds() * 1000, currentPrice, lineSerie);
		// Slope rates are cumulative within this element, so each point is this base plus the
		// slope rate, not the running price plus the rate.
		double priceBeforeProp = currentPrice;
		while (iter.hasNext() && warnSerie.getItemCount() == 0)
		{// On parcour les plages tarifaires.
			Slope slope = iter.next();
			paiement = slope.getRate();
			Duration duration = slope.getDuration();
			int time = duration.getSeconds() + beginReal.getSeconds();
			// Interpolated point where the rate first exceeds the minimum, added only if it falls
			// before the element end.
			if (lastPaiement < minPaiement && paiement > minPaiement && currentPrice < minPaiement / 100.0)
			{// si on
				// est
				// dans
				// le
				// cas
				// où
				// ne
				// applique
				// pas
				// le
				// tarif
				// progressif
				// car
				// la
				// valeur
				// minimum
				// est
				// supérieur
				// au
				// nouveau
				// tarif
				inter = getInter(lastDuration.getSeconds(), lastPaiement, duration.getSeconds(),
								 paiement, minPaiement);
				if (beginReal.getSeconds() + inter < end.getSeconds())
					TarifGraphGenerator.addPoint(
							cal.getTimeInMillis() + beginReal.getSeconds() * 1000 + inter * 1000,
							priceBeforeProp + minPaiement / 100.0, lineSerie);
			}
			// A slope ending after the element end is cut: its rate is interpolated linearly at
			// the end time. For example, from 100 at 3600 s to 300 at 7200 s, ending at 5400 s
			// gives 200.
			if (time > end.getSeconds())
			{// si l'on est dépassée un tarif
				// libre...
				paiement = (long) (lastPaiement + (paiement - lastPaiement)
													  * (end.getSeconds() - tempdur) / (time - tempdur));

				if (paiement > minPaiement)
				{
					currentPrice = priceBeforeProp + paiement / 100.0;
					TarifGraphGenerator.addPoint(cal.getTimeInMillis() + end.getSeconds() * 1000,
												 currentPrice, lineSerie);
				} else
				{
					currentPrice = priceBeforeProp + minPaiement / 100.0;
					TarifGraphGenerator.addPoint(cal.getTimeInMillis() + end.getSeconds() * 1000,
												 currentPrice, lineSerie);
				}

				tempdur = end.getSeconds();
				break;
			} else
			{
				currentPrice = priceBeforeProp + paiement / 100.0;
				if (paiement > minPaiement)
				{
					TarifGraphGenerator.addPoint(
							cal.getTimeInMillis() + duration.getSeconds() * 1000 + beginReal.getSeconds()
							* 1000, currentPrice, lineSerie);
				} else
				{
					TarifGraphGenerator.addPoint(
							cal.getTimeInMillis() + duration.getSeconds() * 1000 + beginReal.getSeconds()
							* 1000, priceBeforeProp
											+ (minPaiement / 100.0), lineSerie);
				}

				tempdur = time;

				// Ending exactly on the element end also counts as fully covered, so no warning
				// band is added below.
				if (time == end.getSeconds())
					break;
			}
			lastPaiement = paiement;
			lastDuration = duration;
		}
		// If the slopes run out before the element end, the rest of the day is drawn as a warning
		// band 20% above the price reached, which also stops the caller's loop.
		if (tempdur < end.getSeconds())
		{
			TarifGraphGenerator.addPoint(cal.getTimeInMillis() + tempdur * 1000, currentPrice * 120 / 100,
										 warnSerie);
			TarifGraphGenerator.addPoint(cal.getTimeInMillis() + TimeInDay.TIME_24H.getSeconds() * 1000,
										 currentPrice * 120 / 100, warnSerie);
		}
		// The returned running price becomes the base for the next element of the day.
		return currentPrice;
	}

	/**
	 * Method which generate marker (using for cumulated graph) for the
	 * maximum paiement
	 * 
	 * @param lineSerie
	 * @param warnSerie
	 * @param maxPaiement
	 */
	public static void addMaxPaiement(XYSeries lineSerie, XYSeries warnSerie, double maxPaiement)
	{
		XYDataItem current;
		XYDataItem last;
		double inter = -1;
		// Keeps the last upward crossing of the maximum; inter stays -1 when the line never
		// crosses it.
		for (int i = 1; i < lineSerie.getItemCount(); i++)
		{// Première passe. Cherche la position sur la courbe de la valeur
			// maximum a atteindre.
			last = lineSerie.getDataItem(i - 1);
			current = lineSerie.getDataItem(i);
			if (last.getY().doubleValue() <= maxPaiement && current.getY().doubleValue() > maxPaiement)
			{
				// el en cours est au dessus du max...
					inter = getInter(last.getX().doubleValue(), last.getY().doubleValue(), current.getX()
																									.doubleValue(), current
																															.getY()
																															.doubleValue(),
									 maxPaiement);
			}
		}
		System.err.println("Inter !!! : " + inter);
		ArrayList<XYDataItem> items;
		// The line is cut at the crossing; a point already at that X is set to the maximum,
		// otherwise one is added. Removing all points first keeps the series ordered.
		if (inter != -1)
		{
			boolean updated = false;
			items = new ArrayList<XYDataItem>();
			for (int j = 0; j < lineSerie.getItemCount(); j++)
			{
				XYDataItem item = lineSerie.getDataItem(j);
				if (item.getX().doubleValue() == inter)
				{
					lineSerie.updateByIndex(j, maxPaiement);
					updated = true;
				}
				if (item.getX().doubleValue() <= inter)
					items.add(item);
			}
			lineSerie.clear();
			for (XYDataItem item : items)
				lineSerie.add(item);
			if (!updated)
				lineSerie.add(inter, maxPaiement);
			warnSerie.clear();
			// The warning band starts at the crossing, 20% above the maximum, and runs to 24:00.
			warnSerie.add(inter, maxPaiement * 120 / 100);
			warnSerie.add(TarifGraphGenerator.getCalendar().getTimeInMillis() + TimeInDay.TIME_24H.getSeconds()
						  * 1000, maxPaiement * 120 / 100);
			System.err.println("Done");
		}
	}

	/**
	 * Method which generate the different series (boxes) of a tarif element
	 * using the tariff type.
	 * 
	 * @param lineSeries
	 *        The collection where series are added
	 * @param element
	 *        The related ui element which represent the tariff element
	 */
	private static void generateSeriesForTarifElement(List<XYSeries> lineSeries,
													  TarifUserDayConfigEditor.TarifDayElement element)
	{
		Calendar cal = TarifGraphGenerator.getCalendar();
		ShortTime begin = element.getBeginTime();
		ShortTime end = element.getEndTime();
		SimpleConfig tarifElement = element.getTarifElement();
		long paiement = 0;
		TarifElementPreparedConfig tarifElementPreparedConfig = TarifGraphGenerator
				.getPreparedConfig(tarifElement);

		if (tarifElementPreparedConfig.getTarifElement().getTarifType() == 2) // progressive tariff (slopes)
		{
			XYSeries series = new XYSeries("", true, false);
			series.setNotify(false);

			// This warning series is never added to the chart; it is only passed so the slope
			// routine can stop on an overflow.
			XYSeries serie = new XYSeries("Tarif non defini", true, false);
			serie.setNotify(false);

			TarifGraphGenerator.generateSerieForSlopes(0, series, serie, element, begin);// On
																									// génére
																									// la
			// série

			lineSeries.add(series);
		} else if (tarifElementPreparedConfig.getTarifElement().getTarifType() == 1)
		{
			XYSeries series = new XYSeries("", true, false);
			series.setNotify(false);
			paiement = tarifElementPreparedConfig.getTarifElement().getFlatRateValue();
			series.add(cal.getTimeInMillis() + begin.getSeconds() * 1000, Double.valueOf(paiement / 100.0));// On
																											// est
																											// dans
			// le
			// cas
			// d'un
			// tarif
			// plat.
			series.add(cal.getTimeInMillis() + end.getSeconds() * 1000, Double.valueOf(paiement / 100.0));

			lineSeries.add(series);
		} else
		{
			XYSeries series = new XYSeries("", true, false);
			series.setNotify(false);
			series.add(cal.getTimeInMillis() + begin.getSeconds() * 1000, Double.valueOf(0.0));
			series.add(cal.getTimeInMillis() + end.getSeconds() * 1000, Double.valueOf(0.0));

			lineSeries.add(series); // Pour que les courbes soient identiques,
			// les series doivent se suivre, ici, pas de
			// tarif, donc la valeur est nulle.
		}
	}

	/**
	 * Send a collection of component tariff following by its label. Use the
	 * JTimeLine tools to perform this. The function only add elements to the
	 * TimeLine.
	 * 
	 * @param tarifList
	 *        A collection of component tariff, ordonates by its begin time
	 * @return A TimeLine which contains the tariff element in ui
	 */
	public static TimeLine generateTimeLine(Collection<TarifUserDayConfigEditor.TarifDayElement> tarifList,
											TranslatableBundle bundle)
	{
		TimeLine line = new TimeLine();
		TarifElementPreparedConfig conf;

		for (Iterator<TarifUserDayConfigEditor.TarifDayElement> i = tarifList.iterator(); i.hasNext(); )
		{
			TarifUserDayConfigEditor.TarifDayElement element = i.next();
			conf = TarifGraphGenerator.getPreparedConfig(element.getTarifElement());
			if (conf.getTarifElement().getTarifType() == 0)
			{
				JLabel lab = new JLabel();
				VTextIcon ico = new VTextIcon(lab, conf.getLabel(), 2);
				lab.setIcon(ico);
				lab.setHorizontalAlignment(JLabel.CENTER);
				// Every addition to the timeline is done under one shared static lock.
				synchronized(m_mutex)
				{
					line.addElement(element.getBeginTime(), element.getEndTime(), lab);
				}
			} else if (conf.getTarifElement().getTarifType() == 3)
			{
				JLabel lab = new JLabel();
				VTextIcon ico = new VTextIcon(lab, bundle.getMessage("graph.blockingTariff"),
											  2);
				lab.setIcon(ico);
				lab.setHorizontalAlignment(JLabel.CENTER);
				synchronized(m_mutex)
				{
					line.addElement(element.getBeginTime(), element.getEndTime(), lab);
				}
			}else
			{
				ChartPanel chart = TarifGraphGenerator.generateChart(element, bundle);
				String label = "";
				if (conf.getTarifElement().getTarifType() == 2 && !conf.getTarifElement().getSlopes().isEmpty())
				{
					List<Slope> slopes = conf.getTarifElement().getSlopes();
					// End of the last slope measured from the element start; when it goes past the
					// chart's upper bound, the label is marked as truncated.
					long time = element.getBeginTime().getSeconds() * 1000
								+ slopes.get(slopes.size() - 1).getDuration().getSeconds() * 1000
								+ TarifGraphGenerator.getCalendar().getTimeInMillis();
					if (chart.getChart().getXYPlot().getDomainAxis().getUpperBound() < time)
					{
						label = "<html><center>" + element.getTarifElement().getLabel()
								+ "<br><i>(" + bundle.getMessage("graph.truncated")
								+ ")</i></center></html>";
					} else
					{
						label = element.getTarifElement().getLabel();
					}
				} else
				{
					label = element.getTarifElement().getLabel();
				}
				
				synchronized(m_mutex)
				{
					line.addElement(element.getBeginTime(), element.getEndTime(), chart, label);
				}
			}
		}
		return line;
	}

	/**
	 * Generate an annotation, to produce text over chart
	 * 
	 * @param text
	 *        The text over the chart
	 * @param x
	 *        The abscisse of the annotation
	 * @return The annotation
	 */
	public static XYAnnotation getAnnotation(String text, double x)
	{
		XYTextAnnotation an = new XYTextAnnotation(text, x, 2);
		// Angle in radians, about 300 degrees, so the text is tilted.
		an.setRotationAngle(5.235987755982989);
		return an;
	}

	/**
	 * Produce a list of annotations. An annotation is created for all tarif
	 * element
	 * 
	 * @param tarifList
	 *        A collection of component tariff, ordonates by its begin time
	 * @return A list of annotations
	 */
	@SuppressWarnings("unused")
	public static ArrayList<XYAnnotation> getAnnotations(Collection<TarifUserDayConfigEditor.TarifDayElement> tarifList)
	{
		ArrayList<XYAnnotation> result = new ArrayList<XYAnnotation>();
		Calendar cal = Calendar.getInstance();
		try
		{
			// Same reference instant as getCalendar; a parse failure is ignored and leaves the
			// current time.
			Date ref = new SimpleDateFormat("dd/MM/yyyy HH:mm").parse("01/01/2000 00:00");
			cal.setTime(ref);
		} catch (ParseException e)
		{
		}
		;
		int tempdur = 0;
		Duration duration = null;
		for (Iterator<TarifUserDayConfigEditor.TarifDayElement> iterator = tarifList.iterator(); iterator.hasNext(); )
		{// on parcour les plage de temps tarifaires (blocs) dans la représentation globale.
			TarifUserDayConfigEditor.TarifDayElement element = iterator.next();
			ShortTime begin = element.getBeginTime();
			ShortTime end = element.getEndTime();
			SimpleConfig tarifElement = element.getTarifElement();
			TarifElementPreparedConfig tarifElementPreparedConfig = TarifGraphGenerator
					.getPreparedConfig(tarifElement);
			if (tarifElementPreparedConfig.getTarifElement().getTarifType() == 2)
			{
				tempdur = begin.getSeconds();

				Iterator<Slope> iter = tarifElementPreparedConfig.getTarifElement().getSlopes().iterator();
				while (iter.hasNext())
				{// On parcourt toutes les slopes afin de déterminer si on a atteint l'heure de fin pour rester dans le bloc
					Slope slope = iter.next();
					duration = slope.getDuration();
					int time = duration.getSeconds() + begin.getSeconds();
					// Stop at the first slope reaching past the element end and clamp to that end,
					// so the label stays centred within the block.
					if (time > end.getSeconds())
					{
						tempdur = end.getSeconds();
						break;
					}
					else
					{
						tempdur = time;
						if (time == end.getSeconds()
								) break;
					}
				}
				long timeDeb = cal.getTimeInMillis() + begin.getSeconds() * 1000;
				long timeEnd = cal.getTimeInMillis() + tempdur * 1000;
				result.add(TarifGraphGenerator.getAnnotation(tarifElement.getLabel(), timeDeb
																					  + (timeEnd - timeDeb)
																					  / 2));
			}else
			{
				long timeDeb;
				long timeEnd;
				timeDeb = cal.getTimeInMillis() + begin.getSeconds() * 1000;
				timeEnd = cal.getTimeInMillis() + end.getSeconds() * 1000;
				result.add(TarifGraphGenerator.getAnnotation(tarifElement.getLabel(), timeDeb
																					  + (timeEnd - timeDeb)
																					  / 2));
			}
		}
		return result;
	}


	/**
	 * Returns a calendar starting at 1st of january 2000, at 00h00. Usfull to
	 * transform short time into calendar, to draw graph
	 * 
	 * @return The reference date
	 */
	private static Calendar getCalendar()
	{
		// All X values are this fixed day plus seconds in the day, so times from different methods
		// line up. A parse failure is ignored, leaving the current time.
		Calendar cal = Calendar.getInstance();
		try
		{
			Date ref = new SimpleDateFormat("dd/MM/yyyy HH:mm").parse("01/01/2000 00:00");
			cal.setTime(ref);
		} catch (ParseException e)
		{
		}
		;
		return cal;
	}

	/**
	 * Use 2 points to give the intersection between the venctor they give and
	 * the desired y value for this vectoe
	 * 
	 * @param x1
	 *        Coordinate of first point
	 * @param y1
	 * @param x2
	 *        Coordinate of the second point
	 * @param y2
	 * @param ysearched
	 *        The y value of
	 * @return the abssice of the intersection.
	 */

	public static double getInter(double x1, double y1, double x2, double y2, double ysearched)
	{
		// When the slope is zero (equal Y values) the result is infinite or NaN; when the X values
		// are equal, the slope itself is infinite.
		double pente = getPente(x1, y1, x2, y2);

		double oo = getOO(x1, y1, pente);

		return (ysearched - oo) / pente;

	}

	/**
	 * Create a marker of a value
	 * 
	 * @param value
	 *        The value of the marker
	 * @return The marker.
	 */
	public static ValueMarker getMarker(double value)
	{
		return new ValueMarker(value, Color.black, new BasicStroke(2.0f), Color.black,
							   new BasicStroke(0.0f), 127.0f);

	}

	/**
	 * Produce a set of marker for graph. A marker is created for all tarif
	 * element
	 * 
	 * @param tarifList
	 *        A collection of component tariff, ordonates by its begin time
	 * @return A list of markers
	 */
	public static List<Marker> getMarkers(Collection<TarifUserDayConfigEditor.TarifDayElement> tarifList)
	{
		List<Marker> result = new ArrayList<Marker>();
		Calendar cal = Calendar.getInstance();
		try
		{
			Date ref = new SimpleDateFormat("dd/MM/yyyy HH:mm").parse("01/01/2000 00:00");
			cal.setTime(ref);
		} catch (ParseException e)
		{
		}
		;
		int tempdur = 0;
		Duration duration = null;
		for (Iterator<TarifUserDayConfigEditor.TarifDayElement> iterator = tarifList.iterator(); iterator.hasNext(); )
		{// on parcour les plage de temps tarifaires (blocs) dans la représentation globale.
			TarifUserDayConfigEditor.TarifDayElement element = iterator.next();
			ShortTime begin = element.getBeginTime();
			ShortTime end = element.getEndTime();
			SimpleConfig tarifElement = element.getTarifElement();
			TarifElementPreparedConfig tarifElementPreparedConfig = TarifGraphGenerator
					.getPreparedConfig(tarifElement);
			if (tarifElementPreparedConfig.getTarifElement().getTarifType() == 2)
			{
				tempdur = begin.getSeconds();
				Iterator<Slope> iter = tarifElementPreparedConfig.getTarifElement().getSlopes().iterator();
				result.add(TarifGraphGenerator.getMarker(cal.getTimeInMillis() + begin.getSeconds() * 1000));
				while (iter.hasNext())
				{// On parcourt toutes les slopes afin de déterminer si on a atteint l'heure de fin pour rester dans le bloc
					Slope slope = iter.next();
					duration = slope.getDuration();
					int time = duration.getSeconds() + begin.getSeconds();
					// Same clamping as for annotations: the closing marker lies at the end of the
					// last slope or at the element end, whichever comes first.
					if (time > end.getSeconds())
					{
						tempdur = end.getSeconds();
						break;
					}
					else
					{
						tempdur = time;
						if (time == end.getSeconds()
								) break;
					}
				}
				result.add(TarifGraphGenerator.getMarker(cal.getTimeInMillis() + tempdur * 1000));
			}else
			{
				 result.add(TarifGraphGenerator.getMarker(cal.getTimeInMillis() + begin.getSeconds() * 1000));
				 result.add(TarifGraphGenerator.getMarker(cal.getTimeInMillis() + end.getSeconds() * 1000));
			}
		}
		return result;
	}

	

	/**
	 * Calculate the start point of a vector for an asbisssse o of a vector
	 * 
	 * @param x
	 *        Coordinate of a point over this vector
	 * @param y
	 *        Coordinate of the point
	 * @param a
	 *        Slope of the vector
	 * @return the y start (o) of this vector
	 */
	public static double getOO(double x, double y, double a)
	{
		return y - (a * x);
	}

	/**
	 * Give the slope of a vector, based on 2 points on it
	 * 
	 * @param x1
	 *        Coordinate of first point
	 * @param y1
	 * @param x2
	 *        Coordinate of the second point
	 * @param y2
	 * @return The slope
	 */
	public static double getPente(double x1, double y1, double x2, double y2)
	{
		return (y2 - y1) / (x2 - x1);
	}

	

	

	/**
	 * Returns a prepared config related to the simple config using a local map.
	 * 
	 * @param conf
	 *        A simple config related to the prepared config to find.
	 * @return The prepared config
	 */
	private static TarifElementPreparedConfig getPreparedConfig(SimpleConfig conf)
	{
		TarifElementPreparedConfig preparedConf;
		// Prepared configs are cached per config for the life of the class and never evicted; keys
		// rely on SimpleConfig equality.
		if (configMap.containsKey(conf))
			return configMap.get(conf);
		else
		{
			try
			{
				preparedConf = (TarifElementPreparedConfig) RemoteConfigurator.getDefaultInstance()
						.getSavedPreparedConfig(conf);
				configMap.put(conf, preparedConf);
				return preparedConf;
			} catch (OldDataException e)
			{
				// On OldDataException null is returned and not cached, so callers that dereference
				// it will fail and the next call retries.
				RemoteConfigurator.getDefaultInstance().debug(
																"Error in TarifUserDayVisualisation while getting saved prepared config");
				return null;
			}
		}
	}

	
}
