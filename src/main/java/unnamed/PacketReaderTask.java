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
         ServerConnection current;
         while((current = this.connection).connected) {
            PacketReaderTask reader = this;
            ServerConnection.framesRead++;
            byte readByte = reader.connection.input.readByte();
            if (reader.connection.encrypted) {
               readByte = ServerConnection.decode(reader.connection, readByte);
            }

            int length;
            if (reader.connection.encrypted) {
               if (readByte == -128) {
                  // extended header: the real opcode follows, then a 4-byte length
                  byte readByte1 = reader.connection.input.readByte();
                  readByte = ServerConnection.decode(reader.connection, readByte1);
                  byte[] lengthBytes = new byte[]{reader.connection.input.readByte(), reader.connection.input.readByte(), reader.connection.input.readByte(), reader.connection.input.readByte()};
                  // Big-endian 32-bit length, so bytes 00 00 01 2C give 300.
                  length = ServerConnection.decode(reader.connection, lengthBytes[3]) & 255 | (ServerConnection.decode(reader.connection, lengthBytes[2]) & 255) << 8 | (ServerConnection.decode(reader.connection, lengthBytes[1]) & 255) << 16 | (ServerConnection.decode(reader.connection, lengthBytes[0]) & 255) << 24;
               } else {
                  byte readByte1 = reader.connection.input.readByte();
                  byte readByte2 = reader.connection.input.readByte();
                  // Two-byte big-endian length. Plain frames read an unsigned short instead, at
                  // most 65535.
                  length = (ServerConnection.decode(reader.connection, readByte1) & 255) << 8 | ServerConnection.decode(reader.connection, readByte2) & 255;
               }
            } else {
               length = reader.connection.input.readUnsignedShort();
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

               if ((count = reader.connection.input.read(payload, offset, payload.length - offset)) > 0) {
                  offset += count;
                  reader.connection.receivedCount += offset + 5;
               }
            }

            if (reader.connection.encrypted) {
               // Payload decryption runs only after the whole body is read.
               for(int k = 0; k < payload.length; ++k) {
                  payload[k] = ServerConnection.decode(reader.connection, payload[k]);
               }
            }

            Packet message = new Packet(readByte, payload);

            try {
               // Opcode -40 carries a length byte, then key bytes. Each byte is XORed with the
               // previous result, so 1,2,3 becomes 1,3,0. From then on every byte read is
               // decrypted.
               if (message.type == -40) {
                  // key exchange: each key byte is chained with the previous one
                  Packet message1 = message;
                  PacketReaderTask reader1 = this;
                  Packet message2 = message1;
                  byte keyLength = message1.in.readByte();
                  reader1.connection.key = new byte[keyLength];

                  for(int k = 0; k < keyLength; ++k) {
                     byte[] keys = reader1.connection.key;
                     Packet message3 = message1;
                     keys[k] = message1.in.readByte();
                  }

                  for(int k = 0; k < reader1.connection.key.length - 1; ++k) {
                     reader1.connection.key[k + 1] ^= reader1.connection.key[k];
                  }

                  reader1.connection.encrypted = true;
                  // The key is in place, so the send queue may now drain (masked from here on).
                  reader1.connection.ready = true;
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
               Session handler = this.connection.handler;
               WorldScreen screen = GameCanvas.world;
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
               Session handler = this.connection.handler;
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
