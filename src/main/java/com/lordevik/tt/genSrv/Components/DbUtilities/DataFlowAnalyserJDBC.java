/*
 * Keeps seven static counters of JDBC traffic, each an index into three parallel arrays: the
 * running total, that total at the start of the current one-second period, and the count of the
 * last full period. Every add and every instant read first calls roll(), which closes any elapsed
 * periods by the wall clock. Cumulative reads do not roll. All state is static and shared by the
 * process; every method touching it is synchronized on the class, and roll() relies on being
 * called from one of them.
 */
package com.lordevik.tt.genSrv.Components.DbUtilities;

/**
 * Counts the JDBC traffic of the process: bytes and requests sent, by kind of request. Cumulative
 * values run since the last reset; instant values are those of the last full second.
 */
public class DataFlowAnalyserJDBC {

    private static final long PERIOD_MS = 1000;

    private static final int BYTES_SENT = 0;
    private static final int BYTES_RECEIVED = 1;
    private static final int REQUESTS = 2;
    private static final int SELECTS = 3;
    private static final int INSERTS = 4;
    private static final int UPDATES = 5;
    private static final int DELETES = 6;
    private static final int NB_COUNTERS = 7;

    /**
     * g_cumulative grows since the last reset; g_periodStart holds its value when the current
     * period began, so their difference is the count so far in that period.
     */
    private static long[] g_cumulative = new long[NB_COUNTERS];
    private static long[] g_periodStart = new long[NB_COUNTERS];
    private static long[] g_instant = new long[NB_COUNTERS];
    private static long g_periodStartTime = System.currentTimeMillis();

    private DataFlowAnalyserJDBC() {
    }

    /** Closes the elapsed periods, so the instant values are those of the last full second. */
    private static void roll() {
        long now = System.currentTimeMillis();
        long elapsed = now - g_periodStartTime;
        // Example: a period starting at 0 and read at 1500 ms takes the counts since 0 as instant
        // values and starts again at 1000. Read at 2500 ms instead, no call fell in 1000-2000, so
        // the instant values become 0 and the next period starts at 2000.
        if (elapsed >= PERIOD_MS) {
            for (int i = 0; i < NB_COUNTERS; i++) {
                // a period with no reading in between: the previous one was empty
                g_instant[i] = (elapsed < 2 * PERIOD_MS) ? g_cumulative[i] - g_periodStart[i] : 0;
                g_periodStart[i] = g_cumulative[i];
            }
            // Subtracting the remainder keeps periods on whole seconds from the first start, not
            // drifting to the time of each read.
            g_periodStartTime = now - (elapsed % PERIOD_MS);
        }
    }

    private static synchronized void add(int counter, long value) {
        roll();
        g_cumulative[counter] += value;
    }

    private static synchronized long getCumulative(int counter) {
        return g_cumulative[counter];
    }

    private static synchronized long getInstant(int counter) {
        roll();
        return g_instant[counter];
    }

    public static void addBytesSent(int nbBytes) {
        add(BYTES_SENT, nbBytes);
    }

    /** Counts a request, by its first word (SELECT, INSERT, UPDATE or DELETE). */
    public static void incrementRequestNumber(String sql) {
        add(REQUESTS, 1);
        // Case is ignored and leading spaces dropped; null, or any other first word such as WITH,
        // counts only as a request.
        String s = (sql == null) ? "" : sql.trim().toUpperCase();
        if (s.startsWith("SELECT")) {
            add(SELECTS, 1);
        } else if (s.startsWith("INSERT")) {
            add(INSERTS, 1);
        } else if (s.startsWith("UPDATE")) {
            add(UPDATES, 1);
        } else if (s.startsWith("DELETE")) {
            add(DELETES, 1);
        }
    }

    public static synchronized void resetAllCounters() {
        for (int i = 0; i < NB_COUNTERS; i++) {
            g_cumulative[i] = 0;
            g_periodStart[i] = 0;
            g_instant[i] = 0;
        }
        // Restarts the period clock, so the first instant values after a reset cover a full second
        // from now.
        g_periodStartTime = System.currentTimeMillis();
    }

    public static long getCumulativeBytesSent() { return getCumulative(BYTES_SENT); }
    public static long getCumulativeBytesReceived() { return getCumulative(BYTES_RECEIVED); }
    public static long getCumulativeNbRequest() { return getCumulative(REQUESTS); }
    public static long getCumulativeSelectRequest() { return getCumulative(SELECTS); }
    public static long getCumulativeInsertRequest() { return getCumulative(INSERTS); }
    public static long getCumulativeUpdateRequest() { return getCumulative(UPDATES); }
    public static long getCumulativeDeleteRequest() { return getCumulative(DELETES); }

    public static long getInstantBytesSent() { return getInstant(BYTES_SENT); }
    public static long getInstantBytesReceived() { return getInstant(BYTES_RECEIVED); }
    public static long getInstantNbRequest() { return getInstant(REQUESTS); }
    public static long getInstantSelectRequest() { return getInstant(SELECTS); }
    public static long getInstantInsertRequest() { return getInstant(INSERTS); }
    public static long getInstantUpdateRequest() { return getInstant(UPDATES); }
    public static long getInstantDeleteRequest() { return getInstant(DELETES); }
}
