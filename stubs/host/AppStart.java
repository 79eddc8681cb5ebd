/*
 * 设备的替身：以 Robolectric 作宿主运行应用。启动本机的租车后台替身并把 api.host 指向它，
 * 通过 “em” 偏好设置登录一位在替身种子数据里有订单的乘客，打开清单里的启动界面，打印订单列表显示的各行。
 * 不属于测试：mvn test -Dtest=AppStart 才会运行它。
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.taltanix.daijia.consumer.lezhichuxing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.RentBackend;

@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        RentBackend.start();
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("em", Context.MODE_PRIVATE).edit().putBoolean("isAgreed", true).putBoolean("login", true)
                .putString("phone", "13800000000").putLong("passengerId", 1001).commit();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        ListAdapter orders = ((ListView) screen.findViewById(R.id.order_list)).getAdapter();
        for (int i = 0; i < 500 && orders.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        System.out.println("== " + screen.getClass().getSimpleName() + " ==");
        for (int i = 0; i < orders.getCount(); i++) {
            System.out.println(orders.getItem(i));
        }
    }
}
