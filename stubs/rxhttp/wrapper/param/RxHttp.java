// Stands in for RxHttp (not served here): request builder whose replies come as rxjava3 Observables, on okhttp and gson.
package rxhttp.wrapper.param;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Okio;
import rxhttp.wrapper.entity.UpFile;

/**
 * One HTTP request: {@link #get} sends the added fields as query parameters (after those already
 * in the URL), {@link #postForm} sends them as a form body, as multipart form data once a file or
 * part is added. asClass/asString give a cold Observable that runs the call on Schedulers.io()
 * with the client set by {@link #setOkHttpClient} and emits the reply (gson-parsed or as text);
 * a reply without a 2xx status is an error. Disposing cancels the call.
 */
public class RxHttp {

    private static final Gson GSON = new Gson();
    private static OkHttpClient sOkHttpClient = new OkHttpClient();

    private final boolean mPost;
    private final String mUrl;
    private final List<String[]> mFields = new ArrayList<>();
    private final List<Part> mParts = new ArrayList<>();

    private RxHttp(boolean post, String url) {
        mPost = post;
        mUrl = url;
    }

    /**
     * The client every request is sent with.
     */
    public static void setOkHttpClient(@NonNull OkHttpClient client) {
        sOkHttpClient = client;
    }

    /**
     * The client every request is sent with.
     */
    public static OkHttpClient getOkHttpClient() {
        return sOkHttpClient;
    }

    public static RxHttp get(String url) {
        return new RxHttp(false, url);
    }

    public static RxHttp postForm(String url) {
        return new RxHttp(true, url);
    }

    /**
     * Adds a field; its value is sent as text, null as an empty text.
     */
    public RxHttp add(String key, Object value) {
        mFields.add(new String[]{key, value == null ? "" : String.valueOf(value)});
        return this;
    }

    public RxHttp addFile(UpFile upFile) {
        return addFile(upFile.getKey(), upFile.getFile());
    }

    public RxHttp addFile(String key, File file) {
        mParts.add(new Part(key, file.getName(), () -> RequestBody.create(file, mediaType(file.getName(), null))));
        return this;
    }

    /**
     * Adds the content behind a content Uri as a file part.
     */
    public RxHttp addPart(Context context, String key, Uri uri) {
        String name = uri.getLastPathSegment();
        mParts.add(new Part(key, name, () -> {
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                if (in == null) {
                    throw new IOException("Cannot open " + uri);
                }
                byte[] bytes = Okio.buffer(Okio.source(in)).readByteArray();
                return RequestBody.create(bytes, mediaType(name, context.getContentResolver().getType(uri)));
            }
        }));
        return this;
    }

    public <T> Observable<T> asClass(Class<T> type) {
        return asString().map(body -> GSON.fromJson(body, type));
    }

    public Observable<String> asString() {
        return Observable.<String>create(emitter -> {
            try {
                Call call = sOkHttpClient.newCall(buildRequest());
                emitter.setCancellable(call::cancel);
                try (Response response = call.execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + response.request().url());
                    }
                    emitter.onNext(response.body().string());
                    emitter.onComplete();
                }
            } catch (Throwable e) {
                emitter.tryOnError(e);
            }
        }).subscribeOn(Schedulers.io());
    }

    private Request buildRequest() throws IOException {
        if (!mPost) {
            HttpUrl.Builder url = HttpUrl.get(mUrl).newBuilder();
            for (String[] field : mFields) {
                url.addQueryParameter(field[0], field[1]);
            }
            return new Request.Builder().url(url.build()).get().build();
        }
        RequestBody body;
        if (mParts.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (String[] field : mFields) {
                form.add(field[0], field[1]);
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (String[] field : mFields) {
                multipart.addFormDataPart(field[0], field[1]);
            }
            for (Part part : mParts) {
                multipart.addFormDataPart(part.key, part.fileName, part.body.create());
            }
            body = multipart.build();
        }
        return new Request.Builder().url(mUrl).post(body).build();
    }

    private static MediaType mediaType(String fileName, String type) {
        if (type == null) {
            type = URLConnection.guessContentTypeFromName(fileName);
        }
        return MediaType.parse(type == null ? "application/octet-stream" : type);
    }

    /**
     * A file part whose body is made when the request is sent.
     */
    private static final class Part {

        final String key;
        final String fileName;
        final BodyFactory body;

        Part(String key, String fileName, BodyFactory body) {
            this.key = key;
            this.fileName = fileName;
            this.body = body;
        }
    }

    private interface BodyFactory {

        RequestBody create() throws IOException;
    }
}
