/*
 * Record stamped at creation with the current time in whole seconds, cast to int.
 */
package unnamed;

public final class TimedRecord {
   public short id;
   public int timestamp;
   public String text;
   public byte category;
   public byte level;

   public TimedRecord() {
      this.timestamp = (int)(System.currentTimeMillis() / 1000L);
   }
}
