/*
 * Keeps a single byte in a record store that is created on first use. readFirstByte returns byte 0
 * of the first enumerated record, or 0 when there is no record or opening fails. writeByte
 * overwrites that record or adds one. Each call opens and closes the store itself.
 */
package valdador;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class RecordSaver {

    static RecordStore store = null;

    public RecordSaver() {
    }

    public static byte readFirstByte() {
	byte b = 0;
	try {
	    try {
		store = RecordStore.openRecordStore(recordStoreName, true);

		RecordEnumeration records = store.enumerateRecords(null, null, false);
		if (records.hasNextElement()) {
		    byte buffer[] = records.nextRecord();
		    b = buffer[0];
		}
	    } catch (Exception exception) {
		exception.printStackTrace();
	    }
	} finally {
	    try {
		if (store != null) {
		    store.closeRecordStore();
		}
	    } catch (Exception exception1) {
		exception1.printStackTrace();
	    }
	}
	return b;
    }

    public static void writeByte(byte b1) {
	try {
	    try {
		byte buffer[] = new byte[1];
		buffer[0] = b1;
		store = RecordStore.openRecordStore(recordStoreName, true);

		RecordEnumeration records = store.enumerateRecords(null, null, false);
		if (records.hasNextElement()) {
		    // Reusing the first record's id makes repeated writes replace one record instead of
		    // adding more.
		    int record = records.nextRecordId();
		    store.setRecord(record, buffer, 0, buffer.length);
		} else {
		    store.addRecord(buffer, 0, buffer.length);
		}
	    } catch (Exception exception) {
		exception.printStackTrace();
	    }
	} finally {
	    try {
		if (store != null) {
		    store.closeRecordStore();
		}
	    } catch (Exception exception1) {
		exception1.printStackTrace();
	    }
	}
    }

    private static String recordStoreName = "moncter";

}
