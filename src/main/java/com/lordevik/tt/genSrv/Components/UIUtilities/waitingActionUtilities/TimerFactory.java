package com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities;

/**
 * This class build a timer that is used for automatically display the waiting
 * panel.
 * 
 */
public class TimerFactory {

  /**
   * The class of the timer that will generate the timer.
   */
  private static Class<? extends ITimer> m_timerClass = JavaUtilTimer.class;

  /**
   * Return new timer;
   * 
   * @return the timer
   */
  public static ITimer getNewTimer() {
    ITimer ret = null;
    try {
      // Any instantiation failure, such as a missing public no-arg constructor, falls back to
      // JavaUtilTimer.
      ret = m_timerClass.newInstance();
    } catch (final Exception ex) {
      ret = new JavaUtilTimer();
    }
    return ret;
  }

  /**
   * Set the class of the timer that will be used; default timer use (if the
   * timer set is not good) is a JavaUtilTimer.
   * 
   * @param timerClass
   *          the class of the timer to use.
   */
  public static void setTimerClass(final Class<? extends ITimer> timerClass) {
    // The class is shared statically and affects every later getNewTimer call.
    m_timerClass = timerClass;
  }

}
