/*
 * Handler for one command code: traite acts on the robot and returns a reply Message, or null to
 * send nothing.
 */
package obvovan.serveur.commande;

import obvovan.communication.Message;
import obvovan.communication.Options;
import obvovan.communication.Parametres;
import obvovan.robot.Robot;

public interface ICommande {
	public Message traite(Robot robot, Options options, Parametres parametres);
}
