/*
 * Carries each Message received from a client to listeners, including ones whose command code is
 * unknown.
 */
package obvovan.serveur;

import obvovan.communication.Message;

public class ServiceMessageReceptionEvenement {
	private Message message;
	
	
	
	public Message donneMessage() { return(message); }
	
	
	public ServiceMessageReceptionEvenement(Message message) { this.message = message; }
}
