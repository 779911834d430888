// Stand-in for the Wireless Messaging API (JSR 120, not served by Maven Central): a connection
// that Connector.open returns for a messaging address. The emulator serves none, so purchases fail.
package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

public interface MessageConnection extends Connection {

	String TEXT_MESSAGE = "text";

	Message newMessage(String type);

	void send(Message msg) throws IOException;
}
