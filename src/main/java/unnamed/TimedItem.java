/*
 * Item with a countdown. In mode 1, expiresAt is the current time plus expireTime seconds, and
 * update flags expired once that moment passes. In mode 0, expireTime is stored unchanged and
 * update never flags it.
 */
package unnamed;

public final class TimedItem {

    long expiresAt;
    public String title;
    public boolean expired;
    public short itemId;
    public short quantity;
    byte mode;

    public TimedItem(short itemId, short quantity, long expireTime, String title, byte mode) {
        this.expiresAt = System.currentTimeMillis() + expireTime * 1000L;
        this.title = title;
        this.itemId = itemId;
        this.quantity = quantity;
        this.mode = mode;
        if (this.mode == 0) {
            this.expiresAt = expireTime;
        }
    }

    public final void update() {
        if (this.mode == 1 && System.currentTimeMillis() - this.expiresAt >= 0L) {
            this.expired = true;
        }
    }

    static String format(int time) {
        int seconds = time % 60;
        time /= 60;
        int minutes = time % 60;
        // With hours it shows hours:minutes, else minutes:seconds, else seconds alone, with no
        // zero padding. For example, 3725 gives "1:2" and 125 gives "2:5".
        if ((time /= 60) > 0) {
            return new StringBuffer(String.valueOf(time)).append(":").append(minutes).toString();
        } else {
            return minutes > 0 ? new StringBuffer(String.valueOf(minutes)).append(":").append(seconds).toString() : (seconds < 0 ? "0:" + String.valueOf(seconds) : new StringBuffer(String.valueOf(seconds)).toString());
        }
    }
}
