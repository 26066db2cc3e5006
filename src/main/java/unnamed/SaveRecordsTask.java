/*
 * execute closes the dialog and gives ServerMenu the held arrays, with a fresh zeroed flag for
 * each host. It then refreshes the menu with onShow, writes the record and closes the server
 * connection.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

/**
 * Installs a new server list and stores it under the key "kp2601", where ServerMenu reads it.
 */
final class SaveRecordsTask implements Task {
    
    private final String[] hosts;
    
    private final short[] ports;
    
    private final String[] names;
    
    SaveRecordsTask(String[] hosts, short[] ports, String[] names) {
      this.hosts = hosts;
      this.ports = ports;
      this.names = names;
    }
    
    public final void execute() {
      GameCanvas.dialog = null;
      ServerMenu.getInstance();
      ServerMenu.serverHosts = this.hosts;
      ServerMenu.serverPorts = this.ports;
      ServerMenu.serverNames = this.names;
      ServerMenu.serverFlags = new byte[this.hosts.length];
      ServerMenu.getInstance().onShow();
      String[] hostList = this.hosts;
      short[] portList = this.ports;
      String[] nameList = this.names;
      ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
      DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
      try {
        // Layout: a count byte, then for each server the name and host as UTF strings, the port as
        // a short and a zero byte. ports and names need at least hosts.length entries.
        dataOutputStream.writeByte(hostList.length);
        int i;
        for (i = 0; i < hostList.length; i++) {
          dataOutputStream.writeUTF(nameList[i]);
          dataOutputStream.writeUTF(hostList[i]);
          dataOutputStream.writeShort(portList[i]);
          dataOutputStream.writeByte(0);
        } 
        Packer.saveRecord("kp2601", byteArrayOutputStream.toByteArray());
        dataOutputStream.close();
      } catch (Exception exception) {
        exception.printStackTrace();
      } 
      // This runs after a failed save too.
      ServerConnection.getInstance().close();
    }
}
