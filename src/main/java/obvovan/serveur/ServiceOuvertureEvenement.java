/*
 * Carries the newly bound ServerSocket to listeners when the service opens.
 */
package obvovan.serveur;

import java.net.ServerSocket;

public class ServiceOuvertureEvenement {
	private ServerSocket socket;
	
	
	
	public ServerSocket donneSocket() { return(socket); }
	
	
	public ServiceOuvertureEvenement(ServerSocket socket) { this.socket = socket; }
}
