/*
 * Runs screens against a local ApiServer started before each test and checks the work that goes
 * over the network: article and doctor lists, the appointment form, offline handling, empty
 * replies and the data cache. Replies arrive off the main thread. `waitFor` polls until an adapter
 * appears or a callback fires, and `waitForToast` waits for a given toast. The assertions cover
 * rendered rows, the launched activity, NUM_CHANGE on the way back, and the forms the server
 * recorded in `server.appointments`.
 */
package com.dalvifen.pfb.bjdoctor.activity;

import static com.dalvifen.pfb.bjdoctor.TestSupport.latestToast;
import static com.dalvifen.pfb.bjdoctor.TestSupport.nextStarted;
import static com.dalvifen.pfb.bjdoctor.TestSupport.waitFor;
import static com.dalvifen.pfb.bjdoctor.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvifen.pfb.bjdoctor.R;
import com.dalvifen.pfb.bjdoctor.TestSupport;
import com.dalvifen.pfb.bjdoctor.bean.Instruct;
import com.dalvifen.pfb.bjdoctor.cache.CacheManager;
import com.dalvifen.pfb.bjdoctor.net.DataRequest;
import com.dalvifen.pfb.bjdoctor.net.DataRequestListener;
import com.dalvifen.pfb.bjdoctor.ui.GlobalUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.Callable;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
	/**
	 * Started anew for each test. Its `appointments` list records each posted form in arrival
	 * order.
	 */
	private ApiServer server;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetAppState();
		server = ApiServer.start();
	}

	private static void goOffline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network info, code that checks connectivity sees none.
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	private static ListView loadedList(View fragmentView, int id) throws Exception {
		final ListView list = (ListView) fragmentView.findViewById(id);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// A list's adapter stays null until its request returns and the fragment sets one,
				// so a non-null adapter means loaded. A reply with no items still sets an adapter.
				return list.getAdapter() != null;
			}
		});
		return list;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void articlesFromTheServerOpenTheirWebPage() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = loadedList(MainActivity.fragments[0].getView(), R.id.gcb_bk_list);
		// The server supplies three articles, and row 1 shows a title and a summary.
		assertEquals(3, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("久坐办公族如何预防肛肠疾病", text(row, R.id.gck_bk_title));
		assertEquals("每小时起身活动五分钟，多喝水，多吃蔬菜水果。", text(row, R.id.pfb_bk_manage));

		// Tapping the row opens WebActivity and finishes the main screen. The web page loads a URL
		// built from the article id and the app id. Back returns with NUM_CHANGE 1, which selects
		// tab 0.
		list.performItemClick(row, 1, 1);
		assertEquals(WebActivity.class.getName(), nextStarted(main));
		assertTrue(main.isFinishing());
		WebActivity web = Robolectric.buildActivity(WebActivity.class).setup().get();
		assertEquals("http://api.example/Api/Archives/archivesweb/aid/102/appid/12",
				shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl());
		GlobalUtil.initClick();
		web.onBackPressed();
		assertEquals(MainActivity.class.getName(), nextStarted(web));
		assertEquals(1, Instruct.getNUM_CHANGE());
	}

	@Test
	public void withoutANetworkNothingIsRequested() throws Exception {
		goOffline();
		Robolectric.buildActivity(MainActivity.class).setup();
		// The toast appears at start. The sleep and idle give any request time to land, and both
		// adapters must still be null, so no request was made and no empty list was set.
		assertEquals("当前无网络连接", latestToast());
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();
		assertNull(((ListView) MainActivity.fragments[0].getView().findViewById(R.id.gcb_bk_list)).getAdapter());
		assertNull(((ListView) MainActivity.fragments[2].getView().findViewById(R.id.zzj_list_pfb)).getAdapter());
	}

	@Test
	public void emptyListsFromTheServerShowNoRows() throws Exception {
		// A one-off server on a free loopback port answers every path with an empty list.
		HttpServer empty = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		empty.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				byte[] body = "{\"list\":[]}".getBytes("UTF-8");
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		empty.start();
		String port = System.getProperty("http.proxyPort");
		// Requests go to the port named by `http.proxyPort`, so pointing it here diverts them. The
		// `finally` block restores the old port so other tests reach ApiServer again.
		System.setProperty("http.proxyPort", String.valueOf(empty.getAddress().getPort()));
		try {
			Robolectric.buildActivity(MainActivity.class).setup();
			assertEquals(0, loadedList(MainActivity.fragments[0].getView(), R.id.gcb_bk_list).getAdapter().getCount());
			assertEquals(0, loadedList(MainActivity.fragments[2].getView(), R.id.zzj_list_pfb).getAdapter().getCount());
		} finally {
			System.setProperty("http.proxyPort", port);
			empty.stop(0);
		}
	}

	@Test
	public void doctorsFromTheServerOpenTheirPage() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = loadedList(MainActivity.fragments[2].getView(), R.id.zzj_list_pfb);
		// The server supplies three doctors. Tapping row 0 opens PersonDoctorActivity, which shows
		// that doctor's name and description, and its button opens the chat.
		assertEquals(3, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("王建国", text(row, R.id.doctor_name));

		list.performItemClick(row, 0, 0);
		assertEquals(PersonDoctorActivity.class.getName(), nextStarted(main));
		PersonDoctorActivity doctor = Robolectric.buildActivity(PersonDoctorActivity.class).setup().get();
		assertEquals("王建国", text(doctor.getWindow().getDecorView(), R.id.zj_name));
		assertEquals("主任医师，擅长痔疮、肛瘘的微创治疗", text(doctor.getWindow().getDecorView(), R.id.zj_manage));
		GlobalUtil.initClick();
		doctor.findViewById(R.id.btn_zj).performClick();
		assertEquals(InteractActivity.class.getName(), nextStarted(doctor));
		GlobalUtil.initClick();
		// Back returns to MainActivity with NUM_CHANGE 3, which selects tab 2.
		doctor.onBackPressed();
		assertEquals(MainActivity.class.getName(), nextStarted(doctor));
		assertEquals(3, Instruct.getNUM_CHANGE());
	}

	@Test
	public void appointmentDateIsPickedAndTheFormReachesTheServer() throws Exception {
		JzrqActivity jz = Robolectric.buildActivity(JzrqActivity.class).setup().get();
		EditText date = (EditText) jz.findViewById(R.id.jz_data_edit);
		// The date field starts at today's date in the same pattern that a picked date uses. The
		// picker's positive button writes the chosen date, and idling delivers it.
		assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(new Date()), date.getText().toString());
		date.performClick();
		AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((DatePicker) picker.findViewById(R.id.datepicker)).updateDate(2027, 0, 5);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("2027年01月05日", date.getText().toString());

		// An empty description only shows a toast, and nothing is sent.
		jz.findViewById(R.id.text_submit).performClick();
		assertEquals("请填写病情描述", latestToast());

		((EditText) jz.findViewById(R.id.jzrq_name)).setText("张三");
		((EditText) jz.findViewById(R.id.jzrq_phone)).setText("13812345678");
		((EditText) jz.findViewById(R.id.jzrq_text)).setText("便血一周");
		// The count is taken before submitting, so the new form is read at that index even if the
		// list already holds entries.
		final int before = server.appointments.size();
		// Submitting clears the description and opens MainActivity before the reply comes. The
		// success toast comes later. Besides the typed fields, the form carries a fixed department
		// and an `ip` key.
		jz.findViewById(R.id.text_submit).performClick();
		assertEquals("", ((EditText) jz.findViewById(R.id.jzrq_text)).getText().toString());
		assertEquals(MainActivity.class.getName(), nextStarted(jz));
		waitForToast("预约成功");
		Map<String, String> form = server.appointments.get(before);
		assertEquals("张三", form.get("name"));
		assertEquals("13812345678", form.get("phone"));
		assertEquals("便血一周", form.get("content"));
		assertEquals("肛肠", form.get("department"));
		assertEquals("2027年01月05日", form.get("date"));
		assertTrue(form.containsKey("ip"));
	}

	@Test
	public void appointmentOfflineOrRefusedSaysSo() throws Exception {
		final JzrqActivity jz = Robolectric.buildActivity(JzrqActivity.class).setup().get();
		((EditText) jz.findViewById(R.id.jzrq_text)).setText("便秘");
		// Offline, submitting only shows the toast and launches nothing. A direct request to a
		// path the server refuses, with the screen as callback, produces the failure toast.
		goOffline();
		jz.findViewById(R.id.text_submit).performClick();
		assertEquals("当前无网络连接", latestToast());
		assertNull(nextStarted(jz));

		DataRequest.create(jz).setUrl("http://appointments.example/Api/Appointment/none").setMethod("post")
				.setParameters(Collections.singletonMap("content", "x")).setCallback(jz).excute();
		waitForToast("预约失败");
	}

	@Test
	public void successfulAnswerIsKeptInTheDataCache() throws Exception {
		// `answer[0]` holds the JSON, or "fail" plus the status. `answer[1]` holds the cache URL.
		final String[] answer = new String[2];
		final Context context = RuntimeEnvironment.getApplication();
		DataRequest.create(context).setUrl("http://appointments.example/Api/Appointment/getAppoin/appid/26")
				.setMethod("post").setRequestCode(10002).setParameters(Collections.singletonMap("name", "李 四"))
				.setCallback(new DataRequestListener() {
					@Override
					public void responseSuccess(int status, int requestCode, String json, String cacheUrl) {
						answer[0] = json;
						answer[1] = cacheUrl;
					}

					@Override
					public void responseFail(int status, int requestCode, String result) {
						answer[0] = "fail " + status;
					}
				}).excute();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return answer[0] != null;
			}
		});
		// The cache URL is the request URL with the parameters appended as a query, URL-encoded
		// with a plus for the space. The cache holds the same JSON under that key, and the server
		// decoded the name back to its original form.
		assertEquals("http://appointments.example/Api/Appointment/getAppoin/appid/26?name=%E6%9D%8E+%E5%9B%9B", answer[1]);
		assertEquals(answer[0], CacheManager.getCacheInfo(context, answer[1]));
		assertEquals("李 四", server.appointments.get(server.appointments.size() - 1).get("name"));
	}

	@Test
	public void selectExpertOpensWithAnEmptyList() {
		SelectExpertActivity select = Robolectric.buildActivity(SelectExpertActivity.class).setup().get();
		// The expert list starts with an adapter that is set but empty, not a null one.
		assertEquals(0, ((ListView) select.findViewById(R.id.selectzj_list)).getAdapter().getCount());
	}
}
