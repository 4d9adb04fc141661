/*
 * STAND-IN, not the real server: a small working replacement of the Aquasense app's HTTP API
 * (the endpoints of AquasenseApi that the app calls), for runs and tests. JDK HttpServer + Gson,
 * in-memory storage; the tank's sensor device is stood in for by POST sensores and the trained
 * model by WaterModel.
 *
 * Answers, as the app's repositories parse them: the ApiResponse envelope {"message","data","error"}
 * everywhere except neural-predict and predict/{tankId} (unwrapped), and GET peixes whose list sits
 * in data[0] ({"data":[[...]]}). Errors: {"error": text} with 400 (invalid body or query),
 * 401 (token missing, bad or expired; wrong login), 404 (unknown route, or not found for this
 * user), 405 (wrong method), 409 (e-mail or tank name already taken).
 */
package com.telnolor.aquasense.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ApiServer {

    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:5000/";
    public static final long DEFAULT_TOKEN_TTL_SECONDS = 3600;

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final List<String> SENSOR_TYPES = List.of("Temperatura", "Ph", "Tds", "Volume");

    private final HttpServer server;
    private final ExecutorService executor;
    private final Store store = new Store();
    private final Jwt jwt = new Jwt();
    private volatile long tokenTtlSeconds;

    private ApiServer(String host, int port, long tokenTtlSeconds) throws IOException {
        setTokenTtlSeconds(tokenTtlSeconds);
        server = HttpServer.create(new InetSocketAddress(host, port), 0);
        executor = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "api-stub");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /** Starts a server on host:port (port 0 = a free port) with tokens valid for 3600 s. */
    public static ApiServer start(String host, int port) throws IOException {
        return start(host, port, DEFAULT_TOKEN_TTL_SECONDS);
    }

    /** Starts a server on host:port (port 0 = a free port) with tokens valid for tokenTtlSeconds. */
    public static ApiServer start(String host, int port, long tokenTtlSeconds) throws IOException {
        ApiServer s = new ApiServer(host, port, tokenTtlSeconds);
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL the app should use, e.g. http://127.0.0.1:5000/ */
    public String baseUrl() {
        return "http://" + server.getAddress().getHostString() + ":" + port() + "/";
    }

    /** Lifetime of the tokens issued from now on (0 gives tokens that are already expired). */
    public void setTokenTtlSeconds(long seconds) {
        if (seconds < 0) throw new IllegalArgumentException("token TTL must be >= 0");
        tokenTtlSeconds = seconds;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** True when an API answers at baseUrl: GET me without a token gives 401. */
    public static boolean isRunning(String baseUrl) {
        try {
            String url = baseUrl.endsWith("/") ? baseUrl + "me" : baseUrl + "/me";
            HttpURLConnection c = (HttpURLConnection) URI.create(url).toURL().openConnection(Proxy.NO_PROXY);
            c.setConnectTimeout(1000);
            c.setReadTimeout(2000);
            try {
                return c.getResponseCode() == 401;
            } finally {
                c.disconnect();
            }
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    /**
     * Runs the stand-in until killed. Address: args "host port", "port", or a base URL; otherwise
     * the system property api.base.url (default http://127.0.0.1:5000/).
     */
    public static void main(String[] args) throws Exception {
        String base = System.getProperty("api.base.url", DEFAULT_BASE_URL);
        if (args.length == 1 && args[0].contains("://")) base = args[0];
        URI uri = URI.create(base);
        String host = uri.getHost() != null ? uri.getHost() : "127.0.0.1";
        int port = uri.getPort() != -1 ? uri.getPort() : 80;
        if (args.length >= 2) {
            host = args[0];
            port = Integer.parseInt(args[1]);
        } else if (args.length == 1 && !args[0].contains("://")) {
            port = Integer.parseInt(args[0]);
        }
        if (uri.getPath() != null && !uri.getPath().isEmpty() && !uri.getPath().equals("/") && args.length != 2) {
            System.out.println("Note: the stand-in serves at the root path, not at " + uri.getPath());
        }
        ApiServer s = start(host, port);
        System.out.println("Aquasense API stand-in (not the real server) listening on " + s.baseUrl());
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ HTTP plumbing

    private static final class ApiError extends RuntimeException {
        final int status;

        ApiError(int status, String message) {
            super(message, null, false, false);
            this.status = status;
        }
    }

    private record Reply(int status, JsonElement body) { }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            byte[] raw = ex.getRequestBody().readAllBytes();
            synchronized (store) {
                reply = dispatch(ex, new String(raw, StandardCharsets.UTF_8));
            }
        } catch (ApiError e) {
            reply = error(e.status, e.getMessage());
        } catch (RuntimeException e) {
            reply = error(500, "Erro interno: " + e);
        }
        byte[] out = GSON.toJson(reply.body()).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(reply.status(), out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Reply dispatch(HttpExchange ex, String body) {
        List<String> seg = new ArrayList<>();
        for (String s : ex.getRequestURI().getRawPath().split("/")) {
            if (!s.isEmpty()) seg.add(decode(s.replace("+", "%2B")));
        }
        int n = seg.size();
        String first = n > 0 ? seg.get(0) : "";
        String route = null, param = null;
        if (n == 1 && List.of("registrar", "entrar", "me", "perfil", "alteraruser", "tanque", "peixes",
                "sensores", "neural-predict").contains(first)) {
            route = first;
        } else if (n == 2 && first.equals("sensores") && seg.get(1).equals("ultima")) {
            route = "sensores/ultima";
        } else if (n == 3 && first.equals("sensores") && seg.get(1).equals("ultima") && seg.get(2).equals("10")) {
            route = "sensores/ultima/10";
        } else if (n == 3 && (first.equals("tanque") || first.equals("peixes")) && seg.get(1).equals("nome")) {
            route = first + "/nome/{name}";
            param = seg.get(2);
        } else if (n == 2 && List.of("tanque", "peixes", "predict").contains(first)) {
            route = first + "/{id}";
            param = seg.get(1);
        }
        if (route == null) throw new ApiError(404, "Rota não encontrada");

        String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        String key = method + " " + route;
        if (key.equals("POST registrar")) return register(object(body));
        if (key.equals("POST entrar")) return login(object(body));
        if (route.equals("registrar") || route.equals("entrar")) throw new ApiError(405, "Método não permitido");

        String uid = authenticate(ex.getRequestHeaders().getFirst("Authorization"));
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        switch (key) {
            case "GET me", "GET perfil": return ok(null, userJson(store.users.get(uid)));
            case "PUT alteraruser": return updateUser(uid, object(body));
            case "GET tanque": return ok(null, array(store.tanksOf(uid), this::tankJson));
            case "POST tanque": return createTank(uid, object(body));
            case "GET tanque/nome/{name}": return ok(null, tankJson(tankOrFail(store.tankByName(uid, param))));
            case "PUT tanque/{id}": return updateTank(uid, tankOrFail(store.tankById(uid, param)), object(body));
            case "DELETE tanque/{id}":
                store.deleteTank(tankOrFail(store.tankById(uid, param)));
                return ok("Tanque removido", null);
            case "GET peixes": {
                JsonArray outer = new JsonArray();
                outer.add(array(store.fishOf(uid), this::fishJson));
                return ok(null, outer);
            }
            case "POST peixes": return createFish(uid, object(body));
            case "GET peixes/nome/{name}": return ok(null, fishJson(fishOrFail(store.fishByName(uid, param))));
            case "PUT peixes/{id}": return updateFish(fishOrFail(store.fishById(uid, param)), object(body));
            case "DELETE peixes/{id}":
                store.fish.remove(fishOrFail(store.fishById(uid, param)).id);
                return ok("Peixe removido", null);
            case "GET sensores": return ok(null, array(store.readingsOf(uid, null, null), this::readingJson));
            case "POST sensores": return createReading(uid, object(body));
            case "GET sensores/ultima", "GET sensores/ultima/10": {
                String tipo = sensorType(q.get("tipo"));
                String tanque = q.get("tanque");
                if (tanque == null || tanque.isBlank()) throw new ApiError(400, "Parâmetro 'tanque' é obrigatório");
                Store.Tank t = tankOrFail(store.tankByNameOrId(uid, tanque));
                List<Store.Reading> list = store.readingsOf(uid, t.id, tipo);
                if (route.equals("sensores/ultima/10")) {
                    return ok(null, array(list.subList(0, Math.min(10, list.size())), this::readingJson));
                }
                if (list.isEmpty()) throw new ApiError(404, "Nenhuma leitura de " + tipo + " para o tanque " + t.name);
                return ok(null, readingJson(list.get(0)));
            }
            case "POST neural-predict": return neuralPredict(object(body));
            case "GET predict/{id}": return predict(uid, tankOrFail(store.tankByNameOrId(uid, param)));
            default: throw new ApiError(405, "Método não permitido");
        }
    }

    private String authenticate(String header) {
        if (header == null || !header.regionMatches(true, 0, "Bearer ", 0, 7)) {
            throw new ApiError(401, "Token ausente");
        }
        String uid = jwt.subject(header.substring(7).trim());
        if (uid == null || !store.users.containsKey(uid)) throw new ApiError(401, "Token inválido ou expirado");
        return uid;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = decode(i < 0 ? pair : pair.substring(0, i));
            String v = i < 0 ? "" : decode(pair.substring(i + 1));
            q.putIfAbsent(k, v);
        }
        return q;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new ApiError(400, "URL mal formada");
        }
    }

    private static Reply ok(String message, JsonElement data) {
        return reply(200, message, data);
    }

    private static Reply reply(int status, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        if (message != null) o.addProperty("message", message);
        if (data != null) o.add("data", data);
        return new Reply(status, o);
    }

    private static Reply error(int status, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("error", text);
        return new Reply(status, o);
    }

    private static <T> JsonArray array(List<T> items, java.util.function.Function<T, JsonElement> f) {
        JsonArray a = new JsonArray();
        for (T t : items) a.add(f.apply(t));
        return a;
    }

    // ------------------------------------------------------------------ request body fields

    private static JsonObject object(String body) {
        try {
            JsonElement e = JsonParser.parseString(body);
            if (e.isJsonObject()) return e.getAsJsonObject();
        } catch (JsonParseException e) {
            // falls through
        }
        throw new ApiError(400, "O corpo deve ser um objeto JSON");
    }

    private static JsonPrimitive field(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return null;
        if (!e.isJsonPrimitive()) throw new ApiError(400, "Campo '" + key + "' inválido");
        return e.getAsJsonPrimitive();
    }

    /** A string field; null when absent; blank is refused when {@code nonBlank}. */
    private static String optString(JsonObject o, String key, boolean nonBlank) {
        JsonPrimitive p = field(o, key);
        if (p == null) return null;
        if (!p.isString()) throw new ApiError(400, "Campo '" + key + "' deve ser texto");
        String s = p.getAsString().trim();
        if (nonBlank && s.isEmpty()) throw new ApiError(400, "Campo '" + key + "' não pode ser vazio");
        return s;
    }

    private static String reqString(JsonObject o, String key) {
        String s = optString(o, key, true);
        if (s == null) throw new ApiError(400, "Campo '" + key + "' é obrigatório");
        return s;
    }

    private static Double optNumber(JsonObject o, String key) {
        JsonPrimitive p = field(o, key);
        if (p == null) return null;
        if (!p.isNumber()) throw new ApiError(400, "Campo '" + key + "' deve ser numérico");
        double d = p.getAsDouble();
        if (!Double.isFinite(d)) throw new ApiError(400, "Campo '" + key + "' deve ser um número finito");
        return d;
    }

    private static double reqNumber(JsonObject o, String key) {
        Double d = optNumber(o, key);
        if (d == null) throw new ApiError(400, "Campo '" + key + "' é obrigatório");
        return d;
    }

    private static Integer optInt(JsonObject o, String key, int min) {
        Double d = optNumber(o, key);
        if (d == null) return null;
        if (d != Math.rint(d) || d < min || d > Integer.MAX_VALUE) {
            throw new ApiError(400, "Campo '" + key + "' deve ser um inteiro >= " + min);
        }
        return d.intValue();
    }

    private static int reqInt(JsonObject o, String key, int min) {
        Integer i = optInt(o, key, min);
        if (i == null) throw new ApiError(400, "Campo '" + key + "' é obrigatório");
        return i;
    }

    private static double positive(String key, double v) {
        if (v <= 0) throw new ApiError(400, "Campo '" + key + "' deve ser maior que zero");
        return v;
    }

    private static String email(String s) {
        if (s == null) return null;
        if (!s.contains("@")) throw new ApiError(400, "E-mail inválido");
        return s.toLowerCase(Locale.ROOT);
    }

    private static String now() {
        return iso(Instant.now());
    }

    /** ISO-8601 in UTC to the second, e.g. 2025-01-31T14:30:00Z (the form the app's graphs parse). */
    private static String iso(Instant t) {
        return DateTimeFormatter.ISO_INSTANT.format(t.truncatedTo(ChronoUnit.SECONDS));
    }

    private static Store.Tank tankOrFail(Store.Tank t) {
        if (t == null) throw new ApiError(404, "Tanque não encontrado");
        return t;
    }

    private static Store.Fish fishOrFail(Store.Fish f) {
        if (f == null) throw new ApiError(404, "Peixe não encontrado");
        return f;
    }

    // ------------------------------------------------------------------ accounts

    private Reply register(JsonObject b) {
        String name = reqString(b, "name");
        String email = email(reqString(b, "email"));
        JsonPrimitive pw = field(b, "password");
        if (pw == null || !pw.isString() || pw.getAsString().isBlank()) {
            throw new ApiError(400, "Campo 'password' é obrigatório");
        }
        Integer age = optInt(b, "age", 0);
        String country = optString(b, "country", false);
        if (store.userByEmail(email) != null) throw new ApiError(409, "E-mail já cadastrado");
        Store.User u = new Store.User();
        u.id = store.newId();
        u.name = name;
        u.email = email;
        u.age = age;
        u.country = country;
        u.createdAt = now();
        store.setPassword(u, pw.getAsString());
        store.users.put(u.id, u);
        return reply(201, "Usuário registrado com sucesso", userJson(u));
    }

    private Reply login(JsonObject b) {
        String email = reqString(b, "email");
        JsonPrimitive pw = field(b, "password");
        if (pw == null || !pw.isString()) throw new ApiError(400, "Campo 'password' é obrigatório");
        Store.User u = store.userByEmail(email);
        if (u == null || !store.checkPassword(u, pw.getAsString())) {
            throw new ApiError(401, "E-mail ou senha inválidos");
        }
        JsonObject data = new JsonObject();
        data.addProperty("access_token", jwt.issue(u.id, tokenTtlSeconds));
        return ok("Login realizado com sucesso", data);
    }

    private Reply updateUser(String uid, JsonObject b) {
        Store.User u = store.users.get(uid);
        String name = optString(b, "name", true);
        String email = email(optString(b, "email", true));
        Integer age = optInt(b, "age", 0);
        String country = optString(b, "country", false);
        JsonPrimitive pw = field(b, "password");
        if (pw != null && (!pw.isString() || pw.getAsString().isBlank())) {
            throw new ApiError(400, "Campo 'password' não pode ser vazio");
        }
        if (email != null) {
            Store.User other = store.userByEmail(email);
            if (other != null && other != u) throw new ApiError(409, "E-mail já cadastrado");
        }
        if (name != null) u.name = name;
        if (email != null) u.email = email;
        if (age != null) u.age = age;
        if (country != null) u.country = country;
        if (pw != null) store.setPassword(u, pw.getAsString());
        return ok("Usuário atualizado com sucesso", userJson(u));
    }

    private JsonObject userJson(Store.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("_id", u.id);
        o.addProperty("name", u.name);
        o.addProperty("email", u.email);
        if (u.age != null) o.addProperty("age", u.age);
        if (u.country != null) o.addProperty("country", u.country);
        o.addProperty("created_at", u.createdAt);
        return o;
    }

    // ------------------------------------------------------------------ tanks

    private Reply createTank(String uid, JsonObject b) {
        String name = reqString(b, "name");
        double capacity = positive("capacity", reqNumber(b, "capacity"));
        double number = positive("number", reqNumber(b, "number"));
        if (store.tankByName(uid, name) != null) throw new ApiError(409, "Já existe um tanque com este nome");
        Store.Tank t = new Store.Tank();
        t.id = store.newId();
        t.userId = uid; // the owner comes from the token; a user_id in the body is ignored
        t.name = name;
        t.capacity = capacity;
        t.number = number;
        t.createdAt = now();
        store.tanks.put(t.id, t);
        return reply(201, "Tanque criado com sucesso", tankJson(t));
    }

    private Reply updateTank(String uid, Store.Tank t, JsonObject b) {
        String name = optString(b, "name", true);
        Double capacity = optNumber(b, "capacity");
        Double number = optNumber(b, "number");
        if (capacity != null) positive("capacity", capacity);
        if (number != null) positive("number", number);
        if (name != null) {
            Store.Tank other = store.tankByName(uid, name);
            if (other != null && other != t) throw new ApiError(409, "Já existe um tanque com este nome");
            t.name = name;
        }
        if (capacity != null) t.capacity = capacity;
        if (number != null) t.number = number;
        return ok("Tanque atualizado com sucesso", tankJson(t));
    }

    private JsonObject tankJson(Store.Tank t) {
        JsonObject o = new JsonObject();
        o.addProperty("_id", t.id);
        o.addProperty("name", t.name);
        o.addProperty("capacity", t.capacity);
        o.addProperty("number", t.number);
        o.addProperty("user_id", t.userId);
        o.addProperty("created_at", t.createdAt);
        return o;
    }

    // ------------------------------------------------------------------ fish

    private Reply createFish(String uid, JsonObject b) {
        Store.Fish f = new Store.Fish();
        f.nome = reqString(b, "nome");
        f.idade = reqInt(b, "idade", 0);
        f.especie = reqString(b, "especie");
        f.peso = positive("peso", reqNumber(b, "peso"));
        f.quantidade = reqInt(b, "quantidade", 1);
        f.id = store.newId();
        f.userId = uid; // the owner comes from the token; a user_id in the body is ignored
        f.createdAt = now();
        store.fish.put(f.id, f);
        return reply(201, "Peixe criado com sucesso", fishJson(f));
    }

    private Reply updateFish(Store.Fish f, JsonObject b) {
        String nome = optString(b, "nome", true);
        Integer idade = optInt(b, "idade", 0);
        String especie = optString(b, "especie", true);
        Double peso = optNumber(b, "peso");
        Integer quantidade = optInt(b, "quantidade", 1);
        if (peso != null) positive("peso", peso);
        if (nome != null) f.nome = nome;
        if (idade != null) f.idade = idade;
        if (especie != null) f.especie = especie;
        if (peso != null) f.peso = peso;
        if (quantidade != null) f.quantidade = quantidade;
        return ok("Peixe atualizado com sucesso", fishJson(f));
    }

    private JsonObject fishJson(Store.Fish f) {
        JsonObject o = new JsonObject();
        o.addProperty("_id", f.id);
        o.addProperty("nome", f.nome);
        o.addProperty("idade", f.idade);
        o.addProperty("especie", f.especie);
        o.addProperty("peso", f.peso);
        o.addProperty("quantidade", f.quantidade);
        o.addProperty("user_id", f.userId);
        o.addProperty("created_at", f.createdAt);
        return o;
    }

    // ------------------------------------------------------------------ sensor readings

    /** The canonical type (Temperatura, Ph, Tds, Volume) for a case-insensitive name; 400 otherwise. */
    private static String sensorType(String tipo) {
        if (tipo != null) {
            for (String t : SENSOR_TYPES) if (t.equalsIgnoreCase(tipo.trim())) return t;
        }
        throw new ApiError(400, "'tipo' deve ser um de " + SENSOR_TYPES);
    }

    private Reply createReading(String uid, JsonObject b) {
        JsonPrimitive tipo = field(b, "tipo");
        if (tipo == null || !tipo.isString()) throw new ApiError(400, "Campo 'tipo' é obrigatório");
        Store.Reading r = new Store.Reading();
        r.tipo = sensorType(tipo.getAsString());
        r.valor = reqNumber(b, "valor");
        Store.Tank t = tankOrFail(store.tankByNameOrId(uid, reqString(b, "tanque")));
        String data = optString(b, "data", false);
        r.at = data == null || data.isEmpty() ? Instant.now() : parseTime(data);
        r.data = iso(r.at);
        r.userId = uid;
        r.tankId = t.id;
        r.seq = store.nextSeq();
        store.readings.add(r);
        return reply(201, "Leitura registrada com sucesso", readingJson(r));
    }

    /** ISO-8601 with an offset (2025-01-31T14:30:00Z) or without one (then taken as UTC). */
    private static Instant parseTime(String s) {
        try {
            return OffsetDateTime.parse(s).toInstant();
        } catch (DateTimeParseException e) {
            try {
                return LocalDateTime.parse(s).toInstant(ZoneOffset.UTC);
            } catch (DateTimeParseException e2) {
                throw new ApiError(400, "Campo 'data' deve ser uma data ISO-8601");
            }
        }
    }

    private JsonObject readingJson(Store.Reading r) {
        JsonObject o = new JsonObject();
        o.addProperty("tipo", r.tipo);
        o.addProperty("valor", r.valor);
        o.addProperty("tanque", store.tanks.get(r.tankId).name);
        o.addProperty("user_id", r.userId);
        o.addProperty("data", r.data);
        return o;
    }

    // ------------------------------------------------------------------ model stand-in

    private static double modelInput(JsonObject b, WaterModel.Param p) {
        double v = reqNumber(b, p.key());
        if (v < p.minAccepted() || v > p.maxAccepted()) {
            throw new ApiError(400, "Campo '" + p.key() + "' fora do intervalo aceito ("
                    + WaterModel.fmt(p.minAccepted()) + " a " + WaterModel.fmt(p.maxAccepted()) + ")");
        }
        return v;
    }

    private Reply neuralPredict(JsonObject b) {
        double temperatura = modelInput(b, WaterModel.TEMPERATURA);
        double ph = modelInput(b, WaterModel.PH);
        double tds = modelInput(b, WaterModel.TDS);
        JsonPrimitive fase = field(b, "fase");
        if (fase != null && !fase.isString()) throw new ApiError(400, "Campo 'fase' deve ser texto");
        WaterModel.Evaluation e = WaterModel.evaluate(temperatura, ph, tds);

        JsonObject o = new JsonObject();
        o.addProperty("classificacao", e.classification);
        JsonObject probs = new JsonObject();
        e.probabilities.forEach(probs::addProperty);
        o.add("probabilidades", probs);
        JsonObject scores = new JsonObject();
        scores.addProperty("pH", e.scores[1]);
        scores.addProperty("tds", e.scores[2]);
        scores.addProperty("temperatura", e.scores[0]);
        o.add("scores_percent", scores);
        JsonObject shap = new JsonObject();
        shap.addProperty("ph", e.shap[1]);
        shap.addProperty("tds", e.shap[2]);
        shap.addProperty("temperatura", e.shap[0]);
        o.add("shap", shap);
        return new Reply(200, o);
    }

    private Reply predict(String uid, Store.Tank t) {
        double[] v = new double[3];
        String[] types = {"Temperatura", "Ph", "Tds"};
        for (int i = 0; i < 3; i++) {
            List<Store.Reading> list = store.readingsOf(uid, t.id, types[i]);
            if (list.isEmpty()) throw new ApiError(404, "Sem leituras de " + types[i] + " para o tanque " + t.name);
            v[i] = list.get(0).valor;
        }
        WaterModel.Evaluation e = WaterModel.evaluate(v[0], v[1], v[2]);

        JsonObject prediction = new JsonObject();
        prediction.addProperty("water_quality", e.classification);
        JsonArray recs = new JsonArray();
        e.recommendations().forEach(recs::add);
        prediction.add("recommendations", recs);
        JsonArray alerts = new JsonArray();
        for (WaterModel.Alert a : e.alerts()) {
            JsonObject ao = new JsonObject();
            ao.addProperty("type", a.type());
            ao.addProperty("message", a.message());
            ao.addProperty("severity", a.severity());
            alerts.add(ao);
        }
        prediction.add("alerts", alerts);

        JsonObject o = new JsonObject();
        o.addProperty("tank_id", t.id);
        o.add("prediction", prediction);
        o.addProperty("confidence", e.confidence());
        o.addProperty("timestamp", now());
        return new Reply(200, o);
    }
}
