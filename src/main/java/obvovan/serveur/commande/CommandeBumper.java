/*
 * Answers a bumper query with the contact state of the bumper whose index was given at
 * construction. The request's options and parameters are ignored, so a reply is always returned,
 * tagged with the code read from CMD_BUMPER_ followed by that index.
 */
package obvovan.serveur.commande;

import obvovan.Obvovan;
import obvovan.communication.Message;
import obvovan.communication.Options;
import obvovan.communication.Parametres;
import obvovan.communication.Protocole;
import obvovan.robot.Robot;

public final class CommandeBumper implements ICommande {
	private int id;
	private short cmdProtocole;
	
	
	
	public CommandeBumper(int b) {
		id = b;
		cmdProtocole = Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_BUMPER_" + b));
	}
	
	
	public Message traite(Robot robot, Options options, Parametres parametres) {
		
		
		return(new Message(cmdProtocole, Protocole.OPTION_NULL, new Parametres(robot.donneBumper(id).donneContact())));
	}
}
