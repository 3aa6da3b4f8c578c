package unnamed;

import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Second step of the account-appeal check on the login screen: sends the token from the first
 * step with the typed name to the appeal service and returns the status it answers (2: the
 * account may be appealed, 3: no such account, 4: an appeal is open, 6: appeal on the website
 * only, 7: not blocked). Any failure gives status 5 (service not reached).
 */
public final class AccountAppeal {

	AccountAppeal() {
	}

	static int checkUsername(long token, String username, int guard) {
		try {
			URLConnection connection = new URL(CameraOffsetY.serviceUrl("services", false, (byte) 81) + "m=accountappeal/login.ws").openConnection();
			connection.setRequestProperty("connection", "close");
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setConnectTimeout(5000);
			OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream(), StandardCharsets.UTF_8);
			// The token goes as unpadded hex, and the name is form-encoded in UTF-8 so spaces or
			// '&' in it cannot split the body into extra fields.
			writer.write("data2=" + Long.toHexString(token) + "&name=" + URLEncoder.encode(username, "UTF-8"));
			writer.flush();
			try (InputStream stream = connection.getInputStream()) {
				int status = stream.read();
				// Only the first byte of the answer is read, so a status is 0-255; an answer with
				// no bytes at all counts as status 5, like a failure.
				return status < 0 ? 5 : status;
			}
		} catch (Exception e) {
			return 5;
		}
	}
}
