package org.microemu.cldc.x;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.io.ConnectionImplementation;

/** Tests only: a paid SMS line. MicroEmulator opens "x://..." through this class; every send succeeds. */
public class Connection implements ConnectionImplementation, MessageConnection, TextMessage {

	public static String lastText;

	public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts) {
		return this;
	}

	public Message newMessage(String type) {
		return this;
	}

	public void setPayloadText(String data) {
		lastText = data;
	}

	public void send(Message msg) {
	}

	public void close() {
	}
}
