// Stand-in for the call server: TCP call signalling, UDP voice in which the callee echoes the caller, UDP ping echo; calls are charged on the stand-in API server.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each signal the app sends is a command line, "name:value" lines and an empty line (see the
 * DataTransCode stand-in); each answer is a three-digit code and a reason, ended by an empty line,
 * in a write of its own. A READY that the caller's account allows is answered with 101 (trying),
 * 103 (ringing), 104 with the voice port, and after the ring time 102 (answered). The callee sends
 * back each 47-byte voice packet of the caller to the address that it came from. The call is
 * charged when it ends, by the started minute at the API server's rate; when the money runs out
 * the callee hangs up (110). Pings to the port above the call port are echoed.
 */
public class CallServer {
    static final long RING_MILLIS = 1500;
    static final long PAUSE_MILLIS = 200;

    final ApiServer api;
    final ServerSocket signal;
    final DatagramSocket ping;
    final List<Socket> lines = Collections.synchronizedList(new ArrayList<Socket>());
    /** One line for each call that ended: caller, callee, seconds talked, cents charged and the keys pressed. */
    public final List<String> records = Collections.synchronizedList(new ArrayList<String>());

    CallServer(ApiServer api) throws IOException {
        this.api = api;
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        signal = new ServerSocket(api.callPort, 50, loopback);
        ping = new DatagramSocket(api.callPort + 1, loopback);
    }

    static CallServer start(ApiServer api) throws IOException {
        final CallServer server = new CallServer(api);
        daemon(new Runnable() {
            public void run() {
                server.accept();
            }
        });
        daemon(new Runnable() {
            public void run() {
                echo(server.ping, 10);
            }
        });
        System.out.println("Stand-in call server at " + api.callHost + ":" + api.callPort);
        return server;
    }

    public void stop() {
        close(signal);
        ping.close();
        synchronized (lines) {
            for (Socket line : lines) close(line);
        }
    }

    static void daemon(Runnable task) {
        Thread thread = new Thread(task);
        thread.setDaemon(true);
        thread.start();
    }

    static void close(java.io.Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException e) {
        }
    }

    void accept() {
        while (!signal.isClosed()) {
            try {
                final Socket socket = signal.accept();
                lines.add(socket);
                daemon(new Runnable() {
                    public void run() {
                        new Call(socket).serve();
                    }
                });
            } catch (IOException e) {
                return;
            }
        }
    }

    /**
     * Sends each datagram back to where it came from, only those of the given length when it is
     * above 0, until the socket closes.
     */
    static void echo(DatagramSocket socket, int length) {
        byte[] buffer = new byte[512];
        while (!socket.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                if (length <= 0 || packet.getLength() == length) {
                    socket.send(new DatagramPacket(buffer, packet.getLength(), packet.getSocketAddress()));
                }
            } catch (IOException e) {
                if (socket.isClosed()) return;
            }
        }
    }

    /**
     * The code that refuses the caller, or 0 when the call may go on: 105 an unknown account or
     * wrong password, 112 an expired account, 108 a callee that is no phone number, 113 no bound
     * phone to show as the caller ID, 107 a negative balance, 106 less money than a minute costs.
     */
    int refusal(ApiServer.User user, String password, String callee, long now) {
        if (user == null || !user.password.equals(password)) return 105;
        if (user.basicUntil < now) return 112;
        if (!callee.equals("5007") && !callee.matches("(\\+|00)?[1-9][0-9]{5,17}")) return 108;
        if (user.phone == null) return 113;
        if (user.basic < 0) return 107;
        if (money(user, now) < api.price(callee)) return 106;
        return 0;
    }

    static long money(ApiServer.User user, long now) {
        return (user.giftUntil >= now ? user.gift : 0) + (user.basicUntil >= now ? user.basic : 0);
    }

    static final Map<Integer, String> REASONS = new HashMap<Integer, String>();

    static {
        REASONS.put(101, "Trying");
        REASONS.put(102, "Answered");
        REASONS.put(103, "Ringing");
        REASONS.put(105, "Not logged in");
        REASONS.put(106, "Balance too low");
        REASONS.put(107, "Balance negative");
        REASONS.put(108, "Bad number");
        REASONS.put(110, "Hung up");
        REASONS.put(112, "Account disabled");
        REASONS.put(113, "No caller ID");
    }

    /** One signalling connection and the call on it. */
    class Call {
        final Socket socket;
        OutputStream out;
        ApiServer.User user;
        String callee;
        DatagramSocket voice;
        long answered, limit;
        final StringBuilder keys = new StringBuilder();
        boolean ended;

        Call(Socket socket) {
            this.socket = socket;
        }

        void serve() {
            try {
                out = socket.getOutputStream();
                InputStream in = socket.getInputStream();
                StringBuilder text = new StringBuilder();
                byte[] buffer = new byte[256];
                for (int n = in.read(buffer); n > 0 && !ended; n = in.read(buffer)) {
                    text.append(new String(buffer, 0, n, StandardCharsets.UTF_8));
                    for (int end = text.indexOf("\r\n\r\n"); end >= 0 && !ended; end = text.indexOf("\r\n\r\n")) {
                        String message = text.substring(0, end);
                        text.delete(0, end + 4);
                        handle(message.split("\r\n"));
                    }
                }
            } catch (IOException e) {
            }
            end();
            lines.remove(socket);
            close(socket);
        }

        void handle(String[] lines) throws IOException {
            Map<String, String> fields = new HashMap<String, String>();
            for (int i = 1; i < lines.length; i++) {
                int colon = lines[i].indexOf(':');
                if (colon > 0) fields.put(lines[i].substring(0, colon), lines[i].substring(colon + 1));
            }
            if (lines[0].equals("READY") && callee == null) {
                ready(fields.get("account"), fields.get("password"), String.valueOf(fields.get("callee")));
            } else if (lines[0].equals("INPUT") && fields.get("digit") != null) {
                keys.append(fields.get("digit"));
            } else if (lines[0].equals("BYE")) {
                end();
            }
        }

        void ready(String account, String password, String callee) throws IOException {
            long now = System.currentTimeMillis();
            int refused;
            synchronized (api) {
                user = api.users.get(account);
                refused = refusal(user, password, callee, now);
            }
            if (refused != 0) {
                send(refused, "");
                ended = true;
                return;
            }
            this.callee = callee;
            voice = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
            daemon(new Runnable() {
                public void run() {
                    echo(voice, 47);
                }
            });
            daemon(new Runnable() {
                public void run() {
                    progress();
                }
            });
        }

        /** The callee's side: ringing, the voice port, the answer, and the hang-up when the money is spent. */
        void progress() {
            try {
                send(101, "");
                pause(PAUSE_MILLIS);
                send(103, "");
                pause(PAUSE_MILLIS);
                send(104, "Port:" + voice.getLocalPort());
                pause(RING_MILLIS);
                synchronized (api) {
                    if (ended) return;
                    answered = System.currentTimeMillis();
                    long price = api.price(callee);
                    limit = price == 0 ? Long.MAX_VALUE : answered + money(user, answered) / price * 60000;
                }
                send(102, "");
                while (!ended && System.currentTimeMillis() < limit) pause(PAUSE_MILLIS);
                if (!ended) {
                    send(110, "");
                    end();
                }
            } catch (IOException e) {
                end();
            }
        }

        void pause(long millis) {
            try {
                Thread.sleep(millis);
            } catch (InterruptedException e) {
            }
        }

        synchronized void send(int code, String text) throws IOException {
            if (ended) return;
            String reason = REASONS.containsKey(code) ? " " + REASONS.get(code) : "";
            out.write((code + (text.isEmpty() ? reason : " " + text) + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
        }

        /** Charges the started minutes since the answer, gift money first, once. */
        void end() {
            synchronized (api) {
                if (ended && voice == null) return;
                ended = true;
                if (voice == null) return;
                voice.close();
                voice = null;
                long now = System.currentTimeMillis();
                long seconds = answered == 0 ? 0 : (Math.min(now, limit) - answered + 999) / 1000;
                ApiServer.Call call = new ApiServer.Call();
                call.number = callee;
                call.time = answered == 0 ? now : answered;
                call.charge = (seconds + 59) / 60 * api.price(callee);
                call.fromGift = Math.min(user.giftUntil >= now ? user.gift : 0, call.charge);
                call.token = api.newToken();
                user.gift -= call.fromGift;
                user.basic -= call.charge - call.fromGift;
                user.calls.add(call);
                String record = user.account + " " + callee + " " + seconds + "s " + ApiServer.money(call.charge) + " keys:" + keys;
                records.add(record);
                System.out.println("[call] " + record);
            }
        }
    }
}
