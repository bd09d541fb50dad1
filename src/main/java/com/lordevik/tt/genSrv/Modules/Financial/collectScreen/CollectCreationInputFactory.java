package com.lordevik.tt.genSrv.Modules.Financial.collectScreen;

import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputComponent;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputComponentFactory;

/**
 * Factory of the method to creates the screen to create the collects
 */
public class CollectCreationInputFactory implements InputComponentFactory<CollectModel>
{

  /*
   * Error collector for the screen
   */
  private ErrorCollector m_errorController;

  /**
   * Gives the information about the file type to change the information about the collect (true if there is a
   * parking in the file)
   */
  private boolean m_tBased = false;

  /**
   * Constructs the factory with a reference to the error controller to build the screen with its errors
   * 
   * @param errorController
   *          reference to the error controller to pass it to the screen
   * @param tBased
   */
  public CollectCreationInputFactory(ErrorCollector errorController, boolean tBased)
  {
    // The same collector and T-based flag are handed to every screen this factory builds.
    m_errorController = errorController;
    m_tBased = tBased;
  }

  /**
   * Gives the class of the model to create
   * 
   * @see com.lordevik.tt.genSrv.Components.UIUtilities.input.InputComponentFactory#getObjectEditionClass()
   */
  @Override
  public Class<CollectModel> getObjectEditionClass()
  {
    return CollectModel.class;
  }

  /**
   * Builds a screen with its error controller
   * 
   * @see com.lordevik.tt.genSrv.Components.UIUtilities.input.InputComponentFactory#buildInputComponent()
   */
  @Override
  public InputComponent<CollectModel> buildInputComponent()
  {
    // Each call returns a new screen instance; screens are never reused.
    return new CreationScreen(m_errorController, m_tBased);
  }
}
