// Stand-in for the YouTube Data API v3 server, for tests and the example: an error as the server
// reports it, an HTTP code and a Google JSON error body.
package standin;

import com.google.api.client.json.GenericJson;

import java.util.Collections;

/**
 * Thrown by the stand-in's handlers; the server turns it into the response the client library
 * reads as a GoogleJsonResponseException.
 */
public class ApiException extends Exception {

	private final int _code;
	private final String _domain;
	private final String _reason;

	public ApiException(int code, String domain, String reason, String message) {
		super(message);
		_code = code;
		_domain = domain;
		_reason = reason;
	}

	public int getCode() {
		return _code;
	}

	public String getReason() {
		return _reason;
	}

	/**
	 * {"error":{"errors":[{"domain","reason","message"}],"code","message"}}
	 */
	public GenericJson toJson() {
		// Each error item carries only domain, reason and message, while the real server's items
		// can also give locationType and location, such as header and Authorization for the 401
		// errors.
		GenericJson item = new GenericJson();
		item.set("domain", _domain);
		item.set("reason", _reason);
		item.set("message", getMessage());
		GenericJson error = new GenericJson();
		error.set("errors", Collections.singletonList(item));
		error.set("code", _code);
		error.set("message", getMessage());
		GenericJson body = new GenericJson();
		body.set("error", error);
		return body;
	}

	//
	// The errors the stand-in gives
	//

	public static final ApiException required(String param) {
		return new ApiException(400, "global", "required", "Required parameter: " + param);
	}

	public static final ApiException invalid(String param, String value) {
		return new ApiException(400, "youtube.parameter", "invalidValue", "Invalid value for " + param + ": " + value);
	}

	public static final ApiException login() {
		return new ApiException(401, "global", "required", "Login Required");
	}

	public static final ApiException credentials() {
		return new ApiException(401, "global", "authError", "Invalid Credentials");
	}

	public static final ApiException forbidden(String domain, String message) {
		return new ApiException(403, "youtube." + domain, "forbidden", message);
	}

	public static final ApiException notFound(String domain, String what, String id) {
		return new ApiException(404, "youtube." + domain, what + "NotFound", "The " + what + " identified by " + id + " cannot be found.");
	}

}
