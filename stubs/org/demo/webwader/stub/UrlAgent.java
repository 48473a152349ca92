package org.demo.webwader.stub;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * STAND-IN for the URL agent, the outside program that listens on a local
 * port (8333) and hands each URL it receives to its browser (Amaya).
 * <br>SendURL and gui/SocketDisplayer send it one URL per connection, with no
 * line ending; this stand-in only prints each URL it receives.
 * <p>Usage : java org.demo.webwader.stub.UrlAgent [port]
 */
public class UrlAgent
{
  public static void main (String args[]) throws Exception
  {
    int port = (args.length > 0) ? Integer.parseInt(args[0]) : 8333;
    ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    System.out.println("URL agent stand-in listening on port "+ server.getLocalPort());

    while (true)
    {
      Socket socket = server.accept();
      InputStream in = socket.getInputStream();
      ByteArrayOutputStream url = new ByteArrayOutputStream();
      byte[] buff = new byte[1024];
      int n;
      while ((n = in.read(buff)) > 0)
        url.write(buff, 0, n);
      socket.close();
      System.out.println("URL : "+ url.toString());
    }
  }
}
