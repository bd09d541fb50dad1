package com.lordevik.tt.genSrv.Skeleton.container.scenarios;

import com.lordevik.tt.genSrv.Components.filter.IFiltersManager;
import com.lordevik.tt.genSrv.Modules.ParkEditor.ParkEditor;

import javax.swing.SwingUtilities;

/**
 * Base for scenarios run inside the park editor applet; subclasses supply only doSelectionImpl.
 */
public abstract class ParkEditorModuleScenario extends DefaultUniverseScenario {

  /**
   * @param descriptionKey
   *          the key
   */
  public ParkEditorModuleScenario(String descriptionKey) {
    super(descriptionKey);
  }

  @Override
  public IFiltersManager getDisplayScreen() {
    return null;
  }

  @Override
  public void execute() throws Exception {
    initModuleApplet();
    displayModuleApplet();
    if (getModuleApplet() != null) {
      Runnable runnable = new Runnable() {
        @Override
        public void run() {
          doSelection();
        }
      };
      SwingUtilities.invokeLater(runnable);
    }
  }

  /**
   * Executes the scenario once the applet is shown. Wait for custom initialization before really
   * executing the scenario.
   */
  protected void doSelection() {
    try {
      getModuleApplet().waitForCustomInitDone();
      doSelectionImpl();
    } catch (Exception ex) {
      handleException(ex);
    }
  }

  /**
   * Does what to do once the applet is ready. Hook of {@link #doSelection()}.
   * @throws Exception
   *           default
   */
  protected abstract void doSelectionImpl() throws Exception;

  @Override
  public void initModuleApplet() {
    // The applet is looked up only once; later calls keep the one already set.
    if (getModuleApplet() == null) {
      setModuleApplet(getModuleAppletWithClass(ParkEditor.class));
    }
  }
}
