/*
 * Tree node wrapping a park member, with no group description set, unlike RootNode.
 */
package com.lordevik.tt.genSrv.Services.TreeManager.parking;

public class ZoneTreeNode extends DefaultTreeNode
{
   private static final long serialVersionUID = -4289836134270684864L;

   public ZoneTreeNode(DefaultParkMember m)
   {
      super(m);
   }
}
