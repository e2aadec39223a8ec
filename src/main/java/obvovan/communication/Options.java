/*
 * Holds the 16-bit option flags of a message. They come from a short or from the two bytes that
 * follow the command in a raw message, and are written back high byte first.
 */
package obvovan.communication;

/**
 * Manipulation des options associées à un message.
 */
public class Options
{
   // Attributs :
   private short options;

   
   // Méthodes :
   // - public :
   public boolean stipule(short option)
   {
      // True if any bit of option is set here, so a multi-bit mask matches on one bit, and
      // OPTION_NULL never matches.
      if ((this.options & option) != 0) return true;
      else return false;
   }

   public Options(short options)
   {
      super();
      
      this.options = options;
   }

   public Options(byte[] message)
   {
      super();
      
      final int mask = 0xFF;
      
      // Conversion bytes en short : options.
      this.options = 0;
      for (int i = 0; i < Protocole.TAILLE_OPTIONS; i++)
      {
         // The mask stops sign extension. For example, byte 0x80 becomes 0xFFFFFF80, which shifted
         // by 8 and masked by 0xFF00 gives 0x8000.
         this.options |= (message[i + Protocole.TAILLE_COMMANDE] << ((Protocole.TAILLE_OPTIONS - 1 - i) * Byte.SIZE)) & (mask << ((Protocole.TAILLE_OPTIONS - 1 - i) * Byte.SIZE));
      }
   }
   
   public byte[] formateOptions()
   {
      byte[] options = new byte[Protocole.TAILLE_OPTIONS];

      // Ajout des options.
      for (int i = 0; i < Protocole.TAILLE_OPTIONS; i++)
      {
         // The cast keeps the low 8 bits, so 0x0102 gives bytes 0x01 then 0x02.
         options[i] = (byte)(this.options >> ((Protocole.TAILLE_OPTIONS - 1 - i) * Byte.SIZE));
      }
      
      return options;
   }
}
