/*
 * Runs each FacebookInterface call against a local HTTP server that plays the Graph, recording
 * every request and answering it by path. setUp points the Graph base URL at that server and
 * installs a live current token before launching the activity, so calls that need a token have one
 * unless a test replaces it. Sign-in and share screens are answered through Robolectric's
 * ShadowActivity. Each test then waits for the script or log line the bridge produces.
 */
package com.selratra.base.facebook;

import static org.cocos2dx.javascript.AppTesting.awaitLog;
import static org.cocos2dx.javascript.AppTesting.awaitScript;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.facebook.a_2;
import com.facebook.e;
import com.facebook.p;
import com.sun.net.httpserver.HttpServer;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.AppTesting;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class FacebookInterfaceTest {
	private HttpServer graph;
	/** Each request the Graph got: method, path and query. */
	private final List<String> requests = new CopyOnWriteArrayList<String>();
	/** The answer for each path: an HTTP status, a space, the body. */
	private final Map<String, String> answers = new ConcurrentHashMap<String, String>();
	private AppActivity activity;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the OS choose a free port; the port actually bound is read back through
		// getAddress below.
		graph = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// One handler for every path: it records the request, then answers from answers, or with
		// 404 and an empty JSON object when the path has no entry.
		graph.createContext("/", exchange -> {
			requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
			// The split is at the first space only, so the body may itself contain spaces: 200
			// {"a": 1} gives status 200 and body {"a": 1}.
			String[] answer = answers.getOrDefault(exchange.getRequestURI().getPath(), "404 {}").split(" ", 2);
			byte[] body = answer[1].getBytes(StandardCharsets.UTF_8);
			// The length is the UTF-8 byte count; a zero would make HttpServer use chunked
			// encoding, since 0 means that and -1 means no body, but every answer here has a body.
			exchange.sendResponseHeaders(Integer.parseInt(answer[0]), body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		graph.start();
		// p reads this property at each send, so it has to be in place before the activity starts
		// any Graph request.
		System.setProperty(p.GRAPH_URL_PROPERTY, "http://127.0.0.1:" + graph.getAddress().getPort());
		// With expiry Long.MAX_VALUE, a_2.o() stays false for the whole run, so this token counts
		// as live.
		a_2.a(new a_2("LIVE", Long.MAX_VALUE));
		activity = AppTesting.launch();
	}

	@After
	public void tearDown() {
		graph.stop(0);
	}

	private static void idle() {
		// Advances the paused main looper's clock by 100 ms and runs whatever falls due, so posted
		// and briefly delayed work runs before the screen is inspected.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	@Test
	public void signInAnswersTheTokenOrFail() throws Exception {
		FacebookInterface.setLoginCallback("fn");
		// With no current token, login has to start the sign-in screen.
		a_2.a(null);
		FacebookInterface.login();
		idle();
		ShadowActivity screen = shadowOf(activity);
		Intent signIn = screen.getNextStartedActivityForResult().intent;
		// Answered as the sign-in screen would be: RESULT_OK with a token extra; with no expiry
		// extra, the success function in login.m gives the token an expiry of Long.MAX_VALUE.
		screen.receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra(e.EXTRA_ACCESS_TOKEN, "T1"));
		awaitScript("fn('T1');");
		// The new token is expected to have become the current one.
		assertEquals("T1", a_2.a().d());

		// An expiry of 0 is in the past, so o() is true, and this expired token still leads to the
		// sign-in screen.
		a_2.a(new a_2("OLD", 0));
		FacebookInterface.login();
		idle();
		signIn = screen.getNextStartedActivityForResult().intent;
		// RESULT_OK with an error extra goes to onError in e's deliver, which the script hears as
		// fail.
		screen.receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra(e.EXTRA_ERROR, "denied"));
		awaitScript("fn('fail');");

		FacebookInterface.login();
		idle();
		signIn = screen.getNextStartedActivityForResult().intent;
		// Any result code other than RESULT_OK goes to onCancel; e.a replaces the null data with
		// an empty Intent first.
		screen.receiveResult(signIn, Activity.RESULT_CANCELED, null);
		awaitScript("fn('cancel');");

		a_2.a(new a_2("T2", Long.MAX_VALUE));
		FacebookInterface.login();
		awaitScript("fn('T2');");
		// Each earlier sign-in took its started activity off the list, so null here means no new
		// screen was started.
		assertNull("a live token starts no sign-in screen", screen.getNextStartedActivityForResult());
	}

	@Test
	public void signOutDropsTheToken() {
		FacebookInterface.logout();
		idle();
		// The token installed in setUp is expected to be gone once the posted logout has run.
		assertNull(a_2.a());
	}

	@Test
	public void shareFeedOpensTheShareScreenWithTheLink() throws Exception {
		FacebookInterface.setShareFeedCallback("fn");
		FacebookInterface.shareFeed("{\"link\":\"http://example.test/p\"}");
		idle();
		ShadowActivity screen = shadowOf(activity);
		Intent share = screen.getNextStartedActivityForResult().intent;
		// The share screen is expected to carry the link from the JSON argument as EXTRA_TEXT.
		assertEquals("http://example.test/p", share.getStringExtra(Intent.EXTRA_TEXT));
		screen.receiveResult(share, Activity.RESULT_OK, new Intent());
		awaitScript("fn('success');");

		FacebookInterface.shareFeed("{\"link\":\"http://example.test/p\"}");
		idle();
		share = screen.getNextStartedActivityForResult().intent;
		// RESULT_OK with an error extra counts as a failure, so the same screen reports both
		// outcomes.
		screen.receiveResult(share, Activity.RESULT_OK, new Intent().putExtra(e.EXTRA_ERROR, "rejected"));
		awaitScript("fn('failed');");
	}

	@Test
	public void messengerMessageOpensMessengerOrItsStorePage() {
		FacebookInterface.sendMessengerMsg("http://example.test/m");
		// The package is not installed yet, so the store page is expected at once, before any
		// idle.
		assertEquals("market://details?id=com.facebook.orca",
				shadowOf(activity).getNextStartedActivity().getData().toString());

		PackageInfo messenger = new PackageInfo();
		messenger.packageName = "com.facebook.orca";
		// Installing the package in Robolectric's package manager makes the second call take the
		// send path instead of the store page.
		shadowOf(activity.getPackageManager()).installPackage(messenger);
		FacebookInterface.sendMessengerMsg("http://example.test/m");
		idle();
		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.facebook.orca", sent.getPackage());
		assertEquals("http://example.test/m", sent.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void purchaseIsRecordedByAppEvents() throws Exception {
		FacebookInterface.logPurchase(1.99, "USD");
		// The line matches only if the bridge turns the double 1.99 into a BigDecimal whose plain
		// string is exactly 1.99.
		awaitLog("AppEvents", "purchase 1.99 USD");
	}

	@Test
	public void invitableFriendsComeBackAsAList() throws Exception {
		FacebookInterface.setGetUnauthorizedFriendsCallback("fn");
		// Friend 1 has a picture URL and friend 2 has an empty picture object, which checks that
		// url is left out, rather than written as null, when missing.
		answers.put("/me/invitable_friends", "200 {\"data\":[{\"id\":\"1\",\"name\":\"Ann\",\"picture\":{\"data\":{\"url\":\"u1\"}}},"
				+ "{\"id\":\"2\",\"name\":\"Bo\",\"picture\":{}}]}");
		FacebookInterface.getUnauthorizedFriends("");
		awaitScript("fn('[{\"id\":\"1\",\"name\":\"Ann\",\"url\":\"u1\"},{\"id\":\"2\",\"name\":\"Bo\"}]');");
		// With the argument empty, the only query parameters are the token from setUp and a limit
		// of 200.
		assertEquals("GET /me/invitable_friends?access_token=LIVE&limit=200", requests.get(0));

		answers.put("/me/invitable_friends", "200 {\"data\":[{\"id\":\"1\"}]}");
		// With argument 5 and an answer whose only entry holds just an id, the script hears fail.
		FacebookInterface.getUnauthorizedFriends("5");
		awaitScript("fn('fail');");

		answers.put("/me/invitable_friends", "500 {}");
		// The callback name can change between calls; the 500 answer is reported under the new
		// name.
		FacebookInterface.setGetUnauthorizedFriendsCallback("onError");
		FacebookInterface.getUnauthorizedFriends("5");
		awaitScript("onError('fail');");
	}

	@Test
	public void requestIdComesFromTheFirstAppRequest() throws Exception {
		FacebookInterface.setGetRequestIdCallback("fn");
		answers.put("/me/apprequests", "200 {\"data\":[{\"id\":\"r1\",\"data\":\"gift\"},{\"id\":\"r2\"}]}");
		FacebookInterface.getRequestId();
		// Only the first app request is used, r1 with its data; r2 is ignored.
		awaitScript("fn('{\"requestId\":\"r1\",\"requestData\":\"gift\"}');");

		answers.put("/me/apprequests", "200 {\"data\":[]}");
		FacebookInterface.getRequestId();
		// An empty list gives an empty JSON object, not fail.
		awaitScript("fn('{}');");

		answers.put("/me/apprequests", "400 {}");
		FacebookInterface.getRequestId();
		// A 400 status gives p's response an error, which the script hears as fail.
		awaitScript("fn('fail');");
	}

	@Test
	public void deleteRequestIdSendsADelete() throws Exception {
		answers.put("/r1", "200 {\"success\":true}");
		FacebookInterface.deleteRequestId("r1");
		// The Graph body is logged as it came back, under FacebookBean.SIG.
		awaitLog(FacebookBean.SIG, "deleteRequestId ret={\"success\":true}");
		// The id is the whole path, the method is DELETE, and the token is the only query
		// parameter.
		assertEquals("DELETE /r1?access_token=LIVE", requests.get(0));

		FacebookInterface.deleteRequestId("gone");
		// No answer is set for /gone, so the server's default 404 {} comes back, and l.toString
		// formats it as this line.
		awaitLog(FacebookBean.SIG, "deleteRequestId error={HttpStatus: 404, errorMessage: {}}");
	}

	@Test
	public void sendInvitesPostsTheAppRequest() throws Exception {
		// This callback is a number rather than a script name, and it is echoed in the log line.
		FacebookInterface.setSendInvitesCallback(7);
		answers.put("/me/apprequests", "200 {\"request\":\"q1\"}");
		FacebookInterface.sendInvites("come", "u2", "Join", "Play");
		awaitLog(FacebookInterface.SIG, "Call lua function sendInvitesCallback 7,result=success");
		String post = requests.get(0);
		// Checked part by part because p iterates the Bundle's key set, whose order, and so the
		// order of the query parameters, is not fixed.
		for (String part : new String[] {"POST /me/apprequests?", "access_token=LIVE", "message=Play", "title=Join", "to=u2", "data=come"}) {
			assertTrue(post, post.contains(part));
		}

		answers.put("/me/apprequests", "500 {}");
		FacebookInterface.sendInvites("come", "u2", "Join", "Play");
		// With a 500 answer the same call logs fail under the same callback number.
		awaitLog(FacebookInterface.SIG, "Call lua function sendInvitesCallback 7,result=fail");
	}
}
