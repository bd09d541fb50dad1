package com.lordevik.tt.genSrv.Modules.Financial;

/**
 * Renders a {@link TransactionIcon}: its icon followed by its status code, with its tool tip.
 */
public class TransactionStatusRenderer extends CollectStatusRenderer
{
   private static final long serialVersionUID = 1L;

   @Override
   protected String getText(CollectIcon icon)
   {
      // Other CollectIcon types show an empty string rather than null beside the icon.
      return (icon instanceof TransactionIcon) ? ((TransactionIcon) icon).getText() : "";
   }
}
