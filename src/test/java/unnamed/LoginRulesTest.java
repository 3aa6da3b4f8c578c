package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

import standin.Isaac;
import standin.LoginService;

/**
 * The rules the login rests on, each against its other side: the login block's XTEA as the
 * tree's own decipher and the server undo it (whole blocks only), the RSA part as the private key
 * reads it, the opcode cipher streams of client and server, and the link bounds of the login box
 * (text centred on the given x).
 */
class LoginRulesTest {

	@Test
	void loginCiphersMatchTheirOtherSide() throws Exception {
		int[] keys = {0x12345678, -0x6543210f, 42, -1};
		// 21 bytes: two whole 8-byte XTEA blocks and a 5-byte tail, which both sides leave as it
		// is.
		byte[] plain = new byte[21];
		for (int i = 0; i < plain.length; ++i) {
			plain[i] = (byte) (i * 37 + 5);
		}
		// client XTEA, undone by the tree's archive decipher (after its 5-byte container header)
		Buffer3 container = new Buffer3(new byte[5 + plain.length]);
		// The 5-byte header (a byte, then the length as an int) that Archive.decipher skips; the
		// cipher starts at offset 5.
		container.writeByte(0, 0);
		container.writeInt(plain.length, 0);
		container.writeBytes(plain, 0, plain.length, 0);
		container.encipherXtea(keys, 5, 5 + plain.length, 0);
		byte[] enciphered = Arrays.copyOfRange(container.data, 5, container.data.length);
		assertEquals(plain[20], enciphered[20], "a tail shorter than a block stays plain");
		byte[] undone = Archive.decipher(container.data.clone(), keys);
		assertArrayEquals(plain, Arrays.copyOfRange(undone, 5, undone.length));
		// and by the server
		LoginService.decipher(enciphered, keys);
		assertArrayEquals(plain, enciphered);

		// the RSA part decrypts with the private half to the same bytes
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		java.security.KeyPair pair = generator.generateKeyPair();
		RSAPublicKey publicKey = (RSAPublicKey) pair.getPublic();
		RSAPrivateKey privateKey = (RSAPrivateKey) pair.getPrivate();
		Buffer3 rsa = new Buffer3(new byte[200]);
		rsa.writeByte(1, 0);
		rsa.writeString("secret", 0);
		rsa.encryptRsa(publicKey.getPublicExponent(), publicKey.getModulus(), 0);
		// Back to the start: the encrypted part is stored after its unsigned 16-bit length.
		rsa.position = 0;
		byte[] encrypted = new byte[rsa.readUnsignedShort(0)];
		rsa.readBytes(encrypted, 0, encrypted.length, 0);
		// BigInteger(1, ...) reads the bytes as positive; toByteArray has no leading zeros, so the
		// result starts with the 1 written first.
		byte[] decrypted = new BigInteger(1, encrypted).modPow(privateKey.getPrivateExponent(), privateKey.getModulus()).toByteArray();
		// writeString ends the text with a 0 byte.
		assertArrayEquals(new byte[] {1, 's', 'e', 'c', 'r', 'e', 't', 0}, decrypted);

		// the opcode ciphers: the client's and the server's generators give one stream
		CipherKey client = new CipherKey(keys);
		Isaac server = new Isaac(keys);
		// 600 words cover more than two of ISAAC's 256-word batches, so the refills are compared
		// too.
		for (int i = 0; i < 600; ++i) {
			assertEquals(client.nextInt(), server.nextInt(), "word " + i);
		}
	}

	@Test
	void linkBoundsAreMeasuredOnCentredText() {
		byte[] metrics = new byte[257];
		Arrays.fill(metrics, 0, 256, (byte) 5);
		metrics[256] = 9;
		BitmapFont font = new BitmapFont(metrics);
		// Every glyph is 5 wide: "abcdef" is 30 wide, centred on 100 it starts at 85; two
		// characters from index 2 start 10 further and are 10 wide; the top is the baseline 50
		// minus the ascent 9.
		Rectangle2 link = font.getSubstringBounds(2, 2, "abcdef", 100, 50);
		assertEquals(100 - 15 + 10, link.x * 925427607);
		assertEquals(10, link.width * 1406589711);
		assertEquals(50 - 9, link.y * 1599578727);
	}
}
