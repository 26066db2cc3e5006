package unnamed;

/**
 * Reads framed messages until connected is false or a read throws, then handles the disconnect.
 */
final class PacketReaderTask implements Runnable {
   private ServerConnection connection;

   PacketReaderTask(ServerConnection connection) {
      this.connection = connection;
   }

   public final void run() {
      try {
         while(this.connection.connected) {
            ServerConnection.framesRead++;
            byte readByte = this.connection.input.readByte();
            if (this.connection.encrypted) {
               readByte = ServerConnection.decode(this.connection, readByte);
            }

            int length;
            if (this.connection.encrypted) {
               if (readByte == -128) {
                  // extended header: the real opcode follows, then a 4-byte length
                  readByte = ServerConnection.decode(this.connection, this.connection.input.readByte());
                  byte[] lengthBytes = new byte[]{this.connection.input.readByte(), this.connection.input.readByte(), this.connection.input.readByte(), this.connection.input.readByte()};
                  // Big-endian 32-bit length, so bytes 00 00 01 2C give 300.
                  length = ServerConnection.decode(this.connection, lengthBytes[3]) & 255 | (ServerConnection.decode(this.connection, lengthBytes[2]) & 255) << 8 | (ServerConnection.decode(this.connection, lengthBytes[1]) & 255) << 16 | (ServerConnection.decode(this.connection, lengthBytes[0]) & 255) << 24;
               } else {
                  byte readByte1 = this.connection.input.readByte();
                  byte readByte2 = this.connection.input.readByte();
                  // Two-byte big-endian length. Plain frames read an unsigned short instead, at
                  // most 65535.
                  length = (ServerConnection.decode(this.connection, readByte1) & 255) << 8 | ServerConnection.decode(this.connection, readByte2) & 255;
               }
            } else {
               length = this.connection.input.readUnsignedShort();
            }

            // Only the 4-byte form can go negative; throwing ends the read loop.
            if (length < 0) {
               throw new java.io.IOException();
            }

            // the buffer grows with the data actually received, up to the announced length
            byte[] payload = new byte[length < 1024 ? length : 1024];
            int count = 0;
            int offset = 0;

            // A -1 from read stops early and leaves the rest of the buffer zero.
            while(count != -1 && offset < length) {
               if (offset == payload.length) {
                  int capacity = length - payload.length <= payload.length ? length : payload.length * 2;
                  byte[] grown = new byte[capacity];
                  System.arraycopy(payload, 0, grown, 0, offset);
                  payload = grown;
               }

               if ((count = this.connection.input.read(payload, offset, payload.length - offset)) > 0) {
                  offset += count;
                  this.connection.receivedCount += offset + 5;
               }
            }

            if (this.connection.encrypted) {
               // Payload decryption runs only after the whole body is read.
               for(int k = 0; k < payload.length; ++k) {
                  payload[k] = ServerConnection.decode(this.connection, payload[k]);
               }
            }

            Packet message = new Packet(readByte, payload);

            try {
               // Opcode -40 carries a length byte, then key bytes. Each byte is XORed with the
               // previous result, so 1,2,3 becomes 1,3,0. From then on every byte read is
               // decrypted.
               if (message.type == -40) {
                  // key exchange: each key byte is chained with the previous one
                  byte keyLength = message.in.readByte();
                  this.connection.key = new byte[keyLength];

                  for(int k = 0; k < keyLength; ++k) {
                     this.connection.key[k] = message.in.readByte();
                  }

                  for(int k = 0; k < this.connection.key.length - 1; ++k) {
                     this.connection.key[k + 1] ^= this.connection.key[k];
                  }

                  this.connection.encrypted = true;
                  // The key is in place, so the send queue may now drain (masked from here on).
                  this.connection.ready = true;
               } else {
                  this.connection.handler.handle(message);
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      } catch (Exception e) {
         // read failed or stream closed; handled below
      }

      // Reached with connected still true only when a read threw. Within 500 ms of connectTime the
      // connect counts as failed. Later, outside login, the reconnect action runs once, or the
      // disconnect dialog shows.
      if (this.connection.connected) {
         if (this.connection.handler != null) {
            if (System.currentTimeMillis() - this.connection.connectTime > 500L) {
               if (GameCanvas.currentScreen != GameCanvas.loginScreen) {
                  if (WorldScreen.reconnecting) {
                     WorldScreen.reconnecting = false;
                     GameCanvas.reconnectItem.action.execute();
                  } else {
                     WorldScreen.reconnecting = false;
                     GameCanvas.messageBox.show("Bị ngắt kết nối.", null, new MenuItem("OK", new ResetStateCommand()), null);
                     GameCanvas.dialog = GameCanvas.messageBox;
                  }
               }
            } else {
               GameCanvas.onDisconnected();
            }
         }

         // Closes the socket only if one is still held.
         if (ServerConnection.getSocket(this.connection) != null) {
            ServerConnection.closeConnection(this.connection);
         }
      }
   }
}
