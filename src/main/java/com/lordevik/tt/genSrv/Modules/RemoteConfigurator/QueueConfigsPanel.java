/*
 * Builds a Swing panel for queuing a park's configuration: an application date editor on top and,
 * in a scroll pane, one chooser per parameter type that the caller adds or removes. Each chooser
 * is created from the type's SelectorProvider. It is either a prepared-config selector filled with
 * the park's stored prepared configs for that type, or an on-the-fly editor initialised with the
 * host and park id. isValid collects error messages for the date and every chooser.
 * getConfigSubset gathers the date and each chooser's config into one ConfigSubSet and returns
 * null if the date cannot be read.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator;

import com.lordevik.tt.genSrv.Components.ComponentPanel.LabeledComponentPanel;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.UIUtilities.MetalPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.InvalidDateException;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.JDateAndTimeEditor;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.JPVDateEx;
import com.lordevik.tt.genSrv.Components.Utilities.JPVTimeEx;
import com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Selectors.AbstractOnTheFlyEditor;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Selectors.GenericOnTheFlyConfigEditor;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Selectors.PreparedConfigSelector;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Selectors.SingleValueEditor;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigSubSet;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.GenericOnTheFlySelectorProvider;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ISimpleConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ParamType;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedOrSpecificOnTheFlySelectorProvider;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.SelectorProvider;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.SimpleConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Types.SingleValueType;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Skeleton.Main;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.lang.reflect.Constructor;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class QueueConfigsPanel extends MetalPanel implements ConfigValidable
{
    private static final long serialVersionUID = -4849161857196745471L;
    private RemoteConfiguratorHostContext m_host;
    private JScrollPane m_configPanel;
    private LabeledComponentPanel m_dateApplicationPanel;
    private LabeledComponentPanel m_configSelectorsPanel;
    private JDateAndTimeEditor m_applicationDate;
    /**
     * Prepared configs of the park, several per parameter type, read by addConfigChooser and
     * changed by addConfig and removeConfig.
     */
    private MultiHashMap<ParamType, ISimpleConfig> m_sortedSimpleConfigs;
    /**
     * The chooser shown for each parameter type; adding the same type again replaces the earlier
     * chooser here.
     */
    private HashMap<ParamType, IConfigChooser> m_paramConfigChooser;

    /**
     * Holds a config taken from a prepared selector by getConfigSelected until setConfigSelected
     * applies it to another type's chooser; package-private, so same-package code can also read or
     * set it.
     */
    ISimpleConfig m_simpleConfigSelected;
    /**
     * Wrapper panel (label plus chooser) per parameter type, kept so removeConfigChooser can
     * remove exactly the component that was added.
     */
    private HashMap<ParamType, Component> m_removeMap;
    /**
     * Park id handed to on-the-fly editors when they are initialised.
     */
    private Integer m_elementId;

    public QueueConfigsPanel(RemoteConfiguratorHostContext host,Integer parkId)
    {
        m_host = host;
        m_simpleConfigSelected = null;

        m_elementId = parkId;
        
        // The two init calls must come first, because the lines below use the date panel and
        // selectors panel they create.
        initApplicationDate();
        initConfigPanel(parkId);
       
        // Created after the init calls; no chooser is added during construction, so the map is
        // first needed by addConfigChooser.
        m_removeMap = new HashMap<ParamType, Component>();
        setLayout(new BorderLayout());

        m_configPanel = new JScrollPane(m_configSelectorsPanel);
        m_configPanel.setOpaque(false);
        m_configPanel.getViewport().setOpaque(false);

        m_dateApplicationPanel.setOpaque(false);
        add(m_dateApplicationPanel, BorderLayout.NORTH);
        add(m_configPanel, BorderLayout.CENTER);
    }

    private void initApplicationDate()
    {
        m_dateApplicationPanel = new LabeledComponentPanel(m_host
                .getMessage("QueueConfigsPanel.applicationDateTitle"));
        m_applicationDate = new JDateAndTimeEditor(1);
        m_applicationDate.setOpaque(false);
        m_dateApplicationPanel.addField(m_host.getMessage("QueueConfigsPanel.applicationDateLabel"),
                m_applicationDate);
    }

    /**
     * <p>
     * This method initializes the panel that will hold the config choosers, and loads the
     * prepared configurations of the park sorted by parameter type.
     * </p>
     */
    public void initConfigPanel(Integer parkId)
    {
        m_paramConfigChooser = new HashMap<ParamType, IConfigChooser>();
        m_sortedSimpleConfigs = m_host.getSortedPreparedSimpleConfigs(parkId);
        // A null answer from the host becomes an empty map, so getCollection, put and remove on it
        // never meet null.
        if (m_sortedSimpleConfigs == null) {
			m_sortedSimpleConfigs = new MultiHashMap<ParamType, ISimpleConfig>();
		}
        m_configSelectorsPanel = new LabeledComponentPanel(m_host
                .getMessage("QueueConfigsPanel.configurationsTitle"));
        m_configSelectorsPanel.setOpaque(false);
		m_configSelectorsPanel.useSeparator(true);
	}

	/**
	 * Creates the chooser for the type, initialises it, wraps it under a bold label and adds it to
	 * the selectors panel. The type's isPreparable flag decides the cast: a preparable type must
	 * yield a PreparedConfigSelector and any other type an AbstractOnTheFlyEditor, otherwise a
	 * ClassCastException is thrown.
	 */
	public void addConfigChooser(ParamType type) {
		IConfigChooser configChooser = getConfigChooser(type, m_host);

		if (type.isPreparable()) {
			((PreparedConfigSelector) configChooser).init(m_sortedSimpleConfigs
					.getCollection(type));
		} else {
			((AbstractOnTheFlyEditor) configChooser).init(m_host,m_elementId);
		}
        JLabel label = new JLabel(m_host.getTranslatedParamType(type.getParamTypeId()));
        // Same font family and size as this panel, only bold.
        label.setFont(new Font(getFont()
				.getFontName(), Font.BOLD,getFont().getSize()));
		JPanel p = new JPanel();
        p.setOpaque(false);
		p.setLayout(new BorderLayout());
		p.add(label, BorderLayout.NORTH);

        configChooser.getPanel().setOpaque(false);
        setOpaqueToAll(configChooser.getPanel());
		p.add(configChooser.getPanel(), BorderLayout.CENTER);
			
        // Registered before the add attempt, which is why the catch below resets this map as well.
        m_removeMap.put(type, p);
		// if adding the field fails, all choosers are removed
		try {
			m_configSelectorsPanel.addField(null, p);
			// Stored only after the field was added, so a failed add never leaves a chooser in the
			// map without a visible panel.
			m_paramConfigChooser.put(type, configChooser);
		} catch (Exception e) {
			// Together with removeAllConfigChoosers this empties the panel and both maps, keeping
			// them in step.
			m_removeMap = new HashMap<ParamType, Component>();
			removeAllConfigChoosers();

		}
    }

    /**
     * Returns null when the provider lookup, the instantiation or any editor constructor throws;
     * the exception is first passed to ApplicationContext.handleException.
     */
    private IConfigChooser getConfigChooser(ParamType type, RemoteConfiguratorHostContext host)
    {
        IConfigChooser configChooser = null;

        try
        {
            SelectorProvider provider = type.getConfigChooserProvider(host);

            // Prepared or specific types name one chooser class, created through its public
            // no-argument constructor.
            if (provider.isPreparedOrSpecificConfig())
            {
                configChooser = (IConfigChooser) ((PreparedOrSpecificOnTheFlySelectorProvider) provider)
                        .getChooserClass().newInstance();
            }
            else
            {
                GenericOnTheFlyConfigEditor editor = new GenericOnTheFlyConfigEditor();
                Collection<SingleValueType> svTypes = ((GenericOnTheFlySelectorProvider) provider)
                        .getSingleValueTypeList();

                // One SingleValueEditor per single-value type, in the collection's order. Each
                // editor class needs a public constructor taking exactly (SingleValueType,
                // RemoteConfiguratorHostContext), otherwise getConstructor throws
                // NoSuchMethodException and the whole chooser is dropped.
                for (SingleValueType currentType : svTypes)
                {
                    Class[] constrClasses =
                    { SingleValueType.class, RemoteConfiguratorHostContext.class };

                    Constructor<? extends SingleValueEditor> constr = currentType.getEditor()
                            .getConstructor(constrClasses);

                    Object[] constrParams =
                    { currentType, host };

                    editor.addEditor(constr.newInstance(constrParams));
                }

                configChooser = editor;
            }

            configChooser.setParamType(type);

            return configChooser;
        }
        catch (Exception e)
        {
            ApplicationContext.handleException(e);
        }

        return null;
    }

	/**
	 * Walks the component tree depth-first and makes every JComponent transparent so the panel
	 * background shows through. Text fields and JPVDateEx/JPVTimeEx fields keep their own opacity
	 * so their input backgrounds stay visible, but their children are still visited.
	 */
	private void setOpaqueToAll(JComponent comp) {
		Component[] cont = comp.getComponents();
		for (int i = 0; i < cont.length; i++) {
			if (cont[i] instanceof JComponent) {
				JComponent jcomp = (JComponent) cont[i];
				if (!(jcomp instanceof JTextField)
						&& !(jcomp instanceof JPVDateEx)
						&& !(jcomp instanceof JPVTimeEx)) {
					jcomp.setOpaque(false);
				}
				setOpaqueToAll(jcomp);
			} else {
				// Plain AWT components are neither changed nor descended into, only printed to
				// standard output.
				System.out.println("non JComponent ! " + cont[i].getClass());
			}
		}
	}

    /**
     * An unknown type is only logged as a warning; otherwise the chooser leaves the map and its
     * wrapper panel is removed from the view.
     */
    public void removeConfigChooser(ParamType type)
    {
        IConfigChooser configChooser = m_paramConfigChooser.get(type);

        if (configChooser == null)
        {
            m_host.debug("try to remove chooser of type " + type + ", but not present!", Log.WARNING, this);

            return;
        }

        m_paramConfigChooser.remove(type);
        m_configSelectorsPanel.removeField(m_removeMap.get(type));
    }

    /**
     * m_removeMap keeps its entries; a later addConfigChooser for a type overwrites the old entry.
     */
    public void removeAllConfigChoosers()
    {
        m_paramConfigChooser.clear();
        m_configSelectorsPanel.removeAllFields();
    }

    /**
     * Adds messages to errors and returns false if any check fails. An unreadable date adds one
     * message and returns at once, skipping the remaining checks.
     */
    @Override
    public boolean isValid(List<String> errors,List<Member> members)
    {
        boolean result = true;
        Date appDate;

        try
        {
            appDate = m_applicationDate.getDate();
        }
        catch (InvalidDateException e)
        {
        	 errors.add(m_host.getMessage("QueueConfigsPanel.error.queueError.applicationDate"));
            return false;
        }

        Calendar cal = Calendar.getInstance();
        // The limit is this moment minus one day: at 10:00 on day 10 the limit is 10:00 on day 9,
        // so 09:59 on day 9 is rejected and 10:01 on day 9 passes.
        cal.add(Calendar.DAY_OF_MONTH, -1);

        // CHECKSTYLE:OFF
        if (appDate.before(cal.getTime()))
        {
            errors.add(m_host.getMessage("QueueConfigsPanel.error.queueError.applicationDate"));
            result = false;
        }

        if (m_paramConfigChooser.values().size() == 0)
        {
            errors.add(m_host.getMessage("QueueConfigsPanel.error.queueError.noParameter"));
            result = false;
        }

        // CHECKSTYLE:ON

        for (IConfigChooser chooser : m_paramConfigChooser.values())
        {
            // The chooser's isValid is evaluated before the &&, so every chooser still adds its
            // own messages after an earlier failure.
            result = chooser.isValid(errors) && result;
        }

        return result;
    }

    /**
     * Uses the application date for both date arguments and the logged-in user name; chooser order
     * follows the HashMap and is unspecified. Returns null if the date cannot be read.
     */
    public ConfigSubSet getConfigSubset()
    {
        ConfigSubSet subset = null;

        try
        {
            subset = new ConfigSubSet(m_applicationDate.getDate(), m_applicationDate.getDate(), Main.g_login.getUserName());

            for (IConfigChooser chooser : m_paramConfigChooser.values())
            {
                subset.addConfig(chooser.getConfig());
            }
        }
        catch (InvalidDateException e)
        {
            ApplicationContext.handleException(e);
        }

        return subset;
    }

    /**
     * Only the stored map changes; choosers already shown keep the list they were initialised
     * with, while choosers added later read the updated list.
     */
    public void addConfig(SimpleConfig config)
    {
        m_sortedSimpleConfigs.put(config.getParamType(), config);
    }

    /**
     * After removing the pair, builds a new chooser for that type and fills it with the remaining
     * configs; the cast requires a preparable type.
     */
    public void removeConfig(SimpleConfig config)
    {
        m_sortedSimpleConfigs.remove(config.getParamType(), config);

        IConfigChooser configChooser = getConfigChooser(config.getParamType(), m_host);

        ((PreparedConfigSelector) configChooser).init(m_sortedSimpleConfigs.getCollection(config.getParamType()));
    }

    /**
     * Returns nothing: it stores the chosen config of the type's chooser in
     * m_simpleConfigSelected, and an absent type leaves the previous value. The chooser must be a
     * PreparedConfigSelector.
     */
    public void getConfigSelected(ParamType paramType)
    {
        IConfigChooser configChooser = m_paramConfigChooser.get(paramType);

        if (configChooser != null)
        {
            m_simpleConfigSelected	= ((PreparedConfigSelector) configChooser).getConfig();
        }
    }

    /**
     * Applies the stored config to the type's chooser; nothing happens if no config is stored or
     * the type has no chooser.
     */
    public void setConfigSelected(ParamType paramType)
    {
        if (m_simpleConfigSelected != null)
        {
            IConfigChooser configChooser = m_paramConfigChooser.get(paramType);

            if (configChooser != null)
            {
                ((PreparedConfigSelector) configChooser).setConfig(m_simpleConfigSelected);
            }
        }
    }
}
