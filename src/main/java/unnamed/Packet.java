/*
 * Holds one message's type byte with either a stream to write its body into or a stream to read a
 * received body from; which of the two exists depends on the constructor used.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class Packet {
  public byte type;
  
  ByteArrayOutputStream bytesOut = null;
  
  DataOutputStream stream = null;
  
  private ByteArrayInputStream bytesIn = null;
  
  DataInputStream in = null;
  
  public Packet() {}
  
  /**
   * Outgoing: the body is written through stream into bytesOut, and in stays null.
   */
  public Packet(byte type) {
    this.type = type;
    this.bytesOut = new ByteArrayOutputStream();
    this.stream = new DataOutputStream(this.bytesOut);
  }
  
  Packet(byte type, byte[] data) {
    this.type = type;
    this.bytesIn = new ByteArrayInputStream(data);
    this.in = new DataInputStream(this.bytesIn);
  }
  
  public final DataInputStream input() {
    return this.in;
  }
  
  /** The same as close. */
  public final void flush() {
    close();
  }

  /**
   * Closes whichever streams exist; an IOException from closing is ignored.
   */
  public final void close() {
    try {
      if (this.in != null)
        this.in.close(); 
      if (this.stream == null)
        return; 
      this.stream.close();
      return;
    } catch (IOException iOException) {
      return;
    } 
  }
}
