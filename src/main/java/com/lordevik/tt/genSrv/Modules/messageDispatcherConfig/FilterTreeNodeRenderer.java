package com.lordevik.tt.genSrv.Modules.messageDispatcherConfig;

import com.lordevik.tt.genSrv.Components.UIUtilities.tree.DefaultTreeCellRendererEx;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.filters.ui.IFdpFactory;

import java.awt.Component;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JTree;

/** renderer de noeud d'une arbre d'affichage de filtres  */
class FilterTreeNodeRenderer extends DefaultTreeCellRendererEx   // POIUR OPTIMISER CA IL FAUDRAIT FAIRE COMME LE LabelRenderer DE SWING: METTRE LA VALEUR DANS UN LABEL A LA PLACE DU DEFAULT MUTABLE
{
    private Font _boldFont;
    private Icon _nodeIcon;  // Icone des noeuds de filtres
    private Icon _categIcon; // Icone des branches Categorie
    
    public FilterTreeNodeRenderer()
    {   
        // On recupere les icone a afficher
        TranslatableBundle bundle = new TranslatableBundle(this);   
        _categIcon = bundle.getIcon("treeFilter_branch");
        _nodeIcon  = bundle.getIcon("treeFilter_node");
    }
    
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
    {
        // The base class sets text and default state first; font and icon are then overridden for
        // each node type.
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
        
        if (value instanceof FilterNode) { // C'est un filtre: pas de font specifique
        	setFont(tree.getFont());
         // Recupere la factory du filtre et change l'icone 	
        	IFdpFactory facto = FilterModel.getModel().getFactoryForClass(((FilterNode)value).getFilter().getFdp().getClass());
        	if (facto!=null)
        		changeIcon(facto.getGUIContext().getIcon());
        	else changeIcon(_nodeIcon);
        } else { // C'est une categorie   
            // Change Font
            if(_boldFont == null)
                _boldFont = tree.getFont().deriveFont(Font.BOLD);
            setFont(_boldFont);
            
            changeIcon(_categIcon);
        }
        return this;
    }  
    
    private void changeIcon(Icon icon)
    {
    	this.setIcon(icon);
    }
}
