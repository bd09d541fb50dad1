/*
 * A cheque payment panel that adds no behaviour of its own to PaymentMeanPanel; it only hands the
 * creation screen to the parent constructor.
 */
package com.lordevik.tt.genSrv.Modules.Financial.collectScreen;

/*******************************************************************************
 * This codes manages a cheque usecase
 ******************************************************************************/
public class ChequeJPanel extends PaymentMeanPanel
{

  private static final long serialVersionUID = -670656146373004671L;

  public ChequeJPanel(CreationScreen cs)
  {
    super(cs);
  }

}
