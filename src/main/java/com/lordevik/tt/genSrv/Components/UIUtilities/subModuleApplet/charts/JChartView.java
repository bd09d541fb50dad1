/*
 * Wraps JFreeChart in a Swing panel that draws one chart model as a pie, bar or time chart, chosen
 * by an integer type. Construction builds one renderer per type, each holding its own JFreeChart,
 * dataset and plot, and only then creates the ChartPanel that shows the selected chart. Every
 * model change or type change runs the same path: chartChanged picks the renderer for m_type,
 * swaps its chart into the panel, clears and refills its dataset from the model, and tells the
 * registered listeners whether any serie exists. While values are converted to numbers, the label
 * generator and number format of the active plot are switched to match the class of each value.
 * Label formats are looked up by value class, walking up the superclass chain, and currency labels
 * use a currency held in a static field shared by every view.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts;

import com.lordevik.tt.genSrv.Components.UIUtilities.ColorUtils;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.SubModuleApplet;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.views.ContainerViewListener;
import com.lordevik.tt.genSrv.Components.Utilities.Pair;
import com.lordevik.tt.genSrv.Components.Utilities.Time.Duration;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.filters.impl.DateRangeFdp;
import com.lordevik.tt.genSrv.Modules.Financial.CurrencyAmount;
import com.lordevik.tt.genSrv.Modules.Financial.IUserProfileAccessible;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.swing.JPanel;
import javax.swing.event.EventListenerList;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.labels.CategoryItemLabelGenerator;
import org.jfree.chart.labels.ItemLabelAnchor;
import org.jfree.chart.labels.ItemLabelPosition;
import org.jfree.chart.labels.PieSectionLabelGenerator;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.labels.StandardPieSectionLabelGenerator;
import org.jfree.chart.labels.StandardXYItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.DatasetRenderingOrder;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.xy.XYBarRenderer;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.Dataset;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.data.time.Day;
import org.jfree.data.time.FixedMillisecond;
import org.jfree.data.time.Hour;
import org.jfree.data.time.Month;
import org.jfree.data.time.RegularTimePeriod;
import org.jfree.data.time.Second;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.time.Year;
import org.jfree.ui.RectangleInsets;
import org.jfree.ui.TextAnchor;
import org.jfree.util.SortOrder;

/**
 * Listens to its ChartModel, can be printed through the embedded ChartPanel, and saves or restores
 * only its chart type as a user profile.
 */
public class JChartView extends JPanel implements ChartModelListener, Printable,
                                                  IUserProfileAccessible<Serializable> {

  private static final long serialVersionUID = 1043497314428246861L;
  public static final int CHART_TYPE_PIE = 0;
  public static final int CHART_TYPE_BAR = 1;
  public static final int CHART_TYPE_TIME = 2;
  private static final String IDI18N_LABEL_NODATA = "label.nodata";
  private static final String IDI18N_LABEL_TITLE = "label.title.";
  private static final String IDI18N_LABEL_XAXIS = "label.xaxis";
  private static final Font g_fontBold = new Font("dialog", Font.BOLD, 10); //$NON-NLS-1$
  private static final double DEFAULT_MINIMUM_ANGLE = 5.0;
  private int m_type;
  private ChartModel m_chartModel;
  private TranslatableBundle m_bundle;
  private JFreeChart m_chart;
  private ChartPanel m_chartPanel;
  private ChartRenderer m_chartRenderer;
  private Map<Class<?>, NumberFormat> m_defaultLabelFormatBySerieClass;
  private Map<Integer, ChartRenderer> m_defaultChartRendererByChartMode;
  private EventListenerList m_listeners = new EventListenerList();
  /**
   * Static, so setCurrency changes the currency used by currency labels in every view, starting
   * with the next format lookup.
   */
  private static Currency m_currency = Currency.getInstance(Locale.getDefault());

  public JChartView(final ChartModel model) {
    this(model, ""); //$NON-NLS-1$
  }

  /**
   * The order of these steps matters: initializeLocalVars builds m_chart before initGui hands it
   * to the ChartPanel, and setModel needs that panel because chartChanged swaps the chart into it.
   * A null model is replaced by a DefaultChartModel.
   */
  public JChartView(ChartModel chartModel, final String title) {
    initializeLocalVars();
    initGui();

    if (null == chartModel) {
      chartModel = createDefaultDataModel();
    }

    setModel(chartModel);
  }

  @Override
  public void chartChanged(final ChartModelEvent e) {
    // The event is not read, which is why setType can pass null; the renderer must be chosen
    // before its dataset is refilled.
    updateChartRenderer();
    updateDataset();
  }

  /**
   * Passing a null format removes the mapping, so lookups for that class fall back to its nearest
   * mapped superclass.
   */
  public void setDefaultLabelFormat(final Class<?> serieClass, final NumberFormat labelFormat) {
    if (null != labelFormat) {
      m_defaultLabelFormatBySerieClass.put(serieClass, labelFormat);
    }
    else {
      m_defaultLabelFormatBySerieClass.remove(serieClass);
    }
  }

  /**
   * Walks up the class chain until a mapping is found; for example Integer has no entry, so the
   * lookup moves to Number and returns its number format. Object is mapped by default, so any
   * class ends there at the latest, and interfaces and null return null.
   */
  public NumberFormat getDefaultLabelFormat(final Class<?> serieClass) {
    if (null == serieClass) {
      return null;
    }

    Object labelFormat = m_defaultLabelFormatBySerieClass.get(serieClass);

    if (labelFormat != null) {
      // The stored DecimalFormat itself is changed here, so the current static currency is applied
      // to it on every lookup.
      if (serieClass.equals(CurrencyAmount.class)) {
        DecimalFormat temp = (DecimalFormat) labelFormat;
        temp.setCurrency(m_currency);
      }
      return (NumberFormat) labelFormat;
    }

    // recursive search on its super class
    return getDefaultLabelFormat(serieClass.getSuperclass());
  }

  /**
   * {@inheritDoc}
   *
   * @see java.awt.print.Printable#print(java.awt.Graphics, java.awt.print.PageFormat, int)
   */
  @Override
  public int print(final Graphics g, final PageFormat pageFormat, final int pageIndex) {
    // Printing is handed to the ChartPanel, which draws only the chart that is currently shown.
    return m_chartPanel.print(g, pageFormat, pageIndex);
  }

  /**
   * {@inheritDoc}
   *
   * @see com.lordevik.tt.genSrv.Modules.Financial.IUserProfileAccessible#setUserProfile(java.io.Serializable)
   */
  @Override
  public void setUserProfile(final Serializable userProfile) {
    // The profile must be a ChartViewUserProfile, or the cast throws ClassCastException; only the
    // chart type is restored from it.
    ChartViewUserProfile chartViewUserProfile = (ChartViewUserProfile) userProfile;
    setType(chartViewUserProfile.getType());
  }

  /**
   * {@inheritDoc}
   *
   * @see com.lordevik.tt.genSrv.Modules.Financial.IUserProfileAccessible#getUserProfile()
   */
  @Override
  public Serializable getUserProfile() {
    return new ChartViewUserProfile(m_type);
  }

  public ChartModel getModel() {
    return m_chartModel;
  }

  public void setModel(final ChartModel chartModel) {
    if (chartModel == null) {
      throw new IllegalArgumentException("Cannot set a null ChartModel"); //$NON-NLS-1$
    }
    // Only a different model instance is switched in. The view stops listening to the old model,
    // listens to the new one, rebuilds the chart at once and then fires the "model" property
    // change.
    if (m_chartModel != chartModel) {
      ChartModel old = m_chartModel;
      if (old != null) {
        old.removeChartModelListener(this);
      }
      m_chartModel = chartModel;
      chartModel.addChartModelListener(this);
      chartChanged(new ChartModelEvent(chartModel));
      firePropertyChange("model", old, chartModel); //$NON-NLS-1$
    }
  }

  public JFreeChart getChart() {
    return m_chart;
  }

  public ChartRenderer getChartRenderer() {
    return m_chartRenderer;
  }

  public int getType() {
    return m_type;
  }

  public void setType(final int type) {
    // Only the three CHART_TYPE constants are accepted, and setting the same type again does
    // nothing.
    if (CHART_TYPE_PIE != type && CHART_TYPE_BAR != type && CHART_TYPE_TIME != type) {
      throw new IllegalArgumentException("type must be CHART_TYPE_PIE or CHART_TYPE_BAR or CHART_TYPE_TIME"); //$NON-NLS-1$
    }

    if (m_type != type) {
      int old = m_type;
      m_type = type;
      chartChanged(null);
      firePropertyChange("type", old, type); //$NON-NLS-1$
    }
  }

  public void addDataListener(final ContainerViewListener l) {
    m_listeners.add(ContainerViewListener.class, l);
  }

  public void removeDataListener(final ContainerViewListener l) {
    m_listeners.remove(ContainerViewListener.class, l);
  }

  /**
   * Runs before initGui. It sets the pie type, loads the message bundle, registers the default
   * label formats and builds all three renderers, which also sets m_chart.
   */
  protected void initializeLocalVars() {
    m_type = CHART_TYPE_PIE;
    m_bundle = new TranslatableBundle(JChartView.class);

    createDefaultLabelFormats();
    createDefaultChartRenderer();

    setOpaque(true);
    setAutoscrolls(true);
    setLayout(new BorderLayout());
  }

  protected ChartModel createDefaultDataModel() {
    return new DefaultChartModel();
  }

  /**
   * With a format, pie labels show the section key, the value in that format and its percentage;
   * without one, only the key is shown.
   */
  protected PieSectionLabelGenerator createPieSectionLabelGenerator(final NumberFormat format) {
    if (null == format) {
      return new StandardPieSectionLabelGenerator("{0}"); //$NON-NLS-1$
    }
    else {
      return new StandardPieSectionLabelGenerator(
          "{0} = {1} ({2})", format, NumberFormat.getPercentInstance()); //$NON-NLS-1$
    }
  }

  /**
   * The "{0} = {2}" pattern shows the series key and the item value; with a null format the label
   * pattern is empty.
   */
  protected CategoryItemLabelGenerator createCategoryItemLabelGenerator(
      final NumberFormat format) {
    if (null == format) {
      return new StandardCategoryItemLabelGenerator("", format); //$NON-NLS-1$
    }
    else {
      return new StandardCategoryItemLabelGenerator("{0} = {2}", format); //$NON-NLS-1$
    }
  }

  /**
   * Object and Number get plain number formats, Duration gets AnsiFormat, which prints seconds as
   * hours and minutes, and CurrencyAmount gets a currency format set to the shared currency.
   */
  protected void createDefaultLabelFormats() {
    m_defaultLabelFormatBySerieClass = new HashMap<Class<?>, NumberFormat>();
    m_defaultLabelFormatBySerieClass.put(Object.class, NumberFormat.getNumberInstance());
    m_defaultLabelFormatBySerieClass.put(Number.class, NumberFormat.getNumberInstance());
    m_defaultLabelFormatBySerieClass.put(Duration.class, new AnsiFormat());
    final DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getCurrencyInstance();
    decimalFormat.setCurrency(m_currency);
    m_defaultLabelFormatBySerieClass.put(CurrencyAmount.class, decimalFormat);
  }

  protected void createDefaultChartRenderer() {
    m_defaultChartRendererByChartMode = new HashMap<Integer, JChartView.ChartRenderer>();
    m_defaultChartRendererByChartMode.put(Integer.valueOf(CHART_TYPE_PIE), new PieChartRenderer());
    m_defaultChartRendererByChartMode.put(Integer.valueOf(CHART_TYPE_BAR),
                                          new CategoryChartRenderer());
    m_defaultChartRendererByChartMode.put(Integer.valueOf(CHART_TYPE_TIME), new TimeChartRenderer());

    // Only the pie renderer's chart is picked here, because m_type is still the pie type;
    // m_chartRenderer stays null until the first updateChartRenderer.
    m_chart = m_defaultChartRendererByChartMode.get(Integer.valueOf(m_type)).getFreeChart();
  }

  /**
   * Each type keeps its own renderer, so switching type reuses the chart, plot and dataset built
   * for that type and only changes which chart the panel shows.
   */
  protected void updateChartRenderer() {
    if (null != m_chartModel) {
      m_chartRenderer = m_defaultChartRendererByChartMode.get(Integer.valueOf(m_type));
      m_chart = m_chartRenderer.getFreeChart();
      m_chartPanel.setChart(m_chart);
    }
  }

  /**
   * The model must be a DefaultChartModel, or the cast throws ClassCastException. The dataset is
   * cleared first so that series removed from the model do not stay in the chart.
   */
  protected void updateDataset() {
    if (null == m_chartRenderer) {
      return;
    }

    m_chartRenderer.clear();
    m_chartRenderer.update((DefaultChartModel) getModel());

    // Listeners learn whether any serie exists; an empty model reports false, and the plot then
    // shows the localized no-data message.
    fireDataAvailable(getModel().getSerieCount() != 0);
  }

  /**
   * Initialize the default FreeChart,
   * @param freeChart
   */
  private void initFreeChart(final JFreeChart freeChart) {
    // The same styling is applied to all three chart types: applet background, 10-pixel plot
    // insets, no outline, white plot area and a bold no-data message.
    freeChart.setBackgroundPaint(SubModuleApplet.getBackground());
    freeChart.getPlot().setInsets(new RectangleInsets(10, 10, 10, 10));
    freeChart.getPlot().setOutlinePaint(null);
    freeChart.getPlot().setBackgroundPaint(Color.WHITE);
    freeChart.getPlot().setNoDataMessage(m_bundle.getMessage(IDI18N_LABEL_NODATA));
    freeChart.getPlot().setNoDataMessageFont(g_fontBold);
  }

  /**
   * Initializes the GUI.
   */
  private void initGui() {
    // Uses the pie chart built by initializeLocalVars; mouse zoom is switched off on both axes.
    m_chartPanel = new ChartPanel(m_chart, false, false, true, false, false);
    m_chartPanel.setMouseZoomable(false, false);
    m_chartPanel.setOpaque(false);
    m_chartPanel.updateUI();

    add(m_chartPanel, BorderLayout.CENTER);
  }

  private Number convertObjectToValue(final Object object) {
    return convertObjectToValue(object, null);
  }

  /**
   * Auto convert the object to a value, added to the given previous value (0 if null).
   * <ul>
   *   <li>If the object is a number, return this number.</li>
   *   <li>If the object is a duration, return its value in seconds.</li>
   *   <li>If the object is a currency, return its amount divided by 100.</li>
   *   <li>Otherwise, return null.</li>
   * </ul>
   *
   * @param   object
   * @param   value
   * @return  A {@link java.lang.Number}.
   */
  private Number convertObjectToValue(final Object object, final Object value) {
    // The previous value lets repeated points in one time bucket add up: two values 3 and 4 that
    // fall on the same day give 7. Floats are used, so large amounts lose precision.
    float fValue = (null == value) ? 0f : ((Number) value).floatValue();

    if (object instanceof Number) {
      selectCurrentLabelGenerator(Number.class);
      return Float.valueOf(((Number) object).floatValue() + fValue);
    }
    else {
      if (object instanceof Duration) {
        selectCurrentLabelGenerator(Duration.class);
        return Float.valueOf(((Duration) object).getSeconds() + fValue);
      }
      else {
        if (object instanceof CurrencyAmount) {
          selectCurrentLabelGenerator(CurrencyAmount.class);
          // A CurrencyAmount is divided by 100, so an amount of 12345 is plotted as 123.45.
          return Float.valueOf(((CurrencyAmount) object).getAmount() / 100.0f + fValue);
        }
      }
    }
    // An unsupported value type returns null and leaves the label generator unchanged; the pie
    // dataset stores null for it, and the pie plot ignores null sections.
    return null;
  }

  /**
   * Builds a pie label generator from the format that getDefaultLabelFormat resolves for the class
   * or its nearest mapped superclass.
   */
  private PieSectionLabelGenerator getDefaultLabelGenerator(final Class<?> serieClass) {
    if (serieClass == null) {
      return null;
    }

    NumberFormat format = getDefaultLabelFormat(serieClass);

    if (null != format) {
      return createPieSectionLabelGenerator(format);
    }

    // recursive search on its super class
    return getDefaultLabelGenerator(serieClass.getSuperclass());
  }

  private CategoryItemLabelGenerator getCategoryItemLabelGenerator(final Class<?> serieClass) {
    if (serieClass == null) {
      return null;
    }

    NumberFormat format = getDefaultLabelFormat(serieClass);

    if (null != format) {
      return createCategoryItemLabelGenerator(format);
    }

    // recursive search on its super class
    return getCategoryItemLabelGenerator(serieClass.getSuperclass());
  }

  private NumberFormat convertObjectToFormat(final Object object) {
    return getDefaultLabelFormat(object.getClass());
  }

  /** Selects the current label generator using specified serie class. */
  private void selectCurrentLabelGenerator(final Class<?> serieClass) {
    // Acts on whichever chart is current, so it must run after updateChartRenderer has switched
    // m_chart. For time charts it does nothing, because their item labels are hidden.
    if (CHART_TYPE_PIE == m_type) {
      ((PiePlot) m_chart.getPlot()).setLabelGenerator(getDefaultLabelGenerator(serieClass));
    }
    else {
      if (CHART_TYPE_BAR == m_type) {
        ((BarRenderer) ((CategoryPlot) m_chart.getPlot()).getRenderer())
                .setItemLabelGenerator(getCategoryItemLabelGenerator(serieClass));
      }
    }
  }

  /**
   * Listeners are called from the last registered to the first.
   */
  private void fireDataAvailable(final boolean data) {
    // Guaranteed to return a non-null array
    Object[] listeners = m_listeners.getListeners(ContainerViewListener.class);

    for (int i = listeners.length - 1; i >= 0; i--) {
      ((ContainerViewListener) listeners[i]).dataAvailable(data);
    }
  }

  /**
   * Reads the number as a count of seconds and prints it as a Duration of hours and minutes; for
   * example 3725 gives 1 hour and 2 minutes, and the remaining 5 seconds are dropped.
   */
  private class AnsiFormat
      extends NumberFormat {

    private static final long serialVersionUID = 9142296262549008533L;

    @Override
    public StringBuffer format(final double number,
                               final StringBuffer toAppendTo,
                               final FieldPosition pos) {
      return formatDuration(number);
    }

    @Override
    public StringBuffer format(final long number,
                               final StringBuffer toAppendTo,
                               final FieldPosition pos) {
      return formatDuration(number);
    }

    @Override
    public Number parse(final String source, final ParsePosition parsePosition) {
      return null;
    }

    /**
     * Returns a new buffer rather than appending to the one passed in; fractions of a minute are
     * truncated by the int casts.
     */
    private StringBuffer formatDuration(final double number) {
      int hours = (int) (number / 3600d);
      int minutes = (int) ((number % 3600d) / 60d);

      return new StringBuffer((new Duration(hours, minutes, 0)).toString());
    }
  }

  /**
   * Holds the JFreeChart, dataset and plot of one chart type; subclasses create all three in their
   * constructors and narrow the getter return types.
   */
  private abstract class ChartRenderer {

    protected JFreeChart freeChart;
    protected Dataset dataset;
    protected Plot plot;

    public JFreeChart getFreeChart() {
      return freeChart;
    }

    public Dataset getDataset() {
      return dataset;
    }

    public Plot getPlot() {
      return plot;
    }

    public abstract void clear();

    /**
     * The title template is looked up from the bundle key "label.title." followed by the type
     * number, for example "label.title.1" for bar charts; the model then builds the title text
     * from it.
     */
    public void update(final DefaultChartModel model) {
      model.setTitleTemplate(m_bundle.getMessage(IDI18N_LABEL_TITLE + String.valueOf(m_type)));
      freeChart.setTitle(new TextTitle(model.getChartTitle(), g_fontBold));
    }
  }

  /**
   * Draws one pie section for each serie: the serie name is the key and the converted value is the
   * size.
   */
  private class PieChartRenderer
      extends ChartRenderer {

    public PieChartRenderer() {
      super();
      dataset = new DefaultPieDataset();
      plot = new PiePlot();
      getPlot().setDataset(getDataset());
      getPlot().setMinimumArcAngleToDraw(DEFAULT_MINIMUM_ANGLE);
      getPlot().setCircular(true);
      getPlot().setLabelGap(0.02);
      getPlot().setLabelFont(g_fontBold);
      // This default label generator is replaced as soon as the first value is converted, through
      // selectCurrentLabelGenerator.
      getPlot().setLabelGenerator(new StandardPieSectionLabelGenerator("{0} = {1} ({2})")); //$NON-NLS-1$
      getPlot().setIgnoreNullValues(true);
      getPlot().setIgnoreZeroValues(true);
      freeChart = new JFreeChart(null, null, getPlot(), true);
      initFreeChart(freeChart);
    }

    @Override
    public DefaultPieDataset getDataset() {
      return (DefaultPieDataset) dataset;
    }

    @Override
    public PiePlot getPlot() {
      return (PiePlot) plot;
    }

    @Override
    public void clear() {
      getDataset().clear();
    }

    /**
     * Reads series from the view's current model through getModel, not from the argument, which
     * only supplies the title.
     */
    @Override
    public void update(final DefaultChartModel model) {
      super.update(model);
      for (int serieIndex = 0; serieIndex < getModel().getSerieCount(); serieIndex++) {
        String name = getModel().getSerieName(serieIndex);
        Object object = getModel().getSerieValue(serieIndex);
        Color color = getModel().getSerieColor(serieIndex);
        Number value = convertObjectToValue(object);
        // Spaces become underscores in the section key, so two names that differ only by space
        // versus underscore share one section and the later value wins.
        name = name.replace(' ', '_');
        getDataset().setValue(name, value);
        if (null != color) {
          // A serie colour is applied by the section's index in the dataset. When any serie has a
          // colour, all subtitles are removed, and in JFreeChart these include the legend.
          getPlot().setSectionPaint(getDataset().getIndex(name), color);
          getChart().getSubtitles().clear();
        }
      }
    }
  }

  /**
   * Draws one vertical bar for each serie, all in a single unnamed category, with the value label
   * above a positive bar and below a negative one.
   */
  private class CategoryChartRenderer
      extends ChartRenderer {

    public CategoryChartRenderer() {
      super();
      dataset = new DefaultCategoryDataset();
      plot = new CategoryPlot();

      final CategoryAxis catgeoryAxis = new CategoryAxis();

      final NumberAxis yAxis = new NumberAxis();
      yAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());

      final BarRenderer renderer = new BarRenderer();
      renderer.setItemLabelsVisible(true);
      renderer.setPositiveItemLabelPosition(new ItemLabelPosition(ItemLabelAnchor.OUTSIDE12,
                                                                  TextAnchor.BOTTOM_CENTER));
      renderer.setNegativeItemLabelPosition(new ItemLabelPosition(ItemLabelAnchor.OUTSIDE6,
                                                                  TextAnchor.TOP_CENTER));
      // Labels show the series key and the value; this generator is replaced when a value is
      // converted.
      renderer.setItemLabelGenerator(new StandardCategoryItemLabelGenerator("{0} = {2}", //$NON-NLS-1$
          NumberFormat.getInstance()));
      getPlot().setDataset(getDataset());
      getPlot().setDomainAxis(catgeoryAxis);
      getPlot().setRangeAxis(yAxis);
      getPlot().setRenderer(renderer);
      getPlot().setOrientation(PlotOrientation.VERTICAL);
      getPlot().setRangeGridlinePaint(ColorUtils.SELRIRIA_AFC);
      getPlot().setRowRenderingOrder(SortOrder.ASCENDING);
      getPlot().setDatasetRenderingOrder(DatasetRenderingOrder.REVERSE);
      freeChart = new JFreeChart(null, null, getPlot(), true);
      initFreeChart(freeChart);
    }

    @Override
    public DefaultCategoryDataset getDataset() {
      return (DefaultCategoryDataset) dataset;
    }

    @Override
    public CategoryPlot getPlot() {
      return (CategoryPlot) plot;
    }

    @Override
    public void clear() {
      getDataset().clear();
    }

    /**
     * Axis labels come from the model's field and data names; the rows are refilled from the
     * view's current model.
     */
    @Override
    public void update(final DefaultChartModel model) {
      super.update(model);

      getPlot().getDomainAxis().setLabel(model.getFieldName());
      getPlot().getRangeAxis().setLabel(model.getDataName());
      for (int serieIndex = 0; serieIndex < getModel().getSerieCount(); serieIndex++) {
        String name = getModel().getSerieName(serieIndex);
        Object object = getModel().getSerieValue(serieIndex);
        Color color = getModel().getSerieColor(serieIndex);
        Number value = convertObjectToValue(object);
        // Each serie is a row in the single "" column. The range axis format is reset for every
        // serie, so the class of the last value decides it, and a null value throws
        // NullPointerException in convertObjectToFormat.
        getDataset().setValue(value, name, ""); //$NON-NLS-1$
        ((NumberAxis) getPlot().getRangeAxis()).setNumberFormatOverride(convertObjectToFormat(object));
        if (null != color) {
          getPlot().getRenderer().setSeriesPaint(getDataset().getRowIndex(name), color);
          getChart().getSubtitles().clear();
        }
      }
    }
  }

  /**
   * Builds one time series for each serie from a list of date and value pairs; points are bucketed
   * by a period size chosen from the span of the dates, and values that land in the same bucket
   * are added together.
   */
  private class TimeChartRenderer
      extends ChartRenderer {

    /**
     * These lengths are in milliseconds: 365 days, 31 days, one day and one hour.
     */
    private static final long ONE_YEAR = 31536000000L;
    private static final long ONE_MONTH = 2678400000L;
    private static final long ONE_DAY = 86400000L;
    private static final long ONE_HOUR = 3600000L;

    public TimeChartRenderer() {
      super();
      dataset = new TimeSeriesCollection();
      plot = new XYPlot();

      final DateAxis xAxis = new DateAxis(m_bundle.getMessage(IDI18N_LABEL_XAXIS));
      setDomainAxisFromDateFdp(xAxis);

      final NumberAxis yAxis = new NumberAxis();
      yAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());

      final XYBarRenderer renderer = new XYBarRenderer();
      renderer.setPaint(ColorUtils.SELRIRIA_BLUE_LIGHT2);
      renderer.setItemLabelsVisible(false);
      renderer.setItemLabelGenerator(new StandardXYItemLabelGenerator());

      getPlot().setDataset(getDataset());
      getPlot().setDomainAxis(xAxis);
      getPlot().setRangeAxis(yAxis);
      getPlot().setRenderer(renderer);
      getPlot().setOrientation(PlotOrientation.VERTICAL);
      getPlot().setRangeGridlinePaint(ColorUtils.SELRIRIA_AFC);

      freeChart = new JFreeChart(plot);
      initFreeChart(freeChart);
    }

    /**
     * During construction the view has no model yet, so auto range is used; later, the model's
     * date range filter fixes the axis bounds.
     */
    private void setDomainAxisFromDateFdp(final DateAxis xAxis) {

      if (JChartView.this.getModel() == null
          || JChartView.this.getModel().getDateRangeFdp() == null) {
        xAxis.setAutoRange(true);
      }
      else {
        final DateRangeFdp dateRangeFdp = JChartView.this.getModel().getDateRangeFdp();
        // The filter's bounds must be Date instances, or the casts throw ClassCastException.
        xAxis.setRange((Date) dateRangeFdp.getMin(), (Date) dateRangeFdp.getMax());
      }
    }

    @Override
    public TimeSeriesCollection getDataset() {
      return (TimeSeriesCollection) dataset;
    }

    @Override
    public XYPlot getPlot() {
      return (XYPlot) plot;
    }

    @Override
    public void clear() {
      getDataset().removeAllSeries();
    }

    /**
     * Each serie value must be a List of Pair whose first element is a Date, or the cast or
     * iteration fails.
     */
    @Override
    public void update(final DefaultChartModel model) {
      super.update(model);

      getPlot().getDomainAxis().setLabel(m_bundle.getMessage(IDI18N_LABEL_XAXIS));
      getPlot().getRangeAxis().setLabel(model.getDataName());
      for (int serieIndex = 0; serieIndex < getModel().getSerieCount(); serieIndex++) {
        String name = getModel().getSerieName(serieIndex);
        TimeSeries timeSeries = new TimeSeries(name, FixedMillisecond.class);
        Object object = getModel().getSerieValue(serieIndex);
        @SuppressWarnings("unchecked")
        List<Pair<Date, ?>> pairs = (List<Pair<Date, ?>>) object;
        // The span is computed separately for each serie, so two series can use different bucket
        // sizes.
        final long timeRangeMax = computeTimeRangeMax(pairs);

        for (Pair<Date, ?> pair : pairs) {
          final RegularTimePeriod timePeriod = generateTimePeriod(pair.fst, timeRangeMax);
          // The value already stored for the bucket, or null if there is none, is passed as the
          // base, so addOrUpdate stores the running sum.
          final Number value = convertObjectToValue(pair.snd, timeSeries.getValue(timePeriod));
          timeSeries.addOrUpdate(timePeriod, value);
          ((NumberAxis) getPlot().getRangeAxis()).setNumberFormatOverride(convertObjectToFormat(pair.snd));
        }
        getDataset().addSeries(timeSeries);
        // The domain axis is reset to the model's date range after each series is added, so a
        // fixed filter range overrides the auto range.
        setDomainAxisFromDateFdp((DateAxis) getPlot().getDomainAxis());
      }
    }

    /**
     * Compute the time range.
     *
     * @param   pairs
     * @return  Max time range.
     */
    private long computeTimeRangeMax(final List<?> pairs) {
      // Returns the gap between the earliest and latest date in milliseconds; a single pair gives
      // 0. With an empty list the result is never used, because no pair is bucketed.
      long min = Long.MAX_VALUE;
      long max = Long.MIN_VALUE;

      for (Object p : pairs) {
        Pair<Date, ?> pair = (Pair<Date, ?>) p;
        FixedMillisecond time = new FixedMillisecond(pair.fst);
        min = Math.min(min, time.getTime().getTime());
        max = Math.max(max, time.getTime().getTime());
      }

      return max - min;
    }

    /**
     * Generate the correct Time Period in function of the time range.
     *
     * @param   date
     * @param   timeRangeMax
     * @return  RegularTimePeriod
     */
    private RegularTimePeriod generateTimePeriod(final Date date, final long timeRangeMax) {
      // The first bound that the span exceeds picks the bucket: for example a 10-day span is above
      // ONE_DAY and at most ONE_MONTH, so Day is used, and a span of one hour or less uses Second.
      // GMT is used so bucket limits do not depend on the default time zone.
      Object o;
      if (ONE_YEAR < timeRangeMax) {
        o = new Year(date, TimeZone.getTimeZone("GMT+0")); //$NON-NLS-1$
      }
      else if (ONE_MONTH < timeRangeMax && timeRangeMax <= ONE_YEAR) {
        o = new Month(date, TimeZone.getTimeZone("GMT+0")); //$NON-NLS-1$
      }
      else if (ONE_DAY < timeRangeMax && timeRangeMax <= ONE_MONTH) {
        o = new Day(date, TimeZone.getTimeZone("GMT+0")); //$NON-NLS-1$
      }
      else if (ONE_HOUR < timeRangeMax && timeRangeMax <= ONE_DAY) {
        o = new Hour(date, TimeZone.getTimeZone("GMT+0")); //$NON-NLS-1$
      }
      else {
        o = new Second(date, TimeZone.getTimeZone("GMT+0")); //$NON-NLS-1$
      }
      return (RegularTimePeriod) o;
    }
  }

  /**
   * @param currency
   *          Currency.
   */
  public static void setCurrency(final Currency currency) {
    // Affects every JChartView, because getDefaultLabelFormat applies this currency to the shared
    // currency format on each lookup.
    m_currency = currency;
  }
}
