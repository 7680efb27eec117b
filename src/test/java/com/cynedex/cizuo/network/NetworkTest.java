/*
 * Each test builds one of the app's loaders or fetchers with the application context, gives it an
 * Answer through setCallback, and blocks in Answer.await until one of the two callbacks has fired,
 * while TestSupport.waitFor keeps the main looper running. Most tests use the shared server that
 * startServer brings up once per JVM. The last two swap the http.proxyPort system property for a
 * throwaway HttpServer that sends one fixed body, to see how each loader treats a success answer
 * whose Data it cannot use. That property is restored and the server stopped in a finally block,
 * so later tests reach the shared server again.
 */
package com.cynedex.cizuo.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cynedex.cizuo.TestSupport;
import com.cynedex.cizuo.cinemachannel.ResultCallback;
import com.cynedex.cizuo.vo.Cinema;
import com.cynedex.cizuo.vo.City;
import com.cynedex.cizuo.vo.Film;
import com.sun.net.httpserver.HttpServer;

import android.content.Context;

import org.json.JSONObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The app's loaders, through ApiRequester and Volley, against the replacement server on the proxy port.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    /**
     * Records whichever callback fires; both fields stay null until then, which is what await
     * polls on.
     */
    static class Answer implements ResultCallback {
        Object result;
        String error;

        @Override
        public void onSuccess(Object result) {
            // Kept as Object, so each test casts it to the list type its loader produces.
            this.result = result;
        }

        @Override
        public void onFailure(String error) {
            this.error = error;
        }

        /**
         * Returns this so a test can read result or error in the same expression; fails with
         * "timed out" after waitFor's 20 s if neither callback comes.
         */
        Answer await() throws Exception {
            TestSupport.waitFor(() -> result != null || error != null);
            return this;
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        // TestSupport swallows the BindException of a second start, so every test class can call
        // this safely in the same JVM.
        TestSupport.startServer();
    }

    @Test
    public void allCitiesArriveParsed() throws Exception {
        Answer answer = new Answer();
        // The loader is not kept: setting the callback is the only call the test makes before
        // awaiting.
        new AllCityLoader(RuntimeEnvironment.getApplication()).setCallback(answer);
        // Unchecked cast; get(0) relies on the server's data listing this city first.
        List<City> cities = (List<City>) answer.await().result;
        assertNotNull(cities);
        City beijing = cities.get(0);
        assertEquals("110100", beijing.getId());
        assertEquals("北京市", beijing.getName());
        assertEquals("beijing", beijing.getSpell());
    }

    @Test
    public void anUnknownCityReachesOnFailureWithTheServersMessage() throws Exception {
        Answer answer = new Answer();
        // A city id the server's data has no entry for, with the remaining filters left empty.
        new CinemaListFetcher(RuntimeEnvironment.getApplication(), "999999", "", "", "", "", "", 1)
                .setCallback(answer);
        assertNotNull(answer.await().error);
        // A failure must not also deliver a result.
        assertEquals(null, answer.result);
    }

    @Test
    public void districtFilterKeepsItsCinemasAndTheirFeatureFlags() throws Exception {
        Answer answer = new Answer();
        new CinemaListFetcher(RuntimeEnvironment.getApplication(), "110100", "110101", "", "", "",
                "116.404|39.915", 1).setCallback(answer);
        List<Cinema> cinemas = (List<Cinema>) answer.await().result;
        assertEquals(3, cinemas.size());
        Cinema nearest = cinemas.get(0);
        assertEquals("1001", nearest.getId());
        // Each of the seven feature flags is checked on its own: four set and three unset on the
        // first cinema.
        assertTrue(nearest.isImax() && nearest.isDolby() && nearest.isD3() && nearest.isVip());
        assertFalse(nearest.isK4() || nearest.isD4() || nearest.isBigImax());
        // Compared as a string, so all four decimals must come through unchanged.
        assertEquals("116.4120", nearest.getLng());
        assertEquals("1003", cinemas.get(1).getId());
        assertTrue(cinemas.get(2).isK4());
    }

    @Test
    public void successWithUnreadableDataReachesOnFailure() throws Throwable {
        Context app = RuntimeEnvironment.getApplication();
        Film film = new Film();
        film.setFilmId(101);
        // An empty string, so Data arrives as "" rather than missing.
        answering("", () -> {
            // All five requests are started before any is awaited, so they all run while the
            // throwaway server is up.
            Answer[] answers = {new Answer(), new Answer(), new Answer(), new Answer(), new Answer()};
            new FilmListFetcher(app, "110100", "", "101").setCallback(answers[0]);
            new LowestPriceCinemaFetcher(app, "110100", "", film, "").setCallback(answers[1]);
            new FilmHadShowFetcher(app, "110100", "1001", "", "", "").setCallback(answers[2]);
            new CinemaTypeLoader(app).setCallback(answers[3]);
            new CityDistrictLoader(app, "110100").setCallback(answers[4]);
            // Awaiting in turn is enough, because each await keeps running the looper and lets the
            // other answers land meanwhile.
            for (Answer answer : answers) {
                assertNotNull(answer.await().error);
                assertNull(answer.result);
            }
        });
    }

    @Test
    public void aShowWithAnEmptyPriceReachesOnFailure() throws Throwable {
        Context app = RuntimeEnvironment.getApplication();
        Film film = new Film();
        film.setFilmId(101);
        // One cinema whose only show has an empty Price string.
        answering("[{\"ID\":\"1001\",\"Name\":\"王府井星光影城\",\"FilmShow\":[{\"ID\":\"50001\",\"Price\":\"\"}]}]", () -> {
            Answer list = new Answer();
            Answer lowest = new Answer();
            new HomePageCinemaListFetcher(app, "110100", "", film, "", 1).setCallback(list);
            new LowestPriceCinemaFetcher(app, "110100", "", film, "").setCallback(lowest);
            assertNotNull(list.await().error);
            assertNotNull(lowest.await().error);
        });
    }

    /** Runs with the app's proxy on a server of the test's own that answers every request with ErrNo 0 and data. */
    private static void answering(String data, ThrowingRunnable run) throws Throwable {
        // JSONObject.quote turns data into a JSON string literal, so Data holds the text as a
        // string, not as nested JSON; for "" the body is {"ErrNo":"0","Msg":"","Data":""}.
        byte[] body = ("{\"ErrNo\":\"0\",\"Msg\":\"\",\"Data\":" + JSONObject.quote(data) + "}")
                .getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the OS pick a free port, read back later through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The same bytes answer every path and method, with their length sent up front.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Kept so the finally block can put the shared server's port back.
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        try {
            run.run();
        } finally {
            System.setProperty("http.proxyPort", port);
            // A delay of 0 stops at once, without waiting for open exchanges.
            server.stop(0);
        }
    }
}
