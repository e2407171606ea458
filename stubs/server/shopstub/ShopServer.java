/*
 * Stand-in for the shop's server (shop-api.example and onlineorder.example), which can't be had
 * here: a small HTTP server that answers the app's requests from stubs/server/shop.json and from
 * the orders placed with it. The app's URLs stay as written; a run points them at this server
 * with the JVM's http.proxyHost/http.proxyPort settings.
 */
package shopstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopServer
{
    final JsonObject shop;
    final Map<String, JsonObject> customers = new HashMap<>();
    final List<JsonObject> orders = new ArrayList<>();

    ShopServer(JsonObject shop)
    {
        this.shop = shop;
    }

    /** Starts the server on 127.0.0.1 (port 0 takes a free one). */
    public static HttpServer start(int port) throws IOException
    {
        String data = new String(Files.readAllBytes(Paths.get("stubs/server/shop.json")), StandardCharsets.UTF_8);
        ShopServer shopServer = new ShopServer(JsonParser.parseString(data).getAsJsonObject());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", shopServer::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException
    {
        System.out.println("shop server on 127.0.0.1:" + start(Integer.parseInt(args[0])).getAddress().getPort());
    }

    void handle(HttpExchange exchange) throws IOException
    {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&"))
        {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        JsonObject answer;
        synchronized (this)
        {
            answer = answer(exchange.getRequestURI().getPath(), query);
        }
        if (answer == null)
        {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    JsonObject answer(String path, Map<String, String> query)
    {
        boolean known = shop.get("CompanyID").getAsString().equals(query.get("CompanyID"));
        String mobile = query.getOrDefault("MobileNo", "");
        switch (path)
        {
            case "/APPUserHome":
                return known ? reply("response_code", 200, "Message", home()) : reply("response_code", 404, "Message", "Company not found");
            case "/APPUserProducts":
                JsonArray products = products(query.get("CategoryName"), false);
                return known && products.size() > 0 ? reply("response_code", 200, "Message", products)
                        : reply("response_code", 404, "Message", "No products in this category");
            case "/APPUserDetail":
                return known && customers.containsKey(mobile) ? reply("response_code", 200, "Message", list(customers.get(mobile)))
                        : reply("response_code", 404, "message", "Customer not found");
            case "/APPUserPlaceOrder":
                return known ? placeorder(query) : reply("responsecode", 404, "message", "Company not found");
            case "/APPUserOrders":
                JsonArray found = new JsonArray();
                for (JsonObject order : orders)
                {
                    if (known && order.get("Mobile").getAsString().equals(mobile))
                    {
                        JsonObject o = order.deepCopy();
                        o.remove("Mobile");
                        found.add(o);
                    }
                }
                return found.size() > 0 ? reply("response_code", 200, "Message", found) : reply("response_code", 404, "message", "No orders found");
            default:
                return null;
        }
    }

    JsonObject home()
    {
        JsonObject home = new JsonObject();
        home.add("ImageDisplayStyle", shop.get("ImageDisplayStyle"));
        home.add("Categories", shop.get("Categories"));
        home.add("DiscountProducts", products(null, true));
        home.add("ShippingCharges", shop.get("ShippingCharges"));
        home.add("Pincodes", shop.get("Pincodes"));
        return home;
    }

    /** The products of a category, or the discounted ones. */
    JsonArray products(String category, boolean discounted)
    {
        JsonArray products = new JsonArray();
        for (JsonElement element : shop.getAsJsonArray("Products"))
        {
            JsonObject product = element.getAsJsonObject().deepCopy();
            boolean wanted = discounted ? !product.get("DiscountPercentage").getAsString().equals("0")
                    : product.get("CategoryName").getAsString().equals(category);
            if (wanted)
            {
                product.remove("CategoryName");
                products.add(product);
            }
        }
        return products;
    }

    JsonObject placeorder(Map<String, String> query)
    {
        JsonArray items;
        try
        {
            items = JsonParser.parseString(query.getOrDefault("TransTable", "")).getAsJsonArray();
        }
        catch (RuntimeException e)
        {
            items = new JsonArray();
        }
        if (items.size() == 0)
            return reply("responsecode", 400, "message", "Your cart is empty");
        String pincode = query.getOrDefault("Pincode", "");
        boolean delivered = false;
        for (JsonElement pin : shop.getAsJsonArray("Pincodes"))
            delivered |= pin.getAsJsonObject().get("PincodesID").getAsString().equals(pincode);
        if (!delivered)
            return reply("responsecode", 400, "message", "We do not deliver to pincode " + pincode);

        // the items' totals and their tax, and the shipping charge of the range the rounded sum falls in
        double total = 0, tax = 0, shipping = 0;
        for (JsonElement item : items)
        {
            double itemtotal = Double.parseDouble(item.getAsJsonObject().get("Total").getAsString());
            total += itemtotal;
            tax += itemtotal * Double.parseDouble(item.getAsJsonObject().get("Tax").getAsString()) / 100;
        }
        long grand = Math.round(total + tax);
        for (JsonElement range : shop.getAsJsonArray("ShippingCharges"))
        {
            JsonObject r = range.getAsJsonObject();
            if (grand >= number(r, "From") && grand <= number(r, "To"))
                shipping = number(r, "Cost");
        }

        String mobile = query.getOrDefault("OrderedMobile", "");
        JsonObject order = new JsonObject();
        order.addProperty("OrderID", String.valueOf(orders.size() + 1));
        order.addProperty("DeliveryDate", query.getOrDefault("DeliveryDate", ""));
        order.addProperty("Total", String.valueOf(Math.round(total + tax + shipping)));
        order.addProperty("Mobile", mobile);
        orders.add(order);

        JsonObject customer = new JsonObject();
        customer.addProperty("CustomerName", query.getOrDefault("OrderedName", ""));
        customer.addProperty("CustomerMobile", mobile);
        customer.addProperty("CustomerEmail", query.getOrDefault("Email", ""));
        customer.addProperty("CustomerAddress", query.getOrDefault("Address", ""));
        customers.put(mobile, customer);
        return reply("responsecode", 200, "message", "Your order " + order.get("OrderID").getAsString() + " is placed");
    }

    static double number(JsonObject o, String key)
    {
        return Double.parseDouble(o.get(key).getAsString().replace(",", ""));
    }

    static JsonArray list(JsonObject o)
    {
        JsonArray array = new JsonArray();
        array.add(o);
        return array;
    }

    static JsonObject reply(String codekey, int code, String messagekey, Object message)
    {
        JsonObject reply = new JsonObject();
        reply.addProperty(codekey, code);
        if (message instanceof JsonElement)
            reply.add(messagekey, (JsonElement) message);
        else
            reply.addProperty(messagekey, (String) message);
        return reply;
    }
}
