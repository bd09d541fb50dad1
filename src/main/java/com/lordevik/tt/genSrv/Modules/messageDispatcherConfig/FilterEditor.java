package com.lordevik.tt.genSrv.Modules.messageDispatcherConfig;

import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.OldDataException;
import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.PollingWarningMess;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.FactoryNotFoundException;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputControllerListener;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.swing.DefaultInputControllerSwing;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Services.filterService.FsFilter;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.border.TitledBorder;

/**
 * Module editing the Fdp of the filter selected in a FilterSelector.
 * It must have a parent module.
 */
public class FilterEditor extends ModuleApplet {
	// *************************************************
	// Constants
	// *************************************************
	/**
	 * The key resource of labelTitle
	 */
	private static final String I18N_FILTERS_PARAM_TITLE = "titleParamFilter";

	// *************************************************
	// ATTRIBUTES
	// *************************************************

	/**
	 * Input controller editing the Fdp
	 */
	private DefaultInputControllerSwing m_inputControl;

	/**
	 * Filter currently edited
	 */
	private FsFilter m_currentFilter = null;

	// *************************************************
	// PUBLIC INTERFACE
	// *************************************************

	/**
	 * initialisation du l'interface graphique.
	 * @exception Exception
	 *             si l'initialisation échoue.
	 */
	public void init() throws Exception {

		setLayout(new BorderLayout());

		// STEP 1 :
		// waiting interface display********
		add(buildWaitingPanel());

		// STEP 2 :
		// Build of interface****************
		if (getParentModule() == null) {
			throw new IllegalStateException("Module FilterModule MUST have "
					+ MsgDispatcherConfig.class + " as parent");
		}

		// inputcontroller creation
		if (m_inputControl == null) {
			m_inputControl = new DefaultInputControllerSwing();
		}

		// Model initialization
		final FilterModel.FilterModelController controller = new FilterModel.FilterModelController() {
			public void modelHasChanged() {
				m_inputControl.init(FilterModel.getModel().getFactories());
			}
		};

		// Modele initialisation, and registration of controller
		FilterModel.getModel(controller);
		// Initialized once now, because the controller only runs on later model changes.
		m_inputControl.init(FilterModel.getModel().getFactories());
		m_inputControl.addInputControllerListener(new InputListener());

		// Etape 2 :
		// Build of interface****************
		final JPanel icPanel = new JPanel(new BorderLayout());
		icPanel.add(m_inputControl, BorderLayout.CENTER);
		final TitledBorder tborderIC = BorderFactory
				.createTitledBorder(getMessage(I18N_FILTERS_PARAM_TITLE));
		tborderIC.setTitleFont(MsgDispatcherConfig.g_fontBold);
		icPanel.setBorder(tborderIC);

		// Panel de selection des filtres.
		final FilterSelector fs = new FilterSelector();
		fs.addFilterListener(new FilterSelector.FilterListener() {
			public void filterChanged(final FsFilter selection) {
				try {
					// The filter is stored before the Fdp is set, so changesApplied saves to the
					// filter that is being shown.
					m_currentFilter = selection;

					if (selection == null) {
						// Setting null empties the editor when there is no selection.
						m_inputControl.setObjectForced(null);
					} else {
						m_inputControl.setObjectForced(selection.getFdp());
					}
				} catch (final FactoryNotFoundException e) {
					// The editor was not updated, so its content must not be saved into this filter.
					m_currentFilter = null;
					logEvent(e);
				}
			}
		});

		// ASSEMBLY FINAL
		final JSplitPane splitH1 = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
				fs, icPanel);
		splitH1.setDividerLocation(250);

		removeAll();
		add(splitH1, BorderLayout.CENTER);
	}

	/**
	 * @return the maximum access right of this module
	 */
	public int getMaximunAccessRight() {
		// Upper bound on the access right for this module.
		return 2;
	}

	/**
	 * Il ne doit pas y avoir de titre
	 * (le bandeau ne s'affiche pas car l'on retourne null),
	 * cf Module#getTitleBar().
	 * @return null.
	 */
	protected JComponent getTitleBar() {
		return null;
	}

	// *************************************************
	// Class InputListener, listen changes of data from user
	// *************************************************
	class InputListener implements InputControllerListener {
		public void changesApplied() {
			// Applied changes are dropped when no filter is selected.
			if (m_currentFilter == null) {
				return;
			}

			// getFdp
			final IFdp fdp = (IFdp) m_inputControl.getObject();

			// set values
			m_currentFilter.setFdp(fdp);

			// save it
			try {
				FilterModel.getModel().getFilterServiceConnection()
						.saveFilter(m_currentFilter);
			} catch (final OldDataException oldDataEx) {
				PollingWarningMess.getInstance().showMessageDialog(m_parent);
			} catch (final Exception ex) {
				logEvent(ex);
			}
		}

		public void inputChanged() {
		}

		public void changesCancelled() {
		}
	}
}
