/*
 * Carries a reply Message to listeners just before Service sends it to the requesting client.
 */
package obvovan.serveur;

import obvovan.communication.Message;

public class ServiceMessageEnvoiEvenement {
	private Message message;
	
	
	
	public Message donneMessage() { return(message); }
	
	
	public ServiceMessageEnvoiEvenement(Message message) { this.message = message; }
}
