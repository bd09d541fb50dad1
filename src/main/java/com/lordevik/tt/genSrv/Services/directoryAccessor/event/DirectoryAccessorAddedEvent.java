package com.lordevik.tt.genSrv.Services.directoryAccessor.event;

/**
 * Classe de notification de création ou modification d'une entitié au sein de l'annuaire
 * Cet événement nous apprend qu'une entité reliée à un callback s'est vue attribué une nouvelle propriétés
 * comme un identifiant.
 * 
 */
public class DirectoryAccessorAddedEvent extends DirectoryAccessorEvent
{
    private static final long serialVersionUID = 8467028168832763560L;

    /**
     * Nom de l'entité qui se voit attribué une propriété 
     */
    private String m_entityName;

    /**
     * Constructeur de l'évenement
     *
     * @param id identifiant de l'entité qui servira de callback pour la notification
     * @param name Nom de l'entité qui se voit attribué une propriété 
     */
    public DirectoryAccessorAddedEvent(int id, String name)
    {
        super(id);
        m_entityName = name;
    }

    /**
     * Reflexion pour savoir si le callback correspond à cette notification
     */
    @Override
    public boolean isRelatedTo(Object object)
    {
        // Si on nous demande avec un nom 
        if(object instanceof String)
        {
            String entN = (String) object;
            // Only a String argument can match here; an Integer falls through to false, so this
            // override drops the id matching of the parent class. A null name would make equals
            // throw.
            return m_entityName.equals(entN);
        }
        return false;
    }

}
