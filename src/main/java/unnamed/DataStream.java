package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Wraps a packet type together with either an output buffer or an input buffer, depending on the
 * constructor used.
 */
public final class DataStream {
  public byte type;
  
  ByteArrayOutputStream bytesOut = null;
  
  DataOutputStream out = null;
  
  private ByteArrayInputStream bytesIn = null;
  
  DataInputStream in = null;
  
  /**
   * The no-argument form has no streams; input() returns null.
   */
  public DataStream() {}
  
  public DataStream(byte type) {
    this.type = type;
    this.bytesOut = new ByteArrayOutputStream();
    this.out = new DataOutputStream(this.bytesOut);
  }
  
  /**
   * Read side over an existing byte array.
   */
  DataStream(byte type, byte[] data) {
    this.type = type;
    this.bytesIn = new ByteArrayInputStream(data);
    this.in = new DataInputStream(this.bytesIn);
  }
  
  public final DataInputStream input() {
    return this.in;
  }
  
  /**
   * Closes whichever streams exist; errors while closing are ignored.
   */
  public final void close() {
    try {
      if (this.in != null)
        this.in.close(); 
      if (this.out == null)
        return; 
      this.out.close();
      return;
    } catch (IOException iOException) {
      return;
    } 
  }
}
