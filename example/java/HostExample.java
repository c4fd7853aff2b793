/*
 * Runs one service request chosen by system properties against a Host fixture and prints what
 * comes back. setUp builds the Host on the sample data file, which starts the local YouTubeServer,
 * stores its URL as the API root, puts both accounts on the device and binds the service; tearDown
 * stops that server again. run turns the resource, author and params properties into the json
 * argument every service call takes, signs the author in first when one is given, then dispatches
 * on the call property. Each result goes through print, which indents JSON and appends the
 * service's error text for that call.
 */
import com.evdario.soline.common.aidl.IServerYouTube;
import com.evdario.soline.youtube.Host;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The host's part: the YouTube Data API stand-in on the sample data, the sample accounts on the
 * device, the service bound as the host binds it, and one request, printed. The request comes from
 * system properties (mvn -D...):
 * <ul>
 * <li>resource: a line or action, e.g. line/search (default line/find)</li>
 * <li>author: an account on the device, alice@example.com or bob@example.com (default none)</li>
 * <li>params: the resource's parameters as JSON, e.g. {"query":"harbor"}</li>
 * <li>call: getLine, getEntry, getEntryPrev, getEntryNext, getEntryLast (after getEntry, with
 * sequence, default 1), action, download (url, relative to the stand-in or absolute, into path);
 * default getLine and getEntry</li>
 * </ul>
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

	private Host host;

	@Before
	public void setUp() throws Exception {
		host = new Host("/sample.json");
	}

	@After
	public void tearDown() {
		host.stop();
	}

	@Test
	public void run() throws Exception {
		IServerYouTube service = host.service;
		String author = System.getProperty("author");
		String call = System.getProperty("call", "");
		String uri = Host.uri(System.getProperty("resource", "line/find"), author, System.getProperty("params"));
		long sequence = Long.parseLong(System.getProperty("sequence", "1"));
		System.out.println("API stand-in: " + host.server.getUrl() + "  request: " + uri);
		// The sign-in runs only when an author is given, so the calls below carry that account;
		// without one every request goes out with no account at all.
		if (author != null)
			print("connect", service.connect(uri), service);
		if (call.equals("download")) {
			String url = System.getProperty("url", "/thumbs/alice.png");
			// A leading slash marks a path on the local server; getUrl already ends in a slash, so
			// the slash is dropped before joining the two.
			if (url.startsWith("/"))
				url = host.server.getUrl() + url.substring(1);
			String path = System.getProperty("path");
			// Without a path property the bytes go into a new temporary .png file.
			File file = path != null ? new File(path) : File.createTempFile("download", ".png");
			print("download " + url + " -> " + file, service.download(url, file.getPath()), service);
			System.out.println(file.length() + " bytes");
		} else if (call.equals("action")) {
			print("action", service.action(uri), service);
		} else {
			// An empty call runs getLine and then getEntry; getLine alone skips getEntry; every
			// other name runs getEntry first, so the first page has been served before a paging
			// call asks for the sequence after it.
			if (call.isEmpty() || call.equals("getLine"))
				print("getLine", service.getLine(uri), service);
			if (!call.equals("getLine"))
				print("getEntry", service.getEntry(uri), service);
			// A call name that matches none of these branches ends after getEntry.
			if (call.equals("getEntryPrev"))
				print(call, service.getEntryPrev(uri, sequence), service);
			else if (call.equals("getEntryNext"))
				print(call, service.getEntryNext(uri, sequence), service);
			else if (call.equals("getEntryLast"))
				print(call, service.getEntryLast(uri, sequence), service);
		}
	}

	/**
	 * What a call returned (JSON indented) and the service's error text after it.
	 */
	private static void print(String call, Object result, IServerYouTube service) throws Exception {
		// String.valueOf turns a null result into the text "null", and booleans and numbers into
		// their text, so only JSON objects and arrays are reformatted.
		String text = String.valueOf(result);
		if (text.startsWith("{"))
			text = new JSONObject(text).toString(2);
		else if (text.startsWith("["))
			text = new JSONArray(text).toString(2);
		// getError is read right after the call being printed and before any other service call,
		// so it belongs to that call.
		System.out.println("== " + call + ":\n" + text + "\n== getError: " + service.getError());
	}

}
