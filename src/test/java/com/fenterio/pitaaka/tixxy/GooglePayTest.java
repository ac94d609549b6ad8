/*
 * Tests GooglePay's purchase report. purchase builds a request with fixed token, product, user,
 * package and institution values, and its JSON handler records which callback ran as a string. One
 * test runs ApiServer and checks both the form fields the server received and the success body;
 * one runs with no server and expects failure; one holds port 80 open without answering and
 * cancels. Each test spins the main looper with Android.await until a callback sets outcome.
 */
package com.fenterio.pitaaka.tixxy;

import com.fenterio.pitaaka.stubs.ApiServer;
import com.fenterio.pitaaka.tixxy.services.GooglePay;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.TreeMap;

import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;

@RunWith(RobolectricTestRunner.class)
public class GooglePayTest {
    /**
     * Null until a callback runs; each callback writes a different value, so the assert shows
     * which one fired.
     */
    private String outcome;

    private GooglePay purchase() {
        GooglePay pay = new GooglePay(getApplication(), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                outcome = "success " + response;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                outcome = "failure";
            }

            @Override
            public void onCancel() {
                outcome = "cancel";
            }
        });
        pay.setPurchaseToken("token-1");
        pay.setProductId("gold.yearly");
        pay.setUserId("member-7");
        pay.setPackagesId("3");
        pay.setInstid("1");
        pay.setPackagesName("Gold");
        return pay;
    }

    @Test
    public void postsPurchaseAndHandsOnTheAnswer() throws Exception {
        ApiServer server = new ApiServer(Files.createTempDirectory("api").toFile());
        try {
            purchase().execute();
            Android.await(() -> outcome != null);
            // A TreeMap sorts the received fields by name, so the string is the same whatever
            // order the HashMap holds.
            assertEquals("{instid=1, packagesId=3, packagesName=Gold, productId=gold.yearly, purchaseToken=token-1, "
                    + "userId=member-7}", new TreeMap<>(server.payments.get(0)).toString());
            // ApiServer echoes the token and answers paid false; the handler adds the "success "
            // prefix.
            assertEquals("success {\"purchaseToken\":\"token-1\",\"paid\":false}", outcome);
        } finally {
            server.stop();
        }
    }

    @Test
    public void reportsFailureWithoutServer() throws Exception {
        // No ApiServer is started here, so the connection fails and onFailure sets the outcome.
        purchase().execute();
        Android.await(() -> outcome != null);
        assertEquals("failure", outcome);
    }

    @Test
    public void cancelStopsUnansweredRequest() throws Exception {
        // With a backlog of 1 and no accept call, the connection is made but nothing replies, so
        // the request stays pending until it is cancelled.
        try (ServerSocket silent = new ServerSocket(80, 1, InetAddress.getLoopbackAddress())) {
            GooglePay pay = purchase();
            pay.execute();
            // Cancelling straight after execute makes onCancel, not onSuccess or onFailure, the
            // outcome.
            pay.cancel();
            Android.await(() -> outcome != null);
            assertEquals("cancel", outcome);
        }
    }
}
