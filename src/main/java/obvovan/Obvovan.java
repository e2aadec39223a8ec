package obvovan;

import obvovan.controleur.ControleurRobot;
import obvovan.robot.Robot;
import obvovan.serveur.Service;

import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Contrôle Obvovan :<br/>
 * - lancement de l'application.<br/>
 * - gestion des paramètres.<br/>
 * - gestion des messages ressource.
 */
public final class Obvovan
{
   // Attributs :
   public final static ResourceBundle       CONFIGURATION   = ResourceBundle.getBundle("Configuration");
   /**
    * CONFIGURATION must stay declared above this line, because static fields initialise in textual
    * order and the locale is built from its LANGAGE and PAYS keys. A missing bundle or key fails
    * class initialisation.
    */
   public final static ResourceBundle       MESSAGES        = ResourceBundle.getBundle("Messages", new Locale(Obvovan.CONFIGURATION.getString("LANGAGE").trim(), Obvovan.CONFIGURATION.getString("PAYS").trim()));
   public final static ResourceBundle       VUES            = ResourceBundle.getBundle("Vues");
   public final static ResourceBundle       ROBOT           = ResourceBundle.getBundle("Robot");
   public final static ResourceBundle       PROTOCOLE       = ResourceBundle.getBundle("Protocole");

   
   // Méthodes :
   // - private :
   // Constructeur privé. Classe non-extensible et non instanciable.
   private Obvovan() {}

   // - public static :
   public static void main(String[] args)
   {
      // Affiche version.
      System.out.println("Obvovan v0.3.6");
      
      // Initialise application.
      Robot robot = new Robot();
      // OBVOVAN_PORT is trimmed, then parsed. A non-numeric value throws NumberFormatException
      // before any view is built.
      Service service = new Service(robot, Integer.parseInt(Obvovan.CONFIGURATION.getString("OBVOVAN_PORT").trim()));
      
      // Lance application.
      try
      {
         // The controller's constructor shows the views and starts the simulation and the service,
         // so the instance needs no reference.
         new ControleurRobot(service, robot);
      }
      catch (IOException ex)
      {
         // Only the message is printed and main returns.
         System.err.println(ex.getMessage());
      }
   }
}
