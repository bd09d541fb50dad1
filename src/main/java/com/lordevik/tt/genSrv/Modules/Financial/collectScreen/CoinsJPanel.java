/*
 * A coins payment panel that adds no behaviour of its own to PaymentMeanPanel; it only hands the
 * creation screen to the parent constructor.
 */
package com.lordevik.tt.genSrv.Modules.Financial.collectScreen;

/*******************************************************************************
 * This codes manages a coins usecase
 ******************************************************************************/
public class CoinsJPanel extends PaymentMeanPanel
{

  private static final long serialVersionUID = 3541099627602556722L;

  public CoinsJPanel(CreationScreen cs)
  {
    super(cs);
  }

}
