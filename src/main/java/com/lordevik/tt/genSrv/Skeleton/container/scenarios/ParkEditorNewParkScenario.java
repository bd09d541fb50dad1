package com.lordevik.tt.genSrv.Skeleton.container.scenarios;

import com.lordevik.tt.genSrv.Modules.ParkEditor.ParkEditor;

/**
 * Scenario to open a new park definition in the park editor. It is an emulated scenario of the
 * action performed on <<File>><<New>> button in the park editor.
 * 
 */
public class ParkEditorNewParkScenario extends ParkEditorModuleScenario {

  /** The version identifier of the class. */
  private static final long serialVersionUID = 4301873318134772933L;
  /**
   * The scenario key.
   */
  private static final String DESCRIPTION_KEY = "parkEditorNewParkScenario";

  /**
   * Constructor of {@link ParkEditorNewParkScenario}.
   */
  public ParkEditorNewParkScenario() {
    // The key is passed up unchanged; doSelectionImpl casts the module applet to ParkEditor, so
    // this scenario needs that applet to be the one set by the parent class.
    super(DESCRIPTION_KEY);
  }

  @Override
  protected void doSelectionImpl() throws Exception {
    ((ParkEditor) getModuleApplet()).addNewPark();
  }
}
