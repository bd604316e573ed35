// Stand-in for the app's server (every *.example host and WeChat's token URLs), which can't be had
// here: a MockWebServer on loopback. Its replies are set per endpoint by a test or by the start data
// file (stubs/start-data.json); every request is recorded with its query, form fields and files.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public final class StandInServer extends Dispatcher {

    /** One request as the app sent it. */
    public static final class Call {
        public final String host;
        public final String key;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, String> fields = new LinkedHashMap<>();
        /** form field name to the uploaded file's name */
        public final Map<String, String> files = new LinkedHashMap<>();

        Call(String host, String key) {
            this.host = host;
            this.key = key;
        }

        /** A value from the query or the form. */
        public String get(String name) {
            return fields.containsKey(name) ? fields.get(name) : query.get(name);
        }
    }

    private final MockWebServer mServer = new MockWebServer();
    private final Map<String, String> mReplies = new ConcurrentHashMap<>();
    public final List<Call> calls = new CopyOnWriteArrayList<>();

    public StandInServer() {
        mServer.setDispatcher(this);
    }

    public StandInServer start() throws IOException {
        mServer.start();
        return this;
    }

    public void stop() throws IOException {
        mServer.shutdown();
    }

    /**
     * Sets the reply of an endpoint. The key is the spsl value of the x.ashx calls ("20103"), else the
     * file name with its AA or access value ("Upload.ashx?AA=77", "H.ashx?access=3") or alone
     * ("Handler1.ashx", "access_token").
     */
    public StandInServer reply(String key, String json) {
        mReplies.put(key, json);
        return this;
    }

    /** Adds the replies of a JSON file of the form {"key": reply, ...}. */
    public StandInServer load(InputStream in) {
        Map<String, Object> data = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                new TypeToken<Map<String, Object>>() {}.getType());
        for (Map.Entry<String, Object> e : data.entrySet()) {
            reply(e.getKey(), new Gson().toJson(e.getValue()));
        }
        return this;
    }

    /** The calls made to one endpoint, oldest first. */
    public List<Call> calls(String key) {
        List<Call> list = new ArrayList<>();
        for (Call call : calls) {
            if (call.key.equals(key)) {
                list.add(call);
            }
        }
        return list;
    }

    /** The newest call to one endpoint, or null. */
    public Call last(String key) {
        List<Call> list = calls(key);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** An okhttp client that sends the app's server addresses here, keeping their paths and queries. */
    public OkHttpClient client() {
        return new OkHttpClient.Builder().addInterceptor(chain -> {
            Request request = chain.request();
            HttpUrl url = request.url();
            if (url.host().endsWith(".example") || url.host().equals("api.weixin.qq.com")) {
                HttpUrl local = url.newBuilder().scheme("http").host(mServer.getHostName())
                        .port(mServer.getPort()).build();
                request = request.newBuilder().url(local).header("X-Host", url.host()).build();
            }
            return chain.proceed(request);
        }).build();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        Map<String, String> query = new LinkedHashMap<>();
        for (String name : url.queryParameterNames()) {
            query.put(name, url.queryParameter(name));
        }
        Map<String, String> fields = new LinkedHashMap<>();
        Map<String, String> files = new LinkedHashMap<>();
        readBody(request, fields, files);

        String file = url.pathSegments().get(url.pathSize() - 1);
        String key;
        if (get("spsl", query, fields) != null && !"0".equals(get("spsl", query, fields))) {
            key = get("spsl", query, fields);
        } else if (get("AA", query, fields) != null && file.equals("Upload.ashx")) {
            key = file + "?AA=" + get("AA", query, fields);
        } else if (get("access", query, fields) != null) {
            key = file + "?access=" + get("access", query, fields);
        } else {
            key = file;
        }
        Call call = new Call(request.getHeader("X-Host"), key);
        call.query.putAll(query);
        call.fields.putAll(fields);
        call.files.putAll(files);
        calls.add(call);

        String reply = mReplies.get(key);
        if (reply == null) {
            return new MockResponse().setResponseCode(404);
        }
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(reply);
    }

    private static String get(String name, Map<String, String> query, Map<String, String> fields) {
        return fields.containsKey(name) ? fields.get(name) : query.get(name);
    }

    private static void readBody(RecordedRequest request, Map<String, String> fields, Map<String, String> files) {
        String type = request.getHeader("Content-Type");
        Buffer body = request.getBody().clone();
        if (type == null || body.size() == 0) {
            return;
        }
        if (type.startsWith("application/x-www-form-urlencoded")) {
            HttpUrl form = HttpUrl.get("http://form/?" + body.readUtf8());
            for (String name : form.queryParameterNames()) {
                fields.put(name, form.queryParameter(name));
            }
        } else if (type.startsWith("multipart/")) {
            try (MultipartReader reader = new MultipartReader(body, MediaType.get(type).parameter("boundary"))) {
                MultipartReader.Part part;
                while ((part = reader.nextPart()) != null) {
                    String disposition = part.headers().get("Content-Disposition");
                    String name = param(disposition, "name");
                    String fileName = param(disposition, "filename");
                    if (fileName != null) {
                        files.put(name, fileName);
                    } else {
                        fields.put(name, part.body().readUtf8());
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static String param(String disposition, String name) {
        for (String piece : disposition.split(";")) {
            String p = piece.trim();
            if (p.startsWith(name + "=")) {
                return p.substring(name.length() + 1).replace("\"", "");
            }
        }
        return null;
    }
}
