/*
 * Keeps one JSON tree in memory for all connections, plus a set of listened paths for each open
 * connection, added on open and dropped on close. Message handlers, get and writes run under the
 * object's lock, so a test calling get sees each put whole. A put is stored first; then every
 * listened path that lies within it or holds it is sent again with its full current value, and the
 * writer gets its ok last.
 */
package firebaseserver;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

/**
 * STAND-IN for the Firebase realtime database, which can't be had here. A small server on this
 * machine that the real Firebase client talks to over its WebSocket protocol: an in-memory JSON
 * tree that answers each listen with the data at its path, stores puts, pushes changes to the
 * listeners of the paths they touch and replies ok to every request. It knows only what the app's
 * calls send (stats, listen, unlisten, put); the client's keep-alives are ignored.
 */
public class FirebaseStandInServer extends WebSocketServer {
	private final ObjectMapper json = new ObjectMapper();
	private final Map<String, Object> root = new LinkedHashMap<String, Object>();
	private final Map<WebSocket, Set<String>> listens = new HashMap<WebSocket, Set<String>>();
	private final CountDownLatch started = new CountDownLatch(1);
	private final Timer writeCheck = new Timer("firebase-standin-writes", true);

	public FirebaseStandInServer(int port) {
		super(new InetSocketAddress("localhost", port));
		setTcpNoDelay(true);
		setReuseAddr(true);
	}

	/**
	 * Starts the server and waits until it listens. A reply sent from a worker thread while the
	 * selector finishes a write can stay queued, so queued data is flushed every 20 ms.
	 */
	@Override
	public void start() {
		super.start();
		try {
			started.await();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		writeCheck.schedule(new TimerTask() {
			@Override
			public void run() {
				for (WebSocket conn : getConnections()) {
					if (conn.hasBufferedData()) {
						onWriteDemand(conn);
					}
				}
			}
		}, 20, 20);
	}

	@Override
	public void stop(int timeout) throws InterruptedException {
		writeCheck.cancel();
		super.stop(timeout);
	}

	/**
	 * The value stored at a path such as "/Pixel/name": a Map, a String, a Number, a Boolean, or
	 * null when nothing is there.
	 */
	public synchronized Object get(String path) {
		Object node = root;
		for (String key : keys(path)) {
			if (!(node instanceof Map)) {
				return null;
			}
			node = ((Map<?, ?>) node).get(key);
		}
		return node;
	}

	@Override
	public void onStart() {
		started.countDown();
	}

	@Override
	public synchronized void onOpen(WebSocket conn, ClientHandshake handshake) {
		listens.put(conn, new HashSet<String>());
		Map<String, Object> hello = new LinkedHashMap<String, Object>();
		hello.put("ts", System.currentTimeMillis());
		hello.put("v", "5");
		hello.put("h", handshake.getFieldValue("Host"));
		hello.put("s", UUID.randomUUID().toString());
		send(conn, message("c", frame("t", "h", "d", hello)));
	}

	@Override
	public synchronized void onClose(WebSocket conn, int code, String reason, boolean remote) {
		listens.remove(conn);
	}

	@Override
	public synchronized void onMessage(WebSocket conn, String text) {
		if (!text.startsWith("{")) {
			return; // keep-alive "0"
		}
		Map<?, ?> request;
		try {
			request = json.readValue(text, Map.class);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		if (!"d".equals(request.get("t"))) {
			return;
		}
		Map<?, ?> data = (Map<?, ?>) request.get("d");
		Map<?, ?> body = (Map<?, ?>) data.get("b");
		String path = body == null ? null : (String) body.get("p");
		String action = (String) data.get("a");
		if ("q".equals(action)) {
			listens.get(conn).add(path);
			push(conn, path);
		} else if ("n".equals(action)) {
			listens.get(conn).remove(path);
		} else if ("p".equals(action)) {
			put(path, body.get("d"));
			for (Map.Entry<WebSocket, Set<String>> entry : listens.entrySet()) {
				for (String listened : entry.getValue()) {
					if (overlap(listened, path)) {
						push(entry.getKey(), listened);
					}
				}
			}
		}
		Map<String, Object> ok = frame("s", "ok", "d", new LinkedHashMap<String, Object>());
		send(conn, message("d", frame("r", data.get("r"), "b", ok)));
	}

	@Override
	public void onError(WebSocket conn, Exception e) {
		e.printStackTrace();
		started.countDown();
	}

	private void push(WebSocket conn, String path) {
		send(conn, message("d", frame("a", "d", "b", frame("p", path, "d", get(path)))));
	}

	/**
	 * Stores value at path; null deletes it, with the parents it leaves empty.
	 */
	@SuppressWarnings("unchecked")
	private void put(String path, Object value) {
		List<String> keys = keys(path);
		if (keys.isEmpty()) {
			root.clear();
			if (value instanceof Map) {
				root.putAll((Map<String, Object>) value);
			}
			return;
		}
		List<Map<String, Object>> parents = new ArrayList<Map<String, Object>>();
		Map<String, Object> node = root;
		for (String key : keys.subList(0, keys.size() - 1)) {
			parents.add(node);
			Object child = node.get(key);
			if (!(child instanceof Map)) {
				child = new LinkedHashMap<String, Object>();
				node.put(key, child);
			}
			node = (Map<String, Object>) child;
		}
		String last = keys.get(keys.size() - 1);
		if (value != null) {
			node.put(last, value);
			return;
		}
		node.remove(last);
		for (int i = parents.size() - 1; i >= 0 && node.isEmpty(); i--) {
			parents.get(i).remove(keys.get(i));
			node = parents.get(i);
		}
	}

	private static List<String> keys(String path) {
		List<String> keys = new ArrayList<String>();
		for (String key : Arrays.asList(path.split("/"))) {
			if (!key.isEmpty()) {
				keys.add(key);
			}
		}
		return keys;
	}

	/**
	 * Whether a change at one path touches the data at the other: one lies within the other.
	 */
	private static boolean overlap(String a, String b) {
		List<String> x = keys(a);
		List<String> y = keys(b);
		int n = Math.min(x.size(), y.size());
		return x.subList(0, n).equals(y.subList(0, n));
	}

	private static Map<String, Object> frame(String k1, Object v1, String k2, Object v2) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put(k1, v1);
		map.put(k2, v2);
		return map;
	}

	private static Map<String, Object> message(String type, Object data) {
		return frame("t", type, "d", data);
	}

	private void send(WebSocket conn, Map<String, Object> message) {
		try {
			conn.send(json.writeValueAsString(message));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
