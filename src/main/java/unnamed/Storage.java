package unnamed;

import javax.microedition.rms.RecordStore;

/**
 * The resources the client keeps on the phone between runs, each in a record store of its own
 * name (GameImage reads a sheet's header "<id>_h", the shared image data "data" and the frame
 * table "pos" from here).
 */
public final class Storage {
    public static Storage instance = new Storage();

    /** The bytes kept under {@code name} (the store's first record); null when none are kept. */
    public byte[] readEntry(String name) {
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore(name, false);
            javax.microedition.rms.RecordEnumeration records = store.enumerateRecords(null, null, false);
            return records.hasNextElement() ? records.nextRecord() : null;
        } catch (Exception e) {
            return null;
        } finally {
            if (store != null) {
                try {
                    store.closeRecordStore();
                } catch (Exception e) {
                }
            }
        }
    }
}
