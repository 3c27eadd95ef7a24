/*
 * Stand-in for the slang-dictionary site that the app reads, which can't be reached here. It serves
 * the words of words.tsv (word, definition, example, related words, one definition a line) on port
 * 80 of 127.0.0.1: HTML pages for HtmlSearchManager and JSON for UrbanSearchManager. It is no part
 * of the app. Run it alone with: java stubs/site/dictionary/DictionarySite.java [words.tsv]
 */
package dictionary;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.stream.Collectors;

public class DictionarySite {

	public static final Path WORDS = Path.of("stubs/site/dictionary/words.tsv");

	private final List<String[]> entries = new ArrayList<String[]>();
	private final List<String> words = new ArrayList<String>();
	private final Random random = new Random();
	private final HttpServer server;

	private DictionarySite(Path wordFile) throws IOException {
		for (String line : Files.readAllLines(wordFile, StandardCharsets.UTF_8)) {
			String[] entry = (line + "\t\t\t").split("\t", -1);
			if (!line.isBlank()) {
				entries.add(entry);
				if (!words.contains(entry[0]))
					words.add(entry[0]);
			}
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", this::handle);
	}

	public static DictionarySite start(Path wordFile) throws IOException {
		DictionarySite site = new DictionarySite(wordFile);
		site.server.start();
		return site;
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Path.of(args[0]) : WORDS);
		System.out.println("Dictionary site stand-in on http://127.0.0.1:80/");
	}

	/** The word of the day moves through the list one word a day. */
	public String wordOfTheDay() {
		// The day's word is computed from the date, epoch day modulo the word count (day 19000
		// with 6 words gives index 4), whereas the real site publishes a chosen word each day.
		return words.get((int) (LocalDate.now().toEpochDay() % words.size()));
	}

	public List<String> words() {
		return words;
	}

	public List<String[]> definitions(String term) {
		return entries.stream().filter(e -> e[0].equalsIgnoreCase(term)).collect(Collectors.toList());
	}

	public Set<String> related(String term) {
		Set<String> related = new LinkedHashSet<String>();
		for (String[] entry : definitions(term))
			for (String word : entry[3].split(","))
				if (!word.isBlank())
					related.add(word.trim());
		return related;
	}

	private void handle(HttpExchange exchange) throws IOException {
		// The request line may hold the full URL or a bare path: both give the same path.
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getRawQuery();
		String term = query != null && query.startsWith("term=")
				? URLDecoder.decode(query.substring(5), StandardCharsets.UTF_8) : "";
		String html = "text/html; charset=UTF-8", json = "application/json; charset=UTF-8";
		switch (path) {
		case "/":
			send(exchange, 200, html, "<html><body><div class=\"word\">" + link(wordOfTheDay()) + "</div></body></html>");
			break;
		case "/define.php":
			send(exchange, 200, html, definePage(term));
			break;
		case "/random.php":
			send(exchange, 200, html, definePage(randomWord()));
			break;
		case "/define":
			List<String> list = new ArrayList<String>();
			// Entries carry only word, definition and example, unlike the real site's API, whose
			// entries also give fields such as permalink, author and vote counts.
			for (String[] e : definitions(term))
				list.add("{\"word\":" + quote(e[0]) + ",\"definition\":" + quote(e[1]) + ",\"example\":"
						+ quote(e[2]) + "}");
			send(exchange, 200, json, "{\"list\":[" + String.join(",", list) + "]}");
			break;
		case "/words_of_the_day":
			send(exchange, 200, json, "{\"list\":[{\"word\":" + quote(wordOfTheDay()) + "}]}");
			break;
		case "/random":
			send(exchange, 200, json, "{\"list\":[{\"word\":" + quote(randomWord()) + "}]}");
			break;
		case "/related":
			String related = related(term).stream().map(DictionarySite::quote).collect(Collectors.joining(","));
			send(exchange, 200, json, "{\"related\":[" + related + "]}");
			break;
		default:
			send(exchange, 404, html, "<html><body>Not found</body></html>");
		}
	}

	private String definePage(String term) {
		StringBuilder page = new StringBuilder("<html><body><table id=\"entries\">");
		for (String[] e : definitions(term))
			page.append("<tr><td class=\"word\">").append(escape(e[0])).append("</td></tr>")
					.append("<tr><td class=\"text\"><div class=\"definition\">").append(escape(e[1]))
					.append("</div><div class=\"example\">").append(escape(e[2])).append("</div></td></tr>");
		page.append("</table><div class=\"greenery\">");
		for (String word : related(term))
			page.append(link(word)).append(" ");
		return page.append("</div></body></html>").toString();
	}

	private String randomWord() {
		return words.get(random.nextInt(words.size()));
	}

	private static String link(String word) {
		return "<a href=\"/define.php?term=" + URLEncoder.encode(word, StandardCharsets.UTF_8) + "\">" + escape(word) + "</a>";
	}

	private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
