/*
 * Part of the backend replacement (see BackendServer): stands in for the rope-skipping 4G gateway.
 * A websocket server (Java-WebSocket) on 127.0.0.1 that pushes each rope's state as the match
 * screen reads it: {"msg":"<RopeWebBean as JSON>"} with deviceId, batchno, connected, state, time,
 * count and capacity. The ropes are simulated: they enter and connect on the enter action, count
 * at their seeded pace from the real start action on, and report their final count when the test
 * time is over or on the stop action. One tick of the clock is one second of a test.
 */
package backend;

import com.google.gson.JsonObject;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class RopeGateway extends WebSocketServer {

    /** A rope as seeded: its pace and battery. */
    public static final class Rope {
        public String deviceId;
        public double jumpsPerSecond = 2.0;
        public int capacity = 100;
    }

    /** A batch under test: its ropes, the test length and the seconds gone. */
    private final class Batch {
        final String batchNo;
        final List<String> deviceIds;
        final int testTime;
        int elapsed;
        ScheduledFuture<?> ticking;

        Batch(String batchNo, List<String> deviceIds, int testTime) {
            this.batchNo = batchNo;
            this.deviceIds = deviceIds;
            this.testTime = testTime;
        }

        int count(String deviceId) {
            return (int) Math.floor(rope(deviceId).jumpsPerSecond * elapsed);
        }
    }

    private final Map<String, Rope> ropes;
    private final Map<String, Batch> running = new ConcurrentHashMap<>();
    private final ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "rope-gateway-clock");
        t.setDaemon(true);
        return t;
    });
    private final CountDownLatch started = new CountDownLatch(1);
    private volatile long tickMillis = 1000;

    RopeGateway(Map<String, Rope> ropes) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        this.ropes = ropes;
        setReuseAddr(true);
    }

    /** Starts listening; returns once the port is bound. */
    RopeGateway startAndWait() throws InterruptedException {
        start();
        started.await(10, TimeUnit.SECONDS);
        return this;
    }

    /** The address the app connects to, followed by the batch number. */
    String url() {
        return "ws://127.0.0.1:" + getPort() + "/rope/";
    }

    /** How long one second of a test lasts here (tests shorten it). */
    public void setTickMillis(long millis) {
        tickMillis = millis;
    }

    /** Whether the batch's ropes are counting. */
    public boolean isRunning(String batchNo) {
        return running.containsKey(batchNo);
    }

    private Rope rope(String deviceId) {
        Rope r = ropes.get(deviceId);
        if (r == null) {
            r = new Rope();
            r.deviceId = deviceId;
        }
        return r;
    }

    /** Enter action: each rope reports that it entered (00), then that it is connected (10, time 0). */
    void enter(String batchNo, List<String> deviceIds) {
        for (String id : deviceIds) {
            push(batchNo, id, 0, 0, 0, 0);
        }
        for (String id : deviceIds) {
            push(batchNo, id, 1, 0, 0, 0);
        }
    }

    /** Real start action: the ropes start counting (a repeated start changes nothing). */
    void start(String batchNo, List<String> deviceIds, int testTime) {
        if (testTime <= 0 || running.containsKey(batchNo)) {
            return;
        }
        Batch batch = new Batch(batchNo, new ArrayList<>(deviceIds), testTime);
        running.put(batchNo, batch);
        batch.ticking = clock.scheduleAtFixedRate(() -> tick(batch), tickMillis, tickMillis, TimeUnit.MILLISECONDS);
    }

    /** Stop action: the ropes stop and report their counts as final. */
    void stop(String batchNo) {
        Batch batch = running.get(batchNo);
        if (batch != null) {
            finish(batch);
        }
    }

    private synchronized void tick(Batch batch) {
        if (running.get(batch.batchNo) != batch) {
            return;
        }
        batch.elapsed++;
        int remaining = batch.testTime - batch.elapsed;
        if (remaining <= 0) {
            finish(batch);
            return;
        }
        for (String id : batch.deviceIds) {
            push(batch.batchNo, id, 1, 0, remaining, batch.count(id));
        }
    }

    private synchronized void finish(Batch batch) {
        if (!running.remove(batch.batchNo, batch)) {
            return;
        }
        batch.ticking.cancel(false);
        for (String id : batch.deviceIds) {
            push(batch.batchNo, id, 1, 1, 0, batch.count(id));
        }
    }

    /** Sends one rope reading to every connected client. */
    public void push(String batchNo, String deviceId, int connected, int state, int time, int count) {
        JsonObject bean = new JsonObject();
        bean.addProperty("deviceId", deviceId);
        bean.addProperty("batchno", batchNo);
        bean.addProperty("connected", connected);
        bean.addProperty("state", state);
        bean.addProperty("time", time);
        bean.addProperty("count", count);
        bean.addProperty("capacity", rope(deviceId).capacity);
        JsonObject frame = new JsonObject();
        frame.addProperty("msg", bean.toString());
        broadcast(frame.toString());
    }

    /** Stops the clock and the socket server. */
    public void shutdown() {
        clock.shutdownNow();
        try {
            stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }
}
