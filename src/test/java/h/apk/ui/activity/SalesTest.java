package h.apk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import h.apk.AppTest;
import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.ui.fragment.BillingFragment;
import h.apk.ui.fragment.ExpensesFragment;
import h.apk.ui.fragment.GoodsFragment;
import h.apk.ui.fragment.OrderFragment;
import h.apk.utils.UidUtil;
import stub.server.StandInServer;

/** Sales: its home, customers, orders and products; ordering from a supplier; billing. */
public class SalesTest extends AppTest {

    /**
     * Builds a success reply with code 1. The tests that use it expect its msg to come back as the
     * screen's toast.
     */
    private static String ok(String msg) {
        return "{\"code\":1,\"msg\":\"" + msg + "\"}";
    }

    /** The view of the activity's page (fragment) of the class. */
    private static View page(Activity activity, Class<? extends Fragment> cls) {
        // Walks the fragments currently held by the support fragment manager and returns the view
        // of the first one that is an instance of cls, or null when none of that class is
        // attached.
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        return null;
    }

    private static void tap(View view) {
        // Settles after the click so that later checks see the click's effects.
        view.performClick();
        settle();
    }

    /** Picks the option at the position of the latest option picker and confirms it. */
    private static void pick(int position) {
        // Checks the row in the first ListView of the latest dialog, then taps the first text view
        // reading 确定. When no text matches, nothing is confirmed and the method returns quietly.
        View picker = dialogView();
        ListView wheel = find(picker, ListView.class);
        wheel.setItemChecked(position, true);
        for (TextView view : findAll(picker)) {
            if ("确定".contentEquals(view.getText())) {
                tap(view);
                return;
            }
        }
    }

    /**
     * Depth-first pre-order search. It returns the view itself when it matches, otherwise the
     * first match among its children in child order, or null when no view in the tree has that
     * class.
     */
    private static <T extends View> T find(View view, Class<T> cls) {
        if (cls.isInstance(view)) {
            return cls.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Collects every TextView in the tree in pre-order. Because the check is instanceof,
     * subclasses such as EditText and Button are included too.
     */
    private static List<TextView> findAll(View view) {
        List<TextView> list = new ArrayList<>();
        if (view instanceof TextView) {
            list.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                list.addAll(findAll(((ViewGroup) view).getChildAt(i)));
            }
        }
        return list;
    }

    /** Grants location and puts the device at 25.0 N 102.7 E. */
    private static void locate() {
        Context app = RuntimeEnvironment.getApplication();
        // Coarse and fine location are both granted, and the network provider is enabled with a
        // last known fix. A screen asking that provider for its last location therefore gets
        // latitude 25.0 and longitude 102.7.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(25.0);
        location.setLongitude(102.7);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
    }

    private static String started() {
        // Returns null when no intent was started. Otherwise the intent must be explicit, since
        // its component is dereferenced.
        Intent intent = nextIntent();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    // Sales home.

    @Test
    public void salesHomeShowsItsTextsAndItsEntriesOpenTheirScreens() {
        // Four entries. The first three have S3 "1" and open screens. The fourth has S3 "0", and
        // tapping it shows its S4 text instead of opening anything.
        server.reply("31001", "{\"code\":1,\"msg\":\"\",\"S1\":\"本月销售\",\"S2\":\"1200.00\",\"S3\":\"客户8\","
                + "\"S4\":\"订单5\",\"S5\":\"商品3\",\"TB\":[{\"S1\":\"客户\",\"S2\":\"http://img.example/a.png\",\"S3\":\"1\"},"
                + "{\"S1\":\"订单\",\"S2\":\"http://img.example/b.png\",\"S3\":\"1\"},{\"S1\":\"商品\",\"S2\":\"http://img.example/c.png\",\"S3\":\"1\"},"
                + "{\"S1\":\"报表\",\"S2\":\"http://img.example/d.png\",\"S3\":\"0\",\"S4\":\"报表暂未开放\"}]}");
        SellActivity.start(host());
        Activity sell = next();
        awaitCall("31001");
        // The header fields S1 to S5 are expected in order, joined by " | ".
        assertTrue(text(root(sell)), text(root(sell)).contains("本月销售 | 1200.00 | 客户8 | 订单5 | 商品3"));
        RecyclerView entries = sell.findViewById(R.id.recycler);
        assertEquals(4, entries.getAdapter().getItemCount());
        assertEquals("报表", text(row(entries, 3)));

        // Tapping the disabled fourth entry shows its message and starts no screen.
        tap(row(entries, 3));
        assertEquals("报表暂未开放", toast());
        assertNull(nextIntent());
        // Entries 0, 1 and 2 open the customer, order and product screens in that order.
        Class<?>[] screens = {SellCustomerActivity.class, SellOrderActivity.class, SellProductActivity.class};
        for (int i = 0; i < 3; i++) {
            tap(row(entries, i));
            assertEquals(screens[i].getName(), started());
        }
    }

    // Customers.

    private static final String CUSTOMER = "{\"S1\":\"茶行#\",\"S2\":\"翠湖路#号\",\"S3\":\"#公里\",\"S4\":\"c#\","
            + "\"S5\":\"http://img.example/c.png\",\"S6\":\"25.0\",\"S7\":\"102.7\"}";

    @Test
    public void customersSendThePositionPageSearchAndOpenDetailRouteAndNew() {
        // The first page goes out with the fix from locate(): longitude as AA, latitude as AB and
        // page 1 as mbid.
        locate();
        // The # in CUSTOMER is filled with item numbers 1 to 10, so row 0 reads 茶行1, 翠湖路1号, 1公里.
        server.reply("31004", list("TB", CUSTOMER, 1, 10, ""));
        SellCustomerActivity.start(host());
        Activity customers = next();
        StandInServer.Call call = awaitCall("31004", 1);
        assertEquals("1", call.get("mbid"));
        assertEquals("102.7", call.get("AA"));
        assertEquals("25.0", call.get("AB"));
        RecyclerView recycler = customers.findViewById(R.id.recycler);
        assertTrue(text(recycler).startsWith("茶行1 | 翠湖路1号 | 1公里"));

        server.reply("31004", list("TB", CUSTOMER, 11, 12, ""));
        // Scrolling to the last row asks for page 2. The list then holds 10 rows from page 1 plus
        // items 11 and 12, which makes 12, and the adapter reports one item more than that.
        recycler.scrollToPosition(recycler.getAdapter().getItemCount() - 1);
        settle();
        assertEquals("2", awaitCall("31004", 2).get("mbid"));
        assertEquals(12, recycler.getAdapter().getItemCount() - 1);

        EditText search = customers.findViewById(R.id.search);
        // Typing a term restarts from page 1 (mbid 1) with the term sent as AC.
        search.setText("茶行3");
        call = awaitCall("31004", 3);
        assertEquals("茶行3", call.get("AC"));
        assertEquals("1", call.get("mbid"));
        // Clearing the text and pressing the IME search action sends no request, so the count
        // stays at 3.
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals(3, server.calls("31004").size());

        // A two-row reply makes rows 0 and 1 exist. The detail intent carries row 1's S4, c2, in
        // the extra named activityClass.
        server.reply("31004", list("TB", CUSTOMER, 1, 2, ""));
        search.setText("茶");
        awaitCall("31004", 4);
        tap(row(recycler, 1));
        Intent detail = nextIntent();
        assertEquals(SellCustomerDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("c2", detail.getStringExtra("activityClass"));

        // Without the map package, the row's btn only toasts and starts nothing. Once the package
        // is installed, the intent targets it with a driving route to the row's latitude,
        // longitude and name.
        tap(row(recycler, 0).findViewById(R.id.btn));
        assertEquals("您还没有安装百度地图", toast());
        assertNull(nextIntent());
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        shadowOf(customers.getPackageManager()).installPackage(baidu);
        tap(row(recycler, 0).findViewById(R.id.btn));
        Intent route = nextIntent();
        assertEquals("com.baidu.BaiduMap", route.getPackage());
        assertTrue(route.getDataString(), route.getDataString().startsWith("bdapp://map/direction?destination=latlng:25.0,102.7|name:茶行1&mode=driving"));

        ((AppActivity) customers).getTitleBar().getRightView().performClick();
        // The title bar's right view opens the new-customer screen.
        assertEquals(CreateCustomerActivity.class.getName(), started());
    }

    // Customer detail.

    @Test
    public void customerDetailRecordsAVisitNavigatesAndStartsAnOrder() {
        // The detail fields used here are S1 for the name, S5 for the address, S7 for the visit
        // count, S8 and S9 for longitude and latitude, and TB for the visit history rows.
        server.reply("31002", "{\"code\":1,\"msg\":\"\",\"S1\":\"张记茶行\",\"S4\":\"张记\",\"S5\":\"翠湖路1号\","
                + "\"S6\":\"http://img.example/c.png\",\"S7\":\"拜访3次\",\"S8\":\"102.7\",\"S9\":\"25.0\","
                + "\"TB\":[{\"S1\":\"2026-12-01\",\"S2\":\"初次拜访\"}]}");
        server.reply("31003", ok("已记录"));
        server.reply("31007", "{\"code\":1,\"msg\":\"\",\"S1\":\"o9\"}");
        SellCustomerDetailActivity.start(host(), "c1");
        Activity detail = next();
        assertEquals("c1", awaitCall("31002", 1).get("AC"));
        assertTrue(text(root(detail)), text(root(detail)).contains("张记茶行 | 翠湖路1号 | 拜访3次"));
        assertTrue(text(root(detail)).contains("2026-12-01 | 初次拜访"));

        // The visit dialog's text goes out as mbid, with the customer id as AC. On success the
        // detail is fetched again, which is the second 31002 call.
        click(root(detail), R.id.visit);
        View input = dialogView();
        ((EditText) input.findViewById(R.id.tv_input_message)).setText("洽谈顺利下周再访");
        click(input, R.id.tv_ui_confirm);
        StandInServer.Call call = awaitCall("31003");
        assertEquals("洽谈顺利下周再访", call.get("mbid"));
        assertEquals("c1", call.get("AC"));
        assertEquals("已记录", toast());
        assertEquals("c1", awaitCall("31002", 2).get("AC"));

        // No map package is installed in this test, so navigation only shows a toast, whose
        // wording differs from the list screen's.
        click(root(detail), R.id.btn);
        assertEquals("尚未安装百度地图", toast());

        // Starting an order sends 31007 and opens the order detail with the reply's S1 as
        // order_id.
        click(root(detail), R.id.order);
        awaitCall("31007");
        Intent order = nextIntent();
        assertEquals(SellOrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("o9", order.getStringExtra("order_id"));
    }

    // New customer.

    @Test
    public void newCustomerShowsItsLabelsUploadsAPhotoAndSubmitsWithThePosition() throws Exception {
        // locate() supplies the position that goes out with the submission.
        locate();
        // The reply's S1 to S4 are the field labels and button text the screen shows.
        server.reply("31006", "{\"code\":1,\"msg\":\"\",\"S1\":\"客户名称\",\"S2\":\"联系电话\",\"S3\":\"门头照片\",\"S4\":\"提交客户\"}");
        // The first submission is refused with code 0. Its msg is toasted and the screen stays
        // open.
        server.reply("31005", "{\"code\":0,\"msg\":\"请填写客户名称\"}");
        CreateCustomerActivity.start(host());
        Activity create = next();
        awaitCall("31006");
        assertTrue(text(root(create)), text(root(create)).contains("客户名称"));
        assertTrue(text(root(create)).contains("联系电话"));
        assertTrue(text(root(create)).contains("门头照片"));
        assertTrue(text(root(create)).contains("提交客户"));

        click(root(create), R.id.btn_commit);
        awaitCall("31005", 1);
        assertEquals("请填写客户名称", toast());
        assertFalse(create.isFinishing());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.CAMERA);
        // The upload reply carries code as a string and the uploaded image address in msg. That
        // address is later sent as AE.
        server.reply("Upload.ashx?AA=44", "{\"code\":\"1\",\"msg\":\"http://img.example/shop.jpg\"}");
        // A small real file is written so that the chosen path exists on disk.
        File photo = new File(create.getCacheDir(), "shop.png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        click(root(create), R.id.image);
        Intent select = nextIntent();
        assertEquals(ImageSelectActivity.class.getName(), select.getComponent().getClassName());
        ArrayList<String> chosen = new ArrayList<>(Collections.singletonList(photo.getPath()));
        // The selection result holds one path. The screen then asks for a crop of that same path,
        // and the crop result triggers the upload.
        shadowOf(create).receiveResult(select, Activity.RESULT_OK, new Intent().putStringArrayListExtra("imageList", chosen));
        settle();
        Intent crop = nextIntent();
        assertEquals(ImageCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(photo.getPath(), crop.getStringExtra("imagePath"));
        shadowOf(create).receiveResult(crop, Activity.RESULT_OK, new Intent()
                .putExtra("fileUri", Uri.fromFile(photo)).putExtra("fileName", "shop.png"));
        // The uploaded part's file name is the crop's fileName with ".jpg" appended.
        assertEquals("shop.png.jpg", awaitCall("Upload.ashx?AA=44").files.get("file"));

        server.reply("31005", ok("添加成功"));
        ((EditText) create.findViewById(R.id.coupon_name_et)).setText(" 张记茶行 ");
        ((EditText) create.findViewById(R.id.coupon_money_et)).setText("13800138000");
        // The name goes out trimmed as AC, the phone as AD and the position as AA and AB. Success
        // finishes the screen.
        click(root(create), R.id.btn_commit);
        StandInServer.Call call = awaitCall("31005", 2);
        assertEquals("102.7", call.get("AA"));
        assertEquals("25.0", call.get("AB"));
        assertEquals("张记茶行", call.get("AC"));
        assertEquals("13800138000", call.get("AD"));
        assertEquals("http://img.example/shop.jpg", call.get("AE"));
        assertEquals("添加成功", toast());
        assertTrue(create.isFinishing());
    }

    // Sales orders.

    @Test
    public void salesOrdersFilterAndTheDetailAddsALineAndActsOnTheOrder() {
        // The first load sends filter 0 as AA and page 1 as mbid. The three rows are numbered 1 to
        // 3, so row 0's amount reads 100.00.
        server.reply("31008", list("JH", "{\"S1\":\"张记#\",\"S2\":\"s#\",\"S3\":\"#00.00\",\"S4\":\"未完成\",\"S5\":\"12-0#\"}", 1, 3, ""));
        SellOrderActivity.start(host());
        Activity orders = next();
        StandInServer.Call call = awaitCall("31008", 1);
        assertEquals("0", call.get("AA"));
        assertEquals("1", call.get("mbid"));
        RecyclerView recycler = orders.findViewById(R.id.recycler);
        assertTrue(text(recycler).startsWith("张记1 | s1 | 100.00 | 未完成 | 12-01"));
        int[] filters = {R.id.button_one, R.id.button_two, R.id.button_three};
        // Buttons one to three send AA 1 to 3. Counting the first load, button i+1 produces call
        // i+2; for example, button_three gives the fourth call, with AA 3.
        for (int i = 0; i < 3; i++) {
            click(root(orders), filters[i]);
            assertEquals(String.valueOf(i + 1), awaitCall("31008", i + 2).get("AA"));
        }

        server.reply("31009", list("JH", "{\"S1\":\"普洱#\",\"S2\":\"#\",\"S3\":\"58.00\",\"S4\":\"#58.00\",\"S5\":\"\"}", 1, 1,
                "\"S0\":\"张记茶行\",\"S1\":\"s2\",\"S2\":\"满100减10\",\"S4\":\"销售单\",\"S5\":\"0\",\"S6\":\"o2\","
                        + "\"S7\":\"添加\",\"S8\":\"作废\",\"S9\":\"\",\"S10\":\"完成\","));
        // Two products, 普洱1 with id p1 and 普洱2 with id p2. S2 to S4 of the reply are the price,
        // stock and retail texts shown once a product is chosen.
        server.reply("31010", list("JH", "{\"S1\":\"普洱#\",\"S2\":\"p#\"}", 1, 2,
                "\"S2\":\"58.00\",\"S3\":\"库存20\",\"S4\":\"零售68.00\","));
        // Row 1 carries s2, so the detail loads order s2 and then the products with AB 0.
        tap(row(recycler, 1));
        Activity detail = next();
        assertEquals("s2", awaitCall("31009", 1).get("mbid"));
        assertEquals("0", awaitCall("31010", 1).get("AB"));
        assertTrue(text(root(detail)), text(root(detail)).contains("销售单"));
        assertTrue(text(root(detail)).contains("普洱1 | 1 | 58.00 | 158.00"));
        assertEquals(View.GONE, detail.findViewById(R.id.order_three).getVisibility());

        // Typing in the picker searches with the term as AA and AB 0. Confirming row 1 then
        // fetches p2 by id as AB and fills the name, stock and both prices.
        click(root(detail), R.id.product);
        View picker = dialogView();
        RecyclerView products = picker.findViewById(R.id.recycler);
        assertEquals("普洱1 | 普洱2", text(products));
        ((EditText) picker.findViewById(R.id.search)).setText("普");
        call = awaitCall("31010", 2);
        assertEquals("普", call.get("AA"));
        assertEquals("0", call.get("AB"));
        tap(row(products, 1));
        click(picker, R.id.confirm);
        assertEquals("p2", awaitCall("31010", 3).get("AB"));
        assertEquals("普洱2", text(detail.findViewById(R.id.product)));
        assertEquals("库存20", text(detail.findViewById(R.id.product_number)));
        assertEquals("58.00", text(detail.findViewById(R.id.price_one)));
        assertEquals("零售68.00", text(detail.findViewById(R.id.price_two)));

        ((EditText) detail.findViewById(R.id.amount_edit)).setText("3");
        ((EditText) detail.findViewById(R.id.price_edit)).setText("60");
        // The line goes out with serial, order id, product, quantity and price, and the order is
        // then reloaded as the third 31009 call.
        click(root(detail), R.id.submit);
        call = awaitCall("31009", 2);
        assertEquals("s2", call.get("mbid"));
        assertEquals("o2", call.get("AA"));
        assertEquals("p2", call.get("AB"));
        assertEquals("3", call.get("AC"));
        assertEquals("60", call.get("AD"));
        awaitCall("31009", 3);

        // order_one sends AA 1 with the order id, toasts the result and reloads the order.
        // order_two sends AA 2.
        server.reply("31015", ok("订单已完成"));
        click(root(detail), R.id.order_one);
        call = awaitCall("31015");
        assertEquals("o2", call.get("mbid"));
        assertEquals("1", call.get("AA"));
        assertEquals("订单已完成", toast());
        awaitCall("31009", 4);
        click(root(detail), R.id.order_two);
        assertEquals("2", awaitCall("31015", 2).get("AA"));
    }

    // Sales products.

    @Test
    public void salesProductsOpenTheEditorAndDeleteAfterConfirming() {
        // S1 of the reply becomes the title view's text. Each row's S2 is its id, g1 to g3.
        server.reply("31011", list("JH", "{\"S1\":\"普洱#\",\"S2\":\"g#\",\"S3\":\"http://img.example/g.png\",\"S4\":\"#8.00\",\"S5\":\"库存#\"}",
                1, 3, "\"S0\":\"我的商品\",\"S1\":\"共3件\","));
        server.reply("31014", ok("已删除"));
        SellProductActivity.start(host());
        Activity products = next();
        awaitCall("31011");
        // Counts the list calls made during start, so the later wait targets the reload that
        // follows the delete.
        int calls = server.calls("31011").size();
        assertEquals("共3件", text(products.findViewById(R.id.title)));
        RecyclerView recycler = products.findViewById(R.id.recycler);
        assertTrue(text(recycler), text(recycler).contains("普洱2"));

        // The row and its edit button both open the editor with the product id. The title bar's
        // right view passes id 0, which opens an empty editor as the next test shows.
        tap(row(recycler, 0));
        Intent edit = nextIntent();
        assertEquals(AddSellProductActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("g1", edit.getStringExtra("id"));
        tap(row(recycler, 1).findViewById(R.id.edit));
        assertEquals("g2", nextIntent().getStringExtra("id"));
        ((AppActivity) products).getTitleBar().getRightView().performClick();
        assertEquals("0", nextIntent().getStringExtra("id"));

        // Delete asks for confirmation first. Confirming sends the row's id as mbid and then
        // reloads the list.
        tap(row(recycler, 2).findViewById(R.id.delete));
        assertTrue(text(dialogView()).contains("确定删除该商品吗？"));
        click(dialogView(), R.id.tv_ui_confirm);
        assertEquals("g3", awaitCall("31014").get("mbid"));
        awaitCall("31011", calls + 1);
    }

    @Test
    public void addingAProductChecksItsFieldsAndEditingLoadsIt() {
        server.reply("31013", ok("保存成功"));
        // Id 0 starts the editor empty, with nothing fetched.
        AddSellProductActivity.start(host(), "0");
        Activity add = next();
        int[] fields = {R.id.name_et, R.id.et_price, R.id.number_et};
        String[] values = {"普洱", "58", "20"};
        String[] errors = {"请填写商品名称", "请填写价格", "请填写库存"};
        // Each commit with a field still empty toasts the first missing one, in the order name,
        // price, stock. Filling that field moves the check on to the next.
        for (int i = 0; i < 3; i++) {
            click(root(add), R.id.btn_commit);
            assertEquals(errors[i], toast());
            ((EditText) add.findViewById(fields[i])).setText(values[i]);
        }
        // No save went out during the three refused commits.
        assertNull(server.last("31013"));
        click(root(add), R.id.btn_commit);
        StandInServer.Call call = awaitCall("31013");
        // The id given to start goes out as mbid, with name, price and stock as AA, AB and AC.
        // Success finishes the screen.
        assertEquals("0", call.get("mbid"));
        assertEquals("普洱", call.get("AA"));
        assertEquals("58", call.get("AB"));
        assertEquals("20", call.get("AC"));
        assertEquals("0", call.get("AD"));
        assertTrue(add.isFinishing());

        // A real id makes the editor fetch the product and fill its fields from S1, S4 and S5.
        server.reply("31012", "{\"code\":1,\"msg\":\"\",\"S1\":\"滇红\",\"S2\":\"g5\",\"S3\":\"\",\"S4\":\"88.00\",\"S5\":\"9\"}");
        AddSellProductActivity.start(host(), "g5");
        Activity edit = next();
        assertEquals("g5", awaitCall("31012").get("mbid"));
        assertEquals("滇红", text(edit.findViewById(R.id.name_et)));
        assertEquals("88.00", text(edit.findViewById(R.id.et_price)));
        assertEquals("9", text(edit.findViewById(R.id.number_et)));
    }

    // Ordering from a supplier.

    @Test
    public void orderingFromASupplierAddsAndDeletesLinesAndPlacesTheOrder() {
        // Supplier rows carry the ids a# and b#, which are sent as AA and AB when a row is opened.
        server.reply("30005", list("SJL", "{\"S1\":\"a#\",\"S2\":\"b#\",\"S3\":\"供货商#\",\"S4\":\"\",\"S5\":\"普洱专营\",\"S6\":\"#公里\"}",
                1, 2, "\"S0\":\"昆明\",\"S2\":\"搜索供货商\","));
        // The billing activity's other tabs also send their calls, so their keys get replies too.
        server.reply("30003", BILL);
        server.reply("30001", "{\"code\":0,\"msg\":\"\",\"S3\":\"客户\",\"KH\":[],\"DD\":[]}");
        server.reply("30011", "{\"code\":0,\"msg\":\"\",\"JH\":[]}");
        // The supplier list lives on tab 2 of the billing screen.
        OrderBillingActivity.start(host(), null, 0);
        Activity billing = next();
        ((TabLayout) billing.findViewById(R.id.tab)).getTabAt(2).select();
        awaitCall("30005");
        RecyclerView suppliers = page(billing, GoodsFragment.class).findViewById(R.id.recycler_two);
        assertTrue(text(suppliers), text(suppliers).startsWith("供货商1 | 普洱专营 | 1公里"));

        // The reply's S5 and S6 become the ids e5 and o6 sent on later calls, and S7 is the amount
        // shown.
        server.reply("30006", "{\"code\":1,\"msg\":\"\",\"S0\":\"供货商2\",\"S1\":\"进货单\",\"S3\":\"满500包邮\","
                + "\"S5\":\"e5\",\"S6\":\"o6\",\"S7\":\"120.00\"}");
        server.reply("30008", list("JH", "{\"S1\":\"普洱#\",\"S2\":\"p#\"}", 1, 2, ""));
        // Each line's S5 is its line id, l1 here, which is used for deletion. S0 is the submit
        // button's text.
        server.reply("30007", list("SS", "{\"S1\":\"普洱#\",\"S3\":\"2\",\"S4\":\"116.00\",\"S5\":\"l#\"}", 1, 1,
                "\"S0\":\"提交订单\",\"S1\":\"1\",\"S4\":\"库存30\",\"S5\":\"58.00\",\"S6\":\"零售68.00\",\"S7\":\"数量\","
                        + "\"S8\":\"件\",\"S9\":\"加入\",\"S10\":\"1\","));
        // Supplier row 1 opens the order screen for a2 and b2. That screen loads the header, then
        // the lines with o6 as AD and e5 as AE.
        tap(row(suppliers, 1));
        Activity order = next();
        StandInServer.Call call = awaitCall("30006");
        assertEquals("a2", call.get("AA"));
        assertEquals("b2", call.get("AB"));
        call = awaitCall("30007", 1);
        assertEquals("o6", call.get("AD"));
        assertEquals("e5", call.get("AE"));
        assertEquals("金额：120.00", text(order.findViewById(R.id.price)));
        assertEquals("订单：o6", text(order.findViewById(R.id.order)));
        assertEquals("提交订单", text(order.findViewById(R.id.submit_order)));

        // Picking product row 1 sends p2 as mbid on the next 30007 call and shows the product's
        // name and stock.
        click(root(order), R.id.product);
        View picker = dialogView();
        tap(row(picker.findViewById(R.id.recycler), 1));
        click(picker, R.id.confirm);
        assertEquals("p2", awaitCall("30007", 2).get("mbid"));
        assertEquals("普洱2", text(order.findViewById(R.id.product)));
        assertEquals("库存30", text(order.findViewById(R.id.product_number)));

        // With no quantity the screen toasts and sends nothing, so the count stays at 2.
        click(root(order), R.id.submit);
        assertEquals("请输入数量", toast());
        assertEquals(2, server.calls("30007").size());
        ((EditText) order.findViewById(R.id.amount_edit)).setText("2");
        click(root(order), R.id.submit);
        call = awaitCall("30007", 3);
        assertEquals("p2", call.get("mbid"));
        assertEquals("2", call.get("AC"));
        RecyclerView lines = order.findViewById(R.id.recycler);
        assertTrue(text(lines), text(lines).contains("普洱1"));

        server.reply("30009", ok("已删除"));
        // A long press asks to delete the line. Confirming sends the line id and the order id,
        // then reloads the lines.
        row(lines, 0).performLongClick();
        settle();
        click(dialogView(), R.id.tv_ui_confirm);
        call = awaitCall("30009");
        assertEquals("l1", call.get("mbid"));
        assertEquals("o6", call.get("AA"));
        awaitCall("30007", 4);

        server.reply("30010", ok("下单成功"));
        // Placing sends o6 as AA and e5 as AB. Success opens the billing screen with OrderFragment
        // as its fragmentClass extra.
        click(root(order), R.id.submit_order);
        call = awaitCall("30010");
        assertEquals("o6", call.get("AA"));
        assertEquals("e5", call.get("AB"));
        Intent placed = nextIntent();
        assertEquals(OrderBillingActivity.class.getName(), placed.getComponent().getClassName());
        assertEquals(OrderFragment.class, placed.getSerializableExtra("fragmentClass"));
    }

    // Billing.

    private static final String ORDERS = "{\"code\":1,\"msg\":\"\",\"S3\":\"客户\",\"KH\":[{\"DD1\":\"张三\"},{\"DD1\":\"李四\"}],"
            + "\"DD\":[{\"DD1\":\"张三\",\"DD2\":\"普洱\",\"DD3\":\"116.00\",\"DD4\":\"12-01\",\"DD5\":\"未发货\",\"DD7\":\"d1\"},"
            + "{\"DD1\":\"李四\",\"DD2\":\"滇红\",\"DD3\":\"88.00\",\"DD4\":\"12-02\",\"DD5\":\"未收款\",\"DD7\":\"d2\"}]}";

    /**
     * Billing form reply. Rows of KEHU give the customer ids k1 and k2, SPL the type id t1 and
     * SPIN the product id p1, which the billing tab sends once they are picked.
     */
    private static final String BILL = "{\"code\":1,\"msg\":\"\",\"S3\":\"开单\",\"S4\":\"选客户\",\"S5\":\"电话\","
            + "\"S6\":\"库存\",\"S7\":\"类型\",\"S8\":\"商品\",\"S9\":\"价格\",\"S10\":\"编码\",\"S11\":\"数量\",\"S12\":\"会员价\","
            + "\"S13\":\"数量\",\"S14\":\"件\",\"S15\":\"单价\",\"S16\":\"元\",\"S18\":\"1\",\"S19\":\"1\",\"S21\":\"\","
            + "\"KEL\":[{\"KELJH\":\"全部客户\"},{\"KELJH\":\"张三\"}],"
            + "\"KEHU\":[{\"KEHUJH\":\"张三\",\"KEHUJHID\":\"k1\"},{\"KEHUJH\":\"李四\",\"KEHUJHID\":\"k2\"}],"
            + "\"SPL\":[{\"SPLJH1\":\"茶叶\",\"SPLJH2\":\"t1\"}],\"SPIN\":[{\"SPIN1\":\"普洱\",\"SPIN2\":\"p1\"}]}";

    /** Checks the order list's filters and ship / collect on an order list screen. */
    private void shipAndCollect(View screen) {
        // The first load sends status 1 as mbid, customer 0 as AA and page 1 as AB. The paging
        // tests later move AB.
        StandInServer.Call call = server.last("30001");
        assertEquals("1", call.get("mbid"));
        assertEquals("0", call.get("AA"));
        assertEquals("1", call.get("AB"));
        RecyclerView recycler = screen.findViewById(R.id.recycler);
        assertTrue(text(recycler), text(recycler).startsWith("张三 | 普洱 | 116.00 | 12-01 | 未发货 | 发货"));

        // Status row 1 sends mbid 2 and shows its label. Customer row 1 then sends that customer's
        // name as AA and keeps mbid 2. Going back to status row 0 resets AA to 0.
        int calls = server.calls("30001").size();
        click(screen, R.id.city_select);
        pick(1);
        assertEquals("2", awaitCall("30001", calls + 1).get("mbid"));
        assertEquals("未收款", text(screen.findViewById(R.id.city_select)));
        click(screen, R.id.age_select);
        pick(1);
        call = awaitCall("30001", calls + 2);
        assertEquals("李四", call.get("AA"));
        assertEquals("2", call.get("mbid"));
        click(screen, R.id.city_select);
        pick(0);
        assertEquals("0", awaitCall("30001", calls + 3).get("AA"));

        server.reply("30002", ok("已发货"));
        // Row 0's action ships after a yes/no dialog, sending mbid 1, the order's DD7 id and AB 0.
        // Row 1's action collects and asks for an amount, which goes out as AB with mbid 2.
        tap(row(recycler, 0).findViewById(R.id.enter));
        assertTrue(text(dialogView()).contains("是否发货？"));
        click(dialogView(), R.id.tv_ui_confirm);
        call = awaitCall("30002", 1);
        assertEquals("1", call.get("mbid"));
        assertEquals("d1", call.get("AA"));
        assertEquals("0", call.get("AB"));
        assertEquals("已发货", toast());

        server.reply("30002", ok("已收款"));
        tap(row(recycler, 1).findViewById(R.id.enter));
        ((EditText) dialogView().findViewById(R.id.tv_input_message)).setText("88");
        click(dialogView(), R.id.tv_ui_confirm);
        call = awaitCall("30002", 2);
        assertEquals("2", call.get("mbid"));
        assertEquals("d2", call.get("AA"));
        assertEquals("88", call.get("AB"));
        assertEquals("已收款", toast());
    }

    @Test
    public void billingOrdersFilterShipCollectAndATappedOrderReachesTheBillingTab() {
        // Replies are queued for each key the billing screen's tabs send.
        server.reply("30001", ORDERS);
        server.reply("30011", "{\"code\":0,\"msg\":\"\",\"JH\":[]}");
        server.reply("30003", BILL);
        OrderBillingActivity.start(host(), null, 0);
        Activity billing = next();
        awaitCall("30001");
        View orders = page(billing, OrderFragment.class);
        shipAndCollect(orders);

        billingGetsTheTappedOrder(orders);
    }

    /** Tapping the first order opens the billing tab for that order. */
    private void billingGetsTheTappedOrder(View screen) {
        // Tapping an order opens a new billing activity at pager page 3. That page loads the form
        // with mbid 2 and the order's id d1 as AA.
        tap(row(screen.findViewById(R.id.recycler), 0));
        Activity bill = next();
        assertEquals(OrderBillingActivity.class, bill.getClass());
        assertEquals(3, ((ViewPager) bill.findViewById(R.id.viewpager)).getCurrentItem());
        StandInServer.Call call = awaitCall("30003");
        assertEquals("2", call.get("mbid"));
        assertEquals("d1", call.get("AA"));
    }

    @Test
    public void freightListOpensItsDetail() {
        // The order list is empty, so only the freight tab has rows.
        server.reply("30001", "{\"code\":0,\"msg\":\"\",\"S3\":\"客户\",\"KH\":[],\"DD\":[]}");
        server.reply("30011", list("JH", "{\"S1\":\"张记#\",\"S2\":\"f#\",\"S3\":\"#.00\",\"S4\":\"已返\",\"S5\":\"12-0#\"}", 1, 2, ""));
        server.reply("30012", list("JH", "{\"S1\":\"普洱\",\"S2\":\"2\",\"S3\":\"#.50\",\"S4\":\"\",\"S5\":\"\"}", 1, 1,
                "\"S0\":\"运费明细\",\"S1\":\"张记2\",\"S2\":\"合计\",\"S3\":\"2.00\",\"S4\":\"已返\","));
        OrderBillingActivity.start(host(), null, 0);
        Activity billing = next();
        ((TabLayout) billing.findViewById(R.id.tab)).getTabAt(1).select();
        // Selecting tab 1 loads freight page 1.
        assertEquals("1", awaitCall("30011").get("mbid"));
        RecyclerView recycler = page(billing, ExpensesFragment.class).findViewById(R.id.recycler);
        assertTrue(text(recycler), text(recycler).contains("张记2 | f2 | 2.00 | 已返"));
        // Row 1's id f2 is sent for the detail. The detail line's "#.50" is filled with item 1,
        // giving 1.50.
        tap(row(recycler, 1));
        Activity detail = next();
        assertEquals("f2", awaitCall("30012").get("mbid"));
        assertTrue(text(root(detail)), text(root(detail)).contains("运费明细 | 张记2 | 合计 | 2.00 | 已返"));
        assertTrue(text(root(detail)).contains("普洱 | 2 | 1.50"));
    }

    @Test
    public void billingTabChecksItsChoicesCreatesAnOrderAndAddsALine() {
        server.reply("30001", "{\"code\":0,\"msg\":\"\",\"S3\":\"客户\",\"KH\":[],\"DD\":[]}");
        server.reply("30011", "{\"code\":0,\"msg\":\"\",\"JH\":[]}");
        server.reply("30003", BILL);
        OrderBillingActivity.start(host(), null, 0);
        Activity billing = next();
        ((TabLayout) billing.findViewById(R.id.tab)).getTabAt(3).select();
        // The form first loads with mbid 1 and type 0 as AC, before anything is picked.
        StandInServer.Call call = awaitCall("30003");
        View bill = page(billing, BillingFragment.class);
        assertEquals("1", call.get("mbid"));
        assertEquals("0", call.get("AC"));
        assertEquals("开单", text(bill.findViewById(R.id.title)));

        // Picking a product with no type only toasts. The current dialog stays the one from before
        // the click, so no picker opened.
        Dialog before = dialog();
        click(bill, R.id.product);
        assertEquals("请先选择类型", toast());
        assertTrue(dialog() == before);
        // Adding a line without a type, and creating an order without a customer, each toast
        // instead of sending.
        click(bill, R.id.create_product_button);
        assertEquals("请选择类型", toast());
        click(bill, R.id.create_order_button);
        assertEquals("请选择客户", toast());

        // Creating an order for customer row 1 sends k2. The reply's S20, d9, then goes out as AA
        // on a reload with mbid 2.
        server.reply("30004", "{\"code\":1,\"msg\":\"\",\"S20\":\"d9\"}");
        click(bill, R.id.custom_two);
        tap(row(dialogView().findViewById(R.id.recycler), 1));
        click(dialogView(), R.id.confirm);
        click(bill, R.id.create_order_button);
        call = awaitCall("30004", 1);
        assertEquals("k2", call.get("mbid"));
        // Waits on the latest 30003 call, whatever its index, since the reload follows order
        // creation.
        call = awaitCall("30003", server.calls("30003").size());
        assertEquals("2", call.get("mbid"));
        assertEquals("d9", call.get("AA"));

        // Type row 0 reloads the form with AC t1. Product row 0 then reloads it with AD p1 and
        // shows the product name.
        int calls = server.calls("30003").size();
        click(bill, R.id.type);
        tap(row(dialogView().findViewById(R.id.recycler), 0));
        click(dialogView(), R.id.confirm);
        assertEquals("t1", awaitCall("30003", calls + 1).get("AC"));
        click(bill, R.id.create_product_button);
        assertEquals("请选择商品", toast());
        click(bill, R.id.product);
        tap(row(dialogView().findViewById(R.id.recycler), 0));
        click(dialogView(), R.id.confirm);
        assertEquals("p1", awaitCall("30003", calls + 2).get("AD"));
        assertEquals("普洱", text(bill.findViewById(R.id.product)));

        // The line checks continue with quantity, then price. Once both are set, the line goes out
        // with mbid 0, order d9, product p1, quantity 2 and price 60, and the returned SPDL row
        // fills the card, which becomes visible.
        click(bill, R.id.create_product_button);
        assertEquals("请输入数量", toast());
        ((EditText) bill.findViewById(R.id.amount_edit)).setText("2");
        click(bill, R.id.create_product_button);
        assertEquals("请输入价格", toast());
        ((EditText) bill.findViewById(R.id.price_edit)).setText("60");
        server.reply("30004", "{\"code\":1,\"msg\":\"已添加\",\"SPDL\":[{\"SPDLJH1\":\"普洱\",\"SPDLJH2\":\"2\",\"SPDLJH3\":\"60\",\"SPDLJH4\":\"120\"}]}");
        click(bill, R.id.create_product_button);
        call = awaitCall("30004", 2);
        assertEquals("0", call.get("mbid"));
        assertEquals("d9", call.get("AA"));
        assertEquals("p1", call.get("AB"));
        assertEquals("2", call.get("AC"));
        assertEquals("60", call.get("AD"));
        assertEquals("已添加", toast());
        assertEquals(View.VISIBLE, bill.findViewById(R.id.card).getVisibility());
        assertEquals("普洱 | 2 | 60 | 120", text(bill.findViewById(R.id.card).findViewById(R.id.recycler)));
    }

    // Refusals from the server.

    @Test
    public void refusalsShowTheServersMessageAndChangeNothing() {
        // One code-0 refusal is used for every screen below. Each screen shows its msg and skips
        // what success would do.
        String no = "{\"code\":0,\"msg\":\"操作失败\"}";
        locate();
        server.reply("31002", "{\"code\":1,\"msg\":\"\",\"S1\":\"张记茶行\",\"TB\":[]}");
        server.reply("31003", no);
        SellCustomerDetailActivity.start(host(), "c1");
        Activity detail = next();
        awaitCall("31002");
        click(root(detail), R.id.visit);
        ((EditText) dialogView().findViewById(R.id.tv_input_message)).setText("店主不在");
        click(dialogView(), R.id.tv_ui_confirm);
        awaitCall("31003");
        assertEquals("操作失败", toast());
        // Only the first detail load happened, because a refused visit does not reload.
        assertEquals(1, server.calls("31002").size());

        server.reply("31013", no);
        AddSellProductActivity.start(host(), "0");
        Activity add = next();
        ((EditText) add.findViewById(R.id.name_et)).setText("普洱");
        ((EditText) add.findViewById(R.id.et_price)).setText("58");
        ((EditText) add.findViewById(R.id.number_et)).setText("20");
        click(root(add), R.id.btn_commit);
        awaitCall("31013");
        assertEquals("操作失败", toast());
        // The refused save leaves the editor open.
        assertFalse(add.isFinishing());

        // An order with no lines. A refused placement starts no intent.
        server.reply("30006", "{\"code\":1,\"msg\":\"\",\"S5\":\"e5\",\"S6\":\"o6\",\"S7\":\"0.00\"}");
        server.reply("30007", "{\"code\":1,\"msg\":\"\",\"S0\":\"提交订单\",\"S1\":\"1\",\"S10\":\"1\",\"SS\":[]}");
        server.reply("30008", "{\"code\":1,\"msg\":\"\",\"JH\":[]}");
        server.reply("30010", no);
        GoodOrderActivity.start(host(), "a1", "b1");
        Activity order = next();
        awaitCall("30007");
        click(root(order), R.id.submit_order);
        assertEquals("o6", awaitCall("30010").get("AA"));
        assertNull(nextIntent());
    }

    // NewOrderActivity.

    @Test
    public void newOrderScreenListsFiltersShipsAndCollects() {
        // The stored uid goes out as sb with the list load.
        UidUtil.setUid(RuntimeEnvironment.getApplication(), "u15");
        server.reply("30001", ORDERS);
        NewOrderActivity.start(host());
        Activity screen = next();
        assertEquals("u15", awaitCall("30001").get("sb"));
        // The shared list checks and the tap into billing run on this standalone screen.
        shipAndCollect(root(screen));
        server.reply("30003", BILL);
        billingGetsTheTappedOrder(root(screen));
    }

    // Paging, and what no reply, an empty quantity or an early tap does.

    private static int rows(RecyclerView recycler) {
        // Counts the adapter's data rows. getItemCount can report more; in the customer test it
        // was one item higher than the row count.
        return ((BaseQuickAdapter<?, ?>) recycler.getAdapter()).getData().size();
    }

    /** Scrolls to the end of the list, which asks for the next page; the reply answers it. */
    private StandInServer.Call nextPage(RecyclerView recycler, String key, String reply) {
        // The count is taken before replying and scrolling, so the wait targets exactly the call
        // the scroll makes.
        int calls = server.calls(key).size();
        server.reply(key, reply);
        scrollToEnd(recycler);
        return awaitCall(key, calls + 1);
    }

    /**
     * A code-0 reply with every list key used here empty. It serves as the last page for any of
     * these lists.
     */
    private static final String NO_MORE = "{\"code\":0,\"msg\":\"\",\"S3\":\"客户\",\"KH\":[],\"DD\":[],\"JH\":[],\"TB\":[],\"SJL\":[]}";

    @Test
    public void customersTypedFastAskForPageTwoNextAndKeepTheirRowsAtTheEnd() {
        server.reply("31004", list("TB", CUSTOMER, 1, 10, ""));
        SellCustomerActivity.start(host());
        Activity customers = next();
        awaitCall("31004", 1);
        EditText search = customers.findViewById(R.id.search);
        // Two quick edits. The test waits until the full term has gone out as AC. The next page
        // asked for must then be 2, and the empty reply leaves page 1's ten rows.
        search.setText("茶");
        search.setText("茶行");
        await(() -> server.calls("31004").stream().anyMatch(call -> "茶行".equals(call.get("AC"))));
        settle();
        RecyclerView recycler = customers.findViewById(R.id.recycler);
        assertEquals("2", nextPage(recycler, "31004", NO_MORE).get("mbid"));
        assertEquals(10, rows(recycler));
    }

    @Test
    public void customerDetailNavigatesToTheBaiduPointOnceItsDataIsThere() {
        // The map package is installed from the start. The first load gets no queued reply, so the
        // detail has no position and tapping btn starts nothing.
        locate();
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(baidu);
        SellCustomerDetailActivity.start(host(), "c1");
        Activity detail = next();
        awaitCall("31002");
        click(root(detail), R.id.btn);
        assertNull(nextIntent());

        // With S8 102.7 and S9 25.0, the route ends with S4's name. Its point is about 25.006158,
        // 102.706479 rather than the raw values, so the screen converts the position before
        // building the link.
        server.reply("31002", "{\"code\":1,\"msg\":\"\",\"S1\":\"张记茶行\",\"S4\":\"张记\",\"S8\":\"102.7\",\"S9\":\"25.0\",\"TB\":[]}");
        SellCustomerDetailActivity.start(host(), "c1");
        detail = next();
        awaitCall("31002", 2);
        click(root(detail), R.id.btn);
        Intent route = nextIntent();
        assertEquals("com.baidu.BaiduMap", route.getPackage());
        String data = route.getDataString();
        assertTrue(data, data.endsWith("|name:张记"));
        // The point sits between "latlng:" (7 characters) and "|name:", latitude first.
        String[] point = data.substring(data.indexOf("latlng:") + 7, data.indexOf("|name:")).split(",");
        assertEquals(25.006158, Double.parseDouble(point[0]), 1e-6);
        assertEquals(102.706479, Double.parseDouble(point[1]), 1e-6);
    }

    @Test
    public void orderFreightAndSupplierListsPageOnAndKeepTheirRowsAtTheEnd() {
        // Each order page is numbered 1 to 10, and this list pages through AB.
        server.reply("30001", list("DD", "{\"DD1\":\"张#\",\"DD2\":\"普洱\",\"DD3\":\"1.00\",\"DD4\":\"12-01\",\"DD5\":\"未发货\",\"DD7\":\"d#\"}",
                1, 10, "\"S3\":\"客户\",\"KH\":[],"));
        String freight = "{\"S1\":\"张记#\",\"S2\":\"f#\",\"S3\":\"#.00\",\"S4\":\"已返\",\"S5\":\"12-01\"}";
        server.reply("30011", list("JH", freight, 1, 10));
        server.reply("30003", BILL);
        server.reply("30005", list("SJL", "{\"S1\":\"a#\",\"S2\":\"b#\",\"S3\":\"供货商#\",\"S4\":\"\",\"S5\":\"普洱\",\"S6\":\"#公里\"}",
                1, 10, "\"S0\":\"昆明\",\"S2\":\"搜索\","));
        OrderBillingActivity.start(host(), null, 0);
        Activity billing = next();
        awaitCall("30001");
        RecyclerView orders = page(billing, OrderFragment.class).findViewById(R.id.recycler);
        // Page 2 brings ten more rows and page 3 is empty, leaving 20 rows.
        assertEquals("2", nextPage(orders, "30001", list("DD", "{\"DD1\":\"李#\",\"DD2\":\"滇红\",\"DD3\":\"2.00\","
                + "\"DD4\":\"12-02\",\"DD5\":\"未发货\",\"DD7\":\"e#\"}", 1, 10, "\"S3\":\"客户\",\"KH\":[],")).get("AB"));
        assertEquals("3", nextPage(orders, "30001", NO_MORE).get("AB"));
        assertEquals(20, rows(orders));

        ((TabLayout) billing.findViewById(R.id.tab)).getTabAt(1).select();
        settle();
        RecyclerView expenses = page(billing, ExpensesFragment.class).findViewById(R.id.recycler);
        // Freight pages through mbid. Page 2 gives items 11 to 20 and page 3 is empty, leaving 20
        // rows.
        assertEquals("2", nextPage(expenses, "30011", list("JH", freight, 11, 20)).get("mbid"));
        assertEquals("3", nextPage(expenses, "30011", NO_MORE).get("mbid"));
        assertEquals(20, rows(expenses));

        ((TabLayout) billing.findViewById(R.id.tab)).getTabAt(2).select();
        // Suppliers start at page 1. An empty page 2 keeps the ten rows.
        assertEquals("1", awaitCall("30005").get("mbid"));
        RecyclerView suppliers = page(billing, GoodsFragment.class).findViewById(R.id.recycler_two);
        assertEquals("2", nextPage(suppliers, "30005", NO_MORE).get("mbid"));
        assertEquals(10, rows(suppliers));
    }

    @Test
    public void newOrderAndProductListsKeepTheirRowsAtTheEnd() {
        server.reply("30001", list("DD", "{\"DD1\":\"张#\",\"DD2\":\"普洱\",\"DD3\":\"1.00\",\"DD4\":\"12-01\",\"DD5\":\"未发货\",\"DD7\":\"d#\"}",
                1, 10, "\"S3\":\"客户\",\"KH\":[],"));
        NewOrderActivity.start(host());
        Activity orders = next();
        awaitCall("30001");
        RecyclerView recycler = orders.findViewById(R.id.recycler);
        assertEquals("2", nextPage(recycler, "30001", NO_MORE).get("AB"));
        assertEquals(10, rows(recycler));

        server.reply("31011", list("JH", "{\"S1\":\"普洱#\",\"S2\":\"g#\",\"S3\":\"\",\"S4\":\"8.00\",\"S5\":\"库存#\"}",
                1, 10, "\"S0\":\"我的商品\",\"S1\":\"共10件\","));
        SellProductActivity.start(host());
        Activity products = next();
        awaitCall("31011");
        recycler = products.findViewById(R.id.recycler);
        assertEquals(10, rows(recycler));
        // For products only the row count is checked. The paging call's parameters are not.
        nextPage(recycler, "31011", NO_MORE);
        assertEquals(10, rows(recycler));
    }

    @Test
    public void customerScreensOfflineDoNotCrash() {
        // No replies are queued here, so each awaited call goes unanswered and the screens have to
        // survive that.
        SellActivity.start(host());
        next();
        awaitCall("31001");
        ExpensesDetailActivity.start(host(), "f1");
        next();
        awaitCall("30012");

        CreateCustomerActivity.start(host());
        Activity create = next();
        awaitCall("31006");
        click(root(create), R.id.btn_commit);
        awaitCall("31005");
        assertEquals(3, state(create.findViewById(R.id.btn_commit)));

        SellCustomerDetailActivity.start(host(), "c1");
        Activity detail = next();
        awaitCall("31002");
        click(root(detail), R.id.visit);
        ((EditText) dialogView().findViewById(R.id.tv_input_message)).setText("店主不在");
        click(dialogView(), R.id.tv_ui_confirm);
        awaitCall("31003");
        // All the unanswered calls above must leave crashes empty.
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    @Test
    public void orderScreensOfflineDoNotCrash() {
        // The order detail, supplier order, both order lists and product delete are each driven
        // without replies. Replies are queued only where a screen needs rows to act on.
        SellOrderDetailActivity.start(host(), "s1", 0);
        Activity detail = next();
        awaitCall("31010");
        click(root(detail), R.id.order_one);
        awaitCall("31015");
        click(root(detail), R.id.product);
        ((EditText) dialogView().findViewById(R.id.search)).setText("普");
        awaitCall("31010", 2);

        GoodOrderActivity.start(host(), "a1", "b1");
        Activity order = next();
        awaitCall("30006");
        awaitCall("30008");
        // Placing the order, adding a line and searching the picker each send their call and get
        // no answer.
        click(root(order), R.id.submit_order);
        awaitCall("30010");
        ((EditText) order.findViewById(R.id.amount_edit)).setText("2");
        click(root(order), R.id.submit);
        awaitCall("30007");
        click(root(order), R.id.product);
        click(dialogView(), R.id.search_text);
        awaitCall("30008", 2);
        // A line reply is queued so that a row exists to long-press for deletion.
        server.reply("30007", list("SS", "{\"S1\":\"普洱#\",\"S3\":\"2\",\"S4\":\"116.00\",\"S5\":\"l#\"}", 1, 1,
                "\"S0\":\"提交订单\",\"S1\":\"1\",\"S10\":\"1\","));
        click(root(order), R.id.submit);
        awaitCall("30007", 2);
        row(order.findViewById(R.id.recycler), 0).performLongClick();
        settle();
        click(dialogView(), R.id.tv_ui_confirm);
        awaitCall("30009");

        server.reply("30001", ORDERS);
        NewOrderActivity.start(host());
        shipAndCollectOffline(root(next()));
        server.reply("30011", NO_MORE);
        OrderBillingActivity.start(host(), null, 0);
        Activity billing = next();
        awaitCall("30001", 2);
        shipAndCollectOffline(page(billing, OrderFragment.class));

        server.reply("31011", list("JH", "{\"S1\":\"普洱#\",\"S2\":\"g#\",\"S3\":\"\",\"S4\":\"8.00\",\"S5\":\"库存#\"}", 1, 1, ""));
        SellProductActivity.start(host());
        Activity products = next();
        awaitCall("31011");
        tap(row(products.findViewById(R.id.recycler), 0).findViewById(R.id.delete));
        click(dialogView(), R.id.tv_ui_confirm);
        awaitCall("31014");
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    /** Ships the first order and collects the second while the server does not answer. */
    private void shipAndCollectOffline(View screen) {
        // Counts calls before acting, so the waits match this screen's ship and collect even after
        // an earlier screen's calls.
        int calls = server.calls("30002").size();
        RecyclerView recycler = screen.findViewById(R.id.recycler);
        awaitCall("30001");
        tap(row(recycler, 0).findViewById(R.id.enter));
        click(dialogView(), R.id.tv_ui_confirm);
        awaitCall("30002", calls + 1);
        tap(row(recycler, 1).findViewById(R.id.enter));
        ((EditText) dialogView().findViewById(R.id.tv_input_message)).setText("88");
        click(dialogView(), R.id.tv_ui_confirm);
        awaitCall("30002", calls + 2);
    }

    @Test
    public void pickersConfirmNothingUntilARowIsTappedAndTheirCountsStayWholeAndPositive() {
        // An order with no lines and a picker with two products.
        server.reply("31009", "{\"code\":1,\"msg\":\"\",\"S5\":\"0\",\"JH\":[]}");
        server.reply("31010", list("JH", "{\"S1\":\"普洱#\",\"S2\":\"p#\"}", 1, 2, ""));
        SellOrderDetailActivity.start(host(), "s1", 0);
        Activity detail = next();
        awaitCall("31010");
        click(root(detail), R.id.product);
        // Confirming with no row tapped leaves the picker open.
        click(dialogView(), R.id.confirm);
        assertTrue(dialog().isShowing());

        server.reply("30006", "{\"code\":1,\"msg\":\"\",\"S5\":\"e5\",\"S6\":\"o6\",\"S7\":\"0.00\"}");
        server.reply("30007", "{\"code\":1,\"msg\":\"\",\"S0\":\"提交订单\",\"S1\":\"1\",\"S10\":\"1\",\"SS\":[]}");
        server.reply("30008", list("JH", "{\"S1\":\"普洱#\",\"S2\":\"p#\"}", 1, 2, ""));
        GoodOrderActivity.start(host(), "a1", "b1");
        Activity order = next();
        awaitCall("30007");
        click(root(order), R.id.product);
        View picker = dialogView();
        // Confirming with nothing tapped sends no product call, so only the first 30007 is
        // recorded.
        click(picker, R.id.confirm);
        assertEquals(1, server.calls("30007").size());
        EditText count = picker.findViewById(R.id.exchang_count);
        // Whichever button is pressed, an emptied count ends at 1.
        count.setText("");
        click(picker, R.id.reduce);
        assertEquals("1", text(count));
        count.setText("");
        click(picker, R.id.count_add_img);
        assertEquals("1", text(count));

        server.reply("30001", NO_MORE);
        server.reply("30011", NO_MORE);
        server.reply("30003", BILL);
        OrderBillingActivity.start(host(), null, 0);
        Activity billing = next();
        ((TabLayout) billing.findViewById(R.id.tab)).getTabAt(3).select();
        awaitCall("30003");
        // The billing tab's customer picker has the same count control. Minus from 1 stays at 1.
        click(page(billing, BillingFragment.class), R.id.custom_two);
        picker = dialogView();
        count = picker.findViewById(R.id.exchang_count);
        count.setText("");
        click(picker, R.id.count_add_img);
        assertEquals("1", text(count));
        click(picker, R.id.reduce);
        assertEquals("1", text(count));
        count.setText("");
        click(picker, R.id.reduce);
        assertEquals("1", text(count));
    }
}
