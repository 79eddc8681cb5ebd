/*
 * 租车后台的替身（stand-in）。真正的后台拿不到，这里用 JDK 自带的 HTTP 服务器在 127.0.0.1 上代替它：
 * 数据从 seed.json 读进内存，每个应答都由请求和已有的数据算出；只服务 zuche.api 的三个服务所调用的接口，
 * 应答用 http.HttpResult 的外层 {success, message, data}（照片上传除外）。支付只做准备，从不把订单标为已付。
 * 只在测试类路径上。
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RentBackend {
    private static final String[] FILTERS = {"type", "brand", "displacement", "transmission", "price", "seat"};
    private static String url;

    private final Gson gson = new Gson();
    private final JsonObject seed;
    private final JsonArray orders;
    private final Map<String, JsonObject> realNames = new HashMap<>();
    private final Map<String, byte[]> photos = new HashMap<>();
    private final List<JsonObject> payments = new ArrayList<>();

    private RentBackend() {
        seed = gson.fromJson(new InputStreamReader(RentBackend.class.getResourceAsStream("seed.json"),
                StandardCharsets.UTF_8), JsonObject.class);
        orders = seed.getAsJsonArray("orders");
    }

    /**
     * 只启动一次，并把应用的 api.host 指向它；返回它的地址。
     */
    public static synchronized String start() throws IOException {
        if (url == null) {
            final RentBackend backend = new RentBackend();
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> backend.handle(exchange));
            server.start();
            url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            System.setProperty("api.host", url);
        }
        return url;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> p = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), p);
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), p);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), p);
        }
        JsonElement answer;
        try {
            answer = path.endsWith("/uploadFile") ? uploadFile(p) : ok(route(path.substring(path.lastIndexOf('/') + 1), p));
        } catch (IllegalArgumentException e) {
            JsonObject failure = new JsonObject();
            failure.addProperty("success", false);
            failure.addProperty("message", e.getMessage());
            answer = failure;
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonElement route(String name, Map<String, String> p) {
        switch (name) {
            case "queryRentCar":
                return queryRentCar(p);
            case "queryRentShops":
                return page(shopsByDistance(p), 1, Integer.MAX_VALUE);
            case "queryNearShop": {
                List<JsonObject> shops = shopsByDistance(p);
                if (shops.isEmpty()) {
                    throw new IllegalArgumentException(p.get("city") + "没有门店");
                }
                return shops.get(0);
            }
            case "queryAllProperty":
                return seed.get("properties");
            case "queryRentScreen":
                return find(seed.getAsJsonArray("properties"), "id", p.get("id"), "没有这个筛选属性").get("options");
            case "selectCategoryByPid":
                return select(seed.getAsJsonArray("rules"), "pid", p.get("pid"));
            case "queryRegulationsRecords":
                return select(seed.getAsJsonArray("records"), "passengerId", p.get("passengerId"));
            case "getRentConfig":
                return seed.get("config");
            case "createRentOrder":
                return createRentOrder(p);
            case "queryRentOrders": {
                List<JsonObject> mine = new ArrayList<>();
                for (JsonElement order : select(orders, "passengerId", p.get("passengerId"))) {
                    mine.add(0, order.getAsJsonObject());   //新订单在前
                }
                return page(mine, Integer.parseInt(p.get("page")), Integer.parseInt(p.get("rows")));
            }
            case "queryRentOrderById":
                return order(p.get("id"));
            case "cancelRentOrder":
                order(p.get("orderId")).addProperty("status", "已取消");
                return null;
            case "rateRentOrder":
                order(p.get("orderId")).addProperty("score", p.get("score"));
                return null;
            case "queryPhone":
                return find(seed.getAsJsonArray("shops"), "id", order(p.get("orderId")).get("shopId").getAsString(), "没有这个门店");
            case "insertInforMation": {
                JsonObject record = gson.toJsonTree(p).getAsJsonObject();
                record.addProperty("status", "审核中");
                realNames.put(p.get("phone"), record);
                return null;
            }
            case "queryRealName":
                if (!realNames.containsKey(p.get("phone"))) {
                    throw new IllegalArgumentException("未实名认证");
                }
                return realNames.get(p.get("phone"));
            case "wxPay":
            case "alipayPay":
            case "prePay":
                return prepare(name, p);
            default:
                throw new IllegalArgumentException("没有这个接口：" + name);
        }
    }

    private JsonElement queryRentCar(Map<String, String> p) {
        List<JsonObject> cars = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("cars")) {
            JsonObject car = e.getAsJsonObject();
            boolean match = !p.containsKey("shopId") || car.get("shopId").getAsString().equals(p.get("shopId"));
            for (String filter : FILTERS) {
                match &= !p.containsKey(filter) || car.getAsJsonObject("filters").get(filter).getAsString().equals(p.get(filter));
            }
            if (match) {
                cars.add(car);
            }
        }
        if (p.containsKey("latitude") && p.containsKey("longitude")) {
            cars.sort(Comparator.comparingDouble(car -> distance(find(seed.getAsJsonArray("shops"), "id",
                    car.get("shopId").getAsString(), "没有这个门店"), p)));
        }
        return page(cars, Integer.parseInt(p.get("page")), Integer.parseInt(p.get("rows")));
    }

    private JsonElement createRentOrder(Map<String, String> p) {
        JsonObject car = find(seed.getAsJsonArray("cars"), "id", p.get("vehicle"), "没有这辆车");
        JsonObject order = gson.toJsonTree(p).getAsJsonObject();
        order.remove("appKey");
        order.addProperty("id", orders.size() + 1);
        order.addProperty("carName", car.get("name").getAsString());
        order.addProperty("status", "待取车");
        orders.add(order);
        return order;
    }

    /**
     * 为订单准备一笔支付；订单状态不变。
     */
    private JsonElement prepare(String way, Map<String, String> p) {
        JsonObject order = order(p.get("orderId"));
        JsonObject payment = new JsonObject();
        payment.addProperty("paymentId", payments.size() + 1);
        payment.addProperty("orderId", order.get("id").getAsLong());
        payment.addProperty("amount", Double.parseDouble(p.get("payedFee")));
        payment.addProperty("way", way);
        payments.add(payment);
        if (way.equals("alipayPay")) {
            JsonObject pay = new JsonObject();
            pay.addProperty("orderString", "out_trade_no=" + payment.get("paymentId") + "&order_id=" + payment.get("orderId")
                    + "&total_amount=" + payment.get("amount"));
            return pay;
        }
        return payment;
    }

    private JsonElement uploadFile(Map<String, String> p) {
        String name = (photos.size() + 1) + "-" + p.get("photo.filename");
        photos.put(name, p.get("photo").getBytes(StandardCharsets.ISO_8859_1));
        JsonObject result = new JsonObject();
        result.addProperty("url", url + "photos/" + name);
        return result;
    }

    private JsonObject order(String id) {
        return find(orders, "id", id, "订单不存在");
    }

    private List<JsonObject> shopsByDistance(Map<String, String> p) {
        List<JsonObject> shops = new ArrayList<>();
        for (JsonElement e : select(seed.getAsJsonArray("shops"), "city", p.get("city"))) {
            JsonObject shop = e.getAsJsonObject().deepCopy();
            shop.addProperty("distance", Math.round(distance(shop, p) * 100) / 100.0);
            shops.add(shop);
        }
        shops.sort(Comparator.comparingDouble(shop -> shop.get("distance").getAsDouble()));
        return shops;
    }

    /**
     * 门店到请求坐标的球面距离（公里）。
     */
    private static double distance(JsonObject shop, Map<String, String> p) {
        double lat1 = Math.toRadians(shop.get("latitude").getAsDouble());
        double lat2 = Math.toRadians(Double.parseDouble(p.get("latitude")));
        double dLng = Math.toRadians(shop.get("longitude").getAsDouble() - Double.parseDouble(p.get("longitude")));
        double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    private static JsonObject page(List<JsonObject> items, int page, int rows) {
        JsonArray part = new JsonArray();
        for (int i = (page - 1) * rows; i >= 0 && i < items.size() && i < page * (long) rows; i++) {
            part.add(items.get(i));
        }
        JsonObject result = new JsonObject();
        result.addProperty("total", items.size());
        result.add("rows", part);
        return result;
    }

    private static JsonArray select(JsonArray items, String key, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get(key).getAsString().equals(value)) {
                found.add(item);
            }
        }
        return found;
    }

    private static JsonObject find(JsonArray items, String key, String value, String missing) {
        JsonArray found = select(items, key, value);
        if (found.size() == 0) {
            throw new IllegalArgumentException(missing);
        }
        return found.get(0).getAsJsonObject();
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject result = new JsonObject();
        result.addProperty("success", true);
        result.addProperty("message", "");
        result.add("data", data);
        return result;
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /**
     * multipart/form-data：每个部分按 name 存入；带文件名的部分另存 name.filename。内容按 ISO-8859-1 保留原字节。
     */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> into) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String name = headers.replaceAll("(?s).*; name=\"([^\"]*)\".*", "$1");
            into.put(name, part.substring(split + 4, part.length() - 2));
            if (headers.contains("filename=\"")) {
                into.put(name + ".filename", headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"));
            }
        }
    }
}
