/*
 * Starts the whole program once, through the controller, and drives it through its window: the
 * simulation buttons, the sensor panel and the network service. The controller runs on a daemon
 * thread. Every test shares the same robot and the same window, found among the open frames, so
 * state left by one test, such as wheel powers or counters, is seen by the next. State that other
 * threads update is checked through attend, which polls every 10 ms for at most 5 seconds and then
 * asserts the condition once more.
 */
package obvovan.controleur;

import static obvovan.vue.VueDeplacementRobotTest.bouton;
import static obvovan.vue.VueDeplacementRobotTest.trouve;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import obvovan.Obvovan;
import obvovan.communication.Message;
import obvovan.communication.Parametres;
import obvovan.robot.Robot;
import obvovan.serveur.Service;
import obvovan.vue.VueDeplacementRobot;
import obvovan.vue.VueDonneesRobot;
import obvovan.vue.VueObvovan;
import obvovan.vue.deplacement.RobotMouvement;
import obvovan.vue.robot.CommandeCapteurs;
import obvovan.vue.robot.RobotCapteurs;
import obvovan.vue.service.InformationsService;
import obvovan.vue.simulation.CommandeSimulation;

import java.awt.Component;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.JSlider;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Le programme tel que le contrôleur l'assemble : fenêtre, simulation, capteurs et service (sous Xvfb).
 */
class ControleurRobotTest {

	private static Robot robot;
	private static VueObvovan fenetre;

	private static void attend(BooleanSupplier condition) throws InterruptedException {
		long limite = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < limite) Thread.sleep(10);
		assertTrue(condition.getAsBoolean());
	}

	private static String message(String cle) {
		return Obvovan.MESSAGES.getString(cle).trim();
	}

	@BeforeAll
	static void lance() throws InterruptedException {
		robot = new Robot();
		// No port is fixed here: clients always connect to the port read back from the address
		// shown in the Service panel.
		Service service = new Service(robot, 0);
		// Le constructeur du contrôleur ne rend pas la main : il sert les clients.
		Thread fil = new Thread(() -> { try { new ControleurRobot(service, robot); } catch (IOException ex) { } });
		// Because it is a daemon, the thread that never returns does not keep the JVM running
		// after the tests.
		fil.setDaemon(true);
		fil.start();
		attend(() -> {
			for (Frame f : Frame.getFrames()) if (f instanceof VueObvovan && f.isShowing()) fenetre = (VueObvovan) f;
			// The service field holds host:port once the service is open. String.valueOf turns a
			// null text, read during an update, into the string "null" instead of throwing, so
			// polling simply goes on.
			return fenetre != null && String.valueOf(champsService().get(0).getText()).contains(":");
		});
	}

	/**
	 * Champs du panneau Service : serveur, client, puis reçus et envoyés de chaque commande. Le service les
	 * écrit depuis ses fils : une lecture pendant une écriture peut rendre null.
	 */
	private static List<JTextField> champsService() {
		return trouve(trouve(fenetre, InformationsService.class).get(0), JTextField.class);
	}

	/** Connecte un client au port affiché dans le champ serveur du panneau Service. */
	private static Socket connecteClient() throws IOException {
		String adresse = champsService().get(0).getText();
		// The port is whatever follows the last colon; for example, "host:50123" gives 50123.
		return new Socket(InetAddress.getLoopbackAddress(), Integer.parseInt(adresse.substring(adresse.lastIndexOf(':') + 1)));
	}

	@Test
	void demarrageFenetreEtService() throws Exception {
		assertTrue(fenetre.isShowing());
		// Each of the five views must be showing, and the simple class name is the failure message
		// that names the missing one.
		for (Class<? extends Component> vue : List.of(VueDeplacementRobot.class, VueDonneesRobot.class, InformationsService.class, CommandeSimulation.class, CommandeCapteurs.class))
			assertTrue(trouve(fenetre, vue).get(0).isShowing(), vue.getSimpleName());
		try (Socket socket = connecteClient()) {
			// The client field shows the server's view of the client, so it ends with this
			// socket's local port.
			attend(() -> String.valueOf(champsService().get(1).getText()).endsWith(":" + socket.getLocalPort()));
		}
		// Once try-with-resources has closed the socket, the client field must be cleared.
		attend(() -> "".equals(champsService().get(1).getText()));
	}

	@Test
	void simulationDemarreAvanceEtReinitialise() throws InterruptedException {
		CommandeSimulation commandes = trouve(fenetre, CommandeSimulation.class).get(0);
		RobotMouvement mouvement = trouve(fenetre, RobotMouvement.class).get(0);
		int codeurMax = robot.donneRoueGauche().donneCodeurMax();
		// Starting the left encoder 5 below its maximum makes forward motion carry it past the
		// maximum.
		robot.donneRoueGauche().fixeCodeur(codeurMax - 5);
		robot.donneRoueGauche().fixePuissance(60);
		robot.donneRoueDroite().fixePuissance(40);

		bouton(commandes, message("COMMANDE_SIMULATION_BOUTON_ACTIVATION_ACTIVE")).doClick();
		// La roue droite, plus lente, fait tourner le robot vers la droite (sens horaire).
		attend(() -> mouvement.donnePositionX() > 1 && mouvement.donnePositionY() > 1);
		// Starting 5 below the maximum, the left encoder can only be under half of it after
		// wrapping round to small values; the right encoder must be positive.
		attend(() -> robot.donneRoueGauche().donneCodeur() < codeurMax / 2 && robot.donneRoueDroite().donneCodeur() > 0);
		bouton(commandes, message("COMMANDE_SIMULATION_BOUTON_ACTIVATION_DESACTIVE")).doClick();
		// This button is not clicked: finding it again only checks that its label went back to the
		// activation text, since bouton fails otherwise.
		bouton(commandes, message("COMMANDE_SIMULATION_BOUTON_ACTIVATION_ACTIVE"));
		// Laisse le pas en cours se terminer.
		Thread.sleep(100);

		bouton(commandes, message("COMMANDE_SIMULATION_BOUTON_REINITIALISATION")).doClick();
		// Reinitialisation puts the robot back at the origin and zeroes the left wheel's power and
		// encoder, all checked right after the click.
		assertEquals(0., mouvement.donnePositionX());
		assertEquals(0., mouvement.donnePositionY());
		assertEquals(0, robot.donneRoueGauche().donnePuissance());
		assertEquals(0., robot.donneRoueGauche().donneCodeur());
	}

	/** Rouge du pixel de la vue des capteurs, à (x, y) du centre du robot en cm. */
	private static int rouge(RobotCapteurs vue, double x, double y) {
		// print paints the view into an off-screen image, so the colour check does not depend on
		// what is on screen.
		BufferedImage image = new BufferedImage(vue.getWidth(), vue.getHeight(), BufferedImage.TYPE_INT_RGB);
		vue.print(image.getGraphics());
		// Centimetres become pixels through the ratio, with x to the right and y upwards, hence
		// the minus. With ratio 4, the point (2, 3) is the pixel (w/2 + 8, h/2 - 12). The shift
		// and mask keep the red byte of the RGB value.
		return (image.getRGB((int) (vue.donneLargeur() / 2 + x * vue.donneRatio()), (int) (vue.donneHauteur() / 2 - y * vue.donneRatio())) >> 16) & 0xFF;
	}

	@Test
	void bumperEtLuminositeDepuisLePanneauCapteurs() {
		CommandeCapteurs commandes = trouve(fenetre, CommandeCapteurs.class).get(0);
		RobotCapteurs vue = trouve(fenetre, RobotCapteurs.class).get(0);
		// Juste derrière le bord avant du bumper 0 (horizontal), dans sa flèche.
		double xBumper = robot.donneBumper(0).donnePositionAxe(), yBumper = robot.donneBumper(0).donnePositionCentre() - 0.5;

		// Each click on the bumper 0 button toggles its contact.
		bouton(commandes, message("COMMANDE_CAPTEUR_ROBOT_BOUTON_BUMPER_0")).doClick();
		assertTrue(robot.donneBumper(0).donneContact());
		// A pressed bumper is drawn with red 64 at that point, and a released one with red 255.
		assertEquals(64, rouge(vue, xBumper, yBumper));
		bouton(commandes, message("COMMANDE_CAPTEUR_ROBOT_BOUTON_BUMPER_0")).doClick();
		assertEquals(false, robot.donneBumper(0).donneContact());
		assertEquals(255, rouge(vue, xBumper, yBumper));

		// The second slider of the panel drives luminosity sensor 1: setting it sets the sensor
		// value at once.
		JSlider slider = trouve(commandes, JSlider.class).get(1);
		slider.setValue((slider.getMinimum() + slider.getMaximum()) / 2);
		assertEquals(slider.getValue(), robot.donneLuminosite(1).donneLuminosite());
		// At mid-range, the pixel at the sensor's position has red 127, give or take 1.
		assertEquals(127, rouge(vue, robot.donneLuminosite(1).donnePositionAxe(), robot.donneLuminosite(1).donnePositionCentre()), 1);
	}

	@Test
	void panneauServiceCompteLesMessages() throws Exception {
		// The field list is read once, and the same fields are then polled for their text.
		List<JTextField> champs = champsService();
		try (Socket socket = connecteClient()) {
			// The client field shows the client's local address and port as host:port.
			attend(() -> (socket.getLocalAddress().getHostAddress() + ":" + socket.getLocalPort()).equals(champs.get(1).getText()));
			// The command code is read from the protocol resource, so the test follows whatever
			// value it holds.
			short rg = Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_PUISSANCE_RG").trim());
			// Ligne de CMD_PUISSANCE_RG : reçus en 2, envoyés en 3 ; les autres à 0.
			socket.getOutputStream().write(new Message(rg, (short) 1, new Parametres(30)).formateMessage());
			// Options 1 asks for a reply, so the 12-byte answer is consumed before checking that
			// one message was received and one sent.
			socket.getInputStream().readNBytes(12);
			attend(() -> "1".equals(champs.get(2).getText()) && "1".equals(champs.get(3).getText()));
			// With options 0 there is no reply, so only the received counter moves to 2. The sent
			// counter stays at 1, and field 4, from another command's row, stays at 0.
			socket.getOutputStream().write(new Message(rg, (short) 0, new Parametres(20)).formateMessage());
			attend(() -> "2".equals(champs.get(2).getText()));
			assertEquals("1", champs.get(3).getText());
			assertEquals("0", champs.get(4).getText());
		}
		// Once the client is gone, its field is emptied and the counters show "-".
		attend(() -> "".equals(champs.get(1).getText()) && "-".equals(champs.get(2).getText()));
	}
}
