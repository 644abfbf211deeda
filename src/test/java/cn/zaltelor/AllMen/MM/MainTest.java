/*
 * Robolectric tests that launch Main and check how it reports payments to the game's native side
 * and to standard output. The ShadowMain shadow swaps the native returnPayResult for a recorder.
 * Each test reaches Main's private listener through reflection and drives its callbacks directly,
 * or calls Main.Pay. Standard output is captured before every test and restored after it.
 */
package cn.zaltelor.AllMen.MM;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;

import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainTest.ShadowMain.class)
public class MainTest {

	/** Records what Main hands the game's native code. */
	@Implements(Main.class)
	public static class ShadowMain extends ShadowActivity {
		/**
		 * Arguments of the latest returnPayResult call, or null if none came. It is static, so
		 * launch clears it before each test.
		 */
		static int[] told;

		@Implementation
		public static void returnPayResult(int lev, int resultCode, int diamondNum) {
			told = new int[] {lev, resultCode, diamondNum};
		}
	}

	/**
	 * Kept so restoreOut can put the real System.out back.
	 */
	private final PrintStream stdout = System.out;
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private Main main;
	private iapListener listener;

	@Before
	public void launch() {
		main = Robolectric.buildActivity(Main.class).setup().get();
		// The private listener field, read by reflection so tests can call its callbacks without a
		// billing service.
		listener = ReflectionHelpers.getField(main, "mListener");
		ShadowMain.told = null;
		// Autoflush is on, so printed holds every line as soon as it is written.
		System.setOut(new PrintStream(printed, true, UTF_8));
	}

	@After
	public void restoreOut() {
		System.setOut(stdout);
	}

	private String printed() {
		// Trimming drops the line ending, so tests compare the bare text.
		return printed.toString(UTF_8).trim();
	}

	@Test
	public void launchShowsTitleAndGameView() {
		assertEquals(main.getString(R.string.app_name), main.getTitle().toString());
		ViewGroup content = main.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
	}

	@Test
	public void payUnpaidTellsGameDiamondsAsked() {
		Main.Pay(3, 120);
		// Idles the main looper so anything Pay queued there runs before the check.
		shadowOf(Looper.getMainLooper()).idle();

		// The diamond count 120 from Pay comes back unchanged, with result code 0.
		assertArrayEquals(new int[] {-1, 0, 120}, ShadowMain.told);
	}

	@Test
	public void paidBillingTellsGamePaycodeAndDiamonds() {
		Main.Pay(3, 120);
		shadowOf(Looper.getMainLooper()).idle();
		// Clears Pay's output so only the billing callback's text is compared.
		printed.reset();
		HashMap<String, String> fields = new HashMap<>();
		fields.put("LeftDay", "30");
		fields.put("OrderId", "42");
		fields.put("Paycode", "P3");
		fields.put("TradeID", " ");
		fields.put("OrderType", "1");

		listener.onBillingFinish(102, fields);
		// Diamonds are still 120 from the earlier Pay call, so Main keeps the count between Pay
		// and the callback.
		assertArrayEquals(new int[] {2, 1, 120}, ShadowMain.told);
		assertEquals("30,OrderID \u951b\ufffd 42,Paycode:P3,ORDERTYPE:1", printed());

		ShadowMain.told = null;
		// Code 1001 with a null map reports the same success as 102.
		listener.onBillingFinish(1001, null);
		assertArrayEquals(new int[] {2, 1, 120}, ShadowMain.told);
	}

	@Test
	public void queryPrintsOrderOrReason() {
		HashMap<String, String> fields = new HashMap<>();
		fields.put("LeftDay", "30");
		fields.put("OrderId", "42");
		fields.put("Paycode", "P3");

		listener.onQueryFinish(101, fields);
		// OrderType is absent here, so unlike the billing case no ORDERTYPE part is printed.
		assertEquals("30,OrderID \u951b\ufffd 42,Paycode:P3", printed());

		printed.reset();
		listener.onQueryFinish(401, null);
		// For other codes, only the SDK's reason text for the code is printed.
		assertEquals(Purchase.getReason(401), printed());
	}

	@Test
	public void unsubscribePrintsReason() {
		listener.onUnsubscribeFinish(401);

		assertEquals(Purchase.getReason(401), printed());
	}
}
