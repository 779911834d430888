/*
 * Persists one byte in a record store opened and closed on every call. readByte returns the first
 * byte of the first record, or 0 when there is none. writeByte overwrites that record or adds one,
 * so these two methods never create a second record. The store handle is a shared static field.
 */
package calbero;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

// Keeps a single byte in the "moncter" record store.
public class SaveStore {
   static RecordStore store = null;

   public static byte readByte() {
      byte value = 0;

      byte result;
      try {
         // true creates the store if it is missing, so a first read makes an empty store and
         // returns 0.
         store = RecordStore.openRecordStore("moncter", true);
         RecordEnumeration records = store.enumerateRecords(null, null, false);
         if (records.hasNextElement()) {
            // A zero-length record throws here; the catch returns the default 0.
            value = records.nextRecord()[0];
            result = value;
            return result;
         }

         result = 0;
         return result;
      } catch (Exception e) {
         e.printStackTrace();
         result = value;
      } finally {
         // The finally block closes the store even after the return statements above.
         try {
            if (store != null) {
               store.closeRecordStore();
            }
         } catch (Exception e) {
            e.printStackTrace();
         }

      }

      return result;
   }

   public static void writeByte(byte value) {
      try {
         byte[] data = new byte[]{value};
         store = RecordStore.openRecordStore("moncter", true);
         RecordEnumeration records = store.enumerateRecords(null, null, false);
         if (records.hasNextElement()) {
            int recordId = records.nextRecordId();
            // Only the first enumerated record is updated, keeping a single record.
            store.setRecord(recordId, data, 0, data.length);
         } else {
            store.addRecord(data, 0, data.length);
         }
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         try {
            if (store != null) {
               store.closeRecordStore();
            }
         } catch (Exception e) {
            e.printStackTrace();
         }

      }

   }
}
