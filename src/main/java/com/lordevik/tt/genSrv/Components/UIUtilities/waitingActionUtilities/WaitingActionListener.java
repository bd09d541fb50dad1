package com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public abstract class WaitingActionListener implements IWaitingListener,
    ActionListener {

  private static IWaitingAnimationController defaultWaitingAdapter = null;
  private static int m_indexId = 0;
  /**
   * The "0" default is always overwritten by the constructor.
   */
  private String currentActionId = "0";
  String actionLabel = null;

  IWaitingAnimationController m_waitingAnimationController = null;

  protected String getCurrentActionId() {
    return currentActionId;
  }

  /**
   * Constructor of the object. Use this constructor in case of compliance
   * concern.
   * 
   * @param cActionId
   *          the id of the listener current action
   * @param actLabel
   *          the label of the current action
   */
  public WaitingActionListener(final String cActionId, final String actLabel) {
    currentActionId = cActionId;
    actionLabel = actLabel;
  }

  /**
   * Constructor of the object.
   * 
   * @param actLabel
   *          the label of the current action
   */
  public WaitingActionListener(final String actLabel) {
    this(getUniqueActionId(), actLabel);
  }

  /**
   * Set the default waiting adapter. The default adapter is used by the concret
   * instance of this class to display the waiting animation in the case no
   * waiting adapter has been specified. If the specified adapter is null, the
   * use the default behavior; the default animation controller is the waiting
   * action monitor.
   * 
   * @param adapter
   *          the adapter or null.
   */
  public static void setDefaultWaitingAdapter(
      final IWaitingAnimationController adapter) {
    defaultWaitingAdapter = adapter;
  }

  /**
   * Perform the action specified into the actionPerformedWithStyle method and
   * display a waiting component.
   */
  public void actionPerformed(final ActionEvent e) {
    // Duplicate detection depends on the adapter's discoverANew; a listener with a fixed id cannot
    // run again while its previous process is still tracked.
    if (getWaitingAdapter().discoverANew(currentActionId())) {
      final AbstractActionProcess runnableProcess = getRunnableProcess(e);
      // The waiting component is always requested, unlike in WaitingActionController.invokeLater.
      getWaitingAdapter().start(runnableProcess, true);
    } else {
      ApplicationContext.debug(1L,
          "WaitingActionController.invokeLater() : process id already exist");
    }
  }

  /**
   * Create and return the waitingProcess to display. This method can be
   * overwrite to customize the displayed waitingProcess. The default
   * implementation display a Runnable object that runs the
   * actionPerformedWithStyle method.
   * 
   * @param e
   *          the actionEvent
   * @return the waitingProcess to display
   */
  protected AbstractActionProcess getRunnableProcess(final ActionEvent e) {
    final RunnableActionProcess runnableProcess = new RunnableActionProcess(
        currentActionId, new Runnable() {
          public void run() {
            actionPerformedWithStyle(e);
          }
        }, getActionLabel());
    return runnableProcess;
  }

  /**
   * Return the waiting adapter of the object. If no waiting adapter has been
   * defined for the instance, the default waiting adapter will be return. If no
   * default waiting adapter has been defined (is set to null), then the default
   * waiting adapter is the waitingActionMonitor.
   * 
   * @return the waiting adapter of the object.
   */
  private IWaitingAnimationController getWaitingAdapter() {
    // The adapter is resolved once and cached, so later setDefaultWaitingAdapter calls do not
    // affect instances that have already resolved it.
    if (m_waitingAnimationController == null) {
      if (defaultWaitingAdapter == null) {
        m_waitingAnimationController =
          WaitingProcessMonitor.getInstance();
      } else {
        m_waitingAnimationController = defaultWaitingAdapter;
      }
    }
    return m_waitingAnimationController;
  }

  /**
   * Abstract method to be specified by the subclass. This method will be
   * performed after the waiting component is displayed.
   * 
   * @param actionEvent
   *          the invocation actionEvent
   */
  public abstract void actionPerformedWithStyle(ActionEvent actionEvent);

  /**
   * This method give the possibility to the actionListener to close the waiting
   * panel if an exception occured during the process
   */
  public void pause(final String actionId) {
    getWaitingAdapter().pause(actionId);
  }

  public void resume(final String actionId) {
    getWaitingAdapter().resume(actionId);
  }

  /**
   * This method give the possibility to the actionListener to close the waiting
   * panel if an exception occured during the process
   */
  public void pause() {
    pause(currentActionId());
  }

  public void resume() {
    resume(currentActionId());
  }

  private String currentActionId() {
    return currentActionId;
  }

  /**
   * Return a labelId unique in the waiting monitor. This method returns an
   * increment of class variable. So this method is not multi threaded friendly.
   */
  protected static String getUniqueActionId() {
    // Counts from 0, independently of the counter in WaitingActionController.
    return Integer.toString(m_indexId++);
  }

  /**
   * Return the waiting action label to display on the waitingComponent. If this
   * label is null or not define, description is generated with the actionId
   * value. This generated label is 'Process-{actionId}'.
   * 
   * @return the actionLabel
   */
  protected String getActionLabel() {
    if (actionLabel == null) {
      // The generated label is stored, so it is built only once.
      actionLabel = "Process-" + currentActionId();
    }
    return actionLabel;
  }

}
