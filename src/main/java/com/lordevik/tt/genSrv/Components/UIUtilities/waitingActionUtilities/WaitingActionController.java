package com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This class acts as a router of the user interaction application request to
 * properly put the application in a waiting state. Requests are identified by
 * an action id; a request whose id is already tracked by the
 * {@link WaitingProcessMonitor} is not processed a second time.
 * 
 */
public class WaitingActionController {

  private static int m_indexId = 0;

  /**
   * Construct a new ActionListener to the specified action listener. The
   * actionPerformed method implementation forward the action event (the
   * invokation parameter of the actionPerformed method) to the specified
   * listener parameter and display the waiting round rect.
   * 
   * @param actionId
   *          The Id of the action listener. This id must be unique. It cannot
   *          be null
   * @param mainActionListener
   *          the main action listener
   * @param actionLabel
   *          the label of the listener
   * @return the action listener with waiting panel feature
   */
  public static ActionListener getWaitingListener(
      final String actionId,
      final ActionListener mainActionListener,
      final String actionLabel) {

    final ActionListener busyActionListener = new ActionListener() {
      public void actionPerformed(final ActionEvent actionEvent) {
        final WaitingProcessMonitor processMonitor = WaitingProcessMonitor
            .getInstance();
        // The check and the later registration are not atomic, so two callers with the same id can
        // both pass it if they run concurrently.
        if (processMonitor.getActionProcess(actionId) == null) {
          final ListenerActionProcess listenerProcess = new ListenerActionProcess(
              actionId, mainActionListener, actionEvent, actionLabel);
          // Listener actions always request the waiting component.
          processMonitor
              .performAndWaitAction(listenerProcess, true);
        } else {
          ApplicationContext
              .debug(1L,
                  "WaitingActionController.getWaitingListener() : process id already exist");
        }
      }
    };
    return busyActionListener;
  }

  /**
   * Invoke the specified Runnable through the waiting action monitor, which
   * tracks it and displays the waiting panel. The runnable objects are
   * identified by their Id; a runnable whose Id is already tracked is not
   * processed again.
   * 
   * @param actionId
   *          the id of the runnable to perform
   * @param runnable
   *          the runnable to perform
   * @param actionLabel
   *          a unique label to identify the waiting process define by the
   *          runnable to perform.
   */
  public static void invokeLater(final String actionId,
      final Runnable runnable, final String actionLabel) {
    // The waiting component is shown by default.
    invokeLater(actionId, runnable, actionLabel, true);
  }

  /**
   * Invoke the specified Runnable through the waiting action monitor, which
   * tracks it. The runnable objects are identified by their Id; a runnable
   * whose Id is already tracked is not processed again.
   * 
   * @param actionId
   *          the id of the runnable to perform
   * @param runnable
   *          the runnable to perform
   * @param actionLabel
   *          a unique label to identify the waiting process define by the
   *          runnable to perform.
   * @param showWaitingComponent
   *          a boolean value that force the appearance of the waiting panel for
   *          long processes.
   */
  public static void invokeLater(final String actionId,
      final Runnable runnable, final String actionLabel,
      final boolean showWaitingComponent) {
    final WaitingProcessMonitor processMonitor = WaitingProcessMonitor
        .getInstance();
    if (processMonitor.getActionProcess(actionId) == null) {
      final RunnableActionProcess runnableProcess = new RunnableActionProcess(
          actionId, runnable, actionLabel);
      // When false, the process is still tracked, so the same id is refused until it finishes.
      processMonitor.performAndWaitAction(runnableProcess,
          showWaitingComponent);
    } else {
      ApplicationContext.debug(1L,
          "WaitingActionController.invokeLater() : process id already exist");
    }
  }

  /**
   * Perform the specified performing action and display the waiting panel.
   * The actions are identified by their Id; an action whose Id is already
   * tracked is not processed again.
   * 
   * @param actionId
   *          the id of the action to perform
   * @param perfAction
   *          the action to perform
   * @param waitingComponentLabel
   *          a unique label to identify the waiting process define by the
   *          action to perform.
   */
  public static void invoke(final String actionId,
      final IPerformingAction perfAction, final String waitingComponentLabel) {
    final WaitingProcessMonitor processMonitor = WaitingProcessMonitor
        .getInstance();
    if (processMonitor.getActionProcess(actionId) == null) {
      final PerformingActionProcess performingActionProcess = new PerformingActionProcess(
          actionId, perfAction, waitingComponentLabel);
      processMonitor.performAndWaitAction(performingActionProcess, true);
    } else {
      ApplicationContext
          .debug(1L,
              "WaitingActionController.invoke() : process id already exist");
    }
  }

  /**
   * Perform the specified releasable action and display the waiting panel with
   * a cancel button. The actions are identified by their ID; you cannot hold
   * actions with same ID.
   * 
   * @param actionId
   *          the id of the action to perform
   * @param perfAction
   *          the releasable action to perform
   * @param waitingComponentLabel
   *          a unique label to identify the waiting process define by the
   *          action to perform.
   */
  public static void invoke(final String actionId,
      final IReleasableAction perfAction, final String waitingComponentLabel) {
    final WaitingProcessMonitor processMonitor = WaitingProcessMonitor
        .getInstance();
    // Duplicate ids are logged and dropped silently, so the caller gets no signal that the action
    // did not run.
    if (processMonitor.getActionProcess(actionId) == null) {
      final ReleasableActionProcess releasableActionProcess = new ReleasableActionProcess(
          actionId, perfAction, waitingComponentLabel);
      processMonitor.performAndWaitAction(releasableActionProcess, true);
    } else {
      ApplicationContext.debug(1L,
          "WaitingActionController.invoke() : process id already exist");
    }
  }

  /**
   * Stop the waiting panel feature for the specified Action Id. This method can
   * be use to prevent the display of the waiting component due to long process
   * time.
   * 
   * @param actionId
   *          the action to stop
   */
  public static void pause(final String actionId) {
    final WaitingProcessMonitor processMonitor = WaitingProcessMonitor
        .getInstance();
    processMonitor.stopWaitingComponent(actionId);
  }

  /**
   * Start the waiting panel feature for the specified Action Id. This method
   * make the waiting process appears directly without waiting time.
   * 
   * @param actionId
   *          the action to resume
   */
  public static void resume(final String actionId) {
    final WaitingProcessMonitor processMonitor = WaitingProcessMonitor
        .getInstance();
    // The true flag requests immediate display with no delay.
    processMonitor.startWaitingComponent(actionId, true);
  }

  /**
   * Generate a new ActionId from an incrementing counter.
   */
  public static String getUniqueActionId() {
    // The counter is unsynchronized and not atomic, so concurrent calls can return the same id.
    // Once it passes Integer.MAX_VALUE it wraps to negative values.
    return Integer.toString(m_indexId++);
  }
}
