package org.microemu.cldc.sms;

import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.io.ConnectionImplementation;

/**
 * Tests only: MicroEmulator opens "sms://" through this class. Purchases stay unpaid (no
 * connection) unless a test sets {@link #paid}; each sent payload is kept in {@link #sent}.
 */
public class Connection implements ConnectionImplementation, MessageConnection {

	public static boolean paid;
	public static StringBuffer sent = new StringBuffer();

	public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts) throws IOException {
		if (!paid) {
			throw new ConnectionNotFoundException(name);
		}
		return this;
	}

	public Message newMessage(final String type) {
		return new TextMessage() {
			String text;

			public void setPayloadText(String data) {
				text = data;
			}

			public String toString() {
				return text;
			}
		};
	}

	public void send(Message msg) {
		sent.append(msg).append('\n');
	}

	public void close() {
	}
}
