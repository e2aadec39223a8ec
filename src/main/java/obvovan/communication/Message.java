package obvovan.communication;

import java.io.IOException;

/**
 * Description des messages envoyés vers le client Obvovan.<br/>
 * <br/>
 * Format d'un message :<br/>
 * <ul>
 * <li>Commande               : 2 bytes.</li>
 * <li>Options                : 2 bytes.</li>
 * <li>Paramètres             : 4 bytes * 2 = 8 bytes.</li>
 * </ul>
 * Total : 12 bytes.
 */
public class Message
{
   // Attributs :
   private short       commande;
   private Options     options;
   private Parametres  parametres;
   

   // Méthodes :
   // - public :
   public short donneCommande()
   {
      return this.commande;
   }
   public Options donneOptions()
   {
      return this.options;
   }
   public Parametres donneParametres()
   {
      return this.parametres;
   }
   
   public Message(short commande, Options options, Parametres parametres)
   {
      super();
      
      this.commande = commande;
      this.options = options;
      this.parametres = parametres;
   }
   
   public Message(short commande, short options, Parametres parametres)
   {
      super();
      
      this.commande = commande;
      this.options = new Options(options);
      this.parametres = parametres;
   }
   
   /**
    * Rebuilds a message from exactly TAILLE_MESSAGE (12) bytes. Any other length throws
    * IOException before decoding.
    */
   public Message(byte[] message) throws IOException
   {
      super();
      
      // Vérification taille des messages.
      if (message.length != Protocole.TAILLE_MESSAGE)
      {
         throw new IOException("Taille du message envoyé au client incorrecte : - taille : " + message.length + " bytes," +" - attendue : " + Protocole.TAILLE_MESSAGE);
      }

      final int mask = 0xFF;
      
      // Conversion bytes en short : commande.
      this.commande = 0;
      for (int i = 0; i < Protocole.TAILLE_COMMANDE; i++)
      {
         // Big-endian. The mask keeps only the 8 bits of byte i and cancels the sign extension of
         // negative bytes. For example, {0x01, 0xFF} gives 0x01FF, but without the mask 0xFF would
         // become 0xFFFF.
         this.commande |= (message[i] << ((Protocole.TAILLE_COMMANDE - 1 - i) * Byte.SIZE)) & (mask << ((Protocole.TAILLE_COMMANDE - 1 - i) * Byte.SIZE));
      }
      
      // Conversion bytes en short : options.
      // Conversion bytes en Parametres : paramètres.
      this.options = new Options(message);
      this.parametres = new Parametres(message);
   }
   
   /**
    * Inverse of the byte constructor. Bytes 0-1 hold the command, 2-3 the options and 4-11 the two
    * parameters, all high byte first.
    */
   public byte[] formateMessage()
   {
      byte[] message = new byte[Protocole.TAILLE_MESSAGE];
      
      byte[] options = this.options.formateOptions();
      byte[] parametres = this.parametres.formateParametres();
      
      // Ajout de la commande.
      for (int i = 0; i < Protocole.TAILLE_COMMANDE; i++)
      {
         // The byte cast keeps the low 8 bits of each shift. For example, 0x01FF gives {0x01,
         // 0xFF}.
         message[i] = (byte)(this.commande >> ((Protocole.TAILLE_COMMANDE - 1 - i) * Byte.SIZE));
      }
      // Ajout des options.
      for (int i = 0; i < Protocole.TAILLE_OPTIONS; i++)
      {
         message[i + Protocole.TAILLE_COMMANDE] = options[i];
      }
      // Ajout des paramètres.
      for (int i = 0; i < Protocole.TAILLE_PARAMETRE * Protocole.NB_PARAMETRES; i++)
      {
         message[i + Protocole.TAILLE_COMMANDE + Protocole.TAILLE_OPTIONS] = parametres[i];
      }
      
      return message;
   }
}
