/*
 * Serves a single HTTP request per connection. The constructor registers the socket with the
 * server and starts a daemon thread. That thread's run reads the request line and headers, keeps
 * the Range value, decodes the path and hands it to serve. serve finds the package file and
 * entity, works out the byte range and writes the headers, then copies the entity in chunks.
 * Before each chunk, waitForBytes blocks until the DownloadRequest says those bytes are written.
 * However run ends, its finally block unregisters and closes the socket.
 */
package kr.co.sysavan.pinkfongtv;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import kr.co.sysavan.android_npk2.NpkEntry;
import kr.co.sysavan.android_npk2.NpkFileCache;
import kr.co.sysavan.sspatcher.Logger;

/**
 * One connection of the local web server, served on its own thread. It answers
 * {@code GET|HEAD /<package file>@<entity name>} with the bytes of that entity read through
 * android_npk2, honours a single {@code Range: bytes=a-b} (206), and while the package is still
 * downloading waits until the bytes it sends are on disk.
 */
class ClientSession implements Runnable {

    /**
     * Largest chunk read and written in one step; it is also the size of the span each wait
     * checks.
     */
    private static final int BUFFER_SIZE = 64 * 1024;
    /**
     * Longest single wait on the DownloadRequest before the download state is checked again.
     */
    private static final long WAIT_MILLIS = 500;

    private final WebServer server;
    private final Socket socket;
    /** The download progress last seen for the requested package, kept after the download ends. */
    private DownloadRequest lastRequest = null;

    /**
     * Adding the socket before the thread starts lets WebServer.stop close it even before the
     * session has read anything.
     */
    ClientSession(WebServer server, Socket socket) {
        this.server = server;
        this.socket = socket;
        server.addClient(socket);
        Thread thread = new Thread(this, WebServer.TAG + "-session");
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void run() {
        try {
            // ISO-8859-1 maps each byte to one char, so header bytes never fail to decode.
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
            OutputStream out = socket.getOutputStream();

            String requestLine = in.readLine();
            if (requestLine == null) {
                return;
            }
            String range = null;
            String line;
            // An empty line ends the headers, and any request body is left unread. The header name
            // matches in any case, and a later Range line replaces an earlier one.
            while ((line = in.readLine()) != null && line.length() > 0) {
                int colon = line.indexOf(':');
                if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Range")) {
                    range = line.substring(colon + 1).trim();
                }
            }

            String[] parts = requestLine.split(" ");
            if (parts.length < 2 || !(parts[0].equals("GET") || parts[0].equals("HEAD"))) {
                sendStatus(out, "405 Method Not Allowed");
                return;
            }
            String path;
            try {
                // Percent escapes are decoded, so %40 becomes '@'; a broken escape throws
                // IllegalArgumentException and is answered with 400.
                path = URLDecoder.decode(parts[1], "UTF-8");
            } catch (IllegalArgumentException e) {
                sendStatus(out, "400 Bad Request");
                return;
            }
            serve(out, parts[0].equals("HEAD"), path, range);
        } catch (IOException e) {
            // The player closes connections it no longer needs, e.g. on a seek.
            Logger.debug(WebServer.TAG, "session ended, " + e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            // Runs on every exit, so the socket leaves the server's client set however the session
            // ends.
            server.removeClient(socket);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void serve(OutputStream out, boolean headOnly, String path, String range) throws IOException, InterruptedException {
        // "/<uuid>.npk@movie.mp4": the package in the root directory and the entity inside it.
        int at = path.lastIndexOf('@');
        String fileName = path.substring(path.startsWith("/") ? 1 : 0, at < 0 ? path.length() : at);
        File file = new File(server.rootDir, fileName);
        // The parent check passes only a name directly inside rootDir: "sub/abc.npk" or
        // "../abc.npk" has another parent and gets 404.
        if (at < 0 || fileName.isEmpty() || !server.rootDir.equals(file.getParentFile())) {
            sendStatus(out, "404 Not Found");
            return;
        }
        String entityName = path.substring(at + 1);

        NpkEntry entry = NpkFileCache.getEntry(file.getAbsolutePath(), entityName);
        // A missing entry and a negative size are both answered with 404.
        int total = entry == null ? -1 : entry.getSize();
        if (total < 0) {
            Logger.warn(WebServer.TAG, "not found: " + path);
            sendStatus(out, "404 Not Found");
            return;
        }

        long start = 0;
        long end = total - 1;
        boolean partial = false;
        // A list of ranges (with a comma) is ignored, and the whole entity goes out with 200.
        if (range != null && range.startsWith("bytes=") && range.indexOf(',') < 0) {
            String spec = range.substring("bytes=".length()).trim();
            int dash = spec.indexOf('-');
            try {
                // With total 1000, "bytes=-100" gives 900-999, "bytes=200-" gives 200-999, and
                // "bytes=200-5000" has its end cut to 999.
                if (dash == 0) {
                    // "bytes=-n": the last n bytes
                    start = Math.max(0, total - Long.parseLong(spec.substring(1)));
                } else if (dash > 0) {
                    start = Long.parseLong(spec.substring(0, dash));
                    if (dash < spec.length() - 1) {
                        end = Math.min(end, Long.parseLong(spec.substring(dash + 1)));
                    }
                }
                partial = true;
            } catch (NumberFormatException e) {
                // A number that does not parse falls back to a full 200 response.
                partial = false;
            }
            if (partial && (start >= total || start > end)) {
                sendHeaders(out, "416 Range Not Satisfiable", 0, "Content-Range: bytes */" + total + "\r\n");
                return;
            }
        }

        // Inclusive bounds: 900-999 gives 100 bytes.
        long length = end - start + 1;
        if (partial) {
            sendHeaders(out, "206 Partial Content", length,
                    String.format(Locale.US, "Content-Range: bytes %d-%d/%d\r\n", start, end, total));
        } else {
            sendHeaders(out, "200 OK", length, "");
        }
        if (headOnly) {
            return;
        }

        // The package id is the file name without ".npk", for example "abc"; it is compared with
        // the downloading and playing ids.
        String uuid = fileName.endsWith(".npk") ? fileName.substring(0, fileName.length() - 4) : fileName;
        long entityOffset = entry.getOffset();
        byte[] buffer = new byte[BUFFER_SIZE];
        long pos = start;
        while (pos <= end) {
            // For example, 0-99999 is sent as 65536 bytes, then 34464 bytes.
            int count = (int) Math.min(BUFFER_SIZE, end - pos + 1);
            // The wait uses positions in the package file (entity offset plus pos, end exclusive),
            // as DownloadRequest.isAvailable expects.
            if (!waitForBytes(uuid, entityOffset + pos, entityOffset + pos + count)) {
                Logger.warn(WebServer.TAG, "download stopped before byte " + pos + " of " + path);
                break;
            }
            int read = entry.read(buffer, (int) pos, count);
            // A read of zero or less ends the body early, shorter than the Content-Length already
            // sent.
            if (read <= 0) {
                break;
            }
            out.write(buffer, 0, read);
            pos += read;
        }
        out.flush();
    }

    /**
     * Waits while the package is the item now playing and downloading and the package bytes from
     * start to end are not written yet. False when the download ended without them.
     */
    private boolean waitForBytes(String uuid, long start, long end) throws InterruptedException {
        // A closed socket, from WebServer.stop or from the player, ends the wait with false.
        while (!socket.isClosed()) {
            DownloadManager manager = DownloadManager.getInstance();
            // Bytes are awaited only while this package is both the one downloading and the one
            // playing.
            boolean downloading = uuid.equals(manager.getCurrentId()) && uuid.equals(server.getCurrentUuid());
            DownloadRequest request = downloading ? manager.getCurrentItem() : null;
            if (request == null) {
                // Not downloading (any more): a finished file is served as it is; a stopped
                // download has only what its request saw written.
                return lastRequest == null || lastRequest.isAvailable(start, end);
            }
            // Kept so that, once the download stops, later chunks are still checked against what
            // it last reported written.
            lastRequest = request;
            if (request.isAvailable(start, end)) {
                return true;
            }
            // Returns on a notifyAll from the download's add or offset calls, or after
            // WAIT_MILLIS, and then everything is checked again.
            request.waitForBytes(WAIT_MILLIS);
        }
        return false;
    }

    private static void sendStatus(OutputStream out, String status) throws IOException {
        sendHeaders(out, status, 0, "");
    }

    /**
     * Only 2xx answers are labelled video/mp4; error answers are text/plain with length 0.
     */
    private static void sendHeaders(OutputStream out, String status, long length, String extra) throws IOException {
        String headers = "HTTP/1.1 " + status + "\r\n"
                + "Content-Type: " + (status.startsWith("2") ? "video/mp4" : "text/plain") + "\r\n"
                + "Accept-Ranges: bytes\r\n"
                + "Content-Length: " + length + "\r\n"
                + extra
                + "Connection: close\r\n\r\n";
        out.write(headers.getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
    }
}
