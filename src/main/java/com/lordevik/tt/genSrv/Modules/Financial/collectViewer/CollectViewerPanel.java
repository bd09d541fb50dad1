package com.lordevik.tt.genSrv.Modules.Financial.collectViewer;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.UIUtilities.I18NUtils;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.Financial.CollectScreen;
import com.lordevik.tt.genSrv.Modules.Financial.FinancialModuleApplet;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Collect;

import java.awt.BorderLayout;
import java.awt.Font;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.EventListener;
import java.util.List;
import java.util.Locale;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

public class CollectViewerPanel extends JPanel{

	/**
	 * Unique UID for serialization.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Mandatory for the CollectViewer to be activable. 
	 */
	private FinancialModuleApplet m_applet;

	/**
	 * The collect displayed by this collect viewer. 
	 */
	private ACollect m_collect = null;
	
    /** 
     * The header panel (shows some collect number and dates, plus top label).
     */
    private CollectHeaderPanel m_header;
    
    /**
     * The detail panel in which you can find the close/print buttons, cumulated/delta and selected data.
     */
    private DetailPanel m_detailPanel;

    /**
     * The bundle wich allows the translation of the text.
     */
	private static TranslatableBundle m_TranslatableBundle = null;

	/**
	 * The list of listeners to the DBObject selection action
	 */
	private List<EventListener> m_listener = new ArrayList<EventListener>();
	
	/**
	 * The collectScreen which opened the collectViewer (in order to switch back to search panel).
	 */
	private CollectScreen m_collectScreen;
	
	/**
	 * The same font used on collect locally.
	 */
	private Font m_ticketFont;
	
	/**
	 * The collect related to all the collect with the same forId.
	 */
	private ACollect m_cumulatedCollect;
	
	/**
	 * The center panel showing the collect ticket.
	 */
	private CollectTicketPanel m_centerPanel;
	
	/**
	 * The constructor !
	 * @param collectScreen The collectScreen which contains this CollectViewer (for table model access & switch back to collectSearchPanel)
	 */
	public CollectViewerPanel(CollectScreen collectScreen){
		super();
		// Resets the static bundle, so the next getTranslatableBundle call builds a new one; every
		// new viewer also does this for the others.
		m_TranslatableBundle = null;
		m_collectScreen = collectScreen;
		this.setLayout(new BorderLayout());
		// Loaded once per viewer; if the font resource cannot be read, the panel's current font is
		// used instead.
		m_ticketFont = getResourceFont("steelfis2.ttf", 25f);
	}
	
	/**
	 * Method which has to be call before any show/hide on the CollectViewer.
	 * @param applet The applet used in order to get a connection to the server.
	 * @param collectOne The collect which has to be displayed.
	 */
	public void initGUI(FinancialModuleApplet applet, ACollect collectOne)
	{
		// Clears the components of any earlier collect, so calling initGUI again on the same panel
		// rebuilds it instead of stacking a second set of panels.
		removeAll();
		m_applet = applet;
		m_collect = collectOne;
		// Drops the cumulated collect cached for the previous collect, so the next cumulated
		// request fetches it again for the new collect.
		m_cumulatedCollect = null;
		
		// creation of the different modules

		this.m_header = new CollectHeaderPanel(this, getCollect(), m_applet);
		// The ticket panel is created before the detail panel because the detail panel takes it as
		// the printable for its print button.
		this.m_centerPanel = new CollectTicketPanel(this, m_applet, getCollect());
		this.m_detailPanel = new DetailPanel(this, getCollect(), m_centerPanel);
		
		// calling init GUI on the different modules
		this.m_header.initGui();

		this.m_detailPanel.initGui();
		
		JScrollPane scrollPane = new JScrollPane(this.m_centerPanel);
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		
		// Creation of the top label panel (need to be set on the top of the window)
		JPanel topLabelPanel = new JPanel(new BorderLayout());
		// Only the header's top label goes into the north area; the header panel itself is not
		// added here.
		topLabelPanel.add(this.m_header.getTopLabel(), BorderLayout.NORTH);
		// adding header panel, ticketpanel and detail panel to the panel
		this.add(topLabelPanel, BorderLayout.NORTH);
		this.add(scrollPane, BorderLayout.CENTER);
		this.add(m_detailPanel, BorderLayout.LINE_END);

		// applying the component orientation
		I18NUtils.applyOrientationToComponent(this);
	}
	
	/**
	 * Gives a TranslatableBundle by lazy initialization. This method is used internaly in this class and for all the modules of this class.
	 * @return The bundle related to this CollectView.
	 */
	public static TranslatableBundle getTranslatableBundle(){
		// Lazy creation; it is not synchronized, so it depends on being called from a single
		// thread such as the Swing event thread.
		if (m_TranslatableBundle == null){
			m_TranslatableBundle = new TranslatableBundle(CollectViewerPanel.class);
		}
		return m_TranslatableBundle;
	}
	
	/**
	 * Allows subscribe as a listener of DBObjectSelection action.
	 * @param listener The listener to add.
	 */
	public void addDBObjectSelectionListener(DBObjectSelectionListener listener){
		m_listener.add(listener);
	}
	
	/**
	 * The method which will get a font into the resource directory.
	 * @param fontName The name of the font into the application resource 'fonts' directory.
	 * @param fontSize The size of the font.
	 * @return The required font, or the panel's current font if it cannot be loaded.
	 */
	private Font getResourceFont(String fontName, float fontSize){
		// The resource is looked up relative to this class's package, under its "fonts" folder.
		InputStream stream = CollectViewerPanel.class.getResourceAsStream("fonts//"+fontName);
		Font font = getFont();
		try{
			 font = Font.createFont(Font.TRUETYPE_FONT, stream);
			 font = font.deriveFont(fontSize);
		}catch(Exception e){
			System.err.println("Font '"+fontName+"' not found. Using default.");
		}finally{
			try{
				// If the resource is missing, stream is null and close throws; the empty catch
				// swallows that, so the fallback font is still returned.
				stream.close();
			}catch(Exception e2){}
		}
		return font;
	}
	
	/**
	 * Accessor to the collect displayed by this collect viewer.
	 * @return The collect reprented by this collectPanel (the ACollect is set at construction)
	 */
	public Collect getCollect(){
		return m_collect;
	}
	
	/**
	 * Provide the moduleApplet to the subModule which need it.
	 * @return The moduleApplet, of {@link FinancialModuleApplet} type.
	 */
	protected FinancialModuleApplet getModuleApplet() {
		return m_applet;
	}

	/**
	 * The ticket font used for this application.
	 * @return The font of the application (getted into the application resource/fonts directory).
	 *         If not found, the panel's default font.
	 */
	public Font getTicketFont(){
		return m_ticketFont;
	}
	
	/**
	 * From the current collect displayed go back to the search panel.
	 */
	public void close(){
		m_collectScreen.switch2SearchPanel();
	}
	
	/**
	 * If displayCumulated is true get the cumulated collect which has the same frontId as the collect displayed. Otherwise
	 * displayed the original collect (from database).
	 * @param displayCumulated True = displayed the ACollect built from merging all the collect with the same frontId. False = displayed the original collect.
	 */
	public void displayCumulatedValues(boolean displayCumulated) {
		try{
			if (m_cumulatedCollect == null){
				// Fetched only on first use and then cached until the next initGUI; if the call
				// throws, the cache stays null and the next toggle tries again.
				m_cumulatedCollect = m_applet.getFinancialConnection().getCumulatedAgentCollectWithForId(m_collect.getIdentifier(), Locale.getDefault(), (short)m_collect.getPaymentType());
			}
			// Nothing is redrawn when the server returns no cumulated collect, or while the
			// collect status is 6; in both cases the current display stays as it is.
			if (m_cumulatedCollect != null && m_collect.getStatus() != 6){
				m_centerPanel.getOperationsPanel().updateData(displayCumulated ? m_cumulatedCollect : m_collect);
				(displayCumulated ? m_cumulatedCollect : m_collect).buildCollectGUI(m_centerPanel.getCollectChannelListPanel());
			}
		}catch(Exception e){
            // Errors are only logged, so the toggle button can show the cumulated label while the
            // data shown has not changed.
            m_applet.debug(e, Log.EXCEPTION, this);
		}
	}

}
