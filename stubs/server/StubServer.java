package server;

import java.io.*;
import java.math.BigInteger;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.*;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.*;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import javax.net.ssl.*;

/**
 * Stand-in for every host the app and its SDKs call (the app's backend on *.example, image and page
 * hosts, the qiniu zone and upload hosts). One server on 127.0.0.1 acting as an HTTP proxy: it answers
 * absolute-URI requests and CONNECT (terminating TLS with a certificate for the requested host, signed
 * by a CA it makes at start). The app's URLs stay as written; the JVM proxy properties point them here.
 * Answers come from {@link Api} (in memory) and data.json (read-only content).
 */
public final class StubServer {
	private static StubServer running;

	final Api api = new Api();
	private final ServerSocket listener;
	private final KeyPair caKeys, hostKeys;
	private final X509Certificate ca;
	private final Map<String, SSLContext> contexts = new HashMap<>();

	private StubServer(int port) throws Exception {
		KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
		gen.initialize(2048);
		caKeys = gen.generateKeyPair();
		hostKeys = gen.generateKeyPair();
		ca = cert("Stub Server CA", caKeys.getPublic(), der(0x30, oid("2.5.29.19"), der(1, new byte[]{-1}),
				der(4, der(0x30, der(1, new byte[]{-1})))));
		listener = new ServerSocket(port, 50, java.net.InetAddress.getByName("127.0.0.1"));
		Thread t = new Thread(this::accept, "stub-server");
		t.setDaemon(true);
		t.start();
	}

	/** Starts the server once (a free port) and returns its port. */
	public static synchronized int start() throws Exception {
		if (running == null) {
			running = new StubServer(0);
			log("listening on 127.0.0.1:" + running.listener.getLocalPort());
		}
		return running.listener.getLocalPort();
	}

	/** Points http.proxyHost/Port and https.proxyHost/Port of this JVM at the server. */
	public static void setProxyProperties() throws Exception {
		String port = String.valueOf(start());
		for (String scheme : new String[]{"http", "https"}) {
			System.setProperty(scheme + ".proxyHost", "127.0.0.1");
			System.setProperty(scheme + ".proxyPort", port);
		}
	}

	/**
	 * Makes this JVM trust the server's CA: the default SSLContext, HttpsURLConnection's default
	 * factory, and the default trust store (javax.net.ssl.trustStore, read by OkHttp and Conscrypt).
	 */
	public static void installTrust() throws Exception {
		start();
		KeyStore store = KeyStore.getInstance("PKCS12");
		store.load(null, null);
		store.setCertificateEntry("stub-ca", running.ca);
		File file = File.createTempFile("stub-ca", ".p12");
		file.deleteOnExit();
		try (OutputStream out = new FileOutputStream(file)) {
			store.store(out, "stubserver".toCharArray());
		}
		System.setProperty("javax.net.ssl.trustStore", file.getPath());
		System.setProperty("javax.net.ssl.trustStorePassword", "stubserver");
		System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
		// NIST curves only: the JDK's x25519 key generation fails once Conscrypt (Robolectric's) is the first provider
		System.setProperty("jdk.tls.namedGroups", "secp256r1,secp384r1");
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(store);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(null, tmf.getTrustManagers(), null);
		// the JDK's TLS tables (named groups) are built now, while its own providers answer: once Robolectric
		// puts Conscrypt first (a test's Application), building them fails on the binary-field curves
		context.createSSLEngine();
		SSLContext.setDefault(context);
		HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
	}

	/** The last SMS code sent to this mobile number (also printed to the log), or null. */
	public static String smsCode(String mobile) {
		synchronized (running.api) {
			return running.api.codes.get(mobile);
		}
	}

	/** A copy of the stored user with this id (null if none), for a test to read back. */
	public static org.json.JSONObject user(long id) {
		synchronized (running.api) {
			org.json.JSONObject u = running.api.users.get(id);
			try {
				return u == null ? null : new org.json.JSONObject(u.toString());
			} catch (org.json.JSONException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** The feedback received so far ({uid, content, time} each), for a test to read back. */
	public static List<org.json.JSONObject> feedback() {
		synchronized (running.api) {
			return new ArrayList<>(running.api.feedback);
		}
	}

	/** The user id a client id was last uploaded with (-1 without one), or null if it never was. */
	public static Long cidUser(String cid) {
		synchronized (running.api) {
			return running.api.cids.get(cid);
		}
	}

	/** Runs the server alone: {@code java -cp <test classpath> server.StubServer [port]}. */
	public static void main(String[] args) throws Exception {
		running = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		log("listening on 127.0.0.1:" + running.listener.getLocalPort()
				+ " (use it as the HTTP and HTTPS proxy; its TLS certificates are self-signed)");
		Thread.currentThread().join();
	}

	static void log(String line) {
		System.out.println("[stub-server] " + line);
	}

	/** Real time: Robolectric turns System.currentTimeMillis() in instrumented classes into its paused clock. */
	static long now() {
		return Instant.now().toEpochMilli();
	}

	private void accept() {
		while (true) {
			try {
				Socket s = listener.accept();
				Thread t = new Thread(() -> serve(s), "stub-server-conn");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void serve(Socket socket) {
		try (Socket s = socket) {
			InputStream in = new BufferedInputStream(s.getInputStream());
			String line = readLine(in);
			if (line != null && line.startsWith("CONNECT ")) {
				String authority = line.split(" ")[1];
				String host = authority.contains(":") ? authority.substring(0, authority.lastIndexOf(':')) : authority;
				readHeaders(in);
				s.getOutputStream().write("HTTP/1.1 200 Connection Established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
				s.getOutputStream().flush();
				// Every host's certificate carries the same key and chains only to the CA made at
				// start, not to a public CA as the real hosts' do, so a client accepts it only
				// after installTrust or its own trust of that CA.
				SSLSocket tls = (SSLSocket) context(host).getSocketFactory().createSocket(s, host, s.getPort(), true);
				tls.setUseClientMode(false);
				InputStream tin = new BufferedInputStream(tls.getInputStream());
				exchange(tin, tls.getOutputStream(), readLine(tin), "https", host);
			} else {
				exchange(in, s.getOutputStream(), line, "http", null);
			}
		} catch (Exception e) {
			if (!(e instanceof EOFException || e instanceof java.net.SocketException || e instanceof SSLException)) {
				log("connection failed: " + e);
			}
		}
	}

	/** Answers the requests of one connection (keep-alive) until it closes. */
	private void exchange(InputStream in, OutputStream out, String line, String scheme, String tunnelHost) throws Exception {
		for (; line != null; line = readLine(in)) {
			if (line.isEmpty()) {
				continue;
			}
			String[] parts = line.split(" ");
			Req q = new Req();
			q.method = parts[0];
			q.headers = readHeaders(in);
			q.body = readBody(in, q.headers);
			String target = parts[1];
			if (target.contains("://")) {
				target = target.substring(target.indexOf("://") + 3);
				int slash = target.indexOf('/');
				q.host = slash < 0 ? target : target.substring(0, slash);
				target = slash < 0 ? "/" : target.substring(slash);
			} else {
				q.host = tunnelHost != null ? tunnelHost : q.headers.getOrDefault("host", "");
			}
			q.host = q.host.replaceAll(":\\d+$", "").toLowerCase(Locale.ROOT);
			int mark = target.indexOf('?');
			q.path = mark < 0 ? target : target.substring(0, mark);
			q.query = mark < 0 ? "" : target.substring(mark + 1);
			Resp r;
			try {
				r = api.handle(q);
			} catch (Exception e) {
				log("failed: " + e);
				r = Resp.json(500, Api.err(500, "服务器错误"));
			}
			log(q.method + " " + scheme + "://" + q.host + target + " -> " + r.status);
			// Every status but 200 is sent with the reason phrase "Error", where real servers send
			// the status's own phrase, such as "Not Found".
			StringBuilder head = new StringBuilder("HTTP/1.1 " + r.status + (r.status == 200 ? " OK" : " Error") + "\r\n");
			head.append("Content-Type: ").append(r.type).append("\r\nContent-Length: ").append(r.body.length).append("\r\n");
			for (Map.Entry<String, String> h : r.headers.entrySet()) {
				head.append(h.getKey()).append(": ").append(h.getValue()).append("\r\n");
			}
			out.write(head.append("\r\n").toString().getBytes(StandardCharsets.UTF_8));
			if (!q.method.equals("HEAD")) {
				out.write(r.body);
			}
			out.flush();
			// The connection stays open after each answer unless the request says "Connection:
			// close", whatever its HTTP version; an HTTP/1.0 server would close by default.
			if ("close".equalsIgnoreCase(q.headers.get("connection"))) {
				return;
			}
		}
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) != '\n') {
			if (c < 0) {
				return b.size() == 0 ? null : b.toString("UTF-8");
			}
			if (c != '\r') {
				b.write(c);
			}
		}
		return b.toString("UTF-8");
	}

	private static Map<String, String> readHeaders(InputStream in) throws IOException {
		Map<String, String> h = new HashMap<>();
		for (String l = readLine(in); l != null && !l.isEmpty(); l = readLine(in)) {
			int c = l.indexOf(':');
			if (c > 0) {
				h.put(l.substring(0, c).trim().toLowerCase(Locale.ROOT), l.substring(c + 1).trim());
			}
		}
		return h;
	}

	private static byte[] readBody(InputStream in, Map<String, String> h) throws IOException {
		DataInputStream data = new DataInputStream(in);
		if ("chunked".equalsIgnoreCase(h.get("transfer-encoding"))) {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			for (int n; (n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in)) {
				byte[] chunk = new byte[n];
				data.readFully(chunk);
				b.write(chunk);
			}
			for (String l = readLine(in); l != null && !l.isEmpty(); l = readLine(in)) {
				// trailers
			}
			return b.toByteArray();
		}
		// A request with "Expect: 100-continue" gets no interim 100 answer here, unlike a real
		// HTTP/1.1 server, so the body is read only once the client sends it unasked.
		byte[] body = new byte[Integer.parseInt(h.getOrDefault("content-length", "0"))];
		data.readFully(body);
		return body;
	}

	/** TLS for one host: a certificate naming the host, signed by the CA. */
	private synchronized SSLContext context(String host) throws Exception {
		SSLContext c = contexts.get(host);
		if (c == null) {
			byte[] san = der(0x30, oid("2.5.29.17"), der(4, der(0x30, der(0x82, host.getBytes(StandardCharsets.US_ASCII)))));
			X509Certificate leaf = cert(host, hostKeys.getPublic(), san);
			KeyStore ks = KeyStore.getInstance("PKCS12");
			ks.load(null, null);
			char[] pw = "stubserver".toCharArray();
			ks.setKeyEntry("host", hostKeys.getPrivate(), pw, new Certificate[]{leaf, ca});
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, pw);
			c = SSLContext.getInstance("TLS");
			c.init(kmf.getKeyManagers(), null, null);
			contexts.put(host, c);
		}
		return c;
	}

	/** An X.509 v3 certificate (DER written out by hand) for the subject, signed by the CA key. */
	private X509Certificate cert(String subject, PublicKey key, byte[] extension) throws Exception {
		byte[] alg = der(0x30, oid("1.2.840.113549.1.1.11"), new byte[]{5, 0});
		long t = now();
		byte[] tbs = der(0x30, der(0xa0, der(2, new byte[]{2})), der(2, new BigInteger(63, new Random()).toByteArray()), alg,
				name("Stub Server CA"), der(0x30, time(t - 86400000L), time(t + 3650L * 86400000L)), name(subject),
				key.getEncoded(), der(0xa3, der(0x30, extension)));
		Signature sig = Signature.getInstance("SHA256withRSA");
		sig.initSign(caKeys.getPrivate());
		sig.update(tbs);
		byte[] der = der(0x30, tbs, alg, der(3, new byte[]{0}, sig.sign()));
		return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
	}

	private static byte[] name(String cn) {
		return der(0x30, der(0x31, der(0x30, oid("2.5.4.3"), der(0x0c, cn.getBytes(StandardCharsets.UTF_8)))));
	}

	private static byte[] time(long ms) {
		SimpleDateFormat f = new SimpleDateFormat("yyMMddHHmmss'Z'");
		f.setTimeZone(TimeZone.getTimeZone("UTC"));
		return der(0x17, f.format(new Date(ms)).getBytes(StandardCharsets.US_ASCII));
	}

	private static byte[] oid(String dotted) {
		String[] p = dotted.split("\\.");
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		o.write(40 * Integer.parseInt(p[0]) + Integer.parseInt(p[1]));
		for (int i = 2; i < p.length; i++) {
			long v = Long.parseLong(p[i]);
			int k = 0;
			byte[] t = new byte[10];
			do {
				t[k++] = (byte) (v & 0x7f);
				v >>= 7;
			} while (v > 0);
			for (int j = k - 1; j >= 0; j--) {
				o.write(t[j] | (j > 0 ? 0x80 : 0));
			}
		}
		return der(6, o.toByteArray());
	}

	private static byte[] der(int tag, byte[]... parts) {
		ByteArrayOutputStream v = new ByteArrayOutputStream();
		for (byte[] p : parts) {
			v.writeBytes(p);
		}
		int n = v.size();
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		o.write(tag);
		if (n < 128) {
			o.write(n);
		} else {
			int k = n < 256 ? 1 : n < 65536 ? 2 : 3;
			o.write(0x80 | k);
			for (int i = k - 1; i >= 0; i--) {
				o.write(n >> (8 * i));
			}
		}
		o.writeBytes(v.toByteArray());
		return o.toByteArray();
	}

	/** A plain PNG of w x h pixels: a colour band shading to white, the colour taken from the seed. */
	static byte[] png(int w, int h, String seed) {
		int rgb = seed.hashCode() & 0x7f7f7f | 0x404040;
		try {
			ByteArrayOutputStream raw = new ByteArrayOutputStream();
			try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
				for (int y = 0; y < h; y++) {
					z.write(0);
					for (int x = 0; x < w; x++) {
						for (int shift = 16; shift >= 0; shift -= 8) {
							int c = rgb >> shift & 0xff;
							z.write(c + (255 - c) * y / (2 * h));
						}
					}
				}
			}
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			png.write(new byte[]{-119, 'P', 'N', 'G', 13, 10, 26, 10});
			ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
			DataOutputStream d = new DataOutputStream(ihdr);
			d.writeInt(w);
			d.writeInt(h);
			d.write(new byte[]{8, 2, 0, 0, 0});
			chunk(png, "IHDR", ihdr.toByteArray());
			chunk(png, "IDAT", raw.toByteArray());
			chunk(png, "IEND", new byte[0]);
			return png.toByteArray();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
		DataOutputStream d = new DataOutputStream(png);
		d.writeInt(data.length);
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		d.write(t);
		d.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		d.writeInt((int) crc.getValue());
	}

	/** One request as the proxy received it. */
	static final class Req {
		String method, host, path, query;
		Map<String, String> headers;
		byte[] body;

		String param(String name) {
			for (String p : query.split("&")) {
				if (p.startsWith(name + "=")) {
					return p.substring(name.length() + 1);
				}
			}
			return null;
		}
	}

	/** One answer. */
	static final class Resp {
		int status = 200;
		String type;
		byte[] body;
		Map<String, String> headers = new LinkedHashMap<>();

		Resp(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}

		static Resp json(int status, Object json) {
			return new Resp(status, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
		}

		static Resp html(String title, String body) {
			String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
					+ title + "</h1>" + body + "</body></html>";
			return new Resp(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
		}
	}
}
