/*
 * Checks two pieces of behaviour through small local fixtures. The first two tests run
 * ConnectionOpener against an in-process HTTP server on a free port. They count the requests it
 * sends, or capture System.err to see that failures are printed rather than thrown. The last two
 * tests build FunctionCallNode trees, pass them to EpochSecondsToMicros and compare the printed
 * results.
 */
package GaltaRa;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class GaltaRaTest {
    @Test
    public void connectCallsTheEndpointOnce() throws Exception {
        // Each request's query string is recorded, so the list size counts calls and its content
        // shows what was sent.
        List<String> queries = new ArrayList<>();
        // Port 0 lets the system pick a free port, which is read back later through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            queries.add(exchange.getRequestURI().getQuery());
            // A length of -1 sends the 200 status with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            ConnectionOpener opener = new ConnectionOpener();
            // No endpoint is set yet, and the single expected entry shows that this call sends
            // nothing.
            opener.connect();
            opener.setEndpoint("localhost", server.getAddress().getPort(), "a=1", false);
            opener.connect();
            // A second connect to the same endpoint must not call again, so the list stays at one
            // query.
            opener.connect();
            assertEquals(List.of("a=1"), queries);
        } finally {
            // Stopping in finally frees the port even when the assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void failuresAreLoggedNotThrown() throws Exception {
        // Opening and then closing a ServerSocket yields a port with no listener, so connecting to
        // it is refused.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        PrintStream err = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        // Autoflush puts each printed line in the buffer as it is written; the original stream is
        // put back in finally.
        System.setErr(new PrintStream(captured, true));
        try {
            ConnectionOpener opener = new ConnectionOpener();
            opener.setEndpoint("localhost", closedPort, "a=1", false);
            opener.connect();
            opener.setEndpoint("localhost", server.getAddress().getPort(), "a=1", false);
            opener.connect();
        } finally {
            System.setErr(err);
            server.stop(0);
        }
        // Exactly two lines are expected, one for the refused connection and one for the 500
        // answer, and neither connect call may throw.
        String[] lines = captured.toString().trim().split("\n");
        assertEquals(2, lines.length);
        assertTrue(lines[0], lines[0].startsWith("ConnectorException: Could not connect to http://localhost:" + closedPort));
        assertTrue(lines[1], lines[1].endsWith("HTTP 500 Internal Server Error"));
    }

    private static FunctionCallNode call(ExpressionNode... arguments) {
        return new FunctionCallNode("name", new NodeList(arguments));
    }

    private static LiteralNode literal(LiteralType type, String text) {
        return new LiteralNode(new Literal(type, text));
    }

    @Test
    public void secondsBecomeMicrosUnlessFlagged() throws Exception {
        EpochSecondsToMicros translator = new EpochSecondsToMicros("name", "target");
        ExpressionNode seconds = literal(LiteralType.NUMBER, "1.7");
        // With a false flag the seconds are scaled to micros, 1.7 × 1000000 = 1700000, and the
        // call is renamed to target; with a true flag the flag argument is dropped and the name is
        // kept.
        assertEquals("target(1700000)", translator.translate(call(seconds, literal(LiteralType.BOOLEAN, "false"))).toString());
        assertEquals("name(1.7)", translator.translate(call(seconds, literal(LiteralType.BOOLEAN, "true"))).toString());
    }

    @Test
    public void otherCallsComeBackUnchanged() throws Exception {
        EpochSecondsToMicros translator = new EpochSecondsToMicros("name", "target");
        ExpressionNode seconds = literal(LiteralType.NUMBER, "1.7");
        // A second argument that is not a boolean literal, or no second argument at all, leaves
        // the call as it was.
        assertEquals("name(1.7, 2)", translator.translate(call(seconds, literal(LiteralType.NUMBER, "2"))).toString());
        assertEquals("name(1.7)", translator.translate(call(seconds)).toString());
    }
}
