/*
 * Runs a blocking TCP server for the robot: lanceService binds a ServerSocket to the configured
 * port and then accepts connections forever, starting one Client thread per connection. Each
 * Client passes its decoded messages to traiteCommande, which looks up the command code in a table
 * built once from protocol properties and runs the matching ICommande against the shared Robot,
 * sending back any reply. Registered ServiceEcouteur listeners are told of opening, closing,
 * client arrivals and departures, and every message received and sent. Because traiteCommande and
 * informeDepartClient run on client threads, listeners and commands can be called from several
 * threads at once.
 */
package obvovan.serveur;

import obvovan.Obvovan;
import obvovan.communication.Message;
import obvovan.robot.Robot;
import obvovan.serveur.commande.CommandeBumper;
import obvovan.serveur.commande.CommandeCodeurRoueDroite;
import obvovan.serveur.commande.CommandeCodeurRoueGauche;
import obvovan.serveur.commande.CommandeCodeurRoues;
import obvovan.serveur.commande.CommandeLumiereLuminosite;
import obvovan.serveur.commande.CommandeLuminosite;
import obvovan.serveur.commande.CommandePuissanceRoueDroite;
import obvovan.serveur.commande.CommandePuissanceRoueGauche;
import obvovan.serveur.commande.CommandePuissanceRoues;
import obvovan.serveur.commande.ICommande;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Hashtable;

import javax.swing.event.EventListenerList;

public class Service {
	private Robot robot;
	private ServerSocket socket;
	private int port;
 	/**
 	 * Maps a protocol command code to its handler and is filled only by construireCommandes.
 	 */
 	private Hashtable<Short, ICommande> commandes;
 	private EventListenerList ecouteurs;
 	
 	
 	
	/**
	 * Codes come from PROTOCOLE properties and the sensor counts from ROBOT properties. For
	 * example, with ROBOT_BUMPER_QUANTITE at 2 the loop registers CMD_BUMPER_0 and CMD_BUMPER_1,
	 * each with its own CommandeBumper. If two keys share a code, the later put replaces the
	 * earlier handler. A non-numeric value makes the parse throw NumberFormatException and aborts
	 * the constructor.
	 */
	private void construireCommandes() {
		// NB_COMMANDES_SERVEUR only sets the initial capacity, and the Hashtable grows if more
		// entries are put.
		commandes = new Hashtable<Short, ICommande>(Integer.parseInt(Obvovan.PROTOCOLE.getString("NB_COMMANDES_SERVEUR").trim()));
		
		commandes.put(Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_PUISSANCE_RG").trim()), CommandePuissanceRoueGauche.instancier());
		commandes.put(Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_PUISSANCE_RD").trim()), CommandePuissanceRoueDroite.instancier());
		commandes.put(Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_PUISSANCE_2R").trim()), CommandePuissanceRoues.instancier());
		commandes.put(Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_CODEUR_RG").trim()), CommandeCodeurRoueGauche.instancier());
		commandes.put(Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_CODEUR_RD").trim()), CommandeCodeurRoueDroite.instancier());
		commandes.put(Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_CODEUR_2R").trim()), CommandeCodeurRoues.instancier());
		for(int b = 0; b < Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_BUMPER_QUANTITE").trim()); b++)
			commandes.put(Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_BUMPER_"+b).trim()), new CommandeBumper(b));
		for(int l = 0; l < Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_LUMINOSITE_QUANTITE").trim()); l++) {
			commandes.put(Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_LUMINOSITE_"+l).trim()), new CommandeLuminosite(l));
			commandes.put(Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_LUMIERE_LUMINOSITE_"+l).trim()), new CommandeLumiereLuminosite(l));
		}
	}
	
	
	public Service(Robot robot, Integer port) {
		this.robot = robot;
		socket = null;
		this.port = port;
		construireCommandes();
		
		ecouteurs = new EventListenerList();
	}
	
	
	/**
	 * Blocks the calling thread for the life of the server; because service loops forever, this
	 * method ends only by throwing.
	 */
	public void lanceService() throws IOException {
		try {
			socket = new ServerSocket(port);
			// Listeners are notified only once the bind has succeeded.
			informeOuvertureService();
		} catch(IOException ex) {
			System.err.println("Problème de création de la socket serveur.");
			throw(ex);
		}
		
		try {
			service();
		} catch(IOException ex) {
			System.err.println("Problème lors du service.");
			// service has already closed the socket by this point, and closing an already closed
			// ServerSocket has no effect.
			fermeSocket();
			throw(ex);
		} 
	}
	
	
	private void fermeSocket() throws IOException {
		try {
			socket.close();
		} catch(IOException ex) {
			System.err.println("Problème de fermeture de la socket serveur " + socket);
			throw(ex);
		}
	}
	
	
	
	
	private void service() throws IOException {
		try {
			while(true) {
				// Blocks until a connection arrives; an IOException here leaves the loop and shuts
				// the whole service down.
				Socket client = socket.accept();
				try {
					// Disables Nagle's algorithm so the small fixed-size replies are sent without
					// delay.
					client.setTcpNoDelay(true);
					// An IOException while building the Client closes this client's socket only,
					// and the accept loop goes on.
					Client nouveauClient = new Client(this, client);
					// Listeners hear of the arrival before the client thread starts, so they see
					// it before any of that client's messages.
					informeArriveeClient(nouveauClient);
					nouveauClient.lanceService();
				} catch(IOException ex) {
					client.close();
				}
			}
		} catch(IOException ex) {
			fermeSocket();
			informeFermetureService();
			throw(ex);
		}
	}
	
	
	/**
	 * Runs on the calling Client's thread. Every message is reported to listeners first, even one
	 * with an unknown code. A handler returning null means no reply, and then nothing is sent or
	 * reported.
	 */
	public void traiteCommande(Client client, Message recu) {
		informeReceptionMessage(recu);
		
		ICommande commande = commandes.get(recu.donneCommande());
		if(commande == null) {
			System.err.println("Commande inconnue reçue d'un client - id : " + client.donneId());
			return;
		}
		
		Message retour = commande.traite(robot, recu.donneOptions(), recu.donneParametres());
		
		
		if(retour != null) {
			informeEnvoiMessage(retour);
			client.envoieMessage(retour);
		}
	}
	
	
	
	
	
	/**
	 * EventListenerList's getListeners returns a snapshot array, so a listener added or removed
	 * during a notification takes part from the next notification.
	 */
	public void ajouteEcouteur(ServiceEcouteur ecouteur) { ecouteurs.add(ServiceEcouteur.class, ecouteur); }
	
	
	public void enleveEcouteur(ServiceEcouteur ecouteur) { ecouteurs.remove(ServiceEcouteur.class, ecouteur); }
	
	
	private void informeOuvertureService() {
		for(ServiceEcouteur ecouteur : ecouteurs.getListeners(ServiceEcouteur.class))
			ecouteur.serviceOuverture(new ServiceOuvertureEvenement(socket));
		System.out.println("Ouverture du service : " + socket.toString() + ")");
	}
	
	
	private void informeFermetureService() {
		for(ServiceEcouteur ecouteur : ecouteurs.getListeners(ServiceEcouteur.class))
			ecouteur.serviceFermeture();
		System.out.println("Fermeture du service : " + socket.toString() + ")");
	}
	
	
	private void informeArriveeClient(Client client) {
		for(ServiceEcouteur ecouteur : ecouteurs.getListeners(ServiceEcouteur.class))
			ecouteur.serviceArriveeClient(new ServiceClientArriveeEvenement(client));
		System.out.println("Ouverture connexion client (id : " + client.donneId() + ")");
	}
	
	
	/**
	 * Public because Client calls it from its finally block when its connection ends.
	 */
	public void informeDepartClient(Client client) {	
		for(ServiceEcouteur ecouteur : ecouteurs.getListeners(ServiceEcouteur.class))
			ecouteur.serviceDepartClient(new ServiceClientDepartEvenement(client));
		System.out.println("Fermeture connexion client (id : " + client.donneId() + ")");
	}
	
	
	private void informeReceptionMessage(Message message) {
		for(ServiceEcouteur ecouteur : ecouteurs.getListeners(ServiceEcouteur.class))
			ecouteur.serviceReceptionMessage(new ServiceMessageReceptionEvenement(message));
	}
	
	
	private void informeEnvoiMessage(Message message) {
		for(ServiceEcouteur ecouteur : ecouteurs.getListeners(ServiceEcouteur.class))
			ecouteur.serviceEnvoiMessage(new ServiceMessageEnvoiEvenement(message));
	}
}
