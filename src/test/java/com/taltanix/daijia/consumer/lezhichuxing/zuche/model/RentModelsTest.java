/*
 * Exercises each zuche model end to end. A model's Observable is subscribed, the request is
 * answered by RentBackend on a local port, and the helpers idle Robolectric's main looper until
 * the stream ends. all() collects the items and turns onError into an AssertionError carrying the
 * backend's message. one() takes the first item, and book() creates an order whose id other tests
 * query, cancel, pay or rate. The backend keeps its data for the whole JVM, so each test books
 * with its own passenger id to keep its counts exact.
 */
package com.taltanix.daijia.consumer.lezhichuxing.zuche.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.taltanix.daijia.consumer.lezhichuxing.http.Page;
import com.taltanix.daijia.consumer.lezhichuxing.zuche.entry.PhotoResult;
import com.taltanix.daijia.consumer.lezhichuxing.zuche.entry.RentCar;
import com.taltanix.daijia.consumer.lezhichuxing.zuche.entry.RentOrder;
import com.taltanix.daijia.consumer.lezhichuxing.zuche.entry.RentParameter;
import com.taltanix.daijia.consumer.lezhichuxing.zuche.entry.RentStore;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.RentBackend;
import rx.Observable;

/**
 * 各 model 经真实的 Retrofit 服务调用本机的租车后台替身。
 */
@RunWith(RobolectricTestRunner.class)
public class RentModelsTest {
    @Before
    public void startBackend() throws Exception {
        // start() creates the server only once and sets api.host, so calling it before every test
        // is cheap and orders from earlier tests remain.
        RentBackend.start();
    }

    /** 推进主线程，直到 condition 成立或过了约 5 秒。 */
    public static void idleUntil(BooleanSupplier condition) {
        // The condition is tested before each round, so one that is already true costs no idling.
        // The loop gives up silently after 500 rounds, so callers must check the condition again.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // Sleeping gives the request time to be answered before the next idle.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** 订阅并推进主线程直到结束；出错时抛出带后台消息的 AssertionError。 */
    public static <T> List<T> all(Observable<T> observable) {
        // Final lists and a one-element array let the lambdas record results.
        final List<T> items = new ArrayList<>();
        final List<Throwable> error = new ArrayList<>();
        final boolean[] done = {false};
        // onError also sets done so a failure ends the wait early. Only the first error's message
        // is reported.
        observable.subscribe(items::add, e -> {
            error.add(e);
            done[0] = true;
        }, () -> done[0] = true);
        idleUntil(() -> done[0]);
        if (!error.isEmpty()) {
            throw new AssertionError(error.get(0).getMessage());
        }
        // Reached only without an error. It fails with "no answer" when neither completion nor
        // error arrived in time.
        assertTrue("no answer", done[0]);
        return items;
    }

    public static <T> T one(Observable<T> observable) {
        // An observable that completes with no items makes get(0) throw IndexOutOfBoundsException.
        return all(observable).get(0);
    }

    /** 以乘客 passengerId 租车辆 vehicle，返回新订单的 id。 */
    public static long book(long passengerId, long vehicle, double totalFee) {
        RentParameter parameter = new RentParameter();
        parameter.passengerId = passengerId;
        // The phone is derived from the id: passenger 2001 gets "1392001", which the order-list
        // test then queries with.
        parameter.passengerPhone = "139" + passengerId;
        parameter.vehicle = vehicle;
        parameter.shopId = 2;
        parameter.rentTime = 2;
        parameter.totalFee = totalFee;
        // The answer is a raw Map, so the id is cast to Number and any numeric type converts.
        Map<?, ?> order = (Map<?, ?>) one(new EModel().createRentOrder(parameter));
        return ((Number) order.get("id")).longValue();
    }

    private static RentOrder order(long id) {
        return one(new PayModel().queryRentOrderById(id));
    }

    @Test
    public void carSearchFiltersPagesAndSortsByDistance() {
        CarModelImp cars = new CarModelImp();
        // Filtering on 21 alone matches 3 cars. Page 1 of 2 rows returns only two, while total
        // still counts all three.
        Page<RentCar> vw = one(cars.queryRentCar(null, 21L, null, null, null, null, 1, 2, null, null, null));
        assertEquals(3, vw.total);
        assertEquals(2, vw.rows.size());
        // With coordinates given, matches are sorted by their shop's distance, so the order of the
        // two names checks that sort.
        Page<RentCar> sedans = one(cars.queryRentCar(11L, 21L, null, 41L, null, null, 1, 10, null, 31.23, 121.49));
        assertEquals("大众帕萨特", sedans.rows.get(0).name);
        assertEquals("大众朗逸", sedans.rows.get(1).name);

        ScreenModelImp screens = new ScreenModelImp();
        assertEquals(6, one(screens.queryAllProperty()).size());
        assertEquals("丰田", one(screens.queryRentScreen(2)).get(1).name);
    }

    @Test
    public void shopsOfACityByDistanceAndSettings() {
        Page<RentStore> beijing = one(new StoreModel().queryStore("北京", 39.98, 116.31));
        assertEquals(2, beijing.total);
        assertEquals("北京中关村店", beijing.rows.get(0).name);
        // The distance comparison confirms nearest-first ordering rather than seed order.
        assertTrue(beijing.rows.get(0).distance < beijing.rows.get(1).distance);

        EModel e = new EModel();
        assertEquals("上海陆家嘴店", one(e.queryRentShop(31.2, 121.5, "上海")).name);
        // A delta of 0 requires the deposit to be exactly 3000.
        assertEquals(3000, one(e.getRentSetting()).deposit, 0);
    }

    @Test
    public void bookedOrderShowsInThePassengersOrders() {
        long id = book(2001, 4, 760);
        Page<RentOrder> mine = one(new OrderMangeModel().getOrders("1392001", 2001, 1, 10));
        // Total 1 holds only because no other test books for passenger 2001.
        assertEquals(1, mine.total);
        assertEquals(id, mine.rows.get(0).id);
        assertEquals("丰田汉兰达", mine.rows.get(0).carName);
        assertEquals(760, mine.rows.get(0).totalFee, 0);
    }

    @Test
    public void orderIsCancelledAndGivesItsShopPhone() {
        long id = book(2002, 3, 320);
        OrderDetailsModel details = new OrderDetailsModel();
        assertEquals("010-62550002", one(details.queryPhone(id)).phone);
        // A new order starts as 待取车, and cancelling changes only its status.
        assertEquals("待取车", order(id).status);
        all(details.cancelRentOrder(id));
        assertEquals("已取消", order(id).status);
    }

    @Test
    public void failureAnswerReachesOnErrorWithTheBackendsMessage() {
        try {
            // Order 999999 does not exist, so all() rethrows the backend's message. The
            // IllegalStateException is not an AssertionError, so it escapes the catch and fails
            // the test if no error came.
            all(new OrderDetailsModel().cancelRentOrder(999999));
            throw new IllegalStateException("no error");
        } catch (AssertionError e) {
            assertEquals("订单不存在", e.getMessage());
        }
    }

    @Test
    public void paymentsArePreparedButNothingIsPaid() throws Exception {
        long id = book(2003, 1, 300);
        PayModel pay = new PayModel();
        JSONObject wx = one(pay.wxPay(id, 300));
        assertEquals(id, wx.getLong("orderId"));
        assertEquals(300, wx.getDouble("amount"), 0);
        // The amount appears as 300.0 because it travels as a double.
        assertTrue(one(pay.alipay(id, 300)).orderString.contains("order_id=" + id + "&total_amount=300.0"));
        all(pay.payment(id, 300));
        // Preparing WeChat, Alipay and plain payments leaves the order 待取车.
        assertEquals("待取车", order(id).status);
    }

    @Test
    public void ratingIsStoredOnTheOrder() {
        long id = book(2004, 2, 520);
        all(new RentEstimateModelImp().rate(id, 520, "5"));
        // The score is sent as a string and read back as the same string.
        assertEquals("5", order(id).score);
    }

    @Test
    public void realNameUploadsThreePhotosThenFindsTheRecord() throws Exception {
        File[] photos = new File[3];
        for (int i = 0; i < 3; i++) {
            photos[i] = File.createTempFile("photo" + i, ".jpg");
            // Each file holds three bytes whose last byte is its index, so the three uploads
            // differ in both name and content.
            Files.write(photos[i].toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) i});
        }
        RealNameModel realName = new RealNameModel();
        List<PhotoResult> urls = all(realName.uploadFile(photos[0], photos[1], photos[2]));
        assertEquals(3, urls.size());
        assertTrue(urls.get(2).url.endsWith(photos[2].getName()));
        // Each upload gets its own name, so no two urls can be equal.
        assertNotEquals(urls.get(0).url, urls.get(1).url);
        all(realName.realName("13900002005", "张三", "110101199001011234", "D123", urls.get(0).url, urls.get(1).url, urls.get(2).url));
        // The phone 13900002005 is used only by this test, so the record found must be the one
        // just stored.
        assertEquals("张三", one(new CarModelImp().queryRealName("13900002005")).name);
    }

    @Test
    public void rulesOfTheRentalCategory() {
        assertEquals("押金规则", one(new RuleModel().queryRules()).get(1).name);
    }

    @Test
    public void violationRecordsOfThePassenger() {
        assertEquals(2, one(new RegulationsRecordsModel().queryRentRecords(1001)).size());
    }
}
