/*
 * Stand-in for the card-pay gateway, which cannot be had here: it listens where the cardpay2 URLs
 * point, checks bizsysno and sign, and answers from stubs/gateway-data.txt. For tests and the example.
 */
package gateway;

import com.cyvolio.payproxy.util.SignatureHelper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Scanner;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class CardPayGateway {
	private static final ResourceBundle conf = ResourceBundle.getBundle("cardpay2");

	public static HttpServer start() throws IOException {
		URL pay = new URL(conf.getString("query_pay"));
		HttpServer server = HttpServer.create(new InetSocketAddress(pay.getHost(), pay.getPort()), 0);
		server.createContext(pay.getPath(), ex -> answer(ex, true));
		server.createContext(new URL(conf.getString("check_balance")).getPath(), ex -> answer(ex, false));
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		System.out.println("stand-in card-pay gateway on " + start().getAddress());
	}

	private static void answer(HttpExchange ex, boolean pay) throws IOException {
		String body = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
		Map<String, String> form = new HashMap<String, String>();
		for (NameValuePair p : URLEncodedUtils.parse(body, StandardCharsets.UTF_8)) {
			form.put(p.getName(), p.getValue());
		}
		String sign = form.remove("sign");
		// the client signs these even when blank, but posts them only when not
		for (String id : pay ? new String[] { "orderid", "payid" } : new String[] { "bizproxyid" }) {
			form.putIfAbsent(id, "");
		}
		Element root = DocumentHelper.createElement("cardpay");
		String bizsysno = conf.getString("biz_sys_no");
		String[] row;
		if (!bizsysno.equals(form.get("bizsysno")) || !SignatureHelper.sign(form, conf.getString("biz_key")).equals(sign)) {
			fail(root, "E01", "bad bizsysno or sign");
		} else if (pay) {
			boolean byOrderid = !form.get("orderid").isEmpty();
			row = find("order", byOrderid ? 1 : 2, byOrderid ? form.get("orderid") : form.get("payid"));
			if (row == null) {
				fail(root, "E02", "no such order");
			} else {
				add(root, "isSuccess", "Y", "version", form.get("version"), "bizsysno", bizsysno, "orderid", row[1],
						"payid", row[2], "paytype", row[3], "orderamt", row[4], "ordertime", row[5], "paytime", row[6],
						"rtnparam1", row[7], "rtnparam2", row[8]);
			}
		} else {
			row = find("agent", 1, form.get("bizproxyid"));
			if (row == null) {
				fail(root, "E03", "no such agent");
			} else if (Double.parseDouble(row[2]) != Double.parseDouble(form.get("orderamt"))) {
				fail(root, "E04", "balance is " + row[2]);
			} else {
				add(root, "isSuccess", "Y", "bizsysno", bizsysno);
			}
		}
		byte[] reply = root.asXML().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		ex.sendResponseHeaders(200, reply.length);
		ex.getResponseBody().write(reply);
		ex.close();
	}

	private static String[] find(String kind, int col, String id) throws IOException {
		for (String line : Files.readAllLines(Paths.get("stubs", "gateway-data.txt"), StandardCharsets.UTF_8)) {
			String[] f = line.trim().split("\\s+");
			if (f[0].equals(kind) && f[col].equals(id)) {
				return f;
			}
		}
		return null;
	}

	private static void fail(Element root, String errcode, String errmsg) {
		add(root, "isSuccess", "N", "errcode", errcode, "errmsg", errmsg);
	}

	private static void add(Element root, String... pairs) {
		for (int i = 0; i < pairs.length; i += 2) {
			root.addElement(pairs[i]).setText(pairs[i + 1]);
		}
	}
}
