package com.lordevik.tt.genSrv.Services.messageDispatcher;

  /** Simple implementation of the IRetryPolicy interface.*/
  public class RetryPolicy implements IRetryPolicy
  {
    private int m_nMaxRetries = 0;
    private int m_nTimeout = 0;

    /** Creates a new instance initialized with the default values (no attempts and no timeout).*/
    public RetryPolicy()
    {
      // Zero retries and a zero timeout are the defaults used when a Request does not get its own
      // policy.
      this(0, 0);
    }

    /**
     * Creates a new instance initialized with the given values.
     * @param nbMaxRetries The maximum number of attempts to be executed.
     * @param timeout The time to wait for a response before the new attempt.
     */
    public RetryPolicy(int nbMaxRetries, int timeout)
    {
       // Values are stored as given, with no range check; negative values are kept unchanged.
       m_nMaxRetries = nbMaxRetries;
       m_nTimeout = timeout;
    }

    /**
     * @return  <b>nbMaxRetries</b>: The maximum number of attempts to be executed.
     */
    public int getNbRetriesMax()
    {
      return m_nMaxRetries;
    }

    /**
     * @return  <b>timeout</b>: The time to wait for a response before the new attempt.
     */
    public int getTimeout()
    {
      return m_nTimeout;
    }

  }
