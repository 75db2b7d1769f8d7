/*
 * STAND-IN: a small working replacement of the canteen server that ActiveAte Merchant talks to.
 * It is not the real server. It listens on 127.0.0.1 only, reads merchants, customers and the
 * catalogue from stubs/canteen-data.json and answers the calls of ActiveAteMerchantApiInterface and
 * the refresh call under canteen_app/api/, plus the product images under canteen_app/images/.
 * Tokens, balances, passwords and orders live in memory: a restarted stand-in refuses old tokens.
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class CanteenServer {

    static final int PAGE_SIZE = 5;
    private static final Path STUBS = Paths.get("stubs");
    private static CanteenServer running;

    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, JsonObject> merchantsByEmail = new HashMap<>();
    private final Map<String, JsonObject> customersByCode = new HashMap<>();
    private final Map<String, JsonObject> productsById = new LinkedHashMap<>();
    private final Map<String, JsonObject> tokens = new ConcurrentHashMap<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private int nextOrderNo = 1001;

    /**
     * Starts the stand-in once, on the port of the "activeate.server" setting, from fresh data.
     */
    public static synchronized CanteenServer ensureRunning() throws IOException {
        if (running == null) {
            running = new CanteenServer(URI.create(System.getProperty("activeate.server")).getPort());
        }
        return running;
    }

    CanteenServer(int port) throws IOException {
        data = new JsonParser().parse(new String(Files.readAllBytes(STUBS.resolve("canteen-data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement m : data.getAsJsonArray("merchants")) {
            merchantsByEmail.put(m.getAsJsonObject().get("email").getAsString(), m.getAsJsonObject());
        }
        for (JsonElement c : data.getAsJsonArray("customers")) {
            customersByCode.put(c.getAsJsonObject().get("qr_code").getAsString(), c.getAsJsonObject());
        }
        for (JsonElement category : data.getAsJsonArray("categories")) {
            for (JsonElement p : category.getAsJsonObject().getAsJsonArray("products")) {
                productsById.put(p.getAsJsonObject().get("h_product_id").getAsString(), p.getAsJsonObject());
            }
        }
        for (JsonElement o : data.getAsJsonArray("orders")) {
            JsonObject order = o.getAsJsonObject();
            storeOrder(order.get("merchant").getAsString(), order.getAsJsonArray("lines"), order.get("created_at").getAsString());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/canteen_app/", this::handle);
        server.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring("/canteen_app/".length());
            if (path.startsWith("images/")) {
                Path image = STUBS.resolve(path).normalize();
                if (!image.startsWith(STUBS.resolve("images")) || !Files.isRegularFile(image)) {
                    send(exchange, 404, "image/png", new byte[0]);
                } else {
                    send(exchange, 200, "image/png", Files.readAllBytes(image));
                }
                return;
            }
            String call = path.startsWith("api/") ? path.substring(4) : path;
            byte[] body = readAll(exchange.getRequestBody());
            JsonObject answer;
            synchronized (this) {
                switch (call) {
                    case "login":
                        answer = login(json(body));
                        break;
                    case "forgotpassword":
                        answer = forgotPassword(json(body));
                        break;
                    case "refreshtoken":
                        answer = refreshToken(multipartField(exchange, body, "email"));
                        break;
                    case "changepassword":
                    case "showallcategory":
                    case "order":
                    case "getorderbymerchant":
                        JsonObject merchant = merchantOf(exchange);
                        if (merchant == null) {
                            sendJson(exchange, 401, result("false", "Unauthorized"));
                            return;
                        }
                        Map<String, String> query = query(exchange.getRequestURI());
                        if (call.equals("changepassword")) {
                            answer = changePassword(merchant, json(body));
                        } else if (call.equals("showallcategory")) {
                            answer = categories(query.get("useruuid"));
                        } else if (call.equals("order")) {
                            answer = placeOrder(merchant, json(body));
                        } else {
                            answer = ordersOf(merchant, query);
                        }
                        break;
                    default:
                        sendJson(exchange, 404, new JsonObject());
                        return;
                }
            }
            sendJson(exchange, 200, answer);
        } catch (RuntimeException e) {
            sendJson(exchange, 400, result("false", "Bad request"));
        }
    }

    private JsonObject login(JsonObject request) {
        JsonObject merchant = merchantsByEmail.get(string(request, "email"));
        if (merchant == null || !merchant.get("password").getAsString().equals(string(request, "password"))) {
            return result("false", "Invalid email or password");
        }
        JsonObject login = new JsonObject();
        login.addProperty("token", newToken(merchant));
        login.addProperty("email", merchant.get("email").getAsString());
        login.addProperty("hid", merchant.get("hid").getAsString());
        return result("true", login);
    }

    private JsonObject forgotPassword(JsonObject request) {
        String email = string(request, "email");
        if (!merchantsByEmail.containsKey(email)) {
            return result("false", "No merchant is registered with " + email);
        }
        return result("true", "A password reset link has been sent to " + email);
    }

    private JsonObject refreshToken(String email) {
        JsonObject merchant = email == null ? null : merchantsByEmail.get(email);
        if (merchant == null) {
            return result("false", "Unknown merchant");
        }
        JsonObject token = new JsonObject();
        token.addProperty("token", newToken(merchant));
        return result("true", token);
    }

    private JsonObject changePassword(JsonObject merchant, JsonObject request) {
        if (!merchant.get("hid").getAsString().equals(string(request, "hid"))) {
            return result("false", "This account can't be changed with this login");
        }
        if (!merchant.get("password").getAsString().equals(string(request, "oldpassword"))) {
            return result("false", "Old password is incorrect");
        }
        String newPassword = string(request, "newpassword");
        if (newPassword == null || newPassword.isEmpty()) {
            return result("false", "New password is empty");
        }
        merchant.addProperty("password", newPassword);
        return result("true", "Password changed successfully");
    }

    private JsonObject categories(String qrCode) {
        JsonObject customer = qrCode == null ? null : customersByCode.get(qrCode);
        if (customer == null) {
            return result("false", "Unknown customer");
        }
        JsonArray blocked = customer.getAsJsonArray("blocked");
        JsonArray categories = new JsonArray();
        for (JsonElement c : data.getAsJsonArray("categories")) {
            JsonObject category = new JsonObject();
            category.addProperty("name", c.getAsJsonObject().get("name").getAsString());
            JsonArray products = new JsonArray();
            for (JsonElement p : c.getAsJsonObject().getAsJsonArray("products")) {
                JsonObject product = p.getAsJsonObject().deepCopy();
                product.addProperty("blocked_product", String.valueOf(blocked.contains(product.get("h_product_id"))));
                products.add(product);
            }
            category.add("products", products);
            categories.add(category);
        }
        return result("true", categories);
    }

    private JsonObject placeOrder(JsonObject merchant, JsonObject request) {
        JsonObject customer = customersByCode.get(string(request, "h_user_id"));
        if (customer == null) {
            return result("false", "Unknown customer, please scan the QR code again");
        }
        JsonArray lines = request.getAsJsonArray("product");
        if (lines == null || lines.size() == 0) {
            return result("false", "The cart is empty");
        }
        JsonArray blocked = customer.getAsJsonArray("blocked");
        for (JsonElement line : lines) {
            JsonObject l = line.getAsJsonObject();
            JsonObject product = productsById.get(string(l, "h_product_id"));
            if (product == null) {
                return result("false", "Unknown product " + string(l, "h_product_id"));
            }
            if (blocked.contains(product.get("h_product_id"))) {
                return result("false", product.get("name").getAsString() + " is blocked for this customer");
            }
            if (l.get("quantity").getAsInt() < 1) {
                return result("false", "Invalid quantity for " + product.get("name").getAsString());
            }
        }
        BigDecimal balance = customer.get("balance").getAsBigDecimal();
        BigDecimal total = total(lines);
        if (total.compareTo(balance) > 0) {
            return result("false", "Insufficient balance: SAR " + balance.setScale(2, RoundingMode.HALF_UP) + " available");
        }
        customer.addProperty("balance", balance.subtract(total).toPlainString());
        JsonObject order = storeOrder(merchant.get("hid").getAsString(), lines,
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        JsonObject placed = new JsonObject();
        placed.addProperty("order_no", order.get("order_no").getAsString());
        placed.addProperty("total_price", total.setScale(2, RoundingMode.HALF_UP).toPlainString());
        return result("true", placed);
    }

    private BigDecimal total(JsonArray lines) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement line : lines) {
            total = total.add(lineTotal(line.getAsJsonObject()));
        }
        return total;
    }

    private BigDecimal lineTotal(JsonObject line) {
        BigDecimal price = productsById.get(string(line, "h_product_id")).get("price").getAsBigDecimal();
        return price.multiply(BigDecimal.valueOf(line.get("quantity").getAsInt()));
    }

    private JsonObject storeOrder(String hid, JsonArray lines, String createdAt) {
        JsonObject order = new JsonObject();
        order.addProperty("merchant", hid);
        order.addProperty("order_no", String.valueOf(nextOrderNo++));
        order.addProperty("total_price", total(lines));
        order.addProperty("created_at", createdAt);
        JsonArray products = new JsonArray();
        for (JsonElement line : lines) {
            JsonObject l = line.getAsJsonObject();
            JsonObject product = new JsonObject();
            product.addProperty("productname", productsById.get(string(l, "h_product_id")).get("name").getAsString());
            product.addProperty("created_at", createdAt);
            product.addProperty("total_price", lineTotal(l).setScale(2, RoundingMode.HALF_UP).toPlainString());
            product.addProperty("quantity", l.get("quantity").getAsString());
            products.add(product);
        }
        order.add("product", products);
        orders.add(order);
        return order;
    }

    private JsonObject ordersOf(JsonObject merchant, Map<String, String> query) {
        String hid = merchant.get("hid").getAsString();
        if (!hid.equals(query.get("h_user_id"))) {
            return result("false", "These orders belong to another merchant");
        }
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject order : orders) {
            if (order.get("merchant").getAsString().equals(hid)) {
                mine.add(order);
            }
        }
        Comparator<JsonObject> byDate = Comparator.comparing(o -> o.get("created_at").getAsString());
        Comparator<JsonObject> byAmount = Comparator.comparing(o -> o.get("total_price").getAsBigDecimal());
        String filter = query.containsKey("filter") ? query.get("filter") : "2";
        switch (filter) {
            case "1": mine.sort(byDate); break;
            case "2": mine.sort(byDate.reversed()); break;
            case "3": mine.sort(byAmount); break;
            case "4": mine.sort(byAmount.reversed()); break;
            default: return result("false", "Unknown filter " + filter);
        }
        int page = query.containsKey("page") ? Integer.parseInt(query.get("page")) : 1;
        int lastPage = Math.max(1, (mine.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        JsonArray pageData = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(mine.size(), page * PAGE_SIZE); i++) {
            JsonObject order = mine.get(i).deepCopy();
            order.remove("merchant");
            pageData.add(order);
        }
        JsonObject paged = new JsonObject();
        paged.addProperty("current_page", page);
        paged.addProperty("last_page", lastPage);
        paged.addProperty("total", mine.size());
        paged.add("data", pageData);
        return result("true", paged);
    }

    private String newToken(JsonObject merchant) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, merchant);
        return token;
    }

    private JsonObject merchantOf(HttpExchange exchange) {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || !authorization.startsWith("Bearer ")) {
            return null;
        }
        return tokens.get(authorization.substring("Bearer ".length()));
    }

    private static JsonObject result(String status, Object result) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.add("result", result instanceof JsonElement ? (JsonElement) result : new Gson().toJsonTree(result));
        return answer;
    }

    private static JsonObject json(byte[] body) {
        return new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static Map<String, String> query(URI uri) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    /**
     * Reads one text field of a multipart/form-data body.
     */
    private static String multipartField(HttpExchange exchange, byte[] body, String name) {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.contains("boundary=")) {
            return null;
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
        for (String part : new String(body, StandardCharsets.UTF_8).split(boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split > 0 && part.substring(0, split).contains("name=\"" + name + "\"")) {
                String value = part.substring(split + 4);
                return value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value;
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange exchange, int code, JsonObject answer) throws IOException {
        send(exchange, code, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
