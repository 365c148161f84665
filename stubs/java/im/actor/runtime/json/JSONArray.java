// Stand-in for the SDK's JSON array; nested objects come back as the SDK's JSONObject.
package im.actor.runtime.json;

public class JSONArray {
    private final org.json.JSONArray array;

    JSONArray(org.json.JSONArray array) {
        this.array = array;
    }

    public int length() {
        return array.length();
    }

    public Object get(int index) throws JSONException {
        try {
            Object value = array.get(index);
            return value instanceof org.json.JSONObject ? new JSONObject((org.json.JSONObject) value) : value;
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public JSONObject getJSONObject(int index) throws JSONException {
        try {
            return new JSONObject(array.getJSONObject(index));
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }
}
