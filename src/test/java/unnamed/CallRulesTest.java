package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evsafen.voip.platform.BRExt;

import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.ApiServer;

/** The rules under the calls: signal messages, voice packets, the codec and the choice of server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CallJobsTest.DeviceClock.class)
public class CallRulesTest {
	ServerSocket peer;
	OutputStream toClient;

	@Before
	public void freshCall() {
		CallSession.reset();
		CallManager.endCall(true);
	}

	@After
	public void closePeer() throws Exception {
		VoiceEngine.stop();
		if (peer != null) {
			peer.close();
		}
	}

	static void until(String what, Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!done.call()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/** Connects the call signal socket to a peer that plays the server, and starts reading it. */
	CallSignalThread connect() throws Exception {
		if (peer == null) {
			peer = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
		}
		CallManager.socket = new Socket("127.0.0.1", peer.getLocalPort());
		toClient = peer.accept().getOutputStream();
		CallSignalThread thread = new CallSignalThread();
		thread.start();
		return thread;
	}

	void send(String text) throws Exception {
		toClient.write(text.getBytes("UTF-8"));
		toClient.flush();
		Thread.sleep(100);
	}

	/** The last broadcast to the call screen with the code; null while another thread sends one. */
	static Intent lastBroadcast(int what) {
		Intent found = null;
		try {
			for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
				if (BRExt.callUiName.equals(intent.getAction()) && intent.getIntExtra("nofince", 0) == what) {
					found = intent;
				}
			}
		} catch (java.util.ConcurrentModificationException e) {
			return null;
		}
		return found;
	}

	@Test
	public void aMessageEndsAtAnEmptyLineAndMayComeInPieces() throws Exception {
		CallSession.getInstance();
		CallManager.callState = 2;
		connect();
		send("103 Ringing\r\n\r\n102 Ans");
		until("ringing", () -> CallManager.callState == 3);
		send("wered\r\n\r\n");
		until("the answer", () -> CallManager.callState == 4);
		assertTrue(lastBroadcast(5011) != null);
	}

	@Test
	public void twoMessagesInOneReadAreBothHandled() throws Exception {
		CallSession.getInstance();
		CallManager.callState = 2;
		connect();
		send("103 Ringing\r\n\r\n102 Answered\r\n\r\n");
		until("the answer", () -> CallManager.callState == 4);
	}

	@Test
	public void the104MessageStartsVoiceToItsPortOnlyWhileACallIsPending() throws Exception {
		CallSignalThread idle = connect();
		send("104 Port:40000\r\n\r\n");
		until("the idle call to end", () -> !idle.isAlive());
		assertNull(VoiceEngine.getInstance());

		CallSession.getInstance();
		ServerPrefs.lastHost = "127.0.0.1";
		connect();
		send("104 Port:40000\r\n\r\n");
		until("the voice", () -> VoiceEngine.getInstance() != null);
		assertEquals(40000, VoiceEngine.getInstance().sender.remotePort);
		assertEquals("127.0.0.1", VoiceEngine.getInstance().sender.remoteHost);
	}

	static int sequence(byte[] data) {
		CallPacket packet = new CallPacket(47);
		packet.data = data;
		return packet.getSessionId();
	}

	@Test
	public void voicePacketsCarryTheFrameAndThePreviousOneAndAGapIsRebuilt() throws Exception {
		CallManager.callState = 4;
		org.robolectric.shadows.ShadowAudioRecord.setSource(new org.robolectric.shadows.ShadowAudioRecord.AudioRecordSource() {
			public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
				for (int i = 0; i < size; i++) {
					data[offset + i] = (byte) (i * 7);
				}
				CallJobsTest.Device.pace(size);
				return size;
			}
		});
		DatagramSocket server = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
		server.setSoTimeout(5000);
		assertTrue(VoiceEngine.start("127.0.0.1", server.getLocalPort()));
		byte[][] packets = new byte[3][];
		for (int i = 0; i < 3; i++) {
			DatagramPacket packet = new DatagramPacket(new byte[100], 100);
			server.receive(packet);
			assertEquals(47, packet.getLength());
			packets[i] = Arrays.copyOf(packet.getData(), 47);
			assertEquals(0x55, packets[i][0] & 0xff);
			assertEquals(20, packets[i][6]);
			assertEquals(i, sequence(packets[i]));
		}
		assertArrayEquals(new byte[20], Arrays.copyOfRange(packets[0], 27, 47));
		assertArrayEquals(Arrays.copyOfRange(packets[1], 7, 27), Arrays.copyOfRange(packets[2], 27, 47));

		// Packets 0 and 2 reach the far end's receiver; 1 is lost and rebuilt from 2.
		VoiceEngine.stop();
		CallManager.running = true;
		VoiceTransBuffer buffer = new VoiceTransBuffer();
		DatagramSocket far = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
		VoiceEngine engine = new VoiceEngine();
		engine.transBuffer = buffer;
		VoiceEngine.instance = engine;
		VoiceReceiveThread receiver = new VoiceReceiveThread(far);
		receiver.start();
		server.send(new DatagramPacket(packets[0], 47, far.getLocalSocketAddress()));
		server.send(new DatagramPacket(packets[2], 47, far.getLocalSocketAddress()));
		byte[] out = new byte[47];
		for (int seq = 0; seq < 3; seq++) {
			until("packet " + seq, () -> buffer.hasData(out));
			assertEquals(seq, sequence(out));
			assertArrayEquals(Arrays.copyOfRange(packets[seq], 7, 27), Arrays.copyOfRange(out, 7, 27));
		}
		receiver.stopReceiving();
		far.close();
		server.close();
		org.robolectric.shadows.ShadowAudioRecord.clearSource();
	}

	@Test
	public void theServerThatAnswersPingsFastestIsKept() throws Exception {
		ApiServer api = ApiServer.start("src/main/assets/server.properties", "stubs/standin/server-data.json");
		final DatagramSocket slow = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
		Thread echo = new Thread() {
			public void run() {
				byte[] buffer = new byte[10];
				try {
					while (true) {
						DatagramPacket ping = new DatagramPacket(buffer, 10);
						slow.receive(ping);
						Thread.sleep(150);
						slow.send(new DatagramPacket(buffer, 10, ping.getSocketAddress()));
					}
				} catch (Exception e) {
				}
			}
		};
		echo.start();
		try {
			ServerList.servers.clear();
			ServerState far = new ServerState();
			far.host = "127.0.0.1";
			far.port = slow.getLocalPort() - 1;
			ServerState near = new ServerState();
			near.host = "127.0.0.1";
			near.port = ServerConfig.getCallPort();
			ServerList.servers.add(far);
			ServerList.servers.add(near);
			ServerPrefs.lastPort = far.port;
			new ServerList().pickServer();
			assertEquals(near.port, ServerPrefs.lastPort);
			assertTrue(far.latency >= 6 * 150);
		} finally {
			slow.close();
			api.stop();
		}
	}
}
