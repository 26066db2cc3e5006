/*
 * Wraps one byte array reference; the constructor stores it without copying.
 */
package unnamed;

public final class ByteHolder{

   public byte[] bytes;

   public ByteHolder(byte[] bytes) {
	   this.bytes = bytes;
   }
}
