package unnamed;

import javax.microedition.io.Connector;
import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;
import javax.microedition.io.SocketConnection;

final class ConnectTask implements Runnable
{
	ConnectTask(ServerConnection netConnection, String url) {
        this.session = netConnection;
        this.address = url;
	}

    public final void run() {
        // Clears the flag before the watchdog starts, so a later true value comes from elsewhere
        // and the error path then returns quietly.
        ServerConnection.isRunning = false;
        new Thread(new ConnectionCloser(this)).start();

        // 将状态设置为“正在连接”
        this.session.connecting = true;
        // Both flags are set together; only connecting is cleared on success.
        this.session.connected = true;

        try
        {
            // 打开socket连接
            ServerConnection.setSocket(this.session, (SocketConnection) Connector.open(this.address));
            // 获取socket连接的输出流
            ServerConnection.setOutput(this.session, ((OutputConnection) ServerConnection.getSocket(this.session)).openDataOutputStream());
            // 获取socket连接的输入流
            this.session.input = ((InputConnection) ServerConnection.getSocket(this.session)).openDataInputStream();

            // 开启发送线程
            new Thread(ServerConnection.getQueueWorker(this.session)).start();
            // 开启接收线程
            this.session.thread = new Thread(new PacketReaderTask(this.session));
            this.session.thread.start();

            // 初始化时间戳
            this.session.lastTime = System.currentTimeMillis();
            // 发送连接请求包
            ServerConnection.sendPacket(this.session, new Packet((byte) -40));
            // 将状态设置为“连接完成”
            this.session.connecting = false;

            // 监听器 - 连接
            WorldScreen.onConnected();

            return;
        } catch (Exception e) {
            try {
                // Waits 500 ms so a concurrent isRunning change can be seen before the error is
                // shown.
                Thread.sleep(500L);
            }
            catch (InterruptedException e1)
            {

            }

            if (ServerConnection.isRunning) {
                return;
            }
            // The failure is reported below, so the watchdog must not report it again.
            this.session.connecting = false;

            // connection is the inbound handler (Session), installed at start-up; with none
            // installed the failure stays silent.
            if (this.session.connection != null) {
                this.session.close();
                GameCanvas.onDisconnected();
            }
            return;
        }
    }

    private final String address;
	final ServerConnection session;
}
