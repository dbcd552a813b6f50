package com.google.tv.house.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for a plain HTTP server on 127.0.0.1 and a free port: the time server whose Date header
 * the app's system-time check reads (its clock may be set off), and for the tests a failing
 * backend. It answers every request with one status and JSON body (HEAD without the body) and a
 * Date header of its own clock, and keeps the request lines.
 */
public final class TinyServer implements AutoCloseable {
  public final List<String> requests = new CopyOnWriteArrayList<>();
  private final ServerSocket mSocket =
      new ServerSocket(0, 50, InetAddress.getLoopbackAddress());

  public TinyServer(int status, String body, long clockOffsetMillis) throws IOException {
    SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
    format.setTimeZone(TimeZone.getTimeZone("GMT"));
    Thread thread = new Thread(() -> {
      while (!mSocket.isClosed()) {
        try (Socket socket = mSocket.accept()) {
          InputStream in = socket.getInputStream();
          String request = readLine(in);
          int length = 0;
          for (String line; !(line = readLine(in)).isEmpty(); ) {
            if (line.toLowerCase(Locale.US).startsWith("content-length:")) {
              length = Integer.parseInt(line.substring(15).trim());
            }
          }
          // Only a Content-Length body is read; a chunked request body is left unread, unlike an
          // HTTP/1.1 server, which must decode chunked transfer coding.
          in.readNBytes(length);
          requests.add(request);
          byte[] content = request.startsWith("HEAD") ? new byte[0]
              : body.getBytes(StandardCharsets.UTF_8);
          OutputStream out = socket.getOutputStream();
          out.write(("HTTP/1.1 " + status + " Status\r\nDate: "
              + format.format(new Date(System.currentTimeMillis() + clockOffsetMillis))
              + "\r\nContent-Type: application/json; charset=UTF-8\r\nContent-Length: "
              + content.length + "\r\nConnection: close\r\n\r\n")
              .getBytes(StandardCharsets.US_ASCII));
          out.write(content);
        } catch (IOException e) {
          // Closed, or the client went away.
        }
      }
    });
    thread.setDaemon(true);
    thread.start();
  }

  public String host() {
    return "127.0.0.1:" + mSocket.getLocalPort();
  }

  private static String readLine(InputStream in) throws IOException {
    ByteArrayOutputStream line = new ByteArrayOutputStream();
    for (int c; (c = in.read()) != '\n' && c != -1; ) {
      line.write(c);
    }
    return line.toString(StandardCharsets.US_ASCII.name()).trim();
  }

  @Override
  public void close() throws IOException {
    mSocket.close();
  }
}
