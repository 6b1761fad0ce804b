/*
 * Exercises the web-based payment screens under Robolectric, with PaySelectTest.PostShadow
 * recording each WebView post instead of loading it. Each test reuses PaySelectTest.startApp and
 * its server, builds a screen and checks the URL and form body it posted; page() replays that post
 * over plain HTTP to read what the server renders. The tests then call the WebView's client and
 * JavaScript bridges directly to check link routing, error pages and progress dialogs. pointIs
 * waits until RequestManager reports a point balance set on the server.
 */
package kr.co.welvimex.couplevow.pay;

import static kr.co.welvimex.couplevow.pay.PaySelectTest.ME;
import static kr.co.welvimex.couplevow.pay.PaySelectTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.ui.GiftPaymentActivity;
import kr.co.welvimex.couplevow.ui.GiftPaymentActivity2;
import kr.co.welvimex.couplevow.ui.PaymentActivity;
import kr.co.welvimex.couplevow.ui.PaymentActivitycc;
import kr.co.welvimex.couplevow.ui.PaymentNiceActivity;
import kr.co.welvimex.couplevow.ui.PaymentPriceBridge;
import kr.co.welvimex.couplevow.ui.PointChargeActivity;
import kr.co.welvimex.couplevow.ui.RequestManager;
import kr.co.welvimex.couplevow.ui.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Web payment, point charge, deep link, gift and help pages: the forms they post, their clients and bridges. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PaySelectTest.PostShadow.class)
public class PaymentPagesTest {

    @Before
    public void start() throws Exception {
        // Same app reset, server and DataService as PaySelectTest, started fresh for each test.
        PaySelectTest.startApp();
    }

    @After
    public void stop() {
        // Only the service is destroyed; the billing paid flag, which these tests never set, is
        // left alone.
        PaySelectTest.service.destroy();
    }

    /** What the stand-in server shows for the form the screen posted. */
    static String page() throws Exception {
        // Changes only the scheme to http. A screen must already have posted, since url is null
        // until the first postUrl and replace would then throw.
        HttpURLConnection c = (HttpURLConnection) new URL(PaySelectTest.PostShadow.url.replace("https:", "http:")).openConnection();
        c.setDoOutput(true);
        OutputStream out = c.getOutputStream();
        out.write(PaySelectTest.PostShadow.body.getBytes("UTF-8"));
        out.close();
        // The \A delimiter makes next() return the whole response body as one token.
        return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    static void pointIs(final int p) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // Compares against RequestManager's cached balance, which changes only once the
                // screen's point request has been answered.
                return RequestManager.getInstance().getPoint() == p;
            }
        });
        // Reports the actual balance if polling ran out before it matched.
        assertEquals(p, RequestManager.getInstance().getPoint());
    }

    @Test
    public void paymentPostsItsFormAndRoutesThePagesLinks() throws Exception {
        PaymentActivity pay = Robolectric.buildActivity(PaymentActivity.class,
                new Intent().putExtra("payment_which", "6")).setup().get();
        assertEquals("https://payment.example/couplepay/couple/pay.php", PaySelectTest.PostShadow.url);
        // Body shape: id is ME, version is any digits, email is empty, then goodsid from the
        // payment_which extra.
        assertTrue(PaySelectTest.PostShadow.body.matches("id=" + ME + "&version=\\d+&email=&goodsid=6"));
        String page = page();
        // The server echoes the posted fields in a table and reports the payment status.
        assertTrue(page.contains("<td>goodsid</td><td>6</td>") && page.contains("Payment: unpaid"));
        String result = "http://push004.payment.example/couplepay/couple/couple_result.php";
        // The page's form posts to this result URL, which the client callbacks below are given.
        assertTrue(page.contains("action=\"" + result + "\""));

        WebView web = (WebView) pay.findViewById(R.id.webview);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Set before the entry-page callback so the point lookup it triggers returns 700.
        PaySelectTest.server.setPoints(ME, 700);
        client.onPageStarted(web, PaySelectTest.PostShadow.url, null);  // entry page: credential key and points
        pointIs(700);
        client.onPageStarted(web, result, null);
        // Starting the result page shows dialog 223, and finishing it removes the dialog again.
        assertTrue(shadowOf(pay).getDialogById(223).isShowing());
        client.onPageFinished(web, result);
        assertEquals(null, shadowOf(pay).getDialogById(223));

        assertTrue(client.shouldOverrideUrlLoading(web, "ispmobile://TID=1"));  // ISP app not installed: store page
        // The store page is opened for result with request code 320.
        ShadowActivity.IntentForResult store = shadowOf(pay).getNextStartedActivityForResult();
        assertEquals(Uri.parse("market://details?id=kvp.jjy.MispAndroid320"), store.intent.getData());
        assertEquals(320, store.requestCode);

        ((PaymentPriceBridge) shadowOf(web).getJavascriptInterface("demo")).onClick();
        // The bridge's onClick posts its work to the main looper, so idle before reading the
        // loaded URL.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:changeImage()", shadowOf(web).getLastLoadedUrl());
        // A load error on the result URL swaps in the bundled error page, which must exist in the
        // assets.
        client.onReceivedError(web, -2, "offline", result);
        assertEquals("file:///android_asset/www/err.html", shadowOf(web).getLastLoadedUrl());
        assertNotNull(pay.getAssets().open("www/err.html"));

        // The help button opens the web view screen for result, with page id 1023 and request code
        // 310.
        pay.findViewById(R.id.btn_payment02).performClick();
        ShadowActivity.IntentForResult help = shadowOf(pay).getNextStartedActivityForResult();
        assertEquals(1023, help.intent.getIntExtra("webview_which", 0));
        assertEquals(310, help.requestCode);
    }

    @Test
    public void pointChargeShowsThePointsAndOpensNicePay() throws Exception {
        // Set before the screen is built so its first point lookup returns 1200.
        PaySelectTest.server.setPoints(ME, 1200);
        ActivityController<PointChargeActivity> c = Robolectric.buildActivity(PointChargeActivity.class).setup();
        // layout_03 starts PaymentNiceActivity; building that activity from the captured intent
        // makes it post to the nicepay form URL.
        c.get().findViewById(R.id.layout_03).performClick();
        Intent next = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(PaymentNiceActivity.class.getName(), next.getComponent().getClassName());
        PaymentNiceActivity nice = Robolectric.buildActivity(PaymentNiceActivity.class, next).setup().get();
        assertEquals("https://payment.example/couplepay/nicepay/pay.php", PaySelectTest.PostShadow.url);
        pointIs(1200);  // asked on resume, the credential key first

        WebView web = (WebView) nice.findViewById(R.id.webview);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "nicepaysample://https://pg.example/ok");
        assertEquals("https://pg.example/ok", shadowOf(web).getLastLoadedUrl());

        // Changing the server balance and then cycling pause and resume shows that points are read
        // again on every resume, not only on create.
        PaySelectTest.server.setPoints(ME, 900);
        c.pause().resume();
        final TextView point = (TextView) c.get().findViewById(R.id.tv_point);
        // tv_point changes only after the server answers, so poll its text.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "900".equals(point.getText().toString());
            }
        });
        assertEquals("900", point.getText().toString());
    }

    @Test
    public void deepLinkToastsGiftAndMallPayments() {
        Intent gift = new Intent(Intent.ACTION_VIEW, Uri.parse("couplevow://gift?code=AB12"));
        assertEquals(PaymentActivitycc.class.getName(), Robolectric.buildActivity(Activity.class).get()
                .getPackageManager().resolveActivity(gift, 0).activityInfo.name);
        Activity a = Robolectric.buildActivity(PaymentActivitycc.class, gift).setup().get();
        // The gift code from the query leads the toast text, and the screen stays open.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("AB12"));
        assertFalse(a.isFinishing());
        a = Robolectric.buildActivity(PaymentActivitycc.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("couplevow://mall"))).setup().get();
        // The mall link instead finishes the screen at once.
        assertTrue(a.isFinishing());
    }

    @Test
    public void giftPagesPostTheirFormsAndRouteLinks() throws Exception {
        // goods_num 7 reaches the form as num=7; the body starts with name set to ME.
        Robolectric.buildActivity(GiftPaymentActivity.class, new Intent().putExtra("goods_num", "7")).setup();
        assertEquals("http://api.service.example/board/boardlist/shop/goods2.php", PaySelectTest.PostShadow.url);
        assertTrue(PaySelectTest.PostShadow.body.startsWith("name=" + ME + "&name2="));
        assertTrue(page().contains("<td>num</td><td>7</td>"));

        GiftPaymentActivity2 g = Robolectric.buildActivity(GiftPaymentActivity2.class, new Intent()
                .putExtra("url", "http://api.service.example/board/boardlist/gift/goods.php")
                .putExtra("post", "&num=7&price=1000")).setup().get();
        // The post extra is sent with its leading & dropped.
        assertEquals("num=7&price=1000", PaySelectTest.PostShadow.body);
        WebView web = (WebView) g.findViewById(R.id.wv_webview01);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // vguardcheck links are consumed and send the user to the store page for that package.
        assertTrue(client.shouldOverrideUrlLoading(web, "vguardcheck://x"));
        assertEquals(Uri.parse("market://details?id=kr.co.shiftworks.vguardweb"), shadowOf(g).getNextStartedActivity().getData());
        // Other app schemes such as kakaotalk are started as a browsable intent.
        client.shouldOverrideUrlLoading(web, "kakaotalk://pay");
        assertTrue(shadowOf(g).getNextStartedActivity().hasCategory(Intent.CATEGORY_BROWSABLE));
        client.shouldOverrideUrlLoading(web, "http://api.service.example/x");
        // Plain http links on the service domain start nothing and stay in the WebView.
        assertEquals(null, shadowOf(g).getNextStartedActivity());
        // Errors are handled as in PaymentActivity: the bundled err.html replaces the page.
        client.onReceivedError(web, -2, "offline", "http://x");
        assertEquals("file:///android_asset/www/err.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void helpPageShowsAndItsBridgeEnablesTheReportMenu() throws Exception {
        // webview_which 1015 selects the bundled history help page.
        WebViewActivity help = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("webview_which", 1015)).setup().get();
        WebView web = (WebView) help.findViewById(R.id.wv_webview01);
        assertEquals("file:///android_asset/www/help_history.html", shadowOf(web).getLastLoadedUrl());
        assertNotNull(help.getAssets().open("www/help_history.html"));
        Menu menu = new RoboMenu(help);
        // Returning false means no options menu until the page's bridge enables the report item.
        assertFalse(help.onPrepareOptionsMenu(menu));
        Object bridge = shadowOf(web).getJavascriptInterface("AppInterface");
        // The bridge's class is reached only through reflection; setAccessible lets the public
        // method be invoked even when its class is not public.
        Method enable = bridge.getClass().getMethod("enableReportMenu");
        enable.setAccessible(true);
        enable.invoke(bridge);
        assertTrue(help.onPrepareOptionsMenu(menu));
        // Enabling adds exactly one menu item.
        assertEquals(1, menu.size());
        // Back sets RESULT_OK and closes the screen.
        help.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(help).getResultCode());
        assertTrue(help.isFinishing());
    }
}
