/*
 * Holds the message parameters as NB_PARAMETRES ints. They come from loose values or from the
 * bytes after the command and options in a raw message, and are encoded back big-endian for
 * Message to place after those fields.
 */
package obvovan.communication;

/**
 * Manipulation des paramètres associés à un message.
 */
public class Parametres
{
   // Attributs :
   private int[]  parametres;
   

   // Méthodes :
   // - public :
   public int donneParametre(int index)
   {
       return this.parametres[index];
   }

   /**
    * Only Boolean (stored as 1 or 0) and Integer values take a slot. Other values and null are
    * skipped, so ("x", 5) gives [5, 0], and unfilled slots stay 0. More accepted values than slots
    * throw ArrayIndexOutOfBoundsException.
    */
   public Parametres(Object... parametres)
   {
      super();
      this.parametres = new int[Protocole.NB_PARAMETRES];
      int i = 0;
      for (Object parametre : parametres)
      {
         if (parametre instanceof Boolean) this.parametres[i++] = ((Boolean)parametre) ? 1 : 0;
         else if (parametre instanceof Integer) this.parametres[i++] = (int)parametre;
      }
   }

   public Parametres(byte[] message)
   {
      super();
      
      final int mask = 0xFF;
      
      // Conversion bytes en Parametres : parametres.
      this.parametres = new int[Protocole.NB_PARAMETRES];
      for (int i = 0; i < Protocole.NB_PARAMETRES; i++)
      {
         this.parametres[i] = 0;
         for (int j = 0; j < Protocole.TAILLE_PARAMETRE; j++)
         {
            // For example, parameter 1, byte 0 reads message index 2 + 2 + 0 + 1 * 4 = 8.
            int indice = Protocole.TAILLE_COMMANDE + Protocole.TAILLE_OPTIONS + j + i * Protocole.TAILLE_PARAMETRE;
            // For example, bytes 00 00 01 2C give 300. The mask stops a negative byte from setting
            // the higher bits.
            this.parametres[i] |= (message[indice] << ((Protocole.TAILLE_PARAMETRE - 1 - j) * Byte.SIZE)) & (mask << ((Protocole.TAILLE_PARAMETRE - 1 - j) * Byte.SIZE));
         }
      }
   }

   public byte[] formateParametres()
   {
      byte[] parametres = new byte[Protocole.TAILLE_PARAMETRE * Protocole.NB_PARAMETRES];
      
      for (int i = 0; i < Protocole.NB_PARAMETRES; i++)
      {
         for (int j = 0; j < Protocole.TAILLE_PARAMETRE; j++)
         {
            // Unlike decoding, there is no command or options offset, because this array holds
            // only the parameters.
            int indice = i * Protocole.TAILLE_PARAMETRE + j;
            // The high byte comes first, so -1 gives FF FF FF FF.
            parametres[indice] = (byte)(this.parametres[i] >> ((Protocole.TAILLE_PARAMETRE - 1 - j) * Byte.SIZE));
         }
      }
      
      return parametres;
   }
}
