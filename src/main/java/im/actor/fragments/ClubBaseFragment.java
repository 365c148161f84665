/*
 * Base fragment that sends HTTP requests asynchronously and wraps each answer in a promise. Text
 * and raw-byte forms share one static client, and the URL overloads build a default GET request.
 */
package im.actor.fragments;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import im.actor.runtime.promise.Promise;
import im.actor.sdk.controllers.BaseFragment;

import java.io.IOException;

public class ClubBaseFragment extends BaseFragment {
    /**
     * A single static client is shared by all subclasses, so its connections and threads are
     * reused.
     */
    private static final OkHttpClient HTTP_CLIENT = new OkHttpClient();

    protected Promise<String> doRequest(String url) {
        return doRequest(new Request.Builder().url(url).build());
    }

    protected Promise<String> doRequest(Request request) {
        return new Promise<>(resolver -> {
            // enqueue runs the call on the client's own threads, and the promise completes from
            // those callbacks.
            HTTP_CLIENT.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    // Only transport failures reject the promise.
                    resolver.error(e);
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    // Any response, including an error status, resolves the promise with its body
                    // read fully as a string.
                    resolver.result(response.body().string());
                }
            });
        });
    }

    protected Promise<byte[]> doRequestRaw(String url) {
        return doRequestRaw(new Request.Builder().url(url).build());
    }

    protected Promise<byte[]> doRequestRaw(Request request) {
        return new Promise<>(resolver -> {
            HTTP_CLIENT.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    resolver.error(e);
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    // Same as the text form, but the body is returned as bytes.
                    resolver.result(response.body().bytes());
                }
            });
        });
    }
}
