// Stands in for the app's web API (which can't be had here): the server's data, in memory,
// seeded from stubs/server/seed.json, and the stored images (files in a temp folder).
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Store {

	public final List<JsonObject> users = new ArrayList<>(), orders = new ArrayList<>(), works = new ArrayList<>(),
			comments = new ArrayList<>(), complaints = new ArrayList<>(), jifen = new ArrayList<>(),
			money = new ArrayList<>(), messages = new ArrayList<>(), titles = new ArrayList<>(),
			withdrawals = new ArrayList<>(), verifies = new ArrayList<>(), recommends = new ArrayList<>(),
			feedback = new ArrayList<>();
	/** phone -> last sms code sent; user id -> date of the last sign */
	public final Map<String, String> codes = new HashMap<>(), signs = new HashMap<>();
	public final File imageDir;
	private int nextId;

	public Store() {
		try {
			imageDir = Files.createTempDirectory("stub-images").toFile();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		reset();
	}

	/** Back to the seed: "@today" in the seed becomes today's date (yyyy-MM-dd). */
	public synchronized void reset() {
		String text;
		try {
			text = new String(Files.readAllBytes(Paths.get(System.getProperty("ixtarex.seed", "stubs/server/seed.json"))), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		JsonObject seed = JsonParser.parseString(text.replace("@today", LocalDate.now().toString())).getAsJsonObject();
		fill(users, seed, "users"); fill(orders, seed, "orders"); fill(works, seed, "works");
		fill(comments, seed, "comments"); fill(complaints, seed, "complaints"); fill(jifen, seed, "jifen");
		fill(money, seed, "money"); fill(messages, seed, "messages"); fill(titles, seed, "titles");
		fill(withdrawals, seed, "withdrawals"); fill(verifies, seed, "verifies"); fill(recommends, seed, "recommends");
		fill(feedback, seed, "feedback");
		codes.clear();
		signs.clear();
		nextId = 1000;
		for (File f : imageDir.listFiles()) {
			f.delete();
		}
		for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("images").entrySet()) {
			BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
			for (int i = 0; i < 256; i++) {
				img.setRGB(i % 16, i / 16, Integer.parseInt(e.getValue().getAsString(), 16));
			}
			try {
				javax.imageio.ImageIO.write(img, "png", new File(imageDir, e.getKey()));
			} catch (IOException ex) {
				throw new UncheckedIOException(ex);
			}
		}
	}

	private static void fill(List<JsonObject> list, JsonObject seed, String key) {
		list.clear();
		if (seed.has(key)) {
			seed.getAsJsonArray(key).forEach(e -> list.add(e.getAsJsonObject()));
		}
	}

	public synchronized String newId() {
		return String.valueOf(nextId++);
	}

	/** Decodes comma-separated base64 images to files; answers their names, comma-separated ("" for none). */
	public String saveImages(String base64) throws IOException {
		StringBuilder names = new StringBuilder();
		if (base64 == null) {
			return "";
		}
		for (String one : base64.split(",")) {
			if (one.trim().isEmpty()) {
				continue;
			}
			String name = "up" + newId() + ".jpg";
			Files.write(new File(imageDir, name).toPath(), Base64.getMimeDecoder().decode(one.trim()));
			names.append(names.length() == 0 ? "" : ",").append(name);
		}
		return names.toString();
	}

	/** A stored image by name, or null. */
	public File image(String name) {
		File f = new File(imageDir, name);
		return name.matches("[\\w-]+\\.\\w+") && f.isFile() ? f : null;
	}
}
