/*
 * Builds the main window and its panels around a robot and a simulation of it, then wires the
 * views as listeners of the service, the robot equipment and the simulation. The constructor keeps
 * this order: views are created and the window shown, then listeners are attached, then the
 * simulation is started and finally the network service. Resizing the main window comes back here
 * through ComponentListener and recomputes the movement view's size.
 */
package obvovan.controleur;

import obvovan.Obvovan;
import obvovan.robot.Robot;
import obvovan.robot.equipement.BumperEcouteur;
import obvovan.robot.equipement.LuminositeEcouteur;
import obvovan.robot.equipement.RoueMotoriseeEcouteur;
import obvovan.serveur.Service;
import obvovan.simulation.Simulation;
import obvovan.vue.VueConsole;
import obvovan.vue.VueDeplacementRobot;
import obvovan.vue.VueDonneesRobot;
import obvovan.vue.VueObvovan;
import obvovan.vue.robot.CommandeCapteurs;
import obvovan.vue.service.InformationsService;
import obvovan.vue.simulation.CommandeSimulation;

import java.awt.BorderLayout;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.io.IOException;

/**
 * Contrôle display des vues et des interactions avec le modèle (robot).
 */
public class ControleurRobot implements ComponentListener
{
   // Attributs :
   private Robot robot;
   /**
    * Created by this controller from the same robot given to the views.
    */
   private Simulation simulation;
   private Service service;
   private VueObvovan vueObvovan;
   private VueDeplacementRobot vueDeplacementRobot;
   private VueDonneesRobot vueDonneesRobot;
   private VueConsole vueConsole;
   private InformationsService vueInformationsService;
   private CommandeSimulation vueCommandeSimulation;
   private CommandeCapteurs vueCommandesCapteurs;
   
   
   // Méthodes :
   // - private :
   private void ajouteServiceEcouteurs()
   {
      this.service.ajouteEcouteur(this.vueInformationsService);
   }
   
   /**
    * The same data view listens to both wheels, every bumper and every luminosity sensor. The
    * sensor counts come from the ROBOT bundle and are parsed again at each loop test.
    */
   private void ajouteEquipementEcouteurs()
   {
      // Roue gauche :
      this.robot.donneRoueGauche().ajouteEcouteur(RoueMotoriseeEcouteur.class, this.vueDonneesRobot);
      // Roue droite :
      this.robot.donneRoueDroite().ajouteEcouteur(RoueMotoriseeEcouteur.class, this.vueDonneesRobot);
      // Bumpers :
      for (int i = 0; i < Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_BUMPER_QUANTITE").trim()); i++)
      {
         this.robot.donneBumper(i).ajouteEcouteur(BumperEcouteur.class, this.vueDonneesRobot);
      }
      // Luminosités :
      for (int i = 0; i < Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_LUMINOSITE_QUANTITE").trim()); i++)
      {
         this.robot.donneLuminosite(i).ajouteEcouteur(LuminositeEcouteur.class, this.vueDonneesRobot);
      }
   }
   
   private void ajouteSimulationEcouteurs()
   {
      // Three views follow the simulation: data, movement and simulation controls.
      this.simulation.ajouteEcouteur(this.vueDonneesRobot);
      this.simulation.ajouteEcouteur(this.vueDeplacementRobot);
      this.simulation.ajouteEcouteur(this.vueCommandeSimulation);
   }
   
   // - public :
   public final void afficheVues()
   {
      this.vueObvovan.affiche();
   }

   private void adapteDimensionsVueDeplacementRobot()
   {
      // The movement view gets what the console and data widths leave. For example, 1200 - 300 -
      // 250 = 650, which goes negative if the pane is narrower than both.
      int largeurVueDeplacementRobot = this.vueObvovan.getContentPane().getWidth() - Integer.parseInt(Obvovan.VUES.getString("VUE_CONSOLE_LARGEUR").trim()) - Integer.parseInt(Obvovan.VUES.getString("VUE_DONNEES_LARGEUR").trim());
      int hauteurVueDeplacementRobot = this.vueObvovan.getContentPane().getHeight();
      this.vueDeplacementRobot.changeDimensions(largeurVueDeplacementRobot, hauteurVueDeplacementRobot);
      // Revalidates so the layout takes the new size at once.
      this.vueObvovan.validate();
   }
   
   // - public :
   public ControleurRobot(Service service, Robot robot) throws IOException
   {
      super();
      
      this.service = service;
      this.robot = robot;
      
      // Création des vues...
      this.simulation = new Simulation(this.robot);
      // These sizes are parsed without trim, unlike the other keys, so the values must be plain
      // digits.
      this.vueObvovan = new VueObvovan(Integer.parseInt(Obvovan.VUES.getString("OBVOVAN_FENETRE_LARGEUR")), Integer.parseInt(Obvovan.VUES.getString("OBVOVAN_FENETRE_HAUTEUR")), Obvovan.MESSAGES.getString("OBVOVAN_FENETRE_TITRE"));
      // Registered on the main window so its resizes reach componentResized.
      this.vueObvovan.addComponentListener(this);
      // - vue console...
      this.vueConsole = new VueConsole();
      // - vues console :
      this.vueInformationsService = new InformationsService();
      // Each panel is added to the console under a title taken from the message bundle.
      this.vueConsole.ajoute(this.vueInformationsService, Obvovan.MESSAGES.getString("INFO_SERVICE_TITRE").trim());
      
      this.vueCommandeSimulation = new CommandeSimulation(this.simulation);
      this.vueConsole.ajoute(this.vueCommandeSimulation, Obvovan.MESSAGES.getString("COMMANDE_SIMULATION_TITRE").trim());
      this.vueCommandesCapteurs = new CommandeCapteurs(this.robot);
      this.vueConsole.ajoute(this.vueCommandesCapteurs, Obvovan.MESSAGES.getString("COMMANDE_CAPTEURS_TITRE").trim());
      // - vue de donnée de robot...
      this.vueObvovan.ajouteDroite(this.vueConsole, BorderLayout.NORTH);   
      this.vueDonneesRobot = new VueDonneesRobot(this.robot);
      this.vueObvovan.ajouteCentre(this.vueDonneesRobot, BorderLayout.NORTH);   
      // - vue de déplacement du robot.
      int lVueDeplacementRobot = this.vueObvovan.getWidth() - Integer.parseInt(Obvovan.VUES.getString("VUE_CONSOLE_LARGEUR").trim()) - Integer.parseInt(Obvovan.VUES.getString("VUE_DONNEES_LARGEUR").trim());
      int hVueDeplacementRobot = this.vueObvovan.getHeight();
      this.vueDeplacementRobot = new VueDeplacementRobot(this.robot, lVueDeplacementRobot, hVueDeplacementRobot);
      this.vueObvovan.ajouteGauche(this.vueDeplacementRobot, BorderLayout.NORTH);
      
      // The window is shown before any listener is attached and before the simulation starts.
      this.afficheVues();
      
      // Ajout des écouteurs sur les évènements de robot.
      this.ajouteServiceEcouteurs();
      this.ajouteEquipementEcouteurs();      
      this.ajouteSimulationEcouteurs();
      
      // Lancement de la simulation.
      this.simulation.start();
      
      // Lancement du service.
      try
      {
         // Started last, after the simulation is already running. A failure is logged and rethrown
         // to the caller.
         this.service.lanceService();
      }
      catch (IOException ex)
      {
         System.err.println("Problème lors du lancement du service de commande du robot par connexion réseau.");
         throw ex;
      }
   }
   
   @Override
   public void componentResized(ComponentEvent ev)
   {
      // Acts only on resizes of the main window.
      if (ev.getSource().equals(this.vueObvovan))
      {
         this.adapteDimensionsVueDeplacementRobot();
      }
   }
   
   /**
    * The other ComponentListener events are left empty on purpose.
    */
   @Override
   public void componentHidden(ComponentEvent ev)
   {
   }
   
   @Override
   public void componentMoved(ComponentEvent ev)
   {
   }
   
   @Override
   public void componentShown(ComponentEvent ev)
   {
   }
}
