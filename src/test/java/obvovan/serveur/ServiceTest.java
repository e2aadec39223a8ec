/*
 * Exercises the wire protocol against a running service over loopback sockets. The service is
 * started once on a daemon thread, with the Service panel and a recording listener attached. That
 * listener takes the port on opening, counts received messages and counts down the per-test
 * departure latch. Each test opens its own socket with a read timeout, sends 12-byte frames
 * through envoie and reads replies through recoit. The robot is shared, so values written over the
 * wire can be checked on it directly.
 */
package obvovan.serveur;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import obvovan.Obvovan;
import obvovan.communication.Message;
import obvovan.communication.Parametres;
import obvovan.robot.Robot;
import obvovan.vue.service.InformationsService;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Le protocole, par de vrais sockets, à travers le service tel que le programme le lance.
 */
class ServiceTest {

	private static Robot robot;
	private static int port;
	private static final AtomicInteger receptions = new AtomicInteger();
	/**
	 * Replaced in connecte before every test and null until then, which the listener checks before
	 * counting down.
	 */
	private static volatile CountDownLatch depart;

	private Socket socket;
	private DataInputStream entree;

	private static short code(String cle) {
		return Short.parseShort(Obvovan.PROTOCOLE.getString(cle).trim());
	}

	@BeforeAll
	static void lanceService() throws InterruptedException {
		robot = new Robot();
		Service service = new Service(robot, 0);
		// Le panneau Service écoute le service comme dans le programme.
		service.ajouteEcouteur(new InformationsService());
		CountDownLatch ouverture = new CountDownLatch(1);
		service.ajouteEcouteur(new ServiceEcouteur() {
			public void serviceOuverture(ServiceOuvertureEvenement ev) { port = ev.donneSocket().getLocalPort(); ouverture.countDown(); }
			public void serviceFermeture() { }
			public void serviceArriveeClient(ServiceClientArriveeEvenement ev) { }
			public void serviceDepartClient(ServiceClientDepartEvenement ev) { if (depart != null) depart.countDown(); }
			public void serviceReceptionMessage(ServiceMessageReceptionEvenement ev) { receptions.incrementAndGet(); }
			public void serviceEnvoiMessage(ServiceMessageEnvoiEvenement ev) { }
		});
		Thread fil = new Thread(() -> { try { service.lanceService(); } catch (IOException ex) { } });
		fil.setDaemon(true);
		fil.start();
		// No test can connect before the port is known, so the opening event is awaited for up to
		// 5 seconds.
		assertTrue(ouverture.await(5, TimeUnit.SECONDS));
	}

	@BeforeEach
	void connecte() throws IOException {
		depart = new CountDownLatch(1);
		socket = new Socket(InetAddress.getLoopbackAddress(), port);
		// The 3-second timeout makes a missing reply fail with an exception instead of blocking
		// the test.
		socket.setSoTimeout(3000);
		entree = new DataInputStream(socket.getInputStream());
	}

	@AfterEach
	void ferme() throws IOException {
		socket.close();
	}

	private void envoie(short commande, int options, int p0, int p1) throws IOException {
		socket.getOutputStream().write(new Message(commande, (short) options, new Parametres(p0, p1)).formateMessage());
	}

	private Message recoit() throws IOException {
		byte[] octets = new byte[12];
		// readFully waits for all 12 bytes, even when they arrive across several reads.
		entree.readFully(octets);
		return new Message(octets);
	}

	/** Envoie la commande puis la relit (option 2) : la première réponse reçue doit être celle de la lecture. */
	private Message ecritSilencieusementPuisLit(short commande, int p0, int p1) throws IOException {
		// Options 0 writes without a reply, and options 2 reads the value back.
		envoie(commande, 0, p0, p1);
		envoie(commande, 2, 0, 0);
		Message lu = recoit();
		// Only the command is checked here; callers check the values.
		assertEquals(commande, lu.donneCommande());
		return lu;
	}

	@Test
	void puissancesDesRoues() throws IOException {
		short rg = code("CMD_PUISSANCE_RG"), rd = code("CMD_PUISSANCE_RD"), r2 = code("CMD_PUISSANCE_2R");

		// Left wheel power 40, written silently, comes back through the read and is set on the
		// robot.
		assertEquals(40, ecritSilencieusementPuisLit(rg, 40, 0).donneParametres().donneParametre(0));
		assertEquals(40, robot.donneRoueGauche().donnePuissance());

		// Options 1 writes and answers at once with the new value, here -25 for the right wheel.
		envoie(rd, 1, -25, 0);
		Message reponse = recoit();
		assertEquals(rd, reponse.donneCommande());
		assertEquals(-25, reponse.donneParametres().donneParametre(0));
		assertEquals(-25, robot.donneRoueDroite().donnePuissance());

		// The two-wheel command carries the left wheel in parameter 0 and the right wheel in
		// parameter 1.
		Message deux = ecritSilencieusementPuisLit(r2, 70, 60);
		assertEquals(70, deux.donneParametres().donneParametre(0));
		assertEquals(60, deux.donneParametres().donneParametre(1));
		// L'option 2 ne fait que lire : ses paramètres sont ignorés.
		envoie(r2, 2, 1, 1);
		assertEquals(70, recoit().donneParametres().donneParametre(0));
		// The right wheel keeps 60, which shows that the read's parameters 1, 1 were not written.
		assertEquals(60, robot.donneRoueDroite().donnePuissance());
	}

	@Test
	void codeursDesRoues() throws IOException {
		// Encoders follow the same write-then-read pattern as powers.
		assertEquals(1234, ecritSilencieusementPuisLit(code("CMD_CODEUR_RG"), 1234, 0).donneParametres().donneParametre(0));
		envoie(code("CMD_CODEUR_RD"), 1, 99, 0);
		assertEquals(99, recoit().donneParametres().donneParametre(0));
		Message deux = ecritSilencieusementPuisLit(code("CMD_CODEUR_2R"), 5, 6);
		assertEquals(5, deux.donneParametres().donneParametre(0));
		assertEquals(6, deux.donneParametres().donneParametre(1));
		// On the robot the encoders are doubles, so 5 and 6 are compared as 5.0 and 6.0.
		assertEquals(5., robot.donneRoueGauche().donneCodeur());
		assertEquals(6., robot.donneRoueDroite().donneCodeur());
	}

	@Test
	void contactDesBumpers() throws IOException {
		robot.donneBumper(1).fixeContact(true);
		// Bumper commands answer even with options 0, and the reply carries the contact as 1 or 0.
		envoie(code("CMD_BUMPER_1"), 0, 0, 0);
		assertEquals(1, recoit().donneParametres().donneParametre(0));
		robot.donneBumper(1).fixeContact(false);
		envoie(code("CMD_BUMPER_1"), 0, 0, 0);
		assertEquals(0, recoit().donneParametres().donneParametre(0));
	}

	@Test
	void luminositeEtLumiere() throws IOException {
		// The luminosity read returns the value set on the robot, 700.
		robot.donneLuminosite(0).fixeLuminosite(700);
		envoie(code("CMD_LUMINOSITE_0"), 0, 0, 0);
		assertEquals(700, recoit().donneParametres().donneParametre(0));

		short lumiere = code("CMD_LUMIERE_LUMINOSITE_0");
		// Writing 5 to the light command reads back as 1 and turns the light on.
		assertEquals(1, ecritSilencieusementPuisLit(lumiere, 5, 0).donneParametres().donneParametre(0));
		assertTrue(robot.donneLuminosite(0).donneLumiere());
		// Options 1 with parameter 0 turns the light off, and the reply says 0.
		envoie(lumiere, 1, 0, 0);
		assertEquals(0, recoit().donneParametres().donneParametre(0));
		assertFalse(robot.donneLuminosite(0).donneLumiere());
	}

	@Test
	void messageRecuEnDeuxMorceaux() throws Exception {
		byte[] octets = new Message(code("CMD_PUISSANCE_RD"), (short) 1, new Parametres(33, 0)).formateMessage();
		// The frame is split after 5 bytes, flushed, and followed 200 ms later by the other 7, so
		// the server must join the two pieces before decoding.
		socket.getOutputStream().write(octets, 0, 5);
		socket.getOutputStream().flush();
		Thread.sleep(200);
		socket.getOutputStream().write(octets, 5, 7);
		assertEquals(33, recoit().donneParametres().donneParametre(0));
		assertEquals(33, robot.donneRoueDroite().donnePuissance());
	}

	@Test
	void commandeInconnueIgnoreeConnexionConservee() throws IOException {
		// Code 99 with options 1 would ask for a reply, yet none must arrive within the shortened
		// 300 ms timeout.
		envoie((short) 99, 1, 0, 0);
		socket.setSoTimeout(300);
		try {
			recoit();
			throw new AssertionError("réponse à une commande inconnue");
		} catch (SocketTimeoutException ex) {
			// pas de réponse
		}
		// With the timeout restored, a known command on the same socket still gets its reply.
		socket.setSoTimeout(3000);
		envoie(code("CMD_BUMPER_0"), 0, 0, 0);
		assertEquals(code("CMD_BUMPER_0"), recoit().donneCommande());
	}

	@Test
	void connexionReinitialiseeVautDepart() throws Exception {
		envoie(code("CMD_PUISSANCE_RG"), 1, 10, 0);
		recoit();
		// The count is taken after the reply, so any later reception could only come from the
		// reset.
		int avant = receptions.get();
		// Fermeture sans attente : le système du client envoie un reset au serveur.
		socket.setSoLinger(true, 0);
		socket.close();
		// The reset must still be reported as a client departure within 3 seconds.
		assertTrue(depart.await(3, TimeUnit.SECONDS), "départ du client non signalé");
		// The 200 ms pause gives a late reception time to show before the count is compared.
		Thread.sleep(200);
		assertEquals(avant, receptions.get(), "la dernière commande est rejouée");
	}
}
