package com.lordevik.tt.genSrv.Skeleton.container.scenarios;

import com.lordevik.tt.genSrv.Modules.Financial.FinancialModuleApplet;

import javax.swing.SwingUtilities;

/**
 * Identifies some common/abstract implem. for financial module granted/ordered scenaris.
 */
public abstract class FinancialModuleScenario  extends DefaultUniverseScenario {

	private static final long serialVersionUID = 7177306536652583011L;

	public FinancialModuleScenario(String descriptionKey) {
		super(descriptionKey);
	}

	/**
	 * This implementation call the init module applet and then display method.
	 * Then it call asynchroniously the selection of tree items in ordered to set on the right tree part.
	 */
	public void execute() throws Exception {

		// Init, then display; selection runs only when an applet was found, so the no-rights case
		// does nothing more.
		initModuleApplet();
		displayModuleApplet();

		if (getModuleApplet() != null) {
			Runnable runnable = new Runnable() { 
				public void run() {
					doSelection();
				}
			}; 
			// Deferred to a later event so the selection runs after the display changes have been
			// processed.
			SwingUtilities.invokeLater(runnable);
		}
	}

	/**
	 * Waits for the module applet initialization, then applies the scenario selection.
	 */
	protected void doSelection() {
		try {
			// Blocks until the module finishes its custom init, so the screen's tree and tabs
			// exist before selection.
			getModuleApplet().waitForCustomInitDone();
			doSelectionImpl();
		} catch (Exception ex) {
			// Failures are routed to the handler because this runs outside actionPerformed's try
			// block.
			handleException(ex);
		}
	}

	/**
	 * Applies the scenario-specific selection on the displayed screen.
	 * @throws Exception
	 */
	protected abstract void doSelectionImpl() throws Exception;
	
	/**
	 * @see com.lordevik.tt.genSrv.Skeleton.container.scenarios.AbstractUniverseScenario#initModuleApplet()
	 */
	public void initModuleApplet() {
		if (getModuleApplet() == null) {
			setModuleApplet(getModuleAppletWithClass(FinancialModuleApplet.class));
		}
	}

}
