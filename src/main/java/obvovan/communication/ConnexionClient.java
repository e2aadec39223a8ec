/*
 * Wraps one client socket and the input and output streams taken from it once in the constructor.
 * Those streams are then shared by the read, write and close methods. lire fills a caller's buffer
 * with exactly the requested number of bytes or ends with an exception. ecrire sends a whole array
 * and flushes it. A lost connection, whether end of stream, SocketException or reset, comes out of
 * lire as EOFException, so callers see a single end-of-connection signal.
 */
package obvovan.communication;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;

/**
 * Classe d'encapsulation du socket d'une connexion client.
 */
public class ConnexionClient
{
   // Attributs :
   private Socket      socket;
   private OutputStream fluxEcriture;
   private InputStream  fluxLecture;
   
   
   // Méthodes :
   // - public :
   public String donneAdresse()
   {
       return this.socket.getRemoteSocketAddress().toString().substring(1);
   }
  
   public ConnexionClient(Socket socket) throws IOException
   {
      super();
      
      try
      {
         this.socket = socket;
         this.fluxLecture = this.socket.getInputStream();
         this.fluxEcriture = this.socket.getOutputStream();
      }
      catch (IOException ex)
      {
         System.err.println("Problème de connexion avec un client.");
         // Rethrown after logging, so no instance exists whose streams were not obtained.
         throw ex;
      }
   }   
   
   public void ecrire(byte[] message) throws IOException
   {
      try
      {
         this.fluxEcriture.write(message, 0, message.length);
         this.fluxEcriture.flush();
      }
      catch (IOException ex)
      {
         // Errors from a client that has gone away are swallowed, so the message is lost with no
         // error for the caller; any other write failure is logged and rethrown.
         if (!(ex instanceof SocketException) && !("Broken pipe".equals(ex.getMessage())))
         {
            System.err.println("Problème de connexion avec le client (envoi de message).");
            throw ex;
         }
      }
   }

   /**
    * Precondition: message holds at least taille bytes, which are written from index 0.
    */
   public void lire(byte[] message, int taille) throws IOException
   {
      try
      {
         // A message may arrive in several pieces: they are accumulated until taille bytes are
         // read. Only a connection that ends part-way leaves a short message.
         int donneesLues = this.fluxLecture.read(message, 0, taille);
         while (donneesLues > 0 && donneesLues < taille)
         {
            int suite = this.fluxLecture.read(message, donneesLues, taille - donneesLues);
            // An end of stream part-way stops the loop with a short count, which the size check
            // turns into an IOException. For example, with taille 12, a first read of 5 bytes
            // followed by -1 leaves donneesLues at 5.
            if (suite == -1) break;
            donneesLues += suite;
         }
         
         // Détection fin de connexion.
         if (donneesLues == -1)
         {
            // Only a first read that returned -1 with no byte received counts as a normal end.
            throw new EOFException();
         }         
         // Vérification taille des messages.
         else if (donneesLues < taille)
         {
            throw new IOException("Taille des données lues incorrecte - lue : " +  donneesLues + " bytes, - attendue : " + taille);
         }
      }
      catch (EOFException ex)
      {
         // EOFException is itself an IOException, so it is caught here first to pass through
         // without the error log below.
         throw ex;
      }
      catch (IOException ex)
      {
         // A SocketException or "Connection reset" ends the connection as a normal end does.
         if (!(ex instanceof SocketException) && !("Connection reset".equals(ex.getMessage())))
         {
            System.err.println("Problème de connexion avec le client (lecture de message).");
            throw ex;
         }
         // Any other IOException has already been rethrown above, so only a lost connection
         // reaches this point.
         throw new EOFException();
      }
   }
   
   /**
    * Each close sits in its own try, so a failure is logged and the remaining closes still run in
    * the order read stream, write stream, socket.
    */
   public void ferme()
   {
      try
      {
         this.fluxLecture.close();
      }
      catch(IOException ex)
      {
         System.err.println("Problème de fermeture de connexion - flux de lecture : " + this.fluxLecture);
         System.err.println(ex.getMessage());
      }      
      try
      {
         this.fluxEcriture.close();
      }
      catch(IOException ex)
      {
         System.err.println("Problème de fermeture de connexion - flux d'écriture : " + this.fluxEcriture);
         System.err.println(ex.getMessage());
      }      
      try
      {
         this.socket.close();
      }
      catch(IOException ex)
      {
         System.err.println("Problème de fermeture de connexion - fermeture socket : " + this.socket);
         System.err.println(ex.getMessage());
      }      
   }
}
