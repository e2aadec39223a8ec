/*
 * Carries a departing Client to listeners; it is sent from that client's own thread as it
 * finishes.
 */
package obvovan.serveur;

public class ServiceClientDepartEvenement {
	private Client client;
	
	
	
	public Client donneClient() { return(client); }
	
	
	public ServiceClientDepartEvenement(Client client) { this.client = client; }
}
