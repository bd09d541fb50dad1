package com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities;

import java.awt.event.ActionEvent;

/**
 * This Action Listener is use to wait the termination of the execution of a
 * performing action and pop up a waiting component.
 * 
 */
public class ReleasableWaitingActionListener extends WaitingActionListener {

  /**
   * The action is handed to every process this listener creates, so all of them share the same
   * IReleasableAction instance.
   */
  IReleasableAction listenerFromOut = null;

  /**
   * Does nothing; the releasable action given to the constructor is performed
   * instead.
   * 
   */
  @Override
  public void actionPerformedWithStyle(final ActionEvent e) {
  }

  /**
   * Constructor of the object. Use this constructor in case of compliance
   * concern.
   * 
   * @param currentActionId
   *          the id of the current object
   * @param actionLabel
   *          the action label of this object
   * @param externalListener
   *          the releasable action to perform
   */
  public ReleasableWaitingActionListener(final String currentActionId,
      final String actionLabel, final IReleasableAction externalListener) {
    super(currentActionId, actionLabel);
    listenerFromOut = externalListener;
  }

  /**
   * Constructor of the object.
   * 
   * @param actionLabel
   *          the action label of this object
   * @param externalListener
   *          the releasable action to perform
   */
  public ReleasableWaitingActionListener(final String actionLabel,
      final IReleasableAction externalListener) {
    // The ids come from WaitingActionListener's own counter, separate from
    // WaitingActionController's, so ids from the two sources can collide.
    this(WaitingActionListener.getUniqueActionId(), actionLabel,
        externalListener);
  }

  @Override
  protected ReleasableActionProcess getRunnableProcess(final ActionEvent e) {
    // This returns a releasable process instead of the runnable wrapper, which is why
    // actionPerformedWithStyle is left empty.
    final ReleasableActionProcess runnableProcess = new ReleasableActionProcess(
        getCurrentActionId(), listenerFromOut, getActionLabel());
    return runnableProcess;
  }
}
