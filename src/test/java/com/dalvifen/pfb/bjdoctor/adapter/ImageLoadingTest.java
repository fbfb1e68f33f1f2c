/*
 * Checks that the adapters' image loading shows a placeholder first, then the downloaded image
 * scaled to the size asked for, and saves the image as a file that a later load reuses without a
 * new request. Inputs that are not URLs must load nothing. Before each test a local HTTP server is
 * started that serves one generated PNG for any path and counts each request. It is stopped after
 * the test.
 */
package com.dalvifen.pfb.bjdoctor.adapter;

import static com.dalvifen.pfb.bjdoctor.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.dalvifen.pfb.bjdoctor.TestSupport;
import com.dalvifen.pfb.bjdoctor.disk.FileManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * Native graphics mode makes bitmap decoding and scaling produce real pixel sizes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoadingTest {
	private HttpServer server;
	private final AtomicInteger hits = new AtomicInteger();
	private String url;
	private Application app;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetAppState();
		app = RuntimeEnvironment.getApplication();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A 200 by 100 PNG is produced in the JVM with ImageIO. Every request returns this same
		// image.
		ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "png", png);
		final byte[] bytes = png.toByteArray();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				hits.incrementAndGet();
				exchange.sendResponseHeaders(200, bytes.length);
				OutputStream out = exchange.getResponseBody();
				out.write(bytes);
				out.close();
			}
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/img/7.png";
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	/**
	 * Loading ends with a TransitionDrawable whose layer 1 holds the loaded bitmap, so the test
	 * waits until that drawable appears.
	 */
	private static Bitmap loaded(final ImageView view) throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return view.getDrawable() instanceof TransitionDrawable;
			}
		});
		return ((BitmapDrawable) ((TransitionDrawable) view.getDrawable()).getDrawable(1)).getBitmap();
	}

	@Test
	public void imageIsShownNoLargerThanAskedAndKeptAsAFile() throws Exception {
		MyBaseAdapter adapter = new MyBaseAdapter(app);
		ImageView first = new ImageView(app);
		adapter.showImage(first, url, 60, 60, 0, 0);
		// Right after the call the view shows a placeholder that is neither null nor the finished
		// transition.
		assertFalse(first.getDrawable() == null || first.getDrawable() instanceof TransitionDrawable);
		Bitmap bitmap = loaded(first);
		// With a 60 by 60 limit, the 200 by 100 source must come out no larger than 60 in either
		// dimension.
		assertTrue(bitmap.getWidth() + "x" + bitmap.getHeight(), bitmap.getWidth() <= 60 && bitmap.getHeight() <= 60);
		assertEquals("", first.getTag());
		assertTrue(FileManager.getInstance(app).getImageFile(url).exists());
		assertEquals(1, hits.get());

		ImageView second = new ImageView(app);
		// `showSmallImage` sets no size limit and keeps the full 200 width. The hit count stays 1
		// because this load reads the saved file instead of the server.
		new ZzjAdapter(app, null, 0).showSmallImage(second, url, 0, 0);
		assertEquals(200, loaded(second).getWidth());
		assertEquals(1, hits.get());
	}

	@Test
	public void emptyOrZeroIdsLoadNothing() throws Exception {
		MyBaseAdapter adapter = new MyBaseAdapter(app);
		// None of these values is a URL. The sleep and idle give any stray background result time
		// to land, yet no drawable is set and the server is never called.
		for (String id : new String[] { "#!", "0", " % " }) {
			ImageView view = new ImageView(app);
			adapter.showImage(view, id, 60, 60, 0, 0);
			adapter.showBigImage(view, id, 60, 60, 0);
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
			assertNull(view.getDrawable());
		}
		assertEquals(0, hits.get());
	}
}
