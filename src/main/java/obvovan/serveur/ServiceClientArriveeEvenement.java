/*
 * Carries a newly accepted Client to listeners, before that client's thread starts.
 */
package obvovan.serveur;

public class ServiceClientArriveeEvenement {
	private Client client;
	
	
	
	public Client donneClient() { return(client); }
	
	
	public ServiceClientArriveeEvenement(Client client) { this.client = client; }
}
