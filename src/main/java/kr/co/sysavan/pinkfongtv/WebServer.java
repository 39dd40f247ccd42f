package kr.co.sysavan.pinkfongtv;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashSet;
import java.util.Set;

import kr.co.sysavan.pinkfongtv.model.RealmMedia;
import kr.co.sysavan.sspatcher.Logger;

/**
 * Small HTTP server on the loopback address that hands MediaPlayer the movie entity of a package
 * in the download directory: {@code GET /<uuid>.npk@movie.mp4} (see ClientSession). The port is
 * taken in the constructor, which throws when it is in use; WebServerManager then tries the next.
 */
public class WebServer {

    public static final String TAG = WebServer.class.getSimpleName();

    final ServerSocket serverSocket;
    final WebRequestListener startListener;
    final File rootDir;
    private final Thread acceptThread;
    /**
     * Guarded by its own lock: session threads add and remove entries while stop() closes them.
     */
    private final Set<Socket> clients = new HashSet<>();
    /**
     * Volatile because session threads read it while another thread sets it.
     */
    private volatile String currentUuid = null;

    public WebServer(int port, File rootDir, WebRequestListener startListener) throws IOException {
        this.rootDir = rootDir;
        this.startListener = startListener;
        // Bound to loopback only, with a backlog of 50. Throws when the port is already taken.
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());

        // Started last, after every field it can reach has been set.
        acceptThread = new Thread(new WebServerAcceptRunnable(this), TAG);
        acceptThread.setDaemon(true);
        acceptThread.start();
    }

    public int getPort() {
        // The port actually bound, which differs from the argument when that was 0.
        return serverSocket.getLocalPort();
    }

    /**
     * The item now playing; while it is the one downloading, its sessions wait for its bytes.
     */
    public void setCurrentMedia(RealmMedia media) {
        currentUuid = media == null ? null : media.getUuid();
    }

    String getCurrentUuid() {
        return currentUuid;
    }

    /**
     * Closes the listening socket and every open client connection, which ends their threads.
     */
    public void stop() {
        try {
            // Closing the listening socket makes a blocked accept throw.
            serverSocket.close();
        } catch (IOException e) {
            Logger.warn(TAG, "stop(), " + e);
        }
        // Closing a client makes its session's blocked reads and writes throw, so the session
        // ends. Its later removeClient finds the set already cleared.
        synchronized (clients) {
            for (Socket client : clients) {
                try {
                    client.close();
                } catch (IOException ignored) {
                }
            }
            clients.clear();
        }
    }

    void addClient(Socket client) {
        synchronized (clients) {
            clients.add(client);
        }
    }

    void removeClient(Socket client) {
        synchronized (clients) {
            clients.remove(client);
        }
    }
}
