package com.lordevik.tt.genSrv.management.mainMonitor;

/**
 * Counter used to calculate in real time a statistic on variable
 * The variables to consider will be sent to the counters through the method
 * updateCumulatedValue.
 * <p/>
 * Instant value represents the addition of variables sent since the last call for the getter
 * <p/>
 * The cumulated value is simply the addition of all the updates send since the reset of the counter
 * <p/>
 * In order to obtain more clear data, we need to compare the cumulatedValue and oldValue
 * <p/>
 * the different 'get' methods will all return int.
 */
public class GenericCounter {
    /**
     * The object used to lock the current object in order to set and
     * get the instant value in a synchronized way.
     */
    private Object m_lock;

    /**
     * The oldValue is the current value of the counter during the last call
     * to the method getInstantValue.
     * It is used in order to calculate the instant value during the update
     * of the current value
     */
    private int m_oldValue = 0;

    /**
     * Cumulated value is the current value of the counter. Every time
     * a new value will be added, it will be added to this one, in order to
     * know the current number of events.
     */
    private int m_cumulatedValue = 0;

    /**
     * Instant value is a value which must be read as often as possible.
     * Every time it is read, it will be reset to 0 in order to ensure updates
     * with incremented values.
     */
    private int m_instantValue = 0;

    /**
     * Constructor of the GenericCounter class
     */
    public GenericCounter() {
        m_lock = new Object();
    }

    /**
     * Getter for the attribute m_cumulatedValue
     *
     * @return the m_cumulatedValue
     */
    public int getCumulatedValue() {
        synchronized (m_lock) {
            return m_cumulatedValue;
        }
    }

    /**
     * Getter for the attribute m_instantValue; resets it to 0 afterwards.
     *
     * @return the m_instantValue
     */
    public int getInstantValue() {
        synchronized (m_lock) {
            // Record the total at read time first, so the next update measures only what arrives
            // after this read.
            m_oldValue = this.m_cumulatedValue;
            int result = m_instantValue;
            m_instantValue = 0;
            return result;
        }
    }

    /**
     * Getter for the old value
     *
     * @return the old value
     */
    public int getOldValue() {
        synchronized (m_lock) {
            return m_oldValue;
        }
    }

    /**
     * Adds the given value to the cumulated value and updates the
     * instant value.
     *
     * @param value : the value to add
     */
    public void updateCumulatedValue(int value) {
        synchronized (m_lock) {
            // Negative values lower the total. int addition wraps silently past Integer.MAX_VALUE.
            this.m_cumulatedValue += value;
            updateInstantValue();
        }
    }

    /**
     * This method will be called by the method for updating the counter in order
     * to calculate the instant value in synchronized way.
     */
    private void updateInstantValue() {
        // The lock is re-entered here because updateCumulatedValue already holds it.
        synchronized (m_lock) {
            // Instant value is the sum of updates since the last read. Example: old 10, updates 3
            // and 4 give cumulated 17 and instant 7. Reading returns 7, sets old to 17 and instant
            // to 0.
            this.m_instantValue = this.m_cumulatedValue - this.m_oldValue;
        }
    }

    /**
     * Resets the counters to 0.
     * This method will be called when a reset operation must be made.
     */
    public void resetCounters() {
        // These three writes are made without taking m_lock.
        m_oldValue = 0;
        m_cumulatedValue = 0;
        m_instantValue = 0;
    }
}
