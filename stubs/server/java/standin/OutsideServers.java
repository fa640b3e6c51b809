/*
 * Stand-in for the outside servers the app calls, which can't be had here: the monitor server
 * (www.kmoni.bosai.go.jp) and its mirror (mirror-server.example), the history video host
 * (history-video.example), and AWS in ap-northeast-1 (DynamoDB, SNS, Cognito Identity).
 * One small HTTP server on a free loopback port, reached as the JVM's HTTP and HTTPS proxy, so
 * the app's URLs stay as written; HTTPS arrives as CONNECT and is ended with the key the build
 * makes (target/standin.p12). Its answers are computed from events.json and tables.json.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public final class OutsideServers {
    public static final String PASSWORD = "standin";
    private static final Pattern FRAME = Pattern.compile("/data/map_img/RealTimeImg/([a-z0-9_]+)/\\d{8}/(\\d{14})\\.[a-z0-9_]+\\.gif");
    private static final Pattern MIRROR_FRAME = Pattern.compile("/([a-z0-9_]+)/(\\d{14})");
    private static final Pattern OVERLAY = Pattern.compile("/data/map_img/(PSWaveImg|EstShindoImg)/eew/\\d{8}/(\\d{14})\\.eew\\.gif");
    private static final Pattern HYPO = Pattern.compile("/webservice/hypo/eew/(\\d{14})\\.json");
    private static final Pattern SCALE = Pattern.compile("/static/images/(nied_[a-z]+_s_scale)\\.png");
    private static final Pattern VIDEO = Pattern.compile("/eew_history_hls/(\\d{14})/(kiknetview_hls\\.m3u8|segment(\\d+)\\.aac)");
    private static OutsideServers running;

    public final int port;
    public final long startMillis = System.currentTimeMillis();
    public final List<String> requests = new ArrayList<>();
    /** SNS pages ListEndpointsByPlatformApplication by this many endpoints. */
    public int snsPageSize = 100;
    public final Map<String, Map<String, String>> snsEndpoints = new LinkedHashMap<>();
    private final JsonArray events;
    private final JsonObject tables;
    private final ServerSocket serverSocket;
    private final SSLContext ssl;
    private final ExecutorService workers = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "outside-servers");
        t.setDaemon(true);
        return t;
    });

    private OutsideServers() throws Exception {
        events = read("events.json").getAsJsonArray("events");
        tables = read("tables.json");
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("standin.keystore", "target/standin.p12"))) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD.toCharArray());
        ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        port = serverSocket.getLocalPort();
        workers.execute(this::accept);
    }

    /**
     * Starts the stand-in once per JVM and makes it the JVM's HTTP and HTTPS proxy.
     */
    public static synchronized OutsideServers start() throws Exception {
        if (running == null) {
            running = new OutsideServers();
            for (String scheme : new String[] {"http", "https"}) {
                System.setProperty(scheme + ".proxyHost", "127.0.0.1");
                System.setProperty(scheme + ".proxyPort", String.valueOf(running.port));
            }
            System.setProperty("http.nonProxyHosts", "");
        }
        return running;
    }

    private static JsonObject read(String name) throws IOException {
        try (InputStream in = OutsideServers.class.getResourceAsStream("/standin/" + name)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private void accept() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                workers.execute(() -> serve(socket));
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One proxy connection: plain requests with absolute URLs, or a CONNECT tunnel ended here. */
    private void serve(Socket socket) {
        try (Socket plain = socket) {
            InputStream in = new BufferedInputStream(plain.getInputStream());
            OutputStream out = plain.getOutputStream();
            String first = line(in);
            if (first != null && first.startsWith("CONNECT ")) {
                String host = first.split(" ")[1].split(":")[0];
                while (!line(in).isEmpty()) {
                    // headers of the CONNECT request
                }
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
                SSLSocket tls = (SSLSocket) ssl.getSocketFactory().createSocket(plain, host, 443, true);
                tls.setUseClientMode(false);
                InputStream tunnel = new BufferedInputStream(tls.getInputStream());
                exchange(host, tunnel, tls.getOutputStream(), line(tunnel));
            } else {
                exchange(null, in, out, first);
            }
        } catch (IOException ignored) {
            // the client went away
        }
    }

    private void exchange(String tunnelHost, InputStream in, OutputStream out, String first) throws IOException {
        while (first != null && !first.isEmpty()) {
            String[] parts = first.split(" ");
            Map<String, String> headers = new LinkedHashMap<>();
            for (String h = line(in); h != null && !h.isEmpty(); h = line(in)) {
                int colon = h.indexOf(':');
                headers.put(h.substring(0, colon).trim().toLowerCase(Locale.ROOT), h.substring(colon + 1).trim());
            }
            byte[] body = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
            String target = parts[1];
            String host = tunnelHost;
            if (target.startsWith("http://")) {
                host = target.substring(7).split("[/:]")[0];
                int slash = target.indexOf('/', 7);
                target = slash < 0 ? "/" : target.substring(slash);
            } else if (host == null) {
                host = headers.getOrDefault("host", "").split(":")[0];
            }
            String path = target.split("\\?")[0];
            synchronized (requests) {
                requests.add(parts[0] + " " + host + path);
            }
            Answer answer;
            try {
                answer = route(host, path, headers, new String(body, StandardCharsets.UTF_8));
            } catch (Exception e) {
                answer = new Answer(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
            String head = "HTTP/1.1 " + answer.status + (answer.status < 400 ? " OK" : " Error") + "\r\nDate: " + httpDate(new Date())
                    + "\r\nContent-Type: " + answer.type + "\r\nContent-Length: " + answer.body.length + "\r\n\r\n";
            out.write(head.getBytes(StandardCharsets.US_ASCII));
            out.write(answer.body);
            out.flush();
            first = line(in);
        }
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                buffer.write(c);
            }
        }
        return c == -1 && buffer.size() == 0 ? null : buffer.toString(StandardCharsets.UTF_8);
    }

    private static final class Answer {
        final int status;
        final String type;
        final byte[] body;

        Answer(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private static Answer json(Object value) {
        return new Answer(200, "application/x-amz-json-1.0", new Gson().toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    private static Answer notFound() {
        return new Answer(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    /**
     * No request is checked for an AWS signature or credentials, while the real services reject
     * unsigned requests.
     */
    private Answer route(String host, String path, Map<String, String> headers, String body) throws Exception {
        if (host.equals("www.kmoni.bosai.go.jp") || host.equals("mirror-server.example")) {
            return monitor(path);
        } else if (host.equals("history-video.example")) {
            return video(path);
        } else if (host.startsWith("dynamodb.")) {
            return dynamo(headers.get("x-amz-target"), JsonParser.parseString(body).getAsJsonObject());
        } else if (host.startsWith("sns.")) {
            return sns(form(body));
        } else if (host.startsWith("cognito-identity.")) {
            return cognito(headers.get("x-amz-target"), JsonParser.parseString(body).getAsJsonObject());
        }
        return notFound();
    }

    // ---- monitor server and mirror ----

    private Answer monitor(String path) throws Exception {
        Matcher m;
        if (path.equals("/")) {
            return new Answer(200, "text/html", "<html></html>".getBytes(StandardCharsets.UTF_8));
        } else if ((m = HYPO.matcher(path)).matches()) {
            return new Answer(200, "application/json", new Gson().toJson(hypo(m.group(1))).getBytes(StandardCharsets.UTF_8));
        } else if ((m = FRAME.matcher(path)).matches() || (m = MIRROR_FRAME.matcher(path)).matches()) {
            return image(m.group(1), m.group(2), false);
        } else if ((m = OVERLAY.matcher(path)).matches()) {
            return event(parseTime(m.group(2))) == null ? notFound() : image(m.group(1), m.group(2), true);
        } else if ((m = SCALE.matcher(path)).matches()) {
            return png(draw(24, 90, m.group(1), 0, true));
        }
        return notFound();
    }

    /** One solid shape in the kind's colour, placed by the second of the time. */
    private static Answer image(String kind, String time, boolean overlay) throws IOException {
        int second = Integer.parseInt(time.substring(12));
        return png(draw(352, 400, kind, second, overlay));
    }

    private static BufferedImage draw(int width, int height, String kind, int second, boolean square) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((kind.hashCode() & 0xff) / 255f, 0.8f, 0.9f));
        int size = Math.min(width, height) / 4;
        int x = (width - size) * second / 59;
        int y = (height - size) * ((kind.hashCode() & 3) + 1) / 5;
        if (square) {
            g.fillRect(x, y, size, size);
        } else {
            g.fillOval(x, y, size, size);
        }
        g.dispose();
        return image;
    }

    private static Answer png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new Answer(200, "image/png", out.toByteArray());
    }

    private static SimpleDateFormat format(String pattern, String zone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone(zone));
        return format;
    }

    private static String httpDate(Date date) {
        return format("EEE, dd MMM yyyy HH:mm:ss 'GMT'", "GMT").format(date);
    }

    private static long parseTime(String time) throws ParseException {
        return format("yyyyMMddHHmmss", "Asia/Tokyo").parse(time).getTime();
    }

    /** An event's start in milliseconds: "start" is a Japan time, "start_after_launch" seconds from now. */
    private long start(JsonObject event) throws ParseException {
        return event.has("start") ? parseTime(event.get("start").getAsString())
                : startMillis / 1000 * 1000 + event.get("start_after_launch").getAsLong() * 1000;
    }

    public String reportId(JsonObject event) throws ParseException {
        return format("yyyyMMddHHmmss", "Asia/Tokyo").format(new Date(start(event)));
    }

    /** The event whose window covers the time, or null. */
    private JsonObject event(long time) throws ParseException {
        for (JsonElement e : events) {
            long start = start(e.getAsJsonObject());
            if (time >= start && time < start + e.getAsJsonObject().get("duration").getAsLong() * 1000) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The hypocentre report for a time: numbered by how far into its event's window it is. */
    private Map<String, Object> hypo(String time) throws ParseException {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("status", "success");
        result.put("message", "");
        result.put("is_auth", true);
        Map<String, Object> hypo = new LinkedHashMap<>();
        hypo.put("result", result);
        hypo.put("request_time", time);
        hypo.put("request_hypo_type", "eew");
        JsonObject event = event(parseTime(time));
        if (event == null) {
            result.put("message", "no data");
            hypo.put("report_num", "");
            return hypo;
        }
        long start = start(event);
        int reports = event.get("reports").getAsInt();
        long duration = event.get("duration").getAsLong() * 1000;
        int number = (int) ((parseTime(time) - start) * reports / duration) + 1;
        for (String key : new String[] {"region_code", "region_name", "latitude", "longitude", "depth", "magunitude", "calcintensity", "alertflg"}) {
            hypo.put(key, event.get(key).getAsString());
        }
        hypo.put("report_id", reportId(event));
        hypo.put("origin_time", reportId(event));
        hypo.put("report_num", String.valueOf(number));
        hypo.put("report_time", format("yyyy/MM/dd HH:mm:ss", "Asia/Tokyo").format(new Date(parseTime(time))));
        hypo.put("is_final", number == reports);
        hypo.put("is_cancel", false);
        hypo.put("is_training", event.has("is_training") && event.get("is_training").getAsBoolean());
        return hypo;
    }

    // ---- history video host ----

    /** An HLS playlist of packed-audio segments for a report id that the event list knows. */
    private Answer video(String path) throws ParseException {
        Matcher m = VIDEO.matcher(path);
        if (!m.matches()) {
            return notFound();
        }
        boolean known = false;
        for (JsonElement e : events) {
            known |= reportId(e.getAsJsonObject()).equals(m.group(1));
        }
        if (!known) {
            return notFound();
        }
        if (m.group(3) == null) {
            String playlist = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:1\n#EXT-X-MEDIA-SEQUENCE:0\n"
                    + "#EXTINF:1.0,\nsegment0.aac\n#EXTINF:1.0,\nsegment1.aac\n#EXT-X-ENDLIST\n";
            return new Answer(200, "application/vnd.apple.mpegurl", playlist.getBytes(StandardCharsets.UTF_8));
        }
        // an ID3 tag with the segment's start time (90 kHz), then ADTS frames (AAC LC, 44.1 kHz,
        // mono) of silence: 43 frames are about one second
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] owner = "com.apple.streaming.transportStreamTimestamp\0".getBytes(StandardCharsets.US_ASCII);
        long pts = Long.parseLong(m.group(3)) * 90000L;
        out.write(new byte[] {'I', 'D', '3', 4, 0, 0, 0, 0, 0, (byte) (10 + owner.length + 8), 'P', 'R', 'I', 'V', 0, 0, 0, (byte) (owner.length + 8), 0, 0}, 0, 20);
        out.write(owner, 0, owner.length);
        for (int i = 7; i >= 0; i--) {
            out.write((int) (pts >> (8 * i)));
        }
        byte[] payload = {0x00, (byte) 0xc8, 0x00, (byte) 0x80, 0x23, (byte) 0x80};
        int length = 7 + payload.length;
        for (int i = 0; i < 43; i++) {
            out.write(new byte[] {(byte) 0xff, (byte) 0xf1, 0x50, (byte) 0x40, (byte) (length >> 3), (byte) (((length & 7) << 5) | 0x1f), (byte) 0xfc}, 0, 7);
            out.write(payload, 0, payload.length);
        }
        return new Answer(200, "audio/aac", out.toByteArray());
    }

    // ---- DynamoDB (JSON protocol): Query and GetItem over tables.json ----

    /** A data-file value as a DynamoDB attribute value: numbers N, booleans BOOL, the rest S. */
    private static JsonObject attribute(JsonElement value) {
        JsonObject av = new JsonObject();
        if (value.getAsJsonPrimitive().isNumber()) {
            av.addProperty("N", value.getAsString());
        } else if (value.getAsJsonPrimitive().isBoolean()) {
            av.addProperty("BOOL", value.getAsBoolean());
        } else {
            av.addProperty("S", value.getAsString());
        }
        return av;
    }

    private static JsonObject item(JsonObject row) {
        JsonObject item = new JsonObject();
        for (Map.Entry<String, JsonElement> e : row.entrySet()) {
            item.add(e.getKey(), attribute(e.getValue()));
        }
        return item;
    }

    /** The item's primary key: its hash attribute, and its range attribute when the table has one. */
    private static JsonObject key(JsonObject item, String hash, String range) {
        JsonObject key = new JsonObject();
        key.add(hash, item.get(hash));
        if (range != null) {
            key.add(range, item.get(range));
        }
        return key;
    }

    private static String scalar(JsonObject av) {
        return av.has("N") ? av.get("N").getAsString() : av.has("S") ? av.get("S").getAsString() : String.valueOf(av.get("BOOL"));
    }

    private static int compare(JsonObject a, JsonObject b) {
        return a.has("N") ? new java.math.BigDecimal(scalar(a)).compareTo(new java.math.BigDecimal(scalar(b))) : scalar(a).compareTo(scalar(b));
    }

    private static boolean matches(JsonObject value, JsonObject condition) {
        JsonArray list = condition.getAsJsonArray("AttributeValueList");
        int c = compare(value, list.get(0).getAsJsonObject());
        switch (condition.get("ComparisonOperator").getAsString()) {
            case "EQ": return c == 0;
            case "LT": return c < 0;
            case "LE": return c <= 0;
            case "GT": return c > 0;
            case "GE": return c >= 0;
            case "BETWEEN": return c >= 0 && compare(value, list.get(1).getAsJsonObject()) <= 0;
            case "BEGINS_WITH": return scalar(value).startsWith(scalar(list.get(0).getAsJsonObject()));
            default: throw new IllegalArgumentException("ComparisonOperator " + condition.get("ComparisonOperator"));
        }
    }

    private Answer dynamo(String target, JsonObject request) {
        JsonObject table = tables.getAsJsonObject(request.get("TableName").getAsString());
        if (table == null) {
            return new Answer(400, "application/x-amz-json-1.0",
                    "{\"__type\":\"com.amazonaws.dynamodb.v20120810#ResourceNotFoundException\",\"message\":\"Requested resource not found\"}".getBytes(StandardCharsets.UTF_8));
        }
        String hash = table.get("hash").getAsString();
        String range = table.has("range") ? table.get("range").getAsString() : null;
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement row : table.getAsJsonArray("items")) {
            items.add(item(row.getAsJsonObject()));
        }
        Map<String, Object> response = new LinkedHashMap<>();
        // Every target other than GetItem is answered as a Query. A Scan, PutItem or other call
        // therefore gets query results here rather than DynamoDB's behaviour, and nothing is ever
        // stored.
        if (target.endsWith(".GetItem")) {
            for (JsonObject item : items) {
                if (key(item, hash, range).equals(request.getAsJsonObject("Key"))) {
                    response.put("Item", item);
                }
            }
            return json(response);
        }
        // Only the KeyConditions parameter is read. A Query sent with KeyConditionExpression
        // instead ends in a 500 answer here, whereas DynamoDB accepts it. Any attribute may be
        // compared with any operator, while DynamoDB requires an EQ condition on the hash key.
        JsonObject conditions = request.getAsJsonObject("KeyConditions");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : items) {
            boolean ok = true;
            for (Map.Entry<String, JsonElement> c : conditions.entrySet()) {
                ok &= item.has(c.getKey()) && matches(item.getAsJsonObject(c.getKey()), c.getValue().getAsJsonObject());
            }
            if (ok) {
                found.add(item);
            }
        }
        if (range != null) {
            Comparator<JsonObject> order = (a, b) -> compare(a.getAsJsonObject(range), b.getAsJsonObject(range));
            boolean forward = !request.has("ScanIndexForward") || request.get("ScanIndexForward").getAsBoolean();
            found.sort(forward ? order : order.reversed());
        }
        int from = 0;
        if (request.has("ExclusiveStartKey")) {
            for (int i = 0; i < found.size(); i++) {
                if (key(found.get(i), hash, range).equals(request.getAsJsonObject("ExclusiveStartKey"))) {
                    from = i + 1;
                }
            }
        }
        int limit = request.has("Limit") ? request.get("Limit").getAsInt() : Integer.MAX_VALUE;
        List<JsonObject> page = found.subList(from, (int) Math.min(found.size(), (long) from + limit));
        response.put("Items", page);
        response.put("Count", page.size());
        response.put("ScannedCount", page.size());
        if (from + page.size() < found.size()) {
            response.put("LastEvaluatedKey", key(page.get(page.size() - 1), hash, range));
        }
        return json(response);
    }

    // ---- SNS (query protocol) and Cognito Identity: plain in-memory stand-ins ----

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static String xmlEscape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String attributesXml(Map<String, String> attributes) {
        StringBuilder xml = new StringBuilder("<Attributes>");
        for (Map.Entry<String, String> e : attributes.entrySet()) {
            xml.append("<entry><key>").append(xmlEscape(e.getKey())).append("</key><value>").append(xmlEscape(e.getValue())).append("</value></entry>");
        }
        return xml.append("</Attributes>").toString();
    }

    private static Answer snsAnswer(String action, String result) {
        String xml = "<" + action + "Response xmlns=\"http://sns.amazonaws.com/doc/2010-03-31/\"><" + action + "Result>" + result + "</" + action
                + "Result><ResponseMetadata><RequestId>" + UUID.randomUUID() + "</RequestId></ResponseMetadata></" + action + "Response>";
        return new Answer(200, "text/xml", xml.getBytes(StandardCharsets.UTF_8));
    }

    private synchronized Answer sns(Map<String, String> form) {
        String action = form.get("Action");
        synchronized (requests) {
            requests.add("SNS " + action);
        }
        Map<String, String> given = new LinkedHashMap<>();
        for (int i = 1; form.containsKey("Attributes.entry." + i + ".key"); i++) {
            given.put(form.get("Attributes.entry." + i + ".key"), form.get("Attributes.entry." + i + ".value"));
        }
        Map<String, String> endpoint = snsEndpoints.get(form.getOrDefault("EndpointArn", ""));
        switch (action) {
            case "CreatePlatformEndpoint": {
                // An endpoint with the same token is returned whatever the other attributes. SNS
                // returns an existing endpoint only when the attributes match, and otherwise fails
                // with InvalidParameter.
                for (Map.Entry<String, Map<String, String>> e : snsEndpoints.entrySet()) {
                    if (e.getValue().get("Token").equals(form.get("Token"))) {
                        return snsAnswer(action, "<EndpointArn>" + e.getKey() + "</EndpointArn>");
                    }
                }
                String arn = form.get("PlatformApplicationArn") + "/endpoint/" + UUID.randomUUID();
                Map<String, String> attributes = new LinkedHashMap<>(given);
                attributes.put("Token", form.get("Token"));
                attributes.put("Enabled", "true");
                if (form.containsKey("CustomUserData")) {
                    attributes.put("CustomUserData", form.get("CustomUserData"));
                }
                snsEndpoints.put(arn, attributes);
                return snsAnswer(action, "<EndpointArn>" + arn + "</EndpointArn>");
            }
            case "ListEndpointsByPlatformApplication": {
                // PlatformApplicationArn is ignored, so every endpoint is listed, whereas SNS
                // lists only the endpoints of the given application.
                List<String> arns = new ArrayList<>(snsEndpoints.keySet());
                int from = form.containsKey("NextToken") ? Integer.parseInt(form.get("NextToken")) : 0;
                int to = Math.min(arns.size(), from + snsPageSize);
                StringBuilder xml = new StringBuilder("<Endpoints>");
                for (String arn : arns.subList(from, to)) {
                    xml.append("<member><EndpointArn>").append(arn).append("</EndpointArn>").append(attributesXml(snsEndpoints.get(arn))).append("</member>");
                }
                xml.append("</Endpoints>");
                if (to < arns.size()) {
                    xml.append("<NextToken>").append(to).append("</NextToken>");
                }
                return snsAnswer(action, xml.toString());
            }
            case "GetEndpointAttributes":
            case "SetEndpointAttributes": {
                if (endpoint == null) {
                    String xml = "<ErrorResponse><Error><Type>Sender</Type><Code>NotFound</Code><Message>Endpoint does not exist</Message></Error></ErrorResponse>";
                    return new Answer(404, "text/xml", xml.getBytes(StandardCharsets.UTF_8));
                }
                endpoint.putAll(given);
                return snsAnswer(action, action.startsWith("Get") ? attributesXml(endpoint) : "");
            }
            default:
                return notFound();
        }
    }

    private Answer cognito(String target, JsonObject request) {
        Map<String, Object> response = new LinkedHashMap<>();
        // GetId always gives a new random identity, whatever pool or logins are sent. Any other
        // target is answered as GetCredentialsForIdentity for whatever IdentityId arrives, whereas
        // Cognito answers ResourceNotFoundException for an unknown one.
        if (target.endsWith(".GetId")) {
            response.put("IdentityId", "ap-northeast-1:" + UUID.randomUUID());
        } else {
            Map<String, Object> credentials = new LinkedHashMap<>();
            credentials.put("AccessKeyId", "STANDIN" + Long.toHexString(System.nanoTime()));
            credentials.put("SecretKey", UUID.randomUUID().toString());
            credentials.put("SessionToken", UUID.randomUUID().toString());
            credentials.put("Expiration", System.currentTimeMillis() / 1000 + 3600);
            response.put("IdentityId", request.get("IdentityId").getAsString());
            response.put("Credentials", credentials);
        }
        return json(response);
    }
}
