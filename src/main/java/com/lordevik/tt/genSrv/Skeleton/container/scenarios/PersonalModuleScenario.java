package com.lordevik.tt.genSrv.Skeleton.container.scenarios;

import com.lordevik.tt.genSrv.Components.filter.IFiltersManager;

import java.io.Serializable;

import javax.swing.SwingUtilities;

/**
 * An implementation of the {@link AbstractUniverseScenario} beared by a personal shortcut. The
 * {@link PersonalModuleScenario} extends the {@link DefaultUniverseScenario}.
 * It is defined by a parent scenario ID and an extension text, separated by the last dot.
 * 
 */
public class PersonalModuleScenario extends DefaultUniverseScenario implements Serializable {

  static private final long serialVersionUID = 1L;
  private String m_personalScenarioName;

  private String m_parentScenarioID;

  /**
   * Parent scenario to which the personal scenario is attached.
   */
  private AbstractUniverseScenario m_parentScenario;

  /**
   * The name must contain a dot: text before the last dot is the parent scenario ID, text after it
   * is the personal name. For "a.b.c" the parent is "a.b" and the name "c"; without a dot
   * substring throws.
   */
  public PersonalModuleScenario(String personalScenarioName) {
    super(personalScenarioName);
    m_parentScenarioID = personalScenarioName.substring(0, personalScenarioName.lastIndexOf("."));
    m_personalScenarioName =
        personalScenarioName.substring(personalScenarioName.lastIndexOf(".") + 1);
  }

  /**
   * Shows the personal name in place of a looked-up description.
   */
  @Override
  public String getDescription() {
    return m_personalScenarioName;
  }

  /**
   * Returns the original description key, which is the parent scenario ID.
   * 
   * @return the name
   */
  @Override
  protected String getOriginalDescriptionKey() {
    return getParentScenarioID();
  }

  /**
   * setParentScenario must be called first, because the applet is taken from the parent scenario,
   * which is initialised on demand.
   */
  @Override
  public void initModuleApplet() {
    if (getModuleApplet() == null) {
      m_parentScenario.initModuleApplet();
      setModuleApplet(m_parentScenario.getModuleApplet());
    }
  }

  public String getParentScenarioID() {
    return m_parentScenarioID;
  }

  public void setParentScenario(AbstractUniverseScenario parentScenario) {
    m_parentScenario = parentScenario;
  }

  /**
   * The parent scenario must be set before this is called.
   */
  @Override
  public IFiltersManager getDisplayScreen() {
    return m_parentScenario.getDisplayScreen();
  }

  /**
   * Unlike the module scenarios, this runs no selection: it only displays the applet and waits for
   * its custom initialisation on the event thread.
   */
  @Override
  public void execute() throws Exception {
    initModuleApplet();
    SwingUtilities.invokeLater(new Runnable() {

      @Override
      public void run() {
        displayModuleApplet();
        getModuleApplet().waitForCustomInitDone();
      }

    });
  }
}
