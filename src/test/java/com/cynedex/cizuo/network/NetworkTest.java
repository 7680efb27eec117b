package com.cynedex.cizuo.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cynedex.cizuo.TestSupport;
import com.cynedex.cizuo.cinemachannel.ResultCallback;
import com.cynedex.cizuo.vo.Cinema;
import com.cynedex.cizuo.vo.City;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The app's loaders, through ApiRequester and Volley, against the replacement server on the proxy port.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    static class Answer implements ResultCallback {
        Object result;
        String error;

        @Override
        public void onSuccess(Object result) {
            this.result = result;
        }

        @Override
        public void onFailure(String error) {
            this.error = error;
        }

        Answer await() throws Exception {
            TestSupport.waitFor(() -> result != null || error != null);
            return this;
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.startServer();
    }

    @Test
    public void allCitiesArriveParsed() throws Exception {
        Answer answer = new Answer();
        new AllCityLoader(RuntimeEnvironment.getApplication()).setCallback(answer);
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
        new CinemaListFetcher(RuntimeEnvironment.getApplication(), "999999", "", "", "", "", "", 1)
                .setCallback(answer);
        assertNotNull(answer.await().error);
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
        assertTrue(nearest.isImax() && nearest.isDolby() && nearest.isD3() && nearest.isVip());
        assertFalse(nearest.isK4() || nearest.isD4() || nearest.isBigImax());
        assertEquals("116.4120", nearest.getLng());
        assertEquals("1003", cinemas.get(1).getId());
        assertTrue(cinemas.get(2).isK4());
    }
}
