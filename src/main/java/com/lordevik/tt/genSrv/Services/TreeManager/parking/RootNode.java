/*
 * Tree node whose given tree description becomes its group description; Root passes its own label.
 */
package com.lordevik.tt.genSrv.Services.TreeManager.parking;

import com.lordevik.tt.genSrv.Services.TreeManager.Member;

public class RootNode extends DefaultTreeNode
{
   private static final long serialVersionUID = -1809927633580172323L;

   public RootNode(Member m, String treeDesc)
   {
      super(m);
      setNodeGroupDesc(treeDesc);
   }
}
