/*
 * Stores small values in device record stores, keeping each value in record 1. Strings are written
 * as UTF-8 and single values as one byte. saveQuickSlots writes the player name followed by every
 * quick slot to the "nqshQuickSlot" store.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class Packer {
    /**
     * The store is opened without create, so a missing store or any failed read returns null.
     */
    public static byte[] loadRecord(String name) {
        try {
            RecordStore recordstore = RecordStore.openRecordStore(name, false);
            byte data[] = recordstore.getRecord(1);
            recordstore.closeRecordStore();
            return data;
        } catch (Exception e1) {
            return null;
        }
    }

    public static void saveString(String name, String value) {
        try {
            saveRecord(name, value.getBytes("UTF-8"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void saveRecord(String name, byte data[]) throws RecordStoreException {
        RecordStore recordstore = RecordStore.openRecordStore(name, true);
        // Record 1 is overwritten when the store already has records and added otherwise, so
        // repeated saves replace the first record.
        if (recordstore.getNumRecords() > 0)
            recordstore.setRecord(1, data, 0, data.length);
        else
            recordstore.addRecord(data, 0, data.length);
        recordstore.closeRecordStore();
    }

    public static String loadString(String name) {
        byte data[] = loadRecord(name);
        if (data == null)
            return null;
        try {
            return new String(data, "UTF-8");
        } catch (Exception e1) {
            return new String(data);
        }
    }

    /**
     * Returns -1 when there is no record, and otherwise the first byte read as signed, so a saved
     * 200 comes back as -56.
     */
    public static int loadInt(String name) {
        byte data[] = loadRecord(name);
        if (data == null) {
            return -1;
        } else {
            return data[0];
        }
    }

    /**
     * Only the low 8 bits are kept, and failures are silently ignored.
     */
    public static void saveByte(String name, int value) {
        try {
            saveRecord(name, new byte[] { (byte) value });
        } catch (Exception exception) {
        }
    }
    public static void saveQuickSlots() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        try {
            dos.writeUTF(GameCanvas.world.player.displayName);
            for (int i = 0; i < QuickSlotManager.slots.length; i++) {
                for (int j = 0; j < QuickSlotManager.slots[i].length; j++) {
                    QuickSlot slot = QuickSlotManager.slots[i][j];
                    // Each slot writes its mode, then the consumable index when the mode is 2 or
                    // the skill index otherwise, then the active flag and the current page.
                    dos.writeByte(slot.mode);
                    if (slot.mode == 2)
                        dos.writeByte(slot.consumableIndex);
                    else
                        dos.writeByte(slot.skillIndex);
                    dos.writeBoolean(slot.active);
                    dos.writeByte(WorldScreen.currentPage);
                }

            }

            // Any exception, including a record store failure, is only printed.
            Packer.saveRecord("nqshQuickSlot", bos.toByteArray());
            dos.close();

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
