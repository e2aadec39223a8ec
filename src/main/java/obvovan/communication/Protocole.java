package obvovan.communication;

/**
 * Définition du protocole de communication entre Obvovan et les applications clientes.
 */
public final class Protocole
{
   // Taille des champs :
   // - Taille de la 'commande' : 2 bytes.
   public static final int TAILLE_COMMANDE = 2;
   // - Taille des 'options' : 2 bytes.
   public static final int TAILLE_OPTIONS = 2;
   // - Taille des 'paramètres' : 4 bytes * 2 = 8 bytes.
   public static final int NB_PARAMETRES = 2;
   /**
    * Changing any size changes TAILLE_MESSAGE and the wire format, which the clients must match.
    */
   public static final int TAILLE_PARAMETRE = 4;
   // - Taille globale du message : 12 bytes.
   public static final int TAILLE_MESSAGE = TAILLE_COMMANDE + TAILLE_OPTIONS + TAILLE_PARAMETRE * NB_PARAMETRES;

   // Options :
   // - Pas d'option.
   public static final short OPTION_NULL         = 0b000000000;
   // - Retour du résultat de la commande.
   public static final short OPTION_RETOUR       = 0b000000001;
   /**
    * Options are bit flags combined with | and tested with Options.stipule. Each new option needs
    * a bit of its own.
    */
   public static final short OPTION_INFORMATION  = 0b000000010;

   
   // Méthodes :
   // - private :
   // Constructeur privé. Classe non-extensible et non instanciable.
   private Protocole() {}
}
