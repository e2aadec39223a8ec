/*
 * Checks the 12-byte message frame in both directions. formateMessage writes the command and the
 * options as two big-endian shorts, then the two parameters as big-endian ints. The byte-array
 * constructor reads them back and refuses any other length.
 */
package obvovan.communication;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;

import org.junit.jupiter.api.Test;

/**
 * Règles d'encodage des messages : 12 octets, poids fort en premier.
 */
class MessageTest {

	@Test
	void encodeGrosBoutisteEtRelit() throws IOException {
		// Expected bytes: 0x01FF gives 01 FF, options 3 gives 00 03, 300 gives 00 00 01 2C, and -2
		// gives FF FF FF FE in two's complement.
		Message message = new Message((short) 0x01FF, (short) 3, new Parametres(300, -2));
		byte[] octets = message.formateMessage();
		assertArrayEquals(new byte[] { 0x01, (byte) 0xFF, 0, 3, 0, 0, 0x01, 0x2C, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFE }, octets);

		Message relu = new Message(octets);
		assertEquals(0x01FF, relu.donneCommande());
		// Options 3, once read back, stipulates both OPTION_RETOUR and OPTION_INFORMATION.
		assertTrue(relu.donneOptions().stipule(Protocole.OPTION_RETOUR));
		assertTrue(relu.donneOptions().stipule(Protocole.OPTION_INFORMATION));
		assertEquals(300, relu.donneParametres().donneParametre(0));
		assertEquals(-2, relu.donneParametres().donneParametre(1));

		// Commande négative (extension de signe) et booléen codé 1.
		relu = new Message(new Message((short) -1, (short) 0, new Parametres(true, Integer.MIN_VALUE)).formateMessage());
		assertEquals(-1, relu.donneCommande());
		assertFalse(relu.donneOptions().stipule(Protocole.OPTION_RETOUR));
		assertEquals(1, relu.donneParametres().donneParametre(0));
		assertEquals(Integer.MIN_VALUE, relu.donneParametres().donneParametre(1));
	}

	@Test
	void longueurIncorrecteRefusee() {
		// Arrays one byte short and one byte long both throw, so only exactly 12 bytes are
		// accepted.
		assertThrows(IOException.class, () -> new Message(new byte[11]));
		assertThrows(IOException.class, () -> new Message(new byte[13]));
	}
}
