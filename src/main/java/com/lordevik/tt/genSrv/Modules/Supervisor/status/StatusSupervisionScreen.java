/*
 * Abstract supervision screen for statuses that hosts an SSPVDataProvider, created lazily, and
 * reads translations, categories and status info through it. init sets the host, registers the
 * status callbacks, runs the base initialization, and then gives the translations and info
 * provider to the StatusColumnFactory. exit disposes of the provider's share of the connection and
 * drops the provider. Filtered rows are counted per status category, and a mouse-motion handler
 * builds a row tooltip from the translated status type and comment.
 */
package com.lordevik.tt.genSrv.Modules.Supervisor.status;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.filter.FiltersDetailsPanel;
import com.lordevik.tt.genSrv.Components.filter.ISummaryPanel;
import com.lordevik.tt.genSrv.Modules.Supervisor.ModifyFiltersFrame;
import com.lordevik.tt.genSrv.Modules.Supervisor.ModifyStatusFiltersFrame;
import com.lordevik.tt.genSrv.Modules.Supervisor.SupervisionScreen;
import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.Category;
import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.IStatusAndAlarmResultDisplayHost;
import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.ISupervisorDisplayHost;
import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.MenuContainer;
import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.SummaryPanel;
import com.lordevik.tt.genSrv.Services.StatusService.objects.status.AbstractStatus;
import com.lordevik.tt.genSrv.Services.StatusService.objects.status.IIntStatus;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.IParkMember;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Status supervision screen
 * 
 */
public abstract class StatusSupervisionScreen extends SupervisionScreen<IIntStatus> implements
        ISSPVDataProviderHost, IStatusAndAlarmResultDisplayHost
{
    private static final long serialVersionUID = 1L;

    /**
     * This key names the user-profile entry under which the status filters are stored, and is
     * returned by getUserProfileKey.
     */
    private static final String UP_STATUS_FILTER = "StatusFilter";
    private static final String MAX_CURRENT_DATA = "maxCurrentData";
    private SSPVDataProvider    m_dataProvider;
    /**
     * menu host
     */
    private static MenuContainer g_menu;

    /*
     * (non-Javadoc)
     * 
     * @see com.lordevik.tt.genSrv.Modules.Supervisor.SupervisionScreen#getMessageBundleImpl() {@inheritDoc}
     */
    @Override
    protected TranslatableBundle getMessageBundleImpl()
    {
        return new TranslatableBundle(StatusSupervisionScreen.class);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.lordevik.tt.genSrv.Modules.Supervisor.SupervisionScreen#calculateFilteredModelCounts(java.util.Collection) {@inheritDoc}
     */
    @Override
    protected Map<Integer, Integer> calculateFilteredModelCounts(
            final Collection<IIntStatus> filteredModel)
    {
        // Statuses are counted per category id; for example, categories 3, 3 and 5 give {3=2,
        // 5=1}. A null category id is counted under a null key.
        final Map<Integer, Integer> filteredCategoryCount = new HashMap<Integer, Integer>();
        for (final IIntStatus status : filteredModel)
        {
            final Integer id = status.getStatusCategoryId();
            final Integer value = filteredCategoryCount.get(id);
            filteredCategoryCount.put(id, value == null ? 1 : value + 1);
        }
        return filteredCategoryCount;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.lordevik.tt.genSrv.Modules.Supervisor.SupervisionScreen#getModifyFiltersFrameImpl() {@inheritDoc}
     */
    @Override
    protected ModifyFiltersFrame<? extends SupervisionScreen<IIntStatus>> getModifyFiltersFrameImpl()
    {
        // The window title is translated from the screen's filter-frame key, and the frame stores
        // filters under this screen's profile key.
        final String title = getMessage(getFilterFrameIDI18NKey());
        return new ModifyStatusFiltersFrame(title, getMessageBundle(), this, getUserProfileKey());
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.lordevik.tt.genSrv.Modules.Supervisor.SupervisionScreen#getSummaryPanelImpl() {@inheritDoc}
     */
    @Override
    protected ISummaryPanel getSummaryPanelImpl()
    {
        return new SummaryPanel(this, true);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.ISupervisorDisplay#getUserProfileKey() {@inheritDoc}
     */
    @Override  
    public String getUserProfileKey()
    {
        return UP_STATUS_FILTER;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.lordevik.tt.genSrv.Modules.Supervisor.SupervisionScreen#getMaxCountKey() {@inheritDoc}
     */
    @Override
    protected String getMaxCountKey()
    {
        return MAX_CURRENT_DATA;
    }

    /**
     * initialization the view. specific provider init
     */
    @Override
    public void init(ISupervisorDisplayHost host, PropertyReader pr)
    {
        // The host has to be set first, because the provider keeps it and initCallbacks reads the
        // permanent FDP from it.
        setHost(host);

        // initialize the callbacks
        getDataProvider().initCallbacks();

        // super init
        super.init(host, pr);

        ((StatusColumnFactory) getColumnfactory()).init(getDataProvider().getStatusTypeTranslation(
                getHost().getUserLocale()), getDataProvider().getStatusInfoProvider());
    }
    
    /**
     * helper for details frame
     */
    @Override
    public String[] initArrayOfDetailsArea()
    {
        return new String[] { getMessage("memberFilterLabel"), "" + FiltersDetailsPanel.NEWLINE,
                getMessage("dateFilterLabel"), "" + FiltersDetailsPanel.NEWLINE, getMessage("stateFilterLabel"),
                "" + FiltersDetailsPanel.NEWLINE, getMessage("categoryFilterLabel"), "" };
    }

    @Override
    public void exit()
    {
        super.exit();

        // getDataProvider may have failed and left the provider null, so disposal is skipped in
        // that case.
        if (m_dataProvider != null)
        {
            m_dataProvider.disposeServiceConnection();
        }

        // A later getDataProvider builds a new provider, but that provider has no callbacks until
        // initCallbacks is called again.
        m_dataProvider = null;
    }

    /**
     * implementation of ISSPVDataProviderHost
     */
    @Override
    public void notifyTreeModified()
    {
        // Tree changes trigger a model refresh, while status and highlight notifications are
        // ignored on this screen.
        refreshModel();
    }

    @Override
    public void notifyStatusesModified()
    {
    }

    @Override
    public void notifyTreeHighlightChanged(Member member)
    {
    }

    @Override
    public MenuContainer getMenu()
    {
        // The menu is stored in a static field, so every status screen in the process shares the
        // same container.
        if (g_menu == null)
        {
            g_menu = new MenuContainer("mnuLabel");
        }

        return g_menu;
    }

    @Override
    public Map<Integer, String> getCategoriesTranslations()
    {
        // This returns the process-wide category map, which is fetched once with the locale of the
        // first caller.
        return getDataProvider().getStatusCategoryTranslation(getHost().getUserLocale());
    }

    @Override
    public Collection<Category> getCategories()
    {
        // A null info provider gives an empty category list. Otherwise the categories are copied,
        // so callers can modify the result.
        if (getDataProvider().getStatusInfoProvider() == null)
        {
            return new ArrayList<Category>();
        }

        return new ArrayList<Category>(getDataProvider().getStatusInfoProvider().getAllStatusCategories());
    }

    @Override
    public Collection<Category> getCategories(IParkMember parkMember)
    {
        // This screen offers no categories for a single park member and returns null, not an empty
        // list.
        return null;
    }

    public SSPVDataProvider getDataProvider()
    {
        if (m_dataProvider == null)
        {
            try
            {
                // If construction fails, the error goes to the host's log, null is returned, and
                // the next call tries again.
                m_dataProvider = new SSPVDataProvider(this);
            }
            catch (Exception e)
            {
                debug(e.getMessage(), Log.EXCEPTION, this);
                logEvent(e);
            }
        }

        return m_dataProvider;
    }

    /**
     * Mouse motion over the table shows the translated status type of the row under the pointer,
     * followed by its comment.
     */
    class StatusMotionHandlerForTable extends MouseMotionAdapter
    {
        /*
         * (non-Javadoc)
         * 
         * @see java.awt.event.MouseMotionAdapter#mouseMoved(java.awt.event.MouseEvent) {@inheritDoc}
         */
        @Override
        public void mouseMoved(MouseEvent event)
        {
            // get the row located and find the object in model
            int row = getTableView().rowAtPoint(event.getPoint());
            // A point outside any row clears the tooltip and is not looked up in the model.
            if (row < 0)
            {
                getTableView().setToolTipText(null);
                return;
            }
            // The view row is used directly as the index into the current model.
            AbstractStatus status = (AbstractStatus) getModelCurrent().getElementAtRow(row);

            String text = getDataProvider().getStatusTypeTranslation(getHost().getUserLocale()).get(
                    status.getStatusTypeId());

            // add help on the comment field for status
            {
                // A comment is added only when it is non-null, not blank and not just "-".
                if ((status.getComment() != null) && (!status.getComment().trim().equals("-"))
                        && (!status.getComment().trim().equals("")))
                {
                    text += " : " + status.getComment();
                }
            }

            // The tooltip is replaced on every move, so it always describes the row currently
            // under the pointer.
            getTableView().setToolTipText(text);
        }
    }
}
