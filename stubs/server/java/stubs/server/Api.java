// Stands in for the app's web API (which can't be had here): what each path does with the
// parameters HttpParamHelper sends, answered as {"code":0|1,"msg":...} plus data.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.stream.Collectors;

public class Api {

	/** Credits a daily sign adds. */
	public static final int SIGN_CREDITS = 10;
	private final Store s;
	private final Random random = new Random();

	Api(Store store) {
		s = store;
	}

	/** The answer to one request, or null for an unknown path. */
	JsonObject answer(String path, Map<String, String> p) throws IOException {
		String me = p.get("barber_id"), today = LocalDate.now().toString();
		JsonObject u = user(p), o = find(s.orders, "id", p.containsKey("order_id") ? p.get("order_id") : p.get("id"));
		switch (path) {
		case "login":
			if (u == null) return fail("该手机号未注册");
			return str(u, "password").equals(p.get("password")) ? userAnswer(u) : fail("密码错误");
		case "logout":
			return u == null ? fail("用户不存在") : ok();
		case "get_code": {
			if (u == null) return fail("该手机号未注册");
			JsonObject c = new JsonObject();
			c.addProperty("smsCode", String.format("%06d", random.nextInt(1000000)));
			s.codes.put(p.get("telephone_number"), c.get("smsCode").getAsString());
			return list(List.of(c));
		}
		case "update_password":
			if (u == null) return fail("该手机号未注册");
			u.addProperty("password", p.get("password"));
			return ok();
		case "broadcast_title":
			return list(s.titles);
		case "sign": {
			if (u == null) return fail("用户不存在");
			if (today.equals(s.signs.get(str(u, "id")))) return fail("今天已经签到过了");
			s.signs.put(str(u, "id"), today);
			int credits = u.get("credits").getAsInt() + SIGN_CREDITS;
			u.addProperty("credits", credits);
			JsonObject r = record("barber_id", str(u, "id"));
			r.addProperty("deduction_item", "签到");
			r.addProperty("deduction_amount", String.valueOf(SIGN_CREDITS));
			r.addProperty("deduction_time", r.get("createtime").getAsString());
			r.addProperty("total", String.valueOf(credits));
			s.jifen.add(0, r);
			JsonObject a = ok();
			a.addProperty("credits", credits);
			return a;
		}
		case "verify_code":
			for (JsonObject x : where(where(s.orders, "barber_id", me), "order_state", "2")) {
				if (str(x, "validation_code").equals(p.get("smsCode"))) {
					setState(x, "3");
					return ok();
				}
			}
			return fail("验证码错误");
		case "get_today_order":
			return list(where(where(where(s.orders, "barber_id", me), "order_state", p.get("order_state")), "createdate", today));
		case "get_fill_order":
			return list(where(where(s.orders, "barber_id", me), "order_state", p.get("order_state")));
		case "get_my_order": {
			String state = p.getOrDefault("order_state", p.get("order_state0"));
			List<JsonObject> l = where(s.orders, "barber_id", me);
			l = "0".equals(state) ? l : where(l, "order_state", state);
			int size = Integer.parseInt(p.get("pageSize")), from = Math.min(l.size(), Integer.parseInt(p.get("pageNo")) * size);
			return list(l.subList(from, Math.min(l.size(), from + size)));
		}
		case "update_order":
		case "update_order_state":
			if (o == null) return fail("订单不存在");
			setState(o, p.get("order_state"));
			return ok();
		case "complain_order_detail":
			return list(where(s.complaints, "order_id", p.get("order_id")));
		case "get_order_comment":
			return list(where(s.comments, "order_id", p.get("order_id")));
		case "report_order": {
			if (o == null) return fail("订单不存在");
			JsonObject c = record("order_id", p.get("order_id"));
			c.addProperty("barber_id", me);
			c.addProperty("content", p.get("content"));
			c.addProperty("upload_images_urls", s.saveImages(p.get("base64ImageArray")));
			s.complaints.add(0, c);
			return ok();
		}
		case "report_comment": {
			if (o == null) return fail("订单不存在");
			JsonObject c = record("order_id", p.get("order_id")), who = find(s.users, "id", p.get("customer_id"));
			c.addProperty("works_id", p.get("works_id"));
			c.addProperty("customer_id", p.get("customer_id"));
			c.addProperty("customer_name", who == null ? "" : str(who, "real_name"));
			c.addProperty("customer_head_image_url", who == null ? "" : str(who, "head_image_url"));
			c.addProperty("evaluation", p.get("evaluation"));
			c.addProperty("diamonds", Integer.parseInt(p.get("diamonds")));
			c.addProperty("evaluation_image_urls", s.saveImages(p.get("base64ImageArray")));
			c.addProperty("updatetime", c.get("createtime").getAsString());
			s.comments.add(0, c);
			setState(o, "4");
			JsonObject w = find(s.works, "id", p.get("works_id"));
			if (w != null) w.addProperty("evaluation_total_count", w.get("evaluation_total_count").getAsInt() + 1);
			return ok();
		}
		case "publish_work": {
			if (u == null) return fail("用户不存在");
			JsonObject w = record("barber_id", me);
			p.forEach((k, v) -> { if (!k.startsWith("base64")) w.addProperty(k, v); });
			for (String k : new String[] {"works_price", "shop_price", "longitude", "latitude"}) w.addProperty(k, Double.parseDouble(p.get(k)));
			for (String k : new String[] {"hits", "time_cost", "keep_days", "diamond_counts"}) w.addProperty(k, Integer.parseInt(p.get(k)));
			w.addProperty("evaluation_total_count", 0);
			w.addProperty("image_url", s.saveImages(p.get("base64ImageArray")));
			s.works.add(0, w);
			return ok();
		}
		case "get_my_works":
			return list(where(s.works, "barber_id", me));
		case "delete_work": {
			JsonObject w = find(s.works, "id", p.get("id"));
			if (w == null) return fail("作品不存在");
			s.works.remove(w);
			return ok();
		}
		case "work_comment_list":
			return composite(where(s.comments, "works_id", p.get("works_id")));
		case "get_my_comment": {
			Set<String> mine = where(s.works, "barber_id", me).stream().map(w -> str(w, "id")).collect(Collectors.toSet());
			return composite(s.comments.stream().filter(c -> mine.contains(str(c, "works_id"))).collect(Collectors.toList()));
		}
		case "get_account_balance":
			return u == null ? fail("用户不存在") : userAnswer(u);
		case "charge_step_1": {
			if (u == null) return fail("用户不存在");
			if (Double.parseDouble(p.get("amount")) > u.get("total_money").getAsDouble()) return fail("账户余额不足");
			JsonObject w = record("user_id", p.get("user_id"));
			w.addProperty("item", Integer.parseInt(p.get("item")));
			w.addProperty("amount", Double.parseDouble(p.get("amount")));
			w.addProperty("total", p.get("total"));
			w.addProperty("real_name", p.get("real_name"));
			w.addProperty("alipay_account", p.get("alipay_account"));
			s.withdrawals.add(w);
			return ok();
		}
		case "get_money_record":
			return list(where(s.money, "barber_id", u == null ? me : str(u, "id")));
		case "update_info":
			if (u == null) return fail("用户不存在");
			if (p.containsKey("nick_name")) {
				for (String k : new String[] {"address", "service_category", "introduction"}) u.addProperty(k, p.get(k));
				u.addProperty("real_name", p.get("nick_name"));
				u.addProperty("age", Integer.parseInt(p.get("age")));
				u.addProperty("sex", Integer.parseInt(p.get("sex")));
			}
			if (p.containsKey("base64ImageArray") && !p.get("base64ImageArray").isEmpty()) {
				u.addProperty("head_image_url", s.saveImages(p.get("base64ImageArray")));
			}
			return userAnswer(u);
		case "get_renzheng": {
			JsonObject v = find(s.verifies, "barber_id", me);
			if (v == null) {
				v = new JsonObject();
				v.addProperty("barber_id", me);
				v.addProperty("status", "0");
			}
			return list(List.of(v));
		}
		case "save_artist_verify": {
			if (u == null) return fail("用户不存在");
			s.verifies.removeAll(where(s.verifies, "barber_id", me));
			JsonObject v = record("barber_id", me);
			p.forEach((k, x) -> { if (!k.startsWith("base64")) v.addProperty(k, x); });
			v.addProperty("certification_image_urls", s.saveImages(p.get("base64ImageArray")));
			v.addProperty("shop_image_urls", s.saveImages(p.get("base64ImageArray2")));
			v.addProperty("account_balance", str(u, "total_money"));
			v.addProperty("updatetime", v.get("createtime").getAsString());
			v.addProperty("status", "1");
			s.verifies.add(v);
			return ok();
		}
		case "get_jifen":
			return list(where(s.jifen, "barber_id", me));
		case "get_message":
			return list(where(s.messages, "barber_id", me));
		case "complain": {
			JsonObject f = record("barber_id", me);
			f.addProperty("content", p.get("content"));
			f.addProperty("image_urls", s.saveImages(p.get("base64ImageArray")));
			s.feedback.add(f);
			return ok();
		}
		case "recommend": {
			if (u == null) return fail("用户不存在");
			JsonObject r = record("barber_id", me);
			r.addProperty("telephone_number", p.get("telephone_number"));
			r.addProperty("recommandation_code", String.format("%06d", random.nextInt(1000000)));
			s.recommends.add(r);
			JsonObject a = ok();
			a.addProperty("recommandation_code", r.get("recommandation_code").getAsString());
			return a;
		}
		default:
			return null;
		}
	}

	/** The calling user: by barber_id, else user_id, else telephone_number; null when unknown. */
	private JsonObject user(Map<String, String> p) {
		if (p.containsKey("barber_id")) return find(s.users, "id", p.get("barber_id"));
		if (p.containsKey("user_id")) return find(s.users, "id", p.get("user_id"));
		return find(s.users, "login_telephone_number", p.get("telephone_number"));
	}

	private static JsonObject userAnswer(JsonObject u) {
		JsonObject a = u.deepCopy();
		a.remove("password");
		a.addProperty("code", 0);
		a.addProperty("msg", "成功");
		return a;
	}

	private void setState(JsonObject o, String state) {
		o.addProperty("order_state", Integer.parseInt(state));
		o.addProperty("updatetime", now());
	}

	/** A new record with a fresh id, one owner field and createtime. */
	private JsonObject record(String key, String value) {
		JsonObject r = new JsonObject();
		r.addProperty("id", s.newId());
		r.addProperty(key, value);
		r.addProperty("createtime", now());
		return r;
	}

	private static String now() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
	}

	static String str(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
	}

	static List<JsonObject> where(List<JsonObject> l, String key, String value) {
		return l.stream().filter(o -> str(o, key).equals(value)).collect(Collectors.toList());
	}

	static JsonObject find(List<JsonObject> l, String key, String value) {
		return where(l, key, value).stream().findFirst().orElse(null);
	}

	static JsonObject ok() {
		return reply(0, "成功");
	}

	static JsonObject fail(String msg) {
		return reply(1, msg);
	}

	private static JsonObject reply(int code, String msg) {
		JsonObject a = new JsonObject();
		a.addProperty("code", code);
		a.addProperty("msg", msg);
		return a;
	}

	private static JsonObject list(List<JsonObject> l) {
		return with(ok(), "data", l);
	}

	/** The list in composite_data[0].data. */
	private static JsonObject composite(List<JsonObject> l) {
		JsonArray c = new JsonArray();
		c.add(with(new JsonObject(), "data", l));
		JsonObject a = ok();
		a.add("composite_data", c);
		return a;
	}

	private static JsonObject with(JsonObject a, String key, List<JsonObject> l) {
		JsonArray data = new JsonArray();
		l.forEach(data::add);
		a.add(key, data);
		return a;
	}
}
