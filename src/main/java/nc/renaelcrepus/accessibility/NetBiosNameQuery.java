/*
 * Asks one host for its NetBIOS name over UDP. The constructor opens a socket aimed at port 137
 * with a 500 ms receive timeout. queryName sends a fixed 50-byte request, waits for one reply in
 * the shared 1024-byte buffer, and reads a 15-character name from a fixed offset before trimming
 * it. The socket is closed once a reply is parsed or any step fails, so an instance serves a
 * single query and a second call throws.
 */
package nc.renaelcrepus.accessibility;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public final class NetBiosNameQuery {

    /**
     * Receive target reused for the reply; a datagram longer than 1024 bytes is cut to this size
     * by DatagramSocket.
     */
    public final byte[] buffer = new byte[1024];

    public final DatagramSocket socket;

    public String host;

    public int port;

    /**
     * Binds the socket to any free local port; a failure to open it is rethrown unchecked through
     * sneakyThrow, so callers see the original exception without a throws clause.
     */
    public NetBiosNameQuery(String host) {
        try {
            this.socket = new DatagramSocket();
            // Makes receive throw SocketTimeoutException after 500 ms instead of blocking forever
            // when the host never answers; that exception reaches the catch in queryName.
            this.socket.setSoTimeout(500);
            this.host = host;
            this.port = 137;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the trimmed name, or throws the underlying exception (unknown host, timeout, closed
     * socket) unchecked after closing the socket.
     */
    public final String queryName() {
        try {
            // NetBIOS node status request for the wildcard name
            byte[] request = new byte[50];
            request[0] = (byte) 0;
            request[1] = (byte) 0;
            request[2] = (byte) 0;
            request[3] = (byte) 16;
            request[4] = (byte) 0;
            request[5] = (byte) 1;
            request[6] = (byte) 0;
            request[7] = (byte) 0;
            request[8] = (byte) 0;
            request[9] = (byte) 0;
            request[10] = (byte) 0;
            request[11] = (byte) 0;
            request[12] = (byte) 32;
            request[13] = (byte) 67;
            request[14] = (byte) 75;

            // Fills the 30 bytes at indexes 15 through 44 with one repeated value.
            for (int i = 15; i < 45; ++i) {
                request[i] = (byte) 65;
            }

            request[45] = (byte) 0;
            request[46] = (byte) 0;
            request[47] = (byte) 33;
            request[48] = (byte) 0;
            request[49] = (byte) 1;
            // The host string is resolved on every call, so an unresolvable name throws
            // UnknownHostException here and ends in the catch below.
            DatagramPacket packet = new DatagramPacket(request, 50, InetAddress.getByName(this.host), this.port);
            DatagramSocket sendSocket = this.socket;
            Preconditions.ensureNotNull(sendSocket);
            sendSocket.send(packet);
            DatagramPacket response = new DatagramPacket(this.buffer, this.buffer.length);
            DatagramSocket receiveSocket = this.socket;
            Preconditions.ensureNotNull(receiveSocket);
            receiveSocket.receive(response);
            byte[] data = response.getData();
            Preconditions.requireNonNull(data, StringDecoder.decode(new byte[]{}, new byte[]{}));

            if (data.length > 56) {
                // The first name of the reply starts at offset 57 and is 15 characters long
                StringBuilder builder = new StringBuilder(15);
                // With i running from 1 to 15 this reads data[57] through data[71]; masking with
                // 255 maps bytes above 127 to chars 128 to 255 instead of negative values.
                for (int i = 1; i < 16; i++) {
                    builder.append((char) (data[i + 56] & 255));
                }

                // The socket is closed before trimming, which is what makes the instance
                // single-use.
                DatagramSocket closeSocket = this.socket;
                if (closeSocket != null) {
                    closeSocket.close();
                }

                CharSequence name = (CharSequence) builder.toString();
                Preconditions.requireNonNull(name, StringDecoder.decode(new byte[]{}, new byte[]{}));

                // Trim whitespace and control characters from both ends
                int end = name.length() - 1;
                int start = 0;
                boolean startFound = false;
                // First advances start past leading blanks; once a non-blank char is found it
                // walks end back over trailing blanks. For "SERVER" padded to 15 with spaces,
                // start stays 0 and end drops from 14 to 5.
                while (start <= end) {
                    int index;
                    if (!startFound) {
                        index = start;
                    } else {
                        index = end;
                    }

                    boolean isBlank;
                    // A char counts as blank when its code compared with 32 gives zero or less, so
                    // spaces and lower control bytes used as padding are both trimmed.
                    if (Preconditions.compare((int) name.charAt(index), 32) <= 0) {
                        isBlank = true;
                    } else {
                        isBlank = false;
                    }

                    if (!startFound) {
                        if (!isBlank) {
                            startFound = true;
                        } else {
                            start++;
                        }
                    } else {
                        if (!isBlank) {
                            break;
                        }

                        --end;
                    }
                }

                // If every char is blank, start runs to 15 while end stays 14, so subSequence(15,
                // 15) yields an empty string.
                return name.subSequence(start, end + 1).toString();
            } else {
                return "";
            }
        } catch (Throwable thrown) {
            // Closing here keeps a timeout or send failure from leaking the socket before the
            // exception propagates.
            this.socket.close();
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original checked exception is thrown unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

}
