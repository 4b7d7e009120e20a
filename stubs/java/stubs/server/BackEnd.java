/*
 * Stand-in for the app's web back-end: a plain-JDK HTTP server on 127.0.0.1:80 that answers every
 * call a live screen makes, in the formats its callers parse, computing each answer from the request
 * and from the small data set in stubs/data/ (one '|'-separated table per *.txt file, images in images/).
 * Calls reach it through stubs/hosts (-Djdk.net.hosts.file=stubs/hosts); the data folder is taken from the
 * property stubs.data, default stubs/data. Tests may change the data with put/delete and go back with reset.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Timestamp;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class BackEnd {
    private static final Map<String, List<Map<String, String>>> DB = new HashMap<>();
    private static final Map<String, List<String>> HEAD = new HashMap<>();
    private static final List<String> DIRECTORY = List.of("suppliers", "mlrs", "mails", "contacts", "categories");
    private static final Set<String> INTERNAL = Set.of("added", "changed", "deleted", "lat", "lon");
    private static Path dir;
    private static boolean started;

    private BackEnd() {
    }

    /** Loads the data and serves it on 127.0.0.1:80, once per JVM; returns quietly if the port is taken. */
    public static synchronized void start() {
        if (started) return;
        reset();
        started = true;
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
            s.createContext("/", BackEnd::handle);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-back-end");
                t.setDaemon(true);
                return t;
            }));
            Thread t = new Thread(s::start); // the dispatcher inherits daemon: the server never keeps a JVM up
            t.setDaemon(true);
            t.start();
            t.join();
        } catch (BindException e) {
            // already served, e.g. by a start under another class loader
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reloads every table from the data files, dropping changes made by put/delete/register.do. */
    public static synchronized void reset() {
        DB.clear();
        HEAD.clear();
        dir = Paths.get(System.getProperty("stubs.data", "stubs/data"));
        try (DirectoryStream<Path> files = Files.newDirectoryStream(dir, "*.txt")) {
            for (Path f : files) {
                String table = f.getFileName().toString().replace(".txt", "");
                List<Map<String, String>> rows = new ArrayList<>();
                for (String line : Files.readAllLines(f, StandardCharsets.UTF_8)) {
                    if (line.isBlank() || line.startsWith("#")) continue;
                    String[] v = line.split("\\|", -1);
                    if (!HEAD.containsKey(table)) {
                        HEAD.put(table, Arrays.stream(v).map(String::trim).collect(Collectors.toList()));
                        continue;
                    }
                    Map<String, String> r = blank(table);
                    for (int i = 0; i < v.length && i < HEAD.get(table).size(); i++) r.put(HEAD.get(table).get(i), v[i].trim());
                    rows.add(r);
                }
                DB.put(table, rows);
            }
        } catch (IOException e) {
            throw new IllegalStateException("stub data not readable in " + dir.toAbsolutePath(), e);
        }
    }

    /**
     * Adds a row to a table (file name without .txt), or changes the row with the same key (first column),
     * keeping the fields not given; the change is dated now, so the next update check reports it.
     */
    public static synchronized void put(String table, Map<String, String> fields) {
        String stamp = stamp();
        Map<String, String> r = find(table, fields.get(HEAD.get(table).get(0)));
        if (r == null || !r.getOrDefault("deleted", "").isEmpty()) {
            if (r == null) DB.get(table).add(r = blank(table));
            if (r.containsKey("added")) r.put("added", stamp);
            if (r.containsKey("deleted")) r.put("deleted", "");
        }
        r.putAll(fields);
        if (r.containsKey("changed")) r.put("changed", stamp);
    }

    /** Deletes the row with that key: it stays as a deletion dated now where the table keeps deletions. */
    public static synchronized void delete(String table, String key) {
        Map<String, String> r = find(table, key);
        if (r == null) return;
        if (r.containsKey("deleted")) r.put("deleted", stamp());
        else DB.get(table).remove(r);
    }

    private static void handle(HttpExchange ex) throws IOException {
        Object out;
        try {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            String path = ex.getRequestURI().getRawPath().replaceFirst(";.*", "");
            Map<String, String> q = new HashMap<>();
            String raw = ex.getRequestURI().getRawQuery();
            for (String p : raw == null ? new String[0] : raw.split("&")) {
                int i = p.indexOf('=');
                if (!p.isEmpty()) q.put(dec(i < 0 ? p : p.substring(0, i)), i < 0 ? "" : dec(p.substring(i + 1)));
            }
            synchronized (BackEnd.class) {
                out = answer(host, dec(path), q);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            out = ""; // the app's error answer: 200 with an empty body
        }
        byte[] b = out instanceof byte[] ? (byte[]) out
                : String.valueOf(out == null ? "Not found" : out).getBytes(StandardCharsets.US_ASCII);
        String s = out instanceof String ? (String) out : "";
        ex.getResponseHeaders().set("Content-Type", out instanceof byte[] ? "image/png" : s.startsWith("<html")
                ? "text/html" : s.startsWith("<") ? "text/xml" : "text/plain");
        ex.sendResponseHeaders(out == null ? 404 : 200, b.length == 0 ? -1 : b.length);
        if (b.length > 0) ex.getResponseBody().write(b);
        ex.close();
    }

    private static Object answer(String host, String path, Map<String, String> q) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (name.endsWith(".png")) {
            Path f = dir.resolve("images").resolve(name);
            return Files.isRegularFile(f) ? Files.readAllBytes(f) : null;
        }
        String url = (host + path).toLowerCase();
        for (Map<String, String> c : live("catalogs"))
            if (url.startsWith(bare(c.get("CATALOGURL")) + "/")) return catalog(c, name, q);
        for (Map<String, String> f : DB.get("feeds"))
            if (url.equals(bare(f.get("link")))) return rss(f);
        switch (name) {
            case "DailyDeal.do": {
                long now = System.currentTimeMillis();
                return DB.get("deals").stream().filter(d -> ts(d.get("from")) <= now && now <= ts(d.get("to")))
                        .max(Comparator.comparingLong(d -> ts(d.get("from"))))
                        .map(d -> d.get("image") + "~" + d.get("link")).orElse("NOUPDATES");
            }
            case "login.do": {
                Map<String, String> u = user(q.get("email"));
                if (u == null || !u.get("password").equals(q.get("password"))) return "invalidlogin";
                return "1".equals(u.get("active")) ? "VALID~" + u.get("name") + "~" + u.get("email") : "inactive";
            }
            case "register.do": {
                String email = q.getOrDefault("email", "").trim(), pwd = q.getOrDefault("pwd", "");
                if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || pwd.isEmpty()) return "Mail Not Send";
                if (user(email) != null) return "Email Already Exist";
                Map<String, String> u = blank("users");
                u.putAll(Map.of("email", email, "password", pwd, "name", q.getOrDefault("name", ""),
                        "phone", q.getOrDefault("phone", ""), "active", "0"));
                DB.get("users").add(u);
                return "Mail Send";
            }
            case "smsactivationlink.do": {
                Map<String, String> u = user(q.get("email"));
                if (u == null) return "InvalidMail";
                String phone = digits(q.get("phone"));
                if (phone.isEmpty() || !phone.equals(digits(u.get("phone")))) return "InvalidPhone";
                return "1".equals(u.get("active")) ? "Active" : "Send";
            }
            case "sms.do":
                return q.getOrDefault("reno", "").replaceAll("[\\s().-]", "").matches("\\d{10}") ? "valid" : "invalid";
            case "webserviceupdateV2.do": {
                String d = q.getOrDefault("date", "");
                long newest = newest(DIRECTORY);
                return ts(d) < newest ? "true," + fmt(newest) : "false," + d;
            }
            case "suppupdatev2.do":
                return changes("suppliers", "supplier", "SID", q);
            case "mlrupdatev2.do":
                return changes("mlrs", "mlr", "MID", q);
            case "mailupdatev2.do":
                return changes("mails", "mail", "id", q);
            case "contactupdatev2.do":
                return changes("contacts", "contact", "SID", q);
            case "categorymapupdatev2.do":
                return list("categories", live("categories").stream(), c -> "<category>" + el("Catid", c.get("Catid"))
                        + el("CatName", c.get("CatName")) + el("sid", sids(c.get("sid"))) + el("paid", sids(c.get("paid")))
                        + "</category>");
            case "appupdateblueLine.do": // all current texts: the app blanks every supplier not listed
                return list("bluelines", live("bluelines").stream().filter(b -> !b.get("BlueLine").isEmpty())
                        .sorted(Comparator.comparingLong(b -> ts(b.get("changed")))), b -> "<row>" + el("sid", b.get("sid"))
                        + el("BlueLine", b.get("BlueLine")) + el("UpdateDate", b.get("changed")) + "</row>");
            case "catalogSupplier.do": // in sid order, the order of the app's own query on these ids
                return list("catalogs", live("catalogs").stream().sorted(Comparator.comparingInt(c -> num(c.get("sid")))),
                        c -> "<supplier>" + el("SID", c.get("sid")) + el("CATALOGURL", c.get("CATALOGURL"))
                                + el("CATID", c.get("CATID")) + el("CATNAME", c.get("CATNAME")) + "</supplier>");
            case "rssfeedupdate.do":
                return list("feeds", DB.get("feeds").stream(),
                        f -> "<item>" + el("title", f.get("title")) + el("link", f.get("link")) + "</item>");
            case "appcoupon.do":
                return list("coupons", live("offers").stream().map(o -> o.get("sid")).distinct()
                        .sorted(Comparator.comparingInt(BackEnd::num)), sid -> "<supplier>" + el("Sid", sid) + "</supplier>");
            case "SupplierOffer.do":
                return list("offers", live("offers").stream().filter(o -> o.get("sid").equals(q.getOrDefault("suppID", "").trim())),
                        o -> "<Offer>" + el("Title", o.get("Title")) + el("Image", o.get("Image")) + el("Link", o.get("Link"))
                                + el("OfferType", o.get("OfferType")) + "</Offer>");
            case "selectsupp.do":
                return list("galleria", live("galleria").stream(), g -> "<g>" + el("image", g.get("image"))
                        + el("link", g.get("link")) + el("sid", g.get("sid")) + "</g>");
            case "getnearestsuppliers.do": {
                double lat = dbl(q.get("lat"), 0), lon = dbl(q.get("lon"), 0);
                return list("nearest", live("suppliers").stream().filter(s -> !s.get("lat").isEmpty())
                        .sorted(Comparator.comparingDouble(s -> miles(lat, lon, s))).limit(10),
                        s -> "<supplier>" + el("SID", s.get("S_id"))
                                + el("DISTANCE", String.format(Locale.ROOT, "%.1f", miles(lat, lon, s))) + "</supplier>");
            }
            case "geo":
                return geo(q);
            case "supplierListing.do":
                return listingPage(q);
            case "forgot.jsp": {
                String email = q.getOrDefault("email", "").trim();
                return page("Forgot password", email.isEmpty()
                        ? "<form action=\"forgot.jsp\">E-mail <input name=\"email\"> <input type=\"submit\" value=\"Send\"></form>"
                        : "<p>" + esc(user(email) == null ? "No account uses " + email + "."
                                : "A new password was sent to " + email + ".") + "</p>");
            }
            default:
                return null;
        }
    }

    /** The calls made under a CATALOGURL. */
    private static String catalog(Map<String, String> c, String name, Map<String, String> q) {
        String sid = c.get("sid"), main = q.getOrDefault("maincat", ""), sub = q.getOrDefault("subcat", "");
        List<Map<String, String>> cats = rows("catcategories", r -> r.get("sid").equals(sid));
        List<Map<String, String>> prods = rows("products", r -> r.get("sid").equals(sid));
        Map<String, String> p = prods.stream().filter(r -> r.get("PRODUCTID").equals(q.get("ProductId"))).findFirst().orElse(null);
        Predicate<Map<String, String>> pick;
        switch (name) {
            case "categorylist.do": { // sub-categories of subcat, else of maincat, else the top level; none: empty body
                String parent = sub.isEmpty() ? main : sub;
                List<Map<String, String>> l = cats.stream().filter(r -> r.get("parent").equals(parent)).collect(Collectors.toList());
                return l.isEmpty() ? "" : list("categories", l.stream(),
                        r -> "<category>" + el("CATID", r.get("CATID")) + el("CATNAME", r.get("CATNAME")) + "</category>");
            }
            case "categoryproductlisting.do": {
                String cat = sub.isEmpty() ? main : sub;
                pick = r -> r.get("cat").equals(cat);
                break;
            }
            case "searchproductlisting.do": {
                List<String> words = Arrays.asList(q.getOrDefault("SearchId", "").toLowerCase().trim().split("\\s+"));
                pick = r -> !words.get(0).isEmpty() && words.stream().allMatch(w -> (r.get("PRODUCTNAME") + " " + r.get("PRODUCTCODE")
                        + " " + r.get("description") + " " + r.get("further") + " " + r.get("colors")).toLowerCase().contains(w));
                break;
            }
            case "pricerangeproductlisting.do": {
                double from = dbl(q.get("From"), 0), to = dbl(q.get("To"), Double.MAX_VALUE);
                pick = r -> dbl(r.get("price"), 0) >= from && dbl(r.get("price"), 0) <= to;
                break;
            }
            case "relatedproductlisting.do": // the other products under the same top-level category
                pick = r -> p != null && r != p && root(cats, r.get("cat")).equals(root(cats, p.get("cat")));
                break;
            case "productdetails.do":
                return p == null ? "" : details(p);
            default:
                return null;
        }
        String order = q.getOrDefault("order", "");
        Comparator<Map<String, String>> by = order.equals("PRICE") ? Comparator.comparingDouble(r -> dbl(r.get("price"), 0))
                : order.equals("PRODUCTID") ? Comparator.comparingInt(r -> num(r.get("PRODUCTID")))
                : order.matches("PRODUCTNAME|PRODUCTCODE") ? Comparator.comparing(r -> r.get(order).toLowerCase())
                : (a, b) -> 0;
        return list("products", prods.stream().filter(pick).sorted(by), r -> "<product>" + el("PRODUCTID", r.get("PRODUCTID"))
                + el("PRODUCTNAME", r.get("PRODUCTNAME")) + el("PRODUCTCODE", r.get("PRODUCTCODE"))
                + "<PRICE>&#36;" + esc(r.get("price")) + "</PRICE>"
                + el("IMGURL", c.get("CATALOGURL") + "/images/" + r.get("image")) + "</product>");
    }

    private static String root(List<Map<String, String>> cats, String cat) {
        for (Map<String, String> r : cats)
            if (r.get("CATID").equals(cat) && !r.get("parent").isEmpty()) return root(cats, r.get("parent"));
        return cat;
    }

    /** The form ProductDetailParsing reads; "$" as a character reference so it arrives as its own chunk. */
    private static String details(Map<String, String> p) {
        StringBuilder b = new StringBuilder("<PRODUCTDETAIL>").append(el("DESCRIPTION", p.get("description")))
                .append(el("FURTHERDESCRIPTION", p.get("further"))).append("<SPECIFICATION>");
        for (String[] s : pairs(p.get("specs")))
            b.append("<SPEC><NAME>").append(esc(s[0])).append("</NAME><VALUE>").append(esc(s[1])).append("</VALUE></SPEC>");
        b.append("</SPECIFICATION><PRICING>");
        for (String[] s : pairs(p.get("pricing")))
            b.append("<PRICEVALUE><QTY>").append(esc(s[0])).append("</QTY><PRICE>&#36;").append(esc(s[1])).append("</PRICE></PRICEVALUE>");
        b.append("</PRICING><COLORS>");
        for (String color : p.get("colors").split(","))
            if (!color.isBlank()) b.append(el("OPTIONTEXT", color.trim()));
        return b.append("</COLORS>").append(el("DISCOUNTCODE", p.get("discount"))).append("</PRODUCTDETAIL>").toString();
    }

    private static List<String[]> pairs(String s) {
        return Arrays.stream(s.split(";")).filter(x -> x.contains("=")).map(x -> x.split("=", 2)).collect(Collectors.toList());
    }

    /** ADD, UPDATE and DELETE (comma list of keys) of the records changed after date=, by position; empty tail left out. */
    private static String changes(String table, String tag, String deleteKey, Map<String, String> q) {
        long d = ts(q.getOrDefault("date", ""));
        StringBuilder add = new StringBuilder(), upd = new StringBuilder();
        List<String> del = new ArrayList<>();
        for (Map<String, String> r : DB.get(table)) {
            long added = ts(r.get("added"));
            if (!r.get("deleted").isEmpty()) {
                if (ts(r.get("deleted")) > d && added <= d) del.add(r.get(HEAD.get(table).get(0)));
            } else if (added > d || ts(r.get("changed")) > d) {
                StringBuilder to = added > d ? add : upd;
                to.append('<').append(tag).append('>');
                r.forEach((k, v) -> to.append(INTERNAL.contains(k) ? "" : el(k, v)));
                to.append("</").append(tag).append('>');
            }
        }
        List<String> parts = new ArrayList<>(List.of("<ADD>" + add + "</ADD>", "<UPDATE>" + upd + "</UPDATE>",
                "<DELETE>" + el(deleteKey, String.join(",", del)) + "</DELETE>"));
        if (del.isEmpty()) parts.remove(2);
        if (del.isEmpty() && upd.length() == 0) parts.remove(1);
        if (parts.size() == 1 && add.length() == 0) parts.clear();
        return "<" + table + ">" + String.join("", parts) + "</" + table + ">";
    }

    private static String rss(Map<String, String> f) {
        List<Map<String, String>> items = rows("news", n -> n.get("feed").equals(f.get("id")));
        items.sort(Comparator.comparingLong((Map<String, String> n) -> ts(n.get("pubDate"))).reversed());
        StringBuilder b = new StringBuilder("<rss version=\"2.0\"><channel>").append(el("title", f.get("title")))
                .append(el("link", f.get("link"))).append(el("description", f.get("description")))
                .append(el("pubDate", rfc(items.isEmpty() ? System.currentTimeMillis() : ts(items.get(0).get("pubDate")))));
        for (Map<String, String> n : items)
            b.append("<item>").append(el("title", n.get("title"))).append(el("link", n.get("link")))
                    .append(el("description", n.get("description"))).append(el("pubDate", rfc(ts(n.get("pubDate"))))).append("</item>");
        return b.append("</channel></rss>").toString();
    }

    /** Geocoding v2 stand-in: best gazetteer match of q (zip, then place, then state), as csv or KML. */
    private static String geo(Map<String, String> q) {
        String text = q.getOrDefault("q", "");
        Set<String> words = Arrays.stream(text.toLowerCase().split("[,=]")).map(String::trim).collect(Collectors.toSet());
        Map<String, String> best = null;
        int score = 0;
        for (Map<String, String> p : DB.get("places")) {
            int s = !p.get("zip").isEmpty() && words.contains(p.get("zip")) ? 3
                    : !p.get("place").isEmpty() && words.contains(p.get("place").toLowerCase()) ? 2
                    : p.get("place").isEmpty() && (words.contains(p.get("state").toLowerCase())
                    || words.contains(p.get("abbr").toLowerCase())) ? 1 : 0;
            if (s > score) {
                best = p;
                score = s;
            }
        }
        // The match yields only accuracy 0, 2, 4 or 5 (none, state, town, zip code) and never
        // reads street names. The Google Geocoding v2 service resolves street addresses down to
        // accuracy 8 or 9. Here a full street address is placed only by whichever comma-separated
        // piece equals a zip, a town or a state in the places table.
        int accuracy = new int[] {0, 2, 4, 5}[score];
        if (!"xml".equalsIgnoreCase(q.get("output")))
            return best == null ? "602,0,0,0" : "200," + accuracy + "," + best.get("lat") + "," + best.get("lon");
        String place = best == null ? "" : "<Placemark id=\"p1\">" + el("address", (best.get("place") + ", " + best.get("abbr")
                + " " + best.get("zip")).replaceFirst("^, ", "").trim() + ", USA") + "<AddressDetails Accuracy=\"" + accuracy
                + "\"/><Point>" + el("coordinates", best.get("lon") + "," + best.get("lat") + ",0") + "</Point></Placemark>";
        return "<kml><Response>" + el("name", text) + "<Status>" + el("code", best == null ? "602" : "200")
                + "<request>geocode</request></Status>" + place + "</Response></kml>";
    }

    /** The Search (pageFlag=search, optional name=) and Coupons (pageFlag=coupons) web pages. */
    private static String listingPage(Map<String, String> q) {
        StringBuilder b = new StringBuilder();
        if ("coupons".equals(q.get("pageFlag"))) {
            for (Map<String, String> s : live("suppliers")) {
                List<String> titles = live("offers").stream().filter(o -> o.get("sid").equals(s.get("S_id")))
                        .map(o -> esc(o.get("Title"))).collect(Collectors.toList());
                if (!titles.isEmpty()) b.append("<li><b>").append(esc(s.get("S_name"))).append("</b>: ").append(String.join("; ", titles)).append("</li>");
            }
            return page("Coupons", "<ul>" + b + "</ul>");
        }
        String name = q.getOrDefault("name", "").trim();
        for (Map<String, String> s : live("suppliers"))
            if (s.get("S_name").toLowerCase().contains(name.toLowerCase()))
                b.append("<li>").append(esc(s.get("S_name") + " - " + s.get("S_city") + ", " + s.get("S_state"))).append("</li>");
        return page("Search suppliers", "<form action=\"supplierListing.do\"><input type=\"hidden\" name=\"pageFlag\" value=\"search\">"
                + "<input type=\"hidden\" name=\"requestFlag\" value=\"appRequest\"><input name=\"name\" value=\"" + esc(name).replace("\"", "&quot;")
                + "\"> <input type=\"submit\" value=\"Search\"></form><ul>" + b + "</ul>");
    }

    private static String page(String title, String body) {
        return "<html><head><title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }

    private static <T> String list(String root, Stream<T> items, java.util.function.Function<T, String> item) {
        return "<" + root + ">" + items.map(item).collect(Collectors.joining()) + "</" + root + ">";
    }

    /** Rows of a table that are not deleted and, where they name a supplier, whose supplier is not deleted. */
    private static List<Map<String, String>> live(String table) {
        Set<String> gone = rows("suppliers", s -> !s.get("deleted").isEmpty()).stream().map(s -> s.get("S_id")).collect(Collectors.toSet());
        return rows(table, r -> r.getOrDefault("deleted", "").isEmpty() && !gone.contains(r.getOrDefault("sid", "")));
    }

    private static List<Map<String, String>> rows(String table, Predicate<Map<String, String>> p) {
        return DB.get(table).stream().filter(p).collect(Collectors.toList());
    }

    private static String sids(String ids) {
        Set<String> live = live("suppliers").stream().map(s -> s.get("S_id")).collect(Collectors.toSet());
        return Arrays.stream(ids.split(",")).map(String::trim).filter(live::contains).collect(Collectors.joining(","));
    }

    private static Map<String, String> find(String table, String key) {
        return DB.get(table).stream().filter(r -> r.get(HEAD.get(table).get(0)).equals(key)).findFirst().orElse(null);
    }

    private static Map<String, String> blank(String table) {
        Map<String, String> r = new LinkedHashMap<>();
        HEAD.get(table).forEach(h -> r.put(h, ""));
        return r;
    }

    private static Map<String, String> user(String email) {
        return DB.get("users").stream().filter(u -> u.get("email").equalsIgnoreCase(String.valueOf(email).trim())).findFirst().orElse(null);
    }

    private static double miles(double lat, double lon, Map<String, String> s) {
        double la = Math.toRadians(dbl(s.get("lat"), 0)), lo = Math.toRadians(dbl(s.get("lon"), 0));
        double h = Math.pow(Math.sin((la - Math.toRadians(lat)) / 2), 2)
                + Math.cos(la) * Math.cos(Math.toRadians(lat)) * Math.pow(Math.sin((lo - Math.toRadians(lon)) / 2), 2);
        return 2 * 3958.8 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static long newest(Collection<String> tables) {
        long n = Long.MIN_VALUE;
        for (String t : tables)
            for (Map<String, String> r : DB.get(t))
                for (String k : List.of("added", "changed", "deleted")) n = Math.max(n, ts(r.get(k)));
        return n;
    }

    /** Now, but later than every date in the data, so each change is newer than any date handed out. */
    private static String stamp() {
        return fmt(Math.max(System.currentTimeMillis(), newest(DB.keySet()) + 1));
    }

    /** Dates as the app stores them: 2011-01-12 00:00:00.0 (month and day may lack the leading zero). */
    private static long ts(String s) {
        try {
            return Timestamp.valueOf(s.trim()).getTime();
        } catch (RuntimeException e) {
            return Long.MIN_VALUE;
        }
    }

    private static String fmt(long t) {
        return new Timestamp(t).toString();
    }

    private static String rfc(long t) {
        return DateTimeFormatter.RFC_1123_DATE_TIME.format(Instant.ofEpochMilli(t).atZone(ZoneOffset.UTC));
    }

    private static String el(String name, String value) {
        return value == null || value.isEmpty() ? "" : "<" + name + ">" + esc(value) + "</" + name + ">";
    }

    /** XML/HTML text in ASCII. */
    private static String esc(String s) {
        StringBuilder b = new StringBuilder();
        for (char ch : s.toCharArray())
            b.append(ch == '&' ? "&amp;" : ch == '<' ? "&lt;" : ch == '>' ? "&gt;" : ch > 126 ? "&#" + (int) ch + ";" : String.valueOf(ch));
        return b.toString();
    }

    private static String bare(String url) {
        return url.replaceFirst("^https?://", "").toLowerCase();
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static String digits(String s) {
        return String.valueOf(s).replaceAll("\\D", "");
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return Integer.MAX_VALUE;
        }
    }

    private static double dbl(String s, double dflt) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }
}
