// Stand-in for the SDK's JSON error.
package im.actor.runtime.json;

public class JSONException extends Exception {
    public JSONException(Throwable cause) {
        super(cause);
    }
}
