/*
 * Starts the stand-ins for the app's two servers (the XML engine and the REST APIs) on 127.0.0.1,
 * on ports picked at start, and points the app's settings (Constant.URL and the two APIClient base
 * URLs) at them. Tests and the start example call start() and then reset() for fresh state.
 */
package stubs;

import com.sun.net.httpserver.HttpServer;
import com.weldetec.utils.Constant;

import java.io.IOException;
import java.net.InetSocketAddress;

public class StubServers {

    public static final String DATA = "stubs/data.json";

    private static HttpServer engine;
    private static HttpServer rest;
    public static volatile Store store;
    /** Base URL of the image placeholders the stand-ins serve, e.g. for banners. */
    public static String imageBase;
    /** Card authorisation (a billing service): declines unless a test's own call approves. */
    public static volatile boolean approveCards;

    public static synchronized void start() throws IOException {
        if (engine == null) {
            engine = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            engine.createContext("/", new EngineServer());
            engine.start();
            rest = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            rest.createContext("/", new RestServer());
            rest.start();
        }
        String engineBase = "http://127.0.0.1:" + engine.getAddress().getPort();
        String restBase = "http://127.0.0.1:" + rest.getAddress().getPort();
        imageBase = engineBase + "/img/";
        Constant.URL = engineBase + "/EngineV10/Selector?USER=stub&CODE=stub&GWTYPE=WEB&XML=";
        com.weldetec.retrofit.APIClient.BASE_URL = restBase + "/api/";
        com.weldetec.retrofit.autonomous.APIClient.BASE_URL = restBase + "/autonomous/";
        reset();
    }

    /** Reloads the seeded state, forgetting every change made since. */
    public static synchronized void reset() throws IOException {
        store = Store.load(DATA);
        approveCards = false;
    }
}
