/*
 * Background worker thread that polls every 500 ms for load requests that other code posts through
 * its fields, and carries them out in a fixed order: part sheets, body sheets, effect sheets, map
 * setup followed by the pending task, part-sheet flushes, and then the start sequence. Each
 * request field is reset to -1 (or false) once handled, so a value set between passes is picked up
 * on the next pass. The start sequence initialises assets, wires the session and packet sender to
 * the server connection, sets up map 0, shows the server menu, and reads server entries and agent
 * and provider text.
 */
package unnamed;

import game.GameMidlet;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public final class BackgroundLoader implements Runnable {

    /**
     * -1 means "nothing pending"; a part load runs only when both pendingPartKind and pendingPart
     * are set.
     */
    private int pendingPartKind = -1;
    private int pendingPart = -1;
    int pendingBodyClass = -1;
    int pendingSprite = -1;
    int pendingVariant = -1;
    int pendingSheet = -1;
    int pendingMap = -1;
    int pendingFlushKind = -1;
    Task pendingTask;

    public boolean startRequested = false;
    byte[] pendingData = null;

    @Override
    public final void run() {
        // The loop never exits, and it sleeps before checking, so any request waits up to 500 ms
        // before it is handled.
        do {
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (this.pendingPartKind != -1 && this.pendingPart != -1) {
                Assets.loadPartSheet(this.pendingPartKind, this.pendingPart);
                this.pendingPartKind = -1;
                this.pendingPart = -1;
            }

            // pendingVariant is read without being checked and is never reset, so it keeps its last
            // value across requests.
            if (this.pendingBodyClass != -1 && this.pendingSprite != -1) {
                Assets.loadBodySheet(this.pendingBodyClass, this.pendingSprite, this.pendingVariant);
                this.pendingBodyClass = -1;
                this.pendingSprite = -1;
            }

            // An IOException from the effect sheet is swallowed, and pendingSheet is still
            // cleared, so a failing sheet is not retried on every pass.
            if (this.pendingSheet != -1) {
                try {
                    Assets.loadEffectSheet(this.pendingSheet);
                } catch (IOException e) {
                }
                this.pendingSheet = -1;
            }

            if (this.pendingMap != -1) {
                // The map is copied and cleared before setup runs, so a new map set
                // meanwhile is kept for the next pass.
                int map = this.pendingMap;
                this.pendingMap = -1;
                MapGrid.setup(map, this.pendingData);
                // pendingTask must be set together with pendingMap, otherwise this call throws
                // NullPointerException.
                this.pendingTask.execute();
                this.pendingData = null;
            }

            if (this.pendingFlushKind != -1) {
                Assets.flushPartSheets(this.pendingFlushKind);
                this.pendingFlushKind = -1;
            }

            // Order matters here: Assets.init runs before Assets.load, and the connection gets its
            // Session handler before the sender is given the connection.
            if (this.startRequested) {
                GameMidlet midlet = GameMidlet.instance;
                GameMidlet.canvas.closeMenu();
                GameMidlet.canvas.sizeChanged(0, 0);
                Assets.init();
                ServerConnection connection = ServerConnection.getInstance();
                // The Session is created only on the first start and reused on later starts.
                if (Session.instance == null) {
                    Session.instance = new Session();
                }

                connection.handler = Session.instance;
                PacketSender.getInstance().connection = ServerConnection.getInstance();
                Assets.load();
                MapGrid.setup(0, null);
                ServerMenu.getInstance().onShow();
                GameCanvas.ready = false;
                // Servers named in the application properties ("Server-1: name,host,port",
                // "Server-2", ...) replace the stored list; this is how the client is pointed at
                // another server.
                Vector servers = new Vector();
                String entry;
                // Numbering stops at the first missing property, so Server-1, Server-2 and
                // Server-4 yield only two entries.
                while ((entry = midlet.getAppProperty("Server-" + (servers.size() + 1))) != null) {
                    servers.addElement(entry);
                }
                if (servers.size() > 0) {
                    String[] names = new String[servers.size()];
                    String[] hosts = new String[servers.size()];
                    short[] ports = new short[servers.size()];
                    for (int i = 0; i < servers.size(); ++i) {
                        entry = (String) servers.elementAt(i);
                        // Each entry must contain two commas. For example, "A, host, 1234" yields
                        // the name "A", the host "host" and the port 1234, each trimmed.
                        int host = entry.indexOf(',');
                        int port = entry.indexOf(',', host + 1);
                        names[i] = entry.substring(0, host).trim();
                        hosts[i] = entry.substring(host + 1, port).trim();
                        // The port is narrowed to a short, so values above 32767 wrap; 40000 is
                        // stored as -25536.
                        ports[i] = (short) Integer.parseInt(entry.substring(port + 1).trim());
                    }
                    new SaveRecordsTask(hosts, ports, names).execute();
                }

                InputStream stream;
                int read;
                // Bytes are read one at a time and each is cast to a char, so only single-byte
                // text comes through unchanged. The result is trimmed.
                if ((stream = midlet.getClass().getResourceAsStream("/agent.txt")) != null) {
                    StringBuffer buffer = new StringBuffer();

                    try {
                        while ((read = stream.read()) != -1) {
                            buffer.append((char) read);
                        }

                        GameMidlet.agent = buffer.toString().trim();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Same reading as agent.txt; the value is kept only if the resource exists and
                // reading succeeds.
                if ((stream = midlet.getClass().getResourceAsStream("/provider.txt")) != null) {
                    StringBuffer buffer = new StringBuffer();

                    try {
                        while ((read = stream.read()) != -1) {
                            buffer.append((char) read);
                        }

                        GameMidlet.provider = buffer.toString().trim();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                System.out.println(new StringBuffer("agent: ================").append(GameMidlet.agent).toString());
                System.out.println(new StringBuffer("provider: =============").append(GameMidlet.provider).toString());
                System.out.println(new StringBuffer("client pro : =======").append(GameMidlet.clientPro).toString());
                System.out.println(new StringBuffer("ban thuong ").append(GameMidlet.bonus).toString());
                // The flag is cleared only after the whole sequence, so a start request set while
                // the sequence runs is absorbed by this pass.
                this.startRequested = false;
            }
        } while (true);
    }
}
