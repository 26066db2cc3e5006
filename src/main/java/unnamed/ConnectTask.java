package unnamed;

import javax.microedition.io.Connector;
import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;
import javax.microedition.io.SocketConnection;

final class ConnectTask implements Runnable
{
	ConnectTask(ServerConnection connection, String url) {
        this.connection = connection;
        this.address = url;
	}

    public final void run() {
        // Clears the flag before the watchdog starts, so a later true value comes from elsewhere
        // and the error path then returns quietly.
        ServerConnection.timedOut = false;
        new Thread(new ConnectionCloser(this)).start();

        // 将状态设置为“正在连接”
        this.connection.connecting = true;
        // Both flags are set together; only connecting is cleared on success.
        this.connection.connected = true;

        try
        {
            // 打开socket连接
            ServerConnection.setSocket(this.connection, (SocketConnection) Connector.open(this.address));
            // 获取socket连接的输出流
            ServerConnection.setOutput(this.connection, ((OutputConnection) ServerConnection.getSocket(this.connection)).openDataOutputStream());
            // 获取socket连接的输入流
            this.connection.input = ((InputConnection) ServerConnection.getSocket(this.connection)).openDataInputStream();

            // 开启发送线程
            new Thread(ServerConnection.getQueueWorker(this.connection)).start();
            // 开启接收线程
            this.connection.thread = new Thread(new PacketReaderTask(this.connection));
            this.connection.thread.start();

            // 初始化时间戳
            this.connection.connectTime = System.currentTimeMillis();
            // 发送连接请求包
            ServerConnection.sendPacket(this.connection, new Packet((byte) -40));
            // 将状态设置为“连接完成”
            this.connection.connecting = false;

            // 监听器 - 连接
            WorldScreen.onConnected();

            return;
        } catch (Exception e) {
            try {
                // Waits 500 ms so a concurrent timedOut change can be seen before the error is
                // shown.
                Thread.sleep(500L);
            }
            catch (InterruptedException e1)
            {

            }

            if (ServerConnection.timedOut) {
                return;
            }
            // The failure is reported below, so the watchdog must not report it again.
            this.connection.connecting = false;

            // The inbound handler (Session) is installed at start-up; with none installed the
            // failure stays silent.
            if (this.connection.handler != null) {
                this.connection.close();
                GameCanvas.onDisconnected();
            }
            return;
        }
    }

    private final String address;
	final ServerConnection connection;
}
