/*
 * Answers with the current reading of the luminosity sensor whose index was fixed at construction.
 * Options and parameters are ignored and a reply is always produced, tagged with the code from
 * CMD_LUMINOSITE_ followed by that index.
 */
package obvovan.serveur.commande;

import obvovan.Obvovan;
import obvovan.communication.Message;
import obvovan.communication.Options;
import obvovan.communication.Parametres;
import obvovan.communication.Protocole;
import obvovan.robot.Robot;

public final class CommandeLuminosite implements ICommande {
	private int id;
	
	private short cmdProtocole;
	
	
	
	public CommandeLuminosite(int b) {
		id = b;
		cmdProtocole = Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_LUMINOSITE_" + b));
	}
	
	public Message traite(Robot robot, Options options, Parametres parametres) {
		return(new Message(cmdProtocole, Protocole.OPTION_NULL, new Parametres(robot.donneLuminosite(id).donneLuminosite())));
	}
}
