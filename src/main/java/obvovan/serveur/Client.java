/*
 * Wraps one accepted socket in a thread that reads fixed-size protocol messages and hands each one
 * to the shared Service, which may answer through envoieMessage. Building a Client does not start
 * reading; lanceService must be called for that. Any IOException ends the read loop, and the
 * finally block then reports the departure to the Service and closes the connection.
 */
package obvovan.serveur;

import obvovan.communication.ConnexionClient;
import obvovan.communication.Message;
import obvovan.communication.Protocole;

import java.io.EOFException;
import java.io.IOException;
import java.net.Socket;

public class Client extends Thread {
	private String id;
	private ConnexionClient connexion;
	private Service service;
	
	
	
	public String donneId() { return(id); }
	public String donneAdresse() { return(connexion.donneAdresse()); }
	
	
	public Client(Service service, Socket client) throws IOException {
		this.service = service;
		
		try { connexion = new ConnexionClient(client); }
		catch(IOException ex) {
			System.err.println("Problème de mise en place d'une gestion de client.");
			
			throw(ex);
		}
		
		// The socket's toString serves as the identifier, and it appears only in log lines and
		// errors.
		id = client.toString();
		
	}
	
	
	public void lanceService() {
		start();
	}
	
	
	public void run() {
		// Les messages du protocole ont une taille fixe de 12 octets
		byte message[] = new byte[Protocole.TAILLE_MESSAGE];
		
		
		try {
			while(true) {
				
				// The same buffer is refilled on each pass, and traiteMessage runs to completion
				// before the next read starts.
				connexion.lire(message, message.length);
				traiteMessage(new Message(message));
			}
		} catch(IOException ex) {
			// An EOFException is treated as an ordinary disconnect and is not logged.
			if(!(ex instanceof EOFException)) {
                System.err.println("Problème de gestion du client - id : " + id);
				System.err.println(ex.getMessage());
			}
        } finally {
        	service.informeDepartClient(this);
        	
        	connexion.ferme();
        }
	}
	
	
	private void traiteMessage(Message recu) {
		service.traiteCommande(this, recu);
	}
	
	
	/**
	 * Write failures are logged and swallowed, so a caller such as Service.traiteCommande never
	 * sees them.
	 */
	public void envoieMessage(Message message) {
		try {
			connexion.ecrire(message.formateMessage());
		} catch(IOException ex) {
			System.err.println("Problème d'envoie d'un message à un client - id : " + id);
			System.err.println(ex.getMessage());
		}
	}
}
