/*
 * Base for the admin tabs that sit inside a frame panel. The three-argument init stores the admin
 * module, frame panel and style, then fills one JPanel with a bold title strip on top and the
 * subclass content from getTabContent in the centre; getComponent hands out that panel. Labels,
 * title and the help resource are looked up by key through the message bundle, which buildBundle
 * creates for the concrete class and the default or given locale. Subclasses call fireValueChanged
 * on edits, which notifies the frame panel and sets the changed flag that isChanged and setChanged
 * expose.
 */
package com.lordevik.tt.genSrv.Modules.Admin3T.tabs;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.UIUtilities.BackgroundImageLabel;
import com.lordevik.tt.genSrv.Components.UIUtilities.layoutmanager.StackLayout;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.Admin.IFramePanel;
import com.lordevik.tt.genSrv.Modules.Admin3T.Admin3T;
import com.lordevik.tt.genSrv.Modules.Admin3T.ITabAdmin3T;
import com.lordevik.tt.genSrv.Skeleton.AbstractModule;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Font;
import java.io.IOException;
import java.net.URL;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;

public abstract class AbstractTab extends AbstractModule implements ITabAdmin3T
{

    /**
     * Keys read through getMessageBundle(), except the background title key, which buildNorthComp
     * reads from a bundle fixed to AbstractTab.
     */
    private static final String I18N_TAB_LABEL = "tabLabel";
    private static final String I18N_TAB_TITLE = "tabTitle";
    private static final String I18N_BACKGROUND_TITLE = "backgroundTitle";
    private static final String I18N_RES_HELP_CONTENT = "resHelpContent";

    protected Admin3T m_moduleAdmin;
    private IFramePanel m_framePanel;
    private int m_iStyle;

    /**
     * Set to true by fireValueChanged and otherwise changed only through setChanged.
     */
    private boolean m_isChanged = false;
    private JPanel m_component;
    
    public AbstractTab()
    {
        super();
        // Created up front so getComponent never returns null, though the panel stays empty until
        // init lays it out.
        m_component = new JPanel();
    }
    
    /**
     * @deprecated use {@link #getMessageBundle()} instead
     */
    @Deprecated
    protected final TranslatableBundle getBundle()
    {
        return getMessageBundle();
    }
    
    /**
     * @deprecated use {@link #getMessageBundle(Locale)} instead
     */
    @Deprecated
    protected final TranslatableBundle getBundle(Locale locale)
    {
        return getMessageBundle(locale);
    }
    
    @Override
    protected TranslatableBundle buildBundle()
    {
        return buildBundle(Locale.getDefault());
    }
    
    @Override
    protected TranslatableBundle buildBundle(Locale locale)
    {
        // getClass() ties the bundle to the concrete subclass, so each tab resolves its own
        // messages and resources for the locale.
        return new TranslatableBundle(getClass(), locale);
    }
    
    /**
     * Automatically called when loading tabs into their FramePanel.
     */
    @Override
    public final void init(ModuleApplet moduleAdmin, IFramePanel framePanel, int iStyle)
    {
        // The cast requires the module to be an Admin3T; any other ModuleApplet throws
        // ClassCastException here.
        m_moduleAdmin = (Admin3T) moduleAdmin;
        m_framePanel = framePanel;
        m_iStyle = iStyle;
        
        m_component.setLayout(new BorderLayout());
        
        m_component.add(buildNorthComp(), BorderLayout.NORTH);
        // getTabContent runs after the fields above are stored, so subclasses may already call
        // getFramePanel() or getStyle() while building their content.
        m_component.add(this.getTabContent( moduleAdmin, framePanel, iStyle ), BorderLayout.CENTER);
    }
    
    protected int getStyle()
    {
        return m_iStyle;
    }

    /**
     * 
     * @return A component with some labels,buttons and other buttons to place on top of the tabs.
     */
    protected JComponent buildNorthComp()
    {
        JPanel jp = new JPanel(new StackLayout());
        // This bundle is tied to AbstractTab rather than the subclass, so every tab uses the same
        // background image behind its title.
        TranslatableBundle bundle = new TranslatableBundle(AbstractTab.class);
        // The two leading spaces pad the title text away from the left edge of the background
        // image.
        JLabel title = new BackgroundImageLabel("  " + getTitle(), bundle.loadIcon(bundle.getMessage(I18N_BACKGROUND_TITLE)));

        title.setOpaque(false);
        JPanel jpTitle = new JPanel(new BorderLayout());
        Font f = title.getFont();
        f = f.deriveFont(Font.BOLD);
        title.setFont(f);
        title.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        jpTitle.add(title, BorderLayout.CENTER);
        jp.add(jpTitle);
        // The help resource comes from the tab's own message bundle; when it resolves to null no
        // help pane is prepared.
        final URL helpUrl = getMessageBundle().getResource(I18N_RES_HELP_CONTENT);
        
        if (helpUrl != null)
        {
            final JEditorPane pane = new JEditorPane();
            try
            {
                // JEditorPane must be used on the event dispatch thread: on that thread the page
                // is set directly, otherwise invokeAndWait runs the same steps there and blocks
                // until they finish.
                if (EventQueue.isDispatchThread())
                {
                        pane.setPage(helpUrl);
                        pane.setOpaque(false);
                        pane.setEditable(false);
                }
                else
                {
                    EventQueue.invokeAndWait(new Runnable(){
                        @Override
                        public void run()
                        {
                            try
                            {
                                pane.setPage(helpUrl);
                                pane.setOpaque(false);
                                pane.setEditable(false);
                            }
                            catch (IOException e)
                            {
                                ApplicationContext.handleException(e, 1);
                            }
                            catch (NullPointerException e)
                            {
                                // A NullPointerException from setPage is only logged as a warning,
                                // so building the tab continues.
                                ApplicationContext
                                        .debug(Log.WARNING.getMask(), "(Java bug #7050995?) Only minor problem in GUI : " + e);
                            }
                        }});
                }
            }
            catch (Exception e)
            {
                // Covers failures of the direct setPage call and the InterruptedException or
                // InvocationTargetException that invokeAndWait can throw; all are reported and the
                // north panel is still returned.
                ApplicationContext.handleException(e, 1);
            }
        }
        return jp;
    }
    
    /**
     * This method is final. Use the one with a third parameter instead.
     */
    @Override
    public final void init(ModuleApplet moduleAdmin)
    {
        //we shouldn't use that
    }

    /**
     * Called once from init to build the centre of the tab, with the same frame panel and style
     * that init has just stored.
     */
    protected abstract Component getTabContent(ModuleApplet moduleAdmin, IFramePanel framePanel, int iStyle);

    @Override
    public JComponent getComponent()
    {
        return m_component;
    }

    @Override
    public String getTabLabel()
    {
        return getMessageBundle().getMessage(I18N_TAB_LABEL);
    }

    public String getTabLabel(Locale locale)
    {
        // Goes through the deprecated getBundle(Locale), which forwards to
        // getMessageBundle(Locale).
        return getBundle(locale).getMessage(I18N_TAB_LABEL);
    }

    @Override
    public String getLabel()
    {
        return getTabLabel();
    }

    @Override
    public String getLabel(Locale locale)
    {
        return getTabLabel(locale);
    }
    
    protected String getTitle()
    {
        return getMessageBundle().getMessage(I18N_TAB_TITLE);
    }

    protected void fireValueChanged()
    {
        // Requires init to have run, since m_framePanel is null until then; the frame panel is
        // told of the change before the local flag is set.
        this.m_framePanel.setValuesChange();
        setChanged(true);
    }

    protected boolean isChanged()
    {
        return m_isChanged;
    }

    protected void setChanged(boolean changed)
    {
        this.m_isChanged = changed;
    }

    /**
     * Empty by default; tabs that display a selection by name and type code (UserPanel passes "U")
     * override it.
     */
    @Override
    public void fillForm(String strSelectedName, String strSelectedObject)
    {
    }

    protected IFramePanel getFramePanel()
    {
        return m_framePanel;
    }
}
